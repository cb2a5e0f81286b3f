/*
 * Shows the user's investment records in a paged, pull-to-refresh list that is split into tabs,
 * each tab sending its own type code to getUserInvestList. onCreate first sends a one-page request
 * for type "60" only to decide whether the overdue tab is shown, then sets up the title bar, the
 * list and the tabs; checking the default tab triggers the first real load. Refresh, tab change
 * and retry reset pageNo to 1 in MODE_REFRESH, and load more raises pageNo in MODE_LOAD_MORE.
 * loadInvestList sends pageNo and investType, and its callback replaces or appends rows in
 * investList, which the adapter displays. Responses for a tab that is no longer checked are
 * dropped.
 */
package com.soltenex.p2p.activity.account.myinvest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.MyInvestInfo;
import com.soltenex.p2p.http.resultmodle.ResultMyInvestList;
import com.soltenex.p2p.listener.OnItemClickListener;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.view.TitleBarView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的投资列表
 */
public class MyInvestListActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.myInvestList_recycler)
    XRecyclerView mRecyclerView;
    @BindView(R.id.myInvestList_noRecord)
    LinearLayout noRecord;
    @BindView(R.id.myInvestList_walkAround)
    Button walkAround;
    @BindView(R.id.myInvestList_radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.myInvestList_all)
    RadioButton all;
    @BindView(R.id.myInvestList_apply)
    RadioButton apply;
    @BindView(R.id.myInvestList_hold)
    RadioButton hold;
    @BindView(R.id.myInvestList_end)
    RadioButton end;
    @BindView(R.id.myInvestList_applyFailed)
    RadioButton applyFailed;
    @BindView(R.id.myInvestList_applyOverdue)
    RadioButton applyOverdue;

    @BindView(R.id.title_bar)
    TitleBarView titleBar;

    @BindView(R.id.invest_noNet_viewStub)
    ViewStub viewStub;

    //当前页
    private int pageNo = 0;

    /**
     * Rebuilt for every request and shared by loadOverdueState and loadInvestList.
     */
    private Map<String, String> requestParams;

    /**
     * Rows of the current tab accumulated across pages; item clicks index into this list, so it
     * must stay the same list that is handed to the adapter.
     */
    private List<MyInvestInfo> investList = new ArrayList<MyInvestInfo>();

    private MyInvestAdapter adapter;

    //每页数据量
    private int pageSize = 20;

    /**
     * Type code of the checked tab; it is sent as "type", used to drop stale responses, and picks
     * the overdue status mapping on item clicks.
     */
    private String investType;

    /**
     * Delays refresh and load more by one second; pending posts are cleared in onDestroy.
     */
    private Handler handler;
    //加载类型
    private int loadMode;
    //刷新
    protected static final int MODE_REFRESH = 2;
    //加载更多
    protected static final int MODE_LOAD_MORE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fires the overdue-tab check at once, independent of the list loads that follow.
        loadOverdueState();
        // initTitleBar also creates the handler, which onRefresh and onLoadMore need.
        initTitleBar();
        // The adapter must exist before initRadioGroup, because checking a tab runs the listener,
        // which calls adapter.clear().
        initRecyclerView();
        showLoading();
        initRadioGroup();
    }

    private void initRadioGroup() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //清除原数据
                adapter.clear();
                // Each tab stores its type code and then reloads page 1; an unknown id leaves the
                // list cleared without a new request.
                switch (checkedId) {
                    case R.id.myInvestList_all:
                        investType = "10";
                        reloadInvestList();
                        break;
                    case R.id.myInvestList_apply:
                        investType = "20";
                        reloadInvestList();
                        break;
                    case R.id.myInvestList_hold:
                        investType = "30";
                        reloadInvestList();
                        break;
                    case R.id.myInvestList_end:
                        investType = "40";
                        reloadInvestList();
                        break;
                    case R.id.myInvestList_applyFailed:
                        investType = "50";
                        reloadInvestList();
                        break;
                    case R.id.myInvestList_applyOverdue:
                        investType = "60";
                        reloadInvestList();
                        break;
                    default:
                        break;
                }
            }
        });
        investType = "30";
        // Checking this tab runs the listener above, which sets investType again and sends the
        // first page request.
        hold.setChecked(true);
    }

    private void initRecyclerView() {
        adapter = new MyInvestAdapter(MyInvestListActivity.this);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Position indexes investList directly; a null entry ignores the tap.
                final MyInvestInfo entity = investList.get(position);
                if (null == entity) {
                    return;
                }

                // On the overdue tab, overdueStatus "1" becomes "60" and "30" becomes "61". For
                // example, an item with "30" opens MyInvestDetailOverdueActivity on that tab, but
                // on any other tab it reaches the last branch and opens MyInvestDetailActivity.
                String status = entity.overdueStatus;
                //逾期资产的状态判断
                if ("60".equals(investType)) {
                    if ("1".equals(entity.overdueStatus)) {
                        status = "60";
                    } else if ("30".equals(entity.overdueStatus)) {
                        status = "61";
                    }
                }

                // Statuses "0" and "2" only show a centered toast and open no screen.
                if ("0".equals(status)) {
                    ToastUtils.showAppResourceCentered(R.string.invest_applying);
                } else if ("2".equals(status)) {
                    ToastUtils.showAppResourceCentered(R.string.invest_apply_failed);
                } else if ("96".equals(status) || "60".equals(status) || "61".equals(status)) {
                    extras = new Bundle();
                    // The detail screens receive the whole record as a Serializable under
                    // "myInvestInfo".
                    extras.putSerializable("myInvestInfo", entity);
                    openActivity(MyInvestDetailOverdueActivity.class, extras, false);
                } else {
                    extras = new Bundle();
                    extras.putSerializable("myInvestInfo", entity);
                    openActivity(MyInvestDetailActivity.class, extras, false);
                }
            }
        });

        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Routes pull-down and scroll-to-end events to onRefresh and onLoadMore.
        mRecyclerView.setLoadingListener(this);
    }

    void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.title_myInvest));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created only once, even if the title bar is set up again.
        if (handler == null) {
            handler = new Handler();
        }
    }

    @OnClick(R.id.myInvestList_walkAround)
    void walkAround() {
        extras = new Bundle();
        // Opens MainActivity with "position" set to 1 when the empty-state button is pressed.
        extras.putInt("position", 1);
        openActivity(MainActivity.class, extras, true);
    }

    private void loadInvestList(final String type) {
        requestParams = new HashMap<String, String>();
        // pageNo is read when the request is built, so it has to be set before this call.
        requestParams.put("pageNo", pageNo + "");
        requestParams.put("pageSize", 20 + "");
        requestParams.put("type", type);

        String errorMessage = getResources().getString(R.string.RESULT_MYINVEST_FAILED);
        BRHRequest.getInstance().getBrhApi().getUserInvestList(requestParams).enqueue(new HttpCallBack<HttpResult<ResultMyInvestList>>(this, errorMessage) {
            @Override
            public void onSuccess(HttpResult<ResultMyInvestList> result) {
                // A response for a tab other than the checked one is ignored.
                if (!type.equals(investType)) {
                    return;
                }
                // A null result or data leaves the list and the empty view as they were.
                if (result != null && result.getData() != null) {
                    //显示界面
                    showContent();

                    //加载模式如果是刷新,先清空
                    if (loadMode == MODE_REFRESH) {
                        // Cleared only when the response arrives, so the old rows stay visible
                        // until the replacement is ready.
                        investList.clear();
                    }
                    List<MyInvestInfo> listResult = result.getData().getList();
                    if (listResult != null && listResult.size() > 0) {
                        noRecord.setVisibility(View.GONE);
                        for (int i = 0; i < listResult.size(); i++){
                        	investList.add(listResult.get(i));
						}
                        //结束加载更多
                        if (investList.size() % pageSize != 0) {
                            // 已加载全部数据
                            mRecyclerView.setNoMore(true);
                        } else {
                            mRecyclerView.setNoMore(false);
                        }
                        // The adapter gets the requested type along with the rows.
                        adapter.setStatus(type);
                        adapter.setItems(investList);
                    } else {
                        // An empty page after earlier pages only ends paging; with nothing loaded
                        // at all, the empty list is passed to the adapter and the no-record view
                        // is shown.
                        if (investList != null && investList.size() > 0) {
                            // 已加载全部数据
                            mRecyclerView.setNoMore(true);
                            noRecord.setVisibility(View.GONE);
                        } else {
                            adapter.setItems(investList);
                            noRecord.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onNetError(int code, String errorMessage) {
                super.onNetError(code, errorMessage);

                // Swaps the list for the network-error layout, whose retry button reloads page 1.
                showNetError(code);
            }

            @Override
            public void unSuccessState() {
                super.unSuccessState();
                // A failed load more steps back, so the next one asks for the same page.
                if (loadMode == MODE_LOAD_MORE && pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onOtherState(HttpResult<ResultMyInvestList> result) {
                super.onOtherState(result);
                // Other result states keep the current rows and only decide the no-record view
                // from what is already loaded.
                if (investList != null && investList.size() > 0) {
                    noRecord.setVisibility(View.GONE);
                } else {
                    noRecord.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 显示内容
     */
    private void showContent() {
        // Hides the error layout and shows the list, changing each only if it isn't already in the
        // wanted state.
        if (viewStub.getVisibility() == View.VISIBLE) {
            viewStub.setVisibility(View.GONE);
        }

        if (mRecyclerView.getVisibility() == View.GONE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示网络异常
     */
    private void showNetError(int code) {
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            mRecyclerView.setVisibility(View.GONE);
        }

        if (viewStub != null) {
            // Making the stub visible inflates its layout on the first call, which lets the
            // lookups below find the retry button and hint.
            viewStub.setVisibility(View.VISIBLE);
        }

        Button retry_button = (Button) findViewById(R.id.noNetWork_retry_button);
        // The listener is set again on every error, and the new one replaces the old.
        retry_button.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadInvestList();
            }
        });

        // For code -8 only, the hint text is replaced with the server-connection message; every
        // other code keeps the layout's own text.
        if (-8 == code) {
            TextView hint = (TextView) findViewById(R.id.noNetWork_hint);
            hint.setText(R.string.network_not_server_connect);
        }
    }

    /**
     * 获取逾期记录是否显示
     */
    private void loadOverdueState() {
        // Asks only for the first page of type "60" to see whether any such record exists.
        requestParams = new HashMap<String, String>();
        requestParams.put("pageNo", 1 + "");
        requestParams.put("pageSize", 20 + "");
        requestParams.put("type", "60");

        BRHRequest.getInstance().getBrhApi().getUserInvestList(requestParams).enqueue(new HttpCallBack<HttpResult<ResultMyInvestList>>(this) {
            @Override
            public void onSuccess(HttpResult<ResultMyInvestList> result) {
                // At least one record shows the overdue tab; an empty, null or failed-to-parse
                // result hides it.
                if (result != null && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                    applyOverdue.setVisibility(View.VISIBLE);
                } else {
                    applyOverdue.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myinvest_list;
    }

    @Override
    public void onRefresh() {
        // Mode and page are set at once, and the request is sent after one second; refreshComplete
        // runs right after sending, without waiting for the response.
        loadMode = MODE_REFRESH;
        pageNo = 1;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadInvestList(investType);
                mRecyclerView.refreshComplete();
            }
        }, 1000);
    }


    @Override
    public void onLoadMore() {
        // pageNo is raised before the delay, so the request asks for the next page; a failure
        // rolls it back in unSuccessState.
        loadMode = MODE_LOAD_MORE;
        pageNo++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadInvestList(investType);
                mRecyclerView.loadMoreComplete();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops pending delayed loads so they don't run after the screen is gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Loads page 1 of the current tab at once, with no delay.
     */
    private void reloadInvestList() {
        loadMode = MODE_REFRESH;
        pageNo = 1;
        loadInvestList(investType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 13 with RESULT_OK, it only redraws the rows already held and sends no
        // new request.
        if (13 == requestCode && Activity.RESULT_OK == resultCode) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
