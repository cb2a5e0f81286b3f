/*
 * Runs the gesture-password flows in Robolectric against the in-process Backend, starting from
 * loginAndSetGesture. That helper logs in by password, sets PATTERN and returns the MainActivity
 * left on the account tab. Each test then relaunches or navigates from that state and checks four
 * things: gesture login on the next launch, the lockout after five wrong draws, closing the
 * gesture from settings, and the splash ad page opened behind the gesture screen.
 */
package com.soltenex.p2p.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.account.AccountSettingActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.activity.pwd.GesturePwdActivity;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.fragment.AccountFragment;
import com.soltenex.p2p.more.SplashPushTest;
import com.soltenex.p2p.utils.CacheManager;
import com.soltenex.p2p.utils.SavedPasswordUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The gesture password: set after login, login with it on the next launch, its try limit, closing it. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    static final String PHONE = "13600000004";
    private static final String PASSWORD = "abc12345";
    /**
     * Gestures.draw maps dot d to cells[d / 3][d % 3], so 0,1,2 is the top row left to right and
     * 5, 8 run down the right column. That makes five dots, above the four-dot minimum.
     */
    private static final int[] PATTERN = {0, 1, 2, 5, 8};

    @Before
    public void setUp() {
        // Reset comes before the user is added, so each test starts with this one registered
        // account.
        Screens.reset();
        Backend.state().addUser(PHONE, PASSWORD);
    }

    @Test
    public void aGestureSetAfterLoginLogsTheUserInOnTheNextLaunch() {
        MainActivity main = loginAndSetGesture();
        assertTrue(SavedPasswordUtils.hasSavedPassword(main));

        // the lend account was opened meanwhile; the gesture login stores the new status as the lend status
        Backend.state().setAccountStatus(PHONE, "02", "50");
        // Relaunches the app and returns the gesture screen, waiting up to 20 s; the last argument
        // is null here, while the close test passes a check for the screens reached.
        Activity gesture = Screens.launchUntil(GesturePwdActivity.class, 20000, null);
        // The "gesture" extra carries the mode: login_with_gesture here, set_gesture after a
        // password login, close_gesture from settings.
        assertEquals("login_with_gesture", gesture.getIntent().getStringExtra("gesture"));
        // The user name is the phone number with its middle four digits masked.
        assertEquals("136****0004", ((TextView) gesture.findViewById(R.id.tv_userName)).getText().toString());
        Gestures.draw(gesture, PATTERN);
        // The correct pattern returns to the same MainActivity instance, not a new one.
        assertEquals(main, Screens.followWithin(15000));
        assertEquals("50", AppSettings.getInstance().getLendAccountStatus());
        // Only the "02" status was set on the backend, so the borrow status stays an empty string.
        assertEquals("", AppSettings.getInstance().getBorrowAccountStatus());
        assertEquals(PHONE, AppSettings.getInstance().getUserId());
    }

    @Test
    public void fiveWrongGesturesSendTheUserToTheLoginScreen() {
        loginAndSetGesture();
        Activity gesture = Screens.launchUntil(GesturePwdActivity.class, 20000, null);
        TextView info = gesture.findViewById(R.id.show_set_info);
        // Each wrong draw lowers the remaining count shown as 5 - i: 4, 3, 2, then 1 left.
        for (int i = 1; i <= 4; i++) {
            // The bottom row and then up to dot 5 makes four dots, long enough to count as a try
            // but different from PATTERN.
            Gestures.draw(gesture, 6, 7, 8, 5);
            assertEquals("手势密码错误，您还可以尝试" + (5 - i) + "次", info.getText().toString());
        }
        Gestures.draw(gesture, 6, 7, 8, 5);
        // nextStarted gives the Intent of the next started activity, so the login screen is
        // checked by class name and extra.
        Intent login = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("login_from_gesture_max_try", false));
        assertTrue(gesture.isFinishing());
    }

    @Test
    public void theSettingsScreenClosesTheGesture() {
        MainActivity main = loginAndSetGesture();
        main.findViewById(R.id.account_title_setting).performClick();
        Activity settings = Screens.followWithin(5000);
        assertTrue(settings instanceof AccountSettingActivity);
        // The switch state is polled for up to 10 s, as the settings screen shows it only after
        // loading.
        assertTrue(Screens.waitFor(() -> settings.findViewById(R.id.accountSetting_gesturePwdSwitch).isSelected(), 10000));

        settings.findViewById(R.id.accountSetting_gesturePwd).performClick();
        Activity close = Screens.followWithin(5000);
        assertEquals("close_gesture", close.getIntent().getStringExtra("gesture"));
        Gestures.draw(close, PATTERN);
        assertTrue(close.isFinishing());
        // Closing the gesture also removes the saved password.
        assertFalse(SavedPasswordUtils.hasSavedPassword(main));
        // After closing, a relaunch must reach MainActivity with no gesture screen on the way.
        Screens.launchUntil(MainActivity.class, 20000, a -> assertFalse(a instanceof GesturePwdActivity));
    }

    @Test
    public void theSplashAdTappedBeforeTheGestureOpensItsPageUnderItsTitle() {
        MainActivity main = loginAndSetGesture();
        CacheManager cache = SplashPushTest.runSplashService(main);
        // The splash service caches the ad model under "splashModel"; the test waits until it
        // appears.
        assertTrue(Screens.waitFor(() -> cache.getAsObject("splashModel") != null, 10000));
        // Leaves the app so the next start is a fresh launch that shows the cached ad.
        Screens.leave();

        Screens.start(Screens.launchIntent()).findViewById(R.id.splash_advertisingImg).performClick();
        assertTrue(Screens.followWithin(5000) instanceof GesturePwdActivity);
        // A one-element array lets the lambda hand the intent out, since a lambda captures only
        // effectively final locals.
        Intent[] opened = new Intent[1];
        assertTrue(Screens.waitFor(() -> (opened[0] = Screens.nextStarted()) != null, 5000));
        Intent page = opened[0];
        assertEquals(HtmlInviteActivity.class.getName(), page.getComponent().getClassName());
        // absolute turns the page path into the full address the backend serves.
        assertEquals(Backend.state().absolute("h5/page/activity/newcomer.html"), page.getStringExtra("web_url"));
        assertEquals("新手福利", page.getStringExtra("title"));
    }

    /** Logs in through the login screen and draws the gesture twice (a wrong second try first); back on the account tab. */
    static MainActivity loginAndSetGesture() {
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        Activity login = LoginTest.openLogin(main);
        LoginTest.type(login, PHONE, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Activity gesture = Screens.followWithin(15000);
        TextView info = gesture.findViewById(R.id.show_set_info);

        // Two dots fall below the four-dot minimum and are refused before any first pattern is
        // kept.
        Gestures.draw(gesture, 0, 1);
        assertEquals("至少连接4个点，请重新绘制", info.getText().toString());
        Gestures.draw(gesture, PATTERN);
        assertEquals("请再次绘制手势密码", info.getText().toString());
        // A second draw of 0,1,2,5 (PATTERN without its last dot) mismatches and resets setting,
        // so PATTERN is drawn twice more.
        Gestures.draw(gesture, 0, 1, 2, 5);
        assertEquals("两次绘制的手势密码不一致，请重新绘制", info.getText().toString());
        Gestures.draw(gesture, PATTERN);
        Gestures.draw(gesture, PATTERN);
        assertEquals("手势密码设置成功", info.getText().toString());
        assertEquals(main, Screens.followWithin(5000));
        // Idles briefly so the account fragment is shown before it is checked.
        Screens.idleFor(500);
        assertTrue(LoginTest.shown(main) instanceof AccountFragment);
        return main;
    }
}
