/*
 * Supplies ListView rows of two texts, pairing mainTitles[i] with otherTitles[i]. The row count
 * comes from mainTitles alone, so otherTitles must be at least as long or getView fails on the
 * extra rows. A row view is inflated only when the list offers none to reuse, and its ViewHolder
 * is kept as the view's tag so later binds skip the id lookups.
 */
package com.soltenex.p2p.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltenex.p2p.R;

/**
 * 联系我们adapter
 */
public class ContactTypeAdapter extends BaseAdapter{
    Context context;
    String[] mainTitles;
    String[] otherTitles;
    public ContactTypeAdapter(Context context,String[] mainTitles,String[] otherTitles){
        this.context=context;
        this.mainTitles=mainTitles;
        this.otherTitles=otherTitles;
    }
    @Override
    public int getCount() {
        return mainTitles.length;
    }

    @Override
    public Object getItem(int position) {
        return mainTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout_ attributes on the item's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_type, null);
            viewHolder.mainTitleView = (TextView)convertView.findViewById(R.id.main_title);
            viewHolder.otherTitleView = (TextView)convertView.findViewById(R.id.other_title);
            convertView.setTag(viewHolder);
        }
        else {
            // A recycled view still carries the holder stored when it was first inflated.
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.mainTitleView.setText(mainTitles[position]);
        viewHolder.otherTitleView.setText(otherTitles[position]);
        return convertView;
    }
    static class ViewHolder {
        TextView mainTitleView;
        TextView otherTitleView;
    }
}
