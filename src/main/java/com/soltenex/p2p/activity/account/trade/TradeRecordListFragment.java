/*
 * Shows a paged list of trade records for the account type given in the arguments, fetched from
 * the query-history API twenty at a time. onResume and pull-to-refresh reset to page 1 and replace
 * the list; load-more advances the page and appends. Every callback path dismisses the loading
 * indicator and picks between the list, an empty view and a no-network view, and successful pages
 * get month headings before being added. The records list is shared with the adapter, and loadType
 * and pageNo are fields read later by the asynchronous callbacks.
 */
package com.soltenex.p2p.activity.account.trade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.base.BaseFragment;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.RecordItemInfo;
import com.soltenex.p2p.http.resultmodle.RecordListInfo;
import com.soltenex.p2p.utils.DateUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

//交易记录主界面
public class TradeRecordListFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private static final String TAG = "RecordListFragment";
    private View rootView2;
    private XRecyclerView recordListView;
    private LinearLayout noRecordLayout;
    private LinearLayout noNetLayout;
    /**
     * Same list instance handed to the adapter; cleared on refresh, appended to on load-more.
     */
    private List<RecordItemInfo> records;
    private TradeRecordAdapter adapter;

    private String accountType;
    /**
     * Set just before each request and read when the response arrives, so it reflects the latest
     * trigger, which is not necessarily the one that sent that request.
     */
    private int loadType;
    private final static int REFRESH = 2;
    private final static int LOAD_MORE = 1;
    private Handler handler;
    /**
     * 1-based page number sent with the next request.
     */
    private int pageNo = 1;
    private final static int PAGE_SIZE = 20;
    private Activity activity2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to a context that is not an
        // Activity.
        activity2 = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Stays null when there are no arguments or the key is absent, and that null is then
            // sent with the request.
            accountType = bundle.getString("account_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and reused on later calls, so the existing list and
        // adapter survive instead of being rebuilt.
        if (null == rootView2) {
            rootView2 = inflater.inflate(R.layout.fragment_list_regular, container, false);

            records = new ArrayList<RecordItemInfo>();
            initViews();
        }


        return rootView2;
    }


    private void initViews() {

        Button backButton = (Button) rootView2.findViewById(R.id.tradeRecord_btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                extras = new Bundle();
                extras.putInt("position", 1);
                navigateTo(MainActivity.class, extras, true);
            }
        });
        recordListView = (XRecyclerView) rootView2.findViewById(R.id.tradeRecord_recordListRecyclerView);
        noNetLayout = (LinearLayout) rootView2.findViewById(R.id.tradeRecord_ly_NoWeb);
        // Both placeholder layouts start hidden; the request callbacks decide which of the three
        // views is shown.
        noNetLayout.setVisibility(View.GONE);
        noRecordLayout = (LinearLayout) rootView2.findViewById(R.id.tradeRecord_ly_noRecord);
        noRecordLayout.setVisibility(View.GONE);
        adapter = new TradeRecordAdapter(activity2, records);
        // Created on the main thread here, so its delayed runnables also run on the main thread.
        if (handler == null) {
            handler = new Handler();
        }
        recordListView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordListView.setLayoutManager(layoutManager);
        recordListView.setLoadingListener(this);

        // The loading indicator stays until a callback in requestRecords dismisses it.
        showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads page 1 and replaces the list.
        loadType = REFRESH;
        pageNo = 1;
        requestRecords();
    }

    private void requestRecords() {
        String failMsg = activity2.getResources().getString(
                R.string.invest_trade_list_failed);
        // Snapshot of the page this request asks for, so a failure callback can tell whether
        // pageNo has since moved on.
        final int requestedPage = this.pageNo;

        BRHRequest.getInstance().getBrhApi()
                .requestQueryHistory(this.accountType, String.valueOf(this.pageNo), String.valueOf(PAGE_SIZE))
                .enqueue(new HttpCallBack<HttpResult<RecordListInfo>>(activity2, failMsg) {
                    @Override
                    public void onSuccess(HttpResult<RecordListInfo> result) {
                        handleRecordResult(result);
                    }

                    public void onNetError(int status, String message) {
                        super.onNetError(status, message);
                        // Example: load-more moves pageNo to 3; if that request fails while pageNo
                        // is still 3, it drops to 2 so the next load-more asks for page 3 again.
                        if (loadType == LOAD_MORE && pageNo == requestedPage) pageNo = requestedPage - 1;
                        dismissLoading();

                        // A network error shows only the no-network view, even when records are
                        // already loaded.
                        noNetLayout.setVisibility(View.VISIBLE);
                        recordListView.setVisibility(View.GONE);
                        noRecordLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onOtherState(HttpResult<RecordListInfo> result) {
                        handleOtherResult(result);
                    }

                    public void onFailure(String url, String message) {
                        super.onFailure(url, message);
                        if (loadType == LOAD_MORE && pageNo == requestedPage) pageNo = requestedPage - 1;
                        dismissLoading();
                        noNetLayout.setVisibility(View.GONE);

                        // Unlike a network error, this keeps the list visible when it already
                        // holds records, because showEmptyState returns early then.
                        showEmptyState();
                    }

                    public void handleRecordResult(HttpResult<RecordListInfo> result) {
                        dismissLoading();
                        noNetLayout.setVisibility(View.GONE);

                        // A missing or empty page clears the records only on refresh.
                        if (records == null || result == null || result.getData() == null || result.getData().getList() == null
                                || result.getData().getList().size() <= 0) {
                            // After an empty refresh clears the list, showEmptyState sees zero
                            // records and shows the empty view; on load-more the old rows stay
                            // visible.
                            if (records != null && loadType == REFRESH) {
                                records.clear();
                                adapter.notifyDataSetChanged();
                            }
                            showEmptyState();
                            return;
                        }

                        // Cleared only once the page is known to be non-empty; an empty refresh is
                        // handled by the branch above instead.
                        if (loadType == REFRESH) {
                            records.clear();
                        }

                        recordListView.setVisibility(View.VISIBLE);
                        noRecordLayout.setVisibility(View.GONE);

                        // Headings must be filled before addAll, because fillMonthTitles compares
                        // the first new item with the last record already in the list.
                        fillMonthTitles(result.getData().getList());
                        records.addAll(result.getData().getList());
                        adapter.setItems(records);
                        updatePagination(result);
                    }

                    public void handleOtherResult(HttpResult<RecordListInfo> result) {
                        // Runs the base callback's handling first, then the same page rollback and
                        // empty-state choice as onFailure.
                        super.onOtherState(result);
                        if (loadType == LOAD_MORE && pageNo == requestedPage) pageNo = requestedPage - 1;
                        dismissLoading();
                        noNetLayout.setVisibility(View.GONE);
                        showEmptyState();


                    }

                });
    }

    public void hideLoading() {
        dismissLoading();
    }

    private void showEmptyState() {
        // Existing rows take priority: a non-empty list stays visible and the empty view is not
        // shown.
        if (records != null && records.size() > 0) {
            return;
        }

        recordListView.setVisibility(View.GONE);
        noRecordLayout.setVisibility(View.VISIBLE);
    }

    private void updatePagination(HttpResult<RecordListInfo> result) {
        // Without a total count there is no way to tell whether more pages exist, so load-more is
        // turned off.
        if (StringUtils.isEmpty(result.getData().getTotalCount())) {
            recordListView.setNoMore(true);
            return;
        }

        try {
            // Example: 40 records held against a total of 45 keeps load-more on; 60 held against
            // 60 turns it off.
            if (records.size() < Integer.parseInt(result.getData().getTotalCount())) {
                recordListView.setNoMore(false);
            } else {
                recordListView.setNoMore(true);
            }
        } catch (Exception e) {
            // A total that does not parse as an integer also ends paging instead of crashing.
            e.printStackTrace();
            recordListView.setNoMore(true);
        }
    }


    public static TradeRecordListFragment newInstance(Bundle bundle) {
        TradeRecordListFragment fragment = new TradeRecordListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * account_type is the key loadArguments reads in onCreate.
     */
    public static TradeRecordListFragment newInstance(String accountType) {
        TradeRecordListFragment fragment = new TradeRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account_type", accountType);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops pending delayed refresh and load-more runnables so none calls requestRecords
            // after the fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        loadType = REFRESH;
        pageNo = 1;
        // The request is sent after a one-second delay, and refreshComplete is called right after
        // it is enqueued, not when the response arrives.
        handler.postDelayed(new Runnable() {
            public void run() {
                requestRecords();
                recordListView.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        loadType = LOAD_MORE;
        // pageNo advances before the request is sent; the failure callbacks step it back if that
        // request fails.
        pageNo += 1;
        handler.postDelayed(new Runnable() {
            public void run() {
                requestRecords();
                recordListView.loadMoreComplete();
            }
        }, 1000);
    }

    /**
     * Sets a yyyy年MM月 heading on each new item whose month or year differs from the item before
     * it, the first comparison being against the last record already held. Example: last shown
     * item in month 05, new items in 05, 04, 04: only the first 04 item gets a heading.
     */
    private void fillMonthTitles(List<RecordItemInfo> res) {
        if (res == null || res.size() == 0 || records == null) {
            return;
        }
        String month, year;
        String oldMonth, oldYear;

        if (records.size() <= 0) {
            oldMonth = "";
            oldYear = "";
        } else {
            oldMonth = formatDate(records.get(records.size() - 1).getInputTime(), "MM");
            oldYear = formatDate(records.get(records.size() - 1).getInputTime(), "yyyy");
        }

        for (int i = 0; i < res.size(); i++) {
            RecordItemInfo item = res.get(i);
            month = formatDate(item.getInputTime(), "MM");
            year = formatDate(item.getInputTime(), "yyyy");

            // A year change gets a heading even when the month number repeats, such as month 05 of
            // two different years.
            if (!oldYear.equals(year)) {
                item.setMonthTime(formatDate(item.getInputTime(), "yyyy年MM月"));
            } else if (oldMonth.equals(month)) {
                // Same month and year as before: no heading, and the previous month and year stay
                // as they were.
                continue;
            } else {
                item.setMonthTime(formatDate(item.getInputTime(), "yyyy年MM月"));
            }

            oldMonth = month;
            oldYear = year;
        }
    }

    private String formatDate(String inputTime, String fmt) {
        // Tries the full date-time pattern first, then a date-only pattern, so inputTime values in
        // either form can be formatted.
        String result = DateUtils.convertFormat(inputTime, "yyyy/MM/dd HH:mm:ss", fmt);
        if (StringUtils.isEmpty(result)) {
            result = DateUtils.convertFormat(inputTime, "yyyy/MM/dd", fmt);
        }
        return result;
    }


}
