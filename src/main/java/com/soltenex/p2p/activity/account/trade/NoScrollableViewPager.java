/*
 * A ViewPager whose swiping and page-change animation can each be turned off. pagingEnabled gates
 * touch handling: when it is false, neither touch method reaches ViewPager, so drags never change
 * the page. canScroll decides whether the one-argument setCurrentItem animates.
 */
package com.soltenex.p2p.activity.account.trade;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollableViewPager extends ViewPager {
  private boolean pagingEnabled = true;
  /**
   * Defaults to false, so the one-argument setCurrentItem jumps without animation until
   * setmCanScroll(true) is called.
   */
  private boolean canScroll ;
  public NoScrollableViewPager(Context context) {
    super(context);
  }

  public NoScrollableViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  public void setmCanScroll(boolean scroll){
    this.canScroll=scroll;
  }
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (this.pagingEnabled) {
      return super.onTouchEvent(ev);
    }
    return false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning false here also leaves touches to the child views.
    if (this.pagingEnabled) {
      return super.onInterceptTouchEvent(ev);
    }
    return false;
  }

  public void setPagingEnabled(boolean enabled) {
    this.pagingEnabled = enabled;
  }


  @Override
  public void setCurrentItem(int item, boolean smoothScroll) {
    super.setCurrentItem(item, smoothScroll);

  }

  @Override
  public void setCurrentItem(int item) {
    if (canScroll == false) {
      super.setCurrentItem(item, false);
    } else {
      super.setCurrentItem(item);

    }

  }
}
