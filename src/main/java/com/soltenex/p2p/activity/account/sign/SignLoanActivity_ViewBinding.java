/*
 * Finds the SignLoanActivity's title bar, recycler view, two state layouts and no-network ViewStub
 * under a root view. It stores them in the activity's fields and sets the title string. unbind()
 * nulls those fields and may run only once.
 */
package com.soltenex.p2p.activity.account.sign;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SignLoanActivity_ViewBinding implements Unbinder {
  private SignLoanActivity target;

  @UiThread
  public SignLoanActivity_ViewBinding(SignLoanActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignLoanActivity_ViewBinding(SignLoanActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type. The quoted field
    // name appears in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.rl_has_data = Utils.findRequiredViewAsType(source, R.id.rl_has_data, "field 'rl_has_data'", RelativeLayout.class);
    // Only the stub itself is bound. The retry button and hint inside its layout are looked up by
    // the activity after inflation.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.sign_loan_noNet_viewStub, "field 'viewStub'", ViewStub.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Read from resources, not from a view.
    target.titleAccount = res.getString(R.string.title_account_sign);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignLoanActivity target = this.target;
    // The target is cleared first, so a repeated unbind() throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerview = null;
    target.rl_no_data = null;
    target.rl_has_data = null;
    target.viewStub = null;
  }
}
