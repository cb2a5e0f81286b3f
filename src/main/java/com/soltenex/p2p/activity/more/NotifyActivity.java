/*
 * Shows the server's notices 20 per page and opens a detail screen when one is tapped. Each resume
 * and each pull-to-refresh resets to page 1 in refresh mode, while load more moves pageNumber
 * forward in load-more mode. The reply callback reads both fields to decide whether to replace or
 * append to mNewsList, then passes that same list to the adapter. Item taps index into mNewsList.
 */
package com.soltenex.p2p.activity.more;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.ResultNewsList;
import com.soltenex.p2p.listener.OnItemClickListener;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.view.TitleBarView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新通报列表界面
 */
public class NotifyActivity extends BaseActivity {
    /**
     * loadMoreMode is 1 and refreshMode 2; they are only compared with mLoadMode, so they just
     * need to differ.
     */
    protected int loadMoreMode = 1, refreshMode = loadMoreMode + 1;
    @BindView(R.id.notify_recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.title_bar)
    TitleBarView mTitleBarV;
    @BindString(R.string.more_notify_title)
    String mNotifyTitleStr;
    private int pageSize = 20; // 默认每页请求20条数据
    private NotifyListAdapter mNoticeAdapter;
    private int pageNumber = 1;// 页面请求最新通报页数
    /**
     * Null until the first non-empty page arrives, and set back to null in onDestroy.
     */
    private List<ResultNewsList.NewInfo> mNewsList;
    /**
     * Read when the reply arrives, not when the request is sent, so a mode change in between
     * decides how an earlier reply is applied.
     */
    private int mLoadMode;//标识加载类型(刷新/加载更多)

    @Override
    public int getLayoutId() {
        return R.layout.activity_notifies_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        initRecyclerView();
        initTitleBar();
    }

    private void initTitleBar() {
        mTitleBarV.setTitle(mNotifyTitleStr);
        mTitleBarV.SetBackBtnVisiable(View.VISIBLE);
        mTitleBarV.setBackTitle("");
        mTitleBarV.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.showLoading();
        // Runs on every resume, so coming back from a detail screen reloads page 1 and replaces
        // the list.
        mLoadMode = refreshMode;
        pageNumber = 1;
        requestNotices();// 主动加载网络第一页新闻公告
    }

    private void initRecyclerView() {
        mNoticeAdapter = new NotifyListAdapter(this);
        mNoticeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // Before any page has loaded there is no list to index.
                if (mNewsList != null) {
                    ResultNewsList.NewInfo info = mNewsList.get(position);
                    if (info != null) {

                        NoticeDetailActivity.start(NotifyActivity.this,getResources().getString(R.string.more_notify_detail_title), info.getNewsId(),info.getTitle(),info.getInputTime(),info.getClassify());
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mNoticeAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mLoadMode = refreshMode;
                pageNumber = 1;// 下拉重新加载新闻第一页
                requestNotices();
                // The request is only queued here, so the refresh indicator is closed before the
                // reply comes back.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                mLoadMode = loadMoreMode;
                // For example, after page 1 this asks for page 2; the callback steps back if that
                // page is empty or the request fails.
                pageNumber += 1;
                requestNotices();
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * 请求最新通报
     */
    void requestNotices() {
        String tag = getResources().getString(R.string.RESULT_QUERY_NEWS);
        // pageNumber and pageSize go to the server as strings.
        BRHRequest.getInstance().getBrhApi().getNewsNotice("10", String.valueOf(pageNumber), String.valueOf(pageSize))
                .enqueue(new HttpCallBack(this,tag) {
                    @Override
                    public void onSuccess(Object o) {
                        HttpResult<ResultNewsList> result = (HttpResult<ResultNewsList>) o;
                        handleResult(result);
                    }

                    public void handleResult(HttpResult<ResultNewsList> result) {
                        // A missing or empty page shows a toast and, on load more, steps the page
                        // back and stops further loading; the list is left as it was, so a refresh
                        // that returns nothing keeps the old items.
                        if (result.getData()!=null&&result.getData().getList() != null && result.getData().getList().size() > 0) {
                            // Created lazily by the first reply that has items.
                            if (mNewsList == null) {
                                mNewsList = new ArrayList<ResultNewsList.NewInfo>();
                            }
                            if (mLoadMode == refreshMode) {
                                // Only a refresh clears the list, so page 1 replaces the contents
                                // and later pages are appended.
                                mNewsList.clear();
                            }
                            for (int i = 0; i < result.getData().list.size(); i++) {
                                mNewsList.add(result.getData().list.get(i));
                            }
                            // The adapter gets the same list instance after every successful page.
                            mNoticeAdapter.setItems(mNewsList);
                            // A page shorter than pageSize is the last one, so no-more is set;
                            // a full page keeps load more enabled.
                            mRecyclerView.setNoMore(result.getData().getList().size() < pageSize);
                        } else {
                            if (mLoadMode == loadMoreMode) {
                                pageNumber -= 1;
                                mRecyclerView.setNoMore(true);
                            }
                            ToastUtils.showAppCentered(NotifyActivity.this.getResources().getString(R.string.no_more_data));
                        }
                    }

                    @Override
                    public void unSuccessState() {
                        super.unSuccessState();
                        // A failed load more steps back, so the next one asks for the same page.
                        if (mLoadMode == loadMoreMode && pageNumber > 1) {
                            pageNumber -= 1;
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mNewsList != null) {
            mNewsList.clear();
            mNewsList = null;
        }
    }
}
