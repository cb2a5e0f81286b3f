/*
 * Binds each CalendarResultInfo row into the item_cur_event layout. Each row shows the day of the
 * month, taken from the end date, and a title whose text and date badge depend on the event type.
 * The base adapter supplies the holder and calls bindItem for each position, and getLayoutId names
 * the row layout.
 */
package com.soltenex.p2p.activity.account.calendar;

import android.content.Context;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.fragment.adapter.BaseRecyclerAdapter;
import com.soltenex.p2p.fragment.adapter.ItemViewHolder;
import com.soltenex.p2p.http.resultmodle.CalendarResultInfo;
import com.soltenex.p2p.utils.StringUtils;

import java.util.List;

/**
 * 回款明细数据填充
 */
public class CalendarEventAdapter extends BaseRecyclerAdapter<CalendarResultInfo> {

    public CalendarEventAdapter(Context context, List<CalendarResultInfo> datas) {
        super(context, datas);
    }

    @Override
    public void bindItem(ItemViewHolder holder, CalendarResultInfo info, int position) {
        TextView tvDate = holder.findView(R.id.tv_date);
        TextView tvTitle = holder.findView(R.id.tv_title);
        int eventType = info.eventType;
        String productName = info.getProjectName();
        if (StringUtils.isNotEmpty(info.getEndDate())) {
            String endDate = info.getEndDate();
            // Takes the last two characters as the day and parses them so a leading zero drops: an
            // end date ending in "07" shows "7". The value is expected to end in two digits.
            String date = endDate.subSequence(endDate.length() - 2, endDate.length()) + "";
            tvDate.setText("" + Integer.parseInt(date));
        } else {
            tvDate.setText("");
        }
        // Type 1 shows the event title on a red circle, and types 2 and 3 show the project name on
        // the white icon. Any other value sets neither, so the views keep whatever they already
        // held.
        switch (eventType) {
            case 1:
                tvDate.setBackgroundResource(R.drawable.red_circle);
                tvTitle.setText(info.getTitle());
                break;
            case 2:
                tvTitle.setText(productName);
                tvDate.setBackgroundResource(R.drawable.icon_white);
                break;
            case 3:
                tvTitle.setText(productName);
                tvDate.setBackgroundResource(R.drawable.icon_white);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cur_event;
    }
}
