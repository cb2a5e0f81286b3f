/*
 * Unbinds a bank card after SMS verification. start packs the account type, card text, phone
 * number and originating page into extras, and initView shows the card text and a masked phone
 * number. The get-code tap requires a non-empty card field, requests an unbind SMS for the phone
 * number from the extras, and on success disables the button for a 120-second countdown. The
 * unbind tap requires both the card field and the code. On success it either reopens card binding,
 * returns a result, or just shows a message, depending on formPage. onDestroy cancels any running
 * countdown.
 */
package com.soltenex.p2p.activity.bankDepository;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.soltenex.p2p.http.requestmodle.RequestModifyPhoneSms;
import com.soltenex.p2p.http.requestmodle.RequestUnBindCard;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.view.TitleBarView;

public class UntiedBankActivity extends BaseActivity {
    String accountType;
    String bankNo ;
    String phone;
    /**
     * Picks what happens after a successful unbind: "Recharge" opens card binding, "BankPage"
     * returns a result, and any other value only shows the success message.
     */
    String formPage;

    @BindView(R.id.title_bar)
    TitleBarView titleBarView;
    @BindView(R.id.untied_bank_id)
    EditText bankId;
    @BindView(R.id.untied_bank_text)
    TextView bankHint;
    @BindView(R.id.untied_bank_phone)
    TextView bankPhone;
    @BindView(R.id.untied_bank_smsCode_edit)
    EditText bankEditSms;
    @BindView(R.id.untied_button)
    Button untied;
    @BindView(R.id.untied_bank_smsCode_getCode)
    TextView getCode;

    /**
     * Holds at most one countdown; a new SMS request cancels the previous one before starting
     * another.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        titleBarView.setTitle("解绑银行卡");
        titleBarView.SetBackBtnVisiable(View.VISIBLE);
        titleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent dataAccountType=getIntent();
        accountType=dataAccountType.getStringExtra("account_type");
        formPage=dataAccountType.getStringExtra("formPage");
        bankNo=dataAccountType.getStringExtra("bankNo");
        phone=dataAccountType.getStringExtra("phone");
        // The bankNo extra fills the confirmation text, while the number sent to the server is
        // whatever is typed into bankId.
        bankHint.setText(getString(R.string.please_confirm_info_to_unBindCard,bankNo));
        bankPhone.setText(StringUtils.maskMobile(phone));
    }

    @OnClick({R.id.untied_bank_smsCode_getCode,R.id.untied_button})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.untied_bank_smsCode_getCode:
                // Only checks that a card number was typed; the SMS request itself carries only
                // the phone number from the intent.
                String bUntiedBankID=bankId.getText().toString().trim();
                if (StringUtils.isEmpty(bUntiedBankID)){
                    ToastUtils.showAppCentered("请输入银行卡号");
                }else {sendSmsCode();}
                break;
            case R.id.untied_button:
                String uUntiedBankID=bankId.getText().toString().trim();
                if (StringUtils.isEmpty(uUntiedBankID)){
                    ToastUtils.showAppCentered("请输入银行卡号");
                }else {
                    String bankEditSmsID=bankEditSms.getText().toString().trim();
                    if (StringUtils.isEmpty(bankEditSmsID)){
                        ToastUtils.showAppCentered("请输入短信验证码");
                    }else {
                        // Sends the typed card number and code together with the type and phone
                        // number from the intent, not from any editable field.
                        unbindCard(accountType,uUntiedBankID,phone,bankEditSmsID);
                    }
                }
                break;
        }
    }
    /**
     * Callers must pass formPage as "Recharge" or "BankPage" for the screen to navigate away after
     * success.
     */
    public static void start(Context context, String type, String bankNo,String phone,String formPage) {
        Intent intent = new Intent(context, UntiedBankActivity.class);
        intent.putExtra("account_type", type);
        intent.putExtra("bankNo", bankNo);
        intent.putExtra("phone", phone);
        intent.putExtra("formPage", formPage);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_untied_bank;
    }

    /**
     * 解绑银行卡
     */
    private void unbindCard(String accountType, String untiedBankID, String phone, String bankEditSmsID) {
        showLoading();
        BRHRequest.getInstance().getBrhApi().deleteBindCardVerif(new RequestUnBindCard(accountType,untiedBankID,phone,bankEditSmsID)).enqueue(new HttpCallBack(this) {
            @Override
            public void onOtherState(Object o) {
                HttpResult<Object> result = (HttpResult<Object>) o;
                handleOtherResult(result);
            }

            @Override
            public void onSuccess(Object o) {
                HttpResult<Object> result = (HttpResult<Object>) o;
                handleResult(result);
            }

            public void handleResult(HttpResult result) {
                // The success text is shown through showErrorMsg, the same call used for server
                // errors.
                showErrorMsg(getResources().getString(R.string.unBindCardSuccess));
                if ("Recharge".equals(formPage)){
                    Intent intent = new Intent(UntiedBankActivity.this, LenderBindBankCardActivity.class);
                    // The next screen gets the lower-case "recharge", unlike the "Recharge"
                    // matched here.
                    intent.putExtra("formPage", "recharge");
                    intent.putExtra("account_type", accountType);
                    startActivity(intent);
                    finish();
                }else if ("BankPage".equals(formPage)){
                    Intent intent=new Intent();
                    // The caller started this screen for a result and reads the account type back
                    // under "type".
                    intent.putExtra("type",accountType);
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }

            public void handleOtherResult(HttpResult result) {
                super.onOtherState(result);
                if (result.getRest() != null) {
                    showErrorMsg(result.getRest().getResultMsg());
                }
            }
        });
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        showLoading();
        BRHRequest.getInstance().getBrhApi().getUnBindCardSms(new RequestModifyPhoneSms(phone, "SMS_JBYHK")).enqueue(new HttpCallBack(this) {

            @Override
            public void onOtherState(Object o) {
                HttpResult<Object> result = (HttpResult<Object>) o;
                handleOtherResult(result);
            }

            @Override
            public void onSuccess(Object o) {
                HttpResult<Object> result = (HttpResult<Object>) o;
                handleResult(result);
            }

            public void handleResult(HttpResult result) {
                ToastUtils.showAppResourceCentered(R.string.SMS_TOS);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Runs 120000 ms with a tick every 1000 ms; integer division shows whole seconds
                // left, for example 119500 ms shows "119". getCode is checked for null before each
                // update.
                countDownTimer = new CountDownTimer(120000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        if (getCode!= null) {
                            getCode.setEnabled(false);
                            getCode.setText(String.format(getResources().getString(R.string.BTN_SMS_CODE_UNENABLE), String.valueOf(millisUntilFinished / 1000)));
                        }
                    }

                    // Re-enables the button and restores its label so another code can be
                    // requested.
                    public void onFinish() {
                        if (getCode != null) {
                            getCode.setEnabled(true);
                            getCode.setText(getResources().getString(R.string.BTN_SMS_CODE));
                        }
                    }
                };
                countDownTimer.start();
            }

            public void handleOtherResult(HttpResult result) {
                super.onOtherState(result);
                // A null result or a missing rest block shows nothing.
                if (result != null && result.getRest() != null) {
                    ToastUtils.showAppCentered(result.getRest().getResultMsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops tick and finish callbacks from touching the views after the
        // activity is destroyed.
        if (countDownTimer!= null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
