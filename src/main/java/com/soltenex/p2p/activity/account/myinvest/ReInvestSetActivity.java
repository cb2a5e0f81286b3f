/*
 * Screen with a title bar and a ListView backed by ReInvestSetAdapter for the contract number
 * passed as the "subContractNo" Intent extra. onCreate hands off to initView, which sets up the
 * title bar, reads the extra, attaches the adapter without dividers, and then calls loadData.
 * Pressing back sets RESULT_OK before finishing, so the screen that started this one is always
 * told OK.
 */
package com.soltenex.p2p.activity.account.myinvest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.view.TitleBarView;

/**
 * "我的投资"里的"设置还投"
 *
 */
public class ReInvestSetActivity extends BaseActivity {

	@BindView(R.id.reinvest_listview)
	ListView listview;

	@BindView(R.id.title_bar)
	TitleBarView titleBar;
	
	/**
	 * Stays null if the Intent has no "subContractNo" extra.
	 */
	private String subContractNo; 
	
	private ReInvestSetAdapter adapter; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	void initTitleBar() {
		titleBar.setTitle(getResources().getString(R.string.title_reinvest_set));
		titleBar.SetBackBtnVisiable(View.VISIBLE);
		titleBar.setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The result must be set before finish to reach the caller.
				setResult(Activity.RESULT_OK);
				finish();	
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_myinvest_reinvest_set;
	}
	
	void initView() {
		initTitleBar();
		Intent intent = getIntent();
		if (intent != null) {
			subContractNo = intent.getStringExtra("subContractNo");
		}
		adapter = new ReInvestSetAdapter(ReInvestSetActivity.this);
		// A null divider removes the separator lines between rows.
		listview.setDivider(null);
		listview.setAdapter(adapter);
		loadData(subContractNo);
	}
	
	public void loadData(String no) {
		showLoading();
	}


}
