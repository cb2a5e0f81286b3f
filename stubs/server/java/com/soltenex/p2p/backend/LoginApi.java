// Stand-in for the app's lending backend (the server cannot be had here): captcha, SMS codes,
// registration, login and the forgotten-password reset.
package com.soltenex.p2p.backend;

import java.util.Date;

import okhttp3.mockwebserver.MockResponse;

/**
 * Result codes are the ones the app's screens handle: "1001" wrong captcha, "0011"/"0012" phone or
 * invite code unknown/known, "2102" wrong SMS code at registration, "2105" wrong password (with
 * failCount), "2106" locked, "2107"/"2108"/"2117" reset refused.
 */
final class LoginApi {

    /**
     * Wrong passwords in a row that lock the login (LoginActivity.remainingAttempts).
     */
    static final int MAX_LOGIN_TRIES = 5;

    static final String SMS_REGISTER = "SMS_ZCRZ";
    static final String SMS_FIND_PASSWORD = "SMS_DLMMZHRZ";

    private LoginApi() {
    }

    static void register(Router router) {
        router.get("captcha", LoginApi::captcha);
        router.get("captcha/check", LoginApi::checkCaptcha);
        router.post("sms/phone/send/v1", LoginApi::sendSms);
        router.post("sms/phone/check", LoginApi::checkSms);
        router.get("register/check/invite", LoginApi::checkInvite);
        router.post("register/finish", LoginApi::registerFinish);
        router.post("logon", LoginApi::logon);
        router.post("user/pwd/phone/find", LoginApi::findPassword);
    }

    /**
     * A captcha picture; its code is kept for the session (one is made, with its cookie, when the
     * client has none).
     */
    static MockResponse captcha(ApiRequest request) {
        BackendState state = request.state();
        Session session = request.session();
        boolean fresh = session == null;
        if (fresh) {
            session = state.newSession(null);
        }
        String code = state.issueCaptcha(session);
        MockResponse response = Replies.png(Png.captcha(code));
        return fresh ? Replies.withSession(response, session.id) : response;
    }

    static MockResponse checkCaptcha(ApiRequest request) {
        if (!request.state().captchaMatches(request.session(), request.query("captcha"))) {
            return Replies.result("1001", "图形验证码错误", null);
        }
        return Replies.ok();
    }

    /**
     * RequestSendMobileMsg{phone, codeNo, captcha}: checks the captcha, then whether the phone may get
     * this kind of code (registration: not yet registered; password reset: registered).
     */
    static MockResponse sendSms(ApiRequest request) {
        BackendState state = request.state();
        String phone = request.body("phone");
        String codeNo = request.body("codeNo");
        if (!isPhone(phone)) {
            return Replies.fail("4001", "请输入正确的手机号");
        }
        if (!state.captchaMatches(request.session(), request.body("captcha"))) {
            return Replies.result("1001", "图形验证码错误", null);
        }
        boolean registered = state.user(phone) != null;
        if (SMS_REGISTER.equals(codeNo) && registered) {
            return Replies.result("0012", "该手机号已注册", null);
        }
        if (SMS_FIND_PASSWORD.equals(codeNo) && !registered) {
            return Replies.result("0011", "该手机号未注册", null);
        }
        state.issueSms(phone, codeNo);
        return Replies.ok();
    }

    /**
     * RequestCheckSms{phone, phoneCode}.
     */
    static MockResponse checkSms(ApiRequest request) {
        if (!request.state().smsMatches(request.body("phone"), request.body("phoneCode"))) {
            return Replies.result("1002", "短信验证码错误或已失效", null);
        }
        return Replies.ok();
    }

    /**
     * "0012" when the invite code belongs to a user (the app then registers), "0011" when not.
     */
    static MockResponse checkInvite(ApiRequest request) {
        if (request.state().userByInviteCode(request.query("inviteCode")) == null) {
            return Replies.result("0011", "邀请码不存在", null);
        }
        return Replies.result("0012", "邀请码有效", null);
    }

    /**
     * RequestRegister{phone, logonPwd, phoneCode, inviteCode}.
     */
    static MockResponse registerFinish(ApiRequest request) {
        BackendState state = request.state();
        String phone = request.body("phone");
        String password = request.body("logonPwd");
        String inviteCode = request.body("inviteCode");
        if (!isPhone(phone)) {
            return Replies.fail("4001", "请输入正确的手机号");
        }
        if (password.isEmpty()) {
            return Replies.fail("4001", "请输入登录密码");
        }
        if (state.user(phone) != null) {
            return Replies.result("2103", "该手机号已注册", null);
        }
        if (!state.smsMatches(phone, request.body("phoneCode"))) {
            return Replies.result("2102", "短信验证码错误或已失效", null);
        }
        User inviter = inviteCode.isEmpty() ? null : state.userByInviteCode(inviteCode);
        if (!inviteCode.isEmpty() && inviter == null) {
            return Replies.result("2104", "邀请码不存在", null);
        }
        User user = state.addUser(phone, password);
        user.invitedBy = inviter == null ? null : inviter.inviteCode;
        state.useSms(phone);
        return Replies.ok();
    }

    /**
     * RequestLogin{logonId, logonPwd}. Success starts a session (Set-Cookie JSESSIONID) and says
     * whether it is the day's first login; a wrong password counts towards the lock.
     */
    static MockResponse logon(ApiRequest request) {
        BackendState state = request.state();
        User user = state.user(request.body("logonId"));
        if (user == null) {
            return Replies.result("2105", "该手机号尚未注册", Replies.map("failCount", "0"));
        }
        if (user.locked) {
            return Replies.result("2106", "密码错误次数过多，账号已被锁定", null);
        }
        if (!user.password.equals(request.body("logonPwd"))) {
            user.failCount++;
            if (user.failCount >= MAX_LOGIN_TRIES) {
                user.locked = true;
                return Replies.result("2106", "密码错误次数过多，账号已被锁定", null);
            }
            return Replies.result("2105", "密码错误", Replies.map("failCount", String.valueOf(user.failCount)));
        }
        user.failCount = 0;
        String today = Formats.day(new Date());
        boolean dayFirst = !today.equals(user.lastLoginDay);
        user.lastLoginDay = today;
        state.endSession(request.sessionId());
        Session session = state.newSession(user.phone);
        return Replies.withSession(Replies.ok(Replies.map(
                "failCount", "0",
                "fromUrl", request.body("fromUrl"),
                "dayFirst", dayFirst ? "Y" : "N")), session.id);
    }

    /**
     * RequestResetPwdByMobilePhone{phone, phoneCode, freshPwd, confirmPwd, captcha}: a new password with
     * the SMS code; it also lifts a lock.
     */
    static MockResponse findPassword(ApiRequest request) {
        BackendState state = request.state();
        String phone = request.body("phone");
        String freshPwd = request.body("freshPwd");
        User user = state.user(phone);
        if (user == null) {
            return Replies.result("2117", "该手机号未注册", null);
        }
        if (!state.smsMatches(phone, request.body("phoneCode"))) {
            return Replies.result("2107", "短信验证码错误或已失效", null);
        }
        if (freshPwd.isEmpty() || !freshPwd.equals(request.body("confirmPwd"))) {
            return Replies.result("2108", "两次输入的密码不一致", null);
        }
        user.password = freshPwd;
        user.failCount = 0;
        user.locked = false;
        state.useSms(phone);
        return Replies.ok();
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
