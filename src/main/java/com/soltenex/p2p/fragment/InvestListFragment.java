/*
 * Shows a paged list of investment projects, with a bottom panel that filters by term and rate.
 * Pull-to-refresh and load-more first set pageNo and the refreshing flag. After a one-second delay
 * they call loadData, which sends the page number and the applied filters. On reply it merges the
 * page into investList through lastPageList and notifies the adapter. The selectors only record a
 * pending choice; the OK button copies it into the applied fields and starts a refresh, which is
 * the only path by which filters reach a request.
 */
package com.soltenex.p2p.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.invest.InvestDetailNewActivity;
import com.soltenex.p2p.base.BaseFragment;
import com.soltenex.p2p.fragment.adapter.SubjectListAdapter;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.ResultNewInvest;
import com.soltenex.p2p.listener.OnItemClickListener;
import com.soltenex.p2p.utils.AnalyticsHelper;
import com.soltenex.p2p.view.SeletorInvestParameterView;
import com.soltenex.p2p.view.TitleBarView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *项目列表 页面
 */
public class InvestListFragment extends BaseFragment {
    /**
     * Created once in onViewCreated and given investList itself; released in onDestroy.
     */
    private SubjectListAdapter adapter;
    private LinearLayoutManager layoutManager;//列表布局管理
    public String tag = InvestListFragment.class.getSimpleName();

    // 加载列表数据
    private int pageNo = 1;
    /**
     * A reply with fewer items than this ends load-more; the request map sends its own "20" as
     * pageSize, so the two values must agree.
     */
    private int pageSize = 20;
    private List<ResultNewInvest.InvestInfo> investList = new ArrayList<>();

    private Map<String, String> requestParams;

    private XRecyclerView recyclerView;

    /**
     * Holds exactly the items of the latest non-empty reply, so handleResult can find that page in
     * investList and replace it when the same page is reloaded.
     */
    private List<ResultNewInvest.InvestInfo> lastPageList = new ArrayList<>();//上一次的list
    /**
     * Written by the loading listener and read later in the reply callbacks, so a reply sees the
     * value set by the most recent gesture.
     */
    private boolean refreshing;//是否是下拉刷新
    private Handler handler;

    private ViewStub noNetStub; // 无网络页面
    private Button retryButton ; // 无网络时重试

    private LinearLayout filterLayout; // 底部筛选面板：期限。利率
    private Button btn_ok; // 底部筛选面板：确认按钮。点击后刷新列表。
    private SeletorInvestParameterView rateSelector;
    private SeletorInvestParameterView termSelector;
    private View overlayView;

    /**
     * Lets shouldInterceptBack know whether a back press should close the panel.
     */
    private boolean filterPanelVisible;

    public static InvestListFragment newInstance(){
        return new InvestListFragment();
    }

    /**
     * The list is re-enabled only if the panel was really showing, but the flag is cleared in
     * every case.
     */
    private void hideFilterPanel() {
        if (filterLayout != null && filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
            recyclerView.setEnabled(true);
        }
        filterPanelVisible = false;
    }

    /**
     * Selectors are reset to the applied indexes, so a choice that was never confirmed with OK is
     * not shown again; the list is disabled while the panel covers it.
     */
    private void showFilterPanel() {
        rateSelector.setSelected(appliedRateIndex);
        termSelector.setSelected(appliedTermIndex);
        filterLayout.setVisibility(View.VISIBLE);
        recyclerView.setEnabled(false);
        filterPanelVisible = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated and wired only once; later calls return the same tree, so initViews
        // never runs twice.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_invest, null);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(investList == null){
            investList = new ArrayList<>();
        }
        if(adapter == null){
            adapter = new SubjectListAdapter(investList,activity);
            recyclerView.setAdapter(adapter);
        }
        // The listener is set on each view creation; the index check guards against a position
        // outside investList, such as after a refresh cleared it.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                if(index >= 0 && index < investList.size()) {
                    ResultNewInvest.InvestInfo investInfo = investList.get(index);
                    extras = new Bundle();
                    extras.putString("serialNo", investInfo.getProjectId());
                    navigateTo(InvestDetailNewActivity.class,null,extras,false);
                }
            }
        });
        // The loading listener posts through this handler, so it must exist before the user can
        // pull or scroll; onDestroy sets it back to null.
        if(handler == null){
            handler = new Handler();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each showing reloads the current pageNo with isRefresh true; the loading indicator
        // appears only while needsRefresh is set, that is before any reply reaches handleResult or
        // after unSuccessState.
        if(!hidden){
            if(needsRefresh) {
                showLoading();
            }
            loadData(true);
            AnalyticsHelper.trackPageStart(getClass().getSimpleName());

        }else{
            AnalyticsHelper.trackPageEnd(getClass().getSimpleName());
        }
    }

    private void initViews() {
        initTitleBar();
        btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
        overlayView = rootView.findViewById(R.id.layout_view);
        overlayView.setOnClickListener(clickListener);
        noNetStub = (ViewStub) rootView.findViewById(R.id.invest_noNet_viewStub);
        retryButton = (Button) rootView.findViewById(R.id.noNetWork_retry_button);
        filterLayout = (LinearLayout) rootView.findViewById(R.id.layout_lay);
        filterLayout.setOnClickListener(clickListener);
        rateSelector = (SeletorInvestParameterView) rootView.findViewById(R.id.layout_rate);
        termSelector = (SeletorInvestParameterView) rootView.findViewById(R.id.layout_term);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.invest_recyclerView);

        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Labels and values are paired by index, so each pair of arrays must keep the same length:
        // five for term, four for rate.
        rateSelector.setData(rateLabels, rateValues);
        termSelector.setData(termLabels, termValues);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener(){

            @Override
            public void onRefresh() {//下拉刷新
                refreshing = true;//下拉刷新直接清空数据
                pageNo = 1;
                // The load runs one second later, and refreshComplete is called as soon as the
                // request is queued, not when its reply arrives.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(false);
                        recyclerView.refreshComplete();
                    }
                },1000);
            }

            @Override
            public void onLoadMore() {//上拉加载
                refreshing = false;//上拉加载，不清空数据
                // pageNo advances before the request; the failure callbacks step it back if this
                // page cannot be fetched, for example from 3 to 2.
                pageNo++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(false);
                        recyclerView.loadMoreComplete();
                    }
                },1000);
            }
        });
        //利率选择变化
        rateSelector.setOnSelectchangeListener(new SeletorInvestParameterView.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(String text, int index) {
                // Only the pending choice changes here; nothing is requested until OK applies it.
                rateValue = text;
                rateIndex = index;
            }
        });
        //期限选择变化
        termSelector.setOnSelectchangeListener(new SeletorInvestParameterView.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(String text, int index) {
                termValue = text;
                termIndex = index;
            }
        });

        btn_ok.setOnClickListener(clickListener);
    }

    private void initTitleBar() {
        TitleBarView titleBarView = (TitleBarView) rootView.findViewById(R.id.title_bar);
        titleBarView.setTitle(activity.getString(R.string.title_invest));
        titleBarView.setRightBtnVisiable(View.VISIBLE);
        titleBarView.setRightBtnTitle(activity.getString(R.string.title_invest_right));
        titleBarView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows the panel's actual visibility, not filterPanelVisible.
                if (filterLayout.getVisibility() == View.VISIBLE) {
                    hideFilterPanel();
                } else {
                    showFilterPanel();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * isRefresh is true only from onHiddenChanged, where it tells handleResult to replace the last
     * loaded page instead of appending it again.
     */
    private void loadData(final boolean isRefresh) {
        String failStr = getResources().getString(R.string.RESULT_DATA_FAILED);

        // The map is built once and reused; pageSize is written only here, while page number and
        // filters are overwritten on every call.
        if(requestParams == null){
            requestParams = new HashMap<>();
            requestParams.put("pageSize","20");
        }
        requestParams.put("pageNo",String.valueOf(pageNo));
        requestParams.put("term",appliedTerm);
        requestParams.put("rate",appliedRate);
        BRHRequest.getInstance().getBrhApi().getInvestLendList(requestParams).enqueue(new HttpCallBack<HttpResult<ResultNewInvest>>(activity, failStr) {
            @Override
            public void onSuccess(HttpResult<ResultNewInvest> result) {
                handleResult(result);
            }

            private void handleResult(HttpResult<ResultNewInvest> result) {
                // A reply that comes after the fragment is gone changes nothing.
                if (!isAdded()) {
                    return;
                }
                // Cleared for any handled reply, even an empty one, so the next showing skips the
                // loading indicator.
                needsRefresh = false;
                dismissLoading();
                if (result != null
                        && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                    showContent();
                    if(investList == null){
                        investList = new ArrayList<>();
                    }
                    if(refreshing){//下拉刷新直接清空数据
                        investList.clear();
                    }
                    // Say pages 1 and 2 are shown, 40 items, and lastPageList holds page 2.
                    // Reshowing requests pageNo 2 again, so its old 20 items are removed here and
                    // the new ones appended below, giving 40 rather than 60. After a clear,
                    // containsAll fails and nothing is removed.
                    if(isRefresh && investList != null && lastPageList != null && investList.containsAll(lastPageList)){
                        investList.removeAll(lastPageList);
                    }
                    // Rebuilt from this reply so the next reload can replace exactly these items.
                    if(lastPageList == null){//刷新上一次的列表
                        lastPageList = new ArrayList<>();
                    }else{
                        lastPageList.clear();
                    }
                    for(int index = 0; index < result.getData().getList().size(); index ++){
                        lastPageList.add(result.getData().getList().get(index));
                    }
                    investList.addAll(lastPageList);

                    //设置数据不够20不显示上拉加载更多
                    if(lastPageList.size() < pageSize){
                        recyclerView.setNoMore(true);
                    }

                } else {
                    // A null or empty result clears the list on a refresh; on load more it only
                    // ends the list, which keeps the pages already loaded.
                    if (!refreshing && pageNo > 1) {
                        // For example, an empty page 3 sets pageNo back to 2, so the next load
                        // more asks for page 3 again.
                        pageNo--;
                        recyclerView.setNoMore(true);
                    } else {
                        investList.clear();
                    }
                    // This message is shown for every null or empty reply, on refresh as well as
                    // on load more.
                    showErrorMsg(getResources().getString(R.string.no_more_data));
                }
                // adapter is null after onDestroy; otherwise the changed list reaches the screen
                // only through this notify.
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }


            @Override
            public void unSuccessState() {
                super.unSuccessState();
                dismissLoading();
                // Makes the next showing display the loading indicator again.
                needsRefresh = true;
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // A failed load more steps back, so the next one asks for the same page. After a
                // network error the retry button reloads pageNo itself.
                if (!isRefresh && !refreshing && pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onOtherState(HttpResult<ResultNewInvest> result) {
                super.onOtherState(result);
                // Same step back as in onFailure, for replies the callback hands to onOtherState.
                if (!isRefresh && !refreshing && pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onNetError(int err, String msg) {
                super.onNetError(err, msg);
                showNoNetwork(err);
            }


        });
    }
    private void showNoNetwork(int err) {
        // The list is hidden and the stub shown in its place; showContent undoes both on the next
        // non-empty reply.
        if(recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        }
        if(noNetStub != null) {
            noNetStub.setVisibility(View.VISIBLE);
        }
        if(rootView != null) {
            // Looked up again because the button belongs to the stub's layout, which joins the
            // tree only once the stub is made visible.
            retryButton = (Button) rootView.findViewById(R.id.noNetWork_retry_button);
            // Only err -8 replaces the hint text; other codes keep the layout's default.
            if(err== -8){
                TextView textView = (TextView) rootView.findViewById(R.id.noNetWork_hint);
                textView.setText(R.string.network_not_server_connect);
            }
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    // Retry requests the current pageNo with isRefresh false, and refreshing keeps
                    // its last value.
                    loadData(false);
                }
            });
        }

    }
    private void showContent() {
        if(noNetStub.getVisibility() == View.VISIBLE) {
            noNetStub.setVisibility(View.GONE);
        }
        if(recyclerView.getVisibility() == View.GONE){
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adapter != null){
            adapter.setOnItemClickListener(null);
            adapter = null;
        }
        if(handler != null){
            // Passing null drops every posted Runnable, so no delayed load runs after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The null checks in onViewCreated and handleResult create a new list if the fragment is
        // used again.
        if(investList != null){
            investList.clear();
            investList = null;
        }
        if(lastPageList != null){
            lastPageList.clear();
            lastPageList = null;
        }

    }

    /**
     * Shared by the overlay, the panel and OK; a click on the panel itself falls to default and
     * keeps it open.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.layout_view: {
                    hideFilterPanel();
                } break;
                case R.id.btn_ok : {// 点击确定

                    hideFilterPanel();
                    // Filters apply only when an index changed. For example, with both applied at
                    // 0 and term index 2 picked, the applied term becomes that choice's text, the
                    // list scrolls to the top, and refresh() starts the pull-to-refresh path,
                    // reloading from page 1 after the delay.
                    if (!(appliedTermIndex == termIndex && appliedRateIndex == rateIndex)) {

                        appliedTerm = termValue;
                        appliedTermIndex = termIndex;
                        appliedRate = rateValue;
                        appliedRateIndex = rateIndex;
                        if(layoutManager != null) {
                            layoutManager.scrollToPositionWithOffset(0,0);
                        }

                        if(recyclerView != null) {
                            recyclerView.refresh();
                        }

                    }
                } break;
                default:
                    break;
            }
        }
    };

    private String[] termLabels = {"全部","短期","中期","中长期","长期"};
    private String[] rateLabels = {"全部","7.5%以下","7.5-8.5%","8.5%以上"};
    private String[] termValues = {"","3","6","12","24"};
    private String[] rateValues = {"","1","2","3"};
    /**
     * Pending indexes from the selectors; the applied fields below are what requests carry.
     */
    private int termIndex;
    private int rateIndex;
    private int appliedRateIndex = 0;
    private int appliedTermIndex = 0;

    private String termValue;
    private String rateValue;
    /**
     * Sent as "term" and "rate" on every request; they change only when OK applies a new choice.
     */
    private String appliedTerm = "";
    private String appliedRate = "";


    // 数据未成功加载时为 true，页面再次显示时先显示加载中
    private boolean needsRefresh = true;
    @Override
    public boolean shouldInterceptBack() {
        if (filterPanelVisible) {
            hideFilterPanel();
            return true;
        }
        return false;
    }
}
