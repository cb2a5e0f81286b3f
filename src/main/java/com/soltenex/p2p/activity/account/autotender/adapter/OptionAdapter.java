/*
 * Backs a list of toggle rows for auto-tender options, with the row layout and view ids picked by
 * type; "subjectLimit" rows also show a rate description. The options the user has switched on are
 * kept in checkedItems. This list is seeded from the preselected selectedItems as each row is
 * first bound. After each seeding step and each toggle change, the same checkedItems instance is
 * passed to the OptionsChangedListener. The listener has to be set before rows are bound if it is
 * to hear the seeding calls.
 */
package com.soltenex.p2p.activity.account.autotender.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltenex.p2p.R;
import com.soltenex.p2p.http.resultmodle.AutoTenderOptions;
import com.soltenex.p2p.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionAdapter extends BaseAdapter {



    /**
     * Each call passes the adapter's own live list rather than a copy, so a caller that keeps the
     * reference sees later toggles too.
     */
    public interface OptionsChangedListener {
        void onOptionsChanged(ArrayList<AutoTenderOptions.AutoTenderOptionsItem> itemArrayList);
    }


    /**
     * Preselected options are matched with contains, which uses equals. getView calls contains on
     * this list, so it has to be non-null.
     */
    ArrayList<AutoTenderOptions.AutoTenderOptionsItem> selectedItems;
    ArrayList<AutoTenderOptions.AutoTenderOptionsItem> checkedItems;
    /**
     * Records which preselected items have already been copied into checkedItems. Without it, an
     * item the user switched off would be switched back on whenever its row is rebound. For
     * example, with selectedItems {A}, the first bind gives checked {A}; after the user turns A
     * off, checked is {}; scrolling A back into view leaves it off.
     */
    private final ArrayList<AutoTenderOptions.AutoTenderOptionsItem> seededItems = new ArrayList<>();
    Context context;
    List<AutoTenderOptions.AutoTenderOptionsItem> items;
    int layoutRes;
    OptionsChangedListener listener;
    String type;

    public OptionAdapter(Context ctx,int layoutRes,String type, List<AutoTenderOptions.AutoTenderOptionsItem> items ,ArrayList<AutoTenderOptions.AutoTenderOptionsItem> selectedItems) {
        this.context = ctx;
        this.items = items;
        this.layoutRes = layoutRes;
        this.type = type;
        this.selectedItems = selectedItems;
        // checkedItems is always null at this point, so each adapter starts with a fresh empty
        // list.
        if (checkedItems == null) {
            checkedItems = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they change if items is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view , ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new ViewHolder();
            // Any other type value uses the guarantee-method ids and leaves rateView null, which
            // is why the rate text below is set only for "subjectLimit".
            if ("subjectLimit".equals(type)) {
                holder.titleView = (TextView) view.findViewById(R.id.chooseSubject_time);
                holder.rateView = (TextView) view.findViewById(R.id.chooseSubject_historyRate);
                holder.switchView = (ToggleButton) view.findViewById(R.id.chooseSubject_switch);
            } else {
                holder.titleView = (TextView) view.findViewById(R.id.choose_guaranteeMethodName);
                holder.switchView = (ToggleButton) view.findViewById(R.id.choose_guaranteeMethodSwitch);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.switchView.setTag(position);
        if(items == null){
            return  view ;
        }
        final  AutoTenderOptions.AutoTenderOptionsItem item = items.get(position);

        if(item == null){
            return view ;
        }
        // A preselected option is added to checkedItems the first time its row is bound, and the
        // listener is told then. The toggle always shows checkedItems.
        if (selectedItems.contains(item) && !seededItems.contains(item)) {
            seededItems.add(item);
            //默认选项
            if (!checkedItems.contains(item)) {
                checkedItems.add(item);
            }
            if(listener != null){
                listener.onOptionsChanged(checkedItems);
            }
        }
        // The toggle's state comes only from checkedItems, so a recycled row shows this item's
        // state and not that of the row it last held.
        holder.switchView.setChecked(checkedItems.contains(item));

        holder.titleView.setText(item.getItemName());

        if ("subjectLimit".equals(type)) {
            holder.rateView.setText(item.getItemDesc());
        }
        // A new listener is set on each bind so that it refers to this position's item. The
        // previous row's listener is replaced here.
        holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton switchView, boolean checked) {

                //此处防止废复用view状态识别每一个点击事件  只取当前点击view对应的事件
                if(!switchView.isShown()){
                    return;
                }
                // Adding only when absent and removing only when present keeps checkedItems free
                // of duplicates. The listener is still notified even when nothing changed.
                if (checked) {
                    if (!checkedItems.contains(item)) {
                        checkedItems.add(item);
                        LogUtils.error("添加","="+item.getItemNo());
                    }
                } else {
                    if(checkedItems.contains(item)){
                        checkedItems.remove(item);
                        LogUtils.error("删除","="+item.getItemNo());
                    }
                }

                if(listener != null){
                    listener.onOptionsChanged(checkedItems);
                }

                LogUtils.error("ChooseLis","="+checkedItems.toString());
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView titleView;
        TextView rateView;
        ToggleButton switchView;
    }

    /**
     * Setting the listener after rows have been shown misses the seeding notifications for those
     * rows.
     */
    public void setOnOptionsChangedListener(OptionsChangedListener listener){
        this.listener = listener;
    }
}
