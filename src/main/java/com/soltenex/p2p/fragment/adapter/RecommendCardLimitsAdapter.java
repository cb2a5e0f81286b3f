/*
 * Backs a ListView of bank cards, one row per card with the bank name, a per-transaction limit and
 * a per-day limit. getView reuses the recycled view through a CardLimitsHolder kept in the view's
 * tag. It converts both limits with StringUtils.toWanUnit and wraps them in the fixed 单笔 and 单日
 * labels with a 元 suffix. setCards replaces the list and calls notifyDataSetChanged so the list
 * redraws.
 */
package com.soltenex.p2p.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.http.resultmodle.RecommendCardLimitsInfo;
import com.soltenex.p2p.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendCardLimitsAdapter extends BaseAdapter {

	private Context context;
	private List<RecommendCardLimitsInfo> cards = new ArrayList<RecommendCardLimitsInfo>();
	/**
	 * Scratch fields that every getView call overwrites; they only ever hold the last bound row's
	 * formatted limits.
	 */
	private String dailyLimitText;
	private String singleLimitText;

	public RecommendCardLimitsAdapter(Context context, List<RecommendCardLimitsInfo> list) {
		this.context = context;
		// Keeps the caller's list by reference, so setCards or notifyDataSetChanged is needed for
		// changes to show.
		this.cards = list;
	}
	
	public void setCards(ArrayList<RecommendCardLimitsInfo> list){
		this.cards = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both yield zero rows.
		if (null != cards && cards.size() > 0) {
			return cards.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (null != cards && cards.size() > 0) {
			return cards.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift when cards are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		CardLimitsHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_recommend_card_limits, null);
			holder = new CardLimitsHolder();
			holder.bankNameText = (TextView) view.findViewById(R.id.item_bank_name);
			holder.dailyLimitText = (TextView) view.findViewById(R.id.item_daily_limit);
			holder.singleLimitText = (TextView) view.findViewById(R.id.item_single_limit);

			// The holder is stored in the tag so reused rows skip the three findViewById calls.
			view.setTag(holder);
		} else {
			holder = (CardLimitsHolder) view.getTag();
		}
		// A null list or a null card returns the row as it was, keeping any text from its earlier
		// binding.
		if(this.cards==null){
			return view;
		}
		RecommendCardLimitsInfo card = cards.get(position);
		if(card==null){
			return view;
		}
		// Both limits go through toWanUnit before the labels are added; the single limit ends up
		// in the 单笔 text and the daily limit in the 单日 text.
		dailyLimitText = StringUtils.toWanUnit(card.getDailyLimit());
		singleLimitText = StringUtils.toWanUnit(card.getSingleLimit());
		
		holder.bankNameText.setText(card.getBankName());
		holder.singleLimitText.setText("单笔"+singleLimitText+"元");
		holder.dailyLimitText.setText("单日"+dailyLimitText+"元");

		return view;
	}

	static class CardLimitsHolder {
		TextView bankNameText, dailyLimitText, singleLimitText;
	}
}
