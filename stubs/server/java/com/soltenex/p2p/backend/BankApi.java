// Stand-in for the app's lending backend (the server cannot be had here): the depository account, its
// bank card, recharge and withdrawal. Operations done at the bank answer a form for its pages
// (BankPages); the rest change the state at once.
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

/**
 * Every path here needs a session (HTTP 401 otherwise).
 */
final class BankApi {

    static final String RECHARGE = "充值";
    static final String WITHDRAW = "提现";

    /**
     * Card numbers' first six digits (BIN) → bank code (code/bank's itemNo, assets/bank.xml).
     */
    private static final Map<String, String> BINS = new LinkedHashMap<>();

    static {
        BINS.put("622202", "ICBC");
        BINS.put("621226", "ICBC");
        BINS.put("621700", "CCB");
        BINS.put("436742", "CCB");
        BINS.put("622848", "ABC");
        BINS.put("621661", "BOC");
        BINS.put("622260", "BCOM");
        BINS.put("622588", "CMB");
        BINS.put("622909", "CIB");
        BINS.put("622666", "CEB");
        BINS.put("622521", "SPDB");
        BINS.put("621799", "PSBC");
    }

    /**
     * Limits when the card's bank has none in the seed (yuan).
     */
    static final BigDecimal DEFAULT_RECHARGE_LIMIT = new BigDecimal("50000");
    static final BigDecimal WITHDRAW_SINGLE_LIMIT = new BigDecimal("500000");
    static final BigDecimal WITHDRAW_DAY_LIMIT = new BigDecimal("1000000");
    static final BigDecimal MIN_RECHARGE = new BigDecimal("50");

    private BankApi() {
    }

    static void register(Router router) {
        router.userPost("user/cert/exist", BankApi::certExist);
        router.userPost("user/account/register", BankApi::openAccount);
        router.userPost("user/account/activate", BankApi::activate);
        router.userPost("account/checkTransferPayStatus", BankApi::transferStatus);
        router.userPost("account/bank/bind", BankApi::bindCard);
        router.userPost("account/bank/change", BankApi::changeCard);
        router.userPost("account/bank/phone/modify", BankApi::changeMobile);
        router.userPost("sms/logon/send", BankApi::sendSms);
        router.userPost("sms/logon/check", BankApi::checkSms);
        router.userPost("account/unbindBankCardByVerification", BankApi::unbindWithSms);
        router.userPost("account/bank/delete", BankApi::unbind);
        router.userGet("code/token", BankApi::token);
        router.userGet("payment/recharge/limit", BankApi::rechargeLimit);
        router.userPost("payment/card/recharge", BankApi::recharge);
        router.userPost("payment/auto/recharge", BankApi::autoRecharge);
        router.userPost("account/openTransferpay", BankApi::openTransfer);
        router.userGet("payment/withdraw/limit", BankApi::withdrawLimit);
        router.userPost("payment/card/withdraw", BankApi::withdraw);
    }

    /**
     * The bank of a card number by its BIN, null when unknown.
     */
    static String bankCodeOf(String cardNo) {
        return cardNo == null || cardNo.length() < 6 ? null : BINS.get(cardNo.substring(0, 6));
    }

    /**
     * "0011" when no user has the ID number yet (the screen goes on only then).
     */
    static MockResponse certExist(ApiRequest request) {
        String certNo = request.body("certNo").trim();
        if (certNo.isEmpty()) {
            return Replies.fail("4010", "请输入身份证号");
        }
        if (certOwner(request.state(), certNo) != null) {
            return Replies.fail("4011", "该身份证号已被注册");
        }
        return Replies.result("0011", "身份证号可用", null);
    }

    /**
     * RequestXiamenNewRegister{type, bankCardNo, phone, certName?, certNo?}: the bank's opening form.
     */
    static MockResponse openAccount(ApiRequest request) {
        User user = request.user();
        String type = request.body("type");
        if (!Account.LEND.equals(type) && !Account.BORROW.equals(type)) {
            return Replies.fail("4001", "账户类型错误");
        }
        Account account = user.account(type);
        if (account != null && account.isOpened()) {
            return Replies.fail("4012", "账户已开通");
        }
        String certName = request.body("certName").trim();
        String certNo = request.body("certNo").trim();
        if ((certName.isEmpty() && user.certName == null) || (certNo.isEmpty() && user.certNo == null)) {
            return Replies.fail("4010", "请填写姓名和身份证号");
        }
        User owner = certNo.isEmpty() ? null : certOwner(request.state(), certNo);
        if (owner != null && owner != user) {
            return Replies.fail("4011", "该身份证号已被注册");
        }
        String bankCardNo = request.body("bankCardNo").trim();
        String phone = request.body("phone").trim();
        String refusal = cardRefusal(request.state(), user, bankCardNo);
        if (refusal == null) {
            refusal = phoneRefusal(phone);
        }
        if (refusal != null) {
            return Replies.fail("4014", refusal);
        }
        return Replies.ok(BankPages.form(request, "register", "type", type, "bankCardNo", bankCardNo,
                "phone", phone,
                certName.isEmpty() ? "" : "certName", certName,
                certNo.isEmpty() ? "" : "certNo", certNo));
    }

    /**
     * RequestXiaMenUserAccountActivate{type}: the bank's activation form for an account "20"/"30".
     */
    static MockResponse activate(ApiRequest request) {
        String type = request.body("type");
        Account account = request.user().account(type);
        if (account == null || !(Account.NOT_ACTIVATED.equals(account.status)
                || Account.NOT_ACTIVATED_NO_CARD.equals(account.status))) {
            return Replies.fail("4013", "账户无需激活");
        }
        return Replies.ok(BankPages.form(request, "activate", "type", type));
    }

    /**
     * ResultTransferRecharge of the account "type": without a card number, the account's mode
     * (Account.transferOpenFlag); with one, "01" when that card may be used with the account, "00"
     * when not (a masked number is the account's own card when it matches).
     */
    static MockResponse transferStatus(ApiRequest request) {
        String type = request.body("type");
        User user = request.user();
        Account account = user.account(type);
        if (account == null) {
            return Replies.result("2208", "账户未开通", null);
        }
        String bankCardNo = request.body("bankCardNo").trim();
        String openFlag;
        if (bankCardNo.isEmpty()) {
            openFlag = account.transferOpenFlag;
        } else if (bankCardNo.contains("*")) {
            openFlag = account.hasCard() && bankCardNo.equals(Formats.maskNumber(account.bankCardNo)) ? "01" : "00";
        } else {
            openFlag = cardRefusal(request.state(), user, bankCardNo) == null ? "01" : "00";
        }
        return Replies.ok(Replies.map(
                "acctNo", account.hasCard() ? Formats.maskNumber(account.bankCardNo) : "",
                "acctRoleName", Account.LEND.equals(type) ? "出借" : "借款",
                "acctRole", type,
                "openFlag", openFlag));
    }

    /**
     * RequestXiamenBindCard{type, bankCardNo, mobile}: the bank's binding form for an account
     * "40"/"60".
     */
    static MockResponse bindCard(ApiRequest request) {
        String type = request.body("type");
        Account account = request.user().account(type);
        if (account == null || !(Account.NO_CARD.equals(account.status) || Account.CARD_UNBOUND.equals(account.status))) {
            return Replies.fail("4015", "账户状态不能绑卡");
        }
        String bankCardNo = request.body("bankCardNo").trim();
        String mobile = request.body("mobile").trim();
        String refusal = cardRefusal(request.state(), request.user(), bankCardNo);
        if (refusal == null) {
            refusal = phoneRefusal(mobile);
        }
        if (refusal != null) {
            return Replies.fail("4014", refusal);
        }
        return Replies.ok(BankPages.form(request, "bindCard", "type", type, "bankCardNo", bankCardNo,
                "mobile", mobile));
    }

    /**
     * RequestNoActivatatBankCard{type, bankCardNo, bankCode}: changes the card of an account that is
     * not activated ("20") at once.
     */
    static MockResponse changeCard(ApiRequest request) {
        String type = request.body("type");
        Account account = request.user().account(type);
        if (account == null || !Account.NOT_ACTIVATED.equals(account.status)) {
            return Replies.fail("4016", "仅未激活账户可更换银行卡");
        }
        String bankCardNo = request.body("bankCardNo").trim();
        String refusal = cardRefusal(request.state(), request.user(), bankCardNo);
        if (refusal != null) {
            return Replies.fail("4014", refusal);
        }
        String bankCode = bankCodeOf(bankCardNo);
        if (!bankCode.equalsIgnoreCase(request.body("bankCode"))) {
            return Replies.fail("4014", "银行卡号与所选银行不符");
        }
        account.bankCardNo = bankCardNo;
        account.bankCode = bankCode;
        account.bankName = request.state().bankName(bankCode);
        return Replies.ok();
    }

    /**
     * RequestXiamenChangeBankCardPhone{type, mobile}: the bank's form that changes the card's
     * reserved phone.
     */
    static MockResponse changeMobile(ApiRequest request) {
        String type = request.body("type");
        Account account = request.user().account(type);
        if (account == null || !account.hasCard()) {
            return Replies.fail("4017", "未绑定银行卡");
        }
        String mobile = request.body("mobile").trim();
        String refusal = phoneRefusal(mobile);
        if (refusal != null) {
            return Replies.fail("4014", refusal);
        }
        if (mobile.equals(account.bankPhone)) {
            return Replies.fail("4018", "新手机号不能与原手机号相同");
        }
        return Replies.ok(BankPages.form(request, "changeMobile", "type", type, "mobile", mobile));
    }

    /**
     * An SMS code for a logged-in user's operation ({phone, codeNo}; the user's phone when none).
     */
    static MockResponse sendSms(ApiRequest request) {
        String phone = request.body("phone").trim();
        if (phone.isEmpty()) {
            phone = request.user().phone;
        }
        String refusal = phoneRefusal(phone);
        if (refusal != null) {
            return Replies.fail("4019", refusal);
        }
        request.state().issueSms(phone, request.body("codeNo"));
        return Replies.ok();
    }

    /**
     * RequestCheckAutoRechargeSms{phone, phoneCode}: "4002" for a wrong code; a right one is used up.
     */
    static MockResponse checkSms(ApiRequest request) {
        String phone = request.body("phone").trim();
        if (!request.state().smsMatches(phone, request.body("phoneCode"))) {
            return Replies.fail("4002", "短信验证码错误");
        }
        request.state().useSms(phone);
        return Replies.ok();
    }

    /**
     * RequestUnBindCard{type, bankCardNo, phoneNo, phoneCode}: the typed number must be the bound
     * card and the code the one sent to phoneNo; the account then has no card ("60").
     */
    static MockResponse unbindWithSms(ApiRequest request) {
        Account account = request.user().account(request.body("type"));
        if (account == null || !account.hasCard()) {
            return Replies.fail("4017", "未绑定银行卡");
        }
        if (!account.bankCardNo.equals(request.body("bankCardNo").trim())) {
            return Replies.fail("4020", "银行卡号不正确");
        }
        String phone = request.body("phoneNo").trim();
        if (!request.state().smsMatches(phone, request.body("phoneCode"))) {
            return Replies.fail("4002", "短信验证码错误");
        }
        request.state().useSms(phone);
        removeCard(account);
        return Replies.ok();
    }

    /**
     * RequestUnBindCard{type}: unbinds the card without a code.
     */
    static MockResponse unbind(ApiRequest request) {
        Account account = request.user().account(request.body("type"));
        if (account == null || !account.hasCard()) {
            return Replies.fail("4017", "未绑定银行卡");
        }
        removeCard(account);
        return Replies.ok();
    }

    /**
     * A one-time token before a payment.
     */
    static MockResponse token(ApiRequest request) {
        return Replies.ok(Replies.map("token", UUID.randomUUID().toString().replace("-", "")));
    }

    /**
     * ResultRechargeWithDrawLimit of the account "acctRole": the card's bank limits and what is left
     * of today's.
     */
    static MockResponse rechargeLimit(ApiRequest request) {
        Account account = request.user().account(request.query("acctRole"));
        if (account == null || !account.hasCard()) {
            return Replies.result("2208", "未绑定银行卡", null);
        }
        BigDecimal[] limits = rechargeLimits(request.state(), account);
        return Replies.ok(limitMap(limits[0], limits[1], limits[1].subtract(today(request.user(), account, RECHARGE))));
    }

    /**
     * RequestCardRechargeApply{type, amount}: the bank's recharge form.
     */
    static MockResponse recharge(ApiRequest request) {
        User user = request.user();
        Account account = user.account(request.body("type"));
        if (account == null || !Account.READY.equals(account.status)) {
            return Replies.fail("4017", "账户未绑定银行卡");
        }
        BigDecimal amount = Formats.number(request.body("amount"));
        if (amount == null || amount.signum() <= 0) {
            return Replies.fail("4022", "充值金额格式不正确");
        }
        if (amount.compareTo(MIN_RECHARGE) < 0) {
            return Replies.fail("4022", "充值金额不能低于50元");
        }
        String refusal = limitRefusal(amount, rechargeLimits(request.state(), account),
                today(user, account, RECHARGE));
        if (refusal != null) {
            return Replies.fail("4023", refusal);
        }
        return Replies.ok(BankPages.form(request, "recharge", "type", account.type, "amount", Formats.money(amount)));
    }

    /**
     * RequestAutoRecharge{type, amount}: debits the card without the bank's page when it allows
     * that; "2403" when the bank declines.
     */
    static MockResponse autoRecharge(ApiRequest request) {
        User user = request.user();
        Account account = user.account(request.body("type"));
        if (account == null || !Account.READY.equals(account.status)) {
            return Replies.fail("4017", "账户未绑定银行卡");
        }
        BigDecimal amount = Formats.number(request.body("amount"));
        if (amount == null || amount.compareTo(MIN_RECHARGE) < 0) {
            return Replies.fail("4022", "充值金额不能低于50元");
        }
        if (!"1".equals(account.canAutoRecharge)
                || limitRefusal(amount, rechargeLimits(request.state(), account), today(user, account, RECHARGE)) != null) {
            return Replies.result("2403", "银行扣款失败", null);
        }
        account.usable = account.usable.add(amount);
        TradeRecord record = new TradeRecord(account.type, RECHARGE, amount);
        user.tradeRecords.add(record);
        return Replies.ok(Replies.map("transTime", Formats.dateTime(record.inputTime)));
    }

    /**
     * RequestOpenTransfer{type}: the bank's form that opens transfer recharge.
     */
    static MockResponse openTransfer(ApiRequest request) {
        Account account = request.user().account(request.body("type"));
        if (account == null || !Account.READY.equals(account.status)) {
            return Replies.fail("4017", "账户未绑定银行卡");
        }
        return Replies.ok(BankPages.form(request, "transferRecharge", "type", account.type));
    }

    static MockResponse withdrawLimit(ApiRequest request) {
        Account account = request.user().account(request.query("type"));
        if (account == null || !account.hasCard()) {
            return Replies.result("2208", "未绑定银行卡", null);
        }
        return Replies.ok(limitMap(WITHDRAW_SINGLE_LIMIT, WITHDRAW_DAY_LIMIT,
                WITHDRAW_DAY_LIMIT.subtract(today(request.user(), account, WITHDRAW))));
    }

    /**
     * RequestCardRechargeApply{type, amount}: the bank's withdrawal form; the amount must be in the
     * usable balance.
     */
    static MockResponse withdraw(ApiRequest request) {
        User user = request.user();
        Account account = user.account(request.body("type"));
        if (account == null || !Account.READY.equals(account.status)) {
            return Replies.fail("4017", "账户未绑定银行卡");
        }
        BigDecimal amount = Formats.number(request.body("amount"));
        if (amount == null || amount.signum() <= 0) {
            return Replies.fail("4026", "提现金额格式不正确");
        }
        if (amount.compareTo(account.usable) > 0) {
            return Replies.fail("4027", "可用余额不足");
        }
        String refusal = limitRefusal(amount, new BigDecimal[]{WITHDRAW_SINGLE_LIMIT, WITHDRAW_DAY_LIMIT},
                today(user, account, WITHDRAW));
        if (refusal != null) {
            return Replies.fail("4023", refusal);
        }
        return Replies.ok(BankPages.form(request, "withDraw", "type", account.type, "amount", Formats.money(amount)));
    }

    // ---------------------------------------------------------------- rules

    static User certOwner(BackendState state, String certNo) {
        for (User user : state.users()) {
            if (certNo.equalsIgnoreCase(user.certNo)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Why the bank would not take the card, null when it would: 16-24 digits, a known bank, not
     * another user's card.
     */
    static String cardRefusal(BackendState state, User user, String cardNo) {
        if (!cardNo.matches("\\d{16,24}")) {
            return "银行卡号格式不正确";
        }
        if (bankCodeOf(cardNo) == null) {
            return "暂不支持该银行卡";
        }
        for (User other : state.users()) {
            if (other == user) {
                continue;
            }
            for (Account account : other.accounts.values()) {
                if (cardNo.equals(account.bankCardNo)) {
                    return "该银行卡已被其他用户绑定";
                }
            }
        }
        return null;
    }

    static String phoneRefusal(String phone) {
        return phone.matches("1\\d{10}") ? null : "手机号格式不正确";
    }

    /**
     * {single, daily} recharge limits of the card's bank (seed cardLimits by bank name).
     */
    static BigDecimal[] rechargeLimits(BackendState state, Account account) {
        String bankName = account.bankName != null ? account.bankName : state.bankName(account.bankCode);
        for (SeedData.CardLimit limit : state.cardLimits()) {
            if (limit.bankName.equals(bankName)) {
                return new BigDecimal[]{new BigDecimal(limit.singleLimit), new BigDecimal(limit.dailyLimit)};
            }
        }
        return new BigDecimal[]{DEFAULT_RECHARGE_LIMIT, DEFAULT_RECHARGE_LIMIT};
    }

    static String limitRefusal(BigDecimal amount, BigDecimal[] limits, BigDecimal usedToday) {
        if (amount.compareTo(limits[0]) > 0) {
            return "超出单笔限额";
        }
        if (amount.add(usedToday).compareTo(limits[1]) > 0) {
            return "超出今日剩余限额";
        }
        return null;
    }

    /**
     * Today's total of the account's records of the trade type (withdrawals as positive sums).
     */
    static BigDecimal today(User user, Account account, String tradeType) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Date from = start.getTime();
        BigDecimal sum = BigDecimal.ZERO;
        for (TradeRecord record : user.tradeRecords) {
            if (account.type.equals(record.accountType) && tradeType.equals(record.tradeType)
                    && !record.inputTime.before(from)) {
                sum = sum.add(record.amount.abs());
            }
        }
        return sum;
    }

    private static Map<String, Object> limitMap(BigDecimal single, BigDecimal day, BigDecimal remain) {
        return Replies.map("singleLimitAmount", Formats.money(single),
                "dayLimitAmount", Formats.money(day),
                "dayRemainAmount", Formats.money(remain.max(BigDecimal.ZERO)));
    }

    private static void removeCard(Account account) {
        account.bankCardNo = null;
        account.bankCode = null;
        account.bankName = null;
        account.bankPhone = null;
        account.status = Account.CARD_UNBOUND;
    }
}
