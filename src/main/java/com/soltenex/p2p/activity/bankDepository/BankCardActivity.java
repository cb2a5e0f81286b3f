/*
 * Shows the user's borrow (01) and lend (02) bank-card slots and starts the flows that open, bind,
 * change or unbind those accounts. Each slot is a pair of ViewStubs: one holds an add-card prompt
 * and the other a card display. onResume chooses which stub to inflate from account statuses
 * cached in AppSettings, or first refreshes a status from the server. A displayed card loads its
 * account list to fill in the bank name, number and background, then offers either a change link
 * or a manage dialog. Tapping an add prompt fetches the live status and routes to an
 * account-opening, activation or binding page; results from the change and unbind pages come back
 * through onActivityResult. The fields isRequesting and pendingAccountType connect the tap, the
 * network callback and the next resume.
 */
package com.soltenex.p2p.activity.bankDepository;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestTransferRecharge;
import com.soltenex.p2p.http.requestmodle.RequestUnBindCard;
import com.soltenex.p2p.http.requestmodle.RequestXiaMenUserAccountActivate;
import com.soltenex.p2p.http.resultmodle.ResultCodeConstant;
import com.soltenex.p2p.http.resultmodle.ResultGetExistingAccountInfo;
import com.soltenex.p2p.http.resultmodle.ResultGetExistingAccountInfo.AccountInfo;
import com.soltenex.p2p.http.resultmodle.ResultInvestStatistics;
import com.soltenex.p2p.http.resultmodle.ResultTransferRecharge;
import com.soltenex.p2p.http.resultmodle.ResultUserStatus;
import com.soltenex.p2p.http.resultmodle.ResultXiaMenData;
import com.soltenex.p2p.utils.JsonUtil;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.TitleBarView;
import com.soltenex.p2p.view.dialog.AccountSelectorDialog;
import com.soltenex.p2p.view.dialog.InvestmentDialog;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView   titleBar;
    @BindView(R.id.bankCard_addBorrowCard)
    ViewStub       addBorrowCard;
    @BindView(R.id.bankCard_showBorrowCard)
    ViewStub       showBorrowCard;
    @BindView(R.id.bankCard_addLendCard)
    ViewStub       addLendCard;
    @BindView(R.id.bankCard_showLendCard)
    ViewStub       showLendCard;
    @BindView(R.id.bankCard_footer_line)
    View           footerLine;
    /**
     * Copy of the borrow-account flag from AppSettings, refreshed by showCachedCards. When it is
     * false only the lend card is drawn, and its add prompt goes into the borrow add slot.
     */
    private boolean                           hasBorrowAccess;
    /**
     * Inflated stub roots. Each stays null until its stub is first inflated; after that the add
     * and show views of one type are switched between VISIBLE and GONE instead of being inflated
     * again.
     */
    private View                              borrowShowView;
    private View                              lendShowView;
    /**
     * Set by inflateShowCard and read by fillCardInfo and onActivityResult. They stay null until
     * the show card for that type has been inflated.
     */
    private TextView                          borrowNameTv;
    private TextView                          borrowNoTv;
    private TextView                          lendNameTv;
    private TextView                          lendNoTv;
    private RelativeLayout                    borrowCardLayout;
    private RelativeLayout                    lendCardLayout;
    private View                              borrowAddView;
    private View                              lendAddView;
    /**
     * Overwritten by fillCardInfo with the first account of whichever list loaded last, so they
     * can belong to either account type.
     */
    private String                            reservedPhone;
    private String                            bankCardNo;
    /**
     * Latest account list for each type, from loadAccountList. openChangePhone and firstAccount
     * read only element 0.
     */
    private List<AccountInfo>                 borrowAccounts = new ArrayList<>();
    private List<AccountInfo>                 lendAccounts   = new ArrayList<>();
    /**
     * Set when an add prompt is tapped and never cleared in this class. From then on, every
     * onResume refreshes that type's status from the server instead of drawing from the cache.
     */
    private String                            pendingAccountType = "";
    private String                            placeholderText    = "";
    private AccountSelectorDialog             optionDialog;
    /**
     * Open flags from loadOpenFlags, null until the query answers. Only the value "00" makes the
     * unbind option show the confirmation dialog first.
     */
    private String                            borrowOpenFlag;
    private String                            lendOpenFlag;
    private InvestmentDialog investmentDialog;
    /**
     * True from an add-prompt tap until refreshAccountStatus finishes. It blocks repeated taps and
     * tells the success callback to navigate rather than only redraw.
     */
    private boolean                           isRequesting   = false;

    @Override public int getLayoutId() {
        return R.layout.activity_back_card;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        // The inflate listeners must be in place before any stub is inflated, which first happens
        // in onResume; otherwise the first lend-stub inflation would not reveal the footer line.
        setInflateListeners();
    }

    private void setInflateListeners() {
        // Either lend stub reveals the footer line when it inflates. Without borrow access the
        // lend add prompt is inflated from addBorrowCard, so in that case the footer stays hidden.
        if (showLendCard != null) {
            showLendCard.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override public void onInflate(ViewStub stub, View inflated) {
                    footerLine.setVisibility(View.VISIBLE);
                }
            });
        }

        if (addLendCard != null) {
            addLendCard.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override public void onInflate(ViewStub stub, View inflated) {
                    footerLine.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Redraws the slots from AppSettings alone, with no network call. It runs on resume when no
     * tap is pending and after a status refresh that does not navigate.
     */
    private void showCachedCards() {
        hasBorrowAccess = AppSettings.getInstance().hasBorrowAccount();
        String borrowAccountStatus = AppSettings.getInstance().getBorrowAccountStatus();
        String lendAccountStatus = AppSettings.getInstance().getLendAccountStatus();
        updateCardViews(hasBorrowAccess, borrowAccountStatus, lendAccountStatus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from a page opened by an add-prompt tap, isRequesting is already false,
        // so this refresh stores the new status and then redraws through showCachedCards.
        if (StringUtils.isNotEmpty(pendingAccountType)) {
            refreshAccountStatus(pendingAccountType);
        }else{
            showCachedCards();
        }
        // Open flags for both types are queried again on every resume, whichever branch ran above.
        // The two responses may arrive in either order because each writes only its own field.
        loadOpenFlags("02");
        loadOpenFlags("01");
    }

    private void initTitleBar() {
        titleBar.setTitle(R.string.title_back_card);
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        // The back button only finishes this activity.
        titleBar.setBackListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                BankCardActivity.this.finish();
            }
        });
    }

    private void updateCardViews(boolean hasBorrowAccess, String borrowAccountStatus,
            String lendAccountStatus) {
        // With borrow access both slots are drawn, borrow first. Without it only the lend card is
        // drawn, and its add prompt uses the first add stub (addBorrowCard).
        if (hasBorrowAccess) {
            // 显示借款卡信息
            showCardsForType("01", borrowAccountStatus, addBorrowCard);
            showCardsForType("02", lendAccountStatus, addLendCard);
        } else {
            // 显示出借卡信息
            showCardsForType("02", lendAccountStatus, addBorrowCard);
        }
    }

    private void showCardsForType(final String accountType, String accountStatus, ViewStub stub) {
        // Statuses 50 and 20 draw the card display from the type's own show stub, whatever stub
        // was passed in. Any other status, including null, draws the add prompt in the given stub.
        // Example: lend status "20" without borrow access inflates showLendCard, not
        // addBorrowCard.
        if ("50".equals(accountStatus) || "20".equals(accountStatus)) {
            // 显示银行卡信息
            if ("02".equals(accountType)) {
                inflateShowCard(accountType, accountStatus, showLendCard);
            } else if ("01".equals(accountType)) {
                inflateShowCard(accountType, accountStatus, showBorrowCard);
            }
        } else {
            inflateAddCard(stub, accountStatus, accountType);
        }
    }

    private void inflateAddCard(ViewStub stub, final String accountStatus, final String accountType) {
        View addCardView;
        if ("02".equals(accountType)) {
            // A ViewStub has a parent only until it is inflated, so this check inflates each stub
            // once. Later calls reuse the stored view and hide the show view of the same type.
            if (stub.getParent() != null) {
                lendAddView = stub.inflate();
            }
            if(lendShowView != null){
                lendShowView.setVisibility(View.GONE);
            }
            lendAddView.setVisibility(View.VISIBLE);
            addCardView = lendAddView;
        } else if ("01".equals(accountType)) {
            if (stub.getParent() != null) {
                borrowAddView = stub.inflate();
            } else if (borrowAddView == null) {
                // The lend card took this slot before borrow access came; the slot is the borrow
                // card's again.
                borrowAddView = lendAddView;
                lendAddView = null;
            }
            if(borrowShowView != null){
                borrowShowView.setVisibility(View.GONE);
            }
            borrowAddView.setVisibility(View.VISIBLE);
            addCardView = borrowAddView;
        } else {
            // An unknown account type draws nothing and sets no listener.
            return;
        }
        TextView addCardTypeTv = (TextView) addCardView.findViewById(R.id.addCardTypeTv);
        LinearLayout doBindCardLinear = (LinearLayout) addCardView.findViewById(R.id.doBindCardLinear);

        if ("02".equals(accountType)) {
            addCardTypeTv.setText(getResources().getString(R.string.lendCard));
        } else if ("01".equals(accountType)) {
            addCardTypeTv.setText(getResources().getString(R.string.borrowCard));
        }

        // The listener captures accountType. A tap marks that type as pending and sets
        // isRequesting, so the status response navigates to the next page instead of only
        // redrawing.
        doBindCardLinear.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (isRequesting) return;
                pendingAccountType = accountType;
                isRequesting = true;
                refreshAccountStatus(accountType);//点击发起网络请求，刷新账户状态
            }
        });
    }

    /**
     * Asks the server to activate the deposit account of the given type. A response with data goes
     * to openDepositPage; any other state shows the server's message centred on screen.
     */
    private void activateXiaMenAccount(final String accountType) {
        showLoading();
        RequestXiaMenUserAccountActivate requestXiaMenUserAccountActivate = new RequestXiaMenUserAccountActivate(
                accountType);
        BRHRequest.getInstance()
                .getBrhApi()
                .xiamenNewAccountActivate(requestXiaMenUserAccountActivate)
                .enqueue(new HttpCallBack<HttpResult<ResultXiaMenData>>(BankCardActivity.this) {
            @Override public void onSuccess(HttpResult<ResultXiaMenData> result) {
                if (result != null && result.getData() != null) {
                    openDepositPage(result, accountType);
                }
            }

            @Override public void onOtherState(HttpResult<ResultXiaMenData> result) {
                super.onOtherState(result);
                if (result.getRest() != null) {
                    ToastUtils.showAppCentered(result.getRest().getResultMsg());
                }
            }
        });
    }

    /**
     * 银行存管开户
     */
    private void openDepositPage(HttpResult<ResultXiaMenData> result, final String accountType) {
        String reqUrl = result.getData().getReqUrl();
        String requestBody = result.getData().getRequestBody();
        // Both reqUrl and requestBody must be non-empty, otherwise nothing opens. The body is
        // posted as bytes in the platform default charset, with biz type "register" and the
        // account type as the page title.
        if (StringUtils.isNotEmpty(reqUrl) && StringUtils.isNotEmpty(requestBody)) {
            XiaMenPostUrlDataCarrier xiaMenPostUrlDataCarrier = new XiaMenPostUrlDataCarrier();
            xiaMenPostUrlDataCarrier.setUrl(reqUrl)
                    .setPostData(requestBody.getBytes())
                    .setBizType("register")
                    .setTitle(accountType)
                    .withDefaults();
            // extras is the inherited bundle field. It is replaced here so that keys from an
            // earlier navigation are not carried into this launch.
            extras = new Bundle();
            extras.putString("js_interface_tag","depositBankResult");
            extras.putParcelable("post_data", xiaMenPostUrlDataCarrier);
            openActivity(HtmlInviteActivity.class, extras,false);
        }
    }

    /**
     * 显示银行卡卡片
     *  @param accountType   01:借款账户 02:出借账户
     */
    private void inflateShowCard(final String accountType, String accountStatus, ViewStub stub) {
        View showCardView;
        if ("01".equals(accountType)) {
            // Same inflate-once pattern as inflateAddCard, but this branch hides the add view of
            // the same type.
            if (stub.getParent() != null) {
                borrowShowView = stub.inflate();
            }
            if(borrowAddView != null){
                borrowAddView.setVisibility(View.GONE);
            }
            borrowShowView.setVisibility(View.VISIBLE);
            showCardView = borrowShowView;
        } else if ("02".equals(accountType)) {
            if (stub.getParent() != null) {
                lendShowView = stub.inflate();
            }
            if(lendAddView != null){
                lendAddView.setVisibility(View.GONE);
            }
            lendShowView.setVisibility(View.VISIBLE);
            showCardView = lendShowView;
        } else {
            return;
        }
        TextView showCardTypeTv = (TextView) showCardView.findViewById(R.id.showCardTypeTv);
        TextView manageTv = (TextView) showCardView.findViewById(R.id.manageTv);
        // The change link (id showChangeTv) and the manage link both exist in the layout; only one
        // is made visible, depending on the status.
        TextView cardChangeTv = (TextView) showCardView.findViewById(R.id.showChangeTv);

        // The card's text views are looked up and stored per type on every call, and then the
        // account list is fetched to fill them. This happens every time a show card is drawn,
        // including on each resume.
        if ("02".equals(accountType)) {
            lendNameTv = (TextView) showCardView.findViewById(R.id.showCardNameTv);
            lendNoTv = (TextView) showCardView.findViewById(R.id.showCardNoTv);
            lendCardLayout = (RelativeLayout) showCardView.findViewById(R.id.showCardRelative);
            showCardTypeTv.setText(getResources().getString(R.string.lendCard));
            loadAccountList(accountType);
        } else if ("01".equals(accountType)) {
            borrowNameTv = (TextView) showCardView.findViewById(R.id.showCardNameTv);
            borrowNoTv = (TextView) showCardView.findViewById(R.id.showCardNoTv);
            borrowCardLayout = (RelativeLayout) showCardView.findViewById(R.id.showCardRelative);
            showCardTypeTv.setText(getResources().getString(R.string.borrowCard));
            loadAccountList(accountType);
        }

        // Status 20 offers only the change link, which opens ChangeBindBankCardActivity with
        // request code 20. The other status that reaches here (50) gets the manage link, whose
        // shared listener reads the account type from the view tag.
        if ("20".equals(accountStatus)) {
            manageTv.setVisibility(View.GONE);
            cardChangeTv.setVisibility(View.VISIBLE);
            cardChangeTv.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    extras = new Bundle();
                    extras.putString("account_type", accountType);
                    openActivityForResult(ChangeBindBankCardActivity.class,null,extras,20);
                }
            });
        } else {
            cardChangeTv.setVisibility(View.GONE);
            manageTv.setVisibility(View.VISIBLE);
            manageTv.setTag(accountType);
            manageTv.setOnClickListener(manageClickListener);
        }
    }

    private void loadAccountList(final String accountType){
        showLoading();
        // Fetches the account list for one type. A successful response that contains a list is
        // handed to onAccountListLoaded.
        BRHRequest.getInstance().getBrhApi().getAccountList(accountType)
                .enqueue(new HttpCallBack<HttpResult<ResultGetExistingAccountInfo>>(BankCardActivity.this) {
            @Override public void onSuccess(HttpResult<ResultGetExistingAccountInfo> result) {
                if(result != null && result.getData() != null && result.getData().getList() != null){
                    onAccountListLoaded(result.getData().getList(),accountType);
                }
            }

            @Override
            public void onOtherState(HttpResult<ResultGetExistingAccountInfo> result) {
                super.onOtherState(result);
                if(result != null && result.getRest() != null){
                    // Result code 2213 with a list is still treated as a loaded list, and 2208 is
                    // ignored without a message. Any other code shows the server's message.
                    if("2213".equals(result.getRest().getResultCode())
                            && result.getData() != null && result.getData().getList() != null){
                        onAccountListLoaded(result.getData().getList(),accountType);
                    } else if(!"2208".equals(result.getRest().getResultCode())){
                        showErrorMsg(result.getRest().getResultMsg());
                    }
                }
            }
        });
    }

    /**
     * Replaces the stored list for the type and fills that type's card views. The views must
     * already exist, which inflateShowCard ensures because it sets them before requesting the
     * list.
     */
    private void onAccountListLoaded(List<AccountInfo> accountInfos,String accountType){
        if("01".equalsIgnoreCase(accountType)){
            borrowAccounts = accountInfos;
            fillCardInfo(borrowAccounts,borrowNoTv,borrowNameTv,borrowCardLayout);
        }else if("02".equalsIgnoreCase(accountType)){
            lendAccounts = accountInfos;
            fillCardInfo(lendAccounts,lendNoTv,lendNameTv,lendCardLayout);
        }
    }

    private void fillCardInfo(List<AccountInfo> accountInfos,TextView bankCardNoTv,TextView bankNameTv,RelativeLayout cardRelativeLayout){
        // Only the first account is shown, and a null or empty list changes nothing. Each field is
        // set only when its value is non-empty, so earlier text stays in place. The bank code
        // selects a card background through ResultCodeConstant.getBankBg.
        if(accountInfos != null && accountInfos.size() > 0){
            if(StringUtils.isNotEmpty(accountInfos.get(0).bankCardNo)){
                bankCardNoTv.setText(accountInfos.get(0).bankCardNo);
            }
            if (StringUtils.isNotEmpty(accountInfos.get(0).bankName)) {
                bankNameTv.setText(accountInfos.get(0).bankName);
            }
            if (StringUtils.isNotEmpty(accountInfos.get(0).bankCode)) {
                ResultCodeConstant.setImage(cardRelativeLayout,
                        ResultCodeConstant.getBankBg(accountInfos.get(0).bankCode));
            }
            reservedPhone = accountInfos.get(0).getPhone();
            bankCardNo = accountInfos.get(0).getBankCardNo();
        }
    }

    /**
     * Shared by the manage links of both types, which get the account type from the tag set in
     * inflateShowCard. The dialog's first option changes the reserved phone and the second starts
     * unbinding.
     */
    View.OnClickListener manageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (R.id.manageTv == v.getId()) {
                final String accountType = (String) v.getTag();
                String s = "02".equals(accountType) ? getResources().getString(R.string.lendCardTitle) : getResources().getString(R.string.borrowCardTitle);
                AccountSelectorDialog.Builder builder = new AccountSelectorDialog.Builder(
                        BankCardActivity.this).setTitle(s)
                        .setFirstText(getResources().getString(R.string.changePhone))
                        .setBorrowListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int which) {
                                dialog.dismiss();
                                // openChangePhone adds keys to extras without creating the bundle,
                                // so a fresh bundle must be in place before that call.
                                extras = new Bundle();
                                openChangePhone(accountType);
                            }
                        }).setSecondText(getResources().getString(R.string.unBindCard))
                        .setLendListener(new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog,int which) {
                                dialog.dismiss();
                                // An open flag of "00" for the matching type shows the
                                // confirmation dialog first. Otherwise, including when the flag
                                // has not loaded yet, UntiedBankActivity starts directly. Both
                                // paths use request code 7, which onActivityResult handles.
                                if("00".equals(borrowOpenFlag) && "01".equals(accountType)){
                                    showUnbindDialog(accountType);
                                } else if("00".equals(lendOpenFlag) && "02".equals(accountType)){
                                    showUnbindDialog(accountType);
                                } else {
                                    AccountInfo info = firstAccount(accountType);
                                    Intent intent = new Intent(context, UntiedBankActivity.class);
                                    intent.putExtra("account_type", accountType);
                                    // Card number and phone come from the first loaded account, or
                                    // are null when that type's list is empty.
                                    intent.putExtra("bankNo", info != null ? info.getBankCardNo() : null);
                                    intent.putExtra("phone", info != null ? info.getPhone() : null);
                                    intent.putExtra("formPage", "BankPage");
                                    startActivityForResult(intent,7);
                                }
                            }
                        });
                optionDialog = builder.build();
                optionDialog.show();
            }
        }
    };

    /**
     * On success, shows a success message and refreshes this type's status. Because isRequesting
     * is false at that point, the refresh only redraws the cards.
     */
    private void unbindCard(final String accountType){
        showLoading();
        RequestUnBindCard requestUnBindCard = new RequestUnBindCard(accountType);
        BRHRequest.getInstance().getBrhApi().deleteBindCard(requestUnBindCard)
                .enqueue(new HttpCallBack<HttpResult>(BankCardActivity.this) {
            @Override public void onSuccess(HttpResult result) {
                showErrorMsg(getResources().getString(R.string.unBindCardSuccess));
                refreshAccountStatus(accountType);
            }

            @Override
            public void onOtherState(HttpResult result) {
                super.onOtherState(result);
                if(result.getRest() != null){
                    showErrorMsg(result.getRest().getResultMsg());
                }
            }
        });
    }

    //发送请求，获取当前账户信息
    private void refreshAccountStatus(final String accountType) {
        showLoading();
        String errorInfo = getResources().getString(R.string.RESULT_USERINFO_FAILED);
        // Fetches the live status for one type. A non-empty status is written to AppSettings
        // before it is used, so showCachedCards picks it up.
        BRHRequest.getInstance().getBrhApi().requestAccountStatus(accountType)
                .enqueue(new HttpCallBack<HttpResult<ResultUserStatus>>(true,BankCardActivity.this,errorInfo) {
            @Override public void onSuccess(HttpResult<ResultUserStatus> result) {
                hideLoading();
                if (result != null && result.getData() != null && StringUtils.isNotEmpty(
                        result.getData().getStatus())) {
                    String status = result.getData().getStatus();
                    if ("02".equals(accountType)) { //出借人账户
                        AppSettings.getInstance().setLendAccountStatus(status);
                    } else if ("01".equals(accountType)) {  //借款人账户
                        AppSettings.getInstance().setBorrowAccountStatus(status);
                    }

                    // A refresh started by a tap navigates through openAccountPage; a refresh
                    // started by resume or unbind only redraws.
                    if(isRequesting){
                        openAccountPage(status, accountType);
                    }else{
                        showCachedCards();
                    }
                }
                // Reset in every callback, including when the status is empty, so the add prompt
                // accepts the next tap.
                isRequesting = false;
            }

            @Override public void onFailure(String code, String message) {
                super.onFailure(code, message);
                hideLoading();
                isRequesting = false;
            }

            @Override public void onOtherState(HttpResult<ResultUserStatus> result) {
                super.onOtherState(result);
                hideLoading();
                isRequesting = false;
            }

            @Override public void onNetError(int code, String message) {
                super.onNetError(code, message);
                hideLoading();
                isRequesting = false;
            }
        });
    }

    private void openAccountPage(String status, String accountType) {
        // Statuses 20 and 30 start activation, 10 opens account opening, and 40 and 60 open card
        // binding. Any other status, such as 50, does nothing. Each navigation passes the account
        // type.
        if ("20".equals(status) || "30".equals(status)) {
            activateXiaMenAccount(accountType);
        } else if ("10".equals(status)) {
            extras = new Bundle();
            extras.putString("account_type", accountType);
            openActivity(OpenDepositoryAccountActivity.class, extras, false);
        } else if ("40".equals(status)) {
            extras = new Bundle();
            extras.putString("account_type", accountType);
            openActivity(LenderBindBankCardActivity.class, extras, false);
        } else if ("60".equals(status)) {
            extras = new Bundle();
            extras.putString("account_type", accountType);
            openActivity(LenderBindBankCardActivity.class, extras, false);
        }
    }

    /**
     * Uses the extras bundle the caller prepared. The first account's reserved phone is added only
     * when that type's list is non-empty, and then ChangeReservePhoneActivity opens with the type.
     */
    private void openChangePhone(final String account_type) {
        if ("02".equals(account_type)) {
            if (lendAccounts != null && lendAccounts.size() > 0) {
                extras.putString(" ReservedPhoneNumber",lendAccounts.get(0).getPhone());
            }
        } else if ("01".equals(account_type)) {
            if (borrowAccounts != null && borrowAccounts.size() > 0) {
                extras.putString(" ReservedPhoneNumber",borrowAccounts.get(0).getPhone());
            }
        }
        extras.putString("account_type",account_type);
        openActivity(ChangeReservePhoneActivity.class,extras,false);
    }

    private void checkUnbind(String account_type) {
        // For type 01, unbinds only when the cached lend usable and frozen balances add up to
        // exactly 0. For example, "0.00" and "" give 0.0 + 0.0 = 0, so unbindCard runs.
        if ("01".equals(account_type)) {
            String usableBalance = AppSettings.getInstance().getLendUsableBalance();
            String frozenBalance = AppSettings.getInstance().getLendFrozenBalance();
            double sum = parseAmount(usableBalance) + parseAmount(frozenBalance);
            if (sum == 0) {
                unbindCard(account_type);
            }
        } else if ("02".equals(account_type)) {
            // For type 02, unbinds only when cached investment statistics exist and their total
            // assets parse to 0.0. With no cache, nothing happens.
            ResultInvestStatistics resultInvestStatistics = loadInvestStatistics();
            if (resultInvestStatistics != null) {
                if (parseAmount(resultInvestStatistics.getTotalAssets()) == 0.0) {
                    unbindCard(account_type);
                } else {
                    parseAmount(resultInvestStatistics.getTotalAssets());
                }
            }
        }
    }

    /**
     * Any type other than 01 maps to the lend list. Returns null for a null or empty list.
     */
    private AccountInfo firstAccount(String accountType) {
        List<AccountInfo> list = "01".equals(accountType) ? borrowAccounts : lendAccounts;
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Empty or null text counts as 0.0. Non-numeric text makes Double.valueOf throw
     * NumberFormatException.
     */
    private double parseAmount(String amount){
        return StringUtils.isEmpty(amount) ? 0.0 : Double.valueOf(amount);
    }

    private ResultInvestStatistics loadInvestStatistics() {
        // Reads the statistics JSON cached under the current user id and parses it. Returns null
        // when nothing is cached.
        String investStatService = AppSettings.getInstance().getInvestStatis(AppSettings.getInstance().getUserId());
        if (!StringUtils.isEmpty(investStatService)) {
            ResultInvestStatistics infoStatisticsService = JsonUtil.getInstance()
                    .fromJson(investStatService, ResultInvestStatistics.class);
            return infoStatisticsService;
        }
        return null;
    }

    private void showUnbindDialog(final String accountType) {
        // The dialog is created once and reused. Its message, button text and listener are set
        // again on each call, so the listener captures the current account type.
        if(investmentDialog == null){
            investmentDialog = new InvestmentDialog(this, InvestmentDialog.DialogMode.RECHARGE);
        }
        if ("02".equals(accountType)) {
            // The word passed into unBindCardMsg names the lend or the borrow account.
            investmentDialog.setMsgText(getResources().getString(R.string.unBindCardMsg,"出借"));
        } else if ("01".equals(accountType)) {
            investmentDialog.setMsgText(getResources().getString(R.string.unBindCardMsg,"借款"));
        }
        investmentDialog.setOkText(getResources().getString(R.string.unBindCardCommit));
        investmentDialog.setOkListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                investmentDialog.dismiss();
                AccountInfo info = firstAccount(accountType);
                Intent intent = new Intent(context, UntiedBankActivity.class);
                intent.putExtra("account_type", accountType);
                intent.putExtra("bankNo", info != null ? info.getBankCardNo() : null);
                intent.putExtra("phone", info != null ? info.getPhone() : null);
                intent.putExtra("formPage", "BankPage");
                startActivityForResult(intent,7);
            }
        });
        investmentDialog.show();
    }

    // 查询账户开通标记
    private void loadOpenFlags(final String accountType){
        // Both the success and the other-state callbacks read the open flag. A response that
        // carries data overwrites the field for its type; one without data leaves the previous
        // value in place.
        RequestTransferRecharge requestTransferRecharge = new RequestTransferRecharge(accountType);
        BRHRequest.getInstance().getBrhApi().queryTransferRecharge(requestTransferRecharge)
                .enqueue(new HttpCallBack<HttpResult<ResultTransferRecharge>>(BankCardActivity.this) {
            @Override public void onSuccess(HttpResult<ResultTransferRecharge> result) {
                if(result != null && result.getData() != null){
                    if("01".equals(accountType)){
                        borrowOpenFlag = result.getData().getOpenFlag();
                    }else if("02".equals(accountType)){
                        lendOpenFlag = result.getData().getOpenFlag();
                    }
                }
            }

            @Override
            public void onOtherState(HttpResult<ResultTransferRecharge> result) {
                super.onOtherState(result);
                if(result != null && result.getData() != null){
                    if("01".equals(accountType)){
                        borrowOpenFlag = result.getData().getOpenFlag();
                    }else if("02".equals(accountType)){
                        lendOpenFlag = result.getData().getOpenFlag();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Request 20 comes from the change-card page and updates the card name and number directly
        // from the returned extras, without fetching again. Views that have not been inflated are
        // skipped.
        if(requestCode == 20){
            if(resultCode == RESULT_OK){
                String accountType = data.getStringExtra("account_type");
                if ("02".equals(accountType)) {
                    if (lendNameTv != null) {
                        lendNameTv.setText(data.getStringExtra("bankName"));
                    }
                    if (lendNoTv != null) {
                        lendNoTv.setText(data.getStringExtra("bankNo"));
                    }
                } else if ("01".equals(accountType)) {
                    if (borrowNameTv != null) {
                        borrowNameTv.setText(data.getStringExtra("bankName"));
                    }
                    if (borrowNoTv != null) {
                        borrowNoTv.setText(data.getStringExtra("bankNo"));
                    }
                }
            }
        }else if(requestCode == 7){
            if(resultCode == RESULT_OK){
                // Request 7 comes from the unbind page and refreshes the status of the type named
                // in the "type" extra. isRequesting is false here, so the refresh ends in a
                // redraw.
                String type = data.getStringExtra("type");
                refreshAccountStatus(type);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed and released so their windows do not stay attached to the
        // destroyed activity.
        if(investmentDialog != null){
            investmentDialog.dismiss();
            investmentDialog = null;
        }
        if(optionDialog != null){
            optionDialog.dismiss();
            optionDialog = null;
        }
    }
}
