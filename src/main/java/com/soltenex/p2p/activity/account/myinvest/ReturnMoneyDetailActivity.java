/*
 * Shows the repayment entries of one sub-contract, which is passed in the "subContractNo" extra,
 * together with summary totals. onCreate reads the extra and sets up the title bar and the list.
 * onResume sends queryInvestmentInfo each time the screen comes to the front, with "1" and "1000"
 * as its other arguments. A non-empty response fills the adapter and the four summary fields.
 * Tapping a row opens ReturnMoneyDetailInfoActivity with that row's InvestmentInfo.
 */
package com.soltenex.p2p.activity.account.myinvest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.InvestmentInfo;
import com.soltenex.p2p.http.resultmodle.ResultQueryInvestmentInfo;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;

/**
 * 回款明细
 *
 */
public class ReturnMoneyDetailActivity extends BaseActivity {

	@BindView(R.id.returnMoneyDetail_listView)
	ListView listview;
	
	@BindView(R.id.title_bar)
	TitleBarView titleBar;
	
	@BindView(R.id.returnMoneyDetail_totalMoney)
	TextView totalMoney;
	@BindView(R.id.returnMoneyDetail_capital)
	TextView capital;
	@BindView(R.id.returnMoneyDetail_earning)
	TextView earning;
	@BindView(R.id.returnMoneyDetail_delayPenalty)
	TextView delayPenalty;
	
	/**
	 * Stays null if the extra is missing, and is passed to the request unchanged.
	 */
	private String subContractNo;
	
	private ReturnMoneyAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			subContractNo = intent.getStringExtra("subContractNo");
		}
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from a row's detail screen, so the data is
		// fetched again each time.
		loadInvestmentInfo();
	}

	private void loadInvestmentInfo() {
		showLoading();
		String errorMessage = getResources().getString(R.string.invest_return_money_detail_failed);
		BRHRequest.getInstance().getBrhApi().queryInvestmentInfo(subContractNo, "1", "1000").enqueue(new HttpCallBack<HttpResult<ResultQueryInvestmentInfo>>(activity, errorMessage){
			@Override
			public void onSuccess(HttpResult<ResultQueryInvestmentInfo> result) {
				// Loading is hidden on success even when the list is empty.
				hideLoading();
				// An empty or missing list leaves the previous rows and totals on screen.
				if (result != null && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
					adapter.setItems(result.getData().getList());
					showSummary(result.getData());
				}
			}
			
		});
	}
	
	private void showSummary(ResultQueryInvestmentInfo result) {
		// Only the total goes through emptyToDash; the other three values are set as they are.
		totalMoney.setText(StringUtils.emptyToDash(result.getSumAmtSum()));
		capital.setText(result.getPayCorpusAmtSum());
		earning.setText(result.getActualInteAmt());
		delayPenalty.setText(result.getActualFineAmt());
	}
	
	void initViews() {
		titleBar.setTitle(getResources().getString(R.string.title_myinvest_return_money_detail));
		titleBar.SetBackBtnVisiable(View.VISIBLE);
		titleBar.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		adapter = new ReturnMoneyAdapter(context);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores taps when there is no adapter or no item at that position.
				if (null == adapter || null == adapter.getItem(position)) {
					return;
				}
				extras = new Bundle();
				// The item is cast to InvestmentInfo and passed as a Serializable under
				// "InvestmentInfo".
				extras.putSerializable("InvestmentInfo", (InvestmentInfo) adapter.getItem(position));
				openActivity(ReturnMoneyDetailInfoActivity.class, extras, false);
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_return_money_detail;
	}
}
