/*
 * Shows investment projects in a RecyclerView: each row gets name, rate, term, a
 * remaining-of-total amount line, guarantor name, an optional rate hike and a type badge. A fully
 * sold project is drawn all in light gray, any other in red and grays. The adapter is every row's
 * click listener; it tags each row with its position and hands that position to the item click
 * listener. bindItem sets colors, visibility and icons in both branches, so a recycled row takes
 * on the current project's look.
 */
package com.soltenex.p2p.fragment.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenex.p2p.R;
import com.soltenex.p2p.http.resultmodle.ResultCodeConstant;
import com.soltenex.p2p.http.resultmodle.ResultNewInvest;
import com.soltenex.p2p.listener.OnItemClickListener;
import com.soltenex.p2p.utils.StringUtils;

import java.util.List;

/**
 * 说明: 散标的列表适配器
 */
public class SubjectListAdapter extends RecyclerView.Adapter<SubjectListAdapter.ViewHolder> implements View.OnClickListener{


    /**
     * Public and held by reference; a null or empty list reports zero rows.
     */
    public List<ResultNewInvest.InvestInfo> investList = null;
    private OnItemClickListener itemClickListener = null;
    private Context context;
    /**
     * Scratch field overwritten by each bindItem call; it refers to the last row bound.
     */
    ResultNewInvest.InvestInfo currentInvest;
    /**
     * Color ints are read once in the constructor and reused for every bind instead of being
     * looked up per row.
     */
    int colorRed;
    int colorGray;
    int colorDarkGray;
    int colorLightGray;

    public SubjectListAdapter(List<ResultNewInvest.InvestInfo> investList, Context context) {
        this.investList = investList;
        this.context = context;
        colorRed = ContextCompat.getColor(context, R.color.color_ff6a59);
        colorGray = ContextCompat.getColor(context, R.color.color_a0a0a0);
        colorDarkGray = ContextCompat.getColor(context, R.color.color_666666);
        colorLightGray = ContextCompat.getColor(context, R.color.color_bbbbbb);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invest, parent, false);
        // One listener, this adapter, serves all rows; it tells rows apart by the position tag set
        // on bind.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (investList != null && investList.size() > 0) {
            bindItem(position, holder, investList);
        }

        // The tag is set even when nothing was bound, so onClick finds an Integer on any bound
        // row.
        holder.itemView.setTag(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Unlike BaseRecyclerAdapter, null is accepted here and clears the listener.
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The position passed on is the one stored at the last bind, read back from the tag.
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        if (investList != null && investList.size() > 0) {
            return investList.size();
        }

        return 0;
    }

    private void bindItem(int position, final ViewHolder holder, List<ResultNewInvest.InvestInfo> invests){
        // A null entry returns before any view is changed.
        currentInvest = invests.get(position);
        if (currentInvest == null) {
            return;
        }
        holder.nameTV.setText(currentInvest.getProjectName());
        holder.rateTV.setText(currentInvest.getProjectRate());
        holder.termTV.setText(currentInvest.getProjectTerm());
        // The status image shows only when the project status is exactly "1"; any other value,
        // including null, hides it.
        if("1".equals(currentInvest.getProjectStatus())){
        holder.statusImg.setVisibility(View.VISIBLE);
        } else {
            holder.statusImg.setVisibility(View.GONE);
        }
        holder.termTV_des.setText(ResultCodeConstant.getLoanTermFlageDes(currentInvest.getTermCode()));
        // progress starts at 0 and stays 0 when the percent text won't parse: "85" gives 85, while
        // "85.5" throws NumberFormatException, is logged and leaves 0, so the bar is set to 0.
        // When StringUtils.isNotEmpty rejects the percent, setProgress is skipped.
        int progress = 0;
        if (StringUtils.isNotEmpty(currentInvest.getPercent())){
            try {
                progress = Integer.parseInt(currentInvest.getPercent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.moneyPB.setProgress(progress);
        }
        // Builds text of the form 剩<remaining>/<total>元 from the two amounts, each passed through
        // StringUtils.formatWholeNumber.
        holder.progressTV.setText("剩" + StringUtils.formatWholeNumber(currentInvest.getRemainAmount()) + "/" +StringUtils.formatWholeNumber(currentInvest.getProjectAmount()) + "元");
        //设置担保公司的名字
        holder.tv_granantorName.setText(currentInvest.getGuaranteeName());
        // Only the exact string "0" hides the rate hike; INVISIBLE keeps its space so the row
        // layout doesn't shift. Any other value, e.g. "1.5", shows "1.5%", and a null value shows
        // "null%".
        if("0".equals(currentInvest.getAddRate())){
            holder.tv_jian.setVisibility(View.INVISIBLE);
            holder.ll_jx.setVisibility(View.INVISIBLE);
            holder.tv_jx.setText("");
        }else{

            holder.tv_jian.setVisibility(View.VISIBLE);
            holder.ll_jx.setVisibility(View.VISIBLE);
            holder.tv_jx.setText(currentInvest.getAddRate() + "%");
        }
        // Only an exact 100 counts as sold out and grays the row; 99, or 0 from a failed parse,
        // keeps the normal colors.
        if(progress == 100) { //100%是已购买完毕， 状态加灰色
            holder.tv_granantorName.setTextColor(colorLightGray);
            holder.nameTV.setTextColor(colorLightGray);
            holder.rateTV.setTextColor(colorLightGray);

            holder.tv_jian.setTextColor(colorLightGray);
            holder.tv_jx.setTextColor(colorLightGray);
            holder.iv_jx.setImageResource(R.drawable.icon_add_rate_gray);

            holder.termTV.setTextColor(colorLightGray);
            holder.termTV_des.setTextColor(colorLightGray);
            holder.progressTV.setTextColor(colorLightGray);
            holder.percentSign.setTextColor(colorLightGray);

            holder.icon_type.setTag(position);
            // The credit-package background switches to its dark variant for sold-out rows and
            // back to the light one in the other branch.
            holder.icon_type.setBackgroundResource(R.drawable.home_recommendation_credit_night);
            // Project type codes map to badges: 110, 120, 130, 140 and 150 each select a gray icon
            // here and the matching colored icon in the other branch.
            if("110".equals(currentInvest.getProjectType())){
                holder.project_type.setImageResource(R.drawable.vip_gray);
            }else if("120".equals(currentInvest.getProjectType())){
                holder.project_type.setImageResource(R.drawable.icon_new_gray);
            }else if("130".equals(currentInvest.getProjectType())){
                holder.project_type.setImageResource(R.drawable.icon_jx_gray );
            }else if("140".equals(currentInvest.getProjectType())){
                holder.project_type.setImageResource(R.drawable.icon_cs_gray);
            }else if("150".equals(currentInvest.getProjectType())){
                holder.project_type.setImageResource(R.drawable.icon_hd_gray);
            }else {
                // Resource id 0 clears the badge, so a recycled row doesn't keep another project's
                // icon.
                holder.project_type.setImageResource(0);
            }
        } else {
            // This branch sets every color and icon the sold-out branch changes, restoring a
            // recycled gray row to the normal look.
            holder.icon_type.setBackgroundResource(R.drawable.home_recommendation_credit_light);
            holder.tv_granantorName.setTextColor(colorGray);
            holder.nameTV.setTextColor(colorDarkGray);
            holder.rateTV.setTextColor(colorRed);

            holder.tv_jian.setTextColor(colorRed);
            holder.tv_jx.setTextColor(colorRed);
            holder.iv_jx.setImageResource(R.drawable.icon_jx_red);

            holder.termTV.setTextColor(colorRed);
            holder.termTV_des.setTextColor(colorGray);
            holder.progressTV.setTextColor(colorGray);
            holder.percentSign.setTextColor(colorRed);

            if("110".equals(currentInvest.getProjectType())){
                holder.project_type.setImageResource(R.drawable.vip);
            }else if("120".equals(currentInvest.getProjectType())){
                holder.project_type.setImageResource(R.drawable.icon_new);
            }else if("130".equals(currentInvest.getProjectType())){
                holder.project_type.setImageResource(R.drawable.icon_jx );
            }else if("140".equals(currentInvest.getProjectType())){
                holder.project_type.setImageResource(R.drawable.icon_cs);
            }else if("150".equals(currentInvest.getProjectType())){
                holder.project_type.setImageResource(R.drawable.icon_hd);
            }else {
                holder.project_type.setImageResource(0);
            }
        }
    }

    /**
     * Holds the fifteen row views, filled by ButterKnife.bind in the constructor from the row
     * layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.invest_item_project_creditPackage)
        TextView tv_granantorName;
        @BindView(R.id.invest_item_project_name)
        TextView nameTV;
        @BindView(R.id.invest_item_project_interestRate)
        TextView rateTV;
        @BindView(R.id.invest_item_project_time)
        TextView termTV;
        @BindView(R.id.invest_item_project_timeHint)
        TextView termTV_des;
        @BindView(R.id.invest_item_project_balance_scale)
        TextView progressTV;
        @BindView(R.id.invest_item_project_percentChar)
        TextView percentSign;
        @BindView(R.id.invest_item_project_creditPackage_img)
        ImageView icon_type;
        @BindView(R.id.invest_item_project_img)
        ImageView project_type;
        @BindView(R.id.invest_item_project_progressLine)
        ProgressBar moneyPB;
        @BindView(R.id.invest_item_project_sumChar)
        TextView tv_jian;
        @BindView(R.id.invest_item_project_interest_rate_hikeLayout)
        LinearLayout ll_jx;
        @BindView(R.id.invest_item_project_interest_rate_hikeText)
        TextView tv_jx;
        @BindView(R.id.invest_item_project_interest_rate_hikeImg)
        ImageView iv_jx;
        @BindView(R.id.invest_item_project_imgStatue)
        ImageView statusImg;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
