package com.soltenex.p2p.account;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.account.AccountSettingActivity;
import com.soltenex.p2p.activity.account.phonenum.ChangePhoneNumberActivity;
import com.soltenex.p2p.activity.account.phonenum.GetSmsModifyMobileActivity;
import com.soltenex.p2p.activity.account.phonenum.SetNewPhoneNumberActivity;
import com.soltenex.p2p.activity.account.phonenum.UseIdCardModityActivity;
import com.soltenex.p2p.activity.account.share.SignShareActivity;
import com.soltenex.p2p.activity.account.share.SignSuccessAct;
import com.soltenex.p2p.activity.account.sign.SignLoanActivity;
import com.soltenex.p2p.activity.account.sign.SignProtoActivity;
import com.soltenex.p2p.activity.common.ResultSuccessActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.backend.Account;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.backend.LoanApply;
import com.soltenex.p2p.backend.User;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.jsbridge.WebAppBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Arrays;

import static com.soltenex.p2p.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the login phone, the invite-rebate agreement and the online signing of loans. */
@RunWith(RobolectricTestRunner.class)
public class AccountServicesTest {

    /**
     * The old phone is AccountSteps.PHONE; the masks 138****1111 and 139****3333 come from these
     * two numbers.
     */
    private static final String NEW_PHONE = "13900003333";

    @Before
    public void setUp() {
        // Each test runs from a reset state and seeds its own user.
        Screens.reset();
    }

    @Test
    public void theLoginPhoneIsChangedWithTheOldPhonesCodeAndTheUserLogsInWithTheNewOne() {
        readyUser();
        MainActivity main = login();
        Activity info = open(main, R.id.account_title_phone);
        // The real name and masked ID show that the info screen has loaded before the phone row is
        // opened.
        waitForText(info, "张三 (1101**********1234)");
        Activity change = open(info, R.id.accountInfo_phoneNumber_linear);
        assertEquals(ChangePhoneNumberActivity.class, change.getClass());
        Activity oldPhone = open(change, R.id.sms_modifty_phone_number);
        assertEquals(GetSmsModifyMobileActivity.class, oldPhone.getClass());
        // Only the first three and last four digits of the old phone are shown.
        assertEquals("138****1111", text(oldPhone, R.id.old_phone_number));
        tap(oldPhone, R.id.get_sms_code);
        waitForToast("验证码已发送，请注意查收");
        setText(oldPhone, R.id.enter_sms_code, smsCode(PHONE));
        Activity newPhone = open(oldPhone, R.id.btn_next);
        assertEquals(SetNewPhoneNumberActivity.class, newPhone.getClass());

        setText(newPhone, R.id.enter_phone_number, NEW_PHONE);
        tap(newPhone, R.id.get_sms_code);
        waitForToast("验证码已发送，请注意查收");
        // The second code is sent to the new number; a code for the old phone would not match
        // here.
        setText(newPhone, R.id.enter_sms_code, smsCode(NEW_PHONE));
        tap(newPhone, R.id.btn_sure);
        // The success dialog's OK leads to a start with position 2, the account tab index.
        assertTrue(textsOf(dialog()).contains("手机号修改成功"));
        tapInDialog(R.id.btn_ok);
        assertEquals(2, Screens.nextStarted().getIntExtra("position", -1));
        assertNull(Backend.state().user(PHONE));
        assertEquals(NEW_PHONE, Backend.state().user(NEW_PHONE).phone);

        Activity settings = open(main, R.id.account_title_setting);
        assertEquals(AccountSettingActivity.class, settings.getClass());
        tap(settings, R.id.accountSetting_logout);
        tapInDialog(R.id.btn_ok);
        // Logout asks for a confirm and then starts a screen, which is taken up before logging in
        // again.
        Screens.followWithin(5000);
        MainActivity again = Screens.login(NEW_PHONE, PASSWORD);
        // The account tab of the new session shows the new phone masked.
        waitForText(again, "139****3333");
    }

    @Test
    public void byNameAndIdTheServerChecksTheRealNameAndTheFormsCheckTheirInputs() {
        readyUser();
        MainActivity main = login();
        Activity change = open(open(main, R.id.account_title_phone), R.id.accountInfo_phoneNumber_linear);
        Activity byId = open(change, R.id.id_card_modifty_phone_number);
        assertEquals(UseIdCardModityActivity.class, byId.getClass());
        // Each row holds a name, an ID number and the expected toast. A one-character name, and an
        // ID cut from 18 to 14 characters, fail the format checks.
        String[][] cases = {{"", "110101199001011234", "请输入真实姓名"}, {"张", "110101199001011234", "姓名格式不正确"},
                {"张三", "", "请输入身份证号码"}, {"张三", "11010119900101", "身份证号码格式不正确"}};
        for (String[] form : cases) {
            setText(byId, R.id.enter_real_name, form[0]);
            setText(byId, R.id.enter_card_number, form[1]);
            tap(byId, R.id.btn_next);
            waitForToast(form[2]);
        }
        setText(byId, R.id.enter_real_name, "张三");
        // This ID passes the format check but differs from the seeded certNo (it ends 9999 instead
        // of 1234), so only the server can refuse it.
        setText(byId, R.id.enter_card_number, "110101199001019999");
        Activity newPhone = open(byId, R.id.btn_next);

        // The new-phone checks run on the send-code tap: an empty number, a 10-digit one and one
        // starting with 2 are each refused.
        String[][] phones = {{"", "请输入新手机号"}, {"1390000333", "新手机号格式不正确"}, {"23900003333", "新手机号格式不正确"}};
        for (String[] form : phones) {
            setText(newPhone, R.id.enter_phone_number, form[0]);
            tap(newPhone, R.id.get_sms_code);
            waitForToast(form[1]);
        }
        setText(newPhone, R.id.enter_phone_number, NEW_PHONE);
        // A five-character code is refused before any request is made, so no code has been sent
        // yet at this point.
        setText(newPhone, R.id.enter_sms_code, "12345");
        tap(newPhone, R.id.btn_sure);
        waitForToast("验证码格式不正确");
        tap(newPhone, R.id.get_sms_code);
        waitForToast("验证码已发送，请注意查收");
        setText(newPhone, R.id.enter_sms_code, smsCode(NEW_PHONE));
        tap(newPhone, R.id.btn_sure);
        // The server compares name and ID with the real-name record only at confirm, after the
        // code was accepted.
        waitForToast("姓名或身份证号与实名信息不符");
        // The refusal changes nothing: the user stays under the old phone and the new phone has no
        // user.
        assertTrue(Backend.state().user(PHONE) != null && Backend.state().user(NEW_PHONE) == null);
    }

    @Test
    public void theInviteRebateAgreementIsSignedWithAnSmsCode() {
        User user = readyUser();
        MainActivity main = login();
        Activity invite = open(main, R.id.account_inviteFriends);
        assertEquals(HtmlInviteActivity.class, invite.getClass());
        // The invite WebView registers a JavaScript interface named invite; calling toSigned on it
        // does what the page's script would do.
        Object page = shadowOf(Screens.find(invite.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("invite");
        ((WebAppBridge) page).toSigned();
        Activity sign = follow(SignShareActivity.class);
        assertEquals("138****1111", text(sign, R.id.sign_share_phone_tv));

        tap(sign, R.id.sign_share_join_btn);
        // The checks run in order: the agreement box first, then the SMS code.
        assertEquals("请先阅读并同意相关协议", text(sign, R.id.sign_share_error_tv));
        ((CheckBox) sign.findViewById(R.id.sign_share_check)).setChecked(true);
        tap(sign, R.id.sign_share_join_btn);
        assertEquals("请输入短信验证码", text(sign, R.id.sign_share_error_tv));
        tap(sign, R.id.sign_share_get_code_tv);
        waitForText(sign, "验证码已发送至138****1111");
        // Whichever code was sent, the other of 000000 and 111111 is typed, so the code is always
        // wrong.
        setText(sign, R.id.sign_share_code_et, "000000".equals(Backend.state().lastSmsCode(PHONE)) ? "111111" : "000000");
        tap(sign, R.id.sign_share_join_btn);
        waitForText(sign, "短信验证码错误");

        setText(sign, R.id.sign_share_code_et, Backend.state().lastSmsCode(PHONE));
        tap(sign, R.id.sign_share_join_btn);
        Activity done = follow(SignSuccessAct.class);
        assertEquals("1", user.signFlag);
        done.onBackPressed();
        // Back on the success screen finishes it with a result. Handing that result to the sign
        // screen makes it finish with RESULT_OK too.
        shadowOf(sign).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        assertTrue(sign.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
    }

    @Test
    public void aLoanWaitingIsSignedAfterItsContractsAreReadAndAgreed() {
        User user = readyUser();
        // LA001 is unsigned and LA000 signed, so the list shows both the signed label and the sign
        // button.
        user.loanApplies.add(loan("LA001", "经营周转借款", false));
        user.loanApplies.add(loan("LA000", "装修借款", true));
        MainActivity main = login();
        Activity loans = open(main, R.id.account_onLine_signing);
        assertEquals(SignLoanActivity.class, loans.getClass());
        // The loan helper gives each apply an amount of 50000, 12 periods and a 0.5 fee rate,
        // which the list shows as 50000.00, 12 months and 0.5%.
        waitForText(loans, "经营周转借款", "装修借款", "已签约", "在线签约", "50000.00", "12个月", "0.5%");

        // row climbs from the name's text to the list row, so the sign button of that apply is
        // tapped.
        Activity contracts = open(row(loans, "经营周转借款"), R.id.btn_sign);
        assertEquals(SignProtoActivity.class, contracts.getClass());
        waitForText(contracts, "借款协议》");
        Activity contract = openRow(contracts, "借款协议》");
        assertEquals(HtmlProtocolActivity.class, contract.getClass());
        // The contract page is loaded by URL with the apply's number, so each apply shows its own
        // agreement.
        assertTrue(contract.getIntent().getStringExtra("web_url").endsWith("loanAgreement.html?applyNo=LA001"));

        contracts.findViewById(R.id.btn_sign).performClick();
        // Signing without the agreement box checked shows an error and starts nothing.
        assertEquals("请先阅读并同意相关协议", text(contracts, R.id.tv_error));
        ((CheckBox) contracts.findViewById(R.id.check_protocal)).setChecked(true);
        contracts.findViewById(R.id.btn_sign).performClick();
        Activity result = follow(ResultSuccessActivity.class);
        assertEquals("线上签章", result.getIntent().getStringExtra("title"));
        assertTrue(user.loanApplies.get(0).signed);
    }

    @Test
    public void anEmptyPageAfterAFullOneEndsTheLoansAndKeepsThemShown() {
        User user = readyUser();
        // Twenty applies fill the first page, so the first pull-up asks for a second page, which
        // comes back empty.
        for (int i = 0; i < 20; i++) {
            user.loanApplies.add(loan("LA1" + i, "借款" + i, false));
        }
        Activity loans = open(login(), R.id.account_onLine_signing);
        waitForText(loans, "借款0");
        pullUp(loans.findViewById(R.id.recyclerview));
        Screens.answered();
        // After the empty page the list part stays visible and is not replaced by an empty view.
        assertEquals(View.VISIBLE, loans.findViewById(R.id.rl_has_data).getVisibility());
        // The request count is taken after the empty page. The second pull-up leaves it unchanged,
        // so the list has stopped paging.
        int calls = Backend.get().server().getRequestCount();
        pullUp(loans.findViewById(R.id.recyclerview));
        Screens.answered();
        assertEquals(calls, Backend.get().server().getRequestCount());
    }

    @Test
    public void aBorrowerWithADepositoryAccountSignsAtTheBank() throws Exception {
        User user = readyUser();
        // A ready borrow account makes signing go through the bank instead of completing on the
        // server.
        Backend.state().setAccountStatus(PHONE, Account.BORROW, Account.READY);
        user.loanApplies.add(loan("LA002", "消费借款", false));
        MainActivity main = login();
        Activity loans = open(main, R.id.account_onLine_signing);
        waitForText(loans, "消费借款");
        Activity contracts = open(row(loans, "消费借款"), R.id.btn_sign);
        waitForText(contracts, "借款协议》");
        ((CheckBox) contracts.findViewById(R.id.check_protocal)).setChecked(true);
        contracts.findViewById(R.id.btn_sign).performClick();
        Activity bank = follow(HtmlInviteActivity.class);
        XiaMenPostUrlDataCarrier form = bank.getIntent().getParcelableExtra("post_data");
        assertEquals(Backend.get().baseUrl() + "bank/signLoan", form.getUrl());
        assertFalse(user.loanApplies.get(0).signed);
        Screens.playBankPage(bank);
        assertTrue(user.loanApplies.get(0).signed);
        assertEquals(2, Screens.nextStarted().getIntExtra("position", -1));
    }

    private static LoanApply loan(String applyNo, String name, boolean signed) {
        // Every apply made here has amount 50000, rate 9.6, 12 periods and a 0.5 fee rate; only
        // the number, name and signed flag vary.
        LoanApply apply = new LoanApply(applyNo, name, new BigDecimal("50000"), "9.6", 12);
        apply.paymentName = "等额本息";
        apply.pfRate = "0.5";
        apply.signed = signed;
        return apply;
    }
}
