/*
 * Connects InvestStatisticActivity's annotated fields to the views of its layout and clears them
 * again. The one-argument constructor uses the activity window's decor view as the search root.
 * The two-argument constructor finds each id under the given source, casts it to the field's type
 * and assigns it. The quoted text names the field in the error raised when a view is missing or
 * has the wrong type.
 */
package com.soltenex.p2p.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class InvestStatisticActivity_ViewBinding implements Unbinder {
  private InvestStatisticActivity target;

  @UiThread
  public InvestStatisticActivity_ViewBinding(InvestStatisticActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvestStatisticActivity_ViewBinding(InvestStatisticActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.tv_investTotalMoney = Utils.findRequiredViewAsType(source, R.id.statistics_totalAssets_investTotalMoney, "field 'tv_investTotalMoney'", TextView.class);
    target.tv_returnTotalMoney = Utils.findRequiredViewAsType(source, R.id.statistics_returnTotalMoney, "field 'tv_returnTotalMoney'", TextView.class);
    target.tv_capital = Utils.findRequiredViewAsType(source, R.id.statistics_capital, "field 'tv_capital'", TextView.class);
    target.tv_earning = Utils.findRequiredViewAsType(source, R.id.statistics_interest, "field 'tv_earning'", TextView.class);
    target.tv_postReturnTotalMoney = Utils.findRequiredViewAsType(source, R.id.statistics_postReturnTotalMoney, "field 'tv_postReturnTotalMoney'", TextView.class);
    target.tv_post_capital = Utils.findRequiredViewAsType(source, R.id.statistics_post_capital, "field 'tv_post_capital'", TextView.class);
    target.tv_post_earning = Utils.findRequiredViewAsType(source, R.id.statistics_post_earning, "field 'tv_post_earning'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvestStatisticActivity target = this.target;
    // Calling unbind a second time finds target already null and throws. Nulling target right
    // after the check therefore lets the fields be cleared only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, every bound field on the activity is null, so any later code that touches
    // these views, such as a late network reply, would hit a NullPointerException.
    target.titleBar = null;
    target.tv_investTotalMoney = null;
    target.tv_returnTotalMoney = null;
    target.tv_capital = null;
    target.tv_earning = null;
    target.tv_postReturnTotalMoney = null;
    target.tv_post_capital = null;
    target.tv_post_earning = null;
  }
}
