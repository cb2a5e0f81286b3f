/*
 * Binds the title bar and progress bar of an HtmlInviteActivity by view id and clears them again
 * in unbind. The one-argument constructor searches the window's decor view, so the activity's
 * content must already be set when it is called.
 */
package com.soltenex.p2p.activity.html;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class HtmlInviteActivity_ViewBinding implements Unbinder {
  private HtmlInviteActivity target;

  @UiThread
  public HtmlInviteActivity_ViewBinding(HtmlInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HtmlInviteActivity_ViewBinding(HtmlInviteActivity target, View source) {
    this.target = target;

    target.bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'bar'", TitleBarView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlInviteActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar = null;
    target.progressBar = null;
  }
}
