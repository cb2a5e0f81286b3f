// Stand-in for the app's lending backend (the server cannot be had here): everything the backend
// knows, kept in memory (users, sessions, issued SMS and captcha codes, accounts, projects from the seed
// file, notices, banners, activities, the version info). Tests read and change it directly.
package com.soltenex.p2p.backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The stand-in's state. Every method locks the state; the server handles one request at a time.
 */
public class BackendState {

    public static final String SEED = "backend/seed.json";

    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /**
     * One SMS code sent by the stand-in.
     */
    public static class SentSms {
        public final String phone;
        public final String codeNo;
        public final String code;
        public final Date time = new Date();

        SentSms(String phone, String codeNo, String code) {
            this.phone = phone;
            this.codeNo = codeNo;
            this.code = code;
        }
    }

    private final String baseUrl;
    private final Random random = new Random();

    private SeedData seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    /**
     * Valid SMS code per phone (removed once used to register or reset the password).
     */
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final List<SentSms> sentSms = new ArrayList<>();
    private String lastCaptcha;
    private final List<Map<String, String>> collected = new ArrayList<>();
    /**
     * Bank forms handed out (BankPages.form) and not yet posted back, by order number.
     */
    final Map<String, BankPages.Order> bankOrders = new LinkedHashMap<>();
    /**
     * Feedback sent through news/opinion, oldest first.
     */
    final List<Feedback> feedbacks = new ArrayList<>();

    public BackendState(String baseUrl) {
        this.baseUrl = baseUrl;
        reset();
    }

    /**
     * Back to the seed: no users, sessions or codes; projects, notices, banners, activities and the
     * version as in the seed file, with dates counted from now.
     */
    public synchronized void reset() {
        seed = loadSeed();
        Date now = now();
        for (Project project : seed.projects) {
            project.beginAt = addHours(now, project.beginOffsetHours);
            project.endAt = addHours(project.beginAt, project.saleDays * 24);
        }
        users.clear();
        sessions.clear();
        smsCodes.clear();
        sentSms.clear();
        lastCaptcha = null;
        collected.clear();
        bankOrders.clear();
        feedbacks.clear();
    }

    private static SeedData loadSeed() {
        ClassLoader loader = BackendState.class.getClassLoader();
        InputStream in = loader == null ? null : loader.getResourceAsStream(SEED);
        if (in == null) {
            in = Thread.currentThread().getContextClassLoader().getResourceAsStream(SEED);
        }
        if (in == null) {
            throw new IllegalStateException("seed file not on the class path: " + SEED);
        }
        try (Reader reader = new InputStreamReader(in, "UTF-8")) {
            return new Gson().fromJson(reader, SeedData.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
    }

    public Date now() {
        return new Date();
    }

    private static Date addHours(Date date, int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }

    static Date addDays(Date date, int days) {
        return addHours(date, days * 24);
    }

    // ---------------------------------------------------------------- addresses

    /**
     * The API base URL ("http://127.0.0.1:port/").
     */
    public String baseUrl() {
        return baseUrl;
    }

    /**
     * The H5 base URL (AppConfig.getBaseUrl(2)).
     */
    public String h5Url() {
        return baseUrl + Backend.H5_PATH;
    }

    /**
     * A seed path made absolute against the base URL; "" and absolute URLs stay as they are.
     */
    public String absolute(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    // ---------------------------------------------------------------- users

    /**
     * Registers a user: a fresh invite code and a lend account ("02") that is not opened ("10").
     */
    public synchronized User addUser(String phone, String password) {
        User user = new User(phone, password);
        user.inviteCode = newInviteCode();
        user.openAccount(Account.LEND);
        users.put(phone, user);
        return user;
    }

    public synchronized User user(String phone) {
        return phone == null ? null : users.get(phone);
    }

    /**
     * Moves the user to a new login phone; the sessions logged in with the old one follow.
     */
    public synchronized void changePhone(String oldPhone, String newPhone) {
        User user = users.remove(oldPhone);
        user.phone = newPhone;
        users.put(newPhone, user);
        for (Session session : sessions.values()) {
            if (oldPhone.equals(session.phone)) {
                session.phone = newPhone;
            }
        }
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User userByInviteCode(String inviteCode) {
        for (User user : users.values()) {
            if (user.inviteCode.equalsIgnoreCase(inviteCode)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user's account of the type ("01" borrow, "02" lend), null when missing.
     */
    public synchronized Account account(String phone, String type) {
        User user = user(phone);
        return user == null ? null : user.account(type);
    }

    /**
     * Sets the status of the user's account of the type, making the account when missing.
     */
    public synchronized Account setAccountStatus(String phone, String type, String status) {
        Account account = user(phone).openAccount(type);
        account.status = status;
        return account;
    }

    private String newInviteCode() {
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            }
            if (userByInviteCode(sb.toString()) == null) {
                return sb.toString();
            }
        }
    }

    // ---------------------------------------------------------------- sessions

    public synchronized Session session(String id) {
        return id == null ? null : sessions.get(id);
    }

    /**
     * A new session; phone null for an anonymous one.
     */
    public synchronized Session newSession(String phone) {
        String id;
        do {
            id = Long.toHexString(random.nextLong()).toUpperCase() + Long.toHexString(random.nextLong()).toUpperCase();
        } while (sessions.containsKey(id));
        Session session = new Session(id, phone);
        sessions.put(id, session);
        return session;
    }

    public synchronized void endSession(String id) {
        if (id != null) {
            sessions.remove(id);
        }
    }

    /**
     * Ends every session logged in with the phone, as when they time out on the server: the app's
     * next call that needs a login gets HTTP 401.
     */
    public synchronized void expireSessions(String phone) {
        sessions.values().removeIf(session -> phone.equals(session.phone));
    }

    /**
     * Logs the user in without the app (a test shortcut): returns the JSESSIONID value to give the
     * app, e.g. AppSettings.setJSessionId("JSESSIONID=" + id).
     */
    public synchronized String login(String phone) {
        return newSession(phone).id;
    }

    // ---------------------------------------------------------------- codes

    /**
     * A new 4-digit captcha for the session (or for the client without a session when null).
     */
    public synchronized String issueCaptcha(Session session) {
        String code = digits(4);
        if (session != null) {
            session.captcha = code;
        }
        lastCaptcha = code;
        return code;
    }

    /**
     * Whether the code is the session's captcha; without a session, the last captcha shown.
     */
    public synchronized boolean captchaMatches(Session session, String code) {
        String expected = session != null && session.captcha != null ? session.captcha : lastCaptcha;
        return expected != null && expected.equalsIgnoreCase(code == null ? "" : code.trim());
    }

    /**
     * The code of the last captcha picture served.
     */
    public synchronized String lastCaptcha() {
        return lastCaptcha;
    }

    /**
     * "Sends" a 6-digit SMS code to the phone; it stays valid until used or replaced.
     */
    public synchronized String issueSms(String phone, String codeNo) {
        String code = digits(6);
        smsCodes.put(phone, code);
        sentSms.add(new SentSms(phone, codeNo, code));
        return code;
    }

    public synchronized boolean smsMatches(String phone, String code) {
        String expected = smsCodes.get(phone);
        return expected != null && expected.equals(code == null ? "" : code.trim());
    }

    /**
     * The phone's code has done its job (registration, password reset).
     */
    public synchronized void useSms(String phone) {
        smsCodes.remove(phone);
    }

    /**
     * The last SMS code sent to the phone, null when none.
     */
    public synchronized String lastSmsCode(String phone) {
        for (int i = sentSms.size() - 1; i >= 0; i--) {
            if (sentSms.get(i).phone.equals(phone)) {
                return sentSms.get(i).code;
            }
        }
        return null;
    }

    public synchronized List<SentSms> sentSms() {
        return new ArrayList<>(sentSms);
    }

    private String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append((char) ('0' + random.nextInt(10)));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- public data

    public synchronized List<Project> projects() {
        return seed.projects;
    }

    public synchronized Project project(String projectId) {
        for (Project project : seed.projects) {
            if (project.projectId.equals(projectId)) {
                return project;
            }
        }
        return null;
    }

    public synchronized List<SeedData.Banner> banners() {
        return seed.banners;
    }

    public synchronized List<SeedData.Notice> notices() {
        return seed.notices;
    }

    public synchronized SeedData.Notice notice(String noticeId) {
        for (SeedData.Notice notice : seed.notices) {
            if (notice.noticeId.equals(noticeId)) {
                return notice;
            }
        }
        return null;
    }

    /**
     * Publication time of a notice (daysAgo before the state was loaded, at 10:00).
     */
    public Date noticeDate(SeedData.Notice notice) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -notice.daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    public synchronized List<SeedData.Promotion> activities() {
        return seed.activities;
    }

    public synchronized SeedData.VersionInfo version() {
        return seed.version;
    }

    /**
     * Changes the latest version code/version reports (upgradeFlag "10" forced, "20" suggested).
     */
    public synchronized void setVersion(String latestVersion, String upgradeFlag, String upgradeText) {
        seed.version.latestVersion = latestVersion;
        seed.version.upgradeFlag = upgradeFlag;
        seed.version.upgradeText = upgradeText;
    }

    public synchronized List<SeedData.Bank> banks() {
        return seed.banks;
    }

    public synchronized String bankName(String bankCode) {
        for (SeedData.Bank bank : seed.banks) {
            if (bank.itemNo.equalsIgnoreCase(bankCode)) {
                return bank.itemName;
            }
        }
        return null;
    }

    public synchronized List<SeedData.CardLimit> cardLimits() {
        return seed.cardLimits;
    }

    // ---------------------------------------------------------------- statistics

    /**
     * Records what code/collect/operation was given.
     */
    public synchronized void collect(Map<String, String> operation) {
        collected.add(operation);
    }

    public synchronized List<Map<String, String>> collected() {
        return Collections.unmodifiableList(new ArrayList<>(collected));
    }

    /**
     * The feedback received (news/opinion), oldest first.
     */
    public synchronized List<Feedback> feedbacks() {
        return new ArrayList<>(feedbacks);
    }
}
