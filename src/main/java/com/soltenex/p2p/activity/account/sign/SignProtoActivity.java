/*
 * Lets the user review the protocols for one loan application and then sign it online. The applyNo
 * and product name arrive in the intent extras. Each resume loads the protocol list for that
 * applyNo into a ListView whose footer holds an agreement checkbox, an error line and the sign
 * button. Tapping a protocol opens its web page. Signing requires the checkbox. The sign
 * response's trusteeShipFlag then picks the next screen: an HTML page that posts the
 * server-supplied body to its URL, or a plain success result page.
 */
package com.soltenex.p2p.activity.account.sign;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.common.ResultSuccessActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestSignOnline;
import com.soltenex.p2p.http.resultmodle.ResultSignPro;
import com.soltenex.p2p.http.resultmodle.ResultXiaMenData;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.view.TitleBarView;

public class SignProtoActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.rl_has_data)
    RelativeLayout rl_has_data;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindString(R.string.title_account_sign)
    String titleAccount;
    private SignProtoAdapter adapter;
    private String applyNo;
    private String proName;
    CheckBox cbProtocol;
    TextView tvError;
    /**
     * These three footer views are found manually in initViews, not bound by ButterKnife.
     */
    Button btnSign;
    private CountDownTimer countDownTimer;
    private String verifyCode;
    /**
     * Set from both the protocol-list response and the sign response. The latter decides the
     * post-sign screen.
     */
    boolean trusteeShipFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_online;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitleBar also reads the extras and builds the list, so applyNo is set before
        // onResume loads protocols.
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar.setTitle(titleAccount);
        titleBar.SetBackBtnVisiable(0);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignProtoActivity.this.finish();
            }
        });

        readIntentArgs();
        initViews();
    }

    /**
     * 读取传递过来的参数
     */
    private void readIntentArgs() {
        extras = this.getIntent().getExtras();
        // Without extras, applyNo and proName stay null, and the null applyNo is sent to the
        // protocol request.
        if (extras == null) {
            return;
        }
        applyNo = extras.getString("SIGN_APPLYNO");
        proName = extras.getString("SIGN_PRO_NAME");
    }

    private void initViews() {

        tv_name.setText(proName);

        adapter = new SignProtoAdapter(this);

        //add bottom view
        View bottomView = getLayoutInflater().inflate(R.layout.activity_sign_online_bottom, null);
        // The footer is added before setAdapter, which ListView required on versions before API
        // 19.
        listview.addFooterView(bottomView);

        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer's position equals the adapter's count. For example, with 3 protocols
                // the footer sits at position 3, and 3 >= 3 returns, so footer taps open nothing.
                if (position >= adapter.getCount()) {
                    return;
                }

                ResultSignPro.SingProInfo item = (ResultSignPro.SingProInfo) adapter.getItem(position);
                extras = new Bundle();
                extras.putString("title", item.displayName);
                extras.putString("web_url", item.H5Url);
                openActivity(HtmlProtocolActivity.class, extras, false);
            }
        });
        // Looked up in the inflated footer, not the activity layout.
        cbProtocol = (CheckBox) bottomView.findViewById(R.id.check_protocal);
        tvError = (TextView) bottomView.findViewById(R.id.tv_error);
        btnSign = (Button) bottomView.findViewById(R.id.btn_sign);

        btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSign();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after every return, including coming back from a protocol page or the signing
        // web page.
        reload();
    }

    private void reload() {
        loadProtocols();
    }

    private void loadProtocols() {
        showLoading();

        final String emptyHint = getResources().getString(R.string.RESULT_NO_Record);
        BRHRequest.getInstance().getBrhApi().requestSignProto(applyNo).enqueue(
                new HttpCallBack(this, emptyHint) {

                    @Override
                    public void onSuccess(Object result) {
                        handleProtocols((HttpResult<ResultSignPro>) result);
                    }

                    public void handleProtocols(HttpResult<ResultSignPro> result) {
                        // The has-data layout is shown on any success, even with an empty list. An
                        // empty list only raises a toast and keeps the adapter's previous items.
                        rl_no_data.setVisibility(View.GONE);
                        rl_has_data.setVisibility(View.VISIBLE);
                        if (result.getData() != null) {
                            trusteeShipFlag = result.getData().isTrusteeShipFlag();
                            if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                adapter.setItems(result.getData().list);
                            } else {
                                ToastUtils.showAppCentered(emptyHint);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String title, String message) {
                        super.onFailure(title, message);
                        // A failed or unreachable request swaps to the no-data layout.
                        rl_no_data.setVisibility(View.VISIBLE);
                        rl_has_data.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNetError(int httpCode, String errCode) {
                        super.onNetError(httpCode, errCode);
                        rl_no_data.setVisibility(View.VISIBLE);
                        rl_has_data.setVisibility(View.GONE);
                    }
                });

    }


    /**
     * Submit sign apply
     */
    void submitSign() {
        // An unchecked box shows an error under the button and sends nothing.
        if (!cbProtocol.isChecked()) {
            tvError.setText(R.string.ERROR_CHECKBOX_NULL);
            return;
        }

        showLoading();

        // The second argument is always an empty string, and verifyCode is passed as it stands.
        RequestSignOnline request = new RequestSignOnline(applyNo, "", verifyCode);

        final String errorHint = getResources().getString(R.string.SMS_CODE_Failed);
        BRHRequest.getInstance().getBrhApi().requestSignOnline(request).enqueue(new HttpCallBack(this, errorHint) {
            @Override
            public void onOtherState(Object result) {
                // Other result states go to handleOtherState, which also runs the base handling.
                handleOtherState((HttpResult) result);
            }

            @Override
            public void onSuccess(Object result) {
                handleSignOnline((HttpResult<ResultXiaMenData>) result);
            }

            public void handleSignOnline(HttpResult<ResultXiaMenData> result) {
                if (result != null && result.getData() != null) {

                    ResultXiaMenData data = result.getData();

                    /**
                     * 先判断是否存管
                     */
                    trusteeShipFlag = data.isTrusteeShipFlag();
                    // true: a depositary flow that continues in a web page. false: signing is
                    // already complete.
                    if (trusteeShipFlag) {
                        /**
                         * 存管
                         */

                        /**
                         * Only open the html page once we have both the url and the data to post to it
                         */
                        if (StringUtils.isNotEmpty(data.getReqUrl()) && StringUtils.isNotEmpty(data.getRequestBody())) {
                            String postData = data.getRequestBody();
                            String postUrl = data.getReqUrl();
                            extras = new Bundle();
                            // The web activity reads this tag along with the parcelled carrier
                            // below.
                            extras.putString("js_interface_tag", "depositBankResult");
                            // The request body is turned into bytes with the platform default
                            // charset, which is UTF-8 on Android, so the web page can POST it to
                            // postUrl.
                            XiaMenPostUrlDataCarrier urlDataCarrier = new XiaMenPostUrlDataCarrier()
                                    .setTitle("01")
                                    .setUrl(postUrl)
                                    .setPostData(postData.getBytes())
                                    .setBizType("bizCheckConfirm")
                                    .withDefaults();
                            extras.putParcelable("post_data", urlDataCarrier);
                            // If the URL or the body is empty, nothing opens and no message is
                            // shown.
                            openActivity(HtmlInviteActivity.class, extras, false);
                        }
                    } else {

                        /**
                         * 非存管
                         */
                        extras = new Bundle();
                        // The success screen gets its title, description, button label and a
                        // tomain value of "Account" through the extras.
                        extras.putString("title", getResources().getString(R.string.sign_online));
                        extras.putString("tv_msg_des", getResources().getString(R.string.sign_result_des));
                        extras.putString("btn_des", getResources().getString(R.string.goback_mycount));
                        extras.putString("tomain", "Account");
                        openActivity(ResultSuccessActivity.class, extras, true);
                    }
                }
            }

            @Override
            public void onFailure(String title, String message) {
                super.onFailure(title, message);
                // The server's failure message is shown under the sign button.
                tvError.setText(message);
            }

            public void handleOtherState(HttpResult result) {
                // Inside the anonymous callback, super refers to HttpCallBack, so the base
                // onOtherState runs before any rest message is shown.
                super.onOtherState(result);
                if (result.getRest() != null) {
                    showErrorMsg(result.getRest().getResultMsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer only if one was created, and drops the reference.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
