/*
 * Lets the user open transfer recharge for an account. start() puts the account type, recharge
 * channel, bank number and bank name into the Intent, and initData reads them back and sets the
 * title. Every onResume re-enables the open button and queries the transfer-recharge state,
 * storing openFlag and acctRole from the response. A click on the open button either shows an
 * explanatory dialog (openFlag "00") or disables the button and sends the open request. A response
 * with both a URL and a request body launches HtmlInviteActivity with request code 32, and an OK
 * result for that code finishes this screen.
 */
package com.soltenex.p2p.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestOpenTransfer;
import com.soltenex.p2p.http.requestmodle.RequestTransferRecharge;
import com.soltenex.p2p.http.resultmodle.ResultTransferRecharge;
import com.soltenex.p2p.http.resultmodle.ResultXiaMenData;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.event.EventBusHelper;
import com.soltenex.p2p.utils.event.entity.KeyValue;
import com.soltenex.p2p.view.TitleBarView;
import com.soltenex.p2p.view.dialog.TransferRechargeDialog;

/**
 * @Describe: 开通转账充值Activity
 */

public class OpenTransferRechargeActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView bar;
    @BindView(R.id.open_transfer_button)
    Button openButton;
    @BindView(R.id.transfer_two)
    TextView lookExample;

    @BindView(R.id.transfer_one)
    TextView nonactivated;

    @BindView(R.id.open_transfer_question)
    TextView question;

    /**
     * Comes from the "account_type" extra and is sent in both requests and as the web carrier's
     * title; "02" selects the lending-account title and any other value, including null, the
     * borrowing-account title.
     */
    String accountType;

    String rechargeChannel;
    String bankNo;
    String bankName;
    /**
     * Created on the first "00" click, then reused for later clicks, and dismissed and cleared in
     * onDestroy.
     */
    private TransferRechargeDialog transferDialog;
    /**
     * Written only by the queryRecharge response, so it is null until the first response arrives;
     * a click before then goes straight to the open request.
     */
    private String openFlag;
    /**
     * Chooses the role word filled twice into bind_card_failed; a value outside "01" to "04"
     * leaves the dialog title as it was.
     */
    private String acctRole;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_transfer_recharge;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        // Each extra key read here must match the one written by start().
        Intent intent=getIntent();
        accountType = intent.getStringExtra("account_type");
        if ("02".equals(accountType)){
            bar.setTitle("出借账户-转账充值");
        }else{
            bar.setTitle("借款账户-转账充值");
        }
        bar.SetBackBtnVisiable(View.VISIBLE);
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rechargeChannel = getIntent().getStringExtra("rechargeChannel");
        bankNo = getIntent().getStringExtra("bankNo");
        bankName = getIntent().getStringExtra("bankName");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The success path of callOpenTransfer leaves the button disabled while the web page is
        // open, so returning without an OK result relies on this line to allow another try.
        openButton.setEnabled(true);
        // Re-queried on every resume so openFlag and acctRole reflect changes made while another
        // screen was on top.
        queryRecharge(bankNo);
    }

    /**
     * Launches this screen; the extra keys here are the ones initData reads.
     */
    public static void start(Context context, String accountType, String rechargeChannel,String bankNo,String bankName) {
        Intent intent = new Intent(context, OpenTransferRechargeActivity.class);
        intent.putExtra("account_type",accountType);
        intent.putExtra("rechargeChannel", rechargeChannel);
        intent.putExtra("bankNo",bankNo);
        intent.putExtra("bankName",bankName);
        context.startActivity(intent);
    }

    /**
     * 银行卡开通转账充值
     */
    private void callOpenTransfer() {
        // The button was disabled by onClick before this call; the branches below decide whether
        // it is enabled again.
        RequestOpenTransfer requestOpenTransfer = new RequestOpenTransfer(accountType);
        BRHRequest.getInstance().getBrhApi().openTransfer(requestOpenTransfer).enqueue(new HttpCallBack(this) {
            @Override
            public void onOtherState(Object o) {
                handleOtherResult((HttpResult<ResultXiaMenData>) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((HttpResult<ResultXiaMenData>) o);
            }

            public void handleSuccess(HttpResult<ResultXiaMenData> result) {
                // With no usable payload, re-enabling the button lets the user retry.
                if (result == null || result.getData() == null) {
                    openButton.setEnabled(true);
                } else {
                    ResultXiaMenData xiaMenData = result.getData();
                    // Both the URL and the body are needed to build the POST for the web page; if
                    // either is empty the button is re-enabled and nothing is launched.
                    if (StringUtils.isNotEmpty(xiaMenData.getReqUrl())
                            && StringUtils.isNotEmpty(xiaMenData.getRequestBody())) {

                        String postData = xiaMenData.getRequestBody();
                        String url = xiaMenData.getReqUrl();
                        extras = new Bundle();
                        extras.putString("js_interface_tag", "depositBankResult");
                        // The body is stored as bytes from String.getBytes(), so the platform
                        // default charset is used.
                        XiaMenPostUrlDataCarrier carrier = new XiaMenPostUrlDataCarrier()
                        .setTitle(accountType)
                        .setUrl(url)
                                .setPostData(postData.getBytes())
                                .setBizType("transferRecharge")
                                .withDefaults();


                        extras.putParcelable("post_data", carrier);

                        //发送到厦门银行充值的充值银行
                        EventBusHelper.postSticky(new KeyValue(bankNo,bankName));
                        // Request code 32 is the only one onActivityResult acts on; the button
                        // stays disabled until onResume.
                        openActivityForResult(HtmlInviteActivity.class, null, extras, 32);
                    } else {
                        openButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void unSuccessState() {
                super.unSuccessState();
                // Runs after the base handling so a failed request does not leave the button
                // disabled.
                openButton.setEnabled(true);
            }

            // The error message is shown only when the response carries data; this path does not
            // re-enable the button itself.
            public void handleOtherResult(HttpResult<ResultXiaMenData> result) {
                super.onOtherState(result);
                if (result != null && result.getData() != null) {
                    showErrorMsg(result.getRest().getResultMsg());
                }
            }
        });
    }

    @OnClick({R.id.open_transfer_button, R.id.transfer_two,R.id.open_transfer_question})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.open_transfer_question:
                extras = new Bundle();
                extras.putString("web_url", StringUtils.buildUrl("page/jsp/static/app/recharge_dsc.html"));
                openActivity(HtmlProtocolActivity.class, extras, false);
                break;
            case R.id.open_transfer_button:
                // With openFlag "00" a dialog is shown and the method returns without sending a
                // request or disabling the button.
                if("00".equals(openFlag)){
                    if(transferDialog==null){
                        transferDialog = TransferRechargeDialog.create(context);
                    }
                    if ("01".equals(acctRole)){
                        transferDialog.setTitleText(getString(R.string.bind_card_failed,"借款","借款"));
                    }else if ("02".equals(acctRole)){
                        transferDialog.setTitleText(getString(R.string.bind_card_failed,"出借","出借"));
                    }else if ("03".equals(acctRole)){
                        transferDialog.setTitleText(getString(R.string.bind_card_failed,"代偿","代偿"));
                    }else if ("04".equals(acctRole)){
                        transferDialog.setTitleText(getString(R.string.bind_card_failed,"分润","分润"));

                    }
                    // Both the OK button and the cancel listener only dismiss, so the dialog can
                    // be shown again on the next click.
                    transferDialog.setOkButton("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            transferDialog.dismiss();
                        }
                    });
                    transferDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            transferDialog.dismiss();
                        }
                    });
                    transferDialog.show();
                    return;
                }
                // Disabling before the call means a second click while the request is pending
                // finds the button disabled and sends nothing.
                if (openButton.isEnabled()) {
                    openButton.setEnabled(false);
                    callOpenTransfer();
                }
                break;
            case R.id.transfer_two:
                extras = new Bundle();
                extras.putString("web_url", StringUtils.buildUrl("page/jsp/static/app/recharge_pic.html"));
                openActivity(HtmlProtocolActivity.class, extras, false);
                break;
        }
    }

    /**
     * 查询转账充值
     */
    private void queryRecharge(String bandNo) {
        // The parameter, not the bankNo field, is what is sent; onResume passes the field.
        RequestTransferRecharge requestTransferRecharge = new RequestTransferRecharge(accountType,bandNo);
        BRHRequest.getInstance().getBrhApi().queryTransferRecharge(requestTransferRecharge).enqueue(new HttpCallBack(this) {
            @Override
            public void onOtherState(Object o) {
                handleOtherResult((HttpResult<ResultTransferRecharge>) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((HttpResult<ResultTransferRecharge>) o);
            }

            public void handleSuccess(HttpResult<ResultTransferRecharge> result) {
                // A null result or null data keeps the previous openFlag and acctRole.
                if (result != null && result.getData() != null) {
                    openFlag = result.getData().getOpenFlag();
                    acctRole = result.getData().getAcctRole();
                }
            }

            public void handleOtherResult(HttpResult<ResultTransferRecharge> result) {
                super.onOtherState(result);
                // Non-success responses still update the flags when they carry data, so the next
                // click can take the dialog branch.
                if (result != null && result.getData() != null) {
                    openFlag = result.getData().getOpenFlag();
                    acctRole = result.getData().getAcctRole();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the web page started with code 32 closes this screen; any other
        // result leaves it open.
        if (resultCode==RESULT_OK && requestCode==32){
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if(transferDialog!=null){
            transferDialog.dismiss();
            transferDialog = null;
        }

    }
}
