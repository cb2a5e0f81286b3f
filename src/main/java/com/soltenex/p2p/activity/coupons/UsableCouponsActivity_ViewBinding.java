/*
 * Connects UsableCouponsActivity's seven view fields to their layout IDs and routes clicks on the
 * no-coupon button to onViewClicked; unbind undoes both. The button's view is kept in unSelectView
 * because unbind needs it to remove the click listener after the activity's field has been
 * cleared.
 */
package com.soltenex.p2p.activity.coupons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class UsableCouponsActivity_ViewBinding implements Unbinder {
  private UsableCouponsActivity target;

  private View unSelectView;

  @UiThread
  public UsableCouponsActivity_ViewBinding(UsableCouponsActivity target) {
    // Looks the views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsableCouponsActivity_ViewBinding(final UsableCouponsActivity target, View source) {
    this.target = target;

    View view;
    target.bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'bar'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_choice_list, "field 'recyclerView'", XRecyclerView.class);
    // This button is found as a plain View first, so the same object can take the listener, be
    // kept, and be cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.select_coupon_unSelect, "field 'unSelect' and method 'onViewClicked'");
    target.unSelect = Utils.castView(view, R.id.select_coupon_unSelect, "field 'unSelect'", Button.class);
    unSelectView = view;
    // DebouncingOnClickListener ignores clicks that come in before it re-enables itself on the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.unUseCoupon = Utils.findRequiredViewAsType(source, R.id.coupon_choice_unUseHint, "field 'unUseCoupon'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.coupon_noData_layout, "field 'noDataLayout'", LinearLayout.class);
    target.noNetBgImg = Utils.findRequiredViewAsType(source, R.id.noCoupons_bgImg, "field 'noNetBgImg'", ImageView.class);
    target.noCoupons_tip = Utils.findRequiredViewAsType(source, R.id.nocoupons_tips, "field 'noCoupons_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsableCouponsActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar = null;
    target.recyclerView = null;
    target.unSelect = null;
    target.unUseCoupon = null;
    target.noDataLayout = null;
    target.noNetBgImg = null;
    target.noCoupons_tip = null;

    // Removing the listener drops its reference to the activity.
    unSelectView.setOnClickListener(null);
    unSelectView = null;
  }
}
