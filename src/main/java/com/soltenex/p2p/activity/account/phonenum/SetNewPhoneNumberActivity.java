/*
 * Final step of the phone change: takes a new number and its SMS code, then submits the change
 * through one of two server calls chosen by the where argument. With "old_phone" it sends the new
 * number, the old number's code carried over from the previous screen, and the new code. With
 * "cerd" it sends the new number and code together with the passed-in real name and ID number. On
 * success, the saved credential is stored again under the new number, AppSettings switches to that
 * number, and a one-time dialog sends the user to MainActivity. The countdown and the dialog are
 * released in onDestroy.
 */
package com.soltenex.p2p.activity.account.phonenum;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestModifyPhoneSms;
import com.soltenex.p2p.http.requestmodle.RequestUseCertModify;
import com.soltenex.p2p.http.requestmodle.RequestUsePhoneModify;
import com.soltenex.p2p.utils.SavedPasswordUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.encrypt.AESEncryptor;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.TitleBarView;
import com.soltenex.p2p.view.dialog.PromptDialog;

/**
 * 设置新手机号和验证码界面
 *
 */
public class SetNewPhoneNumberActivity extends BaseActivity {
    @BindView(R.id.title_bar)
     TitleBarView titleBar;
    @BindView(R.id.enter_phone_number)
      EditText phoneNumber;
    @BindView(R.id.enter_sms_code)
       EditText smsCode;
    @BindView(R.id.get_sms_code)
    TextView getSmsCode;
    @BindView(R.id.btn_sure)
    Button btnSure;

    String inputPhoneNumber;
    String inputSmsCode;
    CountDownTimer countDownTimer;
    String where;//判断从什么地方过来 old_phone:在旧手机页面过来的；cerd:在实名认证页面过来的。
    String smsCodeValue;//旧手机的验证码
    String certId;
    String realName;
    PromptDialog successDialog;//动态的进行弹出提示框。

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_new_phone_number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        // readArguments reads the inherited extras, so it depends on the launching screen having
        // passed a Bundle. Missing keys come back as null; for example, certId and realName are
        // null when arriving from the old-phone screen.
        readArguments();
    }

    private void readArguments() {
        // "sms_code" from GetSmsModifyMobileActivity holds the old number's code, which is later
        // sent next to the new number's code.
        smsCodeValue = extras.getString("sms_code");
        certId = extras.getString("cert_id");
        realName = extras.getString("real_name");
        where = extras.getString("where");
    }

    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.set_new_phone_number_title));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 点击事件监听
     * @param view
     */
    @OnClick({R.id.get_sms_code, R.id.btn_sure})
    public void OnViewClicked(View view) {
        // Both inputs are trimmed, so spaces around the number or the code affect neither
        // validation nor the request.
        inputPhoneNumber = phoneNumber.getText().toString().trim();
        inputSmsCode = smsCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.get_sms_code:
                // The get-code button checks only the phone number, so a code can be requested
                // before anything is typed into the code field.
                if (!validatePhoneNumber(inputPhoneNumber)) return;
                requestSmsCode(inputPhoneNumber);
                break;
            case R.id.btn_sure://修改手机号的任务
                if (!validatePhoneNumber(inputPhoneNumber)) return;
                if (!validateSmsCode(inputSmsCode)) return;
                // A where value other than the two handled here passes validation but sends no
                // request.
                if (where.equals("old_phone")) {
                    modifyPhoneWithOldPhone(inputPhoneNumber, smsCodeValue, inputSmsCode);
                } else if (where.equals("cerd")) {
                    modifyPhoneWithCert(inputPhoneNumber, inputSmsCode, realName, certId);
                }
                break;
        }
    }

    /**
     * Runs three checks in order, each with its own toast: empty, a length other than 11, then
     * StringUtils.isMobileStart. A 10-character entry stops at the length check and gets the same
     * format message as a bad prefix.
     */
    private boolean validatePhoneNumber(String inPhoneNumber) {
        if (StringUtils.isEmpty(inPhoneNumber)) {
            ToastUtils.showAppCentered(getResources().getString(R.string.modify_phone_number_empty_error));
            return false;
        } else if (inPhoneNumber.length() != 11) {
            ToastUtils.showAppCentered(getResources().getString(R.string.modify_phone_number_format_error));
            return false;
        } else if (!StringUtils.isMobileStart(inPhoneNumber)) {
            ToastUtils.showAppCentered(getResources().getString(R.string.modify_phone_number_format_error));
            return false;
        }
        return true;
    }

    /**
     * Same rule as on the old-number screen: the trimmed code must be non-empty and exactly 6
     * characters.
     */
    private boolean validateSmsCode(String sms) {
        if (StringUtils.isEmpty(sms)) {
            ToastUtils.showAppCentered(getResources().getString(R.string.SMS_NOT_NULL));
            return false;
        } else if (sms.length() != 6) {
            ToastUtils.showAppCentered(getResources().getString(R.string.SMS_WRONG));
            return false;
        }
        return true;
    }

    private void requestSmsCode(String phone) {
        // Unlike on the old-number screen, the code is sent to the typed new number rather than
        // the logged-in one.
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
                // Same 120-second countdown with 1-second steps as on the old-number screen. Each
                // success cancels the running timer first, so only one timer updates the button.
                countDownTimer = new CountDownTimer(120 * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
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
            public void onOtherState(Object errResult) {
                super.onOtherState(errResult);
                handleOtherState((HttpResult) errResult);
            }

            private void handleOtherState(HttpResult httpResult) {
                showErrorMsg(httpResult.getRest().getResultMsg());
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                super.onFailure(errorCode, msg);
                showErrorMsg(msg);
            }

            @Override
            public void onNetError(int code, String msg) {
                super.onNetError(code, msg);
                showErrorMsg(msg);
            }
        });
    }

    /**
     * phoneNumber is final because the anonymous callback's success handler reads it after the
     * request completes.
     */
    private void modifyPhoneWithCert(final String phoneNumber, String sms, String realName, String certId) {
        // The argument order differs from this method's own order: the ID number and name come
        // first, then the phone and the code.
        RequestUseCertModify requestModifyPhoneCert = new RequestUseCertModify(certId, realName, phoneNumber, sms);
        BRHRequest.getInstance().getBrhApi().useCertmodifty(requestModifyPhoneCert).enqueue(new HttpCallBack(this) {
            @Override
            public void onSuccess(Object response) {
                HttpResult httpResult = (HttpResult) response;
                handleSuccess(httpResult);
            }

            // Shows the dialog first, then stores the credential again under the new number, and
            // only then switches AppSettings' login phone to it.
            private void handleSuccess(HttpResult httpResult) {
                showSuccessDialog();
                saveEncryptedPhone(phoneNumber);
                AppSettings.getInstance().setLoginPhone(phoneNumber);
                AppSettings.getInstance().updateBorrowDialogFlag(phoneNumber);
            }

            // Only success and other-state results are handled here; failures and network errors
            // go to HttpCallBack's inherited methods.
            @Override
            public void onOtherState(Object errResult) {
                handleOtherState((HttpResult) errResult);
            }

            private void handleOtherState(HttpResult httpResult) {
                showErrorMsg(httpResult.getRest().getResultMsg());
            }
        });
    }

    private void modifyPhoneWithOldPhone(final String inputPhoneNumber, String smsCodeValue, String smsCode) {
        // The constructor takes the new number, then the old number's code from the previous
        // screen, then the code just typed for the new number.
        RequestUsePhoneModify requestUsedPhoneModify = new RequestUsePhoneModify(inputPhoneNumber, smsCodeValue, smsCode);
        BRHRequest.getInstance().getBrhApi().useOldPhonemodifty(requestUsedPhoneModify).enqueue(new HttpCallBack(this) {
            @Override
            public void onSuccess(Object response) {
                HttpResult httpResult = (HttpResult) response;
                handleSuccess(httpResult);
            }

            private void handleSuccess(HttpResult httpResult) {
                showSuccessDialog();
                saveEncryptedPhone(inputPhoneNumber);
                AppSettings.getInstance().setLoginPhone(inputPhoneNumber);
                AppSettings.getInstance().updateBorrowDialogFlag(inputPhoneNumber);
            }

            @Override
            public void onOtherState(Object errResult) {
                handleOtherState((HttpResult) errResult);
            }

            private void handleOtherState(HttpResult httpResult) {
                showErrorMsg(httpResult.getRest().getResultMsg());
            }
        });
    }

    /**
     * Reads the value SavedPasswordUtils holds for the current user id, encrypts it with
     * AESEncryptor.GESTURE_KEY, and stores the result under the new phone number with the flag
     * "true". If encryption returns an empty result, nothing is saved.
     */
    private void saveEncryptedPhone(String phoneNumber) {
        String userId = AppSettings.getInstance().getUserId();
        String securityKey = SavedPasswordUtils.getSavedPassword(SetNewPhoneNumberActivity.this, userId);
        String encryptedPassword = AESEncryptor.encrypt(AESEncryptor.GESTURE_KEY, securityKey);
        if (StringUtils.isNotEmpty(encryptedPassword)) {
            SavedPasswordUtils.savePassword(context, phoneNumber, encryptedPassword, "true");
        }
    }

    private void showSuccessDialog() {
        // The dialog is built and shown only on the first call; later calls do nothing while the
        // field is set, so a second success cannot stack another dialog.
        if (successDialog == null) {
            successDialog = PromptDialog.build(context);
            successDialog.setTitleText(getResources().getString(R.string.set_new_phone_number_success));
            successDialog.setNegativeButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh bundle is used so earlier arguments are not passed to MainActivity;
                    // both buttons act the same, with "position" = 2.
                    extras = new Bundle();
                    extras.putInt("position", 2);
                    openActivity(MainActivity.class, extras, true);
                    successDialog.dismiss();
                }
            });
            successDialog.setPositiveButton(getResources().getString(R.string.finish), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    extras = new Bundle();
                    extras.putInt("position", 2);
                    openActivity(MainActivity.class, extras, true);
                    successDialog.dismiss();
                }
            });
            successDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity's
        // window.
        if (successDialog != null) {
            successDialog.dismiss();
            successDialog = null;
        }
        // Cancelled so that no tick or finish callback runs against this destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
