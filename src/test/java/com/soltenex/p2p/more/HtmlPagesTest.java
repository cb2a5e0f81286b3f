/*
 * Exercises the app's web viewers under Robolectric by starting them with intents, reading what
 * their WebView shadow loaded and calling their Java bridges. Protocol pages are checked against
 * the backend's H5 base and Screens.page, and the PDF viewer against the storage permission and
 * the file it hands on. The invite bridge is checked against JSON answers built from seeded users,
 * and bank pages against the title rules. Bridge calls run through fromPage on a thread of their
 * own; answers either return directly or come back as a javascript: URL that jsCall parses.
 */
package com.soltenex.p2p.more;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.bankDepository.OpenDepositoryAccountActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.activity.pdf.ShowPdfActvity;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.backend.BackendState;
import com.soltenex.p2p.backend.Investment;
import com.soltenex.p2p.backend.User;
import com.soltenex.p2p.config.AppConfig;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.fragment.AccountFragment;
import com.soltenex.p2p.fragment.HomeFragment;
import com.soltenex.p2p.fragment.InvestListFragment;
import com.soltenex.p2p.jsbridge.LotteryBridge;
import com.soltenex.p2p.jsbridge.WebAppBridge;
import com.soltenex.p2p.view.TitleBarView;
import com.umeng.socialize.ShareAction;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 viewers (protocol pages, the invite page and its bridge, bank pages' titles) and the PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class HtmlPagesTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void theProtocolViewerLoadsEachPageFromTheH5BaseAndOpensPdfLinksInThePdfViewer() throws Exception {
        String h5 = Backend.get().h5Url();
        // Each pair gives the integer local_url extra and the path the viewer must load for it,
        // appended to the H5 base.
        String[][] pages = {{"22", "page/jsp/common/license.jsp"}, {"23", "page/jsp/help/help_h5/help.html"},
                {"24", "page/jsp/about/h5/bankcardquota.jsp"}, {"25", "page/jsp/news/h5/index.jsp"},
                {"27", "page/jsp/static/app/autoInvestAgreement.html"}, {"28", "page/jsp/static/app/autoInvestRules.html"},
                {"29", "page/jsp/static/app/couponRules.html"}};
        for (String[] page : pages) {
            Activity viewer = Screens.start(protocol().putExtra("local_url", Integer.parseInt(page[0])).putExtra("title", "协议"));
            assertEquals(h5 + page[1], lastUrl(viewer));
            // A non-null body shows the backend serves that exact address; the path doubles as the
            // failure message.
            assertNotNull(page[1], Screens.page(lastUrl(viewer)));
        }
        // Only the pages addressed are served: a mistyped address would show.
        assertNull(Screens.page(h5 + "page/jsp/common/licence.jsp"));
        assertEquals("file:///android_asset/about_us.html", lastUrl(Screens.start(protocol().putExtra("local_html", "about_us"))));

        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        // Each nextStarted call takes one queued start, so looping until null empties the queue
        // and the next read belongs to the tap.
        while (Screens.nextStarted() != null) {
            // screens asked for before the tap
        }
        ((RecyclerView) main.findViewById(R.id.home_tab_layout_Recycle)).getChildAt(0)
                .findViewById(R.id.home_tab_rootLayout).performClick();
        // The first home tab opens the about page at AppConfig.ABOUT_US_URL on the H5 base.
        Activity about = Screens.followWithin(5000);
        assertEquals(h5 + AppConfig.ABOUT_US_URL, lastUrl(about));
        assertTrue(Screens.page(lastUrl(about)).contains("关于平台"));

        Activity help = Screens.start(protocol().putExtra("web_url", h5 + "page/jsp/help/help_h5/help.html").putExtra("title", "帮助中心"));
        WebView web = webView(help);
        assertEquals(h5 + "page/jsp/help/help_h5/help.html", shadowOf(web).getLastLoadedUrl());
        String pdfUrl = Backend.state().absolute("doc/risk-notice.pdf");
        // The WebViewClient takes over a PDF link by returning true and opens ShowPdfActvity with
        // the link in net_pdf_url, instead of loading it in place.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pdfUrl));
        Intent pdf = Screens.nextStarted();
        assertEquals(ShowPdfActvity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(pdfUrl, pdf.getStringExtra("net_pdf_url"));
    }

    @Test
    public void thePdfViewerShowsThePdfPageAndHandsTheDownloadedFileOnOnlyWithTheStoragePermission() throws Exception {
        // The contract number matters, because doc/C20240001-01.pdf is served only when an
        // investment carries subContractNo C20240001.
        Investment contract = investment("2000.00", "20", 0);
        contract.subContractNo = "C20240001";
        Backend.state().addUser("13800000035", "abc12345").investments.add(contract);
        String pdfUrl = Backend.state().absolute("doc/C20240001-01.pdf");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPdfActvity.class).putExtra("net_pdf_url", pdfUrl);
        // The viewer loads the pdf.js page from the assets, with the PDF address Base64-encoded
        // from its UTF-8 bytes as the url parameter.
        String viewerPage = "file:///android_asset/pdfjs/pdf/show_pdf.html?url="
                + Base64.getEncoder().encodeToString(pdfUrl.getBytes("UTF-8"));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity denied = Screens.start(intent);
        assertEquals(viewerPage, lastUrl(denied));
        // Without the permission, asking for another viewer must first request
        // WRITE_EXTERNAL_STORAGE.
        askForAnotherViewer(denied);
        ShadowActivity.PermissionsRequest asked = shadowOf(denied).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        denied.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        MoreScreensTest.assertToast("已拒绝存储权限，请在设置中开启");
        // the viewer can be asked for again
        assertTrue(((TitleBarView) denied.findViewById(R.id.title_bar)).getmRightBtn().isEnabled());

        // The grant is checked by a freshly started viewer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity granted = Screens.start(intent);
        while (Screens.nextStarted() != null) {
            // the permission request of the first viewer
        }
        askForAnotherViewer(granted);
        Intent[] view = new Intent[1];
        assertTrue(Screens.waitFor(() -> (view[0] = Screens.nextStarted()) != null, 10000));
        // With the permission, the file is downloaded and handed on as an ACTION_VIEW intent of
        // type application/pdf through the app's FileProvider.
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/pdf", view[0].getType());
        assertEquals("com.soltenex.p2p.fileprovider", view[0].getData().getAuthority());
        // The content path begins with /external_files/, which maps onto
        // getExternalFilesDir(null); stripping that prefix leaves the file's name there.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), view[0].getData().getPath().replaceFirst("^/external_files/", ""));
        try (InputStream in = new FileInputStream(file)) {
            byte[] head = new byte[5];
            // PDF files begin with the five ASCII bytes %PDF-, so this shows a real PDF was
            // written and not an error body.
            assertEquals(5, in.read(head));
            assertEquals("%PDF-", new String(head, "US-ASCII"));
        }
        assertTrue(granted.isFinishing());

        // A document that no investment holds is not served.
        askForAnotherViewer(Screens.start(new Intent(intent).putExtra("net_pdf_url", Backend.state().absolute("doc/C1-01.pdf"))));
        MoreScreensTest.assertToast("请求失败，请稍后再试");
    }

    @Test
    public void theInvitePageBridgeAnswersWithTheUsersDataAndLeadsOn() throws Exception {
        BackendState state = Backend.state();
        User me = state.addUser("13800000031", "abc12345");
        // Three invitees registered 3, 2 and 1 days ago; two of them lend, which gives the totals
        // of 2 below, and all three count toward the total of 3.
        User first = invitee("13800000032", me, 3, null, null);
        invitee("13800000033", me, 2, "20000.00", "10");
        invitee("13800000034", me, 1, null, null);
        first.investments.add(investment("10000.00", "20", 5));

        MainActivity main = Screens.login("13800000031", "abc12345");
        main.findViewById(R.id.account_inviteFriends).performClick();
        Activity page = Screens.followWithin(5000);
        WebView web = webView(page);
        assertEquals(AppConfig.APP_REBATE_URL, shadowOf(web).getLastLoadedUrl());
        // The bridge is registered under the name invite, which is how the page's script reaches
        // it.
        WebAppBridge bridge = (WebAppBridge) shadowOf(web).getJavascriptInterface("invite");

        // getUserStatus returns its JSON string directly, while the list and info calls answer by
        // calling a page function.
        JSONObject status = new JSONObject(fromPage(bridge::getUserStatus));
        assertEquals(me.inviteCode, status.getString("introduceCode"));
        assertEquals("APP_ANDROID", status.getString("userChannel"));

        fromPage(() -> bridge.getRebateList("2", "1"));
        JSONObject rebates = jsCall(web, "getRebateList").getJSONObject("data");
        // For the arguments 2 and 1 the answer holds one entry, while totalCount stays 2, the
        // number of invitees who lent.
        assertEquals("2", rebates.getString("totalCount"));
        assertEquals(1, rebates.getJSONArray("list").length());
        assertEquals("50.00", rebates.getJSONArray("list").getJSONObject(0).getString("amount"));
        assertEquals("1", rebates.getJSONArray("list").getJSONObject(0).getString("investFlag"));

        fromPage(() -> bridge.getInvitationList("1", "2"));
        JSONObject invited = jsCall(web, "getInvitationList").getJSONObject("data");
        assertEquals("3", invited.getString("totalCount"));
        assertEquals(2, invited.getJSONArray("list").length());
        // Of the three invitees, this call returns two, led by the newest registration,
        // 13800000034, shown masked as 138****0034.
        assertEquals("138****0034", invited.getJSONArray("list").getJSONObject(0).getString("inviteName"));

        fromPage(bridge::getInviteInfo);
        JSONObject info = jsCall(web, "getInviteInfo").getJSONObject("data");
        assertEquals("150.00", info.getString("rewardAmount"));
        assertEquals("100.00", info.getString("rewardUnSent"));
        assertEquals("3", info.getString("inviteTotal"));
        assertEquals("2", info.getString("investTotal"));

        while (Screens.nextStarted() != null) {
            // screens asked for before the calls below
        }
        fromPage(bridge::toSigned);
        // The logged-in user has no depository account, so toSigned prompts to open one and the OK
        // button leads there.
        tapLoginOrGo("参与活动前请先开通出借存管账户");
        assertEquals(OpenDepositoryAccountActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // Clearing lastShare makes the URL check below see only the share made by this tap.
        ShareAction.lastShare = null;
        bridge.toInvitation();
        Activity share = Screens.followWithin(5000);
        share.findViewById(R.id.share_WeiXin_friends).performClick();
        // The shared link is the wechat register page on the base URL, carrying the inviter's code
        // and two source parameters.
        assertEquals(Backend.get().baseUrl() + "wechat/page/user/regist_index_new.html?inviteCode=" + me.inviteCode
                + "&source1=APP_ANDROID&source2=wechat", ShareAction.lastShare.url);
        assertEquals("好友邀请您加入索特出借", ShareAction.lastShare.title);

        fromPage(bridge::appGoLendList);
        // Each appGo call asks for MainActivity; shownAfterGoing starts that intent and returns
        // the tab then visible.
        assertTrue(shownAfterGoing(main) instanceof InvestListFragment);
        fromPage(bridge::appGoMine);
        assertTrue(shownAfterGoing(main) instanceof AccountFragment);
        fromPage(bridge::appGoHome);
        assertTrue(shownAfterGoing(main) instanceof HomeFragment);
    }

    @Test
    public void withoutALoginThePageAsksForOneFromItsOwnThreadAndTheLotteryLeadsToTheList() throws Exception {
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        while (Screens.nextStarted() != null) {
            // screens asked for before the tap
        }
        ((RecyclerView) main.findViewById(R.id.home_tab_layout_Recycle)).getChildAt(2)
                .findViewById(R.id.home_tab_rootLayout).performClick();
        // The third home tab opens the invite page while no one is logged in.
        Activity page = Screens.followWithin(5000);
        WebView web = webView(page);
        WebAppBridge bridge = (WebAppBridge) shadowOf(web).getJavascriptInterface("invite");

        fromPage(bridge::getInviteInfo);
        // Without a login, a bridge call shows the re-login prompt from the bridge thread, and its
        // OK button starts LoginActivity.
        tapLoginOrGo("您长时间没有登录，需要重新登录。");
        Intent login = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("HtmlInviteActivity", login.getStringExtra("from_type"));
        // That login start was also made for a result, with request code 17.
        assertEquals(17, shadowOf(page).getNextStartedActivityForResult().requestCode);

        fromPage(() -> {
            bridge.DoLogin();
            return null;
        });
        // DoLogin shows the same prompt, whose text lacks the final full stop, and also leads to
        // LoginActivity.
        tapLoginOrGo("您长时间没有登录，需要重新登录");
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        Activity lottery = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HtmlInviteActivity.class)
                .putExtra("web_url", Backend.state().absolute("h5/page/activity/lottery.html"))
                .putExtra("js_interface_tag", "lottery"));
        // The js_interface_tag extra chooses the bridge, so lottery registers a LotteryBridge
        // under that name.
        LotteryBridge lotteryBridge = (LotteryBridge) shadowOf(webView(lottery)).getJavascriptInterface("lottery");
        fromPage(lotteryBridge::getLotteryChance);
        // getLotteryChance sends the user to the lending list tab and closes the lottery page.
        assertTrue(shownAfterGoing(main) instanceof InvestListFragment);
        assertTrue(lottery.isFinishing());
    }

    @Test
    public void aBankPageShowsTheGivenTitleElseThePageTitleButNeverAnAddress() {
        // Both viewers below get this same carrier, and differ only in whether a title extra is
        // present.
        XiaMenPostUrlDataCarrier carrier = new XiaMenPostUrlDataCarrier().setUrl(Backend.state().absolute("bank/page"))
                .setPostData("reqData=1".getBytes()).setBizType("register").setTitle("02").withDefaults();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlInviteActivity.class)
                .putExtra("js_interface_tag", "depositBankResult").putExtra("post_data", carrier);

        Activity titled = Screens.start(new Intent(intent).putExtra("title", "开通存管账户"));
        assertEquals("开通存管账户", title(titled));
        receiveTitle(titled, "银行存管页面");
        // A title given in the intent wins over any title the page reports.
        assertEquals("开通存管账户", title(titled));

        Activity untitled = Screens.start(intent);
        receiveTitle(untitled, "https://bank.example/open");
        // Without a title extra, a page title that is a URL is not shown, but a plain page title
        // is shown.
        assertNotEquals("https://bank.example/open", title(untitled));
        receiveTitle(untitled, "银行存管页面");
        assertEquals("银行存管页面", title(untitled));
    }

    /**
     * Builds a new intent on each call, so extras from one start never carry into the next.
     */
    private static Intent protocol() {
        return new Intent(RuntimeEnvironment.getApplication(), HtmlProtocolActivity.class);
    }

    /** The WebView a viewer adds to its frame. */
    static WebView webView(Activity activity) {
        // The WebView must be the first child of html_invite_frameLayout; any other view in that
        // slot makes this cast fail.
        return (WebView) ((FrameLayout) activity.findViewById(R.id.html_invite_frameLayout)).getChildAt(0);
    }

    private static String lastUrl(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /** Calls the bridge on a thread of its own, as the page's script does (WebView's JavaBridge thread). */
    static <T> T fromPage(Callable<T> call) throws Exception {
        // FutureTask lets the test collect the bridge's result, or its exception, once the thread
        // has run the call.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task, "JavaBridge").start();
        // Waits at most 10 seconds: a stuck call fails with TimeoutException, and an exception
        // thrown by the call comes back wrapped in ExecutionException.
        T result = task.get(10, TimeUnit.SECONDS);
        Screens.waitFor(() -> true, 0);
        return result;
    }

    /**
     * Covers bridge methods that return nothing, running them the same way through the Callable
     * overload.
     */
    static void fromPage(Runnable call) throws Exception {
        fromPage(() -> {
            call.run();
            return null;
        });
    }

    /** Waits for the page's function to be called ("javascript:name(json)") and returns its argument. */
    private static JSONObject jsCall(WebView web, String function) throws Exception {
        String prefix = "javascript:" + function + "(";
        assertTrue(Screens.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(prefix), 10000));
        String url = shadowOf(web).getLastLoadedUrl();
        // Drops the prefix and the closing parenthesis, so javascript:getInviteInfo({"data":{}})
        // yields {"data":{}}.
        return new JSONObject(url.substring(prefix.length(), url.length() - 1));
    }

    /** Waits for the prompt with that title and taps its button. */
    private static void tapLoginOrGo(String title) {
        Dialog[] shown = new Dialog[1];
        assertTrue(Screens.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only the latest dialog is examined, and it may lack tv_title; the check repeats
            // until that dialog shows the wanted title or 10 seconds pass.
            TextView titleView = dialog == null ? null : dialog.findViewById(R.id.tv_title);
            shown[0] = dialog;
            return dialog != null && dialog.isShowing() && titleView != null && title.equals(titleView.getText().toString());
        }, 10000));
        // Each pass overwrites the slot, so after success it holds the dialog that matched.
        shown[0].findViewById(R.id.btn_ok).performClick();
    }

    /** Starts the main screen the page asked for and returns the tab it shows. */
    private static Fragment shownAfterGoing(MainActivity main) {
        Intent intent = Screens.nextStarted();
        // The fragments are read from the main passed in, so this holds only if starting the
        // intent reaches that same instance; it returns null when no fragment is visible.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        Screens.start(intent);
        Screens.idleFor(100);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private static void askForAnotherViewer(Activity pdfViewer) {
        ((TitleBarView) pdfViewer.findViewById(R.id.title_bar)).getmRightBtn().performClick();
        // The title bar's right button shows a confirm AlertDialog, and its positive button goes
        // on to the permission request or the download.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> true, 0);
    }

    private static void receiveTitle(Activity page, String title) {
        WebView web = webView(page);
        // Calls the WebChromeClient directly, as the WebView would when a page reports its title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
    }

    private static String title(Activity page) {
        return ((TitleBarView) page.findViewById(R.id.title_bar)).getTitle();
    }

    private static User invitee(String phone, User inviter, int daysAgo, String lent, String status) {
        User user = Backend.state().addUser(phone, "abc12345");
        user.invitedBy = inviter.inviteCode;
        // Multiplying by a long constant keeps large day counts from overflowing int; 3 days gives
        // 259200000 milliseconds.
        user.registerTime = new Date(System.currentTimeMillis() - daysAgo * 86400000L);
        if (lent != null) {
            user.investments.add(investment(lent, status, 0));
        }
        return user;
    }

    /**
     * Every investment built here uses project P20240002; daysAgo sets how far back investTime
     * lies.
     */
    private static Investment investment(String amount, String status, int daysAgo) {
        Investment investment = new Investment();
        investment.projectId = "P20240002";
        investment.amount = new BigDecimal(amount);
        investment.status = status;
        investment.investTime = new Date(System.currentTimeMillis() - daysAgo * 86400000L);
        return investment;
    }
}
