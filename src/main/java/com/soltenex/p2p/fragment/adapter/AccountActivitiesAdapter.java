/*
 * Shows account activities in a RecyclerView, each row with a name, a left and a right icon loaded
 * by Glide, and a click that opens HtmlInviteActivity with the row's name and link. Rows are
 * inflated from one layout and bound by position from a list that the adapter holds by reference.
 */
package com.soltenex.p2p.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.http.resultmodle.ResultActivities;
import com.bumptech.glide.Glide;

import java.util.List;

public class AccountActivitiesAdapter extends RecyclerView.Adapter<AccountActivitiesAdapter.ViewHolder>{
    /**
     * Held by reference, not copied; it may be null.
     */
    private List<ResultActivities.ActivitiesItem> activities;
    private Context context;
    /**
     * Created lazily on the first row click and then reused for every later click; each click
     * overwrites the title and web_url extras before starting the activity.
     */
    Intent detailIntent;

    public AccountActivitiesAdapter(List<ResultActivities.ActivitiesItem> activities, Context context) {
        this.activities = activities;
        this.context = context;
    }

    /**
     * Only swaps the reference; the rows already on screen change once the RecyclerView is asked
     * to rebind.
     */
    public void setActivities(List<ResultActivities.ActivitiesItem> activities) {
        this.activities = activities;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.viewstub_account_activities_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry still takes a row; its content is cleared and it gets no click listener.
        final ResultActivities.ActivitiesItem item = activities.get(position);
        if (item != null) {
            holder.title.setText(item.getName());
            // The left icon skips Glide's memory cache and shows account_logo until it loads; the
            // right icon loads without a fade animation.
            Glide.with(context).load(item.getLeftIcon()).skipMemoryCache(true).placeholder(R.drawable.account_logo).into(holder.leftImg);
            Glide.with(context).load(item.getRightIcon()).dontAnimate().into(holder.rightImg);

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detailIntent == null) {
                        detailIntent = new Intent(context, HtmlInviteActivity.class);
                    }
                    // item is the final local captured for this row, so the extras always match
                    // the row that was bound when the listener was set.
                    detailIntent.putExtra("title", item.getName());
                    detailIntent.putExtra("web_url", item.getH5Link());
                    context.startActivity(detailIntent);
                }
            });
        } else {
            holder.title.setText("");
            Glide.with(context).load((String) null).placeholder(R.drawable.account_logo).into(holder.leftImg);
            Glide.with(context).load((String) null).into(holder.rightImg);
            holder.layout.setOnClickListener(null);
        }

        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        if (activities != null && activities.size() > 0) {
            return activities.size();
        }
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.account_activities_leftImg)
        ImageView leftImg;
        @BindView(R.id.account_activities_title)
        TextView title;
        @BindView(R.id.account_activities_img)
        ImageView rightImg;
        @BindView(R.id.account_item_activities)
        ConstraintLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
