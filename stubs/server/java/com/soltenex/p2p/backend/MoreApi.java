// Stand-in for the app's lending backend and its file server (neither can be had here): feedback, the
// invite-rebate page's data (invitees, rewards, their totals), the PDF documents the app's viewer opens
// and the app's update package.
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Feedback and the invite data need a session (HTTP 401 otherwise); documents and the update package
 * are open.
 */
final class MoreApi {

    /**
     * The inviter's reward: this share of each amount an invitee lends.
     */
    static final BigDecimal REWARD_RATE = new BigDecimal("0.005");

    /**
     * Size of the update package served under download/.
     */
    static final int APK_SIZE = 256 * 1024;

    /**
     * The update package is sent in pieces of this many bytes every APK_PERIOD_MS, as over a
     * mobile network, so a download takes a moment and shows its progress.
     */
    static final int APK_CHUNK = 16 * 1024;
    static final long APK_PERIOD_MS = 100;

    private MoreApi() {
    }

    static void register(Router router) {
        router.userPost("news/opinion", MoreApi::feedback);
        router.userGet("invite/query", MoreApi::invitations);
        router.userGet("invite/reward/query", MoreApi::rewards);
        router.userGet("invite/reward/assets", MoreApi::rewardSum);
        router.get("doc/*", MoreApi::document);
        router.get("download/*", MoreApi::updatePackage);
    }

    /**
     * RequestHelpUserNote{type, text, reply, email, phone}; the type and the text are required.
     */
    static MockResponse feedback(ApiRequest request) {
        String type = request.body("type");
        String text = request.body("text").trim();
        if (type.isEmpty()) {
            return Replies.fail("4001", "请选择问题类型");
        }
        if (text.isEmpty()) {
            return Replies.fail("4001", "请填写反馈内容");
        }
        BackendState state = request.state();
        synchronized (state) {
            state.feedbacks.add(new Feedback(request.user().phone, type, text));
        }
        return Replies.ok();
    }

    /**
     * ResultInviteList: the users who registered with the user's invite code, newest first, paged by
     * pageNo (from 1) and pageSize.
     */
    static MockResponse invitations(ApiRequest request) {
        List<User> invitees = invitees(request.state(), request.user());
        List<Object> list = new ArrayList<>();
        for (User invitee : page(invitees, request)) {
            list.add(Replies.map(
                    "inviteCode", invitee.inviteCode,
                    "inviteName", Formats.maskPhone(invitee.phone),
                    "userStatus", invitee.investments.isEmpty() ? "已注册" : "已出借",
                    "inviteTime", Formats.dateTime(invitee.registerTime)));
        }
        return Replies.ok(Replies.map("totalCount", String.valueOf(invitees.size()), "list", list));
    }

    /**
     * ResultRewardList of the invite code given (it must be the user's own), flag "1": one reward per
     * investment of an invitee, newest first, paged by pageNo and pageSize. investFlag "1" once the
     * reward is paid (the project is repaying or done), "0" while the investment is still in bid.
     */
    static MockResponse rewards(ApiRequest request) {
        User user = request.user();
        if (!user.inviteCode.equalsIgnoreCase(request.query("inviteCode"))) {
            return Replies.fail("4001", "邀请码错误");
        }
        List<Object[]> rewards = new ArrayList<>();
        for (User invitee : invitees(request.state(), user)) {
            for (Investment investment : invitee.investments) {
                rewards.add(new Object[]{invitee, investment});
            }
        }
        rewards.sort(Comparator.comparing((Object[] pair) -> ((Investment) pair[1]).investTime).reversed());
        List<Object> list = new ArrayList<>();
        for (Object[] pair : page(rewards, request)) {
            User invitee = (User) pair[0];
            Investment investment = (Investment) pair[1];
            list.add(Replies.map(
                    "amount", Formats.money(reward(investment)),
                    "inviteName", Formats.maskPhone(invitee.phone),
                    "investTime", Formats.dateTime(investment.investTime),
                    "investFlag", paid(investment) ? "1" : "0"));
        }
        return Replies.ok(Replies.map("totalCount", String.valueOf(rewards.size()), "list", list));
    }

    /**
     * ResultRewardSum: rewards earned and not yet paid, invitees and invitees who lent. No fees are kept here.
     */
    static MockResponse rewardSum(ApiRequest request) {
        BigDecimal earned = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        int investing = 0;
        List<User> invitees = invitees(request.state(), request.user());
        for (User invitee : invitees) {
            if (!invitee.investments.isEmpty()) {
                investing++;
            }
            for (Investment investment : invitee.investments) {
                earned = earned.add(reward(investment));
                if (paid(investment)) {
                    paid = paid.add(reward(investment));
                }
            }
        }
        return Replies.ok(Replies.map(
                "expenseAmount", Formats.money(BigDecimal.ZERO),
                "expenseUnSent", Formats.money(BigDecimal.ZERO),
                "rewardAmount", Formats.money(earned),
                "rewardUnSent", Formats.money(earned.subtract(paid)),
                "inviteTotal", String.valueOf(invitees.size()),
                "investTotal", String.valueOf(investing)));
    }

    /**
     * doc/&lt;serialNo&gt;.pdf: the contract of an investment of any user (InvestApi.contractPdf); 404 for others.
     */
    static MockResponse document(ApiRequest request) {
        String name = request.pathParam("*");
        if (name.endsWith(".pdf")) {
            for (User user : request.state().users()) {
                MockResponse pdf = InvestApi.contractPdf(user, name.substring(0, name.length() - ".pdf".length()));
                if (pdf != null) {
                    return pdf;
                }
            }
        }
        return Replies.notFound();
    }

    /**
     * The latest version's package (plain bytes, with its Content-Length), where code/version points; 404 for others.
     */
    static MockResponse updatePackage(ApiRequest request) {
        String name = request.pathParam("*");
        if (!request.path().equals(request.state().version().download())) {
            return Replies.notFound();
        }
        byte[] bytes = new byte[APK_SIZE];
        byte[] magic = {'P', 'K', 3, 4};
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = i < magic.length ? magic[i] : (byte) (i * 31 + name.length());
        }
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new Buffer().write(bytes))
                .throttleBody(APK_CHUNK, APK_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    private static List<User> invitees(BackendState state, User inviter) {
        List<User> invitees = new ArrayList<>();
        for (User user : state.users()) {
            if (user.invitedBy != null && user.invitedBy.equalsIgnoreCase(inviter.inviteCode)) {
                invitees.add(user);
            }
        }
        invitees.sort(Comparator.comparing((User user) -> user.registerTime).reversed());
        return invitees;
    }

    private static <T> List<T> page(List<T> items, ApiRequest request) {
        int pageNo = Math.max(1, Formats.intOr(request.query("pageNo"), 1));
        int pageSize = Math.max(1, Formats.intOr(request.query("pageSize"), 10));
        int from = Math.min(items.size(), (pageNo - 1) * pageSize);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize)));
    }

    private static BigDecimal reward(Investment investment) {
        return investment.amount.multiply(REWARD_RATE).setScale(2, RoundingMode.HALF_UP);
    }

    private static boolean paid(Investment investment) {
        return !"10".equals(investment.status);
    }
}
