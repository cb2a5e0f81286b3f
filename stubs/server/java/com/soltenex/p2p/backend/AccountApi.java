// Stand-in for the app's lending backend (the server cannot be had here): the account pages' data
// (lend statistics, frozen sums, borrow assets, bound cards), computed from the user's accounts and
// investments.
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Every path here needs a session (HTTP 401 otherwise).
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(Router router) {
        router.userGet("invest/statistics", AccountApi::investStatistics);
        router.userGet("account/frozenList", AccountApi::frozenList);
        router.userGet("loan/assets", AccountApi::loanAssets);
        router.userGet("account/bank", AccountApi::bankCards);
    }

    /**
     * ResultInvestStatistics of the lend account: balances, received and still-planned capital and
     * interest of the investments.
     */
    static MockResponse investStatistics(ApiRequest request) {
        User user = request.user();
        Account lend = user.account(Account.LEND);
        BigDecimal usable = lend == null ? BigDecimal.ZERO : lend.usable;
        BigDecimal frozen = lend == null ? BigDecimal.ZERO : lend.frozen();
        BigDecimal receiveCapital = BigDecimal.ZERO;
        BigDecimal receiveInterest = BigDecimal.ZERO;
        BigDecimal planCapital = BigDecimal.ZERO;
        BigDecimal planInterest = BigDecimal.ZERO;
        for (Investment investment : user.investments) {
            receiveCapital = receiveCapital.add(investment.receivedCapital);
            receiveInterest = receiveInterest.add(investment.receivedInterest);
            planCapital = planCapital.add(investment.pendingCapital());
            planInterest = planInterest.add(investment.pendingInterest());
        }
        BigDecimal receivePenalty = BigDecimal.ZERO;
        return Replies.ok(Replies.map(
                "usableBalance", Formats.money(usable),
                "frozenBalance", Formats.money(frozen),
                "totalAssets", Formats.money(usable.add(frozen).add(planCapital).add(planInterest)),
                "receiveCapital", Formats.money(receiveCapital),
                "receiveInterest", Formats.money(receiveInterest),
                "receivePenalty", Formats.money(receivePenalty),
                "receiveSum", Formats.money(receiveCapital.add(receiveInterest).add(receivePenalty)),
                "yesterdayInterest", Formats.money(BigDecimal.ZERO),
                "incomeSum", Formats.money(receiveInterest.add(receivePenalty)),
                "planCapital", Formats.money(planCapital),
                "planInterest", Formats.money(planInterest),
                "planSum", Formats.money(planCapital.add(planInterest))));
    }

    /**
     * ResultFreezingListInfo: the frozen sums of all the user's accounts, newest first.
     */
    static MockResponse frozenList(ApiRequest request) {
        List<FrozenItem> items = new ArrayList<>();
        for (Account account : request.user().accounts.values()) {
            items.addAll(account.frozenItems);
        }
        items.sort(Comparator.comparing((FrozenItem item) -> item.inputTime).reversed());
        List<Object> list = new ArrayList<>();
        for (FrozenItem item : items) {
            list.add(Replies.map("amount", Formats.money(item.amount),
                    "inputTime", Formats.dateTime(item.inputTime),
                    "status", item.status));
        }
        return Replies.ok(Replies.map("count", String.valueOf(items.size()), "list", list));
    }

    /**
     * ResultBorrowAccountLoanAssets; "2208" when the user has no opened borrow account.
     */
    static MockResponse loanAssets(ApiRequest request) {
        Account borrow = request.user().account(Account.BORROW);
        if (borrow == null || !borrow.isOpened()) {
            return Replies.result("2208", "借款账户未开通", null);
        }
        return Replies.ok(Replies.map(
                "totalLoanAmount", Formats.money(borrow.totalLoan),
                "frozenBalance", Formats.money(borrow.frozen()),
                "usableBalance", Formats.money(borrow.usable)));
    }

    /**
     * ResultGetExistingAccountInfo: the card bound to the account "type". "2208" when none is bound,
     * "2213" (with the card) while the account is not activated.
     */
    static MockResponse bankCards(ApiRequest request) {
        BackendState state = request.state();
        Account account = request.user().account(request.query("type"));
        if (account == null || !account.hasCard()) {
            return Replies.result("2208", "未绑定银行卡", null);
        }
        String bankName = account.bankName != null ? account.bankName : state.bankName(account.bankCode);
        List<Object> list = new ArrayList<>();
        list.add(Replies.map(
                "bankCardNo", Formats.maskNumber(account.bankCardNo),
                "bankCode", account.bankCode,
                "bankName", bankName,
                "phone", account.bankPhone,
                "endNo", Formats.lastDigits(account.bankCardNo),
                "canAutoRecharge", account.canAutoRecharge));
        Object data = Replies.map("list", list);
        if (Account.NOT_ACTIVATED.equals(account.status) || Account.NOT_ACTIVATED_NO_CARD.equals(account.status)) {
            return Replies.result("2213", "账户未激活", data);
        }
        return Replies.ok(data);
    }
}
