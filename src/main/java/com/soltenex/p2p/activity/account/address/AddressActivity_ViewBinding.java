/*
 * Binds AddressActivity's fields to its layout views and sends clicks on the edit button to
 * onViewClicked; unbind undoes both. The one-argument constructor searches the window's decor
 * view. The button view is also kept in editBtnView, so unbind can still remove its listener after
 * the activity's editBtn field has been nulled.
 */
package com.soltenex.p2p.activity.account.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View editBtnView;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.address_name_et, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.address_phone_et, "field 'phoneEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.address_error_tv, "field 'errorTv'", TextView.class);
    // The quoted text names both the field and the click method, so a missing view is reported
    // against both when lookup fails.
    view = Utils.findRequiredView(source, R.id.address_edit_btn, "field 'editBtn' and method 'onViewClicked'");
    target.editBtn = Utils.castView(view, R.id.address_edit_btn, "field 'editBtn'", Button.class);
    editBtnView = view;
    // The debouncing listener forwards clicks through doClick and ignores rapid repeat clicks, so
    // a quick double tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    // A second unbind throws. Clearing target first marks this binding as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.addressEt = null;
    target.errorTv = null;
    target.editBtn = null;

    // Removing the listener drops the button's link back to the activity, after which no click can
    // reach onViewClicked on an unbound activity.
    editBtnView.setOnClickListener(null);
    editBtnView = null;
  }
}
