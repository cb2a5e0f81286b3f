/*
 * Shows a paged list of historical trade records for migrated users, grouped under year-month
 * headers. Every resume calls onRefresh, which resets to page 1 and requests it, while the
 * XRecyclerView's load-more calls onLoadMore for the next page. The request callback shares
 * tradeRecordList, pageNo and isRefreshing with those methods. On success it clears the list when
 * refreshing, stamps headers with fillMonthTime, appends the rows and updates the adapter. On
 * failure it rolls pageNo back and shows the no-network or empty layout, but only when no rows are
 * held.
 */
package com.soltenex.p2p.activity.account.trade;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.RecordItemInfo;
import com.soltenex.p2p.http.resultmodle.RecordListInfo;
import com.soltenex.p2p.utils.DateUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc :用户迁移的历史数据
 */

public class MigrationUserTradeRecordActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.migration_recordList_XRecycler)
    XRecyclerView recordListXRecycler;
    @BindView(R.id.migration_noNet_linear)
    LinearLayout noNetLinear;
    @BindView(R.id.migration_empty_btn)
    Button migrationEmptyBtn;
    @BindView(R.id.migration_emptyRecord_linear)
    LinearLayout migrationEmptyRecordLayout;

    /**
     * Built over tradeRecordList and handed that same list again through setItems after every
     * change.
     */
    private TradeRecordAdapter adapter;
    private List<RecordItemInfo> tradeRecordList = new ArrayList<>();
    /**
     * True for a refresh or the first request and false for a load-more; the callback reads it to
     * decide whether to drop old rows, and rollbackPage reads it to decide whether to step back.
     */
    private boolean isRefreshing = true;
    /**
     * One-based page number sent with each request; onRefresh resets it to 1 and onLoadMore raises
     * it.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_migration_user_trade_record;
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recordListXRecycler.setLayoutManager(manager);
        // Routes pull-to-refresh and load-more to this activity's onRefresh and onLoadMore.
        recordListXRecycler.setLoadingListener(this);
        adapter = new TradeRecordAdapter(this, tradeRecordList);
        recordListXRecycler.setAdapter(adapter);
    }

    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.title_historyTradeRecord));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so pages loaded before leaving the screen are
        // replaced.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.migration_empty_btn)
    public void onViewClicked() {
        // The empty-state button opens MainActivity with the extra position set to 1.
        extras = new Bundle();
        extras.putInt("position", 1);
        openActivity(MainActivity.class, extras, true);
    }

    /**
     * 请求交易记录
     */
    private void requestTradeHistory() {
        String failed = getResources().getString(R.string.invest_trade_list_failed);
        // The page number goes as a string in the second argument; the first and third arguments
        // are fixed.
        BRHRequest.getInstance().getBrhApi().migrationTradeHistory("0", pageNo + "", "20")
                .enqueue(new HttpCallBack(this, failed) {
                    @Override
                    public void onOtherState(Object o) {
                        HttpResult<RecordListInfo> s = (HttpResult<RecordListInfo>) o;
                        handleOtherResult(s);
                    }

                    @Override
                    public void onSuccess(Object r) {
                        HttpResult<RecordListInfo> s = (HttpResult<RecordListInfo>) r;
                        handleSuccessResult(s);
                    }

                    public void handleSuccessResult(HttpResult<RecordListInfo> result) {
                        // A null result, missing data or an empty list counts as no rows. On a
                        // refresh the old rows are cleared so stale records vanish; on a load-more
                        // the held rows stay. checkNoMore is not reached in either case.
                        if (result == null || result.getData() == null || result.getData().getList() == null || result.getData().getList().size() <= 0) {
                            if (isRefreshing) {
                                tradeRecordList.clear();
                                adapter.setItems(tradeRecordList);
                            }
                            showEmptyView();
                            return;
                        }
                        if (isRefreshing) {//下拉刷新或者第一次请求，需要清除前面的数据
                            tradeRecordList.clear();
                        }

                        // Rows exist now, so the list is shown and both placeholder layouts are
                        // hidden.
                        recordListXRecycler.setVisibility(View.VISIBLE);
                        noNetLinear.setVisibility(View.GONE);
                        migrationEmptyRecordLayout.setVisibility(View.GONE);
                        //填充交易记录
                        List<RecordItemInfo> list = result.getData().getList();
                        fillMonthTime(list);//填充等待插入交易记录项的日期
                        // Appended only after fillMonthTime ran, because it compares the new page
                        // against the last row already held.
                        tradeRecordList.addAll(list);
                        adapter.setItems(tradeRecordList);
                        //上拉刷新，是否还有更多
                        checkNoMore(result);
                    }

                    @Override
                    public void onNetError(int status, String message) {
                        super.onNetError(status, message);
                        // A failed load-more steps pageNo back, so the next scroll asks for the
                        // same page again.
                        rollbackPage();
                        showNoNetView();
                    }

                    public void handleOtherResult(HttpResult<RecordListInfo> s) {
                        super.onOtherState(s);
                        // Same rollback as a network error, but the no-network layout is hidden
                        // because the server did answer.
                        rollbackPage();
                        noNetLinear.setVisibility(View.GONE);
                        showEmptyView();
                    }

                    @Override
                    public void onFailure(String failureCode, String message) {
                        super.onFailure(failureCode, message);
                        rollbackPage();
                        noNetLinear.setVisibility(View.GONE);
                        showEmptyView();
                    }

                });
    }

    @Override
    public void onRefresh() {
        // Clears the paging state so the callback replaces the list instead of appending to it.
        // refreshComplete runs as soon as the request is queued, not when its answer arrives.
        showLoading();
        isRefreshing = true;
        pageNo = 1;
        requestTradeHistory();
        recordListXRecycler.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Marks this request as an append and asks for the next page; rollbackPage undoes the
        // increment if the request fails.
        isRefreshing = false;
        pageNo = pageNo + 1;
        requestTradeHistory();
        recordListXRecycler.loadMoreComplete();
    }

    private void rollbackPage() {
        // Only a load-more past page 1 is undone. For example, a failed request for page 3 sets
        // pageNo to 2, so the next onLoadMore asks for page 3 again; a refresh stays at page 1.
        if (!isRefreshing && pageNo > 1) {
            pageNo = pageNo - 1;
        }
    }

    private void showNoNetView() {
        // Shown only when nothing is held, so a failed load-more leaves the loaded rows on screen.
        if (tradeRecordList == null || tradeRecordList.size() <= 0) {
            noNetLinear.setVisibility(View.VISIBLE);
            recordListXRecycler.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        // Same rule as showNoNetView: existing rows are never hidden behind the empty layout.
        if (tradeRecordList == null || tradeRecordList.size() <= 0) {
            recordListXRecycler.setVisibility(View.GONE);
            migrationEmptyRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    private void checkNoMore(HttpResult<RecordListInfo> result) {

        // A missing total stops further loading.
        if (StringUtils.isEmpty(result.getData().getTotalCount())) {
            recordListXRecycler.setNoMore(true);
            return;
        }
        try {
            // More pages remain while the held rows are fewer than the total. With totalCount
            // "45", 40 held rows keep load-more on and 45 turn it off; a total that fails to parse
            // also turns it off.
            if (tradeRecordList.size() < Integer.parseInt(result.getData().getTotalCount())) {
                recordListXRecycler.setNoMore(false);
            } else {
                recordListXRecycler.setNoMore(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            recordListXRecycler.setNoMore(true);
        }

    }

    /*****************交易记录分组逻辑处理start  ******************/

    private void fillMonthTime(List<RecordItemInfo> list) {
        // Sets a year-month header on each item that starts a new month. The starting markers come
        // from the last held row, so a month that continues from the previous page gets no second
        // header; for a fresh list they start empty, so the first item with a parsable time gets a
        // header.
        if (list == null || list.size() == 0 || tradeRecordList == null) {
            return;
        }
        String lastTime = "";
        String lastYear = "";
        if (tradeRecordList.size() <= 0) {
            lastTime = "";
            lastYear = "";
        } else {
            lastTime = formatTime(tradeRecordList.get(tradeRecordList.size() - 1).getInputTime(), "MM");
            lastYear = formatTime(tradeRecordList.get(tradeRecordList.size() - 1).getInputTime(), "yyyy");
        }

        // For months 03, 03, 04 of one year, the first and third items get a header and the second
        // is skipped. A change of year starts a header even when the month matches the marker.
        for (int i = 0; i < list.size(); i++) {
            RecordItemInfo item = list.get(i);
            String month = formatTime(item.getInputTime(), "MM");
            String year = formatTime(item.getInputTime(), "yyyy");

            if (!lastYear.equals(year)) {
                item.setMonthTime(formatTime(item.getInputTime(), "yyyy年MM月"));
            } else if (lastTime.equals(month)) {
                // Skipping without updating the markers is fine, because they already equal this
                // item's month and year.
                continue;
            } else {
                item.setMonthTime(formatTime(item.getInputTime(), "yyyy年MM月"));
            }
            lastTime = month;
            lastYear = year;
        }
    }

    private String formatTime(String inputTime, String form) {

        // Tries the full date-time pattern first and falls back to the date-only pattern when that
        // yields an empty result, so both input forms can be grouped.
        String time = DateUtils.convertFormat(inputTime, "yyyy/MM/dd HH:mm:ss", form);
        if (StringUtils.isEmpty(time)) {
            time = DateUtils.convertFormat(inputTime, "yyyy/MM/dd", form);
        }
        return time;
    }
    /*****************交易记录分组逻辑处理end******************/

}
