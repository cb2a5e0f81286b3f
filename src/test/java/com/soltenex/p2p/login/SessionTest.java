/*
 * Checks how a session ends under Robolectric, both by a user-chosen logout from the settings
 * screen and by a session the backend marks expired, which shows up once the account tab loads
 * again. setUp adds a user for PHONE and each test logs in through Screens. The helpers find a
 * dialog by its message text and tap its OK button. Where the expiry dialog leads depends on
 * whether a gesture was saved.
 */
package com.soltenex.p2p.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.account.AccountSettingActivity;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.activity.pwd.GesturePwdActivity;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.fragment.HomeFragment;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.bottombar.BottomBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Logout from the settings screen, and a session that expired on the server. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Taken from GestureTest so that the account added in setUp and expired in expireAndConfirm is
     * the same number the gesture test helper works with.
     */
    private static final String PHONE = GestureTest.PHONE;
    private static final String PASSWORD = "abc12345";

    @Before
    public void setUp() {
        Screens.reset();
        // Added after the reset and before every test, so Screens.login finds the account.
        Backend.state().addUser(PHONE, PASSWORD);
    }

    @Test
    public void logoutClearsTheSettingsAndTheAccountTabAsksForALoginAgain() {
        MainActivity main = Screens.login(PHONE, PASSWORD);
        main.findViewById(R.id.account_title_setting).performClick();
        Activity settings = Screens.followWithin(5000);
        assertTrue(settings instanceof AccountSettingActivity);
        // the account tab and the settings screen have loaded
        Screens.answered();
        settings.findViewById(R.id.accountSetting_logout).performClick();
        // The confirm dialog is looked up by its message; if none is showing, shown returns null
        // and this click throws NullPointerException.
        shown("确定要退出登录吗？").findViewById(R.id.btn_ok).performClick();

        // After logout the settings screen finishes and focus goes back to the same main instance.
        assertEquals(main, Screens.followWithin(5000));
        assertTrue(settings.isFinishing());
        Screens.idleFor(500);
        assertTrue(LoginTest.shown(main) instanceof HomeFragment);
        // Logout blanks the stored user id and user info to empty strings, not to null.
        assertEquals("", AppSettings.getInstance().getUserId());
        assertEquals("", AppSettings.getInstance().getUserInfoJson());
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(2).performClick();
        // Item 2 of the bottom bar is the account tab; without a login, tapping it starts
        // LoginActivity instead of showing the tab.
        Screens.idleFor(100);
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionShowsTheDialogWhoseButtonOpensTheLogin() {
        MainActivity main = Screens.login(PHONE, PASSWORD);
        Intent next = expireAndConfirm(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The from_type extra tells the login screen that it was opened by a timeout.
        assertEquals("login_time_out", next.getStringExtra("from_type"));
        assertEquals("", AppSettings.getInstance().getUserId());
    }

    @Test
    public void withASavedGestureTheDialogOpensTheGestureLogin() {
        MainActivity main = GestureTest.loginAndSetGesture();
        Intent next = expireAndConfirm(main);
        assertEquals(GesturePwdActivity.class.getName(), next.getComponent().getClassName());
        // With a gesture saved, the dialog leads to the gesture screen in login mode instead of to
        // the password login.
        assertEquals("login_with_gesture", next.getStringExtra("gesture"));
        assertEquals("login_time_out", next.getStringExtra("from_type"));
    }

    /** Ends the user's server sessions, goes to the home tab and back to the account tab, and taps the dialog's button. */
    private static Intent expireAndConfirm(MainActivity main) {
        Backend.state().expireSessions(PHONE);
        BottomBar bar = main.findViewById(R.id.bottomBar);
        // Moving to the home tab and back makes the account tab load again, and that load meets
        // the expired session.
        bar.getItem(0).performClick();
        Screens.idleFor(100);
        bar.getItem(2).performClick();
        Dialog[] dialog = new Dialog[1];
        // The one-slot array lets the lambda hand out the dialog it found; the condition both
        // stores the dialog and tests it.
        assertTrue(Screens.waitFor(() -> (dialog[0] = shown("您的登录已过期，请重新登录")) != null, 10000));
        dialog[0].findViewById(R.id.btn_ok).performClick();
        return Screens.nextStarted();
    }

    /** The showing dialog with this message, or null. */
    private static Dialog shown(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.tv_msg);
            // A dialog that lacks tv_msg, or one already dismissed, is skipped; the first match in
            // ShadowDialog's list is returned.
            if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }
}
