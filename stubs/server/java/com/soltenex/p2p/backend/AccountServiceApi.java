// Stand-in for the app's lending backend (the server cannot be had here): the account screens' services:
// auto-tender settings, the change of the login phone, the invite-rebate agreement, the online signing of
// loans and the trade password. What is done at the bank answers a form for its pages (BankPages).
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Every path here needs a session (HTTP 401 otherwise).
 */
final class AccountServiceApi {

    /**
     * The auto-tender options (code/auto/set/options) as {itemNo, itemName, itemDesc}: the service periods in
     * months, the project terms in months as project/query's "term" counts them, the repayment ways by the
     * projects' paymentCode and the guarantees by the projects' guaranteeName.
     */
    static final String[][] VALID_TERMS = {{"6", "6个月", ""}, {"12", "12个月", ""}, {"24", "24个月", ""}};
    static final String[][] PROJECT_TERMS = {{"3", "3个月以内", "历史年化7.0%-9.0%"},
            {"6", "3-6个月", "历史年化7.2%-8.2%"}, {"12", "6-12个月", "历史年化8.8%"},
            {"24", "12个月以上", "历史年化9.6%"}};
    static final String[][] PAYMENT_RANGES = {{"10", "到期还本付息", ""}, {"20", "按月付息到期还本", ""},
            {"30", "等额本息", ""}};
    static final String[][] GUARANTEE_RANGES = {{"01", "第三方担保", ""}, {"02", "融资性担保", ""},
            {"03", "保险公司承保", ""}};

    static final String SMS_MODIFY_PHONE = "SMS_SJHMXGRZ";

    private AccountServiceApi() {
    }

    static void register(Router router) {
        router.userGet("user/auto/invest/view", AccountServiceApi::autoTenderView);
        router.get("code/auto/set/options", AccountServiceApi::autoTenderOptions);
        router.userPost("user/auto/invest/set", AccountServiceApi::autoTenderSet);
        router.userGet("user/auto/invest/invalid", AccountServiceApi::autoTenderClose);
        if (router.match("POST", "account/tenderAuth") == null) {
            router.userPost("account/tenderAuth", AccountServiceApi::tenderAuth);
            BankPages.define("tenderAuth", "自动投标授权", "appLastStep()", (state, user, fields) -> {
                user.tenderAuth = true;
                return null;
            });
        }
        router.userPost("user/phone/modify", AccountServiceApi::modifyPhoneByOldPhone);
        router.userPost("user/phone/cert/modify", AccountServiceApi::modifyPhoneByCert);
        router.userPost("invite/agree", AccountServiceApi::agreeShare);
        router.userGet("loan/wait/sign", AccountServiceApi::loansToSign);
        router.userGet("loan/sign/contract", AccountServiceApi::loanContracts);
        router.userPost("loan/user/sign", AccountServiceApi::signLoan);
        BankPages.define("signLoan", "借款协议签约", "appGoMine()", AccountServiceApi::signLoanAtBank);
        router.userPost("user/trade/pwd", AccountServiceApi::tradePassword);
        BankPages.define("tradePwd", "设置交易密码", "appGoSet()", AccountServiceApi::tradePasswordAtBank);
    }

    // ---------------------------------------------------------------- auto tender

    /**
     * ResultQueryAutoInvest; "0011" when the user has no auto-tender set. validTermFlag is "N" once the
     * service period has passed.
     */
    static MockResponse autoTenderView(ApiRequest request) {
        AutoTender tender = request.user().autoTender;
        if (tender == null || !tender.enabled) {
            return Replies.result("0011", "您尚未设置自动投标", null);
        }
        Calendar until = Calendar.getInstance();
        until.setTime(tender.setTime);
        until.add(Calendar.MONTH, Formats.intOr(tender.validTerm, 0));
        boolean valid = until.getTime().after(request.state().now());
        return Replies.ok(Replies.map(
                "authorizedAmount", Formats.money(tender.authorizedAmount),
                "ramainAmount", Formats.money(tender.remainAmount),
                "beginRate", tender.beginRate,
                "contractDownNo", tender.contractNo,
                "paymentRange", tender.paymentRange,
                "guaranteeRange", tender.guaranteeRange,
                "projectTerm", tender.projectTerm,
                "validTerm", tender.validTerm,
                "validTermFlag", valid ? "Y" : "N"));
    }

    /**
     * AutoTenderOptions.
     */
    static MockResponse autoTenderOptions(ApiRequest request) {
        return Replies.ok(Replies.map(
                "validTerm", options(VALID_TERMS),
                "projectTerm", options(PROJECT_TERMS),
                "paymentRange", options(PAYMENT_RANGES),
                "guaranteeRange", options(GUARANTEE_RANGES)));
    }

    private static List<Object> options(String[][] table) {
        List<Object> list = new ArrayList<>();
        for (String[] row : table) {
            list.add(Replies.map("itemNo", row[0], "itemName", row[1], "itemDesc", row[2]));
        }
        return list;
    }

    /**
     * PostAutoTender{authorizedAmount, projectTerm, beginRate, paymentRange, validTerm, guaranteeRange}, the
     * ranges as comma-joined itemNos: needs the tender authorisation at the bank, an amount of at least 100
     * yuan, a rate from 0 to 100 and known options.
     */
    static MockResponse autoTenderSet(ApiRequest request) {
        User user = request.user();
        if (!user.tenderAuth) {
            return Replies.fail("4021", "请先完成自动投标授权");
        }
        BigDecimal amount = Formats.number(request.body("authorizedAmount"));
        if (amount == null || amount.compareTo(new BigDecimal("100")) < 0) {
            return Replies.fail("4022", "预约出借总金额不能低于100元");
        }
        BigDecimal rate = Formats.number(request.body("beginRate"));
        if (rate == null || rate.signum() < 0 || rate.compareTo(new BigDecimal("100")) > 0) {
            return Replies.fail("4023", "起投利率应在0到100之间");
        }
        List<String> projectTerm = itemNos(request.body("projectTerm"), PROJECT_TERMS);
        List<String> paymentRange = itemNos(request.body("paymentRange"), PAYMENT_RANGES);
        List<String> guaranteeRange = itemNos(request.body("guaranteeRange"), GUARANTEE_RANGES);
        String validTerm = request.body("validTerm");
        if (projectTerm == null || paymentRange == null || guaranteeRange == null
                || itemNos(validTerm, VALID_TERMS) == null) {
            return Replies.fail("4024", "请选择自动投标条件");
        }
        AutoTender tender = new AutoTender();
        tender.enabled = true;
        tender.authorizedAmount = amount;
        tender.remainAmount = amount;
        tender.beginRate = rate.toPlainString();
        tender.validTerm = validTerm;
        tender.projectTerm = projectTerm;
        tender.paymentRange = paymentRange;
        tender.guaranteeRange = guaranteeRange;
        tender.setTime = request.state().now();
        tender.contractNo = "AT" + System.currentTimeMillis();
        user.autoTender = tender;
        return Replies.ok();
    }

    /**
     * The comma-joined itemNos as a list, null when empty or one is not in the table.
     */
    private static List<String> itemNos(String joined, String[][] table) {
        if (joined.trim().isEmpty()) {
            return null;
        }
        List<String> known = new ArrayList<>();
        for (String[] row : table) {
            known.add(row[0]);
        }
        List<String> chosen = new ArrayList<>(Arrays.asList(joined.split(",")));
        return known.containsAll(chosen) ? chosen : null;
    }

    /**
     * Closes the auto-tender.
     */
    static MockResponse autoTenderClose(ApiRequest request) {
        AutoTender tender = request.user().autoTender;
        if (tender == null || !tender.enabled) {
            return Replies.result("0011", "您尚未设置自动投标", null);
        }
        tender.enabled = false;
        return Replies.ok();
    }

    /**
     * RequestAuthInvest{platForm}: the bank's form for the tender authorisation; "2210" without an opened
     * lend account.
     */
    static MockResponse tenderAuth(ApiRequest request) {
        Account lend = request.user().account(Account.LEND);
        if (lend == null || !lend.isOpened()) {
            return Replies.result("2210", "您尚未开通存管账户", null);
        }
        return Replies.ok(BankPages.form(request, "tenderAuth", "type", Account.LEND));
    }

    // ---------------------------------------------------------------- login phone

    /**
     * RequestUsePhoneModify{freshPhone, oldPhoneCode, freshPhoneCode}: the codes sent to the old and the new
     * phone (sms/logon/send).
     */
    static MockResponse modifyPhoneByOldPhone(ApiRequest request) {
        BackendState state = request.state();
        User user = request.user();
        if (!state.smsMatches(user.phone, request.body("oldPhoneCode"))) {
            return Replies.result("2102", "原手机号短信验证码错误或已失效", null);
        }
        MockResponse refused = refuseFreshPhone(state, request.body("freshPhone"), request.body("freshPhoneCode"));
        if (refused != null) {
            return refused;
        }
        state.useSms(user.phone);
        return changePhone(state, user, request.body("freshPhone"));
    }

    /**
     * RequestUseCertModify{certNo, certName, freshPhone, freshPhoneCode}: the real name and ID number of the
     * depository account instead of the old phone's code.
     */
    static MockResponse modifyPhoneByCert(ApiRequest request) {
        BackendState state = request.state();
        User user = request.user();
        if (user.certNo == null || user.certName == null
                || !user.certNo.equalsIgnoreCase(request.body("certNo").trim())
                || !user.certName.equals(request.body("certName").trim())) {
            return Replies.result("2301", "姓名或身份证号与实名信息不符", null);
        }
        MockResponse refused = refuseFreshPhone(state, request.body("freshPhone"), request.body("freshPhoneCode"));
        if (refused != null) {
            return refused;
        }
        return changePhone(state, user, request.body("freshPhone"));
    }

    private static MockResponse refuseFreshPhone(BackendState state, String freshPhone, String code) {
        if (!LoginApi.isPhone(freshPhone)) {
            return Replies.fail("4001", "请输入正确的手机号");
        }
        if (state.user(freshPhone) != null) {
            return Replies.result("2103", "该手机号已注册", null);
        }
        if (!state.smsMatches(freshPhone, code)) {
            return Replies.result("2102", "新手机号短信验证码错误或已失效", null);
        }
        return null;
    }

    private static MockResponse changePhone(BackendState state, User user, String freshPhone) {
        state.useSms(freshPhone);
        state.changePhone(user.phone, freshPhone);
        return Replies.ok();
    }

    // ---------------------------------------------------------------- invite-rebate agreement

    /**
     * RequsetSubmitShareSign{phoneCode, transId}: the code last sent to the user's phone (sms/sign/send, type
     * "30") signs the agreement (user/info signFlag "1").
     */
    static MockResponse agreeShare(ApiRequest request) {
        User user = request.user();
        String code = request.state().lastSmsCode(user.phone);
        if (request.body("transId").isEmpty() || code == null || !code.equals(request.body("phoneCode").trim())) {
            return Replies.fail("4002", "短信验证码错误");
        }
        if ("1".equals(user.signFlag)) {
            return Replies.fail("4025", "您已签署邀请返利协议");
        }
        user.signFlag = "1";
        return Replies.ok();
    }

    // ---------------------------------------------------------------- online signing of loans

    /**
     * ResultSignLoan: the user's loan applications, newest first, signed ones too (signStatus "1").
     */
    static MockResponse loansToSign(ApiRequest request) {
        List<LoanApply> applies = new ArrayList<>(request.user().loanApplies);
        applies.sort(Comparator.comparing((LoanApply apply) -> apply.applyTime).reversed());
        List<Object> list = new ArrayList<>();
        for (LoanApply apply : InvestRecordApi.page(applies, request)) {
            list.add(Replies.map(
                    "applyNo", apply.applyNo,
                    "applyTime", Formats.dateTime(apply.applyTime),
                    "loanName", apply.loanName,
                    "loanAmount", Formats.money(apply.loanAmount),
                    "loanRate", apply.loanRate,
                    "pfRate", apply.pfRate,
                    "loanTerm", String.valueOf(apply.loanTerm),
                    "termCode", apply.termCode,
                    "paymentName", apply.paymentName,
                    "signStatus", apply.signed ? "1" : "0"));
        }
        return Replies.ok(Replies.map("list", list));
    }

    /**
     * ResultSignPro of the application "applyNo": its contracts' pages, and whether the signing goes through
     * the bank (an opened borrow account).
     */
    static MockResponse loanContracts(ApiRequest request) {
        BackendState state = request.state();
        LoanApply apply = loanApply(request.user(), request.query("applyNo"));
        if (apply == null) {
            return Replies.fail("4004", "借款申请不存在");
        }
        String page = state.h5Url() + "page/contract/%s.html?applyNo=" + apply.applyNo;
        List<Object> list = Replies.list(
                Replies.map("displayName", "借款协议", "H5Url", String.format(page, "loanAgreement")),
                Replies.map("displayName", "委托扣款授权书", "H5Url", String.format(page, "debitAuthorization")));
        return Replies.ok(Replies.map("trusteeShipFlag", trusteeShip(request.user()), "list", list));
    }

    /**
     * RequestSignOnline{applyNo, signCode, transId, platForm}: with an opened borrow account the bank's
     * signing form (trusteeShipFlag true), otherwise the application is signed at once.
     */
    static MockResponse signLoan(ApiRequest request) {
        User user = request.user();
        LoanApply apply = loanApply(user, request.body("applyNo"));
        if (apply == null) {
            return Replies.fail("4004", "借款申请不存在");
        }
        if (apply.signed) {
            return Replies.fail("4026", "该借款已签约");
        }
        if (trusteeShip(user)) {
            Map<String, Object> form = BankPages.form(request, "signLoan", "applyNo", apply.applyNo);
            form.put("trusteeShipFlag", true);
            return Replies.ok(form);
        }
        apply.signed = true;
        return Replies.ok(Replies.map("trusteeShipFlag", false));
    }

    static String signLoanAtBank(BackendState state, User user, Map<String, String> fields) {
        LoanApply apply = loanApply(user, fields.get("applyNo"));
        if (apply == null || apply.signed) {
            return "借款申请不存在或已签约";
        }
        apply.signed = true;
        return null;
    }

    private static boolean trusteeShip(User user) {
        Account borrow = user.account(Account.BORROW);
        return borrow != null && borrow.isOpened();
    }

    private static LoanApply loanApply(User user, String applyNo) {
        for (LoanApply apply : user.loanApplies) {
            if (apply.applyNo.equals(applyNo)) {
                return apply;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- trade password

    /**
     * RequestModifyTransPwd{type, platForm}: the bank's form to set or change the trade password of an
     * active account ("40"/"50"/"60"); "2208" not opened, "2213" not activated.
     */
    static MockResponse tradePassword(ApiRequest request) {
        String type = request.body("type");
        Account account = request.user().account(type);
        if (account == null || !account.isOpened()) {
            return Replies.result("2208", "账户未开通", null);
        }
        if (Account.NOT_ACTIVATED.equals(account.status) || Account.NOT_ACTIVATED_NO_CARD.equals(account.status)) {
            return Replies.result("2213", "账户未激活", null);
        }
        return Replies.ok(BankPages.form(request, "tradePwd", "type", type));
    }

    /**
     * The bank keeps the trade password; the platform only checks the account may have one.
     */
    static String tradePasswordAtBank(BackendState state, User user, Map<String, String> fields) {
        Account account = user.account(fields.get("type"));
        return account == null || !account.isOpened() ? "账户未开通" : null;
    }
}
