// Stand-in for the app's lending backend (the server cannot be had here): investing in a project (the
// interest calculator, the user's coupons, the direct purchase and the purchase through the bank's page,
// the tender-authorisation flag, the sign SMS codes) and the contracts with their PDFs. The token before
// a purchase (code/token) is BankApi's.
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * A purchase is checked by {@link #refusal} and carried out by {@link #invest}: the lend account pays
 * the amount (less a cash coupon), the project's remaining amount drops, the coupon is used, and the
 * user gets an {@link Investment} and a {@link TradeRecord}.
 */
final class InvestApi {

    /**
     * Coupon types: "10" cash off the payment (value in yuan), "20" extra rate (value in percent).
     */
    static final String COUPON_CASH = "10";
    static final String COUPON_RATE = "20";

    /**
     * Result code the purchase screens answer with the risk-assessment dialog.
     */
    static final String RISK_NEEDED = "2309";

    private InvestApi() {
    }

    static void register(Router router) {
        router.post("project/calculator/interest", InvestApi::calculator);
        router.userGet("coupon/v1/query", InvestApi::coupons);
        router.userGet("coupon/v1/invest", InvestApi::usableCoupons);
        router.userGet("account/hasTenderAuth", InvestApi::hasTenderAuth);
        router.userPost("sms/sign/send", InvestApi::sendSignSms);
        router.userPost("sms/sign/check", InvestApi::checkSignSms);
        router.userPost("invest/buyImmediate", InvestApi::buyImmediate);
        router.userPost("invest/buy", InvestApi::buyThroughBank);
        router.get("invest/show/sign/contract", InvestApi::signContracts);
        router.get("invest/show/contract", InvestApi::projectContracts);
        router.userGet("invest/pdf/contract", InvestApi::investmentContracts);
        router.userGet("code/pdf/download", InvestApi::contractPdf);
        // After the purchase the bank's page hides its back button and goes to the lend list.
        BankPages.define("invest", "出借", "hideBackBtn();appGoLendList()", InvestApi::investAtBank);
    }

    // ---------------------------------------------------------------- interest

    /**
     * ResultCalculatorInterest for RequestCalculatorInterest{projectId, investAmount, couponId}:
     * interestAmount over the project's term at its rate plus extra rate (plus a rate coupon's), and
     * couponAmount, what the coupon brings ("" without one).
     */
    static MockResponse calculator(ApiRequest request) {
        Project project = request.state().project(request.body("projectId"));
        if (project == null) {
            return Replies.fail("4004", "项目不存在");
        }
        BigDecimal amount = Formats.number(request.body("investAmount"));
        if (amount == null || amount.signum() < 0) {
            return Replies.fail("4001", "出借金额格式错误");
        }
        User user = request.user();
        Coupon coupon = user == null ? null : coupon(user, request.body("couponId"));
        BigDecimal interest = interest(project.termDays(), amount, project.rate().add(addRate(project)));
        String couponAmount = "";
        if (coupon != null) {
            BigDecimal extra = couponAmount(project, amount, coupon);
            couponAmount = Formats.money(extra);
            if (COUPON_RATE.equals(coupon.type)) {
                interest = interest.add(extra);
            }
        }
        return Replies.ok(Replies.map("interestAmount", Formats.money(interest), "couponAmount", couponAmount));
    }

    /**
     * amount x rate% x days / 360, to the cent.
     */
    static BigDecimal interest(int days, BigDecimal amount, BigDecimal ratePercent) {
        return amount.multiply(ratePercent).multiply(new BigDecimal(days))
                .divide(new BigDecimal(36000), 2, RoundingMode.HALF_UP);
    }

    /**
     * A cash coupon's value, or the interest a rate coupon adds over its days (validDays, within the project's term).
     */
    static BigDecimal couponAmount(Project project, BigDecimal amount, Coupon coupon) {
        BigDecimal value = Formats.number(coupon.value);
        if (value == null) {
            return BigDecimal.ZERO;
        }
        int days = Math.min(Formats.intOr(coupon.validDays, project.termDays()), project.termDays());
        return COUPON_RATE.equals(coupon.type) ? interest(days, amount, value) : value;
    }

    private static BigDecimal addRate(Project project) {
        BigDecimal addRate = Formats.number(project.addRate);
        return addRate == null ? BigDecimal.ZERO : addRate;
    }

    // ---------------------------------------------------------------- coupons

    /**
     * ResultCoupons of the user's coupons with the "status" ("10" unused, "11" used, "20" expired),
     * paged by pageNo (from 1) and pageSize.
     */
    static MockResponse coupons(ApiRequest request) {
        String status = request.query("status");
        List<Coupon> matching = new ArrayList<>();
        for (Coupon coupon : request.user().coupons) {
            if (status.isEmpty() || status.equals(coupon.status)) {
                matching.add(coupon);
            }
        }
        int pageNo = Math.max(1, Formats.intOr(request.query("pageNo"), 1));
        int pageSize = Math.max(1, Formats.intOr(request.query("pageSize"), 20));
        List<Object> list = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(matching.size(), pageNo * pageSize); i++) {
            list.add(couponItem(matching.get(i)));
        }
        return Replies.ok(Replies.map("totalCount", String.valueOf(matching.size()), "list", list));
    }

    /**
     * ResultCoupons of the unused coupons that apply to investAmount in projectId (amount at least the
     * coupon's minimum; a cash coupon below the amount).
     */
    static MockResponse usableCoupons(ApiRequest request) {
        Project project = request.state().project(request.query("projectId"));
        if (project == null) {
            return Replies.fail("4004", "项目不存在");
        }
        BigDecimal amount = Formats.number(request.query("investAmount"));
        List<Object> list = new ArrayList<>();
        for (Coupon coupon : request.user().coupons) {
            if (amount != null && applies(coupon, amount)) {
                list.add(couponItem(coupon));
            }
        }
        return Replies.ok(Replies.map("totalCount", String.valueOf(list.size()), "list", list));
    }

    static boolean applies(Coupon coupon, BigDecimal amount) {
        if (!coupon.usable() || amount.signum() <= 0 || amount.compareTo(coupon.minAmount) < 0) {
            return false;
        }
        BigDecimal value = Formats.number(coupon.value);
        return !COUPON_CASH.equals(coupon.type) || (value != null && value.compareTo(amount) < 0);
    }

    /**
     * The app's Coupon.
     */
    static Object couponItem(Coupon coupon) {
        return Replies.map(
                "couponId", coupon.couponId,
                "couponName", coupon.couponName,
                "type", coupon.type,
                "value", coupon.value,
                "status", coupon.status,
                "validDays", coupon.validDays,
                "minAmount", Formats.money(coupon.minAmount),
                "beginDate", Formats.date(coupon.beginDate),
                "endDate", Formats.date(coupon.endDate));
    }

    /**
     * The user's coupon of the id, null when the id is empty or unknown.
     */
    static Coupon coupon(User user, String couponId) {
        if (couponId == null || couponId.isEmpty()) {
            return null;
        }
        for (Coupon coupon : user.coupons) {
            if (couponId.equals(coupon.couponId)) {
                return coupon;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- authorisation, SMS

    /**
     * HasTenderAuth: "Y" once the user authorised tendering at the bank.
     */
    static MockResponse hasTenderAuth(ApiRequest request) {
        return Replies.ok(Replies.map("hasTenderAuth", request.user().tenderAuth ? "Y" : "N"));
    }

    /**
     * RequestGetChallangeCode{type ("10" invest, "30" share signing), projectId}: an SMS code to the
     * user's phone and a transId (ResultGetChallCode) for the check.
     */
    static MockResponse sendSignSms(ApiRequest request) {
        User user = request.user();
        request.state().issueSms(user.phone, "SMS_SIGN_" + request.body("type"));
        return Replies.ok(Replies.map("transId", "T" + UUID.randomUUID().toString().replace("-", "").substring(0, 16)));
    }

    /**
     * RequestCheckChallangeCode{phoneCode, transId}: the code last sent to the user's phone.
     */
    static MockResponse checkSignSms(ApiRequest request) {
        User user = request.user();
        if (request.body("transId").isEmpty()) {
            return Replies.fail("4001", "请先获取短信验证码");
        }
        if (!request.state().smsMatches(user.phone, request.body("phoneCode"))) {
            return Replies.fail("4002", "短信验证码错误");
        }
        request.state().useSms(user.phone);
        return Replies.ok();
    }

    // ---------------------------------------------------------------- purchase

    /**
     * The map body {projectId, investAmount, couponId, ...}: for a user who authorised tendering, the
     * investment is made at once (ResultDirectBuy{orderNo}).
     */
    static MockResponse buyImmediate(ApiRequest request) {
        User user = request.user();
        String[] refusal = refusal(request.state(), user, request.body("projectId"),
                request.body("investAmount"), request.body("couponId"));
        if (refusal != null) {
            return Replies.result(refusal[0], refusal[1], null);
        }
        if (!user.tenderAuth) {
            return Replies.fail("4013", "请先开通出借授权");
        }
        Investment investment = invest(request.state(), user, request.body("projectId"),
                new BigDecimal(request.body("investAmount").trim()), request.body("couponId"));
        return Replies.ok(Replies.map("orderNo", investment.orderNo));
    }

    /**
     * The same body, checked the same way; the purchase is made when the bank's form (operation
     * "invest") is posted back.
     */
    static MockResponse buyThroughBank(ApiRequest request) {
        String[] refusal = refusal(request.state(), request.user(), request.body("projectId"),
                request.body("investAmount"), request.body("couponId"));
        if (refusal != null) {
            return Replies.result(refusal[0], refusal[1], null);
        }
        return Replies.ok(BankPages.form(request, "invest", "type", Account.LEND,
                "projectId", request.body("projectId"),
                "investAmount", request.body("investAmount").trim(),
                "couponId", request.body("couponId")));
    }

    /**
     * The bank's "invest" page: the form is checked again (the state may have changed) and applied.
     */
    static String investAtBank(BackendState state, User user, Map<String, String> fields) {
        String[] refusal = refusal(state, user, fields.get("projectId"), fields.get("investAmount"), fields.get("couponId"));
        if (refusal != null) {
            return refusal[1];
        }
        invest(state, user, fields.get("projectId"), new BigDecimal(fields.get("investAmount")), fields.get("couponId"));
        return null;
    }

    /**
     * Why the purchase cannot be made: {result code the purchase screen handles, message}; null when
     * it can.
     */
    static String[] refusal(BackendState state, User user, String projectId, String amountText, String couponId) {
        Account lend = user.account(Account.LEND);
        if (lend == null || !lend.isOpened()) {
            return new String[]{"2208", "出借账户未开通"};
        }
        if (Account.NOT_ACTIVATED.equals(lend.status) || Account.NOT_ACTIVATED_NO_CARD.equals(lend.status)) {
            return new String[]{"2213", "出借账户未激活"};
        }
        if (user.riskName == null || user.riskTime == null
                || state.now().getTime() - user.riskTime.getTime() > UserApi.RISK_VALID_MILLIS) {
            return new String[]{RISK_NEEDED, "出借前请先完成风险承受能力评估"};
        }
        Project project = state.project(projectId);
        if (project == null) {
            return new String[]{"4004", "项目不存在"};
        }
        if (!project.isBuyable(state.now())) {
            return new String[]{"4005", "该项目当前不可出借"};
        }
        BigDecimal amount = Formats.number(amountText);
        if (amount == null || amount.signum() <= 0) {
            return new String[]{"4001", "请输入正确的出借金额"};
        }
        if (amount.compareTo(project.remainAmount) > 0) {
            return new String[]{"4006", "出借金额不能大于项目剩余金额"};
        }
        if (project.beginAmount.compareTo(project.remainAmount) <= 0) {
            if (amount.compareTo(project.beginAmount) < 0) {
                return new String[]{"4007", "出借金额不能低于起投金额"};
            }
            BigDecimal rest = project.remainAmount.subtract(amount);
            if (rest.signum() > 0 && rest.compareTo(project.perAmount) < 0) {
                return new String[]{"4008", "出借后项目剩余金额不能小于递增金额"};
            }
            if (project.perAmount.signum() > 0
                    && amount.subtract(project.beginAmount).remainder(project.perAmount).signum() != 0) {
                return new String[]{"4009", "出借金额须为起投金额加递增金额的整数倍"};
            }
        } else if (amount.compareTo(project.remainAmount) != 0) {
            return new String[]{"4006", "请出借项目剩余的全部金额"};
        }
        if ("120".equals(project.projectType) && project.onceLimitAmount.signum() > 0
                && amount.compareTo(project.onceLimitAmount) > 0) {
            return new String[]{"4010", "出借金额超过单笔限额"};
        }
        Coupon coupon = coupon(user, couponId);
        if (couponId != null && !couponId.isEmpty() && (coupon == null || !applies(coupon, amount))) {
            return new String[]{"4011", "该优惠券不可用于本次出借"};
        }
        if (lend.usable.compareTo(payment(amount, coupon)) < 0) {
            return new String[]{"4003", "可用余额不足，请先充值"};
        }
        return null;
    }

    /**
     * What the lend account pays: the amount less a cash coupon's value.
     */
    static BigDecimal payment(BigDecimal amount, Coupon coupon) {
        if (coupon != null && COUPON_CASH.equals(coupon.type)) {
            BigDecimal value = Formats.number(coupon.value);
            return value == null ? amount : amount.subtract(value);
        }
        return amount;
    }

    /**
     * Makes the investment (checked by {@link #refusal} before): the money leaves the lend account,
     * the project's remaining amount drops, the coupon is used, and the investment and its trade
     * record are kept. The last amount of a project starts its loan ({@link #startLoan}).
     */
    static Investment invest(BackendState state, User user, String projectId, BigDecimal amount, String couponId) {
        Project project = state.project(projectId);
        Coupon coupon = coupon(user, couponId);
        BigDecimal paid = payment(amount, coupon);
        Account lend = user.account(Account.LEND);
        lend.usable = lend.usable.subtract(paid);
        project.remainAmount = project.remainAmount.subtract(amount);

        BigDecimal interest = interest(project.termDays(), amount, project.rate().add(addRate(project)));
        if (coupon != null) {
            if (COUPON_RATE.equals(coupon.type)) {
                interest = interest.add(couponAmount(project, amount, coupon));
            }
            coupon.status = "11";
        }
        Date now = state.now();
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(now);
        int number = user.investments.size() + 1;
        Investment investment = new Investment();
        investment.orderNo = "O" + stamp + Formats.lastDigits(user.phone) + number;
        investment.subContractNo = "C" + stamp + Formats.lastDigits(user.phone) + number;
        investment.projectId = project.projectId;
        investment.projectName = project.projectName;
        investment.amount = amount;
        investment.interest = interest;
        investment.couponId = coupon == null ? null : coupon.couponId;
        investment.investTime = now;
        user.investments.add(investment);

        TradeRecord record = new TradeRecord(Account.LEND, "出借", paid.negate());
        record.inputTime = now;
        user.tradeRecords.add(record);
        if (project.remainAmount.signum() == 0) {
            startLoan(state, project);
        }
        return investment;
    }

    /**
     * A sold-out project's loan starts: the project repays ("5"), and its investments are held ("20") with interest
     * from today, paid at the end of the term ("10" 到期还本付息) or monthly, the capital with the last period.
     */
    static void startLoan(BackendState state, Project project) {
        project.projectStatus = Project.REPAYING;
        boolean once = "10".equals(project.paymentCode);
        Date now = state.now();
        for (User user : state.users()) {
            for (Investment investment : user.investments) {
                if (project.projectId.equals(investment.projectId) && "10".equals(investment.status)) {
                    investment.status = "20";
                    investment.beginDate = now;
                    Repayment.planMonthly(investment, BackendState.addDays(now, once ? project.termDays() : 30),
                            once ? 1 : project.termMonths());
                }
            }
        }
    }

    // ---------------------------------------------------------------- contracts

    /**
     * ResultSignConstract: the agreement the lender signs for the project.
     */
    static MockResponse signContracts(ApiRequest request) {
        Project project = request.state().project(request.query("projectId"));
        if (project == null) {
            return Replies.fail("4004", "项目不存在");
        }
        List<Object> list = new ArrayList<>();
        list.add(Replies.map("displayName", "出借服务协议",
                "H5Url", request.state().h5Url() + "page/contract/lendService.html?projectId=" + project.projectId));
        return Replies.ok(Replies.map("list", list));
    }

    /**
     * ResultContracts: the project's contract templates.
     */
    static MockResponse projectContracts(ApiRequest request) {
        Project project = request.state().project(request.query("projectId"));
        if (project == null) {
            return Replies.fail("4004", "项目不存在");
        }
        String base = request.state().h5Url() + "page/contract/";
        List<Object> list = new ArrayList<>();
        list.add(Replies.map("displayName", "借款协议", "serialNo", project.projectId + "-01",
                "H5Url", base + "loan.html?projectId=" + project.projectId));
        list.add(Replies.map("displayName", "风险揭示书", "serialNo", project.projectId + "-02",
                "H5Url", base + "riskNotice.html?projectId=" + project.projectId));
        return Replies.ok(Replies.map("list", list));
    }

    /**
     * ResultContracts of one of the user's investments (subContractNo): its signed contracts, each
     * with the serialNo that code/pdf/download gives as a PDF.
     */
    static MockResponse investmentContracts(ApiRequest request) {
        Investment investment = investment(request.user(), request.query("subContractNo"));
        List<Object> list = new ArrayList<>();
        if (investment != null) {
            String[] names = contractNames();
            for (int i = 0; i < names.length; i++) {
                list.add(Replies.map("displayName", names[i], "serialNo", contractSerialNo(investment, i), "H5Url", ""));
            }
        }
        return Replies.ok(Replies.map("list", list));
    }

    /**
     * The PDF of a contract of the user's investments (query serialNo); 404 when it is not one.
     */
    static MockResponse contractPdf(ApiRequest request) {
        MockResponse pdf = contractPdf(request.user(), request.query("serialNo"));
        return pdf == null ? Replies.notFound() : pdf;
    }

    /**
     * The PDF of the contract serialNo of the user's investments, null when it is not one.
     */
    static MockResponse contractPdf(User user, String serialNo) {
        for (Investment investment : user.investments) {
            String[] names = contractNames();
            for (int i = 0; i < names.length; i++) {
                if (contractSerialNo(investment, i).equals(serialNo)) {
                    byte[] pdf = Pdf.document((i == 0 ? "Loan Agreement " : "Lending Service Agreement ")
                            + serialNo + ", project " + investment.projectId + ", lender "
                            + Formats.maskPhone(user.phone) + ", amount " + Formats.money(investment.amount) + " CNY");
                    return new MockResponse().setResponseCode(200)
                            .setHeader("Content-Type", "application/pdf")
                            .setBody(new Buffer().write(pdf));
                }
            }
        }
        return null;
    }

    private static String[] contractNames() {
        return new String[]{"借款协议", "出借服务协议"};
    }

    private static String contractSerialNo(Investment investment, int index) {
        return investment.subContractNo + "-0" + (index + 1);
    }

    static Investment investment(User user, String subContractNo) {
        for (Investment investment : user.investments) {
            if (investment.subContractNo.equals(subContractNo)) {
                return investment;
            }
        }
        return null;
    }
}
