/*
 * Routes a back press down a fragment tree, starting from an activity, a fragment or a ViewPager,
 * and asks each fragment that is visible and implements BackHandler whether it consumes it.
 * Through VisibilityAwareFragment the request recurses into child fragments. For a
 * FragmentManager, when no fragment consumes the press, a non-empty back stack is popped instead.
 */
package com.soltenex.p2p.fragment.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

public class VisibilityHelper {
    public static boolean dispatchBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (null == fragmentList) {
            return false;
        }

        // Walks from the last fragment in the list to the first, so the most recently added gets
        // the first chance; the first true stops the walk.
        for (int i = fragmentList.size() - 1; i >= 0; i--) {
            if (canHandleBackPress(fragmentList.get(i))) {
                return true;
            }
        }

        // Popping the back stack counts as handled, so true is returned.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;

    }

    public static boolean dispatchBackPress(Fragment fragment) {

        return dispatchBackPress(fragment.getChildFragmentManager());
    }
    public static boolean dispatchBackPress(FragmentActivity activity) {

        return dispatchBackPress(activity.getSupportFragmentManager());
    }
    public static boolean dispatchBackPress(ViewPager viewPager) {
        if (null == viewPager) {
            return false;
        }
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (null == pagerAdapter) {
            return false;
        }
        Fragment fragment = null;
        int position = viewPager.getCurrentItem();
        // Only the current page is asked; instantiateItem returns the fragment for that position,
        // and any other adapter type leaves it null, which gives false.
        if (pagerAdapter instanceof FragmentPagerAdapter) {
            fragment = (Fragment) ((FragmentPagerAdapter) pagerAdapter).instantiateItem(viewPager, position);
        } else
        if (pagerAdapter instanceof FragmentStatePagerAdapter) {
            fragment = (Fragment) ((FragmentStatePagerAdapter) pagerAdapter).instantiateItem(viewPager, position);
        }
        return canHandleBackPress(fragment);
    }
    public static boolean canHandleBackPress(Fragment fragment)
    {
        // Checks run in order and stop at the first false, so handleBackPress is called only on a
        // non-null fragment that is visible, has a true user-visible hint and implements
        // BackHandler.
        return null != fragment &&
                fragment.isVisible() &&
                fragment.getUserVisibleHint() &&
                fragment instanceof BackHandler &&
                ((BackHandler) fragment).handleBackPress();
    }


}
