/*
 * Looks up the four views of an account activity row by resource id and stores them in the given
 * holder's fields, then sets those fields back to null on unbind so the holder stops referencing
 * its views.
 */
package com.soltenex.p2p.fragment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;

public class AccountActivitiesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountActivitiesAdapter.ViewHolder target;

  @UiThread
  public AccountActivitiesAdapter$ViewHolder_ViewBinding(AccountActivitiesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class; the quoted field name
    // goes into that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.account_activities_title, "field 'title'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.account_activities_img, "field 'rightImg'", ImageView.class);
    target.leftImg = Utils.findRequiredViewAsType(source, R.id.account_activities_leftImg, "field 'leftImg'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.account_item_activities, "field 'layout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivitiesAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rightImg = null;
    target.leftImg = null;
    target.layout = null;
  }
}
