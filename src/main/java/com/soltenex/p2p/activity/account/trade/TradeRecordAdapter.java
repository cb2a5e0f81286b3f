/*
 * Fills one row of the trade record list from a RecordItemInfo: the trade type, the input time,
 * and the amount text with the yuan string resource appended, plus an optional month heading. The
 * heading text is set on items before they reach this adapter; here it is only shown when present
 * and hidden otherwise.
 */
package com.soltenex.p2p.activity.account.trade;

import android.content.Context;
import android.view.View;

import com.soltenex.p2p.R;
import com.soltenex.p2p.fragment.adapter.BaseRecyclerAdapter;
import com.soltenex.p2p.fragment.adapter.ItemViewHolder;
import com.soltenex.p2p.http.resultmodle.RecordItemInfo;
import com.soltenex.p2p.utils.StringUtils;

import java.util.List;

public class TradeRecordAdapter extends BaseRecyclerAdapter<RecordItemInfo> {


    public TradeRecordAdapter(Context context, List<RecordItemInfo> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_trade_record;
    }

    @Override
    public void bindItem(ItemViewHolder holder, RecordItemInfo item, int position) {
        holder.setText2(R.id.tradeRecord_item_name, item.getTradeType())
                .setText2(R.id.tradeRecord_item_date, item.getInputTime())
                .setText2(R.id.tradeRecord_item_money, item.getMountWithSymbol() + context.getResources().getString(R.string.yuan));

        // Rows are reused, so the GONE branch is needed to hide a heading left visible by an
        // earlier item bound to the same holder.
        if (StringUtils.isNotEmpty(item.getMonthTime())) {
            holder.getTextView(R.id.tradeRecord_item_month).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tradeRecord_item_month).setText(item.getMonthTime());
        } else {
            holder.getTextView(R.id.tradeRecord_item_month).setVisibility(View.GONE);
        }
    }

}
