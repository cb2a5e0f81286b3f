// Stand-in for the app's lending backend (the server cannot be had here): the public paths that need no
// login (projects, banners, notices, activities, version, bank list, card limits, statistics).
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Projects, home page and code tables.
 */
final class PublicApi {

    /**
     * Home banners are the activities of this classify.
     */
    static final String HOME_BANNER_CLASSIFY = "020";

    private PublicApi() {
    }

    static void register(Router router) {
        router.get("project/recommends", PublicApi::recommends);
        router.get("project/query", PublicApi::query);
        router.get("project/{projectId}", PublicApi::projectDetail);
        router.get("news/activity/{classify}", PublicApi::banners);
        router.get("news/text", PublicApi::noticeText);
        router.get("news/{classify}", PublicApi::notices);
        router.get("lottery/activity/type", PublicApi::activities);
        router.get("code/version", PublicApi::version);
        router.get("code/bank", PublicApi::banks);
        router.get("code/searchRecommendCardLimits", PublicApi::cardLimits);
        router.post("code/collect/operation", PublicApi::collect);
    }

    // ---------------------------------------------------------------- projects

    /**
     * Home: the first buyable project first (the header card), then up to four others.
     */
    static MockResponse recommends(ApiRequest request) {
        Date now = request.state().now();
        List<Project> ordered = ordered(request.state().projects(), now);
        List<Object> list = new ArrayList<>();
        for (Project project : ordered) {
            if (list.size() >= 5) {
                break;
            }
            list.add(indexItem(project, now));
        }
        return Replies.ok(Replies.map("list", list));
    }

    /**
     * The project list, filtered by "term" (months: "3" up to 3, "6" over 3 up to 6, "12" over 6 up to 12,
     * "24" over 12; "" all) and "rate" ("1" under 7.5%, "2" 7.5%-8.5%, "3" over 8.5%; "" all), paged by
     * pageNo (from 1) and pageSize.
     */
    static MockResponse query(ApiRequest request) {
        Date now = request.state().now();
        String term = request.query("term");
        String rate = request.query("rate");
        List<Project> matching = new ArrayList<>();
        for (Project project : ordered(request.state().projects(), now)) {
            if (termMatches(project, term) && rateMatches(project, rate)) {
                matching.add(project);
            }
        }
        int pageNo = Math.max(1, Formats.intOr(request.query("pageNo"), 1));
        int pageSize = Math.max(1, Formats.intOr(request.query("pageSize"), 20));
        List<Object> list = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(matching.size(), pageNo * pageSize); i++) {
            list.add(listItem(matching.get(i), now));
        }
        return Replies.ok(Replies.map("totalCount", String.valueOf(matching.size()), "list", list));
    }

    static MockResponse projectDetail(ApiRequest request) {
        Project project = request.state().project(request.pathParam("projectId"));
        if (project == null) {
            return Replies.fail("4004", "项目不存在");
        }
        return Replies.ok(detail(project, request.state().now()));
    }

    /**
     * Buyable first, then presale, then the rest, each group in seed order; the first buyable one
     * always leads.
     */
    static List<Project> ordered(List<Project> projects, final Date now) {
        List<Project> ordered = new ArrayList<>(projects);
        ordered.sort(Comparator.comparingInt(project -> rank(project.status(now))));
        return ordered;
    }

    private static int rank(String status) {
        if (Project.BUYABLE.equals(status)) {
            return 0;
        } else if (Project.PRESALE.equals(status)) {
            return 1;
        }
        return 2;
    }

    static boolean termMatches(Project project, String term) {
        if (term.isEmpty()) {
            return true;
        }
        int months = project.termMonths();
        switch (term) {
            case "3":
                return months <= 3;
            case "6":
                return months > 3 && months <= 6;
            case "12":
                return months > 6 && months <= 12;
            case "24":
                return months > 12;
            default:
                return String.valueOf(months).equals(term);
        }
    }

    static boolean rateMatches(Project project, String rate) {
        if (rate.isEmpty()) {
            return true;
        }
        BigDecimal value = project.rate();
        switch (rate) {
            case "1":
                return value.compareTo(new BigDecimal("7.5")) < 0;
            case "2":
                return value.compareTo(new BigDecimal("7.5")) >= 0 && value.compareTo(new BigDecimal("8.5")) <= 0;
            case "3":
                return value.compareTo(new BigDecimal("8.5")) > 0;
            default:
                return true;
        }
    }

    /**
     * ResultIndexPro.
     */
    static Map<String, Object> indexItem(Project project, Date now) {
        return Replies.map(
                "projectId", project.projectId,
                "projectName", project.projectName,
                "projectRate", project.projectRate,
                "remainAmount", Formats.money(project.remainAmount),
                "term", String.valueOf(project.term),
                "termCode", project.termCode,
                "guaranteeName", project.guaranteeName,
                "addRate", project.addRate,
                "percent", String.valueOf(project.percent()),
                "projectType", project.projectType,
                "projectStatus", project.status(now),
                "projectAmount", Formats.money(project.projectAmount),
                "ownFlag", project.ownFlag,
                "timeStamp", Formats.dateTime(now),
                "ownTime", Formats.dateTime(project.beginAt));
    }

    /**
     * ResultNewInvest.InvestInfo.
     */
    static Map<String, Object> listItem(Project project, Date now) {
        return Replies.map(
                "projectId", project.projectId,
                "projectName", project.projectName,
                "projectRate", project.projectRate,
                "projectTerm", String.valueOf(project.term),
                "termCode", project.termCode,
                "remainAmount", Formats.money(project.remainAmount),
                "projectAmount", Formats.money(project.projectAmount),
                "percent", String.valueOf(project.percent()),
                "addRate", project.addRate,
                "guaranteeName", project.guaranteeName,
                "projectStatus", project.status(now),
                "projectType", project.projectType);
    }

    /**
     * ResultNewInvestDetail.
     */
    static Map<String, Object> detail(Project project, Date now) {
        Map<String, Object> map = new LinkedHashMap<>(listItem(project, now));
        map.put("term", String.valueOf(project.term));
        map.put("productType", project.productType);
        map.put("beginAmount", Formats.money(project.beginAmount));
        map.put("perAmount", Formats.money(project.perAmount));
        map.put("onceLimitAmount", Formats.money(project.onceLimitAmount));
        map.put("paymentName", project.paymentName);
        map.put("paymentCode", project.paymentCode);
        map.put("riskLevelName", project.riskLevelName);
        map.put("beginDate", Formats.date(project.beginAt));
        map.put("beginTime", Formats.time(project.beginAt));
        map.put("endDate", Formats.date(project.endAt));
        map.put("endTime", Formats.time(project.endAt));
        map.put("timeStamp", Formats.dateTime(now));
        return map;
    }

    // ---------------------------------------------------------------- home page

    /**
     * Banners of a classify ("020": home, "010": the splash ad); only those not yet ended.
     */
    static MockResponse banners(ApiRequest request) {
        BackendState state = request.state();
        List<Object> list = new ArrayList<>();
        String classify = request.pathParam("classify");
        Date now = state.now();
        for (SeedData.Banner banner : state.banners()) {
            Date end = BackendState.addDays(now, banner.endInDays);
            if (classify.equals(banner.classify) && end.after(now)) {
                list.add(Replies.map(
                        "title", banner.title,
                        "bannerUrl", state.absolute(banner.bannerUrl),
                        "hasHtmlUrl", banner.hasHtmlUrl,
                        "htmlUrl", state.absolute(banner.htmlUrl),
                        "endTime", Formats.dateTime(end)));
            }
        }
        return Replies.ok(Replies.map("list", list));
    }

    /**
     * Notices of a classify ("10"), newest first, paged by pageNo and pageSize.
     */
    static MockResponse notices(ApiRequest request) {
        BackendState state = request.state();
        String classify = request.pathParam("classify");
        List<SeedData.Notice> matching = new ArrayList<>();
        for (SeedData.Notice notice : state.notices()) {
            if (notice.classify.equals(classify)) {
                matching.add(notice);
            }
        }
        matching.sort(Comparator.comparingInt(notice -> notice.daysAgo));
        int pageNo = Math.max(1, Formats.intOr(request.query("pageNo"), 1));
        int pageSize = Math.max(1, Formats.intOr(request.query("pageSize"), 20));
        List<Object> list = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(matching.size(), pageNo * pageSize); i++) {
            SeedData.Notice notice = matching.get(i);
            Date date = state.noticeDate(notice);
            list.add(Replies.map(
                    "noticeId", notice.noticeId,
                    "title", notice.title,
                    "classify", notice.classify,
                    "describe", notice.describe,
                    "inputDate", Formats.date(date),
                    "picNo", notice.picNo,
                    "inputDateCN", Formats.dateCn(date),
                    "desc", notice.describe));
        }
        return Replies.ok(Replies.map("totalCount", matching.size(), "list", list));
    }

    /**
     * One notice (ResultNewsDetail).
     */
    static MockResponse noticeText(ApiRequest request) {
        BackendState state = request.state();
        SeedData.Notice notice = state.notice(request.query("noticeId"));
        String classify = request.query("classify");
        if (notice == null || (!classify.isEmpty() && !classify.equals(notice.classify))) {
            return Replies.fail("4004", "公告不存在");
        }
        return Replies.ok(Replies.map(
                "noticeId", notice.noticeId,
                "classify", notice.classify,
                "title", notice.title,
                "inputDate", Formats.date(state.noticeDate(notice)),
                "content", notice.content));
    }

    /**
     * Activities shown for the "type" ("40" daily pop-up, "20" account page, "30" after an investment).
     */
    static MockResponse activities(ApiRequest request) {
        BackendState state = request.state();
        String type = request.query("type");
        List<Object> list = new ArrayList<>();
        for (SeedData.Promotion activity : state.activities()) {
            if (type.isEmpty() || activity.types.contains(type)) {
                list.add(Replies.map(
                        "serialNo", activity.serialNo,
                        "name", activity.name,
                        "h5Img", state.absolute(activity.h5Img),
                        "h5Link", state.absolute(activity.h5Link),
                        "leftIcon", state.absolute(activity.leftIcon),
                        "rightIcon", state.absolute(activity.rightIcon)));
            }
        }
        return Replies.ok(Replies.map("list", list));
    }

    // ---------------------------------------------------------------- code tables

    /**
     * The latest version (ResultVersion).
     */
    static MockResponse version(ApiRequest request) {
        BackendState state = request.state();
        SeedData.VersionInfo version = state.version();
        return Replies.ok(Replies.map(
                "upgradeFlag", version.upgradeFlag,
                "reviewFlag", version.reviewFlag,
                "latestVersion", version.latestVersion,
                "upgradeText", version.upgradeText,
                "download", state.absolute(version.download())));
    }

    /**
     * Banks the depository supports (ResultGetBankList).
     */
    static MockResponse banks(ApiRequest request) {
        List<Object> list = new ArrayList<>();
        for (SeedData.Bank bank : request.state().banks()) {
            list.add(Replies.map("itemNo", bank.itemNo, "itemName", bank.itemName));
        }
        return Replies.ok(Replies.map("list", list));
    }

    /**
     * Recommended cards and their limits; "num" limits the count when it is a number.
     */
    static MockResponse cardLimits(ApiRequest request) {
        List<SeedData.CardLimit> limits = request.state().cardLimits();
        int count = Formats.intOr(request.query("num"), limits.size());
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < Math.min(count, limits.size()); i++) {
            SeedData.CardLimit limit = limits.get(i);
            list.add(Replies.map("bankName", limit.bankName, "singleLimit", limit.singleLimit,
                    "dailyLimit", limit.dailyLimit));
        }
        return Replies.ok(Replies.map("list", list));
    }

    /**
     * Operation statistics (PostStatistical): recorded.
     */
    static MockResponse collect(ApiRequest request) {
        Map<String, String> operation = new LinkedHashMap<>();
        for (String key : new String[]{"channel", "source1", "operation1", "operation2"}) {
            operation.put(key, request.body(key));
        }
        request.state().collect(operation);
        return Replies.ok();
    }
}
