/*
 * Finds the fifteen views of an investment list row by resource id and assigns them to the
 * matching SubjectListAdapter.ViewHolder fields, then sets all of them back to null on unbind. It
 * is the counterpart of the holder's @BindView fields and is reached through ButterKnife.bind in
 * the holder's constructor.
 */
package com.soltenex.p2p.fragment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;

public class SubjectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubjectListAdapter.ViewHolder target;

  @UiThread
  public SubjectListAdapter$ViewHolder_ViewBinding(SubjectListAdapter.ViewHolder target,
      View source) {
    // The target is kept only so unbind can clear the same holder later.
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws, naming the field
    // in the message.
    target.tv_granantorName = Utils.findRequiredViewAsType(source, R.id.invest_item_project_creditPackage, "field 'tv_granantorName'", TextView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.invest_item_project_name, "field 'nameTV'", TextView.class);
    target.rateTV = Utils.findRequiredViewAsType(source, R.id.invest_item_project_interestRate, "field 'rateTV'", TextView.class);
    target.termTV = Utils.findRequiredViewAsType(source, R.id.invest_item_project_time, "field 'termTV'", TextView.class);
    target.termTV_des = Utils.findRequiredViewAsType(source, R.id.invest_item_project_timeHint, "field 'termTV_des'", TextView.class);
    target.progressTV = Utils.findRequiredViewAsType(source, R.id.invest_item_project_balance_scale, "field 'progressTV'", TextView.class);
    target.percentSign = Utils.findRequiredViewAsType(source, R.id.invest_item_project_percentChar, "field 'percentSign'", TextView.class);
    target.icon_type = Utils.findRequiredViewAsType(source, R.id.invest_item_project_creditPackage_img, "field 'icon_type'", ImageView.class);
    target.project_type = Utils.findRequiredViewAsType(source, R.id.invest_item_project_img, "field 'project_type'", ImageView.class);
    // The progress bar is cast to ProgressBar and the hike layout below to LinearLayout; the
    // layout file must use these classes or the lookup fails.
    target.moneyPB = Utils.findRequiredViewAsType(source, R.id.invest_item_project_progressLine, "field 'moneyPB'", ProgressBar.class);
    target.tv_jian = Utils.findRequiredViewAsType(source, R.id.invest_item_project_sumChar, "field 'tv_jian'", TextView.class);
    target.ll_jx = Utils.findRequiredViewAsType(source, R.id.invest_item_project_interest_rate_hikeLayout, "field 'll_jx'", LinearLayout.class);
    target.tv_jx = Utils.findRequiredViewAsType(source, R.id.invest_item_project_interest_rate_hikeText, "field 'tv_jx'", TextView.class);
    target.iv_jx = Utils.findRequiredViewAsType(source, R.id.invest_item_project_interest_rate_hikeImg, "field 'iv_jx'", ImageView.class);
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.invest_item_project_imgStatue, "field 'statusImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is cleared here, so the holder keeps no reference to
    // the row views; adding a binding means adding a matching clear line.
    target.tv_granantorName = null;
    target.nameTV = null;
    target.rateTV = null;
    target.termTV = null;
    target.termTV_des = null;
    target.progressTV = null;
    target.percentSign = null;
    target.icon_type = null;
    target.project_type = null;
    target.moneyPB = null;
    target.tv_jian = null;
    target.ll_jx = null;
    target.tv_jx = null;
    target.iv_jx = null;
    target.statusImg = null;
  }
}
