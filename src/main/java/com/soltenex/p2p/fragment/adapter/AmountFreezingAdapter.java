/*
 * Binds each frozen-amount record into a row of the freezing dialog list: amount, input time and
 * status text, each auto-shrinking to fit its view. Data handling comes from BaseRecyclerAdapter;
 * this class supplies only the row layout and the per-row binding.
 */
package com.soltenex.p2p.fragment.adapter;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.http.resultmodle.AmountFreezingInfo;

/**
 * 冻结金额对话框中的adapter
 */
public class AmountFreezingAdapter extends BaseRecyclerAdapter<AmountFreezingInfo> {
    public AmountFreezingAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_amount_freezing;
    }

    @Override
    public void bindItem(ItemViewHolder holder, AmountFreezingInfo item, int position) {
        // The divider line is hidden on the first row only and shown again on the others, because
        // a recycled row may have been used for position 0 before.
        if (position == 0) {
            holder.findView(R.id.item_freezing_line).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.item_freezing_line).setVisibility(View.VISIBLE);
        }
        setAutoSizeText(holder.getTextView(R.id.dialog_freezing_amount_amount));
        setAutoSizeText(holder.getTextView(R.id.dialog_freezing_amount_date));
        setAutoSizeText(holder.getTextView(R.id.dialog_freezing_amount_reason));
        holder.setText2(R.id.dialog_freezing_amount_amount, item.getAmount());
        holder.setText2(R.id.dialog_freezing_amount_date, item.getInputTime());
        holder.setText2(R.id.dialog_freezing_amount_reason, item.getStatus());
    }

    private void setAutoSizeText(TextView textView) {
        if (textView != null) {
            // 设置自适应参数
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            // Text shrinks uniformly from 12sp down to 5sp in 1sp steps; a null view is skipped.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView,
                    5, 12, 1,
                    TypedValue.COMPLEX_UNIT_SP);
        }
    }
}
