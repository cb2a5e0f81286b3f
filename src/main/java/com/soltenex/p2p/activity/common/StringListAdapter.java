/*
 * Adapts a list of strings to an AdapterView, inflating a row layout per position and putting the
 * string into its text view. setItems replaces the backing list by reference and triggers a
 * refresh; a null list reports zero rows. getItem, getItemAt and getItemText each return the
 * string at a position, or null when the list is null or empty.
 */
package com.soltenex.p2p.activity.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltenex.p2p.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串 展示列表
 */

public class StringListAdapter extends BaseAdapter {
    private Context context;
    private List<String> items = new ArrayList<>();

    static class ViewHolder {
        TextView text;

    }

    public StringListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list is kept as is, not copied, so later changes to it show up on the next
     * refresh.
     */
    public void setItems(List<String> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list both report zero rows.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public String getItemAt(int i) {

        return (items != null && items.size() > 0 ? items.get(i) : null);

    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Each call inflates a fresh row rather than reusing the passed-in view, and a null entry
        // skips inflation entirely.
        String item = items.get(i);
        if (item != null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_string, null);
            viewHolder = new ViewHolder();
            viewHolder.text = view.findViewById(R.id.tv_cardNo);
            viewHolder.text.setText(item);
            return view;
        }
        return null;
    }

    public String getItemText(int i) {
        return (items != null && items.size() > 0) ? items.get(i) : null;
    }
}
