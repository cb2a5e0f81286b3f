/*
 * Connects ReturnMoneyDetailActivity's title bar, four summary text views and list view to views
 * found by id, and later clears them. The one-argument constructor searches the window's decor
 * view. Each view is required and cast to its field type. unbind nulls all six fields and forgets
 * the target, so using those fields afterwards finds null.
 */
package com.soltenex.p2p.activity.account.myinvest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class ReturnMoneyDetailActivity_ViewBinding implements Unbinder {
  private ReturnMoneyDetailActivity target;

  @UiThread
  public ReturnMoneyDetailActivity_ViewBinding(ReturnMoneyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both constructors end here; the root view is searched for every id.
   */
  @UiThread
  public ReturnMoneyDetailActivity_ViewBinding(ReturnMoneyDetailActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.returnMoneyDetail_totalMoney, "field 'totalMoney'", TextView.class);
    target.capital = Utils.findRequiredViewAsType(source, R.id.returnMoneyDetail_capital, "field 'capital'", TextView.class);
    target.earning = Utils.findRequiredViewAsType(source, R.id.returnMoneyDetail_earning, "field 'earning'", TextView.class);
    target.delayPenalty = Utils.findRequiredViewAsType(source, R.id.returnMoneyDetail_delayPenalty, "field 'delayPenalty'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.returnMoneyDetail_listView, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnMoneyDetailActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.totalMoney = null;
    target.capital = null;
    target.earning = null;
    target.delayPenalty = null;
    target.listview = null;
  }
}
