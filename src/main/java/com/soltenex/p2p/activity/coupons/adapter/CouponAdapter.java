/*
 * Binds each coupon from the caller's list into an item_coupon_list row: its value, type, name,
 * use condition and dates. Usable coupons get highlight colours; used or expired ones are greyed
 * and labelled. The static helpers for usability, value, type name and condition are
 * package-visible, and SelectableCouponAdapter reuses them so both coupon lists format coupons the
 * same way. A null list is tolerated and shows no rows.
 */
package com.soltenex.p2p.activity.coupons.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.http.resultmodle.Coupon;
import com.soltenex.p2p.utils.ColorUtils;
import com.soltenex.p2p.utils.StringUtils;

import java.util.List;

/**
 * 我的优惠券列表
 * <p>
 * Keeps the list it is given: CouponListFragment fills that same list and calls
 * notifyDataSetChanged. Coupons with status "11" (used) or "20" (expired) are shown grey with
 * their status.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    /** 已使用 */
    static final String STATUS_USED = "11";
    /** 已过期 */
    static final String STATUS_EXPIRED = "20";
    /** 现金券：面值从支付金额中扣除 */
    static final String TYPE_CASH = "10";
    /** 加息券：面值为加息百分比 */
    static final String TYPE_RATE = "20";

    private final Context context;
    /**
     * Kept by reference and may be null.
     */
    private final List<Coupon> coupons;

    public CouponAdapter(Context context, List<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupon_list, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        // getItemCount reports 0 for a null list, so binding never reaches a null list.
        Coupon coupon = coupons.get(position);
        holder.valueText.setText(formatValue(context, coupon));
        holder.typeText.setText(typeName(context, coupon.getType()));
        // With no name, the type label appears twice, once as the type and once as the name.
        holder.nameText.setText(StringUtils.isNotEmpty(coupon.getCouponName())
                ? coupon.getCouponName() : typeName(context, coupon.getType()));
        holder.conditionText.setText(formatCondition(context, coupon));
        // Null dates become empty strings, so the format never shows "null".
        holder.dateText.setText(context.getResources().getString(R.string.coupon_date_format,
                emptyIfNull(coupon.getBeginDate()), emptyIfNull(coupon.getEndDate())));

        // Usable rows use color_ff6a59 for value and type and color_333333 for the name; all
        // others use color_bbbbbb for these.
        boolean usable = isUsable(coupon);
        int valueColor = ColorUtils.getColor(context, usable ? R.color.color_ff6a59 : R.color.color_bbbbbb);
        int textColor = ColorUtils.getColor(context, usable ? R.color.color_333333 : R.color.color_bbbbbb);
        holder.valueText.setTextColor(valueColor);
        holder.typeText.setTextColor(valueColor);
        holder.nameText.setTextColor(textColor);
        // Each branch sets the visibility because rows are recycled; without the GONE branch, a
        // label from a used coupon would stay on a reused usable row.
        if (STATUS_USED.equals(coupon.getStatus())) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(context.getResources().getString(R.string.coupon_status_used));
        } else if (STATUS_EXPIRED.equals(coupon.getStatus())) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(context.getResources().getString(R.string.coupon_status_expired));
        } else {
            holder.statusText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return coupons == null ? 0 : coupons.size();
    }

    /**
     * Used ("11") and expired ("20") coupons cannot be used; any other status can.
     */
    static boolean isUsable(Coupon coupon) {
        // Any other status, null included, counts as usable, because equals is called on the
        // constants.
        return !STATUS_USED.equals(coupon.getStatus()) && !STATUS_EXPIRED.equals(coupon.getStatus());
    }

    /**
     * "¥20" for a cash coupon, "1.5%" for a rate coupon.
     */
    static String formatValue(Context context, Coupon coupon) {
        String value = emptyIfNull(coupon.getValue());
        // Only type "20" gets the rate format; every other type, null included, uses the cash
        // format. A null value is shown as empty.
        if (TYPE_RATE.equals(coupon.getType())) {
            return context.getResources().getString(R.string.coupon_value_rate_format, value);
        }
        return context.getResources().getString(R.string.coupon_value_cash_format, value);
    }

    static String typeName(Context context, String type) {
        // Same rule as formatValue: only "20" names a rate coupon, and everything else is named a
        // cash coupon.
        if (TYPE_RATE.equals(type)) {
            return context.getResources().getString(R.string.coupon_type_rate);
        }
        return context.getResources().getString(R.string.coupon_type_cash);
    }

    /**
     * The minimum amount ("出借满5000元可用", or no threshold for an empty or zero amount), and for a
     * rate coupon the days the raise lasts.
     */
    static String formatCondition(Context context, Coupon coupon) {
        String minAmount = coupon.getMinAmount();
        String condition;
        // Example: "5000" gives the minimum-amount text. Empty, "0" or any amount that converts to
        // 0 or less gives the no-threshold text.
        if (StringUtils.isEmpty(minAmount) || StringUtils.toDouble(minAmount) <= 0) {
            condition = context.getResources().getString(R.string.coupon_condition_none);
        } else {
            condition = context.getResources().getString(R.string.coupon_condition_min_format, minAmount);
        }
        // The validity days are appended only for rate coupons that have them, e.g. minimum 5000
        // with "30" days gives the minimum text followed by the days text.
        if (TYPE_RATE.equals(coupon.getType()) && StringUtils.isNotEmpty(coupon.getValidDays())) {
            condition += context.getResources().getString(R.string.coupon_rate_days_format, coupon.getValidDays());
        }
        return condition;
    }

    static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Finds the six text views once per row so binding does not search the layout again.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView valueText;
        TextView typeText;
        TextView nameText;
        TextView conditionText;
        TextView dateText;
        TextView statusText;

        CouponViewHolder(View itemView) {
            super(itemView);
            valueText = (TextView) itemView.findViewById(R.id.coupon_item_value);
            typeText = (TextView) itemView.findViewById(R.id.coupon_item_type);
            nameText = (TextView) itemView.findViewById(R.id.coupon_item_name);
            conditionText = (TextView) itemView.findViewById(R.id.coupon_item_condition);
            dateText = (TextView) itemView.findViewById(R.id.coupon_item_date);
            statusText = (TextView) itemView.findViewById(R.id.coupon_item_status);
        }
    }
}
