/*
 * Plugs a row layout and a per-item binding into BaseRecyclerAdapter for notices. Each row shows
 * only the notice title, and a null entry is left unbound.
 */
package com.soltenex.p2p.activity.more;

import android.content.Context;

import com.soltenex.p2p.R;
import com.soltenex.p2p.fragment.adapter.BaseRecyclerAdapter;
import com.soltenex.p2p.fragment.adapter.ItemViewHolder;
import com.soltenex.p2p.http.resultmodle.ResultNewsList;

/**
 * 最新公告
 */
public class NotifyListAdapter extends BaseRecyclerAdapter<ResultNewsList.NewInfo> {

    public NotifyListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_notice_notifiylist;
    }

    @Override
    public void bindItem(ItemViewHolder holder, ResultNewsList.NewInfo model, int position) {
        if (model != null) {
            holder.setText2(R.id.notice_item_title, model.getTitle());
        }
    }
}
