/*
 * Fragment base whose back handling first asks the subclass, then offers the press to child
 * fragments or to the current ViewPager page.
 */
package com.soltenex.p2p.fragment.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

public abstract class VisibilityAwareFragment extends Fragment implements BackHandler {
    @Override
    public final boolean handleBackPress() {
        // handleBackPress is final; subclasses consume the press themselves by overriding
        // shouldInterceptBack.
        return shouldInterceptBack() ||
                (getViewPager() == null ?
                        VisibilityHelper.dispatchBackPress(this) :
                        VisibilityHelper.dispatchBackPress(getViewPager()));
    }

    public boolean shouldInterceptBack() {
        return false;
    }
    @Deprecated
    public ViewPager getViewPager() {
        return null;
    }
}
