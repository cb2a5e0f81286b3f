/*
 * Drives the registration screens under Robolectric against the in-process Backend: it types into
 * fields, taps buttons, then checks both what the backend recorded and what AppSettings saved.
 * Each test reads the captcha or SMS code from Backend.state() only after the screen has asked for
 * it. So Screens.answered, or the toast saying the code was sent, must come before that read.
 */
package com.soltenex.p2p.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.newregister.RegisterActivity;
import com.soltenex.p2p.activity.newregister.RegisterCheckCode;
import com.soltenex.p2p.activity.pwd.GesturePwdActivity;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.backend.User;
import com.soltenex.p2p.utils.encrypt.AESEncryptor;
import com.soltenex.p2p.utils.prefs.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Registration from the login screen, and the SMS page that no screen opens (started with its extras). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Used as-is for the new account, and added beforehand in the second test so that the register
     * screen finds it already taken.
     */
    private static final String PHONE = "13900000002";
    private static final String PASSWORD = "abc12345";

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void registrationWithAnInviteCodeLogsInAndTheMainScreenAsksForAGesture() {
        // The inviter is created before the screens open, so its inviteCode exists to type into
        // the referrer field and to compare with the new user's invitedBy at the end.
        User inviter = Backend.state().addUser("13700000003", "xyz98765");
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        Activity login = LoginTest.openLogin(main);
        login.findViewById(R.id.login_register_tv).performClick();
        Activity register = Screens.followWithin(5000);
        assertTrue(register instanceof RegisterActivity);
        Screens.answered();

        text(register, R.id.register_phonenum_edt, PHONE);
        text(register, R.id.register_password_edt, PASSWORD);
        // lastCaptcha is the captcha the register screen fetched while loading, which is why
        // Screens.answered is called before this read.
        text(register, R.id.register_image_code_edt, Backend.state().lastCaptcha());
        register.findViewById(R.id.register_smsCode_getCode).performClick();
        assertTrue(Screens.waitFor(() -> "验证码已发送，请注意查收".equals(LoginTest.toast()), 10000));
        // Read only after the sent toast has appeared, so a code for PHONE has been issued by
        // then.
        text(register, R.id.register_smsCode_edit, Backend.state().lastSmsCode(PHONE));
        text(register, R.id.register_referrer_edt, inviter.inviteCode);
        register.findViewById(R.id.btn_register).performClick();

        // register/finish, then the automatic login; the main screen opens and asks for a gesture
        assertTrue(Screens.waitFor(() -> register.isFinishing(), 15000));
        // Registration finishes the register screen and logs in, so focus returns to the existing
        // main instance, which then opens the gesture screen in set mode.
        assertEquals(main, Screens.followToStopped(5000));
        Activity gesture = Screens.followWithin(5000);
        assertTrue(gesture instanceof GesturePwdActivity);
        assertEquals("set_gesture", gesture.getIntent().getStringExtra("gesture"));
        User user = Backend.state().user(PHONE);
        assertNotNull(user);
        assertEquals(inviter.inviteCode, user.invitedBy);
        // The first record the backend collected must be the register operation; any earlier
        // record in slot 0 would fail this.
        assertEquals("register", Backend.state().collected().get(0).get("operation1"));
        assertEquals(PHONE, AppSettings.getInstance().getUserId());
        // The password is kept locally in encrypted form; decrypting it with PASSWORD_KEY must
        // give back the typed value.
        assertEquals(PASSWORD, AESEncryptor.decryptPassword(AESEncryptor.PASSWORD_KEY, AppSettings.getInstance().getPasswordLocal()));
    }

    @Test
    public void aRegisteredPhoneGetsNoCodeButThePhoneExistsMessage() {
        Backend.state().addUser(PHONE, PASSWORD);
        Activity login = LoginTest.openLogin(Screens.launchUntil(MainActivity.class, 20000, null));
        login.findViewById(R.id.login_register_tv).performClick();
        Activity register = Screens.followWithin(5000);
        Screens.answered();

        // No password is typed, because asking for a code needs only the phone number and the
        // captcha.
        text(register, R.id.register_phonenum_edt, PHONE);
        text(register, R.id.register_image_code_edt, Backend.state().lastCaptcha());
        register.findViewById(R.id.register_smsCode_getCode).performClick();
        assertTrue(Screens.waitFor(() -> "该手机号已注册，请直接登录".equals(LoginTest.toast()), 10000));
        // The empty SMS log shows the request was refused before any code was sent.
        assertTrue(Backend.state().sentSms().isEmpty());
    }

    @Test
    public void theSmsPageStartedWithItsExtrasSendsTheCodeAndRegisters() {
        // The SMS page is started directly, so the captcha it carries is issued here instead of by
        // the register screen; the invite code extra is left empty.
        String captcha = Backend.state().issueCaptcha(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterCheckCode.class)
                .putExtra("captcha", captcha).putExtra("phone", PHONE).putExtra("password", PASSWORD)
                .putExtra("inviteCode", "");
        Activity page = Screens.start(intent);
        Screens.answered(); // the code is sent on entry
        // The page masks the middle four digits: 13900000002 keeps 139 and 0002, giving
        // 139****0002.
        assertEquals("139****0002", ((TextView) page.findViewById(R.id.check_code_phone)).getText().toString());

        page.findViewById(R.id.btn_check).performClick();
        // Tapping check with an empty code field only writes the error text; no screen is started.
        assertEquals("请输入短信验证码", ((TextView) page.findViewById(R.id.check_code_error)).getText().toString());

        text(page, R.id.check_code_edt, Backend.state().lastSmsCode(PHONE));
        page.findViewById(R.id.btn_check).performClick();
        // A correct code registers the user, logs in and opens MainActivity within 15 seconds; the
        // gesture screen follows, as checked last.
        Activity main = Screens.followWithin(15000);
        assertTrue(main instanceof MainActivity);
        assertNotNull(Backend.state().user(PHONE));
        assertEquals(PHONE, AppSettings.getInstance().getUserId());
        assertEquals(PASSWORD, AESEncryptor.decryptPassword(AESEncryptor.PASSWORD_KEY, AppSettings.getInstance().getPasswordLocal()));
        assertTrue(Screens.followWithin(5000) instanceof GesturePwdActivity);
    }

    /**
     * Casts the view to EditText, so an id naming any other widget type throws ClassCastException.
     */
    static void text(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
