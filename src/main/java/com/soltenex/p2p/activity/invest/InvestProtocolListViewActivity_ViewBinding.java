/*
 * Binds the protocol list screen's title bar and list view into the activity's fields; neither
 * gets a click listener here, and unbind only clears the two fields.
 */
package com.soltenex.p2p.activity.invest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class InvestProtocolListViewActivity_ViewBinding implements Unbinder {
  private InvestProtocolListViewActivity target;

  @UiThread
  public InvestProtocolListViewActivity_ViewBinding(InvestProtocolListViewActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvestProtocolListViewActivity_ViewBinding(InvestProtocolListViewActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.investProtocalList_listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvestProtocolListViewActivity target = this.target;
    // A second unbind finds the target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.listView = null;
  }
}
