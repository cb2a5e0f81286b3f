/*
 * Drives one gesture-pattern screen in four modes chosen by the "gesture" intent extra: drawing a
 * new pattern, redrawing one, logging in with one, or turning it off. The LocusPassWordView
 * reports through two listeners. One saves or supplies the stored pattern, encrypted under the
 * user's key. The other reacts when a pattern is finished, rejected or locked out. A successful
 * gesture login starts a chain of requests: login, then account status with code "02", user
 * assets, account status with code "01", and user info. Each step starts the next from its
 * callback, and the last step chooses where to go based on the "source" extra.
 */
package com.soltenex.p2p.activity.pwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.application.AndroidApplication;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestLogin;
import com.soltenex.p2p.http.resultmodle.ResultUserAssets;
import com.soltenex.p2p.http.resultmodle.ResultUserInfo;
import com.soltenex.p2p.http.resultmodle.ResultUserLogin;
import com.soltenex.p2p.http.resultmodle.ResultUserStatus;
import com.soltenex.p2p.utils.JsonUtil;
import com.soltenex.p2p.utils.LogUtils;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.utils.SavedPasswordUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.event.EventBusHelper;
import com.soltenex.p2p.utils.event.entity.SplashEvent;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.utils.encrypt.AESEncryptor;
import com.soltenex.p2p.view.Coordinate;
import com.soltenex.p2p.view.LocusPassWordTitView;
import com.soltenex.p2p.view.LocusPassWordView;
import com.soltenex.p2p.view.TitleBarView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * extras and context are inherited from BaseActivity. Each navigation path assigns a fresh Bundle
 * to extras right before use, so no earlier keys carry over.
 */
public class GesturePwdActivity extends BaseActivity implements OnClickListener {


    /**
     * These values are compared against the "gesture" extra in applyGestureMode, onFinish and
     * onKeyDown.
     */
    public static final String SET_GESTURE = "set_gesture";
    public static final String LOGIN_WITH_GESTURE = "login_with_gesture";
    public static final String RESET_GESTURE = "reset_gesture";
    public static final String CLOSE_GESTURE = "close_gesture";
    private LocusPassWordView lockView;
    private TextView forgetPwdText, showSetInfoText, notSetText;
    private TextView otherUserButton, protocolText;
    private TextView userNameText;
    private LocusPassWordTitView titleLockView;
    private String userId;
    private LinearLayout bottomLayout;
    private LinearLayout notSetLayout;
    /**
     * gestureMode picks the screen's behaviour. source is forwarded to LoginActivity and decides
     * where navigation goes after success.
     */
    private String gestureMode, source;
    /**
     * Defaults to -1 when the caller passes no "position". It is forwarded as-is to MainActivity
     * in the final fallback branch of handleUserInfo.
     */
    private int position;
    private TitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: applyGestureMode reads both gestureMode and the views, so it must run
        // after readIntent and initViews.
        readIntent();
        initViews();
        applyGestureMode();
    }

    private void readIntent() {
        Intent intent = getIntent();
        // With no intent, userId, gestureMode and source stay null, and applyGestureMode then
        // returns early without changing the layout.
        if (intent == null) {
            return;
        }
        // userId comes from the stored login phone, not from the intent. The same value keys the
        // saved gesture, the skip counter and the crash-report user id.
        userId = AppSettings.getInstance().getLoginPhone();
        gestureMode = intent.getStringExtra("gesture");
        source = intent.getStringExtra(AppConstants.KEY_FROM_TYPE);
        position = intent.getIntExtra("position", -1);
    }

    private void initViews() {
        initTitleBar();
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        notSetLayout = (LinearLayout) findViewById(R.id.ly_not_set);
        userNameText = (TextView) findViewById(R.id.tv_userName);
        protocolText = (TextView) findViewById(R.id.gesture_protocol);
        lockView = (LocusPassWordView) findViewById(R.id.nine_con);
        titleLockView = (LocusPassWordTitView) findViewById(R.id.nine_con_tit);
        showSetInfoText = (TextView) findViewById(R.id.show_set_info);
        otherUserButton = (TextView) findViewById(R.id.otherUser_btn);
        forgetPwdText = (TextView) findViewById(R.id.forget_pwd);
        notSetText = (TextView) findViewById(R.id.tv_not_set);
        protocolText.setOnClickListener(this);
        // Html.fromHtml renders the markup in the string resource, so the protocol link shows
        // formatted text instead of raw tags.
        protocolText.setText(Html.fromHtml(getResources().getString(R.string.register_protocal1)));
        forgetPwdText.setOnClickListener(this);
        otherUserButton.setOnClickListener(this);
        notSetText.setOnClickListener(this);
        // The access listener handles storing and fetching the pattern, while the information
        // listener handles the outcome of each drawing attempt.
        lockView.setAccessPasswordListener(accessPwdListener);
        lockView.setGesturenInformationListener(gestureListener);
    }

    private void initTitleBar() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                GesturePwdActivity.this.finish();
            }
        });
    }

    private void applyGestureMode() {
        // A missing mode leaves every view in its layout-file state.
        if (StringUtils.isEmpty(gestureMode)) {
            return;
        }
        if (gestureMode.equals(RESET_GESTURE)) {
            showSetInfoText.setText("请绘制您的手势密码");
            titleBar.setTitle(R.string.TITLE_RESET_GESTURE_PWD);
            bottomLayout.setVisibility(View.GONE);
            notSetLayout.setVisibility(View.GONE);
            userNameText.setVisibility(View.GONE);
            titleLockView.setVisibility(View.VISIBLE);
            // Set and reset pass mode 0 to the lock view, while login and close pass mode 1.
            lockView.setGesturenMode(0);
            protocolText.setVisibility(View.GONE);
        } else if (gestureMode.equals(LOGIN_WITH_GESTURE)) {
            showSetInfoText.setText("验证手势密码图案");
            titleBar.setTitle(R.string.TITLE_LOGIN_GESTURE_PWD);
            bottomLayout.setVisibility(View.VISIBLE);
            notSetLayout.setVisibility(View.GONE);
            userNameText.setVisibility(View.VISIBLE);
            protocolText.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(userId)) {
                userNameText.setText(StringUtils.maskMobile(userId));
            }
            titleLockView.setVisibility(View.GONE);
            // The on-screen back button is hidden in login mode, so leaving relies on the hardware
            // back key handled in onKeyDown.
            titleBar.SetBackBtnVisiable(View.INVISIBLE);
            lockView.setGesturenMode(1);
            // The count of 5 is handed to the lock view. onWrongLimit below is the callback wired
            // for this listener.
            lockView.setLockoutCount(5);
        } else if (gestureMode.equals(SET_GESTURE)) {
            showSetInfoText.setText("请绘制您的手势密码");
            protocolText.setVisibility(View.GONE);
            titleBar.setTitle(R.string.TITLE_SET_GESTURE_PWD);
            bottomLayout.setVisibility(View.GONE);
            notSetLayout.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.GONE);
            titleLockView.setVisibility(View.VISIBLE);
            lockView.setGesturenMode(0);
            // Only set mode turns this flag on. Reset mode leaves it at the view's default.
            lockView.setClearCache(true);
        } else if (gestureMode.equals(CLOSE_GESTURE)) {
            showSetInfoText.setText("验证手势密码图案");
            protocolText.setVisibility(View.GONE);
            titleBar.setTitle(R.string.TITLE_CLOSE_GESTURE_PWD);
            bottomLayout.setVisibility(View.VISIBLE);
            notSetLayout.setVisibility(View.GONE);
            // Close mode keeps the bottom layout for the forget-password link but hides the
            // switch-account button.
            otherUserButton.setVisibility(View.GONE);
            userNameText.setVisibility(View.GONE);
            titleLockView.setVisibility(View.VISIBLE);
            lockView.setGesturenMode(1);
            lockView.setLockoutCount(5);
        }
    }

    /**
     * onPasswordSet stores a newly drawn pattern through saveGesture. getPassword2 hands back the
     * stored pattern for the view to compare against.
     */
    private LocusPassWordView.AccessPasswordListener accessPwdListener = new LocusPassWordView.AccessPasswordListener() {
        @Override
        public void onPasswordSet(String password) {
            saveGesture(password);
        }

        @Override
        public void onClear() {

        }

        @Override
        public String getPassword2() {
            // The map is loaded per userId, and the pattern inside it sits under the key "PWD"
            // plus userId.
            Map<String, ?> map = SavedPasswordUtils.loadAccountMap(GesturePwdActivity.this, GesturePwdActivity.this.userId);
            // With no map or an empty map, the view gets "" rather than null. With a map but an
            // empty userId, it gets null.
            if (map != null && map.size() >= 1) {
                if (StringUtils.isEmpty(GesturePwdActivity.this.userId)) {
                    return null;
                }
                String pass = (String) map.get("PWD" + GesturePwdActivity.this.userId);
                // 明文保存的手势密码重新加密保存
                if (!StringUtils.isEmpty(pass) && pass.contains(",")) {
                    GesturePwdActivity.this.saveGesture(pass);
                    return pass;
                } else {
                    return AESEncryptor.decrypt(AESEncryptor.GESTURE_KEY, pass);
                }
            } else {
                return "";
            }
        }
    };

    LocusPassWordView.GestureInformationListener gestureListener = new LocusPassWordView.GestureInformationListener() {

        @Override
        public void onFinish() {
            // 设置手势密码
            if (gestureMode.equals(SET_GESTURE)) {
                navigateAfterGesture();
            }
            // 手势登录
            if (gestureMode.equals(LOGIN_WITH_GESTURE)) {
                // Login replays the stored account password, decrypted with the password key,
                // against the login API. If nothing is stored or decryption yields null, the user
                // is sent to LoginActivity instead.
                String saveMsg = AppSettings.getInstance().getPasswordLocal();
                if (StringUtils.isEmpty(saveMsg)) {
                    GesturePwdActivity.this.openActivity(LoginActivity.class);
                    return;
                }
                final String decodePwd = AESEncryptor.decryptPassword(AESEncryptor.PASSWORD_KEY, saveMsg);
                if (decodePwd != null) {
                    loginWithGesture(userId, decodePwd);
                } else {
                    GesturePwdActivity.this.openActivity(LoginActivity.class);
                }

            }
            // 关闭手势密码
            if (gestureMode.equals(CLOSE_GESTURE)) {
                // Closing removes the stored pattern for this userId before leaving, so later
                // visits find no saved gesture.
                SavedPasswordUtils.removePassword(context, userId);
                finish();
            }

        }

        @Override
        public void onHint(String leftTryTimes) {
            // The remaining-tries text reuses the skip link's TextView.
            notSetText.setText(leftTryTimes);

        }

        @Override
        public void onWrongLimit() {
            // Both flags tell LoginActivity it was reached after too many wrong tries. The final
            // true argument is passed on to BaseActivity.openActivity.
            extras = new Bundle();
            extras.putBoolean("login_from_gesture", true);
            extras.putBoolean("login_from_gesture_max_try", true);
            extras.putString(AppConstants.KEY_FROM_TYPE, source);
            GesturePwdActivity.this.openActivity(LoginActivity.class, extras, true);

        }

        @Override
        public void onCellsChanged(List<Coordinate> pwd) {
            // Mirrors each newly touched cell into the small preview pattern above the lock.
            titleLockView.setCheckedPoint(pwd);

        }

        @Override
        public void onMessage(String message) {
            LogUtils.error("message", message);
            showSetInfoText.setText(message);
            // Each message shown from the lock view also clears the preview, so it never keeps a
            // stale partial pattern.
            titleLockView.reset();

        }
    };


    /**
     * Queries the status for accountType "02" or "01" and moves the chain forward. "02" leads to
     * fetchUserAssets and "01" to fetchUserInfo. Only a successful response with data stores the
     * status. A failure or other state still continues the chain, and a network error goes
     * straight to MainActivity.
     */
    private void checkAccountStatus(final String accountType) {
        String errMsg = getResources().getString(R.string.RESULT_USERINFO_FAILED);
        BRHRequest.getInstance().getBrhApi().requestAccountStatus(accountType).enqueue(new HttpCallBack<HttpResult<ResultUserStatus>>(true, this, errMsg) {
            @Override
            public void onSuccess(HttpResult<ResultUserStatus> response) {
                handleStatusSuccess(response);
            }

            @Override
            public void onFailure(String result_code, String errorMsg) {
                super.onFailure(result_code, errorMsg);
                if ("02".equals(accountType)) {
                    fetchUserAssets();
                } else if ("01".equals(accountType)) {
                    fetchUserInfo();
                }
            }

            @Override
            public void onOtherState(HttpResult<ResultUserStatus> response) {
                super.onOtherState(response);
                if ("02".equals(accountType)) {
                    fetchUserAssets();
                } else if ("01".equals(accountType)) {
                    fetchUserInfo();
                }
            }

            @Override
            public void onNetError(int code, String message) {
                super.onNetError(code, message);
                hideLoading();
                GesturePwdActivity.this.openActivity(MainActivity.class, true);
            }


            private void handleStatusSuccess(HttpResult<ResultUserStatus> status) {
                if (status != null && status.getData() != null) {
                    String userStatus = status.getData().getStatus();
                    // The "02" status is stored as the lend status and the "01" status as the
                    // borrow status, before the matching next request starts.
                    if ("02".equals(accountType)) {
                        AppSettings.getInstance().setLendAccountStatus(userStatus);
                        fetchUserAssets();
                    } else if ("01".equals(accountType)) {
                        AppSettings.getInstance().setBorrowAccountStatus(userStatus);
                        fetchUserInfo();
                    }
                } else if ("02".equals(accountType)) {
                    fetchUserAssets();
                } else if ("01".equals(accountType)) {
                    fetchUserInfo();
                }
            }
        });
    }


    /**
     * Loading is shown here and hidden only on the shown unSuccessState and network-error paths.
     * The success path relies on the chained requests that follow.
     */
    private void loginWithGesture(final String account, final String password) {
        showLoading();
        // Only account and password are sent. The two remaining RequestLogin arguments are null.
        RequestLogin login = new RequestLogin(account, password, null, null);
        String errMsg = getResources().getString(R.string.RESULT_LOGIN_FAILED);
        BRHRequest.getInstance().getBrhApi().login(login).enqueue(new HttpCallBack<HttpResult<ResultUserLogin>>(true, this, errMsg) {
            @Override
            public void onSuccess(HttpResult<ResultUserLogin> response) {
                handleLoginSuccess(response);
            }

            @Override
            public void unSuccessState() {
                super.unSuccessState();
                hideLoading();
                GesturePwdActivity.this.openActivity(MainActivity.class, true);
            }


            @Override
            public void onOtherState(HttpResult<ResultUserLogin> response) {
                final HttpResult<ResultUserLogin> result = response;
                super.onOtherState(result);
                // This shows the server's result message, taken from the response's rest part, for
                // an unsuccessful login.
                showErrorMsg(result.getRest().getResultMsg());
            }


            public void handleLoginSuccess(HttpResult<ResultUserLogin> status) {
                // Only the value "Y" sets the day-first flag. Any other value, or missing data,
                // leaves the stored flag unchanged.
                if (status.getData() != null && "Y".equals(status.getData().getDayFirst())) {
                    AppSettings.getInstance().setDayFirst(true);
                }
                // 保存登陆后账号信息
                AppSettings.getInstance().setLoginPhone(account);
                // The chain always starts with the "02" status check, whatever the login response
                // carries.
                checkAccountStatus("02");
            }
        });
    }

    private void fetchUserAssets() {
        String errMsg = getResources().getString(R.string.RESULT_USERINFO_FAILED);
        // Asks for assets with argument "01". This callback passes an extra true to the
        // HttpCallBack constructor that the status and login calls do not.
        BRHRequest.getInstance().getBrhApi().getUserAccountAssets("01").enqueue(new HttpCallBack<HttpResult<ResultUserAssets>>(true, this, errMsg, true) {
            @Override
            public void onSuccess(HttpResult<ResultUserAssets> response) {
                handleAssetsSuccess(response);
            }

            @Override
            public void onFailure(String result_code, String errorMsg) {
                super.onFailure(result_code, errorMsg);
                AppSettings.getInstance().setHasBorrowAccount(false);
                fetchUserInfo();
            }

            @Override
            public void onOtherState(HttpResult<ResultUserAssets> response) {
                super.onOtherState(response);
                // Result code "2213" is handled like a success: it marks the borrow account as
                // present and checks the "01" status. Any other code marks it absent and skips
                // directly to user info.
                if ("2213".equals(response.getRest().getResultCode())) {
                    AppSettings.getInstance().setHasBorrowAccount(true);
                    checkAccountStatus("01");
                } else {
                    AppSettings.getInstance().setHasBorrowAccount(false);
                    fetchUserInfo();
                }
            }

            @Override
            public void onNetError(int code, String message) {
                super.onNetError(code, message);
                // On a network error the chain stops here with loading hidden, and unlike
                // checkAccountStatus it does not navigate.
                hideLoading();
            }

            private void handleAssetsSuccess(HttpResult<ResultUserAssets> response) {
                AppSettings.getInstance().setHasBorrowAccount(true);
                checkAccountStatus("01");
            }
        });
    }

    /**
     * Last step of the login chain. It saves the user info, then leaves the screen according to
     * source.
     */
    private void fetchUserInfo() {
        BRHRequest.getInstance().getBrhApi().getUserInfo()
                .enqueue(new HttpCallBack<HttpResult<ResultUserInfo>>(GesturePwdActivity.this) {
                    @Override
                    public void onSuccess(HttpResult<ResultUserInfo> response) {
                        handleUserInfo(response);
                    }

                    private void handleUserInfo(HttpResult<ResultUserInfo> status) {
                        // Without data, only a toast appears and the user stays on the gesture
                        // screen.
                        if (!(status != null && status.getData() != null)) {
                            ToastUtils.showAppResourceCentered(R.string.RESULT_LOGIN_FAILED);
                            return;
                        }

                        AppSettings.getInstance().setUserInfoJson(JsonUtil.getInstance().toJson(status.getData()));
                        // Stores the userId read in readIntent (the saved login phone), not a
                        // value from the response.
                        AppSettings.getInstance().setUserId(userId);
                        // 登录成功后储存用户信息 userId
                        CrashReport.setUserId(GesturePwdActivity.this, userId);

                        // Investment-buy timeout opens MainActivity at position 1. A plain timeout
                        // just finishes. The invite page gets RESULT_OK with "GesturePwd" as its
                        // from-type. Anything else opens MainActivity at the intent's position,
                        // which is -1 if none was passed.
                        if (AppConstants.KEY_LOGIN_TIMEOUT_INVEST_BUY.equals(source)) {
                            extras = new Bundle();
                            extras.putInt("position", 1);
                            openActivity(MainActivity.class, extras, true);
                        } else if (AppConstants.KEY_LOGIN_TIMEOUT.equals(source)) {
                            finish();
                        } else if ("HtmlInviteActivity".equals(source)) {
                            Intent intent = new Intent();
                            intent.putExtra(AppConstants.KEY_FROM_TYPE, "GesturePwd");
                            GesturePwdActivity.this.setResult(RESULT_OK, intent);
                            GesturePwdActivity.this.finish();
                        } else {
                            extras = new Bundle();
                            extras.putInt("position", position);
                            openActivity(MainActivity.class, extras, true);
                        }
                    }

                    @Override
                    public void unSuccessState() {
                        super.unSuccessState();
                        openActivity(MainActivity.class, true);

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_pwd:
                extras = new Bundle();
                extras.putBoolean("login_from_gesture", true);
                extras.putString(AppConstants.KEY_FROM_TYPE, source);
                // Request code 19 is the one onActivityResult checks, so a RESULT_OK from
                // LoginActivity closes this screen too. Other sources open LoginActivity without
                // waiting for a result.
                if (AppConstants.KEY_ACCOUNT_SETTING_2.equals(source)
                        || AppConstants.KEY_LOGIN_TIMEOUT.equals(source)) {
                    openActivityForResult(LoginActivity.class, null, extras, 19);
                } else {
                    openActivity(LoginActivity.class, extras, false);
                }
                break;
            case R.id.otherUser_btn:
                extras = new Bundle();
                extras.putBoolean("login_from_gesture_change_account", true);
                extras.putBoolean("login_from_gesture", true);
                extras.putString(AppConstants.KEY_FROM_TYPE, source);
                if (AppConstants.KEY_LOGIN_TIMEOUT.equals(source)) {
                    openActivityForResult(LoginActivity.class, null, extras, 19);
                } else {
                    openActivity(LoginActivity.class, extras, false);
                }

                break;
            case R.id.tv_not_set:
                // Counts how many times this user skipped setting a gesture, stored under the
                // userId key. A stored 2 becomes 3 before moving on.
                int timeNum = AppSettings.getInstance().getInt(userId) + 1;
                AppSettings.getInstance().putInt(userId, timeNum);
                navigateAfterGesture();
                break;
            case R.id.gesture_protocol:
                extras = new Bundle();
                // The protocol page receives local_url 22 and the protocol title string.
                extras.putInt("local_url", 22);
                extras.putString("title", getResources().getString(R.string.title_protocal));
                openActivity(HtmlProtocolActivity.class, extras, false);
                break;
            default:
                break;
        }
    }

    /**
     * Shared exit after setting a gesture or skipping. KEY_MAIN_TEB opens MainActivity at position
     * 2, investment-buy timeout opens it at position 1, and every other source simply finishes.
     */
    private void navigateAfterGesture() {
        if (AppConstants.KEY_MAIN_TEB.equals(source)) {
            extras = new Bundle();
            extras.putInt("position", 2);
            openActivity(MainActivity.class, extras, true);
        } else if (AppConstants.KEY_LOGIN_TIMEOUT_INVEST_BUY.equals(source)) {
            extras = new Bundle();
            extras.putInt("position", 1);
            openActivity(MainActivity.class, extras, true);
        } else {
            finish();
        }
    }

    /**
     * Encrypts with the gesture key and saves under userId with the flag "true". If encryption
     * yields an empty string, nothing is written and the previous value stays.
     */
    public void saveGesture(String gesture) {
        LogUtils.verbose("app--save--", userId);
        final String encodePwd = AESEncryptor.encrypt(AESEncryptor.GESTURE_KEY, gesture);
        if (StringUtils.isNotEmpty(encodePwd)) {
            SavedPasswordUtils.savePassword(context, userId, encodePwd, "true");
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The invite source always finishes. Login mode outside the two timeout sources defers to
        // the app-wide back handler and returns its result directly. Every other case finishes,
        // then falls through to the super call.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("HtmlInviteActivity".equals(source)) {
                finish();
            } else if (gestureMode.equals(LOGIN_WITH_GESTURE) &&
                    !AppConstants.KEY_LOGIN_TIMEOUT.equals(source) &&
                    !AppConstants.KEY_LOGIN_TIMEOUT_INVEST_BUY.equals(source)) {
                return AndroidApplication.handleBackPress(this);
            } else {
                this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the 19 used in onClick, finishing only when LoginActivity reports success.
        if (resultCode == RESULT_OK && requestCode == 19) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout BaseActivity inflates for this screen.
        return R.layout.activity_register_gesture;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so splash events arrive only while the screen
        // is visible.
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    /**
     * Because the event is sticky, one posted before registration is delivered when onStart
     * registers. Removing it afterwards stops it from opening the invite page again on the next
     * onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    public void onSplashEvent(SplashEvent event) {
        if (StringUtils.isNotEmpty(event.getUrl())) {
            Intent intent = new Intent(this, HtmlInviteActivity.class);
            intent.putExtra("web_url", event.getUrl());
            intent.putExtra("title", event.getTitle());
            startActivity(intent);
        }
        EventBusHelper.removeSticky(event);
    }
}
