/*
 * Walks the lend flow through Robolectric: project detail, the lend button's routes by account
 * state and risk assessment, the questionnaire, purchase checks, purchase through the bank page,
 * and the result screens. Each test seeds users, accounts and projects in Backend.state(), logs in
 * with PHONE and PASSWORD, and drives views. It then checks which screens were asked to start and
 * the backend figures. The static helpers, which CouponContractTest also uses, poll with
 * Screens.waitFor for up to 10 s and find views by exact text. They take started intents one at a
 * time in order, so a test must take each started screen it cares about before the next.
 */
package com.soltenex.p2p.invest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.account.AccountInfoActivity;
import com.soltenex.p2p.activity.account.myinvest.MyInvestListActivity;
import com.soltenex.p2p.activity.account.trade.NewTradeRecordActivity;
import com.soltenex.p2p.activity.assessment.MyRiskAssessmentActivity;
import com.soltenex.p2p.activity.assessment.MyRiskAssessmentResultActivity;
import com.soltenex.p2p.activity.assessment.RiskAssessmentActivity;
import com.soltenex.p2p.activity.bankDepository.OpenDepositoryAccountActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.invest.InvestDetailNewActivity;
import com.soltenex.p2p.activity.invest.InvestFailedActivity;
import com.soltenex.p2p.activity.invest.InvestSuccessActivity;
import com.soltenex.p2p.activity.invest.InvestToBuyActivity;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.activity.more.ShareActivity;
import com.soltenex.p2p.activity.recharge.RechargeActivity;
import com.soltenex.p2p.backend.Account;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.backend.Formats;
import com.soltenex.p2p.backend.User;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.view.bottombar.BottomBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Project detail, risk assessment, purchase and its result against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InvestTest {

    /**
     * lender registers these credentials, and the helpers look up the lend account by this phone.
     */
    static final String PHONE = "13800005678";
    static final String PASSWORD = "abc12345";

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void projectDetailShowsTheProjectAndItsStatus() throws Exception {
        // The app is launched without logging in, so the lend button below leads to the login
        // prompt.
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        InvestDetailNewActivity detail = openFromList(main, "新手专享30天");
        assertEquals("9.0", text(detail, R.id.subject_detail_rate));
        assertEquals("1.0%", text(detail, R.id.subject_detail_jx));
        assertEquals("30天", text(detail, R.id.subject_detail_term));
        assertEquals("项目剩余金额:62000元", text(detail, R.id.subject_detail_restInvest));
        assertEquals("到期还本付息", text(detail, R.id.subject_detail_returnType));
        assertEquals("立即出借", text(detail, R.id.subject_detail_btn));
        assertTrue(detail.findViewById(R.id.subject_detail_btn).isEnabled());
        // The description page is the WebView placed as the first child of the frame, and the URL
        // it loaded carries the project's serial number.
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.subject_detail_webFrame)).getChildAt(0);
        assertEquals(Backend.get().h5Url() + "page/jsp/static/projectDesc.html?serialNo=P20240001",
                shadowOf(page).getLastLoadedUrl());
        // The page loaded from that URL is checked for the project's name, rate with bonus, term
        // and amount.
        String description = Screens.page(shadowOf(page).getLastLoadedUrl());
        assertTrue(description, description.contains("<h1>新手专享30天</h1>") && description.contains("9.0%+1.0%")
                && description.contains("30天") && description.contains("100000.00元"));

        // The risk-level dialog is closed before moving on, since tapInDialog and waitForDialog
        // look only at the latest dialog.
        detail.findViewById(R.id.subject_detail_riskLevel).performClick();
        tapInDialog("知道了");
        detail.findViewById(R.id.rightbtn).performClick();
        Intent share = started(ShareActivity.class);
        assertEquals("SHARE_PRODUCT_DETAIL", share.getStringExtra("share_type"));
        assertEquals("P20240001", share.getStringExtra("share_serioNo"));
        assertEquals("30天", share.getStringExtra("share_termdes"));

        // Without a login, the lend button shows a prompt whose confirm button starts
        // LoginActivity.
        detail.findViewById(R.id.subject_detail_btn).performClick();
        waitForDialog("您尚未登录，请先登录");
        tapInDialog("确定");
        started(LoginActivity.class);

        // P20240004 shows as not yet on sale, with a disabled button and a countdown, and
        // P20230088 as not lendable now.
        InvestDetailNewActivity presale = detail("P20240004");
        assertEquals("即将发售", text(presale, R.id.subject_detail_btn));
        assertFalse(presale.findViewById(R.id.subject_detail_btn).isEnabled());
        assertTrue(text(presale, R.id.countDown).startsWith("距开售还有："));
        InvestDetailNewActivity soldOut = detail("P20230088");
        assertTrue(text(soldOut, R.id.subject_detail_btn).endsWith("暂不可出借"));
        assertFalse(soldOut.findViewById(R.id.subject_detail_btn).isEnabled());
    }

    @Test
    public void lendButtonRoutesByAccountStatusAndRiskAssessment() {
        User user = lender(new BigDecimal("5000"));
        MainActivity main = Screens.login(PHONE, PASSWORD);
        InvestDetailNewActivity detail = openFromList(main, "新手专享30天");
        View lend = detail.findViewById(R.id.subject_detail_btn);

        // The same button on the already-loaded detail screen is tapped after each change of
        // backend state, so each route depends on the state at the time of the tap.
        Backend.state().setAccountStatus(PHONE, Account.LEND, Account.NOT_OPENED);
        lend.performClick();
        waitForDialog("为保障资金安全，请先开通出借存管账户");
        tapInDialog("去开通");
        // A lend account that was never opened leads, through the dialog, to the account-opening
        // screen with account type 02.
        assertEquals("02", started(OpenDepositoryAccountActivity.class).getStringExtra("account_type"));

        Backend.state().setAccountStatus(PHONE, Account.LEND, Account.NOT_ACTIVATED);
        lend.performClick();
        waitForDialog("为保障资金安全，请先开通出借存管账户");
        tapInDialog("去开通");
        // An account that is opened but not activated goes through the same dialog to the bank
        // page, posting a register form.
        XiaMenPostUrlDataCarrier form = started(HtmlInviteActivity.class).getParcelableExtra("post_data");
        assertEquals("register", form.getBizType());

        Backend.state().setAccountStatus(PHONE, Account.LEND, Account.READY);
        // Without a risk name, the button goes straight to the questionnaire and passes the
        // project and the screen it came from.
        user.riskName = null;
        lend.performClick();
        Intent risk = started(RiskAssessmentActivity.class);
        assertEquals("P20240001", risk.getStringExtra("serialNo"));
        assertEquals("invest_detail", risk.getStringExtra("where"));

        // An assessment made 400 days ago counts as expired, while one made today lets the
        // purchase screen open.
        assessed(user, "稳健型", 400);
        lend.performClick();
        waitForDialog("您的风险测评已过期，请重新测评后再出借");
        tapInDialog("去测评");
        started(RiskAssessmentActivity.class);

        assessed(user, "稳健型", 0);
        lend.performClick();
        // The detail screen passes the purchase screen its limits and figures as strings: begin
        // and step amounts of 100.00, 62000.00 left, rate 9.0+1.0, and a false coupon flag.
        Intent buy = started(InvestToBuyActivity.class);
        assertEquals("P20240001", buy.getStringExtra("serialNo"));
        assertEquals("100.00", buy.getStringExtra("beginAmount"));
        assertEquals("100.00", buy.getStringExtra("perAmount"));
        assertEquals("62000.00", buy.getStringExtra("notInvestSum"));
        assertEquals("9.0+1.0", buy.getStringExtra("ProductInterestRate"));
        assertEquals("30天", buy.getStringExtra("ProductTermStr"));
        assertFalse(buy.getBooleanExtra("isAllHasCoupon", true));
    }

    @Test
    public void questionnaireSavesTheRiskTypeAndTheDetailThenLetsTheUserBuy() {
        User user = lender(new BigDecimal("5000"));
        // Both fields are cleared so the account tab shows the assessment prompt and the lend
        // button opens the questionnaire intro.
        user.riskName = null;
        user.riskType = null;
        MainActivity main = Screens.login(PHONE, PASSWORD);
        assertTrue(Screens.waitFor(() -> main.findViewById(R.id.account_riskAssessmentTv).isShown(), 10000));
        InvestDetailNewActivity detail = openFromList(main, "新手专享30天");
        detail.findViewById(R.id.subject_detail_btn).performClick();
        Activity intro = follow(RiskAssessmentActivity.class);
        intro.findViewById(R.id.risk_intro_start).performClick();
        Activity questions = follow(MyRiskAssessmentActivity.class);

        ViewGroup container = questions.findViewById(R.id.risk_question_container);
        // Submitting before answering anything is refused with a toast about the first question.
        questions.findViewById(R.id.risk_question_submit).performClick();
        Screens.idleFor(100);
        assertEquals("请回答第1题", ShadowToast.getTextOfLatestToast());
        // container.getChildCount() / 2 uses integer division, so with an odd count the middle row
        // also gets option C.
        for (int i = 0; i < container.getChildCount(); i++) {
            RadioGroup options = container.getChildAt(i).findViewById(R.id.risk_question_options);
            // A (1) for the first half, C (3) for the rest: 4 + 12 = 16, the top of 保守型.
            ((RadioButton) options.getChildAt(i < container.getChildCount() / 2 ? 0 : 2)).performClick();
        }
        questions.findViewById(R.id.risk_question_submit).performClick();
        Activity result = follow(MyRiskAssessmentResultActivity.class);
        assertEquals("保守型", text(result, R.id.risk_result_name));
        // The risk type is saved on the backend user, not only shown.
        assertEquals("保守型", user.riskName);

        // The result button carries on to the purchase of the project the questionnaire started
        // from.
        result.findViewById(R.id.risk_result_button).performClick();
        Activity buy = follow(InvestToBuyActivity.class);
        assertEquals("P20240001", buy.getIntent().getStringExtra("serialNo"));

        // Now that the user is assessed, the same detail button opens the purchase screen
        // directly.
        detail.findViewById(R.id.subject_detail_btn).performClick();
        started(InvestToBuyActivity.class);
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(2).performClick();
        // Once assessed, the account tab hides the assessment prompt, and the account info lists
        // the risk type.
        assertTrue(Screens.waitFor(() -> !main.findViewById(R.id.account_riskAssessmentTv).isShown(), 10000));
        main.findViewById(R.id.account_title_phone).performClick();
        Activity info = follow(AccountInfoActivity.class);
        assertTrue(Screens.waitFor(() -> Screens.texts(info).contains("保守型"), 10000));
    }

    @Test
    public void authorisedLenderBuysDirectly() {
        lender(new BigDecimal("5000"));
        MainActivity main = Screens.login(PHONE, PASSWORD);
        InvestToBuyActivity buy = buyScreen(main, "新手专享30天");
        // The remaining amount and the begin and step amounts match what the detail screen passed.
        assertEquals("剩余可投62000.00元", text(buy, R.id.investBuy_tv_remainingSum));
        assertEquals("100.00元起投，递增100.00元", ((EditText) buy.findViewById(R.id.investBuy_edt_amount)).getHint().toString());
        String protocols = text(buy, R.id.investBuy_tv_protocol);
        assertTrue(protocols, protocols.contains("《出借服务协议》") && protocols.contains("《借款协议》")
                && protocols.contains("《风险揭示书》"));
        // An authorised lender sees no authorisation notice.
        assertEquals(View.GONE, buy.findViewById(R.id.invest_auth_viewStub).getVisibility());

        buy.findViewById(R.id.investBuy_allInvest).performClick();
        // The all-in button fills in the whole 5000 balance, which is below the 62000 left in the
        // project.
        assertEquals("5000.00", text(buy, R.id.investBuy_edt_amount));
        // 41.67 fits 5000 × 10% × 30/360, and 8.33 fits the same for 1000.
        assertTrue(Screens.waitFor(() -> "41.67".equals(text(buy, R.id.investBuy_interest_value)), 10000));
        typeAmount(buy, "1000");
        assertTrue(Screens.waitFor(() -> "8.33".equals(text(buy, R.id.investBuy_interest_value)), 10000));
        buy.findViewById(R.id.investBuy_btn_buy).performClick();
        Activity success = follow(InvestSuccessActivity.class);
        assertEquals("P20240001", success.getIntent().getStringExtra("share_serialNo"));

        // The purchase takes 1000 from both sides: the balance goes from 5000 to 4000 and the
        // project from 62000 to 61000.
        assertEquals("4000.00", Backend.state().account(PHONE, Account.LEND).usable.setScale(2).toPlainString());
        assertEquals(0, new BigDecimal("61000").compareTo(Backend.state().project("P20240001").remainAmount));
        main.findViewById(R.id.account_myLend).performClick();
        Activity mine = follow(MyInvestListActivity.class);
        ((RadioButton) mine.findViewById(R.id.myInvestList_apply)).setChecked(true);
        // After a purchase that leaves the project open, the investment is found once the apply
        // tab is checked.
        assertTrue(Screens.waitFor(() -> Screens.texts(mine).contains("新手专享30天"), 10000));
        main.findViewById(R.id.account_transactionRecord).performClick();
        Activity records = follow(NewTradeRecordActivity.class);
        // The trade records show the outflow as -1000.00.
        assertTrue(Screens.waitFor(() -> Screens.texts(records).toString().contains("-1000.00"), 10000));
    }

    @Test
    public void lenderWithoutTenderAuthorisationBuysThroughTheBankPage() throws Exception {
        User user = lender(new BigDecimal("5000"));
        // With tenderAuth false, the authorisation item appears and the purchase goes through the
        // bank page.
        user.tenderAuth = false;
        MainActivity main = Screens.login(PHONE, PASSWORD);
        InvestToBuyActivity buy = buyScreen(main, "稳盈6月期");
        assertTrue(Screens.waitFor(() -> buy.findViewById(R.id.invest_item_authTv) != null, 10000));
        typeAmount(buy, "2000");
        buy.findViewById(R.id.investBuy_btn_buy).performClick();
        // The bank page posts an invest form, and nothing is recorded until that page completes.
        Activity bank = follow(HtmlInviteActivity.class);
        XiaMenPostUrlDataCarrier form = bank.getIntent().getParcelableExtra("post_data");
        assertEquals("invest", form.getBizType());
        assertEquals(0, user.investments.size());

        // Once the bank page completes, the app returns to MainActivity at tab 1 and the purchase
        // is recorded. The balance goes 5000 − 2000 = 3000, and P20240003 goes down by 2000 to
        // 848000.
        Screens.playBankPage(bank);
        assertEquals(1, started(MainActivity.class).getIntExtra("position", -1));
        assertEquals(1, user.investments.size());
        assertEquals(0, new BigDecimal("3000").compareTo(user.account(Account.LEND).usable));
        assertEquals(0, new BigDecimal("848000").compareTo(Backend.state().project("P20240003").remainAmount));
    }

    @Test
    public void purchaseChecksTheBoxTheAmountAndTheBalance() {
        User user = lender(new BigDecimal("5000"));
        MainActivity main = Screens.login(PHONE, PASSWORD);
        InvestToBuyActivity buy = buyScreen(main, "新手专享30天");
        View button = buy.findViewById(R.id.investBuy_btn_buy);
        ((CheckBox) buy.findViewById(R.id.investBuy_protocolCheckBox)).setChecked(false);
        // With the box unchecked, the agreement toast comes even though no amount has been typed.
        assertToast(button, "请先阅读并同意相关协议");
        ((CheckBox) buy.findViewById(R.id.investBuy_protocolCheckBox)).setChecked(true);
        assertToast(button, "请输入出借金额");
        typeAmount(buy, "50");
        // 50 is under the 100.00 begin amount, and 150 is above it but not a whole number of 100
        // steps from it.
        assertToast(button, "出借金额不能低于起投金额");
        typeAmount(buy, "150");
        assertToast(button, "出借金额须为起投金额加递增金额的整数倍");
        typeAmount(buy, "61950");
        // 61950 would leave 50 of the 62000, under the 100 step. The test expects this message,
        // not the step-grid one, for this amount.
        assertToast(button, "出借后剩余可投金额不能小于递增金额");
        typeAmount(buy, "70000");
        // 70000 is more than the 62000 left.
        assertToast(button, "出借金额不能超过剩余可投金额");
        typeAmount(buy, "6000");
        // 6000 passes the project checks but exceeds the 5000 balance, so a dialog offering a
        // recharge appears instead of a toast.
        button.performClick();
        waitForDialog("您的账户余额不足，请先充值");
        tapInDialog("去充值");
        started(RechargeActivity.class);

        // The server refuses what the screen let through: a balance spent meanwhile, an expired assessment.
        typeAmount(buy, "1000");
        // The balance is cut on the backend after the screen loaded 5000, so only the server's
        // reply can refuse the order. The toast comes from that reply, and the button is left
        // enabled.
        user.account(Account.LEND).usable = new BigDecimal("500");
        assertToast(button, "可用余额不足，请先充值");
        assertTrue(button.isEnabled());
        user.account(Account.LEND).usable = new BigDecimal("5000");
        // An assessment 400 days old makes the server refuse the order with a dialog leading to
        // the questionnaire. In neither case is an investment recorded.
        assessed(user, "稳健型", 400);
        button.performClick();
        waitForDialog("出借前请先完成风险承受能力评估");
        tapInDialog("去测评");
        started(RiskAssessmentActivity.class);
        assertEquals(0, user.investments.size());
    }

    @Test
    public void successScreenShowsTheActivityAndLeadsOn() {
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        // Built by hand with the extras the success screen reads, and no purchase is made.
        Intent launch = new Intent(main, InvestSuccessActivity.class);
        launch.putExtra("share_serialNo", "P20240001");
        launch.putExtra("share_termdes", "30天");
        launch.putExtra("share_rate", "9.0+1.0");
        launch.putExtra("share_amount", "100.00");
        launch.putExtra("orderNo", "O1");
        Activity success = Screens.start(launch);
        View lottery = success.findViewById(R.id.invest_success_to_lottery);
        // The lottery entry shows once the screen has loaded, and tapping it opens the invite page
        // under the backend base URL.
        assertTrue(Screens.waitFor(lottery::isShown, 10000));
        lottery.performClick();
        assertEquals(Backend.get().baseUrl() + "h5/page/jsp/invite/h5/invite.html",
                started(HtmlInviteActivity.class).getStringExtra("web_url"));
        success.findViewById(R.id.invest_success_inviteFriends).performClick();
        assertEquals("share_invite", started(ShareActivity.class).getStringExtra("share_type"));
        success.findViewById(R.id.invest_success_share).performClick();
        Intent share = started(ShareActivity.class);
        assertEquals("SHARE_PRODUCT_DETAIL", share.getStringExtra("share_type"));
        assertEquals("P20240001", share.getStringExtra("share_serioNo"));
        success.findViewById(R.id.invest_success_backHome).performClick();
        // Back home asks MainActivity for tab 0 and finishes the success screen.
        assertEquals(0, started(MainActivity.class).getIntExtra("position", -1));
        assertTrue(success.isFinishing());
    }

    @Test
    public void failedScreenGoesHomeToTheFirstTab() {
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        Activity failed = Screens.start(new Intent(main, InvestFailedActivity.class));
        assertEquals("出借结果", text(failed, R.id.title));
        failed.findViewById(R.id.btn_backhome).performClick();
        // The failed screen also goes back to tab 0.
        assertEquals(0, started(MainActivity.class).getIntExtra("position", -1));
    }

    // ---------------------------------------------------------------- helpers

    /** A user with a ready lend account holding the balance, assessed, authorised to tender. */
    static User lender(BigDecimal balance) {
        // addUser registers the phone, and setAccountStatus returns the lend account whose usable
        // balance is then set.
        User user = Backend.state().addUser(PHONE, PASSWORD);
        Account lend = Backend.state().setAccountStatus(PHONE, Account.LEND, Account.READY);
        lend.usable = balance;
        // Assessed today and authorised to tender, so the lend button and the purchase go straight
        // through unless a test changes these fields.
        assessed(user, "稳健型", 0);
        user.tenderAuth = true;
        return user;
    }

    /** The user's risk assessment, made the days ago. */
    static void assessed(User user, String riskName, int daysAgo) {
        // riskType is always "2" here, and only the name and the time vary.
        user.riskType = "2";
        user.riskName = riskName;
        // 24L makes the product a long: 400 days is 34,560,000,000 ms, beyond the int range.
        user.riskTime = new Date(System.currentTimeMillis() - daysAgo * 24L * 60 * 60 * 1000);
    }

    /** The detail screen of the project, started as a list row starts it, once its status is shown. */
    static InvestDetailNewActivity detail(String projectId) {
        // Started from the application context with only the serial number extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvestDetailNewActivity.class);
        intent.putExtra("serialNo", projectId);
        InvestDetailNewActivity detail = (InvestDetailNewActivity) Screens.start(intent);
        String name = Backend.state().project(projectId).projectName;
        // The title is compared with the project name from the backend, which appears once the
        // detail has loaded.
        assertTrue(Screens.waitFor(() -> name.equals(text(detail, R.id.title)), 10000));
        return detail;
    }

    /** The purchase screen of the project, reached from its detail, once balance and contracts are shown. */
    static InvestToBuyActivity buyScreen(MainActivity main, String projectName) {
        InvestDetailNewActivity detail = openFromList(main, projectName);
        detail.findViewById(R.id.subject_detail_btn).performClick();
        InvestToBuyActivity buy = (InvestToBuyActivity) follow(InvestToBuyActivity.class);
        // The expected balance is formatted with Formats.money so it can equal the screen's text
        // once loaded.
        String balance = Formats.money(Backend.state().account(PHONE, Account.LEND).usable);
        // Waiting for both the balance and the risk contract's title means both replies have come
        // in.
        assertTrue(Screens.waitFor(() -> balance.equals(text(buy, R.id.investBuy_usableBalance))
                && text(buy, R.id.investBuy_tv_protocol).contains("《风险"), 10000));
        return buy;
    }

    /** Types the amount and lets the screen's debounced coupon and interest queries answer. */
    static void typeAmount(Activity buy, String amount) {
        ((EditText) buy.findViewById(R.id.investBuy_edt_amount)).setText(amount);
        // The 600 ms idle lets the screen's debounce delay pass before Screens.answered is called.
        Screens.idleFor(600);
        Screens.answered();
    }

    static void assertToast(View button, String toast) {
        // Cleared first so that an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        button.performClick();
        assertTrue(toast, Screens.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    static void waitForDialog(String message) {
        // Passes only when the latest dialog is showing and holds a view whose text equals the
        // message exactly.
        assertTrue(message, Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog()
                .isShowing() && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null, 10000));
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView. EditText is a TextView, so
        // amount fields work too.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the activity the app asked for, checking its class. */
    static Activity follow(Class<? extends Activity> cls) {
        // Screens.print runs on each followed screen right after it starts.
        Activity activity = Screens.start(started(cls));
        Screens.print(activity);
        return activity;
    }

    /** The lend tab's row of the project, tapped; the detail screen once its figures are shown. */
    static InvestDetailNewActivity openFromList(MainActivity main, String projectName) {
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(1).performClick();
        // After bottom-bar item 1 is tapped, the project list is looked up on the main screen.
        RecyclerView list = main.findViewById(R.id.invest_recyclerView);
        View[] row = new View[1];
        // Rows are laid out only while on screen: the list is scrolled down until the row shows.
        assertTrue(Screens.waitFor(() -> (row[0] = rowWith(list, projectName)) != null || scroll(list), 10000));
        row[0].performClick();
        // followWithin takes whatever the row started within 5 s, and the cast expects the detail
        // screen.
        InvestDetailNewActivity detail = (InvestDetailNewActivity) Screens.followWithin(5000);
        assertTrue(Screens.waitFor(() -> projectName.equals(text(detail, R.id.title)), 10000));
        return detail;
    }

    static boolean scroll(RecyclerView list) {
        // Scrolls 100 px and returns false, so the polling goes on to its next check.
        list.scrollBy(0, 100);
        return false;
    }

    static View rowWith(ViewGroup list, String text) {
        // Only the list's current children are checked, which are the rows laid out on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (contains(child, text)) {
                return child;
            }
        }
        return null;
    }

    static boolean contains(View view, String text) {
        // A match needs a TextView whose whole text equals the given text, so a partial match does
        // not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Searches depth-first through the children, and the first match ends the search.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the view showing the text in the latest dialog. */
    static void tapInDialog(String text) {
        // Only the latest dialog is searched, so an older dialog still open is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    static View find(View view, String text) {
        // Same exact-text, depth-first walk as contains, but returns the first matching view
        // itself.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Intent started(Class<? extends Activity> cls) {
        Intent[] next = new Intent[1];
        // Takes the next started intent, so a wrong class fails even when the wanted one is queued
        // after it. Calls must follow the order in which the app starts screens.
        assertTrue(cls.getSimpleName(), Screens.waitFor(() -> (next[0] = Screens.nextStarted()) != null, 10000));
        // Compares the full class name of the intent's component with the expected class.
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
