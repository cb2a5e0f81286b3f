/*
 * Checks the home tab of MainActivity against projects, notices and banners seeded in
 * Backend.state(). home() launches the activity and waits until the recommendation card and the
 * project list are filled; the tests then tap views and read the intent each tap starts. drain()
 * empties the intents started while loading, so opened() then sees only the one from the tap under
 * test. Other tests edit the backend before launch to change the card, hide a banner, point the
 * app at an unreachable server, or log in a user who gets the once-a-day pop-up.
 */
package com.soltenex.p2p.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.activity.invest.InvestDetailNewActivity;
import com.soltenex.p2p.activity.more.ContactUsActivity;
import com.soltenex.p2p.activity.more.NoticeDetailActivity;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.backend.BackendState;
import com.soltenex.p2p.backend.Project;
import com.soltenex.p2p.config.AppConfig;
import com.soltenex.p2p.utils.CacheManager;
import com.soltenex.p2p.view.bottombar.BottomBar;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home tab (HomeFragment) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void cardListNoticeAndTilesOpenTheirScreens() {
        // The card shows P20240001 with its rate, term, remaining amount and rate bonus, and the
        // notice board shows the latest notice's title.
        MainActivity main = home();
        assertEquals("新手专享30天", text(main, R.id.home_recommendation_name));
        assertEquals("9.0", text(main, R.id.home_recommendation_interest_rate));
        assertEquals("30天", text(main, R.id.home_recommendation_date));
        assertEquals("剩62000元", text(main, R.id.home_recommendation_balance));
        assertEquals("1.0%", text(main, R.id.home_recommendation_interest_rate_hikeText));
        assertEquals("立即出借", text(main, R.id.home_recommendation_at_once));
        assertEquals("关于系统升级维护的公告", text(main, R.id.home_noticeBoard));
        List<String> texts = Screens.texts(main);
        assertTrue(texts.containsAll(Arrays.asList("稳盈3月期", "剩120000/500000元", "安享24月期")));

        drain();
        main.findViewById(R.id.home_recommendation_contentLayout).performClick();
        assertEquals("P20240001", opened(InvestDetailNewActivity.class).getStringExtra("serialNo"));
        main.findViewById(R.id.home_recommendation_at_once).performClick();
        assertEquals("P20240001", opened(InvestDetailNewActivity.class).getStringExtra("serialNo"));

        ListView list = main.findViewById(R.id.home_listView);
        // Child index 2 is list position 2 only while the list shows its first row. The row's name
        // is compared with the backend project named by the started intent's serialNo.
        String rowName = ((TextView) list.getChildAt(2).findViewById(R.id.item_home_project_name)).getText().toString();
        list.performItemClick(list.getChildAt(2), 2, 2);
        String serialNo = opened(InvestDetailNewActivity.class).getStringExtra("serialNo");
        assertEquals(rowName, Backend.state().project(serialNo).projectName);

        main.findViewById(R.id.home_noticeLayout).performClick();
        Intent notice = opened(NoticeDetailActivity.class);
        assertEquals("N1005", notice.getStringExtra("newsId"));
        assertEquals("关于系统升级维护的公告", notice.getStringExtra("title"));

        // The card's title leads to MainActivity with position 1, the bottom bar index that the
        // list tab tests use to show the project list.
        main.findViewById(R.id.home_recommendation_title).performClick();
        assertEquals(1, opened(MainActivity.class).getIntExtra("position", -1));

        // Tiles are tapped by child index in the tile RecyclerView. Tile 0 opens the platform data
        // page as HtmlProtocolActivity, tiles 1 and 2 open HtmlInviteActivity pages (the invite
        // page with js_interface_tag "invite"), and tile 3 opens ContactUsActivity.
        tapTile(main, 0);
        Intent platform = opened(HtmlProtocolActivity.class);
        assertEquals(AppConfig.ABOUT_US_URL, platform.getStringExtra("web_url"));
        assertEquals("平台数据", platform.getStringExtra("title"));
        tapTile(main, 1);
        assertEquals(AppConfig.RISK_URL, opened(HtmlInviteActivity.class).getStringExtra("web_url"));
        tapTile(main, 2);
        Intent invite = opened(HtmlInviteActivity.class);
        assertEquals(AppConfig.APP_REBATE_URL, invite.getStringExtra("web_url"));
        assertEquals("invite", invite.getStringExtra("js_interface_tag"));
        tapTile(main, 3);
        opened(ContactUsActivity.class);
    }

    @Test
    public void cardButtonFollowsTheLeadingProjectsStatus() {
        // Every project except P20240004 gets a zero remaining amount. The card then shows that
        // project with the not-yet-on-sale button text and its status image.
        BackendState state = Backend.state();
        for (Project project : state.projects()) {
            if (!"P20240004".equals(project.projectId)) {
                project.remainAmount = BigDecimal.ZERO;
            }
        }
        MainActivity main = home();
        assertEquals("安享12月期", text(main, R.id.home_recommendation_name));
        assertEquals("即将发售", text(main, R.id.home_recommendation_at_once));
        assertTrue(main.findViewById(R.id.home_recommendation_statusImg).isShown());

        // Marking the project FULL only shows after the home tab reloads, which switching to item
        // 1 and back to item 0 brings about. The button text then changes and the status image
        // hides.
        state.project("P20240004").projectStatus = Project.FULL;
        BottomBar bar = main.findViewById(R.id.bottomBar);
        bar.getItem(1).performClick();
        bar.getItem(0).performClick();
        assertTrue(Screens.waitFor(() -> "已满标,无法出借".equals(text(main, R.id.home_recommendation_at_once)), 10000));
        assertFalse(main.findViewById(R.id.home_recommendation_statusImg).isShown());
    }

    @Test
    public void aVipPeriodWhoseEndHasPassedLoadsTheCardOnce() {
        // The server still flags the VIP period, but its end time lies before the server time.
        for (Project project : Backend.state().projects()) {
            // Every project carries ownFlag "Y", so the card's project is flagged whichever one
            // leads.
            project.ownFlag = "Y";
        }
        home();
        Screens.answered(); // a reload on every reply would keep the calls going
    }

    @Test
    public void aBannerTapOpensTheBannerShownOnThatPage() {
        // The first banner has no picture: the banner shows the other two.
        Backend.state().banners().get(0).bannerUrl = "";
        MainActivity main = home();
        Banner banner = main.findViewById(R.id.home_banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The pager adapter holds only the two banners with pictures, so page indices skip the
        // first banner. Page 0 starts MainActivity on tab 1, and page 1 opens the safety page,
        // whose URL the backend makes absolute.
        assertTrue(Screens.waitFor(() -> pager.getAdapter().getCount() == 2, 10000));

        drain();
        tapPage(pager, 0);
        assertEquals(1, opened(MainActivity.class).getIntExtra("position", -1));
        tapPage(pager, 1);
        Intent page = opened(HtmlInviteActivity.class);
        assertEquals("资金安全保障", page.getStringExtra("title"));
        assertEquals(Backend.state().absolute("h5/page/activity/safety.html"), page.getStringExtra("web_url"));
    }

    @Test
    public void withoutNetworkCachedBannersShowAndRetryLoadsTheCard() {
        MainActivity first = home();
        CacheManager cache = CacheManager.get(first);
        // The first launch must store the banners under "banner_pic" in CacheManager before the
        // activity is finished, because the second launch has to find them there.
        assertTrue(Screens.waitFor(() -> cache.getAsObject("banner_pic") != null, 10000));
        first.finish();

        // The server property now points at port 1 of the local host, where no connection
        // succeeds. The relaunch therefore shows the retry button, hides the card, shows the
        // network toast and fills all three banner pages from the cache.
        System.setProperty(Backend.SERVER_PROPERTY, "http://127.0.0.1:1/");
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        assertTrue(Screens.waitFor(() -> main.findViewById(R.id.noNetWork_retry_button) != null, 10000));
        assertTrue(main.findViewById(R.id.noNetWork_retry_button).isShown());
        assertFalse(main.findViewById(R.id.home_recommendation_Layout).isShown());
        assertEquals("网络连接异常，请检查网络", ShadowToast.getTextOfLatestToast());
        Banner banner = main.findViewById(R.id.home_banner);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        Backend.get();
        // The retry tap loads the card again and hides the retry button.
        main.findViewById(R.id.noNetWork_retry_button).performClick();
        assertTrue(Screens.waitFor(() -> "新手专享30天".equals(text(main, R.id.home_recommendation_name))
                && main.findViewById(R.id.home_recommendation_Layout).isShown(), 10000));
        assertFalse(main.findViewById(R.id.noNetWork_retry_button).isShown());
    }

    @Test
    public void theActivityPopUpShowsOnceADay() {
        Backend.state().addUser("13800000004", "abc12345");
        // Logging in this user leads the home tab to show a dialog holding dialog_activity_img.
        MainActivity main = Screens.login("13800000004", "abc12345");
        assertTrue(Screens.waitFor(() -> popUp() != null, 10000));
        Dialog dialog = popUp();
        drain();
        // Tapping the picture dismisses the pop-up and opens the lottery page.
        dialog.findViewById(R.id.dialog_activity_img).performClick();
        assertFalse(dialog.isShowing());
        Intent page = opened(HtmlInviteActivity.class);
        assertEquals("新手抽奖", page.getStringExtra("title"));
        assertEquals(Backend.state().absolute("h5/page/activity/lottery.html"), page.getStringExtra("web_url"));

        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(0).performClick();
        assertTrue(Screens.waitFor(() -> "新手专享30天".equals(text(main, R.id.home_recommendation_name)), 10000));
        // After the home tab reloads and every reply is in, no pop-up shows again on the same day.
        Screens.answered();
        assertNull(popUp());
    }

    private static MainActivity home() {
        // Waits up to 20 s for the launch, then up to 10 s for a non-empty card name and more than
        // one list row.
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        assertTrue(Screens.waitFor(() -> text(main, R.id.home_recommendation_name).length() > 0
                && ((ListView) main.findViewById(R.id.home_listView)).getChildCount() > 1, 10000));
        return main;
    }

    /** The daily pop-up when it is showing and not yet handled in this test. */
    private static Dialog popUp() {
        // The latest dialog counts only while it is showing and holds dialog_activity_img, so a
        // dismissed pop-up or any other dialog gives null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_activity_img) != null ? dialog : null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tapTile(MainActivity main, int index) {
        RecyclerView tiles = main.findViewById(R.id.home_tab_layout_Recycle);
        // getChildAt counts laid-out children, so the index is the tile's place on screen.
        tiles.getChildAt(index).findViewById(R.id.home_tab_rootLayout).performClick();
    }

    /** Swipes the banner to the page and taps the picture shown. */
    private static void tapPage(ViewPager pager, int index) {
        // Jumps without a smooth scroll and lets the looper run once. ViewPager lays pages side by
        // side, so the page on show is the child whose left edge equals the pager's scroll offset.
        pager.setCurrentItem(index, false);
        Screens.waitFor(() -> true, 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no banner page shown at " + index);
    }

    private static void drain() {
        // Consumes started intents until none is left.
        while (Screens.nextStarted() != null) {
            // started before the tap under test
        }
    }

    private static Intent opened(Class<? extends Activity> cls) {
        // Consumes one started intent and fails if nothing was started or if it targets another
        // class.
        Intent intent = Screens.nextStarted();
        assertNotNull("nothing was opened", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
