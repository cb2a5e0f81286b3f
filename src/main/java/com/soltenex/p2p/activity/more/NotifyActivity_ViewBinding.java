/*
 * Butter Knife binding for NotifyActivity. The constructor finds the recycler view and title bar
 * in the given view tree and loads the title string from resources; the one-argument form searches
 * the window's decor view. unbind clears both view fields but leaves the string set.
 */
package com.soltenex.p2p.activity.more;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NotifyActivity_ViewBinding implements Unbinder {
  private NotifyActivity target;

  @UiThread
  public NotifyActivity_ViewBinding(NotifyActivity target) {
    // The whole window content is the search root, so both ids must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyActivity_ViewBinding(NotifyActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notify_recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mTitleBarV = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBarV'", TitleBarView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mNotifyTitleStr = res.getString(R.string.more_notify_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleBarV = null;
  }
}
