/*
 * Drives the notice, share, feedback and contact screens from the main screen under Robolectric,
 * following each screen a tap starts with Screens.followWithin. Each test first seeds or edits
 * Backend.state() so the screens load that data. It then asserts on views, on the content
 * ShareAction recorded, on the feedback Backend.state() received, on toasts, and on the intents
 * still queued for Screens.nextStarted. setUp resets Screens and clears ShareAction.lastShare
 * before every test, so no screen, queued intent or earlier share carries over. UpdateDownloadTest
 * also uses assertToast.
 */
package com.soltenex.p2p.more;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.more.ContactUsActivity;
import com.soltenex.p2p.activity.more.FeedbackActivity;
import com.soltenex.p2p.activity.more.NoticeDetailActivity;
import com.soltenex.p2p.activity.more.NotifyActivity;
import com.soltenex.p2p.activity.more.ShareActivity;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.backend.Feedback;
import com.soltenex.p2p.backend.SeedData;
import com.soltenex.p2p.view.TitleBarView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices, sharing to WeChat, feedback and the contact page. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    @Before
    public void setUp() {
        Screens.reset();
        // lastShare is a static field, so without this a share recorded by an earlier test could
        // satisfy the share assertions here.
        ShareAction.lastShare = null;
    }

    @Test
    public void noticesLoadPageByPageRefreshAndOpenTheirText() {
        List<SeedData.Notice> notices = Backend.state().notices();
        // With these 25 added, there are enough notices for more than one page: the list shows 20
        // rows after its first load and 30 after one load-more.
        for (int i = 1; i <= 25; i++) {
            SeedData.Notice notice = new SeedData.Notice();
            notice.noticeId = "W" + i;
            notice.title = "运营周报第" + i + "期";
            notice.describe = "第" + i + "期运营周报";
            notice.content = "<p>第" + i + "期运营周报正文</p>";
            // daysAgo runs from 41 to 65, so each added notice is dated a day older than the one
            // before.
            notice.daysAgo = 40 + i;
            notices.add(notice);
        }
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        // The notice board has text only once the notices have loaded, so the tap below opens a
        // loaded notice.
        assertTrue(Screens.waitFor(() -> text(main, R.id.home_noticeBoard).length() > 0, 10000));
        main.findViewById(R.id.home_noticeLayout).performClick();
        // The notice bar opens a notice that was already in Backend.state(), not one of the weekly
        // reports added above.
        Activity fromBar = Screens.followWithin(5000);
        // The detail content loads after the screen opens, so it is awaited; the title is checked
        // only once the content has arrived.
        assertTrue(Screens.waitFor(() -> text(fromBar, R.id.notice_detail_content).contains("系统升级维护"), 10000));
        assertEquals("关于系统升级维护的公告", text(fromBar, R.id.notice_detail_title));

        main.findViewById(R.id.home_title_ring).performClick();
        Activity notify = Screens.followWithin(5000);
        assertTrue(notify instanceof NotifyActivity);
        XRecyclerView list = notify.findViewById(R.id.notify_recyclerView);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 20, 10000));

        // Scrolling to the last loaded row and then reporting the scroll as idle makes the list
        // ask for its next page; idleFor(100) lets the scroll lay out first.
        list.scrollToPosition(19);
        Screens.idleFor(100);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 30, 10000));

        // A refresh reloads from the first page, so the count falls back from 30 to 20 rather than
        // growing to 40.
        list.refresh();
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 20, 10000));

        list.scrollToPosition(0);
        Screens.idleFor(100);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, which is
        // why the list is scrolled back to the top first.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = Screens.followWithin(5000);
        assertTrue(detail instanceof NoticeDetailActivity);
        assertTrue(Screens.waitFor(() -> text(detail, R.id.notice_detail_content).contains("存管银行页面将于近期完成切换"), 10000));
        assertEquals("存管银行系统切换通知", text(detail, R.id.notice_detail_title));
    }

    @Test
    public void aProjectIsSharedToMomentsWithItsTitleTextAndLink() {
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        assertTrue(Screens.waitFor(() -> text(main, R.id.home_recommendation_name).length() > 0, 10000));
        // Drains the intents started during launch, so the next intent followed is the one the
        // recommendation tap starts.
        while (Screens.nextStarted() != null) {
            // screens asked for before the tap
        }
        main.findViewById(R.id.home_recommendation_at_once).performClick();
        Activity project = Screens.followWithin(5000);
        TitleBarView bar = project.findViewById(R.id.title_bar);
        // The title is filled in only once the project has loaded; the share content below depends
        // on that project.
        assertTrue(Screens.waitFor(() -> "新手专享30天".equals(bar.getTitle()), 10000));

        // The title bar's right button opens ShareActivity.
        bar.getmRightBtn().performClick();
        Activity share = Screens.followWithin(5000);
        assertTrue(share instanceof ShareActivity);
        share.findViewById(R.id.share_WeiXin_Moments).performClick();
        // Tapping Moments finishes the share screen at once and leaves what was shared in
        // ShareAction.lastShare.
        assertTrue(share.isFinishing());
        ShareAction.SharedContent shared = ShareAction.lastShare;
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.platform);
        // The title carries the project's term, annual rate and minimum amount.
        assertEquals("期限30天，年化利率9.0%，100元起出借", shared.title);
        assertEquals("优质项目正在火热出借中，快来看看吧", shared.description);
        // The link is the backend base URL plus the project detail page, with the project's serial
        // number as a query parameter.
        assertEquals(Backend.get().baseUrl() + "wechat/page/project/project_detail.html?serialNo=P20240001", shared.url);
        assertToast("成功了");
    }

    @Test
    public void feedbackIsSentWithItsTypeAndTextButNotWithoutText() {
        // A user created for this test, so the phone number checked on the sent feedback can only
        // come from this login.
        Backend.state().addUser("13800000021", "abc12345");
        MainActivity main = Screens.login("13800000021", "abc12345");
        main.findViewById(R.id.account_title_setting).performClick();
        Activity settings = Screens.followWithin(5000);
        settings.findViewById(R.id.accountSetting_feedback).performClick();
        Activity feedback = Screens.followWithin(5000);
        assertTrue(feedback instanceof FeedbackActivity);

        feedback.findViewById(R.id.feedback_type_layout).performClick();
        // The picker's intent is peeked before followWithin takes it. Robolectric does not pass
        // results between activities, so it is needed below to hand the picker's result back with
        // receiveResult.
        Intent pickType = shadowOf(feedback).peekNextStartedActivityForResult().intent;
        Activity types = Screens.followWithin(5000);
        ListView rows = types.findViewById(R.id.select_feedback_listView);
        // Lets the list lay out its rows so that getChildAt(2) is not null.
        Screens.idleFor(100);
        // Picks the third row, index 2. The screen shows typeNames[2] and sends the type as "3",
        // one above the index.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        assertTrue(types.isFinishing());
        ShadowActivity picked = shadowOf(types);
        shadowOf(feedback).receiveResult(pickType, picked.getResultCode(), picked.getResultIntent());
        String[] typeNames = feedback.getResources().getStringArray(R.array.questions_type_des);
        assertEquals(typeNames[2], text(feedback, R.id.feedback_type_text));

        EditText content = feedback.findViewById(R.id.feedback_content_et);
        // Text of only spaces counts as empty: the screen shows a toast and sends nothing, which
        // the empty feedback list confirms.
        content.setText("   ");
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        assertToast("请输入反馈内容");
        Screens.answered();
        assertTrue(Backend.state().feedbacks().isEmpty());

        content.setText("充值页面的银行列表加载较慢");
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        // The screen finishes only after the backend answers, so finishing is awaited before the
        // toast and the stored feedback are checked.
        assertTrue(Screens.waitFor(feedback::isFinishing, 10000));
        assertToast("提交成功，感谢您的反馈");
        // Index 0 is the only feedback, because the blank attempt added none.
        Feedback sent = Backend.state().feedbacks().get(0);
        assertEquals("13800000021", sent.phone);
        assertEquals("3", sent.type);
        assertEquals("充值页面的银行列表加载较慢", sent.text);
    }

    @Test
    public void theHotlineRowCallsOnceThePhonePermissionIsGranted() {
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        while (Screens.nextStarted() != null) {
            // screens asked for before the tap
        }
        RecyclerView tiles = main.findViewById(R.id.home_tab_layout_Recycle);
        // The fourth tile of the home grid, index 3, opens the contact page; getChildAt needs the
        // grid laid out, which launchUntil has done.
        tiles.getChildAt(3).findViewById(R.id.home_tab_rootLayout).performClick();
        Activity contact = Screens.followWithin(5000);
        assertTrue(contact instanceof ContactUsActivity);
        List<String> texts = Screens.texts(contact);
        assertTrue(texts.contains("客服热线"));
        assertTrue(texts.contains("400-888-6666"));
        ListView rows = contact.findViewById(R.id.contact_us_listView);

        // With the permission denied, the row tap must request CALL_PHONE rather than dial.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(contact).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the denial is delivered by hand,
        // using the request's own code and permission list.
        contact.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertToast("拨打电话权限已被禁止，请在系统设置中开启");
        // Drains every queued intent and checks that none of them is a call.
        for (Intent next; (next = Screens.nextStarted()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, next.getAction());
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the same tap dials at once without asking.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent call = Screens.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dashes are stripped from the hotline: 400-888-6666 becomes tel:4008886666.
        assertEquals("tel:4008886666", call.getDataString());
    }

    /**
     * Waits up to 5 seconds for the latest toast to match and ignores the wait's result; the
     * assert that follows fails with both texts on a timeout. Only the latest toast counts, so a
     * matching toast that a later one has replaced fails.
     */
    static void assertToast(String expected) {
        Screens.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not found in this activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
