/*
 * Binds AccountSettingActivity's annotated fields and its click handler to views in the activity
 * window. Each required view is found by id and cast to the field's type, and the eight clickable
 * rows get debouncing listeners that forward to onViewClicked. The title string is read from
 * resources. unbind reverses this by clearing every field and listener, so no reference to the
 * activity's views is kept here.
 */
package com.soltenex.p2p.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private AccountSettingActivity target;

  /**
   * Clickable views are kept here as well as in the target's fields, so unbind can still detach
   * their listeners after those fields are cleared.
   */
  private View goAccountInfoView;
  private View lendPwdView;
  private View gesturePwdView;
  private View loginPwdView;
  private View feedBackView;
  private View knowUsView;
  private View versionInfoLinearView;
  private View logoutView;

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    // The decor view is used as the search root, so ids anywhere in the window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is absent or the
    // view has a different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    // This field holds the ViewStub itself. Views inside it are looked up by the activity after it
    // inflates the stub.
    target.borrowTransPwd = Utils.findRequiredViewAsType(source, R.id.accountSetting_borrowTransPwd, "field 'borrowTransPwd'", ViewStub.class);
    target.lendStatus = Utils.findRequiredViewAsType(source, R.id.accountSetting_lendStatus, "field 'lendStatus'", TextView.class);
    View view;
    // Clickable rows use findRequiredView and then castView, so the same view can fill the field
    // and receive the listener.
    view = Utils.findRequiredView(source, R.id.accountSetting_goAccountInfo, "field 'goAccountInfo' and method 'onViewClicked'");
    target.goAccountInfo = Utils.castView(view, R.id.accountSetting_goAccountInfo, "field 'goAccountInfo'", LinearLayout.class);
    goAccountInfoView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not open two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accountSetting_lendPwd, "field 'lendPwd' and method 'onViewClicked'");
    target.lendPwd = Utils.castView(view, R.id.accountSetting_lendPwd, "field 'lendPwd'", LinearLayout.class);
    lendPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch image gets no listener of its own; its clicks reach toggleGesturePwd through the
    // gesturePwd row.
    target.gesturePwdSwitch = Utils.findRequiredViewAsType(source, R.id.accountSetting_gesturePwdSwitch, "field 'gesturePwdSwitch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.accountSetting_gesturePwd, "field 'gesturePwd' and method 'onViewClicked'");
    target.gesturePwd = Utils.castView(view, R.id.accountSetting_gesturePwd, "field 'gesturePwd'", LinearLayout.class);
    gesturePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accountSetting_loginPwd, "field 'loginPwd' and method 'onViewClicked'");
    target.loginPwd = Utils.castView(view, R.id.accountSetting_loginPwd, "field 'loginPwd'", LinearLayout.class);
    loginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accountSetting_feedback, "field 'feedBack' and method 'onViewClicked'");
    target.feedBack = Utils.castView(view, R.id.accountSetting_feedback, "field 'feedBack'", LinearLayout.class);
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accountSetting_knowUs, "field 'knowUs' and method 'onViewClicked'");
    target.knowUs = Utils.castView(view, R.id.accountSetting_knowUs, "field 'knowUs'", LinearLayout.class);
    knowUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.versionInfo = Utils.findRequiredViewAsType(source, R.id.accountSetting_versionInfo, "field 'versionInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accountSetting_versionInfo_linear, "field 'versionInfoLinear' and method 'onViewClicked'");
    target.versionInfoLinear = Utils.castView(view, R.id.accountSetting_versionInfo_linear, "field 'versionInfoLinear'", LinearLayout.class);
    versionInfoLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accountSetting_logout, "field 'logout' and method 'onViewClicked'");
    target.logout = Utils.castView(view, R.id.accountSetting_logout, "field 'logout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.updatePoint = Utils.findRequiredViewAsType(source, R.id.accountSetting_updatePoint, "field 'updatePoint'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The string is read through the source view's context, so it follows that window's resource
    // configuration.
    target.titleAccount = res.getString(R.string.title_account);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingActivity target = this.target;
    // Clearing target before the other fields makes a repeated unbind fail at once instead of
    // touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.borrowTransPwd = null;
    target.lendStatus = null;
    target.goAccountInfo = null;
    target.lendPwd = null;
    target.gesturePwdSwitch = null;
    target.gesturePwd = null;
    target.loginPwd = null;
    target.feedBack = null;
    target.knowUs = null;
    target.versionInfo = null;
    target.versionInfoLinear = null;
    target.logout = null;
    target.updatePoint = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that call back into the target.
    goAccountInfoView.setOnClickListener(null);
    goAccountInfoView = null;
    lendPwdView.setOnClickListener(null);
    lendPwdView = null;
    gesturePwdView.setOnClickListener(null);
    gesturePwdView = null;
    loginPwdView.setOnClickListener(null);
    loginPwdView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    knowUsView.setOnClickListener(null);
    knowUsView = null;
    versionInfoLinearView.setOnClickListener(null);
    versionInfoLinearView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
