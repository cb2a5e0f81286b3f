/*
 * Drives recharge, auto-recharge, transfer recharge and withdrawal through their screens. Each
 * test sets up its accounts with BankCardTest's card helper on a user added to Backend.state().
 * Steps that go to the bank start HtmlInviteActivity with a posted form: form(bank) gives its URL,
 * and Screens.playBankPage plays the page, whose bridge calls close it. Balances are checked in
 * Backend.state() and, after showAccountTabAgain, on the account tab. The final test builds bank
 * pages directly with page and calls the WebAppBridge methods that bridge finds, checking the
 * result, finishing and MainActivity tab position (0, 1 or 2) each one leads to.
 */
package com.soltenex.p2p.recharge;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.recharge.AutoRechargeFailedActivity;
import com.soltenex.p2p.activity.recharge.AutoRechargeSuccessActivity;
import com.soltenex.p2p.activity.recharge.CheckRechargeActivity;
import com.soltenex.p2p.activity.recharge.OpenTransferRechargeActivity;
import com.soltenex.p2p.activity.recharge.RechargeActivity;
import com.soltenex.p2p.activity.recharge.TransferRechargeActivity;
import com.soltenex.p2p.activity.withdraw.WithdrawActivity;
import com.soltenex.p2p.backend.Account;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.jsbridge.WebAppBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import static com.soltenex.p2p.bankDepository.BankCardTest.CCB_CARD;
import static com.soltenex.p2p.bankDepository.BankCardTest.ICBC_CARD;
import static com.soltenex.p2p.bankDepository.BankCardTest.PASSWORD;
import static com.soltenex.p2p.bankDepository.BankCardTest.PHONE;
import static com.soltenex.p2p.bankDepository.BankCardTest.card;
import static com.soltenex.p2p.bankDepository.BankCardTest.field;
import static com.soltenex.p2p.bankDepository.BankCardTest.form;
import static com.soltenex.p2p.bankDepository.BankCardTest.showAccountTabAgain;
import static com.soltenex.p2p.bankDepository.BankCardTest.toast;
import static com.soltenex.p2p.bankDepository.BankCardTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge and withdrawal of a depository account, through the real screens and the bank's pages of the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RechargeWithdrawTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void rechargeChecksTheAmountThenGoesThroughTheBankPageAndTheBalanceGrows() throws Exception {
        // The lend account starts with 100 usable; the "50" matches the 50 yuan minimum the amount
        // check reports below.
        card(Backend.state().addUser(PHONE, PASSWORD), Account.LEND, "50", ICBC_CARD, "ICBC").usable = new BigDecimal("100");
        MainActivity main = Screens.login(PHONE, PASSWORD);
        main.findViewById(R.id.account_recharge).performClick();
        Activity recharge = Screens.followWithin(5000);
        assertTrue(recharge instanceof RechargeActivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(recharge).containsAll(java.util.Arrays.asList(
                "工商银行尾号3445", "5万/笔", "5万/日")), 10000));

        type(recharge, R.id.recharge_edit_mount, "30");
        tap(recharge, R.id.recharge_btn);
        // 30 is below the 50 minimum, so only the inline error shows.
        assertEquals("充值金额不能低于50元", text(recharge, R.id.recharge_text_error));
        type(recharge, R.id.recharge_edit_mount, "60000");
        tap(recharge, R.id.recharge_btn);
        assertTrue(toast("单笔限额5万元"));
        // 60000 exceeds the 50000 single-payment limit: a toast shows and the field is clamped to
        // 50000.00.
        assertEquals("50000.00", text(recharge, R.id.recharge_edit_mount));

        type(recharge, R.id.recharge_edit_mount, "200");
        tap(recharge, R.id.recharge_btn);
        Activity bank = Screens.followWithin(10000);
        // The form posts to the bank's recharge path, and the page finishes by calling
        // appRechargeFinish.
        assertTrue(form(bank).getUrl().endsWith("/bank/recharge"));
        assertTrue(Screens.playBankPage(bank).contains("appRechargeFinish"));
        assertTrue(toast("充值成功"));
        assertTrue(bank.isFinishing());
        // 100 + 200 = 300.00 in the backend.
        assertEquals(new BigDecimal("300.00"), Backend.state().account(PHONE, Account.LEND).usable);

        // Closing the recharge screen and showing the account tab again reloads the balance the
        // tab shows.
        recharge.finish();
        showAccountTabAgain(main);
        assertTrue(Screens.waitFor(() -> "300.00".equals(text(main, R.id.account_available_balance)), 10000));
    }

    @Test
    public void borrowAccountAutoRechargeWithAnSmsCodeBackToTheAccountTab() {
        // With canAutoRecharge set to "1", a borrow account recharge goes to the SMS check instead
        // of a bank page.
        card(Backend.state().addUser(PHONE, PASSWORD), Account.BORROW, "50", CCB_CARD, "CCB").canAutoRecharge = "1";
        Activity check = autoRecharge("100");
        type(check, R.id.input_sms_code, Backend.state().lastSmsCode(PHONE));
        tap(check, R.id.check_to_pay);
        Activity success = Screens.followWithin(10000);
        assertTrue(success instanceof AutoRechargeSuccessActivity);
        assertEquals("100", text(success, R.id.tv_amount));
        assertTrue(text(success, R.id.tv_time).length() > 0);
        // The borrow account starts at zero, so 0 + 100 = 100.
        assertEquals(new BigDecimal("100"), Backend.state().account(PHONE, Account.BORROW).usable);

        tap(success, R.id.btn_finish);
        Intent home = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Position 2 is the account tab.
        assertEquals(2, home.getIntExtra("position", -1));
    }

    @Test
    public void autoRechargeTheBankDeclinesOpensTheFailurePageBackToTheAccountTab() {
        Account borrow = card(Backend.state().addUser(PHONE, PASSWORD), Account.BORROW, "50", CCB_CARD, "CCB");
        borrow.canAutoRecharge = "1";
        Activity check = autoRecharge("100");
        // Changed only after the SMS code has been sent, so the refusal surfaces only at payment.
        borrow.canAutoRecharge = "0"; // the bank no longer debits this card
        tap(check, R.id.check_to_pay);
        assertTrue(toast("验证码不能为空"));
        // Picks a code that differs from the sent one: 111111 if 000000 was sent, otherwise
        // 000000.
        type(check, R.id.input_sms_code, "000000".equals(Backend.state().lastSmsCode(PHONE)) ? "111111" : "000000");
        tap(check, R.id.check_to_pay);
        assertTrue(toast("短信验证码错误"));
        type(check, R.id.input_sms_code, Backend.state().lastSmsCode(PHONE));
        tap(check, R.id.check_to_pay);
        Activity failed = Screens.followWithin(10000);
        assertTrue(failed instanceof AutoRechargeFailedActivity);
        tap(failed, R.id.btn_back_account);
        Intent home = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("position", -1));
        // The declined payment leaves the balance at zero.
        assertEquals(BigDecimal.ZERO, Backend.state().account(PHONE, Account.BORROW).usable);
    }

    @Test
    public void transferRechargeIsOpenedAtTheBankThenShowsItsInstructions() throws Exception {
        card(Backend.state().addUser(PHONE, PASSWORD), Account.LEND, "50", ICBC_CARD, "ICBC").transferOpenFlag = "01";
        MainActivity main = Screens.login(PHONE, PASSWORD);
        main.findViewById(R.id.account_recharge).performClick();
        Activity recharge = Screens.followWithin(5000);
        // The screen reads transferOpenFlag into its field after loading; the wait ensures the tap
        // below acts on the loaded flag.
        assertTrue(Screens.waitFor(() -> "01".equals(field(recharge, "transferOpenFlag"))
                && Screens.texts(recharge).contains("工商银行尾号3445"), 10000));
        tap(recharge, R.id.recharge_transferRecharge);
        Activity open = Screens.followWithin(5000);
        assertTrue(open instanceof OpenTransferRechargeActivity);
        assertTrue(Screens.waitFor(() -> "01".equals(field(open, "openFlag")), 10000));
        tap(open, R.id.open_transfer_button);
        Activity bank = Screens.followWithin(10000);
        assertTrue(form(bank).getUrl().endsWith("/bank/transferRecharge"));
        Screens.playBankPage(bank);
        assertTrue(toast("开通成功"));
        // After the bank page, the backend marks transfer recharge as opened, and the instructions
        // screen follows.
        assertTrue(Backend.state().account(PHONE, Account.LEND).transferOpened);

        Activity transfer = Screens.followWithin(5000);
        assertTrue(transfer instanceof TransferRechargeActivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(transfer).containsAll(java.util.Arrays.asList(
                "您已开通转账充值功能", "工商银行", "6222***********3445", "Example Payee Ltd.", "10000000000000000",
                "厦门银行股份有限公司总行营业部")), 10000));
        tap(transfer, R.id.transfer_accountNumber_copy);
        assertTrue(toast("复制成功"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the payee account number on the clipboard as the first item of the
        // primary clip.
        assertEquals("10000000000000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withdrawChecksTheAmountThenGoesThroughTheBankPageAndTheBalanceShrinks() throws Exception {
        card(Backend.state().addUser(PHONE, PASSWORD), Account.LEND, "50", ICBC_CARD, "ICBC").usable = new BigDecimal("1000");
        MainActivity main = Screens.login(PHONE, PASSWORD);
        main.findViewById(R.id.account_withdraw).performClick();
        Activity withdraw = Screens.followWithin(5000);
        assertTrue(withdraw instanceof WithdrawActivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(withdraw).containsAll(java.util.Arrays.asList(
                "工商银行尾号3445", "1000.00")), 10000));
        tap(withdraw, R.id.withdraw_btn);
        // An empty amount shows the inline error without going to the bank.
        assertEquals("请输入提现金额", text(withdraw, R.id.withdraw_errorTv));
        type(withdraw, R.id.withdraw_editAmount, "2000");
        tap(withdraw, R.id.withdraw_btn);
        // 2000 exceeds the 1000 available, so it is refused before any bank page.
        assertEquals("提现金额不能超过可用余额", text(withdraw, R.id.withdraw_errorTv));
        tap(withdraw, R.id.withdraw_AllTo);
        // The withdraw-all button fills in the whole available balance, formatted with two
        // decimals.
        assertEquals("1000.00", text(withdraw, R.id.withdraw_editAmount));

        type(withdraw, R.id.withdraw_editAmount, "300");
        tap(withdraw, R.id.withdraw_btn);
        Activity bank = Screens.followWithin(10000);
        assertTrue(form(bank).getUrl().endsWith("/bank/withDraw"));
        bank.findViewById(R.id.back).performClick();
        // Back on a withdrawal bank page warns that funds will be frozen, and the button pressed
        // keeps the page open.
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tv_msg).contains("资金将被冻结"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick(); // 暂不离开
        assertTrue(!bank.isFinishing());

        Screens.playBankPage(bank);
        Intent mine = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(2, mine.getIntExtra("position", -1));
        // 1000 − 300 = 700.00, and the page sends the app to the account tab.
        assertEquals(new BigDecimal("700.00"), Backend.state().account(PHONE, Account.LEND).usable);
        // A bank page that closes with OK closes the withdrawal with it.
        shadowOf(withdraw).receiveResult(bank.getIntent(), Activity.RESULT_OK, null);
        assertTrue(withdraw.isFinishing());
        showAccountTabAgain(main);
        assertTrue(Screens.waitFor(() -> "700.00".equals(text(main, R.id.account_available_balance)), 10000));
    }

    @Test
    public void withdrawChecksAgainstTheFreshBalanceNotTheOneCachedBefore() {
        Account lend = card(Backend.state().addUser(PHONE, PASSWORD), Account.LEND, "50", ICBC_CARD, "ICBC");
        lend.usable = new BigDecimal("1000");
        MainActivity main = Screens.login(PHONE, PASSWORD);
        assertTrue(Screens.waitFor(() -> "1000.00".equals(text(main, R.id.account_available_balance)), 10000));
        // The backend balance drops to 500 after the account tab has shown 1000, so the withdrawal
        // screen must load its own balance.
        lend.usable = new BigDecimal("500");
        main.findViewById(R.id.account_withdraw).performClick();
        Activity withdraw = Screens.followWithin(5000);
        assertTrue(Screens.waitFor(() -> "500.00".equals(text(withdraw, R.id.withdraw_balance)), 10000));
        type(withdraw, R.id.withdraw_editAmount, "800");
        tap(withdraw, R.id.withdraw_btn);
        // 800 is under the 1000 shown earlier but over the fresh 500, so it is refused.
        assertEquals("提现金额不能超过可用余额", text(withdraw, R.id.withdraw_errorTv));
        tap(withdraw, R.id.withdraw_AllTo);
        assertEquals("500.00", text(withdraw, R.id.withdraw_editAmount));
    }

    @Test
    public void bankPageBackAndTheBridgesFinishingCallsLandWhereTheySay() {
        WebAppBridge recharge = bridge(page("recharge"));
        recharge.appRechargeFinish();
        assertTrue(toast("充值成功"));
        // appRechargeFinish shows a toast, sets RESULT_OK and finishes the page.
        assertEquals(Activity.RESULT_OK, shadowOf(recharge.activity).getResultCode());
        assertTrue(recharge.activity.isFinishing());
        WebAppBridge bankCard = bridge(page("bindCard"));
        bankCard.appGoBankCard();
        assertEquals(Activity.RESULT_OK, shadowOf(bankCard.activity).getResultCode());
        assertTrue(bankCard.activity.isFinishing());
        WebAppBridge settings = bridge(page("tradePwd"));
        settings.appGoSet();
        // appGoSet finishes the page; no result is checked for it.
        assertTrue(settings.activity.isFinishing());
        WebAppBridge auth = bridge(page("tenderAuth"));
        auth.appLastStep();
        assertTrue(toast("授权成功"));
        assertTrue(auth.activity.isFinishing());

        bridge(page("invest")).appGoHome();
        // appGoHome opens tab 0, appGoMine tab 2 and appGoLendList tab 1 of MainActivity.
        assertEquals(0, Screens.nextStarted().getIntExtra("position", -1));
        bridge(page("withDraw")).appGoMine();
        assertEquals(2, Screens.nextStarted().getIntExtra("position", -1));
        bridge(page("invest")).appGoLendList();
        assertEquals(1, Screens.nextStarted().getIntExtra("position", -1));

        // back: an investment's page warns of the freezing; once the page hid its back button, back goes to the list
        Activity invest = page("invest");
        invest.findViewById(R.id.back).performClick();
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tv_msg).contains("资金将被冻结"));
        // A full key press, down then up, runs the same freeze warning as the back button and
        // leaves the page open.
        invest.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        invest.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(invest.isFinishing()); // the back key warns the same way and stays
        // Once the page has hidden its back button, back no longer warns and opens the lend list,
        // tab 1, instead.
        bridge(invest).hideBackBtn();
        invest.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(1, Screens.nextStarted().getIntExtra("position", -1));
        Activity bind = page("bindCard");
        bind.findViewById(R.id.back).performClick();
        // On a card-binding page, back finishes at once with no warning.
        assertTrue(bind.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in, recharges the borrow account with the amount and reaches the SMS check (its code already sent). */
    private static Activity autoRecharge(String amount) {
        MainActivity main = Screens.login(PHONE, PASSWORD);
        main.findViewById(R.id.account_recharge).performClick();
        // With both accounts present, tapping recharge opens a dialog to pick an account; this
        // picks the borrow one.
        ShadowDialog.getLatestDialog().findViewById(R.id.account_borrowMoney_Layout).performClick();
        Activity recharge = Screens.followWithin(5000);
        assertTrue(Screens.waitFor(() -> Screens.texts(recharge).containsAll(java.util.Arrays.asList(
                "建设银行尾号7889", "10万/日")), 10000));
        type(recharge, R.id.recharge_edit_mount, amount);
        tap(recharge, R.id.recharge_btn);
        Activity check = Screens.followWithin(10000);
        assertTrue(check instanceof CheckRechargeActivity);
        // Screens.answered() lets the sent code, its toast and the countdown settle, so
        // lastSmsCode has a value by the next line.
        Screens.answered(); // the code is sent, its toast shown and the countdown started
        assertNotNull(Backend.state().lastSmsCode(PHONE));
        return check;
    }

    /** A bank page of the business type, as the screens open it. */
    private static Activity page(String bizType) {
        // Builds the carrier as the screens do: the backend base URL plus bank/ and the business
        // type, post data "orderNo=none", and title "02"; withDefaults fills in the rest.
        XiaMenPostUrlDataCarrier carrier = new XiaMenPostUrlDataCarrier().setUrl(Backend.get().baseUrl() + "bank/" + bizType)
                .setPostData("orderNo=none".getBytes()).setBizType(bizType).setTitle("02").withDefaults();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlInviteActivity.class)
                .putExtra("js_interface_tag", "depositBankResult").putExtra("post_data", carrier);
        return Screens.start(intent);
    }

    private static WebAppBridge bridge(Activity page) {
        // Screens.find locates the WebView in the page's view tree; a cast failure here would mean
        // another object was registered under that name.
        return (WebAppBridge) shadowOf(Screens.find(page.getWindow().getDecorView(), android.webkit.WebView.class))
                .getJavascriptInterface("depositBankResult");
    }

    /** Taps a view and lets the frame pass (ButterKnife takes one tap per frame). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // 50 ms of clock passes after each click, so the next tap is not dropped.
        Screens.idleFor(50);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The same lookup for a dialog's views, used for the freeze warning's message.
     */
    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
