/*
 * Opens a notice picked from the list, showing the passed title and time at once and then the
 * notice body loaded from the server. start packs five values into the intent under the KEY_
 * constants, and onCreate reads them back from extras, keeping newsId and classify for
 * loadNoticeDetail. When the reply arrives, showNoticeDetail overwrites title and time only with
 * non-empty server values and fills the body.
 */
package com.soltenex.p2p.activity.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.ResultNewsDetail;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;

/**
 * 公告详情
 * <p>
 * Shows the title and time handed over by the list at once, then the notice text fetched with
 * news/text (classify, noticeId).
 */
public class NoticeDetailActivity extends BaseActivity {

    /**
     * start and onCreate must use the same keys for the values to survive the hand-over.
     */
    private static final String KEY_PAGE_TITLE = "pageTitle";
    private static final String KEY_NEWS_ID = "newsId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_INPUT_TIME = "inputTime";
    private static final String KEY_CLASSIFY = "classify";

    private TitleBarView titleBar;
    private TextView titleText;
    private TextView timeText;
    private TextView contentText;

    /**
     * Stay null when no extras arrived; the request is sent with them anyway.
     */
    private String newsId;
    private String classify;

    /**
     * @param pageTitle 页面标题
     * @param newsId    公告 id (noticeId)
     * @param title     公告标题
     * @param inputTime 发布时间
     * @param classify  公告分类
     */
    public static void start(Context context, String pageTitle, String newsId, String title, String inputTime, String classify) {
        // No new-task flag is set, so context should be an Activity.
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra(KEY_PAGE_TITLE, pageTitle);
        intent.putExtra(KEY_NEWS_ID, newsId);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_INPUT_TIME, inputTime);
        intent.putExtra(KEY_CLASSIFY, classify);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleText = (TextView) findViewById(R.id.notice_detail_title);
        timeText = (TextView) findViewById(R.id.notice_detail_time);
        contentText = (TextView) findViewById(R.id.notice_detail_content);

        String pageTitle = null;
        // Without extras the title bar falls back to the default title and both texts keep their
        // layout values.
        if (extras != null) {
            pageTitle = extras.getString(KEY_PAGE_TITLE);
            newsId = extras.getString(KEY_NEWS_ID);
            classify = extras.getString(KEY_CLASSIFY);
            // A null or empty title is shown as a blank.
            titleText.setText(StringUtils.isEmpty(extras.getString(KEY_TITLE)) ? "" : extras.getString(KEY_TITLE));
            timeText.setText(StringUtils.isEmpty(extras.getString(KEY_INPUT_TIME)) ? "" : extras.getString(KEY_INPUT_TIME));
        }
        initTitleBar(pageTitle);
        loadNoticeDetail();
    }

    private void initTitleBar(String pageTitle) {
        // A null or empty page title falls back to the notice-detail title resource.
        titleBar.setTitle(StringUtils.isEmpty(pageTitle)
                ? getResources().getString(R.string.more_notify_detail_title) : pageTitle);
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackTitle("");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadNoticeDetail() {
        showLoading();
        String errorMsg = getResources().getString(R.string.notice_detail_failed);
        // classify goes first, then newsId, in the order getNewDetail takes them.
        BRHRequest.getInstance().getBrhApi().getNewDetail(classify, newsId)
                .enqueue(new HttpCallBack<HttpResult<ResultNewsDetail>>(this, errorMsg) {
                    @Override
                    public void onSuccess(HttpResult<ResultNewsDetail> result) {
                        // getData may be null; showNoticeDetail returns early in that case.
                        showNoticeDetail(result.getData());
                    }
                });
    }

    /**
     * The server's title and date replace the ones from the list when present; the content may
     * carry HTML markup.
     */
    private void showNoticeDetail(ResultNewsDetail detail) {
        if (detail == null) {
            return;
        }
        // Each field is checked on its own: a reply with an empty title but a date updates only
        // the time.
        if (StringUtils.isNotEmpty(detail.getTitle())) {
            titleText.setText(detail.getTitle());
        }
        if (StringUtils.isNotEmpty(detail.getInputDate())) {
            timeText.setText(detail.getInputDate());
        }
        if (StringUtils.isNotEmpty(detail.getContent())) {
            // Markup in the content is rendered as styled text rather than shown as tags.
            contentText.setText(Html.fromHtml(detail.getContent()));
        }
    }
}
