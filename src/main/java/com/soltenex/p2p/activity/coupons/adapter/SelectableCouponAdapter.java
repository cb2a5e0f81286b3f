/*
 * Fills a RecyclerView with CouponRadioLayout rows built in code, using CouponAdapter's formatting
 * and usability rules, and tracks the chosen coupon by its id in selectedCouponId. A tap on a
 * usable row, outside browse mode, stores that row's coupon id and rebinds all rows so only the
 * matching coupon stays checked, then informs the listener set through setOnItemClickListener. In
 * browse mode taps still reach the listener but leave the selection unchanged.
 */
package com.soltenex.p2p.activity.coupons.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.soltenex.p2p.R;
import com.soltenex.p2p.http.resultmodle.Coupon;
import com.soltenex.p2p.listener.OnItemClickListener;
import com.soltenex.p2p.utils.ColorUtils;
import com.soltenex.p2p.view.CouponRadioLayout;

import java.util.List;

/**
 * 可选优惠券列表
 * <p>
 * Each row is a CouponRadioLayout. The coupon whose id equals the selected id is checked. In
 * browse mode the radio buttons are hidden. Used or expired coupons are grey and cannot be
 * tapped; a tap on any other row reports its index in the list.
 */
public class SelectableCouponAdapter extends RecyclerView.Adapter<SelectableCouponAdapter.SelectableViewHolder> {

    private final Context context;
    private final List<Coupon> coupons;
    private final boolean browseOnly;
    /**
     * Starts from the constructor value, where null leaves every row unchecked; afterwards only
     * taps outside browse mode change it.
     */
    private String selectedCouponId;
    /**
     * Optional; when null, a tap only changes the selection.
     */
    private OnItemClickListener onItemClickListener;

    public SelectableCouponAdapter(Context context, String selectedCouponId, List<Coupon> coupons, boolean browseOnly) {
        this.context = context;
        this.selectedCouponId = selectedCouponId;
        this.coupons = coupons;
        this.browseOnly = browseOnly;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SelectableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated, with full width and wrapping height.
        CouponRadioLayout layout = new CouponRadioLayout(context);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The row takes the taps; the radio button only shows the state.
        layout.mCheckBox.setClickable(false);
        layout.mCheckBox.setFocusable(false);
        return new SelectableViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(SelectableViewHolder holder, int position) {
        final Coupon coupon = coupons.get(position);
        CouponRadioLayout layout = holder.layout;
        layout.setAmount(CouponAdapter.formatValue(context, coupon));
        layout.setCondition(CouponAdapter.formatCondition(context, coupon));
        layout.setTimeBegin(context.getResources().getString(R.string.coupon_begin_format,
                CouponAdapter.emptyIfNull(coupon.getBeginDate())));
        layout.setTimeEnd(context.getResources().getString(R.string.coupon_end_format,
                CouponAdapter.emptyIfNull(coupon.getEndDate())));

        boolean usable = CouponAdapter.isUsable(coupon);
        layout.mAmount.setTextColor(ColorUtils.getColor(context, usable ? R.color.color_ff6a59 : R.color.color_bbbbbb));
        // Browse mode only hides the radio button; usable rows stay tappable.
        layout.mCheckBox.setVisibility(browseOnly ? View.GONE : View.VISIBLE);
        layout.mCheckBox.setEnabled(usable);
        // Only a usable coupon with a non-null id equal to the selection is checked, so a used
        // coupon whose id matches stays unchecked.
        layout.setChecked(usable && coupon.getCouponId() != null && coupon.getCouponId().equals(selectedCouponId));

        // The position as of this bind, captured for the listener.
        final int index = position;
        if (usable) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!browseOnly) {
                        selectedCouponId = coupon.getCouponId();
                        // Rebinding every row is what clears the check on the previously chosen
                        // row.
                        notifyDataSetChanged();
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, index);
                    }
                }
            });
        } else {
            // setOnClickListener makes a view clickable even when given null, so clickable is
            // turned off afterwards; without that, a recycled row could keep the listener of a
            // usable coupon bound to it earlier.
            layout.setOnClickListener(null);
            layout.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return coupons == null ? 0 : coupons.size();
    }

    static class SelectableViewHolder extends RecyclerView.ViewHolder {
        CouponRadioLayout layout;

        SelectableViewHolder(CouponRadioLayout itemView) {
            super(itemView);
            layout = itemView;
        }
    }
}
