/*
 * Shows the repayment plan as a plain list. setItems swaps in a list of InvestmentInfo and
 * redraws. getView inflates item_return_money for each entry and fills in the period, pay date,
 * total amount and status text. A null or empty list counts as zero rows.
 */
package com.soltenex.p2p.activity.account.myinvest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.http.resultmodle.InvestmentInfo;
import com.soltenex.p2p.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 回款计划列表适配器
 */
public class ReturnMoneyAdapter extends BaseAdapter {

    /**
     * Starts empty. setItems stores the caller's list reference, so later changes to that list
     * appear on the next redraw.
     */
    private List<InvestmentInfo> items = new ArrayList<>();
    private Context context;

    static class ViewHolder {
        TextView periodText;//第几期
        TextView timeText;//回款时间
        TextView capitalText;//回款总额
        TextView statusText;//回款状态
    }

    /**
     * 回款计划列表适配器的构造方法
     *
     * @param context 传入当前Activity
     */
    public ReturnMoneyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes a raw List; its elements must be InvestmentInfo, because getView reads them through
     * the typed field.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if ((items != null) && (items.size() > 0)) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if ((items != null) && (items.size() > 0)) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row and ignores convertView; a null entry makes getView
        // return null.
        final InvestmentInfo investmentInfo = items.get(position);
        ViewHolder holder;
        if (investmentInfo != null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_return_money, parent, false);
            holder = new ViewHolder();
            holder.periodText = (TextView) convertView.findViewById(R.id.returnMoney_item_period);
            holder.timeText = (TextView) convertView.findViewById(R.id.returnMoney_item_time);
            holder.capitalText = (TextView) convertView.findViewById(R.id.returnMoney_item_capital);
            holder.statusText = (TextView) convertView.findViewById(R.id.returnMoney_item_status);

            holder.periodText.setText(investmentInfo.periods);
            holder.timeText.setText(investmentInfo.payDate);
            // Only the total goes through StringUtils.emptyToDash; period, date and status text
            // are set unchanged.
            holder.capitalText.setText(StringUtils.emptyToDash(investmentInfo.getSumAmount()));
            holder.statusText.setText(investmentInfo.statusDesc);

            convertView.setTag(holder);
            return convertView;
        } else {
            return null;
        }
    }

}
