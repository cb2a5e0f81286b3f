/*
 * Binds SignShareActivity's eight view fields and two string fields from a root view. The get-code
 * text, the agreement text and the join button each get a debouncing listener that forwards to the
 * activity's single onViewClicked, which dispatches on the view id. The two strings are read from
 * the resources of the root view's context; one is the agreement address used by the agreement
 * tap. unbind clears the view fields, detaches the three listeners, and throws on a second call.
 */
package com.soltenex.p2p.activity.account.share;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class SignShareActivity_ViewBinding implements Unbinder {
  private SignShareActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the listener after that field
   * is set to null.
   */
  private View getCodeTvView;

  private View agreementTvView;

  private View joinBtnView;

  @UiThread
  public SignShareActivity_ViewBinding(SignShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignShareActivity_ViewBinding(final SignShareActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.sign_share_phone_tv, "field 'phoneTv'", TextView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.sign_share_code_et, "field 'codeEt'", EditText.class);
    // Throws at bind time if the layout lacks this id, and the message names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.sign_share_get_code_tv, "field 'getCodeTv' and method 'onViewClicked'");
    target.getCodeTv = Utils.castView(view, R.id.sign_share_get_code_tv, "field 'getCodeTv'", TextView.class);
    getCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.check = Utils.findRequiredViewAsType(source, R.id.sign_share_check, "field 'check'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.sign_share_agreement_tv, "field 'agreementTv' and method 'onViewClicked'");
    target.agreementTv = Utils.castView(view, R.id.sign_share_agreement_tv, "field 'agreementTv'", TextView.class);
    agreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_share_join_btn, "field 'joinBtn' and method 'onViewClicked'");
    target.joinBtn = Utils.castView(view, R.id.sign_share_join_btn, "field 'joinBtn'", Button.class);
    joinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.sign_share_error_tv, "field 'tvError'", TextView.class);

    // The strings come from the source view's context, so they follow that context's resource
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.title = res.getString(R.string.title_fanlixieyi);
    target.pro_agreement = res.getString(R.string.pro_agreement);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views and listeners are cleared; title and pro_agreement keep their values.
    target.titleBar = null;
    target.phoneTv = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.check = null;
    target.agreementTv = null;
    target.joinBtn = null;
    target.tvError = null;

    // Removing the listeners drops their references to the activity, so these views no longer call
    // into it.
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    agreementTvView.setOnClickListener(null);
    agreementTvView = null;
    joinBtnView.setOnClickListener(null);
    joinBtnView = null;
  }
}
