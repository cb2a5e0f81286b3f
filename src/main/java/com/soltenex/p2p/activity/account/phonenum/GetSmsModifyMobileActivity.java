/*
 * Verifies the old phone number by SMS before a new one is set. The logged-in number is read once
 * and shown masked. "Get code" asks the server to send a code to that number and starts a
 * 120-second countdown that disables the button. "Next" checks the typed code and hands it, with
 * where set to "old_phone", to SetNewPhoneNumberActivity. countDownTimer is shared between the
 * request callback and onDestroy, which cancels it.
 */
package com.soltenex.p2p.activity.account.phonenum;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestModifyPhoneSms;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.TitleBarView;

/**
 * 验证旧手机号界面
 *
 */
public class GetSmsModifyMobileActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.old_phone_number)
    TextView oldPhoneNumber;
    @BindView(R.id.enter_sms_code)
    EditText smsCode;
    @BindView(R.id.get_sms_code)
    TextView getSmsCode;
    @BindView(R.id.btn_next)
    Button next;
    /**
     * Holds at most one running countdown; each successful code request cancels the previous timer
     * before replacing it.
     */
    CountDownTimer countDownTimer;
    String oldPhoneNumberValue;//旧手机号
    String smsCodeText;


    @Override
    public int getLayoutId() {
        return R.layout.activity_sms_modify_phone_number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBar();
        loadOldPhoneNumber();
    }

    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.old_number_modify_phone_title));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadOldPhoneNumber() {
        oldPhoneNumberValue = AppSettings.getInstance().getLoginPhone();
        // The unmasked value stays in oldPhoneNumberValue and is what gets sent to the server;
        // only the on-screen label is masked.
        oldPhoneNumber.setText(StringUtils.maskMobile(oldPhoneNumberValue));
    }

    /**
     * 点击事件监听
     * @param view
     */
    @OnClick({R.id.btn_next, R.id.get_sms_code})
    public void OnViewClicked(View view) {
        // The code text is read on every click, although only the next branch uses it.
        smsCodeText = smsCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.get_sms_code:
                requestSmsCode(oldPhoneNumberValue);
                break;
            case R.id.btn_next:
                // validateInputs shows its own toast on failure, so returning here leaves the user
                // on this screen with that message.
                if (!validateInputs(oldPhoneNumberValue, smsCodeText)) return;
                // A fresh Bundle replaces the inherited extras. "sms_code" and "where" are the
                // keys SetNewPhoneNumberActivity reads, and the value "old_phone" selects its
                // old-phone branch.
                extras = new Bundle();
                extras.putString("sms_code", smsCodeText);
                extras.putString("where", "old_phone");
                openActivity(SetNewPhoneNumberActivity.class, extras, false);
                break;
        }
    }

    private void requestSmsCode(String phone) {
        showLoading();

        // SetNewPhoneNumberActivity sends the same fixed type string when it requests a code for
        // the new number.
        RequestModifyPhoneSms modifyPhoneSms = new RequestModifyPhoneSms(phone, "SMS_SJHMXGRZ");
        BRHRequest.getInstance().getBrhApi().getModifyPhoneSms(modifyPhoneSms).enqueue(new HttpCallBack(this) {
            @Override
            public void onSuccess(Object response) {
                HttpResult httpResult = (HttpResult) response;
                handleSmsSent(httpResult);
            }

            private void handleSmsSent(HttpResult httpResult) {
                ToastUtils.showAppResourceCentered(R.string.SMS_TOS);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Runs 120 000 ms in total with a tick every 1 000 ms. Each tick shows the whole
                // seconds left using integer division, so l = 59 400 shows 59.
                countDownTimer = new CountDownTimer(120 * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        // The view field becomes null once bindings are cleared, so a tick that
                        // arrives after that point changes nothing.
                        if (getSmsCode != null) {
                            getSmsCode.setEnabled(false);
                            getSmsCode.setText(String.format(getResources().getString(R.string.BTN_SMS_COUNTDOWN), String.valueOf(l / 1000)));
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (getSmsCode != null) {
                            getSmsCode.setEnabled(true);
                            getSmsCode.setText(getResources().getString(R.string.invest_putmount_get));
                        }
                    }
                };
                countDownTimer.start();
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                super.onFailure(errorCode, msg);
                showErrorMsg(msg);
            }

            @Override
            public void onOtherState(Object errResult) {
                super.onOtherState(errResult);
                // A null result, or one without a rest part, shows no message at all.
                if (errResult != null)
                    handleOtherState((HttpResult) errResult);
            }

            private void handleOtherState(HttpResult httpResult) {
                if (httpResult != null && httpResult.getRest() != null) {
                    showErrorMsg(httpResult.getRest().getResultMsg());
                }
            }

            @Override
            public void onNetError(int code, String msg) {
                super.onNetError(code, msg);
                showErrorMsg(msg);
            }
        });
    }

    /**
     * Checks the phone first and then the code, and stops at the first failure with a single
     * toast. The trimmed code must be exactly 6 characters, so "12345" gives the wrong-code
     * message.
     */
    private boolean validateInputs(String phoneNumber, String sms) {
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.showAppCentered(getResources().getString(R.string.register_mobile_null));
            return false;
        } else if (StringUtils.isEmpty(sms)) {
            ToastUtils.showAppCentered(getResources().getString(R.string.SMS_NOT_NULL));
            return false;
        } else if (sms.length() != 6) {
            ToastUtils.showAppCentered(getResources().getString(R.string.SMS_WRONG));
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further onTick or onFinish calls from touching this screen's views
        // after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
