/*
 * Drives the SMS-verified auto-borrowing authorization payment. onCreate reads the login phone and
 * a record id from AppSettings, shows the masked number and requests an SMS code straight away.
 * When the code is sent, a 120-second countdown disables the resend button. The pay button
 * validates the typed code and sends it for checking, and only a verified code triggers the
 * payment request. A successful payment stores the record id and transaction time in AppSettings
 * and opens the success page; result code 2403 opens the failure page, and other codes show a
 * message.
 */
package com.soltenex.p2p.activity.recharge;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestAutoRecharge;
import com.soltenex.p2p.http.requestmodle.RequestCheckAutoRechargeSms;
import com.soltenex.p2p.http.requestmodle.RequestGetAutoRechargeSms;
import com.soltenex.p2p.http.resultmodle.ResultAutoRechargeSuccess;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;

/**
 * 自动借款授权支付页面
 */

public class CheckRechargeActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.check_sms_tip_des)
    TextView checkSmsTipDes;
    @BindView(R.id.input_sms_code)
    EditText inputSmsCode;
    @BindView(R.id.get_sms_code)
    Button getSmsCode;
    @BindView(R.id.check_to_pay)
    Button checkToPay;

    /**
     * Holds the last code read by validateSmsCode; checkSmsCode is called with it only after
     * validation passes.
     */
    private String smsCode;
    private String mobile;
    /**
     * Single countdown for the resend button; it is replaced on each successful send and cancelled
     * in onDestroy.
     */
    private CountDownTimer smsCountDownTimer;
    /**
     * Filled from AppSettings' recharge amount getter. It is sent with both the SMS request and
     * the payment request, and written back to AppSettings after a successful payment.
     */
    private String recordId;
    private String rechargeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();

        // Must run before showSmsTip and requestSmsCode, which read mobile and recordId.
        initData();

        showSmsTip();

        // A code is requested on entry, without waiting for a tap on the resend button.
        requestSmsCode();
    }

    private void initData() {
        mobile = AppSettings.getInstance().getLoginPhone();
        recordId = AppSettings.getInstance().getRechargeAmount();
        // Fixed type value sent with every payment request from this page.
        rechargeType = "01";
    }

    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.auto_recharge_title));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 展示手机号隐藏字段
     */
    private void showSmsTip() {
        String smsTipMmobile = getResources().getString(R.string.SMS_SEND_TIP_DES, StringUtils.maskMobile(mobile));
        SpannableString string = new SpannableString(smsTipMmobile);
        // Colours everything from index 5 to the end; for a 20-character tip, indices 5 to 19 are
        // coloured. The text must have at least 5 characters, or setSpan throws.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6A59")), 5, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkSmsTipDes.setText(string);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_recharge;
    }

    @OnClick({R.id.get_sms_code, R.id.check_to_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_sms_code:
                hideKeyboard();
                //获取短信验证码
                requestSmsCode();
                break;
            case R.id.check_to_pay:
                // The code is only sent for checking when validateSmsCode accepts it; otherwise a
                // toast gives the reason.
                if(validateSmsCode()){
                    //校验验证码
                    checkSmsCode(mobile,smsCode);
                }
                break;
        }
    }

    /**
     * 检查验证码
     */
    private boolean validateSmsCode() {
        smsCode = inputSmsCode.getText().toString();
        if (StringUtils.isEmpty(smsCode)) {
            ToastUtils.showAppCentered(getResources().getString(R.string.SMS_NOT_NULL));
            return false;
        }
        // Only the length is checked: "123456" passes, "12345" and "1234567" fail, and non-digit
        // characters are not rejected here.
        if (smsCode.length() != 6) {
            ToastUtils.showAppCentered(getResources().getString(R.string.SMS_WRONG));
            return false;
        }
        return true;
    }

    /**
     * 获取短信验证码
     */
    private void requestSmsCode() {
        // recordId is sent with the SMS request alongside the fixed template key.
        RequestGetAutoRechargeSms param = new RequestGetAutoRechargeSms(mobile, "SMS_CZYZ",recordId);
        String msg = getResources().getString(R.string.SMS_CODE_Failed);
        BRHRequest.getInstance().getBrhApi().getLogonSms(param)
                .enqueue(new HttpCallBack(CheckRechargeActivity.this, msg) {
                    @Override
                    public void onSuccess(Object result) {
                        onSmsSent((HttpResult) result);
                    }

                    @Override
                    public void onOtherState(Object result) {
                        onSmsOtherState((HttpResult) result);
                    }

                    public void onSmsSent(HttpResult result) {
                        ToastUtils.showAppResourceCentered(R.string.SMS_TOS);
                        //点击发送验证码后,按钮不可点击
                        if (smsCountDownTimer != null) {
                            smsCountDownTimer.cancel();
                        }
                        // Runs for 120 000 ms with a tick every 1000 ms. The label shows
                        // millisUntilFinished / 1000, so 119 500 ms remaining displays 119.
                        smsCountDownTimer = new CountDownTimer(120 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The button field may already have been cleared by unbind when a
                                // tick arrives, so each update is skipped if it is null.
                                if (getSmsCode != null) {
                                    getSmsCode.setEnabled(false);//禁止按钮点击
                                    getSmsCode.setText(String.format(getResources().getString(R.string.BTN_SMS_CODE_UNENABLE), String.valueOf(millisUntilFinished / 1000)));
                                }
                            }

                            @Override
                            public void onFinish() {
                                if (getSmsCode != null) {
                                    getSmsCode.setEnabled(true);
                                    getSmsCode.setText(getResources().getString(R.string.BTN_SMS_CODE_get));
                                }
                            }
                        };
                        smsCountDownTimer.start();
                    }

                    public void onSmsOtherState(HttpResult result) {
                        // Lets the base callback handle the state first, then shows the server's
                        // message.
                        super.onOtherState(result);
                        ToastUtils.showAppCentered(result.getRest().getResultMsg());
                    }
                });
    }

    /**
     * 校验短信验证码
     *
     * @param sms:短信验证码
     */
    private void checkSmsCode(String mobile, String sms) {
        hideKeyboard();
        String msg = getResources().getString(R.string.check_SMS_CODE_Failed);
        //请求服务器，校验验证码
        RequestCheckAutoRechargeSms param = new RequestCheckAutoRechargeSms(mobile, sms);
        BRHRequest.getInstance().getBrhApi().checkLogonSms(param)
                .enqueue(new HttpCallBack(true,CheckRechargeActivity.this, msg) {
                    @Override
                    public void onSuccess(Object result) {
                        onVerified((HttpResult) result);
                    }

                    @Override
                    public void onOtherState(Object result) {
                        onVerifyOtherState((HttpResult) result);
                    }

                    // The failure and network-error overrides each show a message after the base
                    // handling.
                    @Override
                    public void onFailure(String msg, String msg2) {
                        super.onFailure(msg, msg2);
                        showErrorMsg(msg2);
                    }

                    @Override
                    public void onNetError(int type, String msg) {
                        super.onNetError(type, msg);
                        showErrorMsg(msg);
                    }

                    // Only a successful check moves on to the payment request; the SMS code is not
                    // sent with it.
                    public void onVerified(HttpResult result) {
                        autoRecharge();
                    }
                    public void onVerifyOtherState(HttpResult result) {
                        super.onOtherState(result);
                        // Code 4002 gets the generic check-failed toast; any other non-success
                        // code only gets the base handling.
                        if (result != null && result.getRest() != null && "4002".equals(result.getRest().getResultCode())) {
                            ToastUtils.showAppCentered(getResources().getString(R.string.check_SMS_CODE_Failed));
                        }
                    }
                });
    }

    /**
     * 自动借款授权支付
     */
    private void autoRecharge() {

        String msg = getResources().getString(R.string.auto_recharge_failed);
        RequestAutoRecharge param = new RequestAutoRecharge(rechargeType, recordId, "APP");

        BRHRequest.getInstance().getBrhApi().toAutoRecharge(param)
                .enqueue(new HttpCallBack(CheckRechargeActivity.this, msg) {
                    @Override
                    public void onSuccess(Object result) {
                        onRechargeSuccess((HttpResult<ResultAutoRechargeSuccess>) result);
                    }

                    @Override
                    public void onOtherState(Object result) {
                        onRechargeOtherState((HttpResult<ResultAutoRechargeSuccess>) result);
                    }

                    public void onRechargeSuccess(HttpResult<ResultAutoRechargeSuccess> result) {

                        // The success page opens only when the result, its data and its rest part
                        // are all non-null; otherwise nothing happens.
                        if (result != null && result.getData() != null && result.getRest() != null) {
                            // These two values are what AutoRechargeSuccessActivity later reads
                            // and shows as the amount and time.
                            AppSettings.getInstance().setRechargeAmount(recordId);
                            AppSettings.getInstance().setRechargeTime(result.getData().getTransTime());
                            openActivity(AutoRechargeSuccessActivity.class);
                        }
                    }

                    public void onRechargeOtherState(HttpResult<ResultAutoRechargeSuccess> result) {
                        super.onOtherState(result);
                        if (result != null & result.getRest() != null) {

                            String code = result.getRest().getResultCode();

                            // 2403 opens the failure page, 3299 shows a fixed error text, and any
                            // other code shows the server's own message.
                            if ("2403".equals(code)) {
                                openActivity(AutoRechargeFailedActivity.class);
                            } else if ("3299".equals(code)) {
                                showErrorMsg(getResources().getString(R.string.auto_recharge_error));
                            } else {
                                showErrorMsg(result.getRest().getResultMsg());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it makes no further button updates once the page is gone.
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
            smsCountDownTimer = null;
        }
    }
}
