// Stand-in for the app's lending backend (the server cannot be had here): the logged-in user's own data
// (user info, account status and assets, password change, real name, delivery address, risk assessment).
package com.soltenex.p2p.backend;

import java.util.Date;

import okhttp3.mockwebserver.MockResponse;

/**
 * Every path here needs a session (HTTP 401 otherwise).
 */
final class UserApi {

    /**
     * Risk types 1-3 (the app's R.array.risk_type_names and MyRiskAssessmentActivity.riskTypeOf).
     */
    static final String[] RISK_NAMES = {"保守型", "稳健型", "积极型"};

    /**
     * An assessment older than this is out of date (overtimeFlag "Y").
     */
    static final long RISK_VALID_MILLIS = 365L * 24 * 60 * 60 * 1000;

    private UserApi() {
    }

    static void register(Router router) {
        router.userGet("user/info", UserApi::info);
        router.userGet("user/account/status", UserApi::accountStatus);
        router.userGet("account/assets/{type}", UserApi::assets);
        router.userPost("user/pwd/modify", UserApi::modifyPassword);
        router.userGet("user/cert/info", UserApi::certInfo);
        router.userGet("user/delivery/info", UserApi::deliveryInfo);
        router.userPost("user/delivery/modify", UserApi::deliveryModify);
        router.userGet("imt/query", UserApi::riskQuery);
        router.userPost("imt/modify", UserApi::riskModify);
        router.userGet("imt/set/default", UserApi::riskDefault);
    }

    /**
     * ResultUserInfo; flags are "0"/"1".
     */
    static MockResponse info(ApiRequest request) {
        User user = request.user();
        boolean hasCoupon = false;
        for (Coupon coupon : user.coupons) {
            hasCoupon |= coupon.usable();
        }
        return Replies.ok(Replies.map(
                "phone", user.phone,
                "frozenFlag", user.frozenFlag,
                "userName", Formats.maskPhone(user.phone),
                "certNo", Formats.maskNumber(user.certNo),
                "certName", user.certName,
                "userType", user.userType,
                "email", user.email,
                "emailFlag", user.email == null || user.email.isEmpty() ? "0" : "1",
                "inviteCode", user.inviteCode,
                "level", user.level,
                "couponFlag", hasCoupon ? "1" : "0",
                "specialFlag", user.specialFlag,
                "signFlag", user.signFlag,
                "investFlag", user.investments.isEmpty() ? "0" : "1",
                "registerTime", Formats.dateTime(user.registerTime),
                "autoInvestFlag", user.autoTender != null && user.autoTender.enabled ? "1" : "0"));
    }

    /**
     * ResultUserStatus of the account "type"; "10" (not opened) when the user has none.
     */
    static MockResponse accountStatus(ApiRequest request) {
        Account account = request.user().account(request.query("type"));
        return Replies.ok(Replies.map("status", account == null ? Account.NOT_OPENED : account.status));
    }

    /**
     * ResultUserAssets of the account type: "2208" when the account is missing or not opened, "2213"
     * when opened but not activated, balances otherwise.
     */
    static MockResponse assets(ApiRequest request) {
        Account account = request.user().account(request.pathParam("type"));
        if (account == null || !account.isOpened()) {
            return Replies.result("2208", "账户未开通", null);
        }
        Object data = Replies.map(
                "usableBalance", Formats.money(account.usable),
                "frozenBalance", Formats.money(account.frozen()),
                "totalAssets", Formats.money(account.usable.add(account.frozen())));
        if (Account.NOT_ACTIVATED.equals(account.status) || Account.NOT_ACTIVATED_NO_CARD.equals(account.status)) {
            return Replies.result("2213", "账户未激活", data);
        }
        return Replies.ok(data);
    }

    /**
     * RequestModifyPassword{logonPwd, freshPwd, confirmPwd}; "2105" for a wrong old password.
     */
    static MockResponse modifyPassword(ApiRequest request) {
        User user = request.user();
        String freshPwd = request.body("freshPwd");
        if (!user.password.equals(request.body("logonPwd"))) {
            return Replies.result("2105", "原登录密码错误", null);
        }
        if (freshPwd.isEmpty() || !freshPwd.equals(request.body("confirmPwd"))) {
            return Replies.result("2108", "两次输入的密码不一致", null);
        }
        if (freshPwd.equals(user.password)) {
            return Replies.result("2109", "新密码不能与原密码相同", null);
        }
        user.password = freshPwd;
        return Replies.ok();
    }

    /**
     * ResultAuthenticationMessage: the real name and the masked certificate number, empty before the
     * depository account is opened.
     */
    static MockResponse certInfo(ApiRequest request) {
        User user = request.user();
        return Replies.ok(Replies.map("certNo", Formats.maskNumber(user.certNo), "certName", user.certName));
    }

    /**
     * ResultAddressInfo.
     */
    static MockResponse deliveryInfo(ApiRequest request) {
        User user = request.user();
        return Replies.ok(Replies.map("name", user.deliveryName, "phone", user.deliveryPhone,
                "address", user.deliveryAddress));
    }

    /**
     * RequestAddressSave{name, phone, address}.
     */
    static MockResponse deliveryModify(ApiRequest request) {
        User user = request.user();
        String name = request.body("name");
        String phone = request.body("phone");
        String address = request.body("address");
        if (name.isEmpty() || phone.isEmpty() || address.isEmpty()) {
            return Replies.fail("4001", "请填写完整的收货信息");
        }
        user.deliveryName = name;
        user.deliveryPhone = phone;
        user.deliveryAddress = address;
        return Replies.ok();
    }

    /**
     * ResultFindBy: riskName "" before any assessment; overtimeFlag "Y" once it is a year old.
     */
    static MockResponse riskQuery(ApiRequest request) {
        User user = request.user();
        if (user.riskName == null) {
            return Replies.ok(Replies.map("riskName", "", "riskType", "", "overtimeFlag", "N"));
        }
        boolean overtime = user.riskTime == null
                || new Date().getTime() - user.riskTime.getTime() > RISK_VALID_MILLIS;
        return Replies.ok(Replies.map("riskName", user.riskName, "riskType", user.riskType,
                "overtimeFlag", overtime ? "Y" : "N"));
    }

    /**
     * RequestSaveRiskAssessment{stepTwo}: the answers as letters (A lowest risk .. E highest, scoring
     * 1..5); a total of up to 2 per answer is 保守型, up to 3 per answer 稳健型, above that 积极型.
     */
    static MockResponse riskModify(ApiRequest request) {
        String answers = request.body("stepTwo").toUpperCase();
        int total = 0;
        int count = 0;
        for (char c : answers.toCharArray()) {
            if (c >= 'A' && c <= 'E') {
                total += c - 'A' + 1;
                count++;
            }
        }
        if (count == 0) {
            return Replies.fail("4001", "请完成风险评估问卷");
        }
        int level = total <= 2 * count ? 1 : total <= 3 * count ? 2 : 3;
        setRisk(request.user(), level);
        return Replies.ok(Replies.map("riskType", request.user().riskType, "riskName", request.user().riskName));
    }

    /**
     * Sets the lowest risk type.
     */
    static MockResponse riskDefault(ApiRequest request) {
        setRisk(request.user(), 1);
        return Replies.ok();
    }

    static void setRisk(User user, int level) {
        int index = Math.max(1, Math.min(RISK_NAMES.length, level)) - 1;
        user.riskType = String.valueOf(index + 1);
        user.riskName = RISK_NAMES[index];
        user.riskTime = new Date();
    }
}
