/*
 * Binds a SignSuccessAct's title bar and two buttons from a root view, and sends a click on the
 * first button to share() and on the second to protocol(). It also copies two string resources
 * into the activity's title and pro_agreement fields. unbind() undoes the view and listener work.
 * It may run only once per binding.
 */
package com.soltenex.p2p.activity.account.share;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class SignSuccessAct_ViewBinding implements Unbinder {
  private SignSuccessAct target;

  private View btn1View;
  private View btn2View;

  @UiThread
  public SignSuccessAct_ViewBinding(SignSuccessAct target) {
    // With no root view given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignSuccessAct_ViewBinding(final SignSuccessAct target, View source) {
    this.target = target;

    View view;
    target.bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'bar'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.sign_success_btn1, "field 'btn1' and method 'share'");
    target.btn1 = Utils.castView(view, R.id.sign_success_btn1, "field 'btn1'", Button.class);
    // Kept so unbind() can detach the listener after the activity's fields are nulled.
    btn1View = view;
    // ButterKnife's debouncing listener drops repeat taps that arrive in quick succession, so
    // share() is not started twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_success_btn2, "field 'btn2' and method 'protocol'");
    target.btn2 = Utils.castView(view, R.id.sign_success_btn2, "field 'btn2'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.protocol();
      }
    });

    // Strings come from the root view's context, which is the activity itself when the
    // one-argument constructor is used.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.title = res.getString(R.string.title_account_sign);
    target.pro_agreement = res.getString(R.string.pro_agreement);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignSuccessAct target = this.target;
    // Clearing the target first makes a second unbind() fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar = null;
    target.btn1 = null;
    target.btn2 = null;

    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
  }
}
