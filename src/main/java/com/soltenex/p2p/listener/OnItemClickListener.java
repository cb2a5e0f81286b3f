package com.soltenex.p2p.listener;

import android.view.View;

/**
 * 列表条目点击监听
 */
public interface OnItemClickListener {
    /**
     * @param view     被点击的条目视图
     * @param position 条目位置
     */
    void onItemClick(View view, int position);
}
