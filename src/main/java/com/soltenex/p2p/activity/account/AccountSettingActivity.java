/*
 * Shows an account settings page. It reads the cached lend and borrow account status codes from
 * AppSettings, and on each resume fetches both from the server, stores them back and relabels the
 * password rows. Clicks on the rows are routed through onViewClicked to other screens, the
 * gesture-password screen, a logout dialog, or one of two server requests. The replies to those
 * requests carry a URL and a request body, which openPostPage hands to HtmlInviteActivity as post
 * data. The borrow row sits in a ViewStub that is inflated only once a borrow code of 20, 30, 40,
 * 50 or 60 is known, and borrowStatusText stays null until then.
 */
package com.soltenex.p2p.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.bankDepository.OpenDepositoryAccountActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.activity.more.FeedbackActivity;
import com.soltenex.p2p.activity.pwd.GesturePwdActivity;
import com.soltenex.p2p.activity.pwd.loginpwd.ModifyLoginPasswordActivity;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestModifyTransPwd;
import com.soltenex.p2p.http.requestmodle.RequestXiaMenUserAccountActivate;
import com.soltenex.p2p.http.resultmodle.ResultUserStatus;
import com.soltenex.p2p.http.resultmodle.ResultVersion;
import com.soltenex.p2p.http.resultmodle.ResultXiaMenData;
import com.soltenex.p2p.utils.SavedPasswordUtils;
import com.soltenex.p2p.utils.JsonUtil;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.utils.prefs.VersionChecker;
import com.soltenex.p2p.view.TitleBarView;
import com.soltenex.p2p.view.dialog.PromptDoubleDialog;

public class AccountSettingActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;

    @BindString(R.string.title_account)
    String titleAccount;

    /**
     * Stub for the borrow-password row. A ViewStub leaves the hierarchy once inflated and a second
     * inflate on it throws, so updateBorrowView checks borrowStatusText to decide whether
     * inflateBorrowView may still be called.
     */
    @BindView(R.id.accountSetting_borrowTransPwd)
    ViewStub borrowTransPwd;

    @BindView(R.id.accountSetting_lendStatus)
    TextView lendStatus;//出借交易密码状态

    @BindView(R.id.accountSetting_goAccountInfo)
    LinearLayout goAccountInfo;//账户信息

    @BindView(R.id.accountSetting_lendPwd)
    LinearLayout lendPwd;//出借账户交易密码设置

    @BindView(R.id.accountSetting_gesturePwdSwitch)
    ImageView gesturePwdSwitch;

    @BindView(R.id.accountSetting_gesturePwd)
    LinearLayout gesturePwd;//手势密码管理

    @BindView(R.id.accountSetting_loginPwd)
    LinearLayout loginPwd;//登录密码设置

    @BindView(R.id.accountSetting_feedback)
    LinearLayout feedBack;//意见反馈

    @BindView(R.id.accountSetting_knowUs)
    LinearLayout knowUs;//关于我们

    @BindView(R.id.accountSetting_versionInfo)
    TextView versionInfo;//版本更新

    @BindView(R.id.accountSetting_versionInfo_linear)
    LinearLayout versionInfoLinear;//版本更新

    @BindView(R.id.accountSetting_logout)
    Button logout;//退出
    /**
     * Kept as a field so onDestroy can dismiss a dialog that is still showing; each logout click
     * replaces it with a new instance.
     */
    private PromptDoubleDialog logoutDialog;
    /**
     * Set by openPostPage from the account type code; keeps its previous value when the code is
     * neither 01 nor 02.
     */
    private String transPwdTitle;
    /**
     * Copy of the stored update flag, refreshed in onResume and read when the version row is
     * clicked.
     */
    private boolean hasUpdate;
    /**
     * Null until the borrow stub has been inflated; updateBorrowView uses this null to choose
     * between inflating the stub and re-showing it.
     */
    private TextView borrowStatusText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached statuses are read here so the borrow row can appear before the network replies
        // requested in onResume arrive.
        initTitleBar();
        loadAccountStatus();
    }

    void initTitleBar() {
        titleBar.setTitle(titleAccount);
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadAccountStatus() {
        //获取账户状态
        borrowAccountStatus = AppSettings.getInstance().getBorrowAccountStatus();
        lendAccountStatus = AppSettings.getInstance().getLendAccountStatus();
        if (hasBorrowAccount()) {
            inflateBorrowView();
        }
    }

    /**
     * 借款账户状态
     */
    public String borrowAccountStatus;

    /**
     * 出借账户状态
     */
    public String lendAccountStatus;

    private void inflateBorrowView() {
        // After inflation the row's views are looked up on the activity by id, because the stub
        // itself no longer holds them.
        borrowTransPwd.inflate();
        ConstraintLayout layout = findViewById(R.id.borrowPwdLinear);
        borrowStatusText = findViewById(R.id.borrowStatusTv);
        // Codes 40, 50 and 60 give the modify label, while 20 and 30 give the setting label.
        // hasBorrowAccount keeps any other code from reaching this point.
        if ("50".equals(borrowAccountStatus) || "40".equals(borrowAccountStatus) || "60".equals(borrowAccountStatus)){
            borrowStatusText.setText(getResources().getString(R.string.account_setting_modify));
        }else  if ("20".equals(borrowAccountStatus) || "30".equals(borrowAccountStatus)){
            borrowStatusText.setText(getResources().getString(R.string.account_setting_setting));
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBorrowPwdClicked();
            }
        });
    }

    /***是否开户*/
    private boolean hasBorrowAccount() {
        // True only for the five codes 20, 30, 40, 50 and 60. A null status gives false, because
        // equals is called on the literal.
        return "50".equals(borrowAccountStatus) || "40".equals(borrowAccountStatus) || "60".equals(borrowAccountStatus)
                || "20".equals(borrowAccountStatus) || "30".equals(borrowAccountStatus)
                ;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a visible dialog from outliving the window, and clearing the field
        // drops the reference.
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, so a newly stored update flag shows without recreating
        // the activity.
        //设置版本号
        versionInfo.setText(getResources().getString(R.string.UPDATE_TIP, "2.5.6"));
        refreshVersionInfo();
        // Lend (02) is requested before borrow (01). The replies may arrive in either order; each
        // one updates only its own status, then redraws both rows.
        fetchAccountStatus("02");
        fetchAccountStatus("01");

    }

    private void refreshVersionInfo() {
        //获取版本信息
        hasUpdate = AppSettings.getInstance().getNeedUpdate();
        if (hasUpdate) {
            versionInfo.setText(getResources().getString(R.string.setting_version_update));
            updatePoint.setVisibility(View.VISIBLE);
        } else {
            updatePoint.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.accountSetting_goAccountInfo, R.id.accountSetting_lendPwd, R.id.accountSetting_gesturePwd
            , R.id.accountSetting_loginPwd, R.id.accountSetting_feedback, R.id.accountSetting_knowUs
            , R.id.accountSetting_versionInfo_linear, R.id.accountSetting_logout})
    public void onViewClicked(View view) {
        // One handler serves all eight bound rows and switches on the view id, so the id list in
        // the annotation must match these cases.
        switch (view.getId()) {
            case R.id.accountSetting_goAccountInfo:
                openActivity(AccountInfoActivity.class);
                break;
            case R.id.accountSetting_lendPwd:
                onLendPwdClicked();
                break;
            case R.id.accountSetting_gesturePwd:
                toggleGesturePwd();
                break;
            case R.id.accountSetting_loginPwd:
                // Request code 18 is checked in onActivityResult, which closes this page when the
                // password change returns RESULT_OK.
                openActivityForResult(ModifyLoginPasswordActivity.class, 18);
                break;
            case R.id.accountSetting_feedback:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.accountSetting_knowUs:
                // A fresh Bundle is assigned to extras before each navigation, so keys left from
                // an earlier one are not carried over.
                extras = new Bundle();
                extras.putString("title", getResources().getString(R.string.knowus_title));
                extras.putString("local_html", getResources().getString(R.string.protocal_about));
                openActivity(HtmlProtocolActivity.class, extras, false);
                break;
            case R.id.accountSetting_versionInfo_linear:
                // The update dialog opens only when the stored version JSON parses, its upgrade
                // text is non-empty and hasUpdate is true; otherwise the click does nothing.
                String versionJson = AppSettings.getInstance().getVersionInfo();
                ResultVersion response = JsonUtil.getInstance().fromJson(versionJson, ResultVersion.class);
                if (response != null) {
                    if (StringUtils.isNotEmpty(response.getUpgradeText())) {
                        if (hasUpdate) {
                            VersionChecker checker = new VersionChecker(this);
                            checker.showUpdateDialog(response);
                        }
                    }
                }
                break;
            case R.id.accountSetting_logout:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    private void showLogoutDialog() {
        logoutDialog = PromptDoubleDialog.create(this);
        logoutDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
                // Stored settings are cleared before MainActivity is opened with position 0, so
                // the next screen starts without this user's cached data.
                AppSettings.getInstance().clearAll();
                extras = new Bundle();
                extras.putInt("position", 0);
                openActivity(MainActivity.class, extras, true);
            }
        });
        logoutDialog.setMessage(getResources().getString(R.string.hint_logout));
        logoutDialog.show();
    }

    /**
     * Update badge, made visible by refreshVersionInfo only when the stored update flag is set.
     */
    @BindView(R.id.accountSetting_updatePoint)
    TextView updatePoint;

    /**
     * 修改交易密码
     */
    private void resetTransPwd2(final String accountType, final String action) {
        // Shows loading, then requests a reset page for account type 01 or 02. On success the type
        // and action are passed to openPostPage, which builds the page request.
        showLoading();
        RequestModifyTransPwd requestModifyTransPwd = new RequestModifyTransPwd(accountType);
        String string = getResources().getString(R.string.RESULT_MODIFY_TRANSPWD_FAILED);
        BRHRequest.getInstance().getBrhApi().resetTransPwd(requestModifyTransPwd).enqueue(new HttpCallBack<HttpResult<ResultXiaMenData>>(this, string) {
            @Override
            public void onSuccess(HttpResult<ResultXiaMenData> httpResult) {
                handleResult(httpResult);
            }

            private void handleResult(HttpResult<ResultXiaMenData> httpResult) {
                // A null result or missing data ends the flow without opening a page.
                if (httpResult == null || httpResult.getData() == null) {
                    return;
                }
                openPostPage(httpResult, accountType, action);
            }
        });
    }

    private void toggleGesturePwd() {
        // The selected state, set in refreshAccountViews from whether a gesture password is saved
        // for the user, chooses between closing and setting the gesture.
        if (gesturePwdSwitch.isSelected()) {
            //取消手势密码
            extras = new Bundle();
            extras.putString("gesture", "close_gesture");
            // Only the close path tags this screen as its source with KEY_FROM_TYPE.
            extras.putString(AppConstants.KEY_FROM_TYPE, AppConstants.KEY_ACCOUNT_SETTING_2);
            openActivity(GesturePwdActivity.class, extras, false);
        } else {
            //设置手势密码
            extras = new Bundle();
            extras.putString("gesture", "set_gesture");
            openActivity(GesturePwdActivity.class, extras, false);
        }
    }

    private void onLendPwdClicked() {
        // Status 10 opens the depository account screen, 20 and 30 request activation with action
        // register, and 40 to 60 request a trade-password reset; any other code is ignored.
        switch (lendAccountStatus) {
            case "10":
                openActivity(OpenDepositoryAccountActivity.class);
                break;
            case "20":
            case "30":
                activateXiaMenAccount("02", "register");
                break;
            case "40":
            case "50":
                //出借账户修改交易密码
            case "60":
                resetTransPwd2("02", "changeTradePwd");
                break;
            default:
                break;
        }
    }

    private void onBorrowPwdClicked() {
        // There is no branch for 10 here, because the borrow row only exists for codes 20 to 60.
        switch (borrowAccountStatus) {
            case "20":
            case "30":
                activateXiaMenAccount("01", "register");
                break;
            case "40":
            case "50":
            case "60":
                //借款账户修改交易密码
                resetTransPwd2("01", "changeTradePwd");
                break;
            default:
                break;
        }
    }

    private void activateXiaMenAccount(final String accountType, final String action) {
        showLoading();
        RequestXiaMenUserAccountActivate body = new RequestXiaMenUserAccountActivate(accountType);
        // Unlike resetTransPwd2, this callback gets no failure text and also handles non-success
        // states.
        BRHRequest.getInstance().getBrhApi().xiamenNewAccountActivate(body).enqueue(new HttpCallBack<HttpResult<ResultXiaMenData>>(this) {
            @Override
            public void onOtherState(HttpResult<ResultXiaMenData> httpResult) {
                // The base handling runs first, then the server's result message is shown when
                // getRest is present.
                super.onOtherState(httpResult);
                handleOtherState(httpResult);
            }

            @Override
            public void onSuccess(HttpResult<ResultXiaMenData> httpResult) {
                handleResult(httpResult);
            }

            /**
             * 获取厦门银行开户地址成功
             */
            private void handleResult(HttpResult<ResultXiaMenData> httpResult) {
                if (httpResult == null || httpResult.getData() == null) {
                    return;
                }
                openPostPage(httpResult, accountType, action);
            }

            private void handleOtherState(HttpResult<ResultXiaMenData> httpResult) {
                if (httpResult.getRest() != null) {
                    showErrorMsg(httpResult.getRest().getResultMsg());
                }
            }
        });
    }

    private void openPostPage(HttpResult<ResultXiaMenData> httpResult, String accountType, String action) {
        // Both the request body and the URL must be non-empty; otherwise the method returns
        // without opening a page.
        String params = httpResult.getData().getRequestBody();
        String url = httpResult.getData().getReqUrl();
        if (StringUtils.isEmpty(params) || StringUtils.isEmpty(url)) {
            return;
        }
        XiaMenPostUrlDataCarrier data = new XiaMenPostUrlDataCarrier();
        // 02 selects the lend title and 01 the borrow title. The title is added to extras only for
        // actions other than register.
        if ("02".equals(accountType)) {
            transPwdTitle = getResources().getString(R.string.title_modify_lend_transpwd);
        } else if ("01".equals(accountType)) {
            transPwdTitle = getResources().getString(R.string.title_modify_borrow_transpwd);
        }
        // The body string becomes the POST payload through getBytes, which uses the platform
        // default charset.
        data.setUrl(url).setPostData(params.getBytes()).setBizType(action).setTitle(accountType).withDefaults();

        extras = new Bundle();
        extras.putParcelable("post_data", data);
        extras.putString("js_interface_tag", "depositBankResult");
        if (!"register".equals(action)) {
            extras.putString("title", transPwdTitle);
        }
        openActivity(HtmlInviteActivity.class, extras, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 18 with RESULT_OK closes the page; a cancelled password change leaves it
        // open.
        if (requestCode == 18 && resultCode == RESULT_OK) {
            //修改登陆密码后页面关闭
            finish();
        }
    }

    private void refreshAccountViews() {
        // Unlike the borrow row, any lend code outside 40, 50 and 60, including 10 or null, shows
        // the setting label.
        if ("50".equals(lendAccountStatus) || "40".equals(lendAccountStatus) || "60".equals(lendAccountStatus)){
            lendStatus.setText(getResources().getString(R.string.account_setting_modify));
        }else {
            lendStatus.setText(getResources().getString(R.string.account_setting_setting));
        }
        updateBorrowView();
        //显示手势密码基本信息是否登录
        String gesture = SavedPasswordUtils.getSavedPassword(this, AppSettings.getInstance().getUserId());
        if (!StringUtils.isEmpty(gesture)) {
            gesturePwdSwitch.setSelected(true);
        } else {
            gesturePwdSwitch.setSelected(false);
        }
    }

    private void updateBorrowView() {
        // Server replies can show or hide the borrow row after onCreate. The first known code
        // inflates the stub, later codes only relabel it, and an unknown code hides it.
        if (hasBorrowAccount()) {
            //如果已经设置借款账户就显示view
            if (borrowStatusText == null) {
                inflateBorrowView();
            } else {
                // After inflation, setVisibility on a ViewStub is applied to the inflated layout,
                // so this re-shows the row.
                borrowTransPwd.setVisibility(View.VISIBLE);
                if (borrowStatusText != null) {
                    if ("50".equals(borrowAccountStatus) || "40".equals(borrowAccountStatus) || "60".equals(borrowAccountStatus)){
                        borrowStatusText.setText(getResources().getString(R.string.account_setting_modify));
                    } else if ("20".equals(borrowAccountStatus) || "30".equals(borrowAccountStatus)){
                        borrowStatusText.setText(getResources().getString(R.string.account_setting_setting));
                    }
                }
            }
        } else {
            if (borrowTransPwd != null) {
                // Before inflation GONE keeps the stub uninflated; after inflation it hides the
                // inflated layout.
                borrowTransPwd.setVisibility(View.GONE);
            }
        }
    }

    private void fetchAccountStatus(final String accountType) {
        // Each call shows loading. A reply for 02 updates the lend status and any other type
        // updates the borrow status, and both are stored in AppSettings so the next onCreate
        // starts from them.
        showLoading();
        String string = getResources().getString(R.string.RESULT_USERINFO_FAILED);
        BRHRequest.getInstance().getBrhApi().requestAccountStatus(accountType).enqueue(new HttpCallBack<HttpResult<ResultUserStatus>>(this, string) {
            @Override
            public void onSuccess(HttpResult<ResultUserStatus> httpResult) {
                handleStatusResult(httpResult);
            }

            private void handleStatusResult(HttpResult<ResultUserStatus> httpResult) {
                if (httpResult == null) {
                    return;
                }
                if (httpResult.getData() != null) {
                    // A missing or empty status is ignored, so the previous code and views stay as
                    // they were.
                    if (!StringUtils.isNotEmpty(httpResult.getData().getStatus())) {
                        return;
                    }
                    if ("02".equals(accountType)) {
                        lendAccountStatus = httpResult.getData().getStatus();
                        AppSettings.getInstance().setLendAccountStatus(lendAccountStatus);
                    } else {
                        borrowAccountStatus = httpResult.getData().getStatus();
                        AppSettings.getInstance().setBorrowAccountStatus(borrowAccountStatus);
                    }
                    // Both rows are redrawn after either reply, so the screen reflects whatever
                    // codes are currently held.
                    refreshAccountViews();
                }
            }
        });
    }
}
