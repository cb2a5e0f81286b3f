/*
 * Turns every Retrofit outcome into calls to the subclass hooks, with shared toast, login-expiry
 * and loading-dialog handling. onResponse first hides the loading dialog. For an HTTP 200 it casts
 * the body to HttpResult, so T must be an HttpResult type, and routes on the result code to
 * onSuccess, onFailure or onOtherState. For other HTTP statuses it reads the error body, reports
 * through onFailure and then disposeEorCode. Transport failures are mapped to a numeric code and
 * message in onFailure(Call, Throwable), then sent to onNetError, which by default also reaches
 * disposeEorCode. Constructor flags decide whether errors are toasted, whether the Activity is
 * finished and whether the dialog stays open.
 */
package com.soltenex.p2p.http.callback;

import android.app.Activity;
import android.net.ParseException;
import android.support.annotation.CallSuper;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.resultmodle.HttpMsg;
import com.soltenex.p2p.utils.ApiTimeOutReporter;
import com.soltenex.p2p.utils.DialogUtil;
import com.soltenex.p2p.utils.JsonUtil;
import com.soltenex.p2p.utils.LogUtils;
import com.soltenex.p2p.utils.SavedPasswordUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Retrofit请求统一回调
 */

public abstract class HttpCallBack<T> implements Callback<T> {

    private static final String RESPONSE_CODE_SUCCESS = "0000";//请求成功

    /**
     * Code passed to onNetError: -1 at first, -8 after a timeout, or the HTTP status of an
     * HttpException. It is an instance field, so a value set by one failure carries over to later
     * failures on the same callback.
     */
    private int RESPONSE_CODE_FAILED = -1;
    private boolean mAlert = true;//是否弹出错误提示
    private boolean mFinish = false;//出错后是否finish当前Activity
    private Activity mContext;//弹框的基Context
    private String defaultMsg;//自定义默认提示语
    /**
     * When true, hideProgress leaves the BaseActivity loading dialog open after the call ends.
     */
    private boolean mNotHideProgress;//不隐藏进度框
    private boolean dismissDlg = true;//是否隐藏进度框

    /**
     * With the defaults, errors are toasted, the Activity is not finished and no fallback message
     * is set.
     */
    public HttpCallBack(Activity context) {//默认弹出请求出错的Toast
        this.mContext = context;
    }

    public HttpCallBack(Activity mContext, String defaultMsg) {//自定义默认提示语
        this.mContext = mContext;
        this.defaultMsg = defaultMsg;
    }

    public HttpCallBack(Activity mContext, String defaultMsg, boolean alert) {//自定义默认提示语，并指定是否弹出提示
        this.mContext = mContext;
        this.defaultMsg = defaultMsg;
        this.mAlert = alert;
    }

    public HttpCallBack(Activity mContext, String defaultMsg, boolean alert, boolean finish) {//自定义默认提示语，并指定是否弹出提示及是否finish当前页面
        this.mContext = mContext;
        this.defaultMsg = defaultMsg;
        this.mAlert = alert;
        this.mFinish = finish;
    }

    public HttpCallBack(Activity context, boolean alert) {
        this.mAlert = alert;
        this.mContext = context;
    }

    public HttpCallBack(boolean mNotHideProgress, Activity mContext, String defaultMsg) {//可指定不隐藏进度框
        this.mContext = mContext;
        this.defaultMsg = defaultMsg;
        this.mNotHideProgress = mNotHideProgress;
    }

    public HttpCallBack(boolean mNotHideProgress, Activity mContext, String defaultMsg, boolean alert) {//可指定不隐藏进度框
        this.mContext = mContext;
        this.defaultMsg = defaultMsg;
        this.mNotHideProgress = mNotHideProgress;
        this.mAlert = alert;
    }

    /**
     * 成功
     */
    public abstract void onSuccess(T response);

    /***
     * 网络请求出错，例如请求超时等
     * disposeEorCode已经统一处理
     */
    @CallSuper
    public void onNetError(int errCode, String errMsg) {
        // The default routes network errors into disposeEorCode. An override that skips super
        // loses the toast, the 401 login handling and the unSuccessState call.
        disposeEorCode(errMsg, errCode);
    }
    /**
     * 返回码既非成功也非错误码时回调
     */
    public void onOtherState(T t) {
    }

    /**
     * Runs once for each non-success outcome: after onFailure or onOtherState for a result code,
     * or inside disposeEorCode for HTTP and network errors.
     */
    public void unSuccessState() {
    }

    /**
     * 服务器返回错误码
     *
     * @param code
     * @param msg
     */
    @CallSuper
    public void onFailure(String code, String msg) {
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // Runs before any hook, so hooks that open new dialogs are not closed by it afterwards.
        hideProgress();
        if (response.isSuccessful() && response.code() == 200) {
            HttpResult result = (HttpResult) response.body();
            // If the body, its rest part or its result code is missing, no hook is called at all.
            if (null != result && null != result.getRest() && StringUtils.isNotEmpty(result.getRest().getResultCode())) {
                HttpResult.RestBean rest = result.getRest();
                String resultCode = rest.getResultCode();
                if (RESPONSE_CODE_SUCCESS.equals(resultCode)) {
                    onSuccess(response.body());
                } else if(resultCode.startsWith("3")||resultCode.startsWith("4")|| resultCode.startsWith("5")|| resultCode.startsWith("9")){
                    // Toasts, and possibly finishes the Activity, before onFailure runs.
                    showErrorMsg(rest.getResultMsg());
                    // Appending "" turns a null message into the text "null".
                    onFailure(rest.getResultCode(), rest.getResultMsg() + "");
                    unSuccessState();//处理一些状态
                } else {//其他返回码
                    onOtherState(response.body());
                    unSuccessState();
                }
            }
        } else {
            //请求错误
            String error = "";//错误响应体
            // The error body is read in full and its lines are joined with no separator. Any read
            // failure is printed and leaves error empty.
            BufferedReader reader = null;
            try {
                StringBuilder sb = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(response.errorBody().byteStream()));
                String line;
                while ((null != (line = reader.readLine()))) {
                    sb.append(line);
                }
                error = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != reader) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The raw status code and reason phrase serve as the fallback values for onFailure and
            // disposeEorCode.
            int code = response.raw().code();
            String message = response.raw().message();
            LogUtils.error("http-error", "code:" + code + "   message:" + message);
            // Parsing is tried only when the text contains both "description" and "code". In this
            // branch message stays the reason phrase, so disposeEorCode toasts that and not the
            // parsed description.
            if (StringUtils.isNotEmpty(error) && error.contains("description") && error.contains("code")) {
                try {//错误码有解析可能
                    HttpMsg httpMsg = JsonUtil.getInstance().fromJson(error, HttpMsg.class);
                    onFailure(httpMsg.getCode(), httpMsg.getDescription());
                } catch (Exception e) {
                    // If parsing fails, defaultMsg is passed even when it was never set.
                    onFailure(String.valueOf(code), defaultMsg);
                }
            } else if (StringUtils.isNotEmpty(defaultMsg)) {
                // defaultMsg replaces the reason phrase both in onFailure and in the toast shown
                // by disposeEorCode.
                message = defaultMsg;//自定义不为空则优先用
                onFailure(String.valueOf(code), message);
            } else {
                onFailure(String.valueOf(code), message);
            }
            disposeEorCode(message, code);
        }
    }

    //onResponse的onNetError 和 onFailure的onNetError 在此统一做个处理
    private void disposeEorCode(String message, int code) {
        /**
         * http状态码
         *202 (Accepted),接口请求就绪，但未获取到具体的数据
         *308 (Permanent Redirect) 接口重定向
         4XX状态码以4开头
         400 (BadRequest) 错误的请求
         403 (Forbidden) 无访问权限
         404 (NotFound) 找不到相应的资源
         405 (MethodNotAllowed)错误的请求类型
         414 (Request-URI Too Long) 请求的URL过长
         5XX状态码以5开头，属于服务端错误，承载请求的服务器出现错误
         500 Internal Server Error       服务器内部错误
         501 Not Implemented             请求不支持
         */
        //想一些特殊的错误，做统一的处理
        //错误码统一回调到activity处理，statuscode 只做必要的判断处理
        unSuccessState();
        // Only 404 and 401 change the message. For example a timeout (-8) still toasts "服务器响应超时",
        // and a 404 toasts the generic retry text.
        switch (code) {
            case 404:
                message = "请求失败,请稍后重试";
                break;
            case 500://服务器内部出错
            case 112:
            case 101:
            case 502:
            case 123:
                break;
            case 401://登录失效，跳转登录
                // Clearing the message means showErrorMsg neither toasts nor finishes, so the
                // login dialog is the only feedback.
                message = "";
                goLogin();
                break;
        }
        showErrorMsg(message);
    }

    private void goLogin() {
        // Cookies are cleared even when no dialog can be shown.
        AppSettings.getInstance().clearCookies();
        // The dialog is skipped when there is no context, the Activity is finishing, or the user
        // is already on the login screen.
        if (null != mContext && !mContext.isFinishing() && !(mContext instanceof LoginActivity)) {
            boolean hasPass = SavedPasswordUtils.hasSavedPassword(mContext);
            // With no saved password, all app settings are wiped, not only the cookies.
            if (!hasPass) {//兼容没有保存过密码的
                AppSettings.getInstance().clearAll();
            }
            DialogUtil.showLoginExpiredDialog(mContext, mContext.getResources().getString(R.string.account_out_of_time_login),
                    mContext.getResources().getString(R.string.sure), hasPass, false,true, true);
        }
    }

    //请求有响应，但不成功，弹出提示用户错误原因
    public void showErrorMsg(String errorMsg) {
        // An empty or null message does nothing, so mFinish takes effect only when there is text
        // to show.
        if (StringUtils.isNotEmpty(errorMsg)) {
            if (mAlert) {
                ToastUtils.showAppCentered(errorMsg);
            }
            if (mFinish) {
                mContext.finish();
            }
        }
    }

    /**
     * 错误回调
     */
    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        hideProgress();
        if (StringUtils.isNotEmpty(t.getMessage())) {
            LogUtils.error("temp", "获取数据失败[def-error]" + t.getMessage());
        }
        String show = "";
        // Order matters here. JsonParseException is a RuntimeException, so it must be tested
        // before the generic runtime branch. Retrofit's HttpException is also a RuntimeException
        // and is excluded so it reaches its own branch.
        if (t instanceof SocketTimeoutException) {
            RESPONSE_CODE_FAILED = -8;
            show = "服务器响应超时";
            // Only timeouts are reported, and the Call is passed so the request can be identified.
            ApiTimeOutReporter.onCallTimeOut(call);//请求超时上报
        } else if (t instanceof ConnectException) {
            show = "网络连接异常，请检查网络";
        } else if (t instanceof JsonParseException || t instanceof JSONException
                || t instanceof ParseException) {
            show = "解析错误";
        } else if (t instanceof RuntimeException && !(t instanceof HttpException)) {
            show = "运行时错误";
        } else if (t instanceof UnknownHostException) {
            show = "无法解析主机，请检查网络连接";
        } else if (t instanceof UnknownServiceException) {
            show = "未知的服务器错误";
        } else if (t instanceof RuntimeException && !(t instanceof HttpException)) {
            show = "运行时错误";
        } else if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            show = t.getMessage();
            // Setting the HTTP status as the code lets disposeEorCode apply the 401 login and 404
            // message rules to these exceptions too.
            RESPONSE_CODE_FAILED = httpException.code();
            LogUtils.error("HttpException", "" + httpException.code());
        } else {
            show = "你的网络好像有点问题";
        }
        // Every branch except timeout and HttpException leaves the code at its current value.
        onNetError(RESPONSE_CODE_FAILED, show);
    }

    private void hideProgress() {
        // Only BaseActivity contexts have a loading dialog to hide; any other Activity is left
        // untouched.
        if (!mNotHideProgress && (mContext instanceof BaseActivity) && dismissDlg) {
            ((BaseActivity) mContext).hideLoading();
        }
    }
}
