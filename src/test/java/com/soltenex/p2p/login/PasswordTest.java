/*
 * Runs the forgotten-password flow and the password change from account settings against Backend,
 * filling fields through RegisterTest.text and reusing LoginTest's helpers. In the first test,
 * step one takes the phone, image code and SMS code and leads straight to step three, where the
 * new password is set. Step two is tested on its own by starting it with its extras. Each test
 * checks the result in the app and in the backend: the new password logs in, a refused request
 * sends no SMS, or the stored password is replaced.
 */
package com.soltenex.p2p.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.common.ResultSuccessActivity;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.activity.pwd.GesturePwdActivity;
import com.soltenex.p2p.activity.pwd.loginpwd.ForgetLoginPwdStepOneActivity;
import com.soltenex.p2p.activity.pwd.loginpwd.ForgetLoginPwdStepThreeActivity;
import com.soltenex.p2p.activity.pwd.loginpwd.ForgetLoginPwdStepTwoActivity;
import com.soltenex.p2p.activity.pwd.loginpwd.ModifyLoginPasswordActivity;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.utils.prefs.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forgotten login password (steps one, two and three) and the change of the login password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private static final String PHONE = "13500000005";
    private static final String PASSWORD = "abc12345";
    private static final String NEW_PASSWORD = "new12345";

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCodeAndTheNewOneLogsIn() {
        Backend.state().addUser(PHONE, PASSWORD);
        Activity login = LoginTest.openLogin(Screens.launchUntil(MainActivity.class, 20000, null));
        login.findViewById(R.id.login_forget_password_tv).performClick();
        Activity one = Screens.followWithin(5000);
        assertTrue(one instanceof ForgetLoginPwdStepOneActivity);
        // Waits for step one's captcha request so lastCaptcha holds the code this screen was
        // served.
        Screens.answered();

        RegisterTest.text(one, R.id.forget_loginpwd_phone_edt, PHONE);
        RegisterTest.text(one, R.id.forget_loginpwd_imgCode_edit, Backend.state().lastCaptcha());
        one.findViewById(R.id.forget_loginpwd_getSms).performClick();
        // The countDownTimer field is set only once the SMS request has gone through, so the test
        // polls for it.
        assertTrue(Screens.waitFor(() -> ReflectionHelpers.getField(one, "countDownTimer") != null, 10000));
        // the countdown runs out and the code is sent again: one countdown runs, the old one stays stopped
        CountDownTimer first = ReflectionHelpers.getField(one, "countDownTimer");
        // invokeFinish runs the timer's finish as if the countdown had run out, re-enabling the
        // send button.
        shadowOf(first).invokeFinish();
        one.findViewById(R.id.forget_loginpwd_getSms).performClick();
        // A different timer object shows the second send created a new countdown.
        assertTrue(Screens.waitFor(() -> ReflectionHelpers.getField(one, "countDownTimer") != first, 10000));
        CountDownTimer second = ReflectionHelpers.getField(one, "countDownTimer");
        assertFalse(shadowOf(first).hasStarted());
        assertTrue(shadowOf(second).hasStarted());

        // lastSmsCode gives the most recent code sent to this phone.
        RegisterTest.text(one, R.id.forget_loginpwd_smsCode_eidt, Backend.state().lastSmsCode(PHONE));
        one.findViewById(R.id.forget_loginpwd_next_btn).performClick();
        // Step one leads straight to step three here, skipping step two.
        Activity three = Screens.followWithin(10000);
        assertTrue(three instanceof ForgetLoginPwdStepThreeActivity);
        RegisterTest.text(three, R.id.forget_loginpwd_newPwd_edt, NEW_PASSWORD);
        // A confirmation differing from the new password is refused with a toast, and the screen
        // stays.
        RegisterTest.text(three, R.id.forget_loginpwd_newPwdConfirm_edt, "new54321");
        three.findViewById(R.id.forget_loginpwd_submit_btn).performClick();
        assertEquals("两次输入的密码不一致", LoginTest.toast());
        RegisterTest.text(three, R.id.forget_loginpwd_newPwdConfirm_edt, NEW_PASSWORD);
        three.findViewById(R.id.forget_loginpwd_submit_btn).performClick();

        Activity done = Screens.followWithin(10000);
        assertTrue(done instanceof ResultSuccessActivity);
        assertEquals("登录密码重置成功，请使用新密码登录", ((TextView) done.findViewById(R.id.tv_msg)).getText().toString());
        done.findViewById(R.id.btn_sure).performClick();
        // Confirming finishes the result screen, leaving the login screen opened at the start.
        assertTrue(done.isFinishing());

        // The same LoginActivity instance is reused for the login with the new password.
        LoginTest.type(login, PHONE, NEW_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Screens.followWithin(15000) instanceof GesturePwdActivity);
        assertEquals(PHONE, AppSettings.getInstance().getUserId());
    }

    @Test
    public void aWrongSmsCodeAndAnUnregisteredPhoneAreRefused() {
        Backend.state().addUser(PHONE, PASSWORD);
        Activity login = LoginTest.openLogin(Screens.launchUntil(MainActivity.class, 20000, null));
        login.findViewById(R.id.login_forget_password_tv).performClick();
        Activity one = Screens.followWithin(5000);
        Screens.answered();

        RegisterTest.text(one, R.id.forget_loginpwd_phone_edt, PHONE);
        RegisterTest.text(one, R.id.forget_loginpwd_imgCode_edit, Backend.state().lastCaptcha());
        one.findViewById(R.id.forget_loginpwd_getSms).performClick();
        Screens.answered();
        // Picks a code that differs from the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        String wrong = Backend.state().lastSmsCode(PHONE).equals("000000") ? "111111" : "000000";
        RegisterTest.text(one, R.id.forget_loginpwd_smsCode_eidt, wrong);
        one.findViewById(R.id.forget_loginpwd_next_btn).performClick();
        assertTrue(Screens.waitFor(() -> "短信验证码错误或已失效".equals(LoginTest.toast()), 10000));

        // The image code field keeps its earlier value; only the phone changes to an unregistered
        // one.
        RegisterTest.text(one, R.id.forget_loginpwd_phone_edt, "13500000009");
        one.findViewById(R.id.forget_loginpwd_getSms).performClick();
        assertTrue(Screens.waitFor(() -> "该手机号尚未注册".equals(LoginTest.toast()), 10000));
        // Only the first request sent an SMS; the wrong code and the unregistered phone added
        // none.
        assertEquals(1, Backend.state().sentSms().size());
        // No screen was started by either refusal.
        assertEquals(null, Screens.nextStarted());
    }

    @Test
    public void stepTwoStartedWithItsExtrasResendsTheCodeAndChecksIt() {
        Backend.state().addUser(PHONE, PASSWORD);
        // Issues a captcha directly, as no step-one screen runs in this test.
        String captcha = Backend.state().issueCaptcha(null);
        // Step two reads the phone, the image code and from_type from these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetLoginPwdStepTwoActivity.class)
                .putExtra("phone", PHONE).putExtra("imageCode", captcha).putExtra("from_type", "ModifyLoginPasswordActivity");
        Activity two = Screens.start(intent);
        // The tip shows the phone with its middle four digits masked.
        assertEquals("验证码已发送至135****0005", ((TextView) two.findViewById(R.id.forget_loginpwd_sendMsg_tip)).getText().toString());

        // Requests the code again; answered waits for the reply so lastSmsCode is the new code.
        two.findViewById(R.id.forget_loginpwd_sendMsg_txt).performClick();
        Screens.answered();
        RegisterTest.text(two, R.id.forget_loginpwd_checkCode, Backend.state().lastSmsCode(PHONE));
        two.findViewById(R.id.forget_loginpwd_next_btn).performClick();
        Activity three = Screens.followWithin(10000);
        assertTrue(three instanceof ForgetLoginPwdStepThreeActivity);
        // Step three receives the checked SMS code as "checkcode" and the unchanged from_type.
        assertEquals(Backend.state().lastSmsCode(PHONE), three.getIntent().getStringExtra("checkcode"));
        assertEquals("ModifyLoginPasswordActivity", three.getIntent().getStringExtra("from_type"));
    }

    @Test
    public void changingThePasswordLogsTheUserOutAndAWrongOldOneIsRefused() {
        Backend.state().addUser(PHONE, PASSWORD);
        // Starts already logged in on MainActivity, without going through the login screen.
        MainActivity main = Screens.login(PHONE, PASSWORD);
        main.findViewById(R.id.account_title_setting).performClick();
        Activity settings = Screens.followWithin(5000);
        settings.findViewById(R.id.accountSetting_loginPwd).performClick();
        Activity modify = Screens.followWithin(5000);
        assertTrue(modify instanceof ModifyLoginPasswordActivity);

        // "old12345" differs from PASSWORD, so the backend refuses the change.
        RegisterTest.text(modify, R.id.modify_loginpwd_oldLoginpwd, "old12345");
        RegisterTest.text(modify, R.id.modify_loginpwd_newLoginpwd, NEW_PASSWORD);
        RegisterTest.text(modify, R.id.modify__loginpwd_newPwdConfirm, NEW_PASSWORD);
        modify.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.waitFor(() -> "原登录密码错误".equals(LoginTest.toast()), 10000));

        RegisterTest.text(modify, R.id.modify_loginpwd_oldLoginpwd, PASSWORD);
        modify.findViewById(R.id.btn_submit).performClick();
        Activity done = Screens.followWithin(10000);
        assertTrue(done instanceof ResultSuccessActivity);
        done.findViewById(R.id.btn_sure).performClick();
        Activity login = Screens.followWithin(5000);
        assertTrue(login instanceof LoginActivity);
        // After the change the user is logged out (empty user id), and the backend holds the new
        // password.
        assertEquals("", AppSettings.getInstance().getUserId());
        assertEquals(NEW_PASSWORD, Backend.state().user(PHONE).password);
    }
}
