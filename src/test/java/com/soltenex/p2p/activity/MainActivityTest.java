/*
 * Tests the main screen under Robolectric: the home tab filled from the backend, the update
 * check's dot and dialog for the version the backend reports, leaving with back pressed twice, and
 * a push intent opening its page once. Each test sets the backend's version before launching and
 * reads the outcome through updateDot, the second child of the third bottom bar item, and
 * updateDialog. setUp clears sticky EventBus events so that none carries over from one test to the
 * next.
 */
package com.soltenex.p2p.activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.utils.event.entity.ShareData;
import com.soltenex.p2p.view.bottombar.BottomBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main screen: the launch with live data, the update check, back twice, a push to open. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void theLaunchShowsTheHomeTabFilledFromTheBackend() {
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        assertTrue(Screens.waitFor(() -> Screens.texts(main).contains("新手专享30天"), 10000));
        List<String> texts = Screens.texts(main);
        assertTrue(texts.contains("关于系统升级维护的公告"));
        assertTrue(texts.contains("剩62000元"));
        assertTrue(texts.contains("稳盈6月期"));
        // The backend's version is this one: no dot, no dialog.
        Screens.answered();
        assertFalse(updateDot(main).isShown());
        assertNull(updateDialog(main));
    }

    @Test
    public void aForcedUpdateShowsTheDotAndADialogThatOnlyLetsTheUserQuit() {
        // Sets the backend's version, a second value "10" and a release note. The dialog must show
        // that note and offer only 退出 on its cancel button.
        Backend.state().setVersion("2.6.0", "10", "1. 全新首页");
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        assertTrue(Screens.waitFor(() -> updateDialog(main) != null, 10000));
        assertTrue(updateDot(main).isShown());
        View dialog = updateDialog(main).getDialog().getWindow().getDecorView();
        assertEquals("1. 全新首页", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        Button quit = dialog.findViewById(R.id.update_cancel);
        assertEquals("退出", quit.getText().toString());

        // Quitting finishes the main activity and starts an intent in the home category, which
        // leaves the app.
        quit.performClick();
        assertTrue(main.isFinishing());
        assertTrue(Screens.nextStarted().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void anOptionalUpdateIsOfferedOncePerVersion() {
        Backend.state().setVersion("2.6.0", "20", "优化体验");
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        assertTrue(Screens.waitFor(() -> updateDialog(main) != null, 10000));
        assertTrue(updateDot(main).isShown());
        Button notNow = updateDialog(main).getDialog().getWindow().getDecorView().findViewById(R.id.update_cancel);
        assertEquals("暂不更新", notNow.getText().toString());
        notNow.performClick();
        // The dismissal counts as done once the fragment's dialog is no longer showing.
        assertTrue(Screens.waitFor(() -> updateDialog(main) == null, 5000));

        // Back to the app: the same version is not offered again, the dot stays.
        Screens.launchUntil(MainActivity.class, 20000, null);
        Screens.answered();
        assertNull(updateDialog(main));
        assertTrue(updateDot(main).isShown());

        Backend.state().setVersion("2.7.0", "20", "新功能");
        Screens.launchUntil(MainActivity.class, 20000, null);
        assertTrue(Screens.waitFor(() -> updateDialog(main) != null, 10000));
    }

    @Test
    public void aNewerSilentVersionShowsOnlyTheDot() {
        // Version 2.5.6 brings neither the dot nor the dialog. Version 2.6.0 with the second value
        // "30" brings only the dot.
        Backend.state().setVersion("2.5.6", "10", "");
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        Screens.answered();
        assertNull(updateDialog(main));
        assertFalse(updateDot(main).isShown());

        Backend.state().setVersion("2.6.0", "30", "");
        Screens.launchUntil(MainActivity.class, 20000, null);
        assertTrue(Screens.waitFor(() -> updateDot(main).isShown(), 10000));
        assertNull(updateDialog(main));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws InterruptedException {
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        // An open filter panel takes the first back.
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(1).performClick();
        Screens.idleFor(100);
        View tab = main.getSupportFragmentManager().findFragmentByTag("InvestListFragment").getView();
        tab.findViewById(R.id.rightbtn).performClick();
        assertTrue(tab.findViewById(R.id.layout_lay).isShown());
        main.onBackPressed();
        assertFalse(tab.findViewById(R.id.layout_lay).isShown());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The next press only shows the exit toast. After sleeping 2.1 s, past the two-second
        // window in the test's name, another press shows a second toast instead of leaving.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // A press within the window after a toast finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aPushOpensItsPageOnce() {
        // The push is the launch intent with extras for a web URL and a title, started after the
        // app is already running.
        Intent push = Screens.launchIntent();
        push.putExtra("web_url", Backend.state().absolute("h5/page/activity/safety.html"));
        push.putExtra("title", "资金安全保障");
        Screens.launchUntil(MainActivity.class, 20000, null);
        Screens.start(push);
        int[] pages = {0};
        // Follows the splash to the main screen and counts the pages the push opens.
        Callable<Boolean> follow = () -> {
            Screens.idleFor(100);
            Intent next;
            while ((next = Screens.nextStarted()) != null) {
                if (HtmlInviteActivity.class.getName().equals(next.getComponent().getClassName())) {
                    pages[0]++;
                    assertEquals("资金安全保障", next.getStringExtra("title"));
                } else {
                    Screens.start(next);
                }
            }
            return pages[0] > 0;
        };
        assertTrue(Screens.waitFor(follow, 20000));
        // Ten more polls with a zero timeout give any duplicate page a chance to open. The count
        // must stay at 1, and no sticky ShareData may remain.
        for (int i = 0; i < 10; i++) {
            Screens.waitFor(follow, 0);
        }
        assertEquals(1, pages[0]);
        assertNull(EventBus.getDefault().getStickyEvent(ShareData.class));
    }

    private static View updateDot(MainActivity main) {
        return ((ViewGroup) ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(2)).getChildAt(1);
    }

    private static DialogFragment updateDialog(MainActivity main) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("update_dialog");
        // Returning null unless the dialog exists and is showing lets tests wait for both its
        // appearance and its dismissal.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }
}
