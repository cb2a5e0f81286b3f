package com.soltenex.p2p.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.account.AccountSettingActivity;
import com.soltenex.p2p.activity.account.InvestStatisticActivity;
import com.soltenex.p2p.activity.account.address.AddressActivity;
import com.soltenex.p2p.activity.account.phonenum.ChangePhoneNumberActivity;
import com.soltenex.p2p.activity.assessment.MyRiskAssessmentResultActivity;
import com.soltenex.p2p.activity.assessment.RiskAssessmentActivity;
import com.soltenex.p2p.activity.bankDepository.BankCardActivity;
import com.soltenex.p2p.activity.bankDepository.LenderBindBankCardActivity;
import com.soltenex.p2p.activity.bankDepository.OpenDepositoryAccountActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.activity.more.FeedbackActivity;
import com.soltenex.p2p.activity.recharge.RechargeActivity;
import com.soltenex.p2p.activity.withdraw.WithdrawActivity;
import com.soltenex.p2p.backend.Account;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.backend.FrozenItem;
import com.soltenex.p2p.backend.Investment;
import com.soltenex.p2p.backend.User;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.TitleBarView;
import com.soltenex.p2p.view.bottombar.BottomBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import static com.soltenex.p2p.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account tab and the screens of its title: account info, settings, lend statistics. */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {

    @Before
    public void setUp() {
        // Each test starts from a reset state and seeds its own user.
        Screens.reset();
    }

    @Test
    public void accountTabShowsTheMoneyMasksItListsFrozenSumsAndOpensRechargeAndWithdraw() {
        // Seed: usable 1000, one frozen item of 200, and a 5000 investment with 300 interest over
        // 3 monthly periods, whose first period is marked received.
        User user = readyUser();
        Account lend = user.account(Account.LEND);
        lend.usable = new BigDecimal("1000");
        lend.frozenItems.add(new FrozenItem(new BigDecimal("200"), "出借冻结"));
        Investment investment = invest(user, "P20240002", "稳盈3月期", "5000", "300", "20", daysFromNow(20), 3);
        investment.repayments.get(0).receive(investment);

        MainActivity main = login();
        // The expected figures add up: 6400.00 = 1000 usable + 200 frozen + 5000 principal + 200
        // interest still due (300 less the 100 received). 100.00 is that received period, and the
        // frozen note counts one item.
        waitForText(main, "6400.00", "138****1111", "1000.00", "200.00", "100.00",
                "新手抽奖", "您有1笔资金处于冻结中");

        // The eye toggle masks every money figure as four asterisks; a second tap restores them.
        tap(main, R.id.account_total_assets_isShow);
        assertEquals("****", text(main, R.id.account_total_assets_numberSize));
        assertEquals("****", text(main, R.id.account_available_balance));
        tap(main, R.id.account_total_assets_isShow);
        assertEquals("1000.00", text(main, R.id.account_available_balance));

        // For a ready user with frozen funds, this tip opens a dialog listing each frozen item by
        // its description.
        tap(main, R.id.account_riskAssessmentTv);
        assertTrue(Screens.waitFor(() -> textsOf(dialog()).contains("出借冻结"), 5000));
        dialog().dismiss();

        // With a ready lend account, recharge and withdraw open their screens directly, without a
        // prompt.
        assertEquals(RechargeActivity.class, open(main, R.id.account_recharge).getClass());
        assertEquals(WithdrawActivity.class, open(main, R.id.account_withdraw).getClass());
    }

    @Test
    public void theMoneyButtonsFollowTheAccountStatus() {
        // NOT_OPENED: recharge first shows a dialog, and its OK leads to opening the depository
        // account.
        user(Account.NOT_OPENED);
        MainActivity main = login();
        waitForText(main, "您尚未进行风险测评，请先测评");
        tap(main, R.id.account_recharge);
        tapInDialog(R.id.btn_ok);
        follow(OpenDepositoryAccountActivity.class);

        // NO_CARD: withdraw leads straight to binding a bank card.
        Backend.state().setAccountStatus(PHONE, Account.LEND, Account.NO_CARD);
        reshowAccountTab(main, Account.NO_CARD);
        assertEquals(LenderBindBankCardActivity.class, open(main, R.id.account_withdraw).getClass());

        // NOT_ACTIVATED: recharge's dialog leads to the bank activation form, and type=02 marks it
        // as the lend account's.
        Backend.state().setAccountStatus(PHONE, Account.LEND, Account.NOT_ACTIVATED);
        reshowAccountTab(main, Account.NOT_ACTIVATED);
        tap(main, R.id.account_recharge);
        tapInDialog(R.id.btn_ok);
        Activity bank = follow(HtmlInviteActivity.class);
        XiaMenPostUrlDataCarrier form = bank.getIntent().getParcelableExtra("post_data");
        assertEquals(Backend.get().baseUrl() + "bank/activate", form.getUrl());
        assertTrue(new String(form.getPostData()).contains("type=02"));
    }

    @Test
    public void aBorrowerSwitchesTheTabToTheBorrowAccount() {
        readyUser();
        // setAccountStatus returns the borrow account, so its totals can be set before login.
        Account borrow = Backend.state().setAccountStatus(PHONE, Account.BORROW, Account.READY);
        borrow.totalLoan = new BigDecimal("30000");
        borrow.usable = new BigDecimal("150");
        MainActivity main = login();
        waitForText(main, "出借账户总资产(元)");
        RadioButton borrowButton = main.findViewById(R.id.account_borrowMoney_button);
        // The radio button switches the tab to the borrow account: the total title changes and the
        // figures are the borrow account's (30000 loan, 150 usable).
        borrowButton.performClick();
        waitForText(main, "30000.00");
        assertEquals("借款账户总资产(元)", text(main, R.id.account_total_assets));
        assertEquals("150.00", text(main, R.id.account_available_balance));
    }

    @Test
    public void theRiskTipAsksAUserWithoutRealNameToOpenTheAccountAndOthersToTakeTheTest() {
        // Without a real name, the risk tip asks the user to open the depository account instead
        // of offering the test.
        user(Account.NOT_OPENED);
        MainActivity main = login();
        waitForText(main, "您尚未进行风险测评，请先测评");
        tap(main, R.id.account_riskAssessmentTv);
        assertTrue(textsOf(dialog()).contains("您尚未开通存管账户，请先开通"));
        dialog().dismiss();

        Backend.state().user(PHONE).certName = "张三";
        Backend.state().user(PHONE).certNo = "110101199001011234";
        Backend.state().setAccountStatus(PHONE, Account.LEND, Account.READY);
        reshowAccountTab(main, Account.READY);
        // Waits until the app's stored user info carries the real name, so the tap below is made
        // after the reload has reached it.
        assertTrue(Screens.waitFor(() -> AppSettings.getInstance().getUserInfo().getCertName() != null, 5000));
        // With a real name, the same tip opens the risk test.
        assertEquals(RiskAssessmentActivity.class, open(main, R.id.account_riskAssessmentTv).getClass());
    }

    @Test
    public void accountInfoShowsNameRiskAndPhoneAndItsRowsOpenTheirScreens() {
        User user = readyUser();
        // The risk fields make the info screen show the assessed type; the next test shows the
        // untested text without them.
        user.riskType = "2";
        user.riskName = "稳健型";
        user.riskTime = new Date();
        MainActivity main = login();
        Activity info = open(main, R.id.account_title_phone);
        waitForText(info, "张三 (1101**********1234)");
        waitForText(info, "稳健型");
        assertEquals("138****1111", text(info, R.id.accountInfo_phoneNumber_tv));

        // Each row opens its own screen. Because the user has been assessed, the risk row opens
        // the result screen instead of the test.
        assertEquals(MyRiskAssessmentResultActivity.class, open(info, R.id.accountInfo_goAssess).getClass());
        assertEquals(ChangePhoneNumberActivity.class, open(info, R.id.accountInfo_phoneNumber_linear).getClass());
        assertEquals(BankCardActivity.class, open(info, R.id.accountInfo_goMyBankCard).getClass());
        assertEquals(AddressActivity.class, open(info, R.id.accountInfo_goReceiveAddress).getClass());
        // The real-name row, once named, starts no screen.
        tap(info, R.id.accountInfo_realName_linear);
        assertEquals(null, Screens.nextStarted());
    }

    @Test
    public void accountInfoBeforeRealNameOffersTheAccountInsteadOfTheRiskTest() {
        // A NOT_OPENED user has no real name and no test yet; the info screen shows the texts for
        // both.
        user(Account.NOT_OPENED);
        MainActivity main = login();
        Activity info = open(main, R.id.account_title_phone);
        waitForText(info, "未实名");
        waitForText(info, "未测评");
        // Before real name, the risk row shows the open-account prompt, and its OK leads to the
        // depository opening screen.
        tap(info, R.id.accountInfo_goAssess);
        Dialog prompt = dialog();
        assertTrue(textsOf(prompt).contains("您尚未开通存管账户，请先开通"));
        prompt.findViewById(R.id.btn_ok).performClick();
        follow(OpenDepositoryAccountActivity.class);
    }

    @Test
    public void settingsShowTheStatusAndOpenTradePasswordAboutAndFeedback() {
        readyUser();
        MainActivity main = login();
        // the borrow account opens after login: its status reaches the settings only from their own request
        Backend.state().setAccountStatus(PHONE, Account.BORROW, Account.READY);
        // Settings make their own request, so they pick up the borrow status set after login.
        Activity settings = open(main, R.id.account_title_setting);
        assertEquals(AccountSettingActivity.class, settings.getClass());
        waitForText(settings, "修改");
        // With no update pending, the version row shows the current version.
        assertEquals("当前版本V2.5.6", text(settings, R.id.accountSetting_versionInfo));
        waitForText(settings, "借款账户交易密码");
        // A ready borrow account gets the modify label and its own trade-password row.
        assertEquals("修改", text(settings, R.id.borrowStatusTv));

        // The lend password row opens the bank trade-password form with type=02 and a title; the
        // borrow row's form carries type=01.
        Activity bank = open(settings, R.id.accountSetting_lendPwd);
        XiaMenPostUrlDataCarrier form = bank.getIntent().getParcelableExtra("post_data");
        assertEquals(Backend.get().baseUrl() + "bank/tradePwd", form.getUrl());
        assertTrue(new String(form.getPostData()).contains("type=02"));
        assertEquals("修改出借交易密码", ((TitleBarView) bank.findViewById(R.id.title_bar)).getTitle());
        form = open(settings, R.id.borrowPwdLinear).getIntent().getParcelableExtra("post_data");
        assertTrue(new String(form.getPostData()).contains("type=01"));

        // About-us is a local HTML page, named by the local_html extra, with its title passed in.
        Activity about = open(settings, R.id.accountSetting_knowUs);
        assertEquals(HtmlProtocolActivity.class, about.getClass());
        assertEquals("了解我们", about.getIntent().getStringExtra("title"));
        assertEquals("about_us", about.getIntent().getStringExtra("local_html"));
        assertEquals(FeedbackActivity.class, open(settings, R.id.accountSetting_feedback).getClass());
    }

    @Test
    public void settingsOfANotActivatedAccountHandOutTheActivationAndShowAFoundUpdate() {
        // The user's lend account is not activated and has no card.
        user(Account.NOT_ACTIVATED_NO_CARD);
        MainActivity main = login();
        // setNeedUpdate(true) is made before settings open, so their version row shows the update
        // notice instead of the version.
        AppSettings.getInstance().setNeedUpdate(true);
        Activity settings = open(main, R.id.account_title_setting);
        waitForText(settings, "设置");
        assertEquals("发现新版本", text(settings, R.id.accountSetting_versionInfo));

        // When not activated, the lend password row hands out the activation form instead, with no
        // title extra.
        Activity bank = open(settings, R.id.accountSetting_lendPwd);
        XiaMenPostUrlDataCarrier form = bank.getIntent().getParcelableExtra("post_data");
        assertEquals(Backend.get().baseUrl() + "bank/activate", form.getUrl());
        assertFalse(bank.getIntent().hasExtra("title"));
    }

    @Test
    public void lendStatisticsShowTheFiguresAndZerosBeforeTheAccountIsOpened() {
        User user = readyUser();
        user.account(Account.LEND).usable = new BigDecimal("1000");
        // Seed: usable 1000 and a 12000 investment with 300 interest over 3 periods, the first
        // received.
        Investment investment = invest(user, "P20240002", "稳盈3月期", "12000", "300", "20", daysFromNow(10), 3);
        investment.repayments.get(0).receive(investment);
        MainActivity main = login();
        Activity statistics = open(main, R.id.account_lendStatistics);
        assertEquals(InvestStatisticActivity.class, statistics.getClass());
        // The expected figures add up: 13,200.00 = 1000 + 12000 + 200 interest still due, with
        // 100.00 returned and 12,000.00 / 200.00 still to come.
        waitForText(statistics, "13,200.00");
        assertEquals("100.00", text(statistics, R.id.statistics_returnTotalMoney));
        assertEquals("12,000.00", text(statistics, R.id.statistics_post_capital));
        assertEquals("200.00", text(statistics, R.id.statistics_post_earning));

        // Once the lend account shows as not opened, the statistics show zeros rather than the
        // figures.
        Backend.state().setAccountStatus(PHONE, Account.LEND, Account.NOT_OPENED);
        reshowAccountTab(main, Account.NOT_OPENED);
        Activity zeros = open(main, R.id.account_lendStatistics);
        assertEquals("0.00", text(zeros, R.id.statistics_totalAssets_investTotalMoney));
    }

    /** Shows the home tab, then the account tab again, which reloads it; waits for the new status. */
    private static void reshowAccountTab(MainActivity main, String status) {
        // Bar item 0 is the home tab and item 2 the account tab. Leaving and coming back makes the
        // account tab load again.
        BottomBar bar = main.findViewById(R.id.bottomBar);
        bar.getItem(0).performClick();
        Screens.idleFor(100);
        bar.getItem(2).performClick();
        // Done only when both hold: the stored lend status equals the expected one, and the
        // loading indicator is gone. Otherwise the next tap could act on the old status.
        assertTrue(Screens.waitFor(() -> status.equals(AppSettings.getInstance().getLendAccountStatus())
                && main.findViewById(R.id.account_title_loading).getVisibility() != View.VISIBLE, 10000));
    }
}
