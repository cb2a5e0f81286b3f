/*
 * Lets the user set up automatic tendering: a total lending amount, a starting rate, project
 * terms, guarantee types, repayment methods and a service period. On creation it wires the input
 * widgets and then asks the server for the option lists. When they arrive, every term, guarantee
 * and repayment option is marked as chosen, and the spinner is filled with the service periods.
 * The three grouped rows open ChooseSubjectLimitActivity, and onActivityResult replaces the
 * matching chosen list and its label. The submit button validates the inputs and then checks
 * tender authorization. If authorized, it posts the chosen item numbers joined by commas; if not,
 * it asks the server for an authorization request and opens it in a web page.
 */
package com.soltenex.p2p.activity.account.autotender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestAuthInvest;
import com.soltenex.p2p.http.resultmodle.AutoTenderOptions;
import com.soltenex.p2p.http.resultmodle.HasTenderAuth;
import com.soltenex.p2p.http.resultmodle.PostAutoTender;
import com.soltenex.p2p.http.resultmodle.ResultXiaMenData;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.MathUtil;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;
import com.soltenex.p2p.view.DecimalInputFilter;

import java.util.ArrayList;
import java.util.List;

// 自动投标设置的页面
public class SetAutoTenderActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBarView;
    @BindView(R.id.setAutoTender_totalMoney_value)
    EditText totalMoneyEdit; // 总的人名币金额
    @BindView(R.id.setAutoTender_startingRate_text)
    TextView beginRateText; // 起始利率文本显示框
    @BindView(R.id.setAutoTender_startingRate_value)
    EditText beginRate; // 起始利率的文本框
    @BindView(R.id.subject_deadline_group)
    LinearLayout deadLineGroup; // 项目期限的按钮点击
    @BindView(R.id.subject_deadline_value)
    TextView deadLine; // 项目的期限
    @BindView(R.id.setAutoTender_guaranteeGroup)
    LinearLayout guaranteeGroup; // 担保方式的布局
    @BindView(R.id.setAutoTender_guaranteeMethod_value)
    TextView guaranteeMethod; // 担保方式
    @BindView(R.id.setAutoTender_repaymentGroup)
    LinearLayout repaymentGroup; // 还款的方式布局
    @BindView(R.id.setAutoTender_repayment_value)
    TextView repayment; // 还款方式
    @BindView(R.id.setAutoTender_servicePeriod_spinner)
    Spinner spinner; // 可协议服务期的下拉框
    @BindView(R.id.setAutoTender_addRate)
    ImageView addImg;
    @BindView(R.id.setAutoTender_subRate)
    ImageView subImg;
    @BindView(R.id.setAutoTender_checkbox)
    CheckBox checkedBox; // 是否阅读并同意该协议的复选框
    @BindView(R.id.setAutoTender_protocol)
    TextView protocol;// 协议
    @BindView(R.id.setAutoTender_close)
    Button close; // 提交设置按钮
    /**
     * Kept in step with totalMoneyEdit by its TextWatcher. It stays null until the first edit, and
     * it is the value passed into PostAutoTender on submit.
     */
    String totalMoney; //总人名币金额
    /**
     * Starts at "5.0" and is overwritten by the beginRate watcher after each edit. The submit
     * checks and PostAutoTender read this field, not the edit text.
     */
    String startRate = "5.0"; //起始利率
    /**
     * These three lists are filled with every option when the options load, so by default every
     * item number is submitted. A chooser result replaces the whole list.
     */
    private ArrayList<AutoTenderOptions.AutoTenderOptionsItem> deadLineChosen; // 期限的选项
    private ArrayList<AutoTenderOptions.AutoTenderOptionsItem> guaranteeChosen; // 担保条件的选项
    private ArrayList<AutoTenderOptions.AutoTenderOptionsItem> repaymentChosen; // 还款方式的选项
    /**
     * Set to the first non-null service period once options load and updated on each spinner
     * selection. It stays null if the server sends no usable period.
     */
    String selectedItemNo;//可协议服务期的选中的value值

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_auto_tender;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadAutoSetOptions is asynchronous, so the spinner and option lists stay empty until its
        // callback runs. Until then the three grouped rows do nothing when tapped.
        initViews();  // 初始化视图
        loadAutoSetOptions(); // 加载自动投标的选择选项
    }

    private void initViews() {
        titleBarView.setTitle("自动投标");
        titleBarView.SetBackBtnVisiable(View.VISIBLE);
        titleBarView.setBackTitle("");
        titleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // 结束此Activity
            }
        });
        titleBarView.setRightBtnVisiable(View.VISIBLE);
        titleBarView.setRightRes(R.drawable.icon_rule);
        titleBarView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules button and the protocol link both open HtmlProtocolActivity with a
                // title and a local_url key; only the number and the title differ.
                extras = new Bundle();
                extras.putInt("local_url", 28);
                extras.putString("title", "自动投标说明");
                openActivity(HtmlProtocolActivity.class, extras, false);

            }
        });
        totalMoneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                totalMoney = s.toString().trim();
            }
        });
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step is done with MathUtil string arithmetic on the field text. A rate that
                // isGreaterThan reports above 100 is left unchanged.
                String rate = beginRate.getText().toString();
                if (MathUtil.isGreaterThan(rate, "100")) { // 如果大于100
                    return;
                }
                String newRate = MathUtil.addStrings(rate, "0.1");
                beginRate.setText(newRate);
                beginRate.setSelection(beginRate.getText().length()); // 光标移到末尾

            }
        });
        subImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rate = beginRate.getText().toString();
                if (!MathUtil.isGreaterThan(rate, "0")) { // 如果小于等于0的话，直接返回
                    return;
                }
                // setText goes through the DecimalInputFilter and fires the watcher, so startRate
                // follows each +/- tap.
                String newRate = MathUtil.subtractStrings(rate, "0.1");
                beginRate.setText(newRate);
                beginRate.setSelection(beginRate.getText().length()); // 光标移到末尾

            }
        });
        SpannableString spanString = new SpannableString("%起");

        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF6A59"));

        // The span covers index 0 to 1, so only the "%" character is coloured and "起" keeps the
        // default text colour.
        spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        beginRateText.setText(spanString);
        beginRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beginRate.setSelection(beginRate.getText().length()); // 光标移到末尾
            }
        });
        beginRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                startRate = s.toString().trim();
            }
        });
        // TextView applies input filters to setText as well as to typing, so the +/- buttons and
        // the reset to "5.0" pass through this filter too.
        beginRate.setFilters(new InputFilter[]{new DecimalInputFilter()});
        beginRateText.setOnClickListener(new View.OnClickListener() { // 点击起利率标题事件的处理
            @Override
            public void onClick(View v) {
                // Tapping the rate label makes the edit focusable, focuses it, opens the soft
                // keyboard with no flags, and moves the cursor to the end. The label therefore
                // acts like a tap on the field.
                beginRate.setFocusable(true);
                beginRate.setFocusableInTouchMode(true);
                beginRate.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(beginRate, 0);
                beginRate.setSelection(beginRate.getText().length()); // 光标移到末尾

            }
        });
        totalMoneyEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                totalMoneyEdit.setSelection(totalMoneyEdit.getText().length());
            }
        });
    }

    /**
     * These hold the server's full option ranges. The click handler sends them to the chooser, and
     * onActivityResult compares the chosen count with them to decide whether to show "不限".
     */
    List<AutoTenderOptions.AutoTenderOptionsItem> guaranteeRange; //  可担保条件
    List<AutoTenderOptions.AutoTenderOptionsItem> paymentRange; // 可还款方式
    List<AutoTenderOptions.AutoTenderOptionsItem> projectTerm; // 可项目期限
    List<AutoTenderOptions.AutoTenderOptionsItem> validTerms; // 可协议服务期

    // 加载自动设置所需的选项
    private void loadAutoSetOptions() {
        BRHRequest.getInstance().getBrhApi().getAutoSetOptions().enqueue(new HttpCallBack<HttpResult<AutoTenderOptions>>(SetAutoTenderActivity.this) {
            @Override
            public void onSuccess(HttpResult<AutoTenderOptions> result) {
                // Only the success path is handled here. Any other outcome is left to
                // HttpCallBack.
                handleOptions(result);
            }

            public void handleOptions(HttpResult<AutoTenderOptions> result) {
                AutoTenderOptions options = result.getData();
                if (validTerms == null) {
                    validTerms = new ArrayList<>();
                }
                if (guaranteeRange == null) {
                    guaranteeRange = new ArrayList<>();
                }
                if (paymentRange == null) {
                    paymentRange = new ArrayList<>();
                }
                if (projectTerm == null) {
                    projectTerm = new ArrayList<>();
                }
                // From here on the three fields refer to the lists returned by the server, not to
                // the empty lists created above.
                guaranteeRange = options.getGuaranteeRange();
                paymentRange = options.getPaymentRange();
                projectTerm = options.getProjectTerm();
                // Copying every option into the chosen lists means that, before any chooser is
                // used, the submit sends all guarantee, repayment and term item numbers.
                if (guaranteeRange.size() > 0) {
                    if (guaranteeChosen == null) {
                        guaranteeChosen = new ArrayList<>();
                    }
                    for (int i = 0; i < guaranteeRange.size(); i++) {
                        guaranteeChosen.add(guaranteeRange.get(i));
                    }
                }
                if (paymentRange.size() > 0) {
                    if (repaymentChosen == null) {
                        repaymentChosen = new ArrayList<>();
                    }
                    repaymentChosen.addAll(paymentRange);
                }
                if (projectTerm.size() > 0) {
                    if (deadLineChosen == null) {
                        deadLineChosen = new ArrayList<>();
                    }
                    deadLineChosen.addAll(projectTerm);
                }
                String[] strs;
                List<String> des = new ArrayList<>();
                validTerms = options.getValidTerm();
                if (validTerms != null && validTerms.size() > 0) {
                    // Null entries are dropped, and des and shownTerms are appended in the same
                    // step. For example, a server list [A, null, B] gives two spinner names,
                    // validTerms [A, B], and selectedItemNo set to A's item number.
                    List<AutoTenderOptions.AutoTenderOptionsItem> shownTerms = new ArrayList<>();
                    for (int i = 0; i < validTerms.size(); i++) {
                        if (validTerms.get(i) != null) {
                            des.add(validTerms.get(i).getItemName());
                            shownTerms.add(validTerms.get(i));
                        }
                    }
                    validTerms = shownTerms;
                    if (validTerms.size() > 0) {
                        // The first entry is used as the default because the spinner initially
                        // shows position 0.
                        selectedItemNo = validTerms.get(0).getItemNo();
                    }

                    if (des.size() > 0) {
                        strs = new String[des.size()];
                        // spinner_center_item is used for the closed spinner and
                        // simple_spinner_dropdown_item for the open list, with names taken from
                        // the text1 view.
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(SetAutoTenderActivity.this, R.layout.spinner_center_item,
                                android.R.id.text1, des.toArray(strs));
                        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                        // 设置下拉框
                        spinner.setAdapter(adapter);
                        // 选择的内容
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The position indexes validTerms directly; validTerms holds only
                                // the non-null entries, so it lines up with the spinner entries.
                                selectedItemNo = validTerms.get(position).getItemNo();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }
            }
        });
    }

    // 把信息提交到服务器
    private void submitAutoTender() {
        String repaymentSubNos;
        String deadLineMessage = "";
        String guaranteeSub = "";
        // Each chosen list is joined by item number with commas and no spaces. Items numbered "2"
        // and "5" give "2,5", and a null or empty list gives "".
        if (repaymentChosen != null && repaymentChosen.size() > 0) {
            repaymentSubNos = "";
            for (int i = 0; i < repaymentChosen.size(); i++) {
                if (i >= 1) {
                    String subNO = "," + repaymentChosen.get(i).getItemNo();
                    repaymentSubNos += subNO;
                } else {
                    String lastNO = repaymentChosen.get(i).getItemNo();
                    repaymentSubNos += lastNO;
                }
            }
        } else {
            repaymentSubNos = "";
        }
        if (deadLineChosen != null && deadLineChosen.size() > 0) {
            for (int i = 0; i < deadLineChosen.size(); i++) {
                if (i >= 1) {
                    String subNO = "," + deadLineChosen.get(i).getItemNo();
                    deadLineMessage += subNO;
                } else {
                    String lastNO = deadLineChosen.get(i).getItemNo();
                    deadLineMessage += lastNO;
                }
            }
        }
        if (guaranteeChosen != null && guaranteeChosen.size() > 0) {
            for (int i = 0; i < guaranteeChosen.size(); i++) {
                if (i >= 1) {
                    String subNO = "," + guaranteeChosen.get(i).getItemNo();
                    guaranteeSub += subNO;
                } else {
                    String lastNO = guaranteeChosen.get(i).getItemNo();
                    guaranteeSub += lastNO;
                }
            }
        }
        // Arguments in order: amount, terms, starting rate, repayment numbers, service period
        // number, guarantee numbers.
        PostAutoTender autoTender = new PostAutoTender(totalMoney, deadLineMessage, startRate, repaymentSubNos, selectedItemNo, guaranteeSub);
        BRHRequest.getInstance().getBrhApi().setAutoInvest(autoTender).enqueue(new HttpCallBack<HttpResult>(SetAutoTenderActivity.this) {
            @Override
            public void onSuccess(HttpResult result) {
                handleSubmit(result);
            }

            // After a success toast it opens QueryAutoTenderActivity and finishes this page, so
            // Back does not return to the form.
            public void handleSubmit(HttpResult result) {
                ToastUtils.showAppCentered("设置成功");
                openActivity(QueryAutoTenderActivity.class);  // 提交了之后跳转到查询活动中
                finish();
            }
        });
    }

    @OnClick({R.id.setAutoTender_close, R.id.setAutoTender_guaranteeGroup, R.id.setAutoTender_protocol,
            R.id.setAutoTender_repaymentGroup, R.id.subject_deadline_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setAutoTender_close: // 点击关闭设置按钮
                // The amount check reads the edit text directly. The rate checks use startRate,
                // which the watcher keeps in step with beginRate.
                String totalNum = totalMoneyEdit.getText().toString().trim();
                if (StringUtils.isEmpty(totalNum)) {
                    ToastUtils.showAppCentered("请输入预约出借总金额");
                    return;
                }
                if (StringUtils.isEmpty(startRate)) {
                    ToastUtils.showAppCentered("起投利率不能为空");
                    return;
                }
                if (MathUtil.isGreaterThan(startRate, "100")) {//不能超过100后面不操作
                    // A rate above 100 is reset to "5.0", which also resets startRate through the
                    // watcher. Nothing is submitted and no message is shown, so the user must tap
                    // again.
                    beginRate.setText("5.0");
                    return;
                }
                if (!checkedBox.isChecked()) { // 如果复选框没有选中
                    ToastUtils.showAppCentered("请阅读并同意自动投标协议");
                    return;
                }
                // Submission only continues inside the authorization callback, once the server
                // confirms the account is authorized.
                checkTenderAuth(); // 查询自动投标授权
                break;
            case R.id.setAutoTender_protocol:
                extras = new Bundle();
                extras.putString("title", "自动投标服务协议");
                extras.putInt("local_url", 27);
                openActivity(HtmlProtocolActivity.class, extras, false);  // 打开协议
                break;
            case R.id.subject_deadline_group: // 选择项目期限的选项卡的布局
                if (projectTerm != null && projectTerm.size() > 0) {
                    // The request codes are 1002 for terms, 1000 for guarantees and 1001 for
                    // repayment, matched in onActivityResult. The full range and the current
                    // chosen list are passed so the chooser can show the current ticks.
                    ChooseSubjectLimitActivity.start(this, "subjectLimit", projectTerm, deadLineChosen, 1002);
                }
                break;
            case R.id.setAutoTender_guaranteeGroup: // 担保构建的布局
                if (guaranteeRange != null && guaranteeRange.size() > 0) {
                    ChooseSubjectLimitActivity.start(this, "guarantee", guaranteeRange, guaranteeChosen, 1000);
                }
                break;
            case R.id.setAutoTender_repaymentGroup: // 还款方式的布局
                if (paymentRange != null && paymentRange.size() > 0) {
                    ChooseSubjectLimitActivity.start(this, "repayment", paymentRange, repaymentChosen, 1001);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or a result without data leaves the previous chosen list and label
        // unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String str;
            switch (requestCode) {
                case 1001:
                    // The returned list replaces the chosen one. When every repayment method is
                    // chosen the label reads "不限"; otherwise it shows the names joined by commas,
                    // for example two chosen of three gives "nameA,nameB".
                    repaymentChosen = (ArrayList<AutoTenderOptions.AutoTenderOptionsItem>) data.getSerializableExtra("chooseData");
                    if (repaymentChosen.size() == paymentRange.size()) { // 如果选择还款方式的个数等于可还款方式个数
                        repayment.setText("不限");
                        return;
                    }
                    str = "";
                    for (int i = 0; i < repaymentChosen.size(); i++) {
                        if (i >= 1) {
                            String show = "," + repaymentChosen.get(i).getItemName();
                            str += show;
                        } else {
                            str += repaymentChosen.get(i).getItemName();
                        }
                    }
                    repayment.setText(str);
                    break;
                case 1002: // 项目期限
                    deadLineChosen = (ArrayList<AutoTenderOptions.AutoTenderOptionsItem>) data.getSerializableExtra("chooseData");
                    if (deadLineChosen.size() == projectTerm.size()) {
                        deadLine.setText("不限");
                        return;
                    }
                    str = "";
                    for (int i = 0; i < deadLineChosen.size(); i++) {
                        String show = deadLineChosen.get(i).getItemName();
                        // Term names are cut at their first space for display. A name "X Y" is
                        // shown as "X", and a name with no space is shown whole. The submitted
                        // item numbers are not affected.
                        if (show.contains(" ")) {
                            String NewShow = show.substring(0, show.indexOf(" "));
                            if (i >= 1) {
                                str += "," + NewShow;
                            } else {
                                str += NewShow;
                            }
                        } else {
                            if (i >= 1) {
                                str += "," + show;
                            } else {
                                str += show;
                            }
                        }
                    }
                    deadLine.setText(str);
                    break;
                case 1000: // 担保
                    guaranteeChosen = (ArrayList<AutoTenderOptions.AutoTenderOptionsItem>) data.getSerializableExtra("chooseData");
                    // Only this branch checks that the range exists before comparing counts. If it
                    // is null, the chosen list is still stored but the label is left alone.
                    if (guaranteeRange == null) {
                        return;
                    }
                    if (guaranteeChosen.size() == guaranteeRange.size()) {
                        guaranteeMethod.setText("不限");
                        return;
                    }
                    str = "";
                    for (int i = 0; i < guaranteeChosen.size(); i++) {
                        if (i >= 1) {
                            String show = "," + guaranteeChosen.get(i).getItemName();
                            str += show;
                        } else {
                            str += guaranteeChosen.get(i).getItemName();
                        }
                    }
                    guaranteeMethod.setText(str);
                    break;
            }
        }
    }

    /**
     * 查询当前用户的投资授权
     */
    private void checkTenderAuth() {
        // The loading indicator is shown before the authorization query. The string given to
        // HttpCallBack is the failure message for this request.
        showLoading();
        BRHRequest.getInstance().getBrhApi().isTenderAuth().enqueue((new HttpCallBack<HttpResult<HasTenderAuth>>(SetAutoTenderActivity.this,
                "查询授权账户失败") {
            @Override
            public void onSuccess(HttpResult<HasTenderAuth> result) {
                handleAuthResult(result);
            }

            public void handleAuthResult(HttpResult<HasTenderAuth> authResult) {
                // A null result or null data does nothing, so the form simply stays as it is.
                if (authResult != null && authResult.getData() != null) {
                    // Only the exact value "Y" counts as authorized. Any other value, including
                    // null, leads to the authorization request instead of the submit.
                    if ("Y".equals(authResult.getData().getHasTenderAuth())) {  // 已经授权
                        submitAutoTender();   // 执行自动投标提交操作
                    } else { // 没有授权
                        requestAuthInvest();
                    }
                }
            }

            @Override
            public void onOtherState(HttpResult<HasTenderAuth> result) {
                super.onOtherState(result);
                // The default handling in super runs first. This branch only adds a specific
                // message for this one result code.
                if ("2210".equals(result.getRest().getResultCode())) { // 尚未开通存管账户
                    showErrorMsg("您尚未开通存管账户");
                }
            }
        }));
    }

    private void requestAuthInvest() {

        // The request is built with "APP" as its only argument.
        RequestAuthInvest request = new RequestAuthInvest("APP");
        BRHRequest.getInstance().getBrhApi().authInvest(request).enqueue(new HttpCallBack<HttpResult<ResultXiaMenData>>(
                SetAutoTenderActivity.this) {
            @Override
            public void onSuccess(HttpResult<ResultXiaMenData> result) {
                handleInvest(result);
            }

            public void handleInvest(HttpResult<ResultXiaMenData> result) {
                // The server returns a target URL and a request body. The page is opened only when
                // the URL is not empty; with an empty URL the tap ends silently.
                String url = result.getData().getReqUrl();
                String postData = result.getData().getRequestBody();
                if (StringUtils.isNotEmpty(url)) {
                    XiaMenPostUrlDataCarrier carrier = new XiaMenPostUrlDataCarrier();
                    // The body is turned into bytes with the default charset and packed with the
                    // URL and the "tenderAuth" business type before withDefaults fills in the
                    // rest.
                    carrier.setUrl(url).setPostData(postData.getBytes()).setBizType("tenderAuth").withDefaults();
                    extras = new Bundle();
                    // The page is opened with "depositBankResult" as its JavaScript interface tag.
                    // This activity is not finished, so the user comes back to the form afterwards
                    // and must submit again.
                    extras.putString("js_interface_tag", "depositBankResult");
                    extras.putParcelable("post_data", carrier);
                    openActivity(HtmlInviteActivity.class, extras, false);
                }

            }

        });
    }
}
