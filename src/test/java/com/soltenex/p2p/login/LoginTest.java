/*
 * Drives password login through the LoginActivity opened from the bottom bar, with Backend holding
 * users, account statuses and captcha codes. Its static helpers open the login screen, fill the
 * fields, read the latest captcha and toast, and find the visible fragment, and GestureTest and
 * PasswordTest reuse them. The tests check several things: what a successful login stores before
 * the gesture-setting screen, how wrong passwords bring in and enforce the image code, and the
 * refusals for an empty phone, an unknown phone and a locked account.
 */
package com.soltenex.p2p.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.activity.pwd.GesturePwdActivity;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.backend.User;
import com.soltenex.p2p.fragment.AccountFragment;
import com.soltenex.p2p.utils.encrypt.AESEncryptor;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.bottombar.BottomBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Password login from the account tab: the calls it chains, where the user lands, and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "abc12345";

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void passwordLoginFetchesTheAccountsAndLandsOnTheAccountTab() {
        User user = Backend.state().addUser(PHONE, PASSWORD);
        // Status "02" ends up as the lend status and "01" as the borrow status, as the assertions
        // below show.
        Backend.state().setAccountStatus(PHONE, "02", "50");
        Backend.state().setAccountStatus(PHONE, "01", "40");
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        Activity login = openLogin(main);

        type(login, PHONE, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Activity gesture = Screens.followWithin(15000);

        // logon, then the lend status, the borrow assets and status, and the user info, all kept
        assertTrue(gesture instanceof GesturePwdActivity);
        // After a password login the gesture screen opens in set mode.
        assertEquals("set_gesture", gesture.getIntent().getStringExtra("gesture"));
        AppSettings settings = AppSettings.getInstance();
        assertEquals("50", settings.getLendAccountStatus());
        assertEquals("40", settings.getBorrowAccountStatus());
        assertTrue(settings.hasBorrowAccount());
        assertEquals(PHONE, settings.getUserId());
        assertEquals(user.inviteCode, settings.getUserInfo().getInviteCode());
        // The password is kept encrypted with PASSWORD_KEY, and decrypting it with the same key
        // gives back the typed one.
        assertEquals(PASSWORD, AESEncryptor.decryptPassword(AESEncryptor.PASSWORD_KEY, settings.getPasswordLocal()));

        // Skipping the gesture returns to the same MainActivity, on the account tab.
        gesture.findViewById(R.id.tv_not_set).performClick();
        assertTrue(Screens.followWithin(5000) == main);
        Screens.idleFor(500);
        assertTrue(shown(main) instanceof AccountFragment);
    }

    @Test
    public void wrongPasswordsCountDownThenTheImageCodeIsAskedAndChecked() {
        Backend.state().addUser(PHONE, PASSWORD);
        Activity login = openLogin(Screens.launchUntil(MainActivity.class, 20000, null));
        View codeRow = login.findViewById(R.id.login_image_code_layout);
        // The image code row stays hidden until a login has failed.
        assertEquals(View.GONE, codeRow.getVisibility());

        type(login, PHONE, "wrong123");
        login.findViewById(R.id.btn_login).performClick();
        // waitFor polls the latest toast for up to 10 s; the first wrong password leaves four
        // chances and shows the code row.
        assertTrue(Screens.waitFor(() -> "密码错误，您还有4次机会".equals(toast()), 10000));
        assertEquals(View.VISIBLE, codeRow.getVisibility());
        // With null as the earlier value, any captcha issued so far passes.
        String picture = captchaAfter(null);

        type(login, PHONE, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // The correct password without an image code is refused at once, checked after toast's
        // short idle only.
        assertEquals("请输入图形验证码", toast());

        ((EditText) login.findViewById(R.id.login_image_code_edt)).setText("abcd");
        login.findViewById(R.id.btn_login).performClick();
        // "abcd" is taken as a wrong code.
        assertTrue(Screens.waitFor(() -> "图形验证码错误".equals(toast()), 10000));

        // a new picture comes with the refusal
        ((EditText) login.findViewById(R.id.login_image_code_edt)).setText(captchaAfter(picture));
        // captchaAfter(picture) fails unless a new captcha object was issued after the refusal,
        // and its code is what gets typed.
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Screens.followWithin(15000) instanceof GesturePwdActivity);
    }

    @Test
    public void anUnknownPhoneAnEmptyPhoneAndALockedAccountAreRefused() {
        Activity login = openLogin(Screens.launchUntil(MainActivity.class, 20000, null));
        type(login, "", PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Screens.idleFor(100);
        // An empty phone gets a message after a 100 ms idle.
        assertEquals("请输入手机号码", toast());

        type(login, PHONE, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // The phone has no user yet, so the backend refuses it as unregistered.
        assertTrue(Screens.waitFor(() -> "该手机号尚未注册".equals(toast()), 10000));

        // The user is added only now and marked locked; the correct password is still in the
        // fields.
        Backend.state().addUser(PHONE, PASSWORD).locked = true;
        ((EditText) login.findViewById(R.id.login_image_code_edt)).setText(captchaAfter(null));
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Screens.waitFor(() -> toast() != null && toast().startsWith("密码错误次数过多"), 10000));
        // An empty user id shows the refused logins stored no user.
        assertEquals("", AppSettings.getInstance().getUserId());
    }

    static Activity openLogin(MainActivity main) {
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(2).performClick();
        Activity login = Screens.followWithin(5000);
        assertTrue(login instanceof LoginActivity);
        // The extra value is "main_teb", as spelled.
        assertEquals("main_teb", login.getIntent().getStringExtra("from_type"));
        return login;
    }

    /**
     * Only overwrites both fields; the caller clicks the login button.
     */
    static void type(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_phone_edt)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password_edt)).setText(password);
    }

    /**
     * Once the app has handled its replies, the code of the captcha picture the stand-in served it, a new one after
     * the one it gave before (compared as the same String object, so a new picture with an equal code counts too).
     */
    static String captchaAfter(String before) {
        // Waits for pending replies so lastCaptcha reflects what the app was served.
        Screens.answered();
        assertTrue(Backend.state().lastCaptcha() != before);
        return Backend.state().lastCaptcha();
    }

    static String toast() {
        // Idles 10 ms so a toast posted by the click is shown; Robolectric returns null when no
        // toast has appeared.
        Screens.idleFor(10);
        return ShadowToast.getTextOfLatestToast();
    }

    static Fragment shown(MainActivity main) {
        // Returns the first visible fragment in the manager's list, or null when none is visible.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
