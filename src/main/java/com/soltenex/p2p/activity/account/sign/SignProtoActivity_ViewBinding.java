/*
 * Finds the SignProtoActivity's title bar, protocol ListView, two state layouts and name TextView
 * under a root view, and fills the title string. unbind() nulls those fields and may run only
 * once. The footer's checkbox, error text and sign button are not bound here. They live in a
 * footer the activity inflates itself.
 */
package com.soltenex.p2p.activity.account.sign;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class SignProtoActivity_ViewBinding implements Unbinder {
  private SignProtoActivity target;

  @UiThread
  public SignProtoActivity_ViewBinding(SignProtoActivity target) {
    // Uses the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignProtoActivity_ViewBinding(SignProtoActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.rl_has_data = Utils.findRequiredViewAsType(source, R.id.rl_has_data, "field 'rl_has_data'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Title text is read from resources, not from a view.
    target.titleAccount = res.getString(R.string.title_account_sign);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignProtoActivity target = this.target;
    // The target is cleared first, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.listview = null;
    target.rl_no_data = null;
    target.rl_has_data = null;
    target.tv_name = null;
  }
}
