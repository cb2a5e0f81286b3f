/*
 * Covers the splash ad. Launching to the main screen leaves a SplashService start queued, and
 * runSplashService runs it by hand; the service caches the splash model and stores the image path
 * in AppSettings. A SplashActivity started from the launch intent then either counts down over the
 * cached ad or, with nothing cached, moves straight on to MainActivity. launchWith starts the
 * splash with push extras and returns the intents it started, collected by opened. opened drains
 * Screens.nextStarted, so each call sees only what was started since the previous one. find picks
 * an intent by class, and shown returns the visible fragment.
 */
package com.soltenex.p2p.more;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.more.NotifyActivity;
import com.soltenex.p2p.activity.splash.SplashActivity;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.backend.SeedData;
import com.soltenex.p2p.fragment.InvestListFragment;
import com.soltenex.p2p.service.SplashService;
import com.soltenex.p2p.utils.CacheManager;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash ad (SplashService, SplashActivity), the push extras of a launch and WeChat's callback screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashPushTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void theCachedSplashAdCountsDownAndItsPictureOpensItsPage() {
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        CacheManager cache = runSplashService(main);
        // The service fills the cache in the background, so its "splashModel" entry is awaited
        // before anything is read.
        assertTrue(Screens.waitFor(() -> cache.getAsObject("splashModel") != null, 10000));
        assertEquals(Backend.state().absolute("img/splash1.png"), AppSettings.getInstance().getSplashImgPath());

        Activity splash = Screens.start(Screens.launchIntent());
        TextView skip = splash.findViewById(R.id.splash_jumpOver);
        // The countdown starts at 3 and drops by one for each second of the clock: after
        // idleFor(1000) it shows 2.
        assertEquals("跳过3", skip.getText().toString());
        Screens.idleFor(1000);
        assertEquals("跳过2", skip.getText().toString());
        splash.findViewById(R.id.splash_advertisingImg).performClick();
        Screens.waitFor(() -> true, 0);
        List<Intent> opened = opened();
        // Tapping the picture starts exactly two screens: the main screen and the ad's page, which
        // receives the ad's URL and title as extras.
        assertEquals(2, opened.size());
        assertNotNull(find(opened, MainActivity.class));
        Intent page = find(opened, HtmlInviteActivity.class);
        assertEquals(Backend.state().absolute("h5/page/activity/newcomer.html"), page.getStringExtra("web_url"));
        assertEquals("新手福利", page.getStringExtra("title"));

        // The cache is still in place, so this launch shows the ad again; skip goes straight to
        // MainActivity.
        Activity again = Screens.start(Screens.launchIntent());
        again.findViewById(R.id.splash_jumpOver).performClick();
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutASplashBannerTheCacheIsClearedAndTheSplashMovesOnAtOnce() {
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        CacheManager cache = runSplashService(main);
        assertTrue(Screens.waitFor(() -> cache.getAsObject("splashModel") != null, 10000));

        // Removes every banner classified "010"; with those gone, the next service run finds no
        // splash banner.
        Backend.state().banners().removeIf(banner -> "010".equals(banner.classify));
        // This splash still has the cached ad, so it is skipped. Its launch queues the service
        // again, which runSplashService needs; it would throw otherwise.
        Screens.start(Screens.launchIntent()).findViewById(R.id.splash_jumpOver).performClick();
        runSplashService(main);
        assertTrue(Screens.waitFor(() -> cache.getAsObject("splashModel") == null, 10000));
        // Only drains the queue, so the nextStarted below sees just the intent of the splash
        // started after it.
        opened();
        assertEquals("", AppSettings.getInstance().getSplashImgPath());

        Activity splash = Screens.start(Screens.launchIntent());
        // With no cached ad, the layout has no skip view, and within 60 ms the splash has already
        // started MainActivity.
        assertNull(splash.findViewById(R.id.splash_jumpOver));
        Screens.idleFor(60);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void pushExtrasSwitchTheTabOpenThePageOrOpenTheNotices() {
        // This main screen stays alive, so the pushes below are handled by this instance, and
        // shown(main) can see the tab switch.
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);

        // pushPosition "1" starts only the main screen and switches it to the invest list tab.
        assertEquals(1, launchWith("pushPosition", "1").size());
        assertTrue(shown(main) instanceof InvestListFragment);

        String url = Backend.state().absolute("h5/page/activity/safety.html");
        // The web_url and title extras reach HtmlInviteActivity unchanged.
        Intent page = find(launchWith("web_url", url, "title", "资金安全保障"), HtmlInviteActivity.class);
        assertEquals(url, page.getStringExtra("web_url"));
        assertEquals("资金安全保障", page.getStringExtra("title"));

        assertNotNull(find(launchWith("SpecifyPage", "notice"), NotifyActivity.class));
        // A launch with no extras starts the main screen and nothing else.
        assertEquals(1, launchWith().size());
    }

    @Test
    public void weChatsCallbackScreenFinishesAtOnce() {
        // setup() runs the activity through create, start and resume before the finishing check.
        Activity callback = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).setup().get();
        assertTrue(callback.isFinishing());
    }

    /** Runs the SplashService the splash screen asked for, as Android does. */
    public static CacheManager runSplashService(Activity activity) {
        Intent service;
        // Pops started services until one is a SplashService; any other services ahead of it are
        // discarded.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (SplashService.class.getName().equals(service.getComponent().getClassName())) {
                // Runs the service as Android would: create, then onStartCommand with flags 0 and
                // start id 1.
                Robolectric.buildService(SplashService.class, service).create().startCommand(0, 1);
                // Returns the cache for the activity's context, so the caller can poll the entry
                // the service writes.
                return CacheManager.get(activity);
            }
        }
        throw new AssertionError("the splash screen started no SplashService");
    }

    /**
     * Launches the app with the push extras (name, value pairs): the splash goes on to the main screen, which is
     * alive and handles the push at once; returns the screens asked for (the main screen among them).
     */
    private static List<Intent> launchWith(String... extras) {
        Intent intent = Screens.launchIntent();
        // Extras are read as name, value pairs; an odd count makes extras[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Activity splash = Screens.start(intent);
        assertTrue(splash instanceof SplashActivity);
        // No ad is cached in these launches, so 60 ms of clock is enough for the splash to start
        // the main screen.
        Screens.idleFor(60);
        List<Intent> opened = opened();
        assertNotNull(find(opened, MainActivity.class));
        return opened;
    }

    /** The screens the app asked for since the last call. */
    private static List<Intent> opened() {
        List<Intent> opened = new ArrayList<>();
        Intent intent;
        // Stops at the first null, which means the queue is empty.
        while ((intent = Screens.nextStarted()) != null) {
            opened.add(intent);
        }
        return opened;
    }

    private static Intent find(List<Intent> intents, Class<? extends Activity> cls) {
        for (Intent intent : intents) {
            // Compares by component class name; an intent with no component, such as an implicit
            // one, would throw NullPointerException here.
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // Null when no intent matches, which lets callers assert that a screen was or was not
        // opened.
        return null;
    }

    private static Fragment shown(MainActivity main) {
        // Returns the first visible fragment, or null if none is visible.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
