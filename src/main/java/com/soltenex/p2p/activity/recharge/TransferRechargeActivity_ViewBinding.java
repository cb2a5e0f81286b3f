/*
 * Connects TransferRechargeActivity's view fields to the views in its layout and routes clicks on
 * four of those views to its onClick. The constructor looks up each required view by id, stores it
 * in the target, and keeps the clickable ones so unbind can detach their listeners later. unbind
 * may be called only once; afterwards the target's view fields are null again.
 */
package com.soltenex.p2p.activity.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class TransferRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private TransferRechargeActivity target;

  /**
   * Kept only so unbind can remove the listener attached to this view.
   */
  private View viewExampleView;

  private View openBranchBankCopyView;

  private View accountNumberCopyView;

  private View accountNameCopyView;

  @UiThread
  public TransferRechargeActivity_ViewBinding(TransferRechargeActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferRechargeActivity_ViewBinding(final TransferRechargeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has another type, with the quoted description in the message,
    // so a layout mismatch fails at bind time rather than as a null later.
    target.bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'bar'", TitleBarView.class);
    target.openState = Utils.findRequiredViewAsType(source, R.id.transfer_one, "field 'openState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.transfer_two, "field 'viewExample' and method 'onClick'");
    target.viewExample = Utils.castView(view, R.id.transfer_two, "field 'viewExample'", TextView.class);
    viewExampleView = view;
    // The debouncing listener ignores a click that arrives before the main thread has moved past
    // the previous one, then forwards to target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.transfer_BankName = Utils.findRequiredViewAsType(source, R.id.transfer_bankName, "field 'transfer_BankName'", TextView.class);
    target.transfer_bankNo = Utils.findRequiredViewAsType(source, R.id.transfer_bankNo, "field 'transfer_bankNo'", TextView.class);
    target.openBranchBankName = Utils.findRequiredViewAsType(source, R.id.transfer_openBranchBank_name, "field 'openBranchBankName'", TextView.class);
    target.openBankName = Utils.findRequiredViewAsType(source, R.id.transfer_openBank_name, "field 'openBankName'", TextView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.transfer_accountName_value, "field 'accountName'", TextView.class);
    target.accountNumber = Utils.findRequiredViewAsType(source, R.id.transfer_accountNumber, "field 'accountNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.transfer_openBranchBank_copy, "field 'openBranchBankCopy' and method 'onClick'");
    target.openBranchBankCopy = Utils.castView(view, R.id.transfer_openBranchBank_copy, "field 'openBranchBankCopy'", TextView.class);
    openBranchBankCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_accountNumber_copy, "field 'accountNumberCopy' and method 'onClick'");
    target.accountNumberCopy = Utils.castView(view, R.id.transfer_accountNumber_copy, "field 'accountNumberCopy'", TextView.class);
    accountNumberCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_accountName_copy, "field 'accountNameCopy' and method 'onClick'");
    target.accountNameCopy = Utils.castView(view, R.id.transfer_accountName_copy, "field 'accountNameCopy'", TextView.class);
    accountNameCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferRechargeActivity target = this.target;
    // A second unbind fails immediately instead of working on a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, twelve in all, so the activity holds no bound view
    // after unbinding.
    target.bar = null;
    target.openState = null;
    target.viewExample = null;
    target.transfer_BankName = null;
    target.transfer_bankNo = null;
    target.openBranchBankName = null;
    target.openBankName = null;
    target.accountName = null;
    target.accountNumber = null;
    target.openBranchBankCopy = null;
    target.accountNumberCopy = null;
    target.accountNameCopy = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // listener.
    viewExampleView.setOnClickListener(null);
    viewExampleView = null;
    openBranchBankCopyView.setOnClickListener(null);
    openBranchBankCopyView = null;
    accountNumberCopyView.setOnClickListener(null);
    accountNumberCopyView = null;
    accountNameCopyView.setOnClickListener(null);
    accountNameCopyView = null;
  }
}
