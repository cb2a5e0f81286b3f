/*
 * Finds the four views of UseIdCardModityActivity by id in a root view and stores them in its
 * fields. No click listener is set here, because that activity sets its own on the Next button.
 * unbind sets the fields to null and throws if it is called a second time. The one-argument
 * constructor uses the window's decor view, so the content view must already be set.
 */
package com.soltenex.p2p.activity.account.phonenum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class UseIdCardModityActivity_ViewBinding implements Unbinder {
  private UseIdCardModityActivity target;

  @UiThread
  public UseIdCardModityActivity_ViewBinding(UseIdCardModityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseIdCardModityActivity_ViewBinding(UseIdCardModityActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws when the id is absent or the view is not of the
    // given type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.enter_real_name, "field 'realName'", EditText.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.enter_card_number, "field 'cardNumber'", EditText.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseIdCardModityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.realName = null;
    target.cardNumber = null;
    target.next = null;
  }
}
