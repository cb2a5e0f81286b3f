// Stand-in for the bank's depository pages (the bank cannot be had here): the pages the app posts a
// ResultXiaMenData {reqUrl, requestBody} form to in HtmlInviteActivity. Posting a form applies its
// operation to the stand-in's state and answers a plain page whose script calls the
// "depositBankResult" bridge (jsbridge/BankDepositBridge, a WebAppBridge) as the app expects.
//
// How a handler hands the bank an operation:
//   1. Once, in its register(router): BankPages.define("<op>", "<page title>", "<script>", operation);
//      the script is the bridge calls the page makes when the operation is done, e.g. "appGoSet()",
//      with ${field} replaced by the form's fields, e.g. "hideBackBtn();appGoShareProduct('${projectId}')";
//      the operation applies the form to the state: (state, user, fields) -> null when done, or the
//      bank's refusal text (the page then shows it and calls nothing).
//   2. In its handler: return Replies.ok(BankPages.form(request, "<op>", "type", "02", "amount", "100"));
//      that map is ResultXiaMenData: reqUrl = <base>bank/<op>, requestBody = the URL-encoded form
//      (an order number plus the given fields). The fields are kept with the order; a form is applied
//      once.
// Operations defined here: register, activate, bindCard, changeMobile, recharge, withDraw,
// transferRecharge. What the app expects back for the others (read from the screens that open them):
// trade password -> "appGoSet()"; tender authorisation -> "appLastStep()"; invest -> "hideBackBtn()"
// then "appGoShareProduct(serialNo)" / "appGoLendList()"; online signing -> "appGoMine()".
package com.soltenex.p2p.backend;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * The bank's pages under "bank/{op}" (POST, form-encoded, no app session needed: the order number
 * names the user).
 */
public final class BankPages {

    /**
     * Applies a posted form to the state.
     */
    public interface Operation {
        /**
         * @param fields the fields the form was made with
         * @return null when done, else the bank's refusal shown on the page
         */
        String apply(BackendState state, User user, Map<String, String> fields);
    }

    static final class Page {
        final String title;
        final String script;
        final Operation operation;

        Page(String title, String script, Operation operation) {
            this.title = title;
            this.script = script;
            this.operation = operation;
        }
    }

    /**
     * One form handed out: who it is for and what it carries.
     */
    static final class Order {
        final String orderNo;
        final String op;
        final String phone;
        final Map<String, String> fields;

        Order(String orderNo, String op, String phone, Map<String, String> fields) {
            this.orderNo = orderNo;
            this.op = op;
            this.phone = phone;
            this.fields = fields;
        }
    }

    private static final Map<String, Page> PAGES = new LinkedHashMap<>();
    private static long nextOrder = System.currentTimeMillis() % 100000000L;

    static {
        define("register", "开立存管账户", "appGoBankCard()", BankPages::openAccount);
        define("activate", "激活存管账户", "appGoBankCard()", BankPages::activate);
        define("bindCard", "绑定银行卡", "appGoBankCard()", BankPages::bindCard);
        define("changeMobile", "修改预留手机号", "appGoBankCard()", BankPages::changeMobile);
        define("recharge", "充值", "appRechargeFinish()", BankPages::recharge);
        define("withDraw", "提现", "hideBackBtn();appGoMine()", BankPages::withdraw);
        define("transferRecharge", "开通转账充值", "appJumpToNativeView('1')", BankPages::openTransfer);
    }

    private BankPages() {
    }

    static void register(Router router) {
        router.post("bank/{op}", BankPages::page);
    }

    /**
     * Defines (or redefines) the page of an operation.
     */
    public static synchronized void define(String op, String title, String script, Operation operation) {
        PAGES.put(op, new Page(title, script, operation));
    }

    /**
     * ResultXiaMenData {reqUrl, requestBody} of a new form of the operation for the request's user;
     * keyValues are the form's fields as pairs (a pair with an empty key is left out).
     */
    public static Map<String, Object> form(ApiRequest request, String op, String... keyValues) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i] != null && !keyValues[i].isEmpty()) {
                fields.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
            }
        }
        BackendState state = request.state();
        String orderNo;
        synchronized (BankPages.class) {
            orderNo = "BK" + (++nextOrder);
        }
        synchronized (state) {
            state.bankOrders.put(orderNo, new Order(orderNo, op, request.user().phone, fields));
        }
        StringBuilder body = new StringBuilder("orderNo=").append(orderNo).append("&op=").append(encode(op));
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.append('&').append(encode(field.getKey())).append('=').append(encode(field.getValue()));
        }
        return Replies.map("reqUrl", state.baseUrl() + "bank/" + op, "requestBody", body.toString());
    }

    static MockResponse page(ApiRequest request) {
        BackendState state = request.state();
        String op = request.pathParam("op");
        Map<String, String> posted = parseForm(request.bodyText());
        Page page;
        synchronized (BankPages.class) {
            page = PAGES.get(op);
        }
        Order order = state.bankOrders.get(posted.get("orderNo"));
        if (page == null || order == null || !order.op.equals(op)) {
            return html("银行存管", "订单不存在或已处理", null);
        }
        User user = state.user(order.phone);
        String refusal = user == null ? "用户不存在" : page.operation.apply(state, user, order.fields);
        if (refusal != null) {
            return html(page.title, refusal, null);
        }
        state.bankOrders.remove(order.orderNo);
        String script = page.script;
        for (Map.Entry<String, String> field : order.fields.entrySet()) {
            script = script.replace("${" + field.getKey() + "}", field.getValue());
        }
        return html(page.title, page.title + "成功", script);
    }

    private static MockResponse html(String title, String message, String script) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>")
                .append(title).append("</title></head>\n<body><h1>").append(title).append("</h1>\n<p>")
                .append(message).append("</p>\n");
        if (script != null && !script.isEmpty()) {
            sb.append("<script>\n");
            for (String call : script.split(";")) {
                if (!call.trim().isEmpty()) {
                    sb.append("window.depositBankResult.").append(call.trim()).append(";\n");
                }
            }
            sb.append("</script>\n");
        }
        return Replies.html(sb.append("</body></html>\n").toString());
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(decode(key), decode(value));
        }
        return form;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- the operations

    /**
     * Opens the account with the real name and the card: ready ("50").
     */
    static String openAccount(BackendState state, User user, Map<String, String> fields) {
        Account account = user.openAccount(fields.get("type"));
        if (account.isOpened()) {
            return "账户已开通";
        }
        if (fields.containsKey("certName")) {
            user.certName = fields.get("certName");
        }
        if (fields.containsKey("certNo")) {
            user.certNo = fields.get("certNo");
        }
        setCard(state, account, fields.get("bankCardNo"), fields.get("phone"));
        account.status = Account.READY;
        return null;
    }

    /**
     * An opened account becomes active: "20" (card bound) ready, "30" (no card) waiting for one.
     */
    static String activate(BackendState state, User user, Map<String, String> fields) {
        Account account = user.account(fields.get("type"));
        if (account == null || !(Account.NOT_ACTIVATED.equals(account.status)
                || Account.NOT_ACTIVATED_NO_CARD.equals(account.status))) {
            return "账户无需激活";
        }
        account.status = Account.NOT_ACTIVATED.equals(account.status) ? Account.READY : Account.NO_CARD;
        return null;
    }

    static String bindCard(BackendState state, User user, Map<String, String> fields) {
        Account account = user.account(fields.get("type"));
        if (account == null || !(Account.NO_CARD.equals(account.status) || Account.CARD_UNBOUND.equals(account.status))) {
            return "账户状态不能绑卡";
        }
        setCard(state, account, fields.get("bankCardNo"), fields.get("mobile"));
        account.status = Account.READY;
        return null;
    }

    static String changeMobile(BackendState state, User user, Map<String, String> fields) {
        Account account = user.account(fields.get("type"));
        if (account == null || !account.hasCard()) {
            return "未绑定银行卡";
        }
        account.bankPhone = fields.get("mobile");
        return null;
    }

    static String recharge(BackendState state, User user, Map<String, String> fields) {
        Account account = user.account(fields.get("type"));
        BigDecimal amount = Formats.number(fields.get("amount"));
        if (account == null || !Account.READY.equals(account.status) || amount == null) {
            return "充值失败";
        }
        account.usable = account.usable.add(amount);
        user.tradeRecords.add(new TradeRecord(account.type, BankApi.RECHARGE, amount));
        return null;
    }

    static String withdraw(BackendState state, User user, Map<String, String> fields) {
        Account account = user.account(fields.get("type"));
        BigDecimal amount = Formats.number(fields.get("amount"));
        if (account == null || !Account.READY.equals(account.status) || amount == null) {
            return "提现失败";
        }
        if (amount.compareTo(account.usable) > 0) {
            return "可用余额不足";
        }
        account.usable = account.usable.subtract(amount);
        user.tradeRecords.add(new TradeRecord(account.type, BankApi.WITHDRAW, amount.negate()));
        return null;
    }

    static String openTransfer(BackendState state, User user, Map<String, String> fields) {
        Account account = user.account(fields.get("type"));
        if (account == null || !account.hasCard()) {
            return "未绑定银行卡";
        }
        account.transferOpened = true;
        return null;
    }

    private static void setCard(BackendState state, Account account, String cardNo, String phone) {
        account.bankCardNo = cardNo;
        account.bankCode = BankApi.bankCodeOf(cardNo);
        account.bankName = state.bankName(account.bankCode);
        account.bankPhone = phone;
    }
}
