/*
 * Looks up the auto-tender settings screen's views by resource id under a root view and assigns
 * them to fields of SetAutoTenderActivity. It also routes clicks on five of those views to the
 * activity's single onViewClicked method. The five clickable views are also kept here so that
 * unbind can detach their listeners. unbind clears every bound field on the activity and is meant
 * to be called once; a second call throws.
 */
package com.soltenex.p2p.activity.account.autotender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class SetAutoTenderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Setting it to null is how a repeated unbind is detected.
   */
  private SetAutoTenderActivity target;

  /**
   * This and the next four View fields exist only so unbind can remove the click listeners set in
   * the constructor.
   */
  private View closeView;

  private View deadLineGroupView;

  private View guaranteeGroupView;

  private View repaymentGroupView;

  private View protocolView;

  @UiThread
  public SetAutoTenderActivity_ViewBinding(SetAutoTenderActivity target) {
    // With the window's decor view as the root, the ids are searched across the activity's whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAutoTenderActivity_ViewBinding(final SetAutoTenderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error if the id is absent or the view is not of the
    // given class. The string only names the field in that error message.
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
    // Looking the view up untyped first keeps a plain View reference for the listener and for
    // closeView, and the cast then fills the typed field.
    view = Utils.findRequiredView(source, R.id.setAutoTender_close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.setAutoTender_close, "field 'close'", Button.class);
    closeView = view;
    // Every clickable view here calls the same target.onViewClicked, so that method must tell the
    // sources apart by the passed view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.guaranteeMethod = Utils.findRequiredViewAsType(source, R.id.setAutoTender_guaranteeMethod_value, "field 'guaranteeMethod'", TextView.class);
    target.repayment = Utils.findRequiredViewAsType(source, R.id.setAutoTender_repayment_value, "field 'repayment'", TextView.class);
    target.totalMoneyEdit = Utils.findRequiredViewAsType(source, R.id.setAutoTender_totalMoney_value, "field 'totalMoneyEdit'", EditText.class);
    target.deadLine = Utils.findRequiredViewAsType(source, R.id.subject_deadline_value, "field 'deadLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subject_deadline_group, "field 'deadLineGroup' and method 'onViewClicked'");
    target.deadLineGroup = Utils.castView(view, R.id.subject_deadline_group, "field 'deadLineGroup'", LinearLayout.class);
    deadLineGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setAutoTender_guaranteeGroup, "field 'guaranteeGroup' and method 'onViewClicked'");
    target.guaranteeGroup = Utils.castView(view, R.id.setAutoTender_guaranteeGroup, "field 'guaranteeGroup'", LinearLayout.class);
    guaranteeGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setAutoTender_repaymentGroup, "field 'repaymentGroup' and method 'onViewClicked'");
    target.repaymentGroup = Utils.castView(view, R.id.setAutoTender_repaymentGroup, "field 'repaymentGroup'", LinearLayout.class);
    repaymentGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The spinner, rate fields, the add and subtract images and the checkbox are only assigned
    // here. Any listeners they need have to be set by the activity itself.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.setAutoTender_servicePeriod_spinner, "field 'spinner'", Spinner.class);
    target.beginRate = Utils.findRequiredViewAsType(source, R.id.setAutoTender_startingRate_value, "field 'beginRate'", EditText.class);
    target.beginRateText = Utils.findRequiredViewAsType(source, R.id.setAutoTender_startingRate_text, "field 'beginRateText'", TextView.class);
    target.addImg = Utils.findRequiredViewAsType(source, R.id.setAutoTender_addRate, "field 'addImg'", ImageView.class);
    target.subImg = Utils.findRequiredViewAsType(source, R.id.setAutoTender_subRate, "field 'subImg'", ImageView.class);
    target.checkedBox = Utils.findRequiredViewAsType(source, R.id.setAutoTender_checkbox, "field 'checkedBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.setAutoTender_protocol, "field 'protocol' and method 'onViewClicked'");
    target.protocol = Utils.castView(view, R.id.setAutoTender_protocol, "field 'protocol'", TextView.class);
    protocolView = view;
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
    SetAutoTenderActivity target = this.target;
    // A second unbind finds target already null and stops here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared first, so that an exception in the steps below still leaves the binding
    // marked as unbound.
    this.target = null;

    target.titleBarView = null;
    target.close = null;
    target.guaranteeMethod = null;
    target.repayment = null;
    target.totalMoneyEdit = null;
    target.deadLine = null;
    target.deadLineGroup = null;
    target.guaranteeGroup = null;
    target.repaymentGroup = null;
    target.spinner = null;
    target.beginRate = null;
    target.beginRateText = null;
    target.addImg = null;
    target.subImg = null;
    target.checkedBox = null;
    target.protocol = null;

    // Removing each listener drops the anonymous classes that hold the activity, and only after
    // that is the stored view released.
    closeView.setOnClickListener(null);
    closeView = null;
    deadLineGroupView.setOnClickListener(null);
    deadLineGroupView = null;
    guaranteeGroupView.setOnClickListener(null);
    guaranteeGroupView = null;
    repaymentGroupView.setOnClickListener(null);
    repaymentGroupView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
