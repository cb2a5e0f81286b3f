/*
 * Connects AccountInfoActivity's annotated fields to views in its layout and routes clicks on five
 * rows to onViewClicked. The constructor looks up each id under a root view and assigns the field.
 * For clickable rows it also keeps the view so unbind can detach its listener. unbind nulls every
 * field and listener and may run only once; a second call throws.
 */
package com.soltenex.p2p.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  private AccountInfoActivity target;

  private View goAssessView;
  private View phoneNumberLinearView;
  private View realNameLinearView;
  private View goMyBankCardView;
  private View goReceiveAddressView;

  @UiThread
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.assessType = Utils.findRequiredViewAsType(source, R.id.accountInfo_assessType, "field 'assessType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accountInfo_goAssess, "field 'goAssess' and method 'onViewClicked'");
    target.goAssess = Utils.castView(view, R.id.accountInfo_goAssess, "field 'goAssess'", LinearLayout.class);
    goAssessView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding. All five rows share
    // the one handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.accountInfo_phoneNumber_tv, "field 'phoneNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accountInfo_phoneNumber_linear, "field 'phoneNumberLinear' and method 'onViewClicked'");
    target.phoneNumberLinear = Utils.castView(view, R.id.accountInfo_phoneNumber_linear, "field 'phoneNumberLinear'", LinearLayout.class);
    phoneNumberLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.realNameTv = Utils.findRequiredViewAsType(source, R.id.accountInfo_realName_tv, "field 'realNameTv'", TextView.class);
    target.goRealNameImg = Utils.findRequiredViewAsType(source, R.id.accountInfo_goRealName, "field 'goRealNameImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.accountInfo_realName_linear, "field 'realNameLinear' and method 'onViewClicked'");
    target.realNameLinear = Utils.castView(view, R.id.accountInfo_realName_linear, "field 'realNameLinear'", LinearLayout.class);
    realNameLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accountInfo_goMyBankCard, "field 'goMyBankCard' and method 'onViewClicked'");
    target.goMyBankCard = Utils.castView(view, R.id.accountInfo_goMyBankCard, "field 'goMyBankCard'", LinearLayout.class);
    goMyBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accountInfo_goReceiveAddress, "field 'goReceiveAddress' and method 'onViewClicked'");
    target.goReceiveAddress = Utils.castView(view, R.id.accountInfo_goReceiveAddress, "field 'goReceiveAddress'", LinearLayout.class);
    goReceiveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.assessType = null;
    target.goAssess = null;
    target.phoneNumberTv = null;
    target.phoneNumberLinear = null;
    target.realNameTv = null;
    target.goRealNameImg = null;
    target.realNameLinear = null;
    target.goMyBankCard = null;
    target.goReceiveAddress = null;

    // Removing the listeners stops the kept views from reaching the activity through their click
    // handlers.
    goAssessView.setOnClickListener(null);
    goAssessView = null;
    phoneNumberLinearView.setOnClickListener(null);
    phoneNumberLinearView = null;
    realNameLinearView.setOnClickListener(null);
    realNameLinearView = null;
    goMyBankCardView.setOnClickListener(null);
    goMyBankCardView = null;
    goReceiveAddressView.setOnClickListener(null);
    goReceiveAddressView = null;
  }
}
