/*
 * Connects ReInvestSetActivity's list view and title bar fields to views found by id and later
 * clears them. With only the activity given, the search starts at the window's decor view. Both
 * views are required and cast to their field types. unbind nulls the fields and forgets the
 * target.
 */
package com.soltenex.p2p.activity.account.myinvest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class ReInvestSetActivity_ViewBinding implements Unbinder {
  private ReInvestSetActivity target;

  @UiThread
  public ReInvestSetActivity_ViewBinding(ReInvestSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReInvestSetActivity_ViewBinding(ReInvestSetActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.reinvest_listview, "field 'listview'", ListView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReInvestSetActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.titleBar = null;
  }
}
