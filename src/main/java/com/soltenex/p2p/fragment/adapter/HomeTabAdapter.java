/*
 * Feeds a RecyclerView a fixed set of four home-screen tabs, each built from a title string and an
 * icon drawable taken at the same index of two parallel resource arrays. onCreateViewHolder
 * inflates the tab layout into a HomeTabHolder. onBindViewHolder casts the holder back and hands
 * it to bindHolder, which sets the text, loads the icon through Glide and wires the click. The
 * optional click listener is read at bind time, so setItemClickListener has to run before rows are
 * bound for their clicks to reach it.
 */
package com.soltenex.p2p.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.listener.OnItemClickListener;
import com.bumptech.glide.Glide;

public class HomeTabAdapter extends RecyclerView.Adapter{

    /**
     * Titles and icons are paired by index, so both arrays must keep the same length and order;
     * position 2 takes the third title and the third icon.
     */
    int[] titleResIds = {R.string.home_tab_platform_data,R.string.home_tab_safety_control,
            R.string.home_tab_invite_friends, R.string.home_tab_customer_service};
    int[] iconResIds = {R.drawable.home_tab_info_dis,R.drawable.home_tab_safety_control,
            R.drawable.home_tab_invite_friends,R.drawable.home_tab_customer_service};
    Context context;
    private OnItemClickListener itemClickListener =null;
    public HomeTabAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds its holder through createHolder,
        // which returns a HomeTabHolder.
        bindHolder((HomeTabHolder) holder, position);
    }

    public HomeTabHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's params be resolved against
        // the RecyclerView while the RecyclerView itself does the attaching.
        HomeTabHolder holder = new HomeTabHolder(LayoutInflater.from(context).inflate(R.layout.fragment_home_tab_label, parent, false));

        return holder;
    }
    /**
     * Finds the title, icon and clickable root once per inflated tab, so binding only sets values.
     */
    static class HomeTabHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView iconImg;
        LinearLayout rootLayout;
        public HomeTabHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.home_tab_content);
            iconImg = (ImageView)itemView.findViewById(R.id.home_tab_img);
            rootLayout = (LinearLayout)itemView.findViewById(R.id.home_tab_rootLayout);
        }
    }
    @Override
    public int getItemCount() {
        // The count comes from the icon array, so titleResIds must be at least as long or binding
        // would index past its end.
        return iconResIds.length;
    }

    public void bindHolder(final HomeTabHolder holder, final int position) {

        holder.titleText.setText(context.getString(titleResIds[position]));
        Glide.with(context).load(iconResIds[position]).into(holder.iconImg);
        if (itemClickListener != null) {
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind time is passed on, with the row's root layout
                    // as the clicked view.
                    itemClickListener.onItemClick(holder.rootLayout, position);
                }
            });
        }

    }

    /**
     * Only rows bound after this call get the click handler; rows already on screen keep what they
     * were bound with.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }





}
