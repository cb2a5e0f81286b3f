/*
 * Shows a paged, pull-to-refresh list of loans awaiting signature. Every resume calls onRefresh,
 * which sets REFRESH_MODE and page 1. Scrolling to the end calls onLoadMore, which sets
 * LOAD_MORE_MODE and the next page. Both go through loadLoans. Its callback reads loadMode to
 * decide whether a page replaces or extends the shared loans list. It also decides whether the
 * list can grow further. A network error swaps the list for a no-network view whose retry button
 * reloads the current pageIndex.
 */
package com.soltenex.p2p.activity.account.sign;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.ResultSignLoan;
import com.soltenex.p2p.view.TitleBarView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约中列表
 */
public class SignLoanActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.rl_has_data)
    RelativeLayout rl_has_data;
    @BindString(R.string.title_account_sign)
    String titleAccount;
    @BindView(R.id.sign_loan_noNet_viewStub)
    ViewStub viewStub;
    private SignLoanAdapter adapter;
    /**
     * Accumulates rows across pages. The same list object is handed to the adapter on every load.
     */
    private List<ResultSignLoan.SingLoanInfo> loans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_loan;
    }

    /**
     * Sent to the server as the page size, and also used to guess whether more pages exist.
     */
    private static int PAGE_SIZE = 20; // 每页加载条数
    /**
     * Starts at 0 but is set to 1 by onRefresh before the first request, because onResume always
     * refreshes.
     */
    private int pageIndex = 0;
    protected final static int LOAD_MORE_MODE = 1;
    protected final static int REFRESH_MODE = 2;
    /**
     * Written by onRefresh and onLoadMore just before each request, then read in the callbacks to
     * choose between replacing and appending.
     */
    private int loadMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitleBar also sets up the recycler view, so the adapter exists before onResume
        // triggers the first load.
        initTitleBar();
    }

    void initTitleBar() {
        titleBar.setTitle(titleAccount);
        titleBar.SetBackBtnVisiable(0);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignLoanActivity.this.finish();
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new SignLoanAdapter(this);
        recyclerview.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//布局分为水平与垂直的，并非是listview效果和gridview效果-.-
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setLoadingListener(this);
    }

    private void loadLoans() {
        showLoading();
        final String emptyHint = getResources().getString(R.string.RESULT_NO_Record);
        // Both paging values travel as strings, for example "20" and "1" for the first page.
        BRHRequest.getInstance().getBrhApi().requestSignLoan(String.valueOf(PAGE_SIZE), String.valueOf(pageIndex)).enqueue(
                new HttpCallBack(this, emptyHint) {

                    @Override
                    public void onSuccess(Object result) {
                        // Unchecked cast. The callback assumes the response body is a HttpResult
                        // of ResultSignLoan.
                        showResult((HttpResult<ResultSignLoan>) result);
                    }

                    public void showResult(HttpResult<ResultSignLoan> result) {
                        showLoanList();
                        if (result.getData() != null && result.getData().getList() != null
                                && result.getData().getList().size() > 0) {
                            // Only a non-empty page clears on refresh; an empty refresh leaves
                            // loans unchanged and just shows the no-data layout.
                            if (loadMode == REFRESH_MODE) {
                                loans.clear();
                            }
                            rl_no_data.setVisibility(View.GONE);
                            rl_has_data.setVisibility(View.VISIBLE);
                            // Appends the page in server order after any rows kept from earlier
                            // pages.
                            for (int i = 0; i < result.getData().getList().size(); i++) {
                                loans.add(result.getData().getList().get(i));
                            }
                            adapter.setItems(loans);
                            // If the total is a multiple of 20, another page may exist. For
                            // example, 40 rows gives 40 % 20 == 0, so loading continues, while 35
                            // rows gives 15, so no more pages are requested. A final page of
                            // exactly 20 costs one extra empty request, which the LOAD_MORE branch
                            // then ends.
                            if (loans.size() % PAGE_SIZE == 0) {
                                recyclerview.setNoMore(false);
                            } else {
                                recyclerview.setNoMore(true);
                            }
                        } else if (loadMode == LOAD_MORE_MODE) {
                            // An empty next page ends the list and keeps the loans shown.
                            recyclerview.setNoMore(true);
                        } else {
                            rl_no_data.setVisibility(View.VISIBLE);
                            rl_has_data.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNetError(int httpCode, String errCode) {
                        super.onNetError(httpCode, errCode);
                        showNoNetwork(httpCode);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        // A failed load more steps back, so the next one asks for the same page.
                        // After a network error the retry button reloads pageIndex itself.
                        if (loadMode == LOAD_MORE_MODE && pageIndex > 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onOtherState(Object result) {
                        super.onOtherState(result);
                        // Same step-back as in onFailure for non-success result states. Page 1 is
                        // never decremented.
                        if (loadMode == LOAD_MORE_MODE && pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                });
    }

    /**
     * 展示贷款列表
     */
    private void showLoanList() {
        // Once the stub has been made visible it has inflated its layout, and later setVisibility
        // calls on the stub apply to that inflated view, so this hides the no-network screen.
        if (viewStub.getVisibility() == View.VISIBLE) {
            viewStub.setVisibility(View.GONE);
        }
        if (recyclerview.getVisibility() == View.GONE) {
            recyclerview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示没有网络
     */
    private void showNoNetwork(int errCode) {
        if (recyclerview.getVisibility() == View.VISIBLE) {
            recyclerview.setVisibility(View.GONE);
        }
        if (viewStub != null) {
            viewStub.setVisibility(View.VISIBLE);
        }
        // Looked up only after the stub is made visible, since the retry button lives in the
        // stub's inflated layout. The listener is reassigned on every network error.
        Button btn_retry = (Button) findViewById(R.id.noNetWork_retry_button);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLoans();
            }
        });
        // For httpCode -8 the hint shows the network_not_server_connect string instead of the
        // layout's own text.
        if (errCode == -8) {
            TextView hintView = (TextView) findViewById(R.id.noNetWork_hint);
            hintView.setText(getResources().getString(R.string.network_not_server_connect));

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every return to the screen, so rows from earlier pages are
        // replaced by the first page.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        loadMode = REFRESH_MODE;
        pageIndex = 1;
        loadLoans();
        // Called right after the request is enqueued, not when it answers, so the pull indicator
        // stops before the data arrives.
        recyclerview.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        loadMode = LOAD_MORE_MODE;
        // Advances before the request, for example from 1 to 2. The failure callbacks step it back
        // if that page cannot be loaded.
        pageIndex = pageIndex + 1;
        loadLoans();
        // As in onRefresh, the load-more footer is released before the response comes back.
        recyclerview.loadMoreComplete();
    }
}
