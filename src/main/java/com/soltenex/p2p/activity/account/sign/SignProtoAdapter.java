/*
 * ListView adapter over a protocol list that is replaced wholesale by setItems. Each row is a
 * freshly inflated view whose title is the protocol's display name followed by "》". getCount and
 * getItem treat a null or empty list as no rows.
 */
package com.soltenex.p2p.activity.account.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.http.resultmodle.ResultSignPro;

import java.util.ArrayList;
import java.util.List;

public class SignProtoAdapter extends BaseAdapter {

    private Context context;
    private List<ResultSignPro.SingProInfo> items = new ArrayList<>();

    public SignProtoAdapter(Context mContext) {
        context = mContext;
    }

    /**
     * Keeps the caller's list reference, unchecked and raw-typed, and redraws. Passing null gives
     * a count of 0.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty both give 0, so the activity's footer-position check also works before
        // any data arrives.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null && items.size() > 0) {
            // Position must be within the list. Only the null or empty case is guarded.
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

        ResultSignPro.SingProInfo item = items.get(position);
        // A new holder and a new inflated row are made on every call. convertView is never reused.
        ViewHolder holder = new ViewHolder();

        if (item != null) {
            // Inflating with a null parent means the row's root layout parameters from XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_sign_protocal, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvTitle.setText(item.displayName + "》"); //拿到协议名称,需要拼接"》"符号
            convertView.setTag(holder);
            return convertView;
        }
        return null;
    }


    static class ViewHolder {
        public TextView tvTitle;
    }

}
