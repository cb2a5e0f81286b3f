/*
 * Shows one investment project's details and runs the purchase flow that starts from its buy
 * button. Each onResume fetches the project by the serial number from the intent extras. The
 * result is bound to the labels, the project description page is loaded into a WebView built in
 * code, and the buy button state and countdown timers are set. A buy click runs a chain of
 * requests: login check, account status query, then either an open-or-activate dialog or a risk
 * assessment query, then a coupon query, and finally InvestToBuyActivity with the project figures.
 * The inherited extras bundle is rebuilt before every navigation, and a single countDownTimer
 * field holds whichever countdown is running.
 */
package com.soltenex.p2p.activity.invest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import retrofit2.Call;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.assessment.RiskAssessmentActivity;
import com.soltenex.p2p.activity.bankDepository.OpenDepositoryAccountActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.activity.more.ShareActivity;
import com.soltenex.p2p.activity.pdf.ShowPdfActvity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.config.AppConfig;
import com.soltenex.p2p.entity.NoNetworkChromeClient;
import com.soltenex.p2p.entity.NoNetworkWebViewClient;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestXiaMenUserAccountActivate;
import com.soltenex.p2p.http.resultmodle.ResultCodeConstant;
import com.soltenex.p2p.http.resultmodle.ResultCoupons;
import com.soltenex.p2p.http.resultmodle.ResultFindBy;
import com.soltenex.p2p.http.resultmodle.ResultNewInvestDetail;
import com.soltenex.p2p.http.resultmodle.ResultUserInfo;
import com.soltenex.p2p.http.resultmodle.ResultUserStatus;
import com.soltenex.p2p.http.resultmodle.ResultXiaMenData;
import com.soltenex.p2p.utils.DateUtils;
import com.soltenex.p2p.utils.DialogUtil;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.CustomWebView;
import com.soltenex.p2p.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 新项目详情
 */
public class InvestDetailNewActivity extends BaseActivity{

	@BindView(R.id.title_bar) 					TitleBarView titleBar;
	@BindView(R.id.subject_detail_webFrame) 	FrameLayout mWebFrameLayout;
	/**
	 * Created in code rather than bound, added to the frame in initWebView, and torn down and set
	 * to null in onDestroy.
	 */
	private       CustomWebView                 webView;
	/**
	 * Its enabled state is also a signal: startBuyCountDown only runs the end-of-sale countdown
	 * while this button is enabled.
	 */
	@BindView(R.id.subject_detail_btn)			Button mBtnBuy;//购买按钮
	/**
	 * Shared by both countdowns: the pre-sale one shows seconds with a prefix, the end-of-sale one
	 * shows days.
	 */
	@BindView(R.id.countDown)					TextView mTvCountDown;//倒计时
	@BindView(R.id.subject_detail_guaranteeName)TextView mTvGranantorName;//担保人
	@BindView(R.id.subject_detail_restInvest)	TextView mTvRemainAmount;//剩余金额
	@BindView(R.id.subject_detail_proTotalAmount)TextView mTvProTotalAmount;//总金额
	@BindView(R.id.subject_detail_beginAmount)	TextView mTvBeginAmount;//起投金额
	@BindView(R.id.subject_detail_increaseAmount)TextView mTvIncreaseAmount;//递增金额
	@BindView(R.id.layout_onceLimitAmount)		RelativeLayout layout_onceLimitAmount;//单笔限额布局
	@BindView(R.id.subject_detail_onceLimitAmount)TextView mTvOnceLimitAmount;	//单笔投资限额
	@BindView(R.id.subject_detail_riskLevel)	TextView mTvRiskLevel;//风险等级
	@BindView(R.id.subject_detail_releaseTime)	TextView mTvReleaseTime;//发售时间
	@BindView(R.id.subject_detail_term)			TextView mTvTerm;//期限
	@BindView(R.id.subject_detail_rate)			TextView mTvRate;//利率
	@BindView(R.id.subject_detail_jx)			TextView mTvInterestRate;	//加息
	@BindView(R.id.subject_detail_returnType)	TextView mTvReturnType;//还款方式
	@BindView(R.id.subject_detail_sumMark)		TextView mTvAdd;//+ 号
	
	/**
	 * Read from the "serialNo" extra; sent with the detail request and passed on to the share,
	 * risk assessment and buy screens.
	 */
	private String projectSerialNo;
	/**
	 * Filled by bindProjectDetail, so a share made before the first response sends null here.
	 */
	private String termDesc;
	private boolean hasUserInfo;
	private String	riskFlag;//风险测评标识
	/**
	 * Starts as an empty object so the share button and goToInvestToBuy can call its getters
	 * before any response; each successful response replaces it.
	 */
	private ResultNewInvestDetail projectDetail =new ResultNewInvestDetail(); //项目详情
	/**
	 * Only one timer is kept; when the pre-sale timer finishes, it starts the end-of-sale timer,
	 * which takes over this reference.
	 */
	private CountDownTimer countDownTimer;//计时器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initWebView uses mBtnBuy and the web frame, so it must run after super.onCreate has the
		// layout in place.
		initWebView();
		readIntentExtras();
		initTitleBar();
		// This is the only place hasUserInfo is set; it stays false if the user logs in later
		// while this screen is open.
		if(AppSettings.getInstance().getUserInfo() !=null){
			hasUserInfo=true;//有用户信息
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {

		//注意这里使用的是自定义的webview,构造方法中加上一个context
		webView = new CustomWebView(getApplicationContext());
		//frameLayout做为webview的父布局
		mWebFrameLayout = (FrameLayout) findViewById(R.id.subject_detail_webFrame);
		// The web view fills the frame's width, and its height follows its content.
		mWebFrameLayout.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The button stays disabled until updateBuyButton decides its state from the fetched
		// project status.
		mBtnBuy.setEnabled(false);
		webView.setFocusable(false);
		// 设置与Js交互的权限
		WebSettings webSettings = webView.getSettings();
		// JavaScript is on for the description page; wide viewport and overview mode together
		// shrink the page to the screen width, laid out in a single column.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
	}
	
	public void readIntentExtras() {
		// Stores into the inherited extras field; with no extras, projectSerialNo stays null and
		// the detail request is sent with null.
		extras = getIntent().getExtras();
		if (extras == null) {
			return;
		}
		projectSerialNo = extras.getString("serialNo");
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {

		titleBar.setTitle(getResources().getString(R.string.title_investdetail));

		titleBar.SetBackBtnVisiable(View.VISIBLE);
		titleBar.setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back first steps through the page history inside the web view and only closes
				// the screen when there is none.
				if(webView.canGoBack()){
					webView.goBack();
				}else{
					finish();
				}
			}
		});

		titleBar.setRightBtnVisiable(View.VISIBLE);
		titleBar.setRightRes(R.drawable.icon_share);
		titleBar.setRightBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replaces the shared extras; rate and begin amount come from the latest
				// projectDetail, so they are empty before the first response.
				extras = new Bundle();
				extras.putString("share_type", "SHARE_PRODUCT_DETAIL");
				extras.putString("share_serioNo", projectSerialNo);
				extras.putString("share_termdes", termDesc);
				extras.putString("share_rate", projectDetail.getProjectRate());
				extras.putString("share_beginAmt", projectDetail.getBeginAmount());
				openActivity(ShareActivity.class, extras, false);
				overridePendingTransition(R.anim.push_bottom_in2, 0);
			}

		});
	}
	
	/**
	 * 请求项目详情
	 */
	private void requestProjectDetail() {
		// Loading is hidden on request failure, on a null payload in handleProjectDetail, or at
		// the end of bindProjectDetail.
		showLoading();
		String errorMsg = getResources().getString(R.string.RESULT_INVEST_DETAIL_FAILED);// 投资详情失败
		Call<HttpResult<ResultNewInvestDetail>> call = BRHRequest.getInstance().getBrhApi().getProjectNewDetail(projectSerialNo);
		call.enqueue(new HttpCallBack<HttpResult<ResultNewInvestDetail>>(true, this, errorMsg) {
			@Override
			public void unSuccessState() {
				super.unSuccessState();
				hideLoading();
			}
			@Override
			public void onSuccess(HttpResult<ResultNewInvestDetail> obj) {
				handleProjectDetail(obj);
			}
		});
    }
	
	/**
	 * 处理项目详情
	 * @param result
	 */
	public void handleProjectDetail(HttpResult<ResultNewInvestDetail> result) {
		// With a null result or payload, the previous projectDetail and the labels already shown
		// are kept.
		if(result != null && result.getData() != null) {
			projectDetail = result.getData();
			bindProjectDetail();
		} else {
			hideLoading();
		}
	}
	
	/**
	 * 设置项目详情到控件
	 */
	@SuppressLint("NewApi")
	private void bindProjectDetail(){
		if(projectDetail != null){
			
			// The "+" sign and extra-rate label are only ever made visible here. For example,
			// addRate "1.5" shows "1.5%"; "0" leaves both views as they were.
			if(!"0".equals(projectDetail.getAddRate())){
				mTvAdd.setVisibility(View.VISIBLE);
				mTvInterestRate.setVisibility(View.VISIBLE);
				mTvInterestRate.setText(projectDetail.getAddRate()+"%");
			}
			titleBar.setTitle(projectDetail.getProjectName());
			mTvRate.setText(projectDetail.getProjectRate());
			// The term number is joined with the suffix that ResultCodeConstant maps from
			// termCode; the same string is reused when sharing.
			termDesc = projectDetail.getTerm() + ResultCodeConstant.getLoanTermFlageDes(projectDetail.getTermCode());
			mTvTerm.setText(termDesc);
			mTvRemainAmount.setText("项目剩余金额:" + StringUtils.formatWholeNumber(projectDetail.getRemainAmount()) + "元");
			mTvReturnType.setText(projectDetail.getPaymentName());
			mTvProTotalAmount.setText(StringUtils.formatWholeNumber(projectDetail.getProjectAmount()) + getResources().getString(R.string.yuan));
			mTvBeginAmount.setText(StringUtils.formatWholeNumber(projectDetail.getBeginAmount()) + getResources().getString(R.string.yuan));
			mTvIncreaseAmount.setText(StringUtils.formatWholeNumber(projectDetail.getPerAmount()) + getResources().getString(R.string.yuan));
			mTvRiskLevel.setText(projectDetail.getRiskLevelName());
			mTvReleaseTime.setText(projectDetail.getBeginDate());
			// Only project type "120" shows the single-investment limit row.
			if("120".equals(projectDetail.getProjectType())) {
				layout_onceLimitAmount.setVisibility(View.VISIBLE);
				mTvOnceLimitAmount.setText(StringUtils.formatWholeNumber(projectDetail.getOnceLimitAmount())+getResources().getString(R.string.yuan));	
			}
			if(StringUtils.isNotEmpty(projectDetail.getGuaranteeName())) {
				mTvGranantorName.setText(projectDetail.getGuaranteeName());
			}
			
			// The description page is addressed by the project id rather than the serial number,
			// under base URL variant 2.
			StringBuilder webUrl = new StringBuilder();
			webUrl.append(AppConfig.getBaseUrl(2));
			webUrl.append("page/jsp/static/projectDesc.html?serialNo=");
			webUrl.append(projectDetail.getProjectId());
			
			if(webView != null) {
				// New clients are installed on every bind, and each onResume refetches the
				// project, so the page reloads each time the screen comes back.
				webView.setWebChromeClient(new NoNetworkChromeClient(this,mWebFrameLayout,webView,webUrl.toString()));
				webView.setWebViewClient(new ProjectWebViewClient(this, mWebFrameLayout, webView, webUrl.toString()));
				webView.loadUrl(webUrl.toString());
			}
			// Order matters: updateBuyButton sets the enabled state first, then startBuyCountDown
			// runs only if it left the button enabled. A status "1" project instead starts the end
			// countdown later, from its own pre-sale timer.
			this.updateBuyButton(mBtnBuy, projectDetail);
			startBuyCountDown();
		}
		hideLoading();
	}


	/**
	 * 打开协议页面
	 * @param webUrl
	 */
	private void openProtocolPage(String webUrl) {
		extras = new Bundle();
		extras.putString("web_url", webUrl);
		// The protocol screen gets a fixed initial size of "100" along with the link.
		extras.putString("webInitSize", "100");
		openActivity(HtmlProtocolActivity.class, extras, false);		
	}
	
	/**
	 * 打开pdf界面 
	 * @param url
	 */
	private void openPdfPage(String url) {
		extras = new Bundle();
		extras.putString("net_pdf_url", url);
		openActivity(ShowPdfActvity.class, extras, false);
	}
	
	private void startBuyCountDown() {
		// Skipped for a disabled button, so closed or pre-sale projects get no end-of-sale
		// countdown here.
		if (mBtnBuy.isEnabled()) {
			// The server timestamp serves as "now", so the countdown does not depend on the device
			// clock; the device time is used only when the timestamp is empty.
			String timeStamp = projectDetail.getTimeStamp();
			if(StringUtils.isEmpty(timeStamp)) {
				timeStamp = DateUtils.currentDateTime();
			}
			// Both ends are parsed as yyyy/MM/dd HH:mm:ss. For example, a timestamp at 10:00:00
			// and an end at 10:02:30 on the same day give 150000 ms.
			long millis = DateUtils.millisBetween(timeStamp, "yyyy/MM/dd HH:mm:ss",
					projectDetail.getEndDate() + " " + projectDetail.getEndTime(), "yyyy/MM/dd HH:mm:ss");
			mTvCountDown.setText(DateUtils.formatDurationDays(millis));
			
			// Any running timer is cancelled before the field is overwritten, so two timers never
			// write to the same label.
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			// Ticks once a second with the time still left, formatted as days.
			countDownTimer = new CountDownTimer(millis, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					if (mTvCountDown != null) {
						mTvCountDown.setText(DateUtils.formatDurationDays(millisUntilFinished));
						mTvCountDown.setTextColor(ContextCompat.getColor(InvestDetailNewActivity.this, R.color.brh_main_font_red));
					}
				}

				@Override
				public void onFinish() {
					// On finish the button is disabled with an ended label and the countdown is
					// hidden.
					if (mBtnBuy != null) {
						mBtnBuy.setEnabled(false);
						mBtnBuy.setText("已结束，" + getResources().getString(R.string.buy_disable));
					}
					if (mTvCountDown != null) {
						mTvCountDown.setVisibility(View.GONE);
					}
					countDownTimer.cancel();
				}
			};
			
			// Under one second left (including a negative value when the end has passed), the
			// finish step runs at once instead of starting a timer. For example, 500 ms disables
			// the button immediately.
			if (millis >= 1000) {
				countDownTimer.start();
			} else {
				countDownTimer.onFinish();
			}
		}
	}
	
	
	/**
	 * 根据项目状态，更新投标按钮显示或可用性
	 * 
	 */
	private void updateBuyButton(final Button buyButton,ResultNewInvestDetail detail) {
		String projectStatus = detail.getProjectStatus();
		// An empty status leaves the button disabled with the plain disabled text, and no
		// countdown is set.
		if (StringUtils.isEmpty(projectStatus)) {
			buyButton.setEnabled(false);
			buyButton.setText(context.getResources().getString(R.string.buy_disable));
			return;
		}

		// Status "1" is pre-sale: the button stays disabled while a countdown runs to the begin
		// date and time.
		if (projectStatus.equals("1")) {
			mTvCountDown.setVisibility(View.VISIBLE);
			buyButton.setText("即将发售");
			buyButton.setEnabled(false);
			String timeStamp = projectDetail.getTimeStamp();
			if(StringUtils.isEmpty(timeStamp)) {
				timeStamp = DateUtils.currentDateTime();
			}
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			// Same calculation as the end countdown, but toward the begin date and time. For
			// example, now 09:59:00 and begin 10:00:00 give 60000 ms, shown in seconds.
			long millis = DateUtils.millisBetween(timeStamp, "yyyy/MM/dd HH:mm:ss",
					projectDetail.getBeginDate() + " " + projectDetail.getBeginTime(), "yyyy/MM/dd HH:mm:ss");
			mTvCountDown.setText(getResources().getString(R.string.BTN_TIME_COUNT_DOWN)+DateUtils.formatDurationSeconds(millis));
			countDownTimer = new CountDownTimer(millis, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					if (mTvCountDown != null) {
						mTvCountDown.setText(getResources().getString(R.string.BTN_TIME_COUNT_DOWN)+DateUtils.formatDurationSeconds(millisUntilFinished));
						mTvCountDown.setTextColor(ContextCompat.getColor(InvestDetailNewActivity.this, R.color.brh_main_font_red));
					}
				}

				@Override
				public void onFinish() {
					// When the pre-sale timer ends, the button becomes enabled, and only then can
					// startBuyCountDown start the end-of-sale timer, which replaces the
					// countDownTimer field.
					buyButton.setEnabled(true);
					buyButton.setText(getResources().getString(R.string.buy_enable));
					startBuyCountDown();
					// 只取消本计时器，不影响新启动的结束倒计时
					cancel();
				}
			};
			
			// With under one second to the start, onFinish runs directly, so the button is enabled
			// and the end countdown starts without waiting.
			if (millis >= 1000) {
				countDownTimer.start();
			} else {
				countDownTimer.onFinish();
			}
		}  else if (projectStatus.equals("3")) {
			// Status "3" enables buying, and bindProjectDetail then starts the end-of-sale
			// countdown because the button is now enabled.
			mTvCountDown.setVisibility(View.VISIBLE);
			buyButton.setEnabled(true);
			buyButton.setText(getResources().getString(R.string.buy_enable));
		} else {
			// For any other status, the label combines the status description from
			// ResultCodeConstant with the disabled text.
			mTvCountDown.setVisibility(View.GONE);
			buyButton.setEnabled(false);
			buyButton.setText(ResultCodeConstant.getStatusDes(projectStatus)+"，" + context.getResources().getString(R.string.buy_disable));
		}
	}
	
	
	//销毁时
	@Override
	protected void onDestroy() {
		// Teardown order: stop the timer, detach the web view, blank its page, clear history, drop
		// its clients, then destroy it and clear the field.
		cancelCountDown();
		mWebFrameLayout.removeAllViews();
		if (webView != null) {
			// Loading empty content first stops the current page before the web view is destroyed.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();
			if (webView.getParent() != null) {
				((ViewGroup) webView.getParent()).removeView(webView);
			}
			webView.setTag(null);
			webView.removeAllViews();
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The detail is fetched on every resume. This restarts the timers that onPause cancelled
		// and shows any change made on the purchase or assessment screens.
		requestProjectDetail();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The cancelled timer is rebuilt by the detail request made in the next onResume.
		cancelCountDown();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_investdetail_new;
	}
	
	@OnClick({R.id.subject_detail_btn,R.id.subject_detail_riskLevel})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.subject_detail_btn:
			// The buy button starts the purchase chain; a tap on the risk level label only shows
			// an explanatory dialog.
			checkLoginAndAccount();
			break;
		case R.id.subject_detail_riskLevel:
			DialogUtil.showRiskLevelDialog(this, "知道了");	
			break;
		}
	}
	
	/**
	 * 按点击购买按钮之前确认登录和账户
	 */
	private void checkLoginAndAccount() {
		String id = AppSettings.getInstance().getUserId();
		ResultUserInfo userInfo = AppSettings.getInstance().getUserInfo();
		// Both a user id and stored user info are required; if either is missing, a dialog leads
		// to the login screen.
		if(!StringUtils.isEmpty(id) && userInfo != null) {			
			checkAccountStatus();	//发起用户账户状态的查询//请求个人状态结果
		}else{
			DialogUtil.showDialogAndJumpWithFlag(
					this, 
					getResources().getString(R.string.account_to_login), 
					getResources().getString(R.string.sure), 
					LoginActivity.class, 
					false, false);
		}
	}
	
	
	/**
	 * 提示账户状态为未开通或需要重新开通
	 * 
	 * @param status
	 *            账户状态为暂未开通 或需要重新激活
	 */
	private void showOpenAccountDialog(String status) {
		// Hides the loading that checkAccountStatus showed, since the chain stops at this dialog
		// until the user acts.
		hideLoading();
		DialogUtil.showBankManagedDialog(this, 
				getResources().getString(R.string.open_bank_account_alert_lend), 
				getResources().getString(R.string.toopen), 
				null, false,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						extras = new Bundle();
						extras.putString("account_type", "02");
						// Status "10" opens the account-opening screen; the other statuses routed
						// here ("20" and "30") send an activation request instead.
						if ("10".equalsIgnoreCase(status)) {
							openActivity(OpenDepositoryAccountActivity.class,extras, false);
						} else {
							activateXiamenAccount();
						}
					}
				});
	}
	
	/**
	 * 请求激活厦门银行账户
	 */
	private void activateXiamenAccount() {
		// Uses the same account type "02" as the status query and the account-opening extras.
		RequestXiaMenUserAccountActivate body = new RequestXiaMenUserAccountActivate("02");
		Call<HttpResult<ResultXiaMenData>> call = BRHRequest.getInstance().getBrhApi().xiamenNewAccountActivate(body);
		call.enqueue(new HttpCallBack<HttpResult<ResultXiaMenData>>(this) {

			@Override
			public void onSuccess(HttpResult<ResultXiaMenData> obj) {
				handleActivateResult(obj);
			}
			@Override
			public void onOtherState(HttpResult<ResultXiaMenData> obj) {
				super.onOtherState(obj);
				// In a non-success state, the message is shown only when the response carries a
				// rest part.
				if(obj.getRest() != null) {
					showErrorMsg(obj.getRest().getResultMsg());
				}
			}
		});
	}

	protected void handleActivateResult(HttpResult<ResultXiaMenData> result) {
		if(result != null && result.getData() != null) {
			String reqUrl = result.getData().getReqUrl();
			// Nothing happens without a request URL. Otherwise the carrier holds the URL and the
			// request body bytes (platform default charset), and HtmlInviteActivity posts them.
			if(StringUtils.isNotEmpty(reqUrl)) {
				String requestBody = result.getData().getRequestBody();
				XiaMenPostUrlDataCarrier carrier = new XiaMenPostUrlDataCarrier();

				carrier
				.setUrl(reqUrl)
				.setPostData(requestBody.getBytes())
				.setBizType("register")
				.setTitle("02")
				.withDefaults();

				extras = new Bundle();
				extras.putParcelable("post_data", carrier);
				// The tag names the JavaScript interface the web screen registers for the deposit
				// bank result.
				extras.putString("js_interface_tag", "depositBankResult");
				openActivity(HtmlInviteActivity.class, extras, false);
			}
		}
	}

	/**
	 * 根据账户状态提示开户或查询风险评估
	 */
	private void dispatchAccountStatus(String accountStatus) {
		// Statuses "10", "20" and "30" lead to the account dialog; any other value, including
		// null, moves on to the risk assessment query. Loading stays visible until that query
		// returns.
		if ("10".equalsIgnoreCase(accountStatus)
				|| "20".equalsIgnoreCase(accountStatus)
				|| "30".equalsIgnoreCase(accountStatus)) {
			showOpenAccountDialog(accountStatus);
		} else {
			queryRiskAssessment();
		}
	}
	
	/**
	 * 发起用户账户状态的查询//请求个人状态结果
	 */
	private void checkAccountStatus() {
		showLoading();	
		// Queries the status of account type "02", the same type used in the activation request.
		Call<HttpResult<ResultUserStatus>> call = BRHRequest.getInstance().getBrhApi().requestAccountStatus("02");
		call.enqueue(new HttpCallBack<HttpResult<ResultUserStatus>>(true,this,null) {
			@Override
			public void unSuccessState() {
				super.unSuccessState();
				hideLoading();
			}
			@Override
			public void onSuccess(HttpResult<ResultUserStatus> obj) {
				handleStatusResult(obj);
			}
			@Override
			public void onOtherState(HttpResult<ResultUserStatus> obj) {
				super.onOtherState(obj);
				handleStatusOther(obj);
			}
		});
	}

	protected void handleStatusOther(HttpResult<ResultUserStatus> result) {
		// A non-success state only shows the server message as a toast; the chain stops there.
		if(result.getRest() != null) {
			ToastUtils.showAppCentered(result.getRest().getResultMsg());
		}
	}

	protected void handleStatusResult(HttpResult<ResultUserStatus> result) {
		if(result != null && result.getData() != null) {
			String accountStatus = result.getData().getStatus();
			// The status is stored in settings before branching, so other screens see it even when
			// the chain stops at a dialog.
			AppSettings.getInstance().setLendAccountStatus(accountStatus);
			dispatchAccountStatus(accountStatus);
		} else {
			hideLoading();
		}
	}
	
	/**
	 * 查询风险评估检查
	 */
	private void checkRiskFlag() {
		// Compares against "true" plus the login phone, the same string that handleFindByResult
		// stores with setIsAssessment.
		if (!riskFlag.equals("true" + AppSettings.getInstance().getLoginPhone())) {
			queryRiskAssessment();
		}
	}
	
	/**
	 * 查询风险评估结果
	 */
	private void queryRiskAssessment() {
		String errorMsg = getResources().getString(R.string.RESULT_FINDBY_FAILED);// 风险查询测评失败
		Call<HttpResult<ResultFindBy>> call = BRHRequest.getInstance().getBrhApi().getFindBy();
		// Loading is still showing from checkAccountStatus here; it is hidden on failure or in
		// handleFindByResult.
		call.enqueue(new HttpCallBack<HttpResult<ResultFindBy>>(true, this, errorMsg) {
			@Override
			public void unSuccessState() {
				super.unSuccessState();
				hideLoading();
			}

			@Override
			public void onSuccess(HttpResult<ResultFindBy> obj) {
				handleFindByResult(obj);
			}
			@Override
			public void onOtherState(HttpResult<ResultFindBy> obj) {
				super.onOtherState(obj);
				handleFindByOther(obj);
			}
		});
	}
	
	public void handleFindByOther(HttpResult<ResultFindBy> result) {
		// Result code "2309" sends the user to the risk assessment screen with the project data,
		// and saves the risk name when a payload is present.
		if (result.getRest() != null && "2309".equals(result.getRest().getResultCode())) {
			extras = new Bundle();
			extras.putString("serialNo", projectSerialNo);
			extras.putSerializable("resultNewInvestDetail", projectDetail);
			extras.putString("where", "invest_detail");
			openActivity(RiskAssessmentActivity.class, extras, false);
			if (result.getData() != null) {
				AppSettings.getInstance().setRiskName(result.getData().getRiskName(), AppSettings.getInstance().getUserId());
			}
		}
	}
	
	public void handleFindByResult(HttpResult<ResultFindBy> result) {
		hideLoading();
		// Three outcomes: no risk name opens the assessment screen; an overtime flag of "Y" shows
		// a dialog that leads to it; otherwise the assessment flag and risk name are saved and the
		// coupon query continues the chain.
		if(result != null && result.getData() != null) {
			ResultFindBy data = result.getData();
			extras = new Bundle();
			extras.putString("serialNo", projectSerialNo);
			extras.putSerializable("resultNewInvestDetail", projectDetail);
			extras.putString("where", "invest_detail");
			if (StringUtils.isEmpty(data.getRiskName())) {
				openActivity(RiskAssessmentActivity.class, extras, false);
			} else if("Y".equals(data.getOvertimeFlag())){
				DialogUtil.showDialogAndJumpWithData(this, getString(R.string.risk_expired_to_evaluation), 
						getString(R.string.to_risk), RiskAssessmentActivity.class, extras, false, false);
			} else {
				// Saved per phone so that a later check against "true" plus the phone matches only
				// for this login.
				AppSettings.getInstance().setIsAssessment("true" + AppSettings.getInstance().getLoginPhone());
				AppSettings.getInstance().setRiskName(data.getRiskName(), AppSettings.getInstance().getUserId());
				queryCoupons();
			}
		}
	}

	
	/**
	 * 查询红包
	 */
	private void queryCoupons() {
		// Asks for the first page of up to 20 coupons with status "10"; only whether the list is
		// empty is used.
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageSize", "20");
		map.put("pageNo", "1");
		map.put("status", "10");
		Call<HttpResult<ResultCoupons>> call = BRHRequest.getInstance().getBrhApi().getUserRedEnvelopeList(map);
		call.enqueue(new HttpCallBack<HttpResult<ResultCoupons>>(this,true) {
			
			@Override
			public void unSuccessState() {
				super.unSuccessState();
				// A failed coupon query does not block buying; it proceeds as if no coupons exist.
				goToInvestToBuy(false);
			}

			@Override
			public void onSuccess(HttpResult<ResultCoupons> obj) {
				handleCouponsResult(obj);
			}
		});
	}
	
	private void handleCouponsResult(HttpResult<ResultCoupons> result) {
		// Any coupon on the first page sets the flag; a null payload, a null list or an empty list
		// all pass false.
		if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
			goToInvestToBuy(true);
		} else {
			goToInvestToBuy(false);
		}
	}
	
	
	private void goToInvestToBuy(boolean isallhascoupon) {
		// 利率，加息利率信息
		String interestRate="";
		// The rate is sent as text, for example projectRate "8" and addRate "2" give "8+2", and
		// addRate "0" gives just "8".
		if(!"0".equals(projectDetail.getAddRate())){
			interestRate=projectDetail.getProjectRate() + "+" + projectDetail.getAddRate();
		}else{
			interestRate=projectDetail.getProjectRate();
		}
		// 项目期限
		String ProductTermStr = projectDetail.getProjectTerm() + ResultCodeConstant.getLoanTermFlageDes(projectDetail.getTermCode());

		extras = new Bundle();
		extras.putString("serialNo", projectSerialNo);
		extras.putString("beginAmount", projectDetail.getBeginAmount());
		extras.putString("perAmount", projectDetail.getPerAmount());
		// The remaining amount is passed under the key notInvestSum.
		extras.putString("notInvestSum", projectDetail.getRemainAmount());
		extras.putString("ProductInterestRate", interestRate);
		extras.putString("ProductTermStr", ProductTermStr);
		extras.putBoolean("isAllHasCoupon", isallhascoupon);
		openActivity(InvestToBuyActivity.class, extras, false);
	}
	

	/**
	 * Keeps links inside the description page from navigating the embedded view: absolute links
	 * open a separate screen, while other links stay in the web view.
	 */
	private class ProjectWebViewClient extends NoNetworkWebViewClient {

		public ProjectWebViewClient(Context context, FrameLayout layout, WebView webView, String url) {
			super(context, layout, webView, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url != null && url.contains("http://") || url.contains("https://")) {
				// A link ending in ".pdf" goes to the PDF viewer; any other absolute link opens in
				// the protocol page screen.
				if (url.endsWith(".pdf")) {
					openPdfPage(url);
				} else {
					openProtocolPage(url);
				}
				// Returning true tells the WebView the link was handled, so it does not load it
				// itself.
				return true;
			}
			return false;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key follows the same rule as the title bar back button: web history
		// first, then the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void cancelCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			// Clearing the field after cancelling lets later null checks treat the screen as
			// having no running timer.
			countDownTimer = null;
		}
	}
	
	
}
