/*
 * Tests the launch from the launcher and the main screen's bottom tabs under Robolectric, with
 * Screens.reset before each test. The first test launches twice and inspects each activity passed
 * to the launchUntil callback, looking for the guide screen. The second test clicks the bottom
 * bar's items and uses shown to find the visible fragment.
 */
package com.soltenex.p2p.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.activity.splash.StartGuideActivity;
import com.soltenex.p2p.fragment.AccountFragment;
import com.soltenex.p2p.fragment.HomeFragment;
import com.soltenex.p2p.fragment.InvestListFragment;
import com.soltenex.p2p.view.bottombar.BottomBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The launch from the launcher, and the main screen's three tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void firstRunShowsTheGuideThenLaterRunsGoStraightToTheTabs() {
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final. The |= keeps it true once any guide activity is seen.
        final boolean[] guide = {false};
        Activity main = Screens.launchUntil(MainActivity.class, 20000, a -> guide[0] |= a instanceof StartGuideActivity);
        assertTrue(guide[0]);
        assertTrue(Screens.texts(main).contains("我要出借"));

        guide[0] = false;
        // The second launch in the same test must skip the guide.
        Screens.launchUntil(MainActivity.class, 20000, a -> guide[0] |= a instanceof StartGuideActivity);
        assertFalse(guide[0]);
    }

    @Test
    public void eachBottomTabShowsItsScreenAndTheAccountTabWantsALogin() {
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        BottomBar bar = main.findViewById(R.id.bottomBar);
        assertTrue(shown(main) instanceof HomeFragment);

        bar.getItem(1).performClick();
        Screens.idleFor(100);
        assertTrue(shown(main) instanceof InvestListFragment);

        bar.getItem(2).performClick();
        Screens.idleFor(100);
        // Without a login, the account tab starts LoginActivity and the previously visible tab
        // stays shown.
        Intent login = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(shown(main) instanceof InvestListFragment);
        assertFalse(shown(main) instanceof AccountFragment);

        bar.getItem(0).performClick();
        Screens.idleFor(100);
        assertTrue(shown(main) instanceof HomeFragment);
    }

    private static Fragment shown(MainActivity main) {
        // Returns the first visible fragment in the manager's list, or null when none is visible.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
