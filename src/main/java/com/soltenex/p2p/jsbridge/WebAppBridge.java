/*
 * Exposes native data and navigation to script running in a WebView. Page calls land on the
 * annotated methods, which do one of three things: return a JSON string (getUserStatus,
 * getBaseData); send a network request and push the serialized result back into the page through
 * webView.loadUrl on the UI thread; or open or finish native screens. activity and webView are
 * always set, while carrier, accountType and backListener come only from the four-argument
 * constructor. introduceCode is filled by getUserStatus and then reused by getRebateList, so the
 * page should call getUserStatus first. destroySource cancels the cached login dialog when the
 * host screen goes away.
 */
package com.soltenex.p2p.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.account.address.AddressActivity;
import com.soltenex.p2p.activity.account.share.SignShareActivity;
import com.soltenex.p2p.activity.bankDepository.LenderBindBankCardActivity;
import com.soltenex.p2p.activity.bankDepository.OpenDepositoryAccountActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.activity.more.ShareActivity;
import com.soltenex.p2p.activity.pwd.GesturePwdActivity;
import com.soltenex.p2p.activity.recharge.RechargeActivity;
import com.soltenex.p2p.activity.recharge.TransferRechargeActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestXiaMenUserAccountActivate;
import com.soltenex.p2p.http.resultmodle.ResultInviteList;
import com.soltenex.p2p.http.resultmodle.ResultRewardList;
import com.soltenex.p2p.http.resultmodle.ResultRewardSum;
import com.soltenex.p2p.http.resultmodle.ResultUserInfo;
import com.soltenex.p2p.http.resultmodle.ResultXiaMenData;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.utils.DialogUtil;
import com.soltenex.p2p.utils.JsonUtil;
import com.soltenex.p2p.utils.LogUtils;
import com.soltenex.p2p.utils.SavedPasswordUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.dialog.PromptDialog;

import org.json.JSONObject;

/**
 * 用于WebView与Android绑定的bridge
 */
public class WebAppBridge {
    public BaseActivity activity;
    public WebView webView;
    /**
     * Null when built with the two-argument constructor; getBaseData and appGoShareProduct check
     * for that and then return an empty string or do nothing.
     */
    public XiaMenPostUrlDataCarrier carrier;
    public BackButtonListener backListener;
    /**
     * Copied from the carrier title and sent as the "account_type" extra by appGoRecharge and
     * appJumpToNativeView; null when there is no carrier.
     */
    public String accountType;
    /**
     * Written only by getUserStatus. getRebateList sends it as its first request argument, so a
     * call before getUserStatus sends "".
     */
    private String introduceCode = "";
    /**
     * Set to "0" whenever the user is logged out or has no cached user info.
     */
    private String signFlag = "";

    /**
     * Built lazily by showLoginDialog and reused on later calls until destroySource clears it.
     */
    PromptDialog loginDialog;

    public WebAppBridge(BaseActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public WebAppBridge(@NonNull XiaMenPostUrlDataCarrier carrier, BaseActivity activity, WebView
            webView, BackButtonListener backListener) {
        this.activity = activity;
        this.webView = webView;
        this.carrier = carrier;
        // Carrier is marked NonNull but still checked, so a null carrier just leaves accountType
        // null.
        if (this.carrier != null) {
            this.accountType = this.carrier.getTitle();
        }
        this.backListener = backListener;
    }

    /**
     * 添加JSON转换
     */
    @JavascriptInterface
    public String getUserStatus() {
        ResultUserInfo userInfo = AppSettings.getInstance().getUserInfo();
        String userJsonString = "";
        // Also refreshes the shared introduceCode and signFlag fields, which getRebateList reads
        // later.
        if (!isLogin()) {
            introduceCode = "";
            signFlag = "0";
        } else {
            if (userInfo != null) {
                introduceCode = userInfo.inviteCode;
                signFlag = userInfo.signFlag;
            } else {
                introduceCode = "";
                signFlag = "0";
            }

        }
        JSONObject json = new JSONObject();
        // Any exception in this block, including one from the session lookup, skips the assignment
        // below, and the method returns "".
        try {
            String session = AppSettings.getInstance().getJSessionId();
            String sessionID = "";
            // Takes everything after the first "=" in the stored string, so "JSESSIONID=xyz"
            // yields "xyz". A string without the marker gives "".
            if (session.contains("JSESSIONID=")) {
                sessionID = session.substring(session.indexOf("=") + 1, session.length());
            }
            json.put("introduceCode", introduceCode);
            json.put("signFlag", signFlag);
            json.put("jsessionid", sessionID);
            json.put("userChannel", "APP_ANDROID");
            userJsonString = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 不把会话ID写进日志
        LogUtils.error("jsop", "introduceCode=" + introduceCode + ", signFlag=" + signFlag);
        return userJsonString;
    }

    /**
     * 根据页面标识跳转到原生页面
     */
    @JavascriptInterface
    public void goToNativePage(final String page) {

        // Posted to the UI thread because it starts activities. "PROJECTLIST" opens MainActivity
        // at position 1 and "ADDRESS" opens AddressActivity; any other value, including null, does
        // nothing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("PROJECTLIST".equals(page)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 1);
                    activity.openActivity(MainActivity.class, bundle, true);
                } else if ("ADDRESS".equals(page)) {
                    activity.openActivity(AddressActivity.class);
                }
            }
        });
    }

    @JavascriptInterface
    public void getRebateList(final String pageNo, final String pageSize) {
        // Returns silently when logged out, unlike getInviteInfo, which shows a login prompt. The
        // request takes pageSize before pageNo, the reverse of this method's parameters.
        if (!isLogin()) return;
        BRHRequest.getInstance().getBrhApi().getRewardList
                (introduceCode, "1", pageSize, pageNo).enqueue(new HttpCallBack<HttpResult<ResultRewardList>>(activity) {

            @Override
            public void onSuccess(HttpResult<ResultRewardList> result) {
                handleResult(result);
            }

            private void handleResult(HttpResult<ResultRewardList> result) {
                // The whole HttpResult wrapper is serialized, not just its data, so the page
                // receives the status fields too.
                final String data = JsonUtil.getInstance().toJson(result);
                LogUtils.info("奖励列表===", data);

                // The WebView has to be driven from the UI thread, and the HTTP callback gives no
                // guarantee of that, so loadUrl is posted.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The JSON is delivered to the page under the name getRebateList, so the
                        // page must handle a call of that name.
                        webView.loadUrl(StringUtils.buildJsCall("getRebateList", data));
                    }
                });
            }
        });
    }

    /**
     * 邀请好友列表
     *
     * @param pageNo
     * @param pageSize
     */
    @JavascriptInterface
    public void getInvitationList(final String pageNo, final String pageSize) {
        if (!isLogin()) return;
        // This failure text is resolved here and handed to the callback, so a failed request
        // reports this message instead of the callback's own.
        String errorMsg = activity.getResources().getString(R.string.RESULT_INVITE_LIST_FAILED);
        BRHRequest.getInstance().getBrhApi().getInvitationList
                (pageSize, pageNo).enqueue(new HttpCallBack<HttpResult<ResultInviteList>>(activity, errorMsg) {

            @Override
            public void onSuccess(HttpResult<ResultInviteList> result) {
                handleResult(result);
            }

            private void handleResult(HttpResult<ResultInviteList> result) {
                final String data = JsonUtil.getInstance().toJson(result);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page receives the serialized list under the name getInvitationList.
                        webView.loadUrl(StringUtils.buildJsCall("getInvitationList", data));
                    }
                });
            }
        });
    }

    /**
     * 奖励汇总的数据
     */
    @JavascriptInterface
    public void getInviteInfo() {
        // gotoLogin returns true after queuing a login prompt, so logged-out users get a dialog
        // and no request is sent.
        if (gotoLogin()) return;
        BRHRequest.getInstance().getBrhApi().getRewardSum().enqueue(new HttpCallBack<HttpResult<ResultRewardSum>>(activity) {

            @Override
            public void onSuccess(HttpResult<ResultRewardSum> result) {
                handleResult(result);
            }

            private void handleResult(HttpResult<ResultRewardSum> result) {
                final String data = JsonUtil.getInstance().toJson(result);
                LogUtils.info("奖励汇总", data);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reward summary JSON reaches the page under the name getInviteInfo.
                        webView.loadUrl(StringUtils.buildJsCall("getInviteInfo", data));
                    }
                });
            }
        });
    }

    /**
     * 去签到
     */
    @JavascriptInterface
    public void toSigned() {
        // Branches on the stored lend account status. "10" prompts to open an account, "40" or
        // "60" prompts to bind a card, and "30" asks for confirmation and then requests
        // activation. Any other value, null included, opens SignShareActivity with request code
        // 16, but only when user info exists and isSign() is false.
        if (gotoLogin()) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String lendStatus = AppSettings.getInstance().getLendAccountStatus();
                //待开户
                if ("10".equalsIgnoreCase(lendStatus)) {
                    DialogUtil.showConfirmDialogAndJump(activity, activity.getResources().getString(R.string
                            .openLendAccountFirstBeforeJoin), null, activity.getResources().getString(R.string
                            .openLendAccountImmediately), OpenDepositoryAccountActivity.class);
                }
                //待绑定
                else if ("40".equalsIgnoreCase(lendStatus)
                        || "60".equalsIgnoreCase(lendStatus)) {
                    DialogUtil.showConfirmDialogAndJump(activity, activity.getResources().getString(R.string
                            .bindLendCardBeforeJoin), null, activity.getResources().getString(R.string.bindLendCardImmediately),
                            LenderBindBankCardActivity.class);
                }
                //待激活
                else if ("30".equalsIgnoreCase(lendStatus)) {
                    DialogUtil.showConfirmDialogWithListener(activity, activity.getResources().getString(R.string
                            .bindLendCardBeforeJoin), null, activity.getResources().getString(R.string.bindLendCardImmediately),
                            null, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The type "02" is sent in the activation request and later
                                    // becomes the title of the carrier passed to the next page.
                                    goToActivateAccount("02");
                                }
                            });
                } else {
                    ResultUserInfo userInfo = AppSettings.getInstance().getUserInfo();
                    if (userInfo != null && !userInfo.isSign()) {
                        activity.openActivityForResult(SignShareActivity.class, 16);
                    }
                }
            }
        });
    }

    private void goToActivateAccount(final String type) {
        // Guards against starting a request and then opening a screen from an activity that is
        // already closing.
        if (activity == null || activity.isFinishing()) return;
        activity.showLoading();
        RequestXiaMenUserAccountActivate requestData = new RequestXiaMenUserAccountActivate(type);
        BRHRequest.getInstance().getBrhApi()
                .xiamenNewAccountActivate(requestData).enqueue(new HttpCallBack<HttpResult<ResultXiaMenData>>(activity) {

            @Override
            public void onSuccess(HttpResult<ResultXiaMenData> result) {
                handleSuccess(result);
            }

            @Override
            public void onOtherState(HttpResult<ResultXiaMenData> result) {
                // Runs the base callback's own handling first, then shows the server's message
                // when the result has a rest part.
                super.onOtherState(result);
                handleOtherState(result);
            }

            private void handleSuccess(HttpResult<ResultXiaMenData> result) {
                if (result != null && result.getData() != null) {
                    String reqUrl = result.getData().getReqUrl();
                    // The server returns the URL and body of a form post. getBytes encodes the
                    // body with the platform default charset, which is UTF-8 on Android.
                    String requestBody = result.getData().getRequestBody();

                    XiaMenPostUrlDataCarrier carrier = new XiaMenPostUrlDataCarrier();
                    // The resulting carrier has bizType "register" and title type, so a bridge
                    // built from it sees accountType "02" and getBaseData reports transType
                    // "register".
                    carrier.setUrl(reqUrl).setPostData(requestBody.getBytes()).setBizType("register").
                            setTitle(type).withDefaults();
                    Bundle bundle = new Bundle();
                    // HtmlInviteActivity gets the carrier under "post_data", plus the tag
                    // "depositBankResult" under "js_interface_tag".
                    bundle.putString("js_interface_tag", "depositBankResult");
                    bundle.putParcelable("post_data", carrier);
                    activity.openActivity(HtmlInviteActivity.class, bundle, false);

                }
            }

            private void handleOtherState(HttpResult<ResultXiaMenData> result) {
                if (result.getRest() != null) {
                    ToastUtils.showAppCentered(result.getRest().getResultMsg());
                }
            }
        });
    }

    /**
     * Logged in means both a non-empty stored user id and cached user info; either one missing
     * counts as logged out.
     */
    public boolean isLogin() {
        ResultUserInfo userInfo = AppSettings.getInstance().getUserInfo();
        String userId = AppSettings.getInstance().getUserId();
        boolean canLogin = true;
        if (StringUtils.isEmpty(userId) || userInfo == null) {
            canLogin = false;
        }
        return canLogin;
    }

    /**
     * Returns true when the user is logged out so callers can stop early. The prompt offers
     * gesture login when a gesture password is saved, and the dialog is posted to the UI thread.
     */
    public boolean gotoLogin() {
        if (!isLogin()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean hasSavedGesturePwd = SavedPasswordUtils.hasSavedPassword(activity);
                    DialogUtil.showGesturePwdOrLoginDialog(activity, "您长时间没有登录，需要重新登录。", null, hasSavedGesturePwd, "登录");
                }
            });
            return true;
        }
        return false;
    }


    @JavascriptInterface
    public void DoLogin() {
        if (activity == null || activity.isFinishing()) return;
        // Called on the page's JavaBridge thread: the dialog is built and shown on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoginDialog();
            }
        });
    }

    /**
     * Must run on the UI thread. The dialog is built only once, and the isShowing check keeps
     * repeated DoLogin calls from showing it twice.
     */
    private void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = PromptDialog.build(activity);
            loginDialog.setTitleText("您长时间没有登录，需要重新登录");
            loginDialog.setPositiveButton("登录", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginDialog.dismiss();
                    // With a saved gesture password it opens GesturePwdActivity (request 25);
                    // otherwise it opens LoginActivity (request 17). Both are tagged
                    // "HtmlInviteActivity" so the login screen knows where the user came from.
                    if (SavedPasswordUtils.hasSavedPassword(activity)) {
                        Intent intent = new Intent(activity, GesturePwdActivity.class);
                        intent.putExtra("gesture", "login_with_gesture");
                        intent.putExtra(AppConstants.KEY_FROM_TYPE, "HtmlInviteActivity");
                        activity.startActivityForResult(intent, 25);
                    } else {
                        activity.openActivityForResult(LoginActivity.class, AppConstants.KEY_FROM_TYPE,
                                "HtmlInviteActivity", 17);
                    }
                }
            });
            loginDialog.setNegativeButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginDialog.dismiss();
                }
            });
        }

        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    @JavascriptInterface
    public void toInvitation() {
        // Logged-out users get the login prompt instead of the share screen.
        if (gotoLogin()) return;
        activity.openActivity(ShareActivity.class);
        // The slide-in animation replaces the default transition only if it is set right after the
        // activity starts.
        activity.overridePendingTransition(R.anim.push_bottom_in2, 0);
    }

    @JavascriptInterface
    public void appGoLendList() {
        // Position 1 matches goToNativePage("PROJECTLIST").
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putInt("position", 1);
                activity.openActivity(MainActivity.class, bundle, true);

            }
        });

    }

    @JavascriptInterface
    public void appLastStep() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the toast before finishing the screen, with no result set.
                ToastUtils.showAppCentered("授权成功");
                activity.finish();
            }
        });
    }

    @JavascriptInterface
    public void appGoMine() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putInt("position", 2);
                activity.openActivity(MainActivity.class, bundle, true);
            }
        });
    }

    @JavascriptInterface
    public void appRechargeFinish() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showAppCentered(activity.getResources().getString(R.string
                        .RESULT_RECHARGE_SUCCESS));
                // RESULT_OK is set before finish, so the screen that opened this one can tell the
                // recharge succeeded.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();

            }
        });
    }

    @JavascriptInterface
    public void appGoSet() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Finishes without setting a result, so the caller sees the default result.
                activity.finish();
            }
        });
    }

    //主页面
    @JavascriptInterface
    public void appGoHome() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // Position 0 is the value used for the home page, compared with 1 in appGoLendList
                // and 2 in appGoMine.
                bundle.putInt("position", 0);
                activity.openActivity(MainActivity.class, bundle, true);
            }
        });
    }


    @JavascriptInterface
    public void appGoShareProduct(String serioNo) {
        // An empty or null serioNo falls back to the carrier's callback URL. Without a carrier
        // nothing happens.
        starRequestProjectDetail(serioNo);
    }

    private void starRequestProjectDetail(String serioNo) {
        if (carrier != null) {
            toShareProduct(StringUtils.isEmpty(serioNo) ? carrier.getCallbackUrl() : serioNo, carrier.getInvestCode
                    (), carrier.getInvestName(), carrier.getInvestNote());
        }
    }

    /**
     * Values map by position: appGoShareProduct passes the carrier's invest code, name and note as
     * termdes, rate and beginAmt.
     */
    public void toShareProduct(String serioNo, String termdes, String rate, String beginAmt) {
        Bundle bundle = new Bundle();
        bundle.putString("share_type", "SHARE_PRODUCT_DETAIL");
        bundle.putString("share_serioNo", serioNo);
        bundle.putString("share_termdes", termdes);
        bundle.putString("share_rate", rate);
        bundle.putString("share_beginAmt", beginAmt);
        activity.openActivity(ShareActivity.class, bundle, false);
        activity.overridePendingTransition(R.anim.push_bottom_in2, 0);
    }

    //充值
    @JavascriptInterface
    public void appGoRecharge() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("account_type", accountType);
                bundle.putString(AppConstants.KEY_FROM_TYPE, "xiamen_js_callback");
                // The recharge channel is fixed at "1" for calls coming from this page.
                bundle.putString("xiaMenRechargeChannel", "1");
                // RESULT_OK is set on this screen before recharge opens, so the caller sees
                // success once this screen ends.
                activity.setResult(Activity.RESULT_OK);
                activity.openActivity(RechargeActivity.class, bundle, true);

            }
        });
    }

    @JavascriptInterface
    public void appGoBankCard() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }


    @JavascriptInterface
    public void hideBackBtn() {
        // Runs on the calling thread without a UI post. It does nothing for bridges built without
        // a listener.
        if (backListener != null) {
            backListener.onBackClick();
        }
    }

    //银行存管相关按钮点击回调
    @JavascriptInterface
    public void appJumpToNativeView(String openFlag) {
        // Only "1" does anything; every other flag, null included, is ignored.
        if ("1".equals(openFlag)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showAppCentered("开通成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("isOpenFlag", "true");
                    bundle.putString("account_type", accountType);

                    activity.setResult(Activity.RESULT_OK);
                    activity.openActivity(TransferRechargeActivity.class, bundle, true);

                }
            });
        }
    }

    @JavascriptInterface
    public String getBaseData() {
        String baseData = "";
        if (carrier != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("transType", carrier.getBizType());
                json.put("projectID", carrier.getCallbackUrl());
                json.put("rechargeChannel", carrier.getSessionId());
                json.put("type", carrier.getTitle());
                baseData = String.valueOf(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return baseData;
    }

    /**
     * A single callback, used only by hideBackBtn.
     */
    public interface BackButtonListener {
        void onBackClick();
    }

    public void destroySource() {
        // Cancels the dialog and drops the reference, so the next showLoginDialog builds a new
        // dialog for whatever activity the bridge holds.
        if (loginDialog != null) {
            loginDialog.cancel();
            loginDialog = null;
        }
    }
}
