/*
 * Renders one loan awaiting signature per row. It fills name, amount, rate, apply time, term and
 * payment method. The service-charge views appear only when pfRate is non-zero. The sign button
 * follows signStatus. An unsigned row's button opens SignProtoActivity with that loan's applyNo
 * and loanName in the extras.
 */
package com.soltenex.p2p.activity.account.sign;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.fragment.adapter.BaseRecyclerAdapter;
import com.soltenex.p2p.fragment.adapter.ItemViewHolder;
import com.soltenex.p2p.http.resultmodle.ResultCodeConstant;
import com.soltenex.p2p.http.resultmodle.ResultSignLoan;
import com.soltenex.p2p.utils.StringUtils;

/**
 * 标的借款 recyclerview adapter
 */
public class SignLoanAdapter extends BaseRecyclerAdapter<ResultSignLoan.SingLoanInfo> {
    private BaseActivity activity;

    public SignLoanAdapter(Context context) {
        super(context);
        // The constructor casts its context to SignLoanActivity, so any other context throws
        // ClassCastException. The activity is kept to open the next screen and to read colours.
        activity = (SignLoanActivity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sign_loan;
    }

    @Override
    public void bindItem(ItemViewHolder holder, final ResultSignLoan.SingLoanInfo item, int position) {
        // A null item leaves the row's views as they were last bound.
        if (item == null)
            return;
        holder.setText2(R.id.tv_name, item.loanName)
                .setText2(R.id.tv_amt, StringUtils.emptyToDash(item.loanAmount))
                .setText2(R.id.tv_rate, item.loanRate)
                .setText2(R.id.tv_time, item.applyTime)
                .setText2(R.id.tv_term, item.loanTerm + ResultCodeConstant.getLoanTermFlageDes(item.termCode))
                .setText2(R.id.tv_amt, StringUtils.emptyToDash(item.loanAmount))
                .setText2(R.id.tv_amt_unit, "元")
                .setText2(R.id.tv_rate, item.loanRate)
                .setText2(R.id.tv_tate_unit, "%")
                .setText2(R.id.tv_payway, item.paymentName);
        // Only the exact string "0" hides the charge. Any other value, for example "1.5", shows
        // "1.5%". pfRate must be non-null.
        if (item.pfRate.equals("0")) {
            holder.getTextView(R.id.tv_service_charge_des).setVisibility(View.GONE);
            holder.getTextView(R.id.tv_service_charge).setVisibility(View.GONE);
        }else {
            holder.getTextView(R.id.tv_service_charge_des).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_service_charge).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_service_charge).setText(item.pfRate + "%");
        }
        // Signed rows get a gray, non-clickable button labelled as already signed.
        if (ResultCodeConstant.isSigned(item.signStatus)) {
            holder.getButton(R.id.btn_sign).setBackgroundResource(R.drawable.shape_btnz_gray);
            holder.getButton(R.id.btn_sign).setText("已签约");
            holder.getButton(R.id.btn_sign).setClickable(false);
        } else {
            // Unsigned rows get a coloured, clickable button labelled for signing online, with a
            // fresh listener on each bind.
            holder.getButton(R.id.btn_sign).setBackgroundColor(activity.getResources().getColor(R.color.color_fc6b5e));
            holder.getButton(R.id.btn_sign).setText("在线签约");
            holder.getButton(R.id.btn_sign).setClickable(true);
            holder.getButton(R.id.btn_sign).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle data = new Bundle();
                    // These keys are the ones SignProtoActivity reads back in readIntentArgs.
                    data.putString("SIGN_APPLYNO", item.applyNo);
                    data.putString("SIGN_PRO_NAME", item.loanName);
                    activity.openActivity(SignProtoActivity.class, data, false);
                }
            });
        }
    }
}
