/*
 * Backs a ListView of project records, turning each ResultIndexPro into one row with name, rate,
 * term, remaining amount, progress and type badge. getView reuses the recycled view, keeps its
 * looked-up children in a ProjectViewHolder stored as the view's tag, and then fills them from the
 * item at that position. Colors are resolved once in the constructor. A row whose percent parses
 * to exactly 100 is drawn in the light palette with gray icons, while other rows use the
 * highlight, gray and dark colors. setProjects swaps in a new list and calls notifyDataSetChanged
 * so the list redraws.
 */
package com.soltenex.p2p.fragment.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.http.resultmodle.ResultCodeConstant;
import com.soltenex.p2p.http.resultmodle.ResultIndexPro;
import com.soltenex.p2p.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProjectListAdapter extends BaseAdapter {
    private Context context;
    private List<ResultIndexPro> projects = new ArrayList<ResultIndexPro>();


    int colorHighlight;//强调色
    int colorGray;//灰色
    int colorDark;//深色字
    /**
     * Light gray, used for all text of a row whose percent is 100.
     */
    int colorLight;

    /**
     * The list is kept by reference, so the adapter reads whatever the caller's list holds at draw
     * time.
     */
    public ProjectListAdapter(Context context, List<ResultIndexPro> projects) {
        this.context = context;
        this.projects = projects;
        colorHighlight = ContextCompat.getColor(context, R.color.color_ff6a59);
        colorGray = ContextCompat.getColor(context, R.color.color_a0a0a0);
        colorDark = ContextCompat.getColor(context, R.color.color_666666);
        colorLight = ContextCompat.getColor(context, R.color.color_bbbbbb);

    }

    /**
     * Replaces the list reference and asks the attached list view to redraw; a null list gives
     * zero rows.
     */
    public void setProjects(ArrayList<ResultIndexPro> gress){
        this.projects = gress;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        // A null list and an empty list both count as zero rows.
        if (null != projects && projects.size() > 0) {
            return projects.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        if (null != projects && projects.size() > 0) {
            return projects.get(position);
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        // Ids are just positions, so they change whenever items move in the list.
        return position;
    }

    public View getView(int position, View view, ViewGroup group) {
        ProjectViewHolder holder = null;
        if (view == null) {
            // With no parent given, the root layout params from the XML are not applied and the
            // list view supplies default ones.
            view = LayoutInflater.from(context).inflate(R.layout.item_fragment_home, null);
            holder = new ProjectViewHolder();
            holder.projectImg = (ImageView) view.findViewById(R.id.item_home_project_img);
            holder.creditPackageImg = (ImageView) view.findViewById(R.id.item_home_project_creditPackage_img);
            holder.rateHikeImg = (ImageView) view.findViewById(R.id.item_home_project_interest_rate_hikeImg);
            holder.nameText = (TextView) view.findViewById(R.id.item_home_project_name);
            holder.statusImg = (ImageView)view.findViewById(R.id.item_home_project_statusImg);
            holder.interestRateText = (TextView) view.findViewById(R.id.item_home_project_interestRate);
            holder.timeText = (TextView) view.findViewById(R.id.item_home_project_time);
            holder.rateHikeText = (TextView) view.findViewById(R.id.item_home_project_interest_rate_hikeText);
            holder.timeHintText = (TextView) view.findViewById(R.id.item_home_project_timeHint);
            holder.balanceScaleText = (TextView) view.findViewById(R.id.item_home_project_balance_scale);
            holder.creditPackageText = (TextView) view.findViewById(R.id.item_home_project_creditPackage);
            holder.percentCharText = (TextView)view.findViewById(R.id.item_home_project_percentChar);
            holder.sumCharText = (TextView) view.findViewById(R.id.item_home_project_sumChar);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.item_home_project_progressLine);
            holder.rateHikeLayout = (LinearLayout) view.findViewById(R.id.item_home_project_interest_rate_hikeLayout);

            // The holder is stored in the view's tag so a recycled view skips all the findViewById
            // calls above.
            view.setTag(holder);
        } else {
            holder = (ProjectViewHolder) view.getTag();
        }
        if (this.projects == null) {
            return view;
        }
        ResultIndexPro project = this.projects.get(position);
        // A null item leaves the row with whatever it showed before.
        if (project == null) {
            return view;
        }

        // Only the exact string "1" shows the status image; any other value, including null, hides
        // it.
        if ("1".equals(project.getProjectStatus())) {
            holder.statusImg.setVisibility(View.VISIBLE);
        }else{
            holder.statusImg.setVisibility(View.GONE);
        }

        holder.nameText.setText(project.getProjectName());
        holder.interestRateText.setText(project.getProjectRate());
        holder.timeText.setText(project.getTerm());
        // The balance line reads remaining amount over total amount, each passed through
        // StringUtils.formatWholeNumber, between the 剩 prefix and the 元 suffix.
        holder.balanceScaleText.setText("剩"
                + StringUtils.formatWholeNumber(project.getRemainAmount()) + "/"
                + StringUtils.formatWholeNumber(project.getProjectAmount()) + "元");
        holder.creditPackageText.setText(project.getGuaranteeName());

        // percent stays 0 when the field is empty or fails to parse; "85" gives 85, while "8.5"
        // throws inside the try and leaves 0.
        int percent = 0;
        // 项目完成百分比
        if(StringUtils.isNotEmpty(project.getPercent())){
            try {
                percent = Integer.parseInt(project.getPercent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.progressBar.setProgress(percent);
        }
        // 项目期限描述
        if(StringUtils.isNotEmpty(project.getTermCode())){
            // The term code is turned into its text through
            // ResultCodeConstant.getLoanTermFlageDes.
            holder.timeHintText.setText(ResultCodeConstant.getLoanTermFlageDes(project.getTermCode()));
        }

        // Any addRate other than the string "0" shows the hike block, so "1.5" shows 1.5%.
        // INVISIBLE rather than GONE keeps the space these views take in the layout.
        if(!"0".equals(project.addRate)){//加息利率
            holder.sumCharText.setVisibility(View.VISIBLE);
            holder.rateHikeLayout.setVisibility(View.VISIBLE);
            holder.rateHikeText.setText(project.addRate + "%");
        }else{
            holder.sumCharText.setVisibility(View.INVISIBLE);
            holder.rateHikeLayout.setVisibility(View.INVISIBLE);
            holder.rateHikeText.setText("");
        }

        // Only an exact 100 counts as full, so 99 keeps the normal colors. Both branches set every
        // color and icon, because a recycled row would otherwise keep the previous project's look.
        if (percent == 100) {

            holder.creditPackageText.setTextColor(colorLight);
            holder.nameText.setTextColor(colorLight);
            holder.interestRateText.setTextColor(colorLight);
            holder.sumCharText.setTextColor(colorLight);
            holder.rateHikeText.setTextColor(colorLight);
            holder.rateHikeImg.setImageResource(R.drawable.icon_add_rate_gray);
            holder.timeText.setTextColor(colorLight);
            holder.timeHintText.setTextColor(colorLight);
            holder.balanceScaleText.setTextColor(colorLight);
            holder.percentCharText.setTextColor(colorLight);

            holder.creditPackageImg.setImageResource(R.drawable.home_recommendation_credit_night);

            // The type code picks a gray badge; unlisted codes clear the image by passing resource
            // id 0.
            if ("110".equals(project.projectType)) {
                holder.projectImg.setImageResource(R.drawable.vip_gray);
            }else if("120".equals(project.projectType)){
                holder.projectImg.setImageResource(R.drawable.icon_new_gray);
            }else if("130".equals(project.projectType)){
                holder.projectImg.setImageResource(R.drawable.icon_jx_gray);
            }else if("140".equals(project.projectType)){
                holder.projectImg.setImageResource(R.drawable.icon_cs_gray);
            }else if("150".equals(project.projectType)){
                holder.projectImg.setImageResource(R.drawable.icon_hd_gray);
            }else{
                holder.projectImg.setImageResource(0);
            }
        } else {
            holder.creditPackageImg.setImageResource(R.drawable.home_recommendation_credit_light);
            holder.creditPackageText.setTextColor(colorGray);
            holder.nameText.setTextColor(colorDark);
            holder.interestRateText.setTextColor(colorHighlight);
            holder.sumCharText.setTextColor(colorHighlight);
            holder.rateHikeText.setTextColor(colorHighlight);
            holder.rateHikeImg.setImageResource(R.drawable.icon_jx_red);
            holder.timeText.setTextColor(colorHighlight);
            holder.timeHintText.setTextColor(colorGray);
            holder.balanceScaleText.setTextColor(colorGray);
            holder.percentCharText.setTextColor(colorHighlight);

            // Same type codes as the full branch, mapped to the colored badges.
            if ("110".equals(project.projectType)) {
                holder.projectImg.setImageResource(R.drawable.vip);
            }else if("120".equals(project.projectType)){
                holder.projectImg.setImageResource(R.drawable.icon_new);
            }else if("130".equals(project.projectType)){
                holder.projectImg.setImageResource(R.drawable.icon_jx);
            }else if("140".equals(project.projectType)){
                holder.projectImg.setImageResource(R.drawable.icon_cs);
            }else if("150".equals(project.projectType)){
                holder.projectImg.setImageResource(R.drawable.icon_hd);
            }else{
                holder.projectImg.setImageResource(0);
            }

        }

        return view;
    }

    /**
     * Caches the row's children so getView looks each one up only once per inflated view.
     */
    static class ProjectViewHolder {
        ImageView projectImg,creditPackageImg,rateHikeImg,statusImg;
        TextView nameText,interestRateText,timeText,timeHintText,creditPackageText,
                balanceScaleText,rateHikeText,sumCharText,percentCharText;
        ProgressBar progressBar;
        LinearLayout rateHikeLayout;
    }
}
