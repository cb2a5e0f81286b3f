/*
 * Connects ReturnMoneyDetailInfoActivity's six view fields to the views with matching ids and
 * clears them again on unbind, using ButterKnife's Unbinder and Utils.findRequiredViewAsType.
 */
package com.soltenex.p2p.activity.account.myinvest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class ReturnMoneyDetailInfoActivity_ViewBinding implements Unbinder {
    private ReturnMoneyDetailInfoActivity target;

    @UiThread
    public ReturnMoneyDetailInfoActivity_ViewBinding(ReturnMoneyDetailInfoActivity target) {
        // The one-argument form looks the views up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReturnMoneyDetailInfoActivity_ViewBinding(ReturnMoneyDetailInfoActivity target, View source) {
        this.target = target;

        // The quoted field name is only used to describe the field in ButterKnife's error if the
        // id is missing or the view has another type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.returnMoneyDetailInfo_status, "field 'status'", TextView.class);
        target.total = Utils.findRequiredViewAsType(source, R.id.returnMoneyDetailInfo_total, "field 'total'", TextView.class);
        target.capital = Utils.findRequiredViewAsType(source, R.id.returnMoneyDetailInfo_capital, "field 'capital'", TextView.class);
        target.payInterestAmount = Utils.findRequiredViewAsType(source, R.id.returnMoneyDetailInfo_payInterestAmount, "field 'payInterestAmount'", TextView.class);
        target.payPenaltyAmount = Utils.findRequiredViewAsType(source, R.id.returnMoneyDetailInfo_payPenaltyAmount, "field 'payPenaltyAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReturnMoneyDetailInfoActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field is set to null, so the activity no longer references its views after
        // unbinding.
        target.titleBar = null;
        target.status = null;
        target.total = null;
        target.capital = null;
        target.payInterestAmount = null;
        target.payPenaltyAmount = null;
    }
}
