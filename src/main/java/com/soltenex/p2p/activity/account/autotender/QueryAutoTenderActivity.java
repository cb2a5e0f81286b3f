/*
 * Shows the user's current auto-tender settings and lets them change the settings, close
 * auto-tendering or open its agreement. Each onResume calls queryAutoInvestInfo. Its success
 * handler stores the amounts, rate, valid term and the three lists of chosen item numbers, may
 * warn about the valid term, and fills the summary texts. Only then does it request the option
 * catalogue with getAutoSetOptions, whose handler turns the stored numbers into display names; the
 * chaining matters because showOptionTexts reads the range lists that the first response filled.
 * Closing asks for confirmation in a reusable dialog before calling closeAutoInvest, and the
 * agreement row queries the info again to get a contract number.
 */
package com.soltenex.p2p.activity.account.autotender;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.AutoTenderOptions;
import com.soltenex.p2p.http.resultmodle.ResultQueryAutoInvest;
import com.soltenex.p2p.utils.DialogUtil;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.view.TitleBarView;
import com.soltenex.p2p.view.dialog.PromptDoubleDialog;

import java.util.List;

public class QueryAutoTenderActivity extends BaseActivity {

    @BindView(R.id.queryAutoTender_bar)
    TitleBarView titleBar;
    @BindView(R.id.queryAutoTender_totalMoney_value)
    TextView totalAmount;
    @BindView(R.id.queryAutoTender_RemainingLoanable_value)
    TextView remainAmount;
    @BindView(R.id.queryAutoTender_startingRate_value)
    TextView beginRate;
    @BindView(R.id.queryAutoTender_subjectDeadline)
    TextView projectTerm;
    @BindView(R.id.queryAutoTender_repayment_value)
    TextView repaymentsMethod;
    @BindView(R.id.queryAutoTender_guaranteeMethod_value)
    TextView guaranteeMethod;
    @BindView(R.id.queryAutoTender_modify)
    Button changeSettingBtn;
    @BindView(R.id.queryAutoTender_close)
    Button closeAutoBidBtn;
    @BindView(R.id.queryAutoTender_valid_value)
    TextView validTerm;
    @BindView(R.id.queryAutoTender_protocol_layout)
    ConstraintLayout protocolLayout;

    /**
     * These fields are filled from the latest queryAutoInvestInfo response and stay null until it
     * arrives.
     */
    private String startRate;
    /**
     * Item numbers the user has chosen for each option kind. setSelectionText may overwrite these
     * lists in place with every available number.
     */
    private List<String> projectTermRange;
    private List<String> paymentRange;
    private List<String> guaranteeRange;
    private String validTermValue;
    private String validTermFlag;
    /**
     * Option catalogue from getAutoSetOptions, holding item numbers with their names for each
     * kind.
     */
    private AutoTenderOptions autoSetOptions;
    /**
     * Close-confirmation dialog, built on first use and then reused.
     */
    private PromptDoubleDialog dialog;
    private String authorizedAmount;
    private String remainingAmount;
    private String subContractNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No data is loaded here; onResume does it, so the screen also refreshes after returning
        // from SetAutoTenderActivity.
        super.onCreate(savedInstanceState);
        initTitleBar();

    }

    private void showSummary() {
        // Amounts go through StringUtils.formatWholeNumber before the currency suffix, while the
        // rate and term are shown as received with their own suffixes.
        totalAmount.setText(StringUtils.formatWholeNumber(authorizedAmount) + "元");
        remainAmount.setText(StringUtils.formatWholeNumber(remainingAmount) + "元");
        beginRate.setText(startRate + "%起");
        validTerm.setText(validTermValue + "个月");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_auto_tender;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes made on the settings screen show up without restarting
        // this activity.
        loadAutoInvestInfo();
    }

    private void checkValidTermFlag() {
        // When the server flag is "N", a dialog offers a button that opens SetAutoTenderActivity;
        // any other value shows nothing.
        if (validTermFlag.equals("N")) {
            DialogUtil.showDialogAndJumpWithFlag(this, getResources().getString(R.string.query_auto_tender_valid_term),
                    "设置", SetAutoTenderActivity.class, false, false);

        }
    }

    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.title_automatic_bid));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow opens MainActivity with position 2 instead of just finishing.
                extras = new Bundle();
                extras.putInt("position", 2);
                openActivity(MainActivity.class, extras, true);
            }
        });

        titleBar.setRightBtnVisiable(View.VISIBLE);
        //设置图片
        titleBar.setRightRes(R.drawable.icon_rule);
        titleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the rules page in HtmlProtocolActivity, selected by local_url 28, with its
                // own title.
                extras = new Bundle();
                extras.putInt("local_url", 28);
                extras.putString("title", "自动投标说明");
                openActivity(HtmlProtocolActivity.class, extras, false);
            }
        });
    }

    @OnClick({R.id.queryAutoTender_close, R.id.queryAutoTender_modify, R.id.queryAutoTender_protocol_layout})
    public void onViewClicked(View view) {
        // One handler serves the three bound clickables, dispatched by view id.
        switch (view.getId()) {
            case R.id.queryAutoTender_close:
                showCloseConfirmDialog();
                break;
            case R.id.queryAutoTender_modify:
                openActivity(SetAutoTenderActivity.class);
                break;
            case R.id.queryAutoTender_protocol_layout:
                openProtocolPdf();
                break;
        }
    }

    //查询信息
    private void loadAutoInvestInfo() {
        // The callback is built with this activity as context, and onSuccess and onOtherState
        // route to the named handlers below.
        BRHRequest.getInstance().getBrhApi().queryAutoInvestInfo()
                .enqueue(new HttpCallBack<HttpResult<ResultQueryAutoInvest>>(this) {
                    @Override
                    public void onSuccess(HttpResult<ResultQueryAutoInvest> result) {
                        onInfoLoaded(result);
                    }

                    @Override
                    public void onOtherState(HttpResult<ResultQueryAutoInvest> result) {
                        onInfoError(result);
                    }

                    public void onInfoLoaded(HttpResult<ResultQueryAutoInvest> result) {
                        // A missing payload leaves every field and view as it was and skips the
                        // second request.
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        ResultQueryAutoInvest data = result.getData();
                        authorizedAmount = data.getAuthorizedAmount();
                        remainingAmount = data.getRamainAmount();
                        startRate = data.getBeginRate();
                        projectTermRange = data.getProjectTerm();
                        paymentRange = data.getPaymentRange();
                        guaranteeRange = data.getGuaranteeRange();
                        validTermValue = data.getValidTerm();
                        validTermFlag = data.getValidTermFlag();
                        // Order matters here: the valid-term check and the summary use the fields
                        // just set, and loadAutoSetOptions goes last because its handler reads the
                        // three range lists.
                        checkValidTermFlag();
                        showSummary();

                        loadAutoSetOptions();
                    }

                    public void onInfoError(HttpResult<ResultQueryAutoInvest> result) {
                        // Default handling from HttpCallBack runs first; the extra message is
                        // shown only for result code "0011".
                        super.onOtherState(result);
                        if ("0011".equals(result.getRest().getResultCode())) {
                            showErrorMsg(result.getRest().getResultMsg());
                        }
                    }
                });
    }

    //查看协议
    private void openProtocolPdf() {
        // Queries the same endpoint again rather than reusing stored data, so the contract number
        // is current when the user taps.
        BRHRequest.getInstance().getBrhApi().queryAutoInvestInfo()
                .enqueue(new HttpCallBack<HttpResult<ResultQueryAutoInvest>>(this) {
                    @Override
                    public void onSuccess(HttpResult<ResultQueryAutoInvest> result) {
                        onPdfInfoLoaded(result);
                    }

                    @Override
                    public void onOtherState(HttpResult<ResultQueryAutoInvest> result) {
                        onPdfInfoError(result);
                    }

                    public void onPdfInfoLoaded(HttpResult<ResultQueryAutoInvest> result) {
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        subContractNo = result.getData().getContractDownNo();
                        // A null contract number shows a toast instead of opening the page.
                        // Otherwise HtmlProtocolActivity gets local_url 26, a title and the
                        // contract number.
                        if (subContractNo != null) {
                            extras = new Bundle();
                            extras.putInt("local_url", 26);
                            extras.putString("title", getResources().getString(R.string.query_auto_tender_protocol_pdf));
                            extras.putString("subContractNo", subContractNo);
                            openActivity(HtmlProtocolActivity.class, extras, false);
                        } else {
                            ToastUtils.showAppCentered("协议签署中");
                        }
                    }

                    public void onPdfInfoError(HttpResult<ResultQueryAutoInvest> result) {
                        super.onOtherState(result);
                        if ("0011".equals(result.getRest().getResultCode())) {
                            showErrorMsg(result.getRest().getResultMsg());
                        }
                    }
                });
    }

    //根据查询接口中每个选项的number显示选项名称
    private void loadAutoSetOptions() {
        // Only success is handled here. Other states fall to HttpCallBack's own handling and leave
        // the option texts unchanged.
        BRHRequest.getInstance().getBrhApi().getAutoSetOptions()
                .enqueue(new HttpCallBack<HttpResult<AutoTenderOptions>>(this) {
                    @Override
                    public void onSuccess(HttpResult<AutoTenderOptions> result) {
                        onAutoSetOptionsLoaded(result);
                    }

                    public void onAutoSetOptionsLoaded(HttpResult<AutoTenderOptions> result) {
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        autoSetOptions = result.getData();
                        showOptionTexts();
                    }

                });
    }

    //根据itemNo查询itemName
    private String findItemName(String itemNo, List<AutoTenderOptions.AutoTenderOptionsItem> list) {
        // Linear search by item number. It returns an empty string when the list is null or no
        // item matches, so callers never get null.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // itemNo must not be null, since equals is called on it.
                if (itemNo.equals(list.get(i).getItemNo())) {
                    return list.get(i).getItemName();
                }
            }
        }
        return "";
    }

    private void showOptionTexts() {
        // Each row pairs the user's chosen numbers with the catalogue of the same kind.
        setSelectionText(projectTerm, projectTermRange, autoSetOptions.getProjectTerm());
        setSelectionText(repaymentsMethod, paymentRange, autoSetOptions.getPaymentRange());
        setSelectionText(guaranteeMethod, guaranteeRange, autoSetOptions.getGuaranteeRange());
    }

    private void setSelectionText(TextView view, List<String> list, List<AutoTenderOptions.AutoTenderOptionsItem> options) {
        // If either side is still missing, the text view keeps its previous text.
        if (list == null || options == null){
            return;
        }
        // Choosing at least as many items as exist counts as no restriction. For example, with 3
        // chosen and 3 options the row shows the unrestricted label, and the list is rebuilt to
        // hold all catalogue numbers in catalogue order.
        if (list.size() >= options.size()) {
            view.setText("不限");
            list.clear();
            for (int i = 0; i < options.size(); i++) {
                list.add(options.get(i).getItemNo());
            }
        } else {
            // Otherwise names are joined with commas in the order of the chosen list. For example,
            // numbers mapping to "A B" and "C" give "A,C". An unmatched number adds an empty name,
            // so its comma still appears.
            String data = "";
            for (int i = 0; i < list.size(); i++) {
                String item = findItemName(list.get(i), options);
                if (item.contains(" ")) {
                    //名称中含空格时只显示第一个空格之前的部分
                    String str = item.substring(0, item.indexOf(" "));
                    if (i >= 1) {
                        data += ("," + str);
                    } else {
                        data += str;
                    }
                } else {
                    if (i >= 1) {
                        data += ("," + item);
                    } else {
                        data += item;
                    }
                }
            }
            view.setText(data);
        }
    }

    //关闭自动投标
    private void closeAutoInvest() {
        // Only the success path is handled; failures get HttpCallBack's default handling and the
        // user stays on this screen.
        BRHRequest.getInstance().getBrhApi().closeAutoInvest()
                .enqueue(new HttpCallBack<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult result) {
                        onCloseSuccess(result);
                    }

                    public void onCloseSuccess(HttpResult result) {
                        // After closing, a toast confirms it and MainActivity opens at position 2.
                        ToastUtils.showAppResourceCentered(R.string.query_auto_tender_close_success);
                        extras = new Bundle();
                        extras.putInt("position", 2);
                        openActivity(MainActivity.class, extras, false);
                    }
                });
    }

    private void showCloseConfirmDialog() {
        // The dialog and its listeners are set up once; later taps just show it again.
        if (dialog == null) {
            dialog = PromptDoubleDialog.create(this);
            dialog.setOkButton(getResources().getString(R.string.query_auto_tender_sure_btn), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request is sent before the dialog is dismissed, and its outcome arrives
                    // later in closeAutoInvest's callback.
                    closeAutoInvest();
                    dialog.dismiss();
                }
            });
            dialog.setMessageFormatted(getResources().getString(R.string.query_auto_tender_dialog_msg));
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }
}
