/*
 * Shows the masked current reserved phone and takes a new 11-digit number. After local checks it
 * asks the server for a change request and opens a web page that posts the returned body to the
 * returned URL. The reserved phone and account type come from intent extras, and if either is
 * empty a toast is shown and finish is called. Request code 23 links the web page's RESULT_OK back
 * to closing this screen.
 */
package com.soltenex.p2p.activity.bankDepository;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestXiamenChangeBankCardPhone;
import com.soltenex.p2p.http.resultmodle.ResultXiaMenData;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.MyEditText;
import com.soltenex.p2p.view.TitleBarView;

public class ChangeReservePhoneActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.changePhone_oldPhone)
    MyEditText oldPhone;
    @BindView(R.id.changePhone_newPhone)
    MyEditText newEt;
    @BindView(R.id.changePhone_goNext)
    Button goNext;
    /**
     * Replaced by the intent extra in readIntentExtras, and compared unmasked against the new
     * number in validatePhone.
     */
    private String reservedPhone = "";
    private String newPhone;
    private String accountType;
    @Override
    public int getLayoutId() {
        return R.layout.activity_change_reserve_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initView();

    }

    private void readIntentExtras() {
        // The key, including its leading space, must match exactly the key the caller used.
        reservedPhone = getIntent().getStringExtra(" ReservedPhoneNumber");
        accountType = getIntent().getStringExtra("account_type");
        // Calling finish only schedules the close, so onCreate still goes on to initView after
        // this toast.
        if (StringUtils.isEmpty(reservedPhone) || StringUtils.isEmpty(accountType)) {
            ToastUtils.showAppCentered("预留手机号为空");
            finish();
        }
    }

    private void initView() {
        titleBar.setTitle("更新预留手机号");
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        newEt.setMaxLength(11);
        newEt.setInputType(InputType.TYPE_CLASS_NUMBER);


        // The field shows only the masked form and is locked, while the full number stays in
        // reservedPhone for comparison.
        String s = StringUtils.maskMobile(reservedPhone);

        oldPhone.setText(s);
        oldPhone.setEditable(false);


    }

    @OnClick(R.id.changePhone_goNext)
    public void onViewClicked() {
        // The field is stored so submitNewPhone can read it after validation passes.
        newPhone = newEt.getText().toString();
        if (validatePhone(newPhone)) {

            submitNewPhone();
        }
    }

    /**
     * 提交手机号
     */
    private void submitNewPhone() {

        showLoading();
        RequestXiamenChangeBankCardPhone requestXiamenChangeBankCardPhone = new RequestXiamenChangeBankCardPhone(accountType, newPhone);
        BRHRequest.getInstance().getBrhApi().xiamenChangeBindBankPhone(requestXiamenChangeBankCardPhone).enqueue(new HttpCallBack(this) {
            @Override
            public void onSuccess(Object data) {
                openPostPage((HttpResult) data);
            }

            // A null response or null data ends here quietly, with no page opened.
            public void openPostPage(HttpResult<ResultXiaMenData> data) {
                if (data == null || data.getData() == null) {
                    return;
                }
                // It is qualified with the outer this because this helper has the same name, and
                // an unqualified call would call itself.
                ChangeReservePhoneActivity.this.openPostPage(data);

            }
        });

    }

    private void openPostPage(HttpResult<ResultXiaMenData> data) {
        ResultXiaMenData result = data.getData();
        String reqUrl = result.getReqUrl();
        String requestBody = result.getRequestBody();
        // Both the URL and the body are required; if either is empty, nothing opens.
        if (!StringUtils.isNotEmpty(reqUrl) || !StringUtils.isNotEmpty(requestBody)) {
            return;
        }
        XiaMenPostUrlDataCarrier carrier = new XiaMenPostUrlDataCarrier()
                .setTitle(accountType)
                .setUrl(reqUrl)
                .setPostData(requestBody.getBytes())
                .setBizType("changeMobile")
                .withDefaults();

        bundle = new Bundle();
        // These extras carry the post target and the tag the web screen gets under these keys.
        bundle.putString("js_interface_tag", "depositBankResult");
        bundle.putParcelable("post_data", carrier);
        openActivityForResult(HtmlInviteActivity.class, null, bundle, 23);
    }

    public boolean validatePhone(String newPhone) {
        if (StringUtils.isEmpty(newPhone)) {
            ToastUtils.showCentered(this, getResources().getString(R.string.input_new_phone));
            return false;
        } else if (newPhone.length() != 11 || !StringUtils.isMobileStart(newPhone)) {
            ToastUtils.showCentered(this, getResources().getString(R.string.ERROR_PHONE_ILLEGAL));
            return false;
        }
        if (reservedPhone.equals(newPhone)) {
            ToastUtils.showCentered(this, getResources().getString(R.string.ERROR_PHONE_SAME));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 23 closes the screen; a cancelled page leaves it open to
        // try again.
        if (resultCode == RESULT_OK && requestCode == 23) {
            finish();
        }
    }

}
