/*
 * Butter Knife binding for SelectFeedBackActivity. It finds the description text and the list view
 * in the given tree and casts each to its type; the one-argument constructor searches the window's
 * decor view. unbind clears both fields once.
 */
package com.soltenex.p2p.activity.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;

public class SelectFeedBackActivity_ViewBinding implements Unbinder {
  private SelectFeedBackActivity target;

  @UiThread
  public SelectFeedBackActivity_ViewBinding(SelectFeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFeedBackActivity_ViewBinding(SelectFeedBackActivity target, View source) {
    this.target = target;

    target.tv_des = Utils.findRequiredViewAsType(source, R.id.select_feedback_des, "field 'tv_des'", TextView.class);
    // The list must already be bound here, because the activity's onCreate sets its adapter and
    // click listener.
    target.listview = Utils.findRequiredViewAsType(source, R.id.select_feedback_listView, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFeedBackActivity target = this.target;
    // unbind clears the target, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_des = null;
    target.listview = null;
  }
}
