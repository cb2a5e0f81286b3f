/*
 * Looks up the title bar, description text and list view in the given root by resource id and
 * assigns them to CommonListActivity's fields; the one-argument constructor uses the window's
 * decor view as the root. No listeners are attached here, so unbind only clears the three fields.
 */
package com.soltenex.p2p.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class CommonListActivity_ViewBinding implements Unbinder {
  private CommonListActivity target;

  @UiThread
  public CommonListActivity_ViewBinding(CommonListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonListActivity_ViewBinding(CommonListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.commonList_description, "field 'description'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.commonList_listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonListActivity target = this.target;
    // target is the only "still bound" marker, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.description = null;
    target.listView = null;
  }
}
