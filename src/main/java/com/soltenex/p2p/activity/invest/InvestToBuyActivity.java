/*
 * Runs the invest-purchase screen: the user types an amount, may pick a coupon, agrees to the
 * listed contracts and submits the investment. Amount edits pass through a FilterTextWatcher whose
 * callbacks refresh the coupon label and ask the server for the interest, while
 * validateInvestAmount and normalizeAmount apply the start-amount, step and remaining-amount
 * rules. On each resume, requests run in a chain: tender-auth status, then account statistics,
 * then project detail, then the contract links appended to the agreement text. Submitting may
 * check an SMS code, then requests a token, then either invests directly when tender auth is held
 * or opens a bank web form through HtmlInviteActivity. The amount text, coupon fields, transId and
 * the auth flag live in fields shared by these asynchronous callbacks.
 */
package com.soltenex.p2p.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.assessment.RiskAssessmentActivity;
import com.soltenex.p2p.activity.bankDepository.LenderBindBankCardActivity;
import com.soltenex.p2p.activity.coupons.UsableCouponsActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.activity.recharge.RechargeActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestAuthInvest;
import com.soltenex.p2p.http.requestmodle.RequestCalculatorInterest;
import com.soltenex.p2p.http.requestmodle.RequestCheckChallangeCode;
import com.soltenex.p2p.http.requestmodle.RequestGetChallangeCode;
import com.soltenex.p2p.http.resultmodle.Coupon;
import com.soltenex.p2p.http.resultmodle.HasTenderAuth;
import com.soltenex.p2p.http.resultmodle.ResultCalculatorInterest;
import com.soltenex.p2p.http.resultmodle.ResultContracts;
import com.soltenex.p2p.http.resultmodle.ResultContractsWt;
import com.soltenex.p2p.http.resultmodle.ResultCoupons;
import com.soltenex.p2p.http.resultmodle.ResultDirectBuy;
import com.soltenex.p2p.http.resultmodle.ResultGetChallCode;
import com.soltenex.p2p.http.resultmodle.ResultInvestStatistics;
import com.soltenex.p2p.http.resultmodle.ResultNewInvestDetail;
import com.soltenex.p2p.http.resultmodle.ResultSignConstract;
import com.soltenex.p2p.http.resultmodle.ResultXiaMenData;
import com.soltenex.p2p.listener.ResultCallback;
import com.soltenex.p2p.utils.ColorUtils;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.utils.DialogUtil;
import com.soltenex.p2p.utils.JsonUtil;
import com.soltenex.p2p.utils.MathUtil;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.FilterTextWatcher;
import com.soltenex.p2p.view.TitleBarView;
import com.soltenex.p2p.view.dialog.InvestmentDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 投资购买页   立即投资
 */

public class InvestToBuyActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "InvestToBuyActivity";
	/**
	 * Shows the amount actually paid after a cash coupon; updateCouponDisplay hides it while the
	 * amount field is empty and otherwise fills it with a colored span.
	 */
	@BindView(R.id.investBuy_realPayAmount)
	TextView realPayAmount;
	private TextView interestValueText, interestHintText, couponValueText, rechargeText;
	private ConstraintLayout redPackagesLayout;
	private Button buyButton;
	private TextView allInvestText, remainingSumText, couponYuanHint, protocolText;
	private CheckBox protocolCheckBox;
	private EditText amountEdit, msgCodeEdit;
	private Button getMsgCodeButton;
	private TextView usableBalanceText, inviteWarningText;

	/**
	 * 短信码控制器
	 */
	private CountDownTimer countDownTimer;
	private LinearLayout investMainLayout;
	/**
	 * These amounts come from the intent or the server and are kept as text, then parsed with
	 * parseAmount when compared. usableBalance starts empty, so isBalanceEnough reports false
	 * until loadUsableBalance or the statistics request fills it.
	 */
	private String usableBalance = "", contractUrl, contractName, couponId, productTermStr,
			onceLimitAmount, serialNo, productInterestRate, remainAmount, perAmount, beginAmount, orderNo,
			realPayAmountValue;

	/**
	 * A third of the screen height in pixels. A change in the main layout's bottom edge larger
	 * than this is treated as the soft keyboard opening or closing.
	 */
	private int keyboardThreshold;
	/**
	 * Decides in submitBuyAction whether the SMS code is checked before buying, and adds a leading
	 * separator in showContractLinks; resetContractsOnError clears it.
	 */
	private boolean msgCodeVisible = false;
	protected List<Coupon> coupons = new ArrayList<>();
	/**
	 * Set by goRecharge when the layout was last seen shrinking, so the next large growth of the
	 * layout skips one automatic recalculation; the layout listener clears it.
	 */
	private boolean resumeInvestAfterRecharge = false;
	/**
	 * Assigned true only in loadProjectDetail, for project type "120", and never reset, so once
	 * set it holds for the life of the screen; only then does onceLimitAmount cap the amount that
	 * normalizeAmount fills in.
	 */
	private boolean isSpecialProject = false;
	/**
	 * Set when the main layout shrinks by more than keyboardThreshold, and cleared when it grows
	 * back by that much.
	 */
	private boolean keyboardDismissed = false;
	/**
	 * Refreshed from the server on each resume by checkTenderAuth. After the token request it
	 * picks directInvest or xiaMenInvest, and it decides whether the auth entry is shown.
	 */
	private boolean hasTenderAuth = false;
	/**
	 * Read from the intent. While it is true and the amount is empty, the coupon row keeps its
	 * "有可用优惠券" label, and loadRedEnvelopes skips the request for an amount of "0".
	 */
	boolean hasAllCoupon = false;
	private LinearLayout msgCodeLayout;
	/**
	 * Made visible only when tender auth is missing; showAuthEntry then binds the click that calls
	 * startAuth.
	 */
	private ViewStub authViewStub; // 授权视窗

	/**
	 * Returned by the SMS-send request and passed both to checkSmsCode and to the invest requests
	 * as transId; stays null if no code was requested.
	 */
	protected String transId;
	/**
	 * Built once by showRechargeDialog and then reused; the layout listener skips recalculation
	 * while it is showing.
	 */
	private InvestmentDialog investmentDialog;
	private FilterTextWatcher amountWatcher;
	/**
	 * Kept from loadProjectDetail so a risk-assessment redirect can pass it on to
	 * RiskAssessmentActivity.
	 */
	private ResultNewInvestDetail investDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden when the screen opens, and pans the window rather than
		// resizing it when the keyboard appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Order matters. The views must exist before readIntentExtras writes to the coupon label,
		// and showRemainingSum reads the remaining, start and step amounts that readIntentExtras
		// sets. The cached balance appears at once; fresh values come from the requests started in
		// onResume.
		initTitleBar();
		initViews();
		readIntentExtras();
		showRemainingSum();
		loadUsableBalance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from recharge, card binding, the bank form or
		// the auth page, so the auth flag, balance, remaining amount and contract links are
		// refreshed each time. queryInvestStatistics starts the chain that ends with the contract
		// links.
		checkTenderAuth();
		queryInvestStatistics();
		// Re-enables the buy button that requestTokenAndBuy and verifySmsAndBuy disable against
		// repeat submits, so a purchase can be retried after coming back from another screen.
		buyButton.setEnabled(true);
	}

	private void initTitleBar() {
		TitleBarView titleBarView = findViewById(R.id.title_bar);
		titleBarView.setTitle(getResources().getString(R.string.title_invest_commit));
		titleBarView.SetBackBtnVisiable(View.VISIBLE);
		titleBarView.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void readIntentExtras() {
		// Reads the project values passed by the opening screen: the serial number used in every
		// request, the start, step and remaining amounts used by the amount rules, and the term
		// and rate passed on after a purchase.
		extras = getIntent().getExtras();
		if (extras != null) {
			serialNo = extras.getString("serialNo");
			beginAmount = extras.getString("beginAmount");
			perAmount = extras.getString("perAmount");
			remainAmount = extras.getString("notInvestSum");
			productInterestRate = extras.getString("ProductInterestRate");
			productTermStr = extras.getString("ProductTermStr");
			hasAllCoupon = extras.getBoolean("isAllHasCoupon");

			// Sets the coupon row before any amount is entered; updateCouponDisplay keeps this
			// label for an empty amount while hasAllCoupon holds.
			if (hasAllCoupon) {
				couponValueText.setTextColor(ColorUtils.getColor(this, R.color.color_ff6a59));
				couponValueText.setText("有可用优惠券");
				couponYuanHint.setVisibility(View.GONE);

			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Handles only the coupon picker opened by openCoupons with request code 12, and a
		// cancelled pick changes nothing. The picker returns the coupon's id, value, type, term
		// and amount, plus a coupon_not_use flag that defaults to true.
		if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
			String couponsid = data.getStringExtra("usecouponid");
			couponValue = data.getStringExtra("coupon_value");
			couponType = data.getStringExtra("coupon_type");
			couponTerm = data.getStringExtra("coupon_term");
			couponAmount = data.getStringExtra("coupon_amount");
			final boolean bnoAvailable = data.getBooleanExtra("coupon_not_use", true);

			couponId = couponsid;
			// A true coupon_not_use flag maps to status 1, which shows the picked coupon. False
			// maps to status 0, which clears the coupon fields again and shows "暂不使用".
			if (bnoAvailable) {
				updateCouponDisplay(1, false);
			} else {
				updateCouponDisplay(0, false);
			}

			// Recomputes the interest when a coupon id is present or when no coupon was chosen.
			// The coupon id is sent so the server can include it, and an empty amount is sent as
			// "0".
			if (StringUtils.isNotEmpty(couponId) || !bnoAvailable) {
				amountText = amountEdit.getText().toString();
				if(StringUtils.isEmpty(amountText)){
					amountText="0";
				}
				RequestCalculatorInterest request = new RequestCalculatorInterest(serialNo, amountText, couponId);
				String errorMsg = getResources().getString(R.string.RESULT_CAlCULATOR_FAILED);
				BRHRequest.getInstance().getBrhApi().queryCaculatorInterest(request)
						.enqueue(new HttpCallBack<HttpResult<ResultCalculatorInterest>>(false, this, errorMsg) {
							@Override
							public void onSuccess(HttpResult<ResultCalculatorInterest> result) {
								applyInterest(result);

							}

							@Override
							public void onOtherState(HttpResult<ResultCalculatorInterest> result) {
								showInterestError(result);
							}

							// Ignores a response that has no interest amount, leaving the previous
							// display. With no coupon the hint is plain "元". With a coupon of type
							// "20", the hint also shows the server's couponAmount in a
							// rate-increase note. For other coupon types the hint is not changed.
							public void applyInterest(HttpResult<ResultCalculatorInterest> result) {
								if (interestValueText == null) {
									return;
								}

								if (result != null) {
									if (result.getData() != null) {
										if (StringUtils.isEmpty(result.getData().getInteAmt())) {
											return;
										}
										interestHintText
												.setTextColor(ContextCompat.getColor(InvestToBuyActivity.this, R.color.color_333333));
										interestValueText.setVisibility(View.VISIBLE);
										interestAmount = result.getData().getInteAmt();
										couponAmount = result.getData().getCouponAmount();
										interestValueText.setText(interestAmount);
										if (!bnoAvailable) {
											interestHintText.setText("元");
										} else {
											if (StringUtils.isEmpty(couponAmount)) {
												interestHintText.setText("元");
											} else {
												if ("20".equals(couponType)) {
													interestHintText
															.setText("元" + "(已加息" + couponAmount + ")");
												}
											}
										}

									}
								}
							}

							// Runs the base handling first, then shows the server's message.
							public void showInterestError(HttpResult<ResultCalculatorInterest> result) {
								super.onOtherState(result);
								showErrorMsg(result.getRest().getResultMsg());
							}

						});
			}

		}
	}

	private void initViews() {
		investMainLayout = findViewById(R.id.investBuy_ly_investMain);
		Display display = getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		// Example: on a screen 1920 pixels tall the threshold is 640, so the bottom edge must move
		// by more than 640 pixels to count.
		keyboardThreshold = point.y / 3;
		investMainLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				// Zero bottoms are skipped so the first layout pass, where oldBottom is 0, is not
				// taken for a keyboard change. A shrink hides the invite warning and sets
				// keyboardDismissed.
				if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyboardThreshold) {
					inviteWarningText.setVisibility(View.GONE);
					keyboardDismissed = true;
				} else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyboardThreshold) {
					inviteWarningText.setVisibility(View.VISIBLE);
					// If the user went to recharge while the layout was shrunk, the first growth
					// after returning only clears both flags. This avoids a recalculation caused
					// by the screen coming back.
					if (resumeInvestAfterRecharge && keyboardDismissed) {
						resumeInvestAfterRecharge = false;
						keyboardDismissed = false;
						return;
					}
					resumeInvestAfterRecharge = false;
					keyboardDismissed = false;
					if (investmentDialog != null && investmentDialog.isShowing()) {
						return;
					}
					// checkAmountInput(false) stays silent on an empty field and skips the balance
					// check, so closing the keyboard never opens the recharge dialog; format and
					// rule errors still show toasts.
					if (checkAmountInput(false)) {
						loadRedEnvelopes();
						calculateInterest();
					}
				}
			}
		});

		getMsgCodeButton = findViewById(R.id.investBuy_btn_getMsgCode);
		msgCodeEdit = findViewById(R.id.investBuy_edt_msgCode);
		authViewStub = findViewById(R.id.invest_auth_viewStub);
		remainingSumText = findViewById(R.id.investBuy_tv_remainingSum);
		inviteWarningText = findViewById(R.id.investBuy_tv_inviteWarning);
		usableBalanceText = findViewById(R.id.investBuy_usableBalance);
		allInvestText = findViewById(R.id.investBuy_allInvest);
		rechargeText = findViewById(R.id.investBuy_tv_recharge);
		interestValueText = findViewById(R.id.investBuy_interest_value);
		interestHintText = findViewById(R.id.investBuy_interest_hint);
		buyButton = findViewById(R.id.investBuy_btn_buy);
		protocolCheckBox = findViewById(R.id.investBuy_protocolCheckBox);
		protocolText = findViewById(R.id.investBuy_tv_protocol);
		amountEdit = findViewById(R.id.investBuy_edt_amount);
		couponValueText = findViewById(R.id.investBuy_coupon_value);
		redPackagesLayout = findViewById(R.id.investBuy_ly_redPackages);
		couponYuanHint = findViewById(R.id.investBuy_coupon_yuanHint);
		msgCodeLayout = findViewById(R.id.investBuy_ly_msgCode);

		getMsgCodeButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		allInvestText.setOnClickListener(this);
		rechargeText.setOnClickListener(this);
		redPackagesLayout.setOnClickListener(this);
		TextWatcher inputWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Enlarges the text once an amount is typed. Clearing the field restores the
				// smaller size and resets the interest to zero.
				if (amountEdit.getText().toString().length() > 0) {
					amountEdit.setTextSize(30);
				} else {
					amountEdit.setTextSize(15);
					resetInterest();
				}
				// Status 2 takes the branch that clears every coupon field, so any coupon picked
				// earlier is dropped whenever the amount text changes and must be picked again.
				updateCouponDisplay(2, true);
			}
		};
		// The inner watcher is wrapped by FilterTextWatcher, and the wrapper is what gets attached
		// to amountEdit. Its two callbacks below split the work between an immediate calculating
		// display and the network refresh.
		if (this.amountWatcher == null) {
			this.amountWatcher = new FilterTextWatcher(amountEdit, inputWatcher);
		}
		// The message callback from FilterTextWatcher starts the coupon-list and interest requests
		// for the current text.
		amountWatcher.setMessageCallback(new ResultCallback<Message>() {
			@Override
			public void onResult(Message result) {
				loadRedEnvelopes();
				calculateInterest();
			}
		});
		// The string callback puts the interest area into the calculating state until a response
		// arrives.
		amountWatcher.setResultCallback(new ResultCallback<String>() {
			@Override
			public void onResult(String result) {
				showCalculating();
			}
		});
		amountEdit.addTextChangedListener(amountWatcher);
	}

	/**
	 * Hides the number and turns the hint red; applyInterest or resetInterest later restores the
	 * normal color and shows a value.
	 */
	private void showCalculating() {
		interestHintText.setText(getResources().getString(R.string.invest_calculating));
		interestHintText.setTextColor(ContextCompat.getColor(this, R.color.brh_main_invest_put_mount_font_red));
		interestValueText.setVisibility(View.GONE);
	}

	/**
	 * Reads the field itself rather than taking a value, so the request uses the text present at
	 * call time. A trailing point is dropped first, so a half-typed "100." is sent as "100".
	 */
	private void calculateInterest() {
		amountText = amountEdit.getText().toString();
		if (StringUtils.isEmpty(amountText)) {
			return;
		}
		if (amountText.endsWith(".")) {
			amountText = amountText.substring(0, amountText.length() - 1);
		}
		// Only text that passes both money checks is sent; anything else falls through to
		// resetInterest and shows zero.
		if (!StringUtils.isEmpty(amountText) && StringUtils.isMoneyWithSpecialChars(amountText)
				&& StringUtils.isMoneyNoThrows(amountText)) {
			RequestCalculatorInterest request = new RequestCalculatorInterest(serialNo, amountText);
			String errorMsg = getResources().getString(R.string.RESULT_CAlCULATOR_FAILED);
			BRHRequest.getInstance().getBrhApi().queryCaculatorInterest(request)
					.enqueue(new HttpCallBack<HttpResult<ResultCalculatorInterest>>(false, this, errorMsg) {
						@Override
						public void onSuccess(HttpResult<ResultCalculatorInterest> result) {
							applyInterest(result);

						}

						@Override
						public void onOtherState(HttpResult<ResultCalculatorInterest> result) {
							showInterestError(result);
						}

						// Unlike the coupon version in onActivityResult, this sets the hint to the
						// plain yuan resource, since this request carries no coupon id.
						public void applyInterest(HttpResult<ResultCalculatorInterest> result) {
							if (interestValueText == null) {
								return;
							}

							if (result != null) {
								if (result.getData() != null) {
									if (StringUtils.isEmpty(result.getData().getInteAmt())) {
										return;
									}
									interestHintText
											.setTextColor(ContextCompat.getColor(InvestToBuyActivity.this, R.color.color_333333));
									interestValueText.setVisibility(View.VISIBLE);
									interestAmount = result.getData().getInteAmt();
									couponAmount = result.getData().getCouponAmount();
									interestHintText.setText(getResources().getString(R.string.yuan));
									interestValueText.setText(interestAmount);
								}
							}
						}

						public void showInterestError(HttpResult<ResultCalculatorInterest> result) {
							super.onOtherState(result);
							showErrorMsg(result.getRest().getResultMsg());
						}

					});
			// Returns without resetting; the display changes only when the response arrives.
			return;
		}
		resetInterest();
	}

	/**
	 * Shows the zero resource with the normal hint color. Used when the field is cleared or the
	 * amount fails the money checks.
	 */
	private void resetInterest() {
		interestHintText.setText(getResources().getString(R.string.yuan));
		interestHintText.setTextColor(ContextCompat.getColor(InvestToBuyActivity.this, R.color.color_333333));
		interestValueText.setVisibility(View.VISIBLE);
		interestValueText.setText(getResources().getString(R.string.number_zero));
	}

	/**
	 * needShowDialog separates a submit (true) from background checks (false). Only a submit shows
	 * the empty-amount toast and checks the balance, opening the recharge dialog when the balance
	 * falls short. The money checks run before validateInvestAmount, which parses with
	 * Double.valueOf and so needs text already known to be numeric.
	 */
	private boolean checkAmountInput(boolean needShowDialog) {
		String tempString = amountEdit.getText().toString();
		if (StringUtils.isEmpty(tempString)) {
			if (needShowDialog) {
				ToastUtils.showAppResourceCentered(R.string.ERROR_AMOUNT_NULL);
			}
			return false;
		} else if (!StringUtils.isMoneyWithSpecialChars(tempString)) {
			ToastUtils.showAppResourceCentered(R.string.invest_amount_null_error2);
			return false;
		} else if (!StringUtils.isMoneyNoThrows(tempString)) {
			ToastUtils.showAppResourceCentered(R.string.invest_amount_null_error);
			return false;
		} else if (validateInvestAmount(tempString)) {
			if (needShowDialog) {
				if (!isBalanceEnough(tempString)) {
					showRechargeDialog();
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Fills the amount field with the largest amount the rules allow for a given sum; the
	 * all-invest button passes the usable balance. Returns true only when it wrote an amount, and
	 * the caller clears the field on false.
	 */
	private boolean normalizeAmount(String tempString) {
		if (StringUtils.isEmpty(tempString)) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_AMOUNT_NULL);
			return false;
		}

		double doubleTemp = parseAmount(tempString);
		double doubleBeginSum = parseAmount(beginAmount);
		double doublePerSum = parseAmount(perAmount);
		double doubleRemainSum = parseAmount(remainAmount);
		double doubleOnceSum = 0;
		if (isSpecialProject) {
			doubleOnceSum = parseAmount(onceLimitAmount);
		}
		// When the start amount is greater than the remaining amount, only the whole remainder can
		// be bought. A sum at least equal to it fills in the remainder; anything smaller is
		// refused with a toast.
		if (compareAmount(beginAmount, remainAmount)) {
			if (doubleTemp >= doubleRemainSum) {
				setAmountText(String.format("%.2f", doubleRemainSum));
				amountEdit.setSelection(amountEdit.getText().toString().length());
				return true;
			} else {
				ToastUtils.showAppCentered(getString(R.string.investment_reminder_4));
				return false;
			}
		} else {
			// A sum that covers the remainder fills in the remainder, or the once limit for a
			// special project whose limit is lower.
			if (doubleTemp >= doubleRemainSum) {
				if (isSpecialProject && doubleOnceSum < doubleRemainSum) {
					setAmountText(String.format("%.2f", doubleOnceSum));
				} else {
					setAmountText(String.format("%.2f", doubleRemainSum));
				}
				amountEdit.setSelection(amountEdit.getText().toString().length());
				return true;
			} else if (doubleTemp < doubleBeginSum) {
				ToastUtils.showAppCentered(getString(R.string.investment_reminder_3));
				return false;
			} else {
				// A special project caps the sum at its once limit when that limit is lower than
				// the sum.
				if (isSpecialProject && doubleOnceSum < doubleTemp) {
					setAmountText(String.format("%.2f", doubleOnceSum));
					amountEdit.setSelection(amountEdit.getText().toString().length());
					return true;
				}
				// Rounds down to a whole number of steps above the start amount. Example with
				// start 100 and step 50: a balance of 1234.56 is 1134.56 above the start, about
				// 34.56 is left over, so 1200 is filled in. The fill is refused if the amount left
				// in the project would then be smaller than one step.
				double f = MathUtil.subtractDoubles(doubleTemp, doubleBeginSum);
				double fSub = f % doublePerSum;
				doubleTemp = MathUtil.subtractDoubles(doubleTemp, fSub);
				doubleRemainSum = MathUtil.subtractDoubles(doubleRemainSum, doubleTemp);
				if (doubleRemainSum > 0) {
					if (doublePerSum > doubleRemainSum) {
						ToastUtils.showAppCentered(getString(R.string.investment_reminder_2));
						return false;
					} else {
						setAmountText(String.format("%.2f", doubleTemp));
						amountEdit.setSelection(amountEdit.getText().toString().length());
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_invest_to_buy;
	}

	/**
	 * Formats the amount with StringUtils.splitBetweenTension before writing it; setting the text
	 * also fires the amount watcher.
	 */
	private void setAmountText(String amount) {
		amountEdit.setText(StringUtils.splitBetweenTension(amount));
	}

	/**
	 * Compares the usable balance with the entered amount. A parse failure, for example an empty
	 * balance before it is loaded, counts as not enough, because Double.valueOf throws on it.
	 */
	private boolean isBalanceEnough(String tempString) {
		try {
			double doubleUsableBalance = Double.valueOf(usableBalance);
			double doubleTempString = Double.valueOf(tempString);
			return doubleUsableBalance >= doubleTempString;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Checks the entered amount against the project rules and shows a toast for the first rule
	 * broken. Example with start 100, step 50 and 1000 remaining: 150 passes; 175 fails the step
	 * rule (75 above start, 25 over); 980 fails because the 20 left would be less than one step;
	 * 1000 passes. With 1010 remaining, 1010 also passes, since the step check is skipped when
	 * nothing would remain.
	 */
	private boolean validateInvestAmount(String tempString) {
		double doubleTemp = Double.valueOf(tempString);
		double doubleBeginSum = parseAmount(beginAmount);
		double doublePerSum = parseAmount(perAmount);
		double doubleRemainSum = parseAmount(remainAmount);
		if (doubleTemp > doubleRemainSum) {
			ToastUtils.showAppCentered(getString(R.string.investment_reminder_5));
			return false;
		} else if (doubleBeginSum <= doubleRemainSum) {
			if (doubleTemp < doubleBeginSum) {
				ToastUtils.showAppCentered(getString(R.string.investment_reminder_3));
				return false;
			} else {
				doubleRemainSum = MathUtil.subtractDoubles(doubleRemainSum, doubleTemp);
				if (doubleRemainSum > 0) {
					if (doublePerSum > doubleRemainSum) {
						ToastUtils.showAppCentered(getString(R.string.investment_reminder_2));
						return false;
					} else {
						double f = MathUtil.subtractDoubles(doubleTemp, doubleBeginSum);
						double fSub = f % doublePerSum;
						if (fSub != 0) {
							ToastUtils.showAppCentered(getString(R.string.investment_reminder_1));
							return false;
						}
					}
				}
			}
		} else {
			// Here the start amount exceeds the remaining amount, so only the exact remainder
			// passes; for example, with start 100 and 60 remaining, only 60 is accepted.
			if (doubleTemp != doubleRemainSum) {
				ToastUtils.showAppCentered(getString(R.string.investment_reminder_4));
				return false;
			}
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.investBuy_btn_buy:
				submitBuy();
				break;
			case R.id.investBuy_btn_getMsgCode:
				// Cancels any running countdown before asking for a new code, so only the new
				// timer drives the button label.
				if (countDownTimer != null)
					countDownTimer.cancel();
				sendSmsCode(serialNo);
				break;
			case R.id.investBuy_tv_recharge:
				// Recharge goes through checkAccountStatus, which may send the user to bank-card
				// binding instead.
				checkAccountStatus();
				break;
			case R.id.investBuy_allInvest:
				// Fills the field from the usable balance under the amount rules, then refreshes
				// coupons and interest at once; if the fill is refused, the field and the interest
				// are cleared.
				if (normalizeAmount(usableBalance)) {
					loadRedEnvelopes();
					calculateInterest();
				} else {
					amountEdit.setText("");
					interestValueText.setText(getResources().getString(R.string.number_zero));
				}
				break;
			case R.id.investBuy_ly_redPackages:
				openCoupons();
				break;
			default:
				break;
		}
	}

	private void goRecharge() {
		// Reuses the shared extras bundle, creating one if there is none, and tags the request
		// with the account type, the channel and this screen as origin. Setting
		// resumeInvestAfterRecharge lets the layout listener skip one recalculation when the
		// layout grows after returning.
		if (extras == null) {
			extras = new Bundle();
		}
		extras.putString("account_type", "02");
		extras.putString("xiaMenRechargeChannel", "2");
		extras.putString(AppConstants.KEY_FROM_TYPE, "InvestToBuyActivity"); // 请求充值界面标签
		if (keyboardDismissed)
			resumeInvestAfterRecharge = true;
		openActivity(RechargeActivity.class, extras, false);
	}

	private void showRechargeDialog() {
		// The dialog is built once, but its OK listener is replaced on every show and leads into
		// checkAccountStatus, the same path as the recharge link.
		if (investmentDialog == null) {
			investmentDialog = new InvestmentDialog(this, InvestmentDialog.DialogMode.RECHARGE);
			investmentDialog.setMsgText(getResources().getString(R.string.notice_need_recharge));
			investmentDialog.setOkText(getResources().getString(R.string.notice_to_recharge));
		}
		investmentDialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				investmentDialog.dismiss();
				checkAccountStatus();
			}
		});
		investmentDialog.show();
	}

	private void sendSmsCode(String serialNo) {
		// Requests an SMS code for this project with type "10". On success it stores transId and
		// starts a 120-second countdown with one-second ticks; at 45000 ms left, the disabled
		// button shows the BTN_SMS_CODE_UNENABLE format filled with "45".
		showLoading();
		String errorMsg = getResources().getString(R.string.SMS_CODE_Failed);
		BRHRequest.getInstance().getBrhApi().getSignSend(new RequestGetChallangeCode("10", serialNo))
				.enqueue(new HttpCallBack<HttpResult<ResultGetChallCode>>(this, errorMsg) {
					@Override
					public void onSuccess(HttpResult<ResultGetChallCode> result) {
						onSmsSent(result);
					}

					@Override
					public void onOtherState(HttpResult<ResultGetChallCode> result) {
						showSmsError(result);
					}

					public void onSmsSent(HttpResult<ResultGetChallCode> result) {
						if (result != null) {
							if (result.getData() != null) {
								transId = result.getData().transId;
							}
						}
						countDownTimer = new CountDownTimer(120000, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								// onDestroy cancels the timer, so ticks stop once the screen goes
								// away.
								if (getMsgCodeButton != null) {
									getMsgCodeButton.setEnabled(false);
									String btnSMSUnable = getResources()
											.getString(R.string.BTN_SMS_CODE_UNENABLE);
									String format = String.format(btnSMSUnable,
											String.valueOf(millisUntilFinished / 1000));
									getMsgCodeButton.setText(format);
								}
							}

							@Override
							public void onFinish() {
								if (getMsgCodeButton != null) {
									getMsgCodeButton.setEnabled(true);
									getMsgCodeButton.setText(getResources().getString(R.string.BTN_SMS_CODE));
								}
							}
						};
						countDownTimer.start();
					}

					public void showSmsError(HttpResult<ResultGetChallCode> result) {
						super.onOtherState(result);
						showErrorMsg(result.getRest().getResultMsg());
					}
				});
	}

	/**
	 * 校验短信验证码
	 */
	private void checkSmsCode(String smsCode, String transId) {
		// Verifies the entered code against the transId from sendSmsCode; success moves on to
		// fetchTokenThenInvest. unSuccessState re-enables the buy button that verifySmsAndBuy
		// disabled and hides the loading view, so the user can retry.
		String errorMsg = getResources().getString(R.string.check_SMS_CODE_Failed);
		BRHRequest.getInstance().getBrhApi()
				.checkSignCheckCode(new RequestCheckChallangeCode(smsCode, transId))
				.enqueue(new HttpCallBack<HttpResult>(true, this, errorMsg) {
					@Override
					public void onSuccess(HttpResult result) {
						onSmsChecked(result);
					}

					@Override
					public void onOtherState(HttpResult result) {
						showCheckError(result);
					}

					@Override
					public void unSuccessState() {
						super.unSuccessState();
						hideLoading();
						buyButton.setEnabled(true);
					}

					public void onSmsChecked(HttpResult result) {
						fetchTokenThenInvest();
					}

					public void showCheckError(HttpResult result) {
						super.onOtherState(result);
						String resultMsg = result.getRest().getResultMsg();
						// Falls back to a fixed message when the server sends none.
						if (StringUtils.isEmpty(resultMsg)) {
							ToastUtils.showAppCentered("请求失败,请稍后再试");
						} else {
							ToastUtils.showAppCentered(resultMsg);
						}
					}
				});
	}

	/**
	 * 获取 token 后按授权状态提交投资
	 */
	private void fetchTokenThenInvest() {
		// The token response itself is not read; its success only lets the purchase go ahead,
		// following the hasTenderAuth value from the last checkTenderAuth. On failure the button
		// is re-enabled and the loading view hidden.
		String errorMsg = getResources().getString(R.string.RESULT_TOKEN_ERROR);
		BRHRequest.getInstance().getBrhApi().getToken()
				.enqueue(new HttpCallBack<HttpResult>(true, this, errorMsg) {
					@Override
					public void onSuccess(HttpResult result) {
						onTokenReceived(result);
					}

					public void onTokenReceived(HttpResult result) {
						if (hasTenderAuth) {
							directInvest();
						} else {
							xiaMenInvest();
						}
					}

					@Override
					public void unSuccessState() {
						super.unSuccessState();
						buyButton.setEnabled(true);
						hideLoading();
					}

				});
	}

	/**
	 * 解析数据
	 */
	private double parseAmount(String amount) {
		// Delegates to MathUtil.parseAmount; the rule checks and fills use it for the intent and
		// server amounts.
		return MathUtil.parseAmount(amount);

	}

	/**
	 * Uses the intent values, so it must run after readIntentExtras; loadProjectDetail later
	 * replaces the remaining-sum text with the server value. The field hint shows the start and
	 * step amounts.
	 */
	private void showRemainingSum() {
		String tempString = String.format(getResources().getString(R.string.tv_remaining_sum),
				StringUtils.splitBetweenTension(remainAmount));
		remainingSumText.setText(tempString);
		String amountInvit = String.format(getResources().getString(R.string.invest_doOrder),
				StringUtils.splitBetweenTension(beginAmount), StringUtils.splitBetweenTension(perAmount));
		amountEdit.setHint(amountInvit);
	}

	private void loadProjectDetail() {
		// Third step of the resume chain: refreshes the remaining amount and the special-project
		// limit, then loads the contract models. Server-reported failures still go on to
		// loadContracts; a network error instead writes agreement text with only the risk link and
		// stops the chain.
		BRHRequest.getInstance().getBrhApi().getProjectNewDetail(serialNo)
				.enqueue(new HttpCallBack<HttpResult<ResultNewInvestDetail>>(true, this, null) {
					@Override
					public void onSuccess(HttpResult<ResultNewInvestDetail> result) {
						onProjectDetail(result);
					}

					@Override
					public void onOtherState(HttpResult<ResultNewInvestDetail> result) {
						showProjectDetailError(result);
					}

					@Override
					public void onNetError(int code, String msg) {
						super.onNetError(code, msg);
						resetContractsOnError();
						hideLoading();
					}

					@Override
					public void onFailure(String code, String msg) {
						super.onFailure(code, msg);
						loadContracts();
					}

					public void onProjectDetail(HttpResult<ResultNewInvestDetail> result) {
						if (result != null) {
							if (result.getData() != null) {
								investDetail = result.getData();
								if ("120".equals(result.getData().getProjectType())) {
									isSpecialProject = true;
									onceLimitAmount = investDetail.getOnceLimitAmount();
								}
								// Replaces the intent's remaining amount, so later rule checks use
								// the server figure.
								remainAmount = investDetail.getRemainAmount();
								remainingSumText.setText(String.format(
										getResources().getString(R.string.tv_remaining_sum),
										StringUtils.splitBetweenTension(remainAmount)));
							}
						}
						loadContracts();
					}

					public void showProjectDetailError(HttpResult<ResultNewInvestDetail> result) {
						super.onOtherState(result);
						ToastUtils.showAppCentered(result.getRest().getResultMsg());
						loadContracts();
					}
				});
	}

	private void loadContracts() {
		// Resets the agreement text to the base sentence before links are appended, so repeated
		// resumes on this path do not stack links. On success, the first model's link is appended
		// at once, before the asynchronous loadContractList appends its own links and the risk
		// link, giving the order: base text, first model, contract list, risk warning.
		String errorMsg = getResources().getString(R.string.RESULT_INVEVST_CONTRATS_FAILED);
		BRHRequest.getInstance().getBrhApi().getContractModel(serialNo)
				.enqueue(new HttpCallBack<HttpResult<ResultSignConstract>>(this, errorMsg) {
					@Override
					public void onSuccess(HttpResult<ResultSignConstract> result) {
						onContracts(result);
					}

					@Override
					public void onOtherState(HttpResult<ResultSignConstract> result) {
						showContractsError(result);
					}

					@Override
					public void onFailure(String code, String msg) {
						super.onFailure(code, msg);
						protocolText.setText(getString(R.string.i_agree_with_read));
						loadContractList(serialNo);
					}

					@Override
					public void onNetError(int code, String msg) {
						super.onNetError(code, msg);
						resetContractsOnError();
					}

					public void onContracts(HttpResult<ResultSignConstract> result) {
						protocolText.setText(getString(R.string.i_agree_with_read));
						loadContractList(serialNo);
						if (result != null) {
							if (result.getData() != null) {
								if (result.getData().getList() != null
										&& result.getData().getList().size() > 0) {
									showContractLink(result.getData().getList().get(0));
								}
							}
						}
					}

					public void showContractsError(HttpResult<ResultSignConstract> result) {
						super.onOtherState(result);
						ToastUtils.showAppCentered(result.getRest().getResultMsg());
						protocolText.setText(getString(R.string.i_agree_with_read));
						loadContractList(serialNo);
					}
				});
	}

	private void showMsgCode() {
		// Shows the SMS-code row and the line above it, and makes submitBuyAction check the code
		// before buying.
		msgCodeVisible = true;
		if (msgCodeLayout != null) {
			if (msgCodeLayout.getVisibility() == View.GONE) {
				msgCodeLayout.setVisibility(View.VISIBLE);
			}
		}

		findViewById(R.id.investBuy_aboveMsgCodeLine).setVisibility(View.VISIBLE);
	}

	private void hideMsgCode() {
		// Hides the SMS-code row and its line, so submitBuyAction goes straight to the token
		// request.
		msgCodeVisible = false;
		if (msgCodeLayout != null) {
			if (msgCodeLayout.getVisibility() == View.VISIBLE) {
				msgCodeLayout.setVisibility(View.GONE);
			}
		}

		findViewById(R.id.investBuy_aboveMsgCodeLine).setVisibility(View.GONE);
	}

	private void resetContractsOnError() {
		// Fallback used when a chain request fails at the network level: the base agreement text
		// plus only the risk-warning link, with the SMS step turned off.
		protocolText.setText(getString(R.string.i_agree_with_read));
		showRiskWarningLink();
		msgCodeVisible = false;
	}

	private void showContractLink(ResultContractsWt model) {
		// Appends the model's name in 《》 as one clickable link covering the whole bracketed text;
		// the TextView needs LinkMovementMethod to pass clicks on to the span.
		if (model != null) {
			contractUrl = model.H5Url;
			contractName = model.displayName;
			String preS = "《";
			String linkText = preS + contractName + "》";
			SpannableString spanStr = new SpannableString(linkText);
			spanStr.setSpan(new ProtocolLinkSpan(spanStr.toString(), contractUrl, this), 0,
					spanStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			protocolText.append(spanStr);
			protocolText.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	// 追加风险提示链接
	private void showRiskWarningLink() {
		// The link target comes from a string resource rather than a server URL, so this link can
		// be shown even when the contract requests fail.
		contractUrl = getResources().getString(R.string.invest_risk_warning);
		contractName = getResources().getString(R.string.risk_title);
		String preS = "《";
		String linkText = preS + contractName + "》";
		SpannableString spanStr = new SpannableString(linkText);
		spanStr.setSpan(new ProtocolLinkSpan(spanStr.toString(), contractUrl, this), 0, spanStr.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		protocolText.append(spanStr);
		protocolText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void loadContractList(String serialNo) {
		// Appends each contract in the list, then the risk link; unSuccessState also appends the
		// risk link.
		String errorMsg = getResources().getString(R.string.RESULT_INVEVST_CONTRATS_FAILED);
		BRHRequest.getInstance().getBrhApi().getContracts(serialNo)
				.enqueue(new HttpCallBack<HttpResult<ResultContracts>>(this, errorMsg) {
					@Override
					public void onSuccess(HttpResult<ResultContracts> result) {
						onContractList(result);
					}

					@Override
					public void onOtherState(HttpResult<ResultContracts> result) {
						showContractListError(result);

					}

					@Override
					public void unSuccessState() {
						super.unSuccessState();
						showRiskWarningLink();
					}

					public void onContractList(HttpResult<ResultContracts> result) {
						if (result != null) {
							if (result.getData() != null) {
								showContractLinks(result.getData().getList());
							}
						}
						showRiskWarningLink();
					}

					public void showContractListError(HttpResult<ResultContracts> result) {
						super.onOtherState(result);
						showErrorMsg(result.getRest().getResultMsg());
					}

				});
	}

	private void showContractLinks(List<ResultContracts.ContractModel> contractsList) {
		// Separators are single spaces tinted color_8e8e8e: one before the first link when the SMS
		// step is on, and one between consecutive links, with none after the last. Three contracts
		// give 《A》 《B》 《C》.
		if (contractsList != null) {
			if (contractsList.size() > 0) {
				if (contractsList.size() >= 1 && msgCodeVisible) {
					SpannableStringBuilder builder = new SpannableStringBuilder(" ");
					ForegroundColorSpan what = new ForegroundColorSpan(
							ColorUtils.getColor(this, R.color.color_8e8e8e));
					builder.setSpan(what, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					protocolText.append(builder);
				}
				for (int i = 0; i < contractsList.size(); i++) {
					String url = contractsList.get(i).H5Url;
					String name = contractsList.get(i).displayName;
					String preS = "《";
					name = preS + name + "》";
					SpannableString spanStr = new SpannableString(name);
					spanStr.setSpan(new ProtocolLinkSpan(spanStr.toString(), url, this), 0,
							spanStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					protocolText.append(spanStr);

					if (i != contractsList.size() - 1) {
						SpannableStringBuilder builder = new SpannableStringBuilder(" ");
						ForegroundColorSpan what = new ForegroundColorSpan(
								ColorUtils.getColor(this, R.color.color_8e8e8e));
						builder.setSpan(what, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						protocolText.append(builder);
					}

					protocolText.setMovementMethod(LinkMovementMethod.getInstance());
				}
			}
		}
	}

	/**
	 * Clickable part of the agreement text; a click opens HtmlProtocolActivity with the bracketed
	 * name as title and the contract URL. The activity is held through a WeakReference, so a span
	 * kept by the TextView does not hold the screen strongly, and once the reference is cleared a
	 * click does nothing.
	 */
	private static class ProtocolLinkSpan extends ClickableSpan {
		private String text, url;
		private WeakReference<Activity> activityRef;

		private ProtocolLinkSpan(String text, String url, Activity activity) {
			this.text = text;
			this.url = url;
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Only sets the link color; since the base method is not called, the text gets no
			// default underline.
			ds.setColor(ds.linkColor);
		}

		@Override
		public void onClick(View widget) {
			if (activityRef != null) {
				Activity activity = activityRef.get();
				if (activity != null) {
					Intent intent = new Intent(activity,
							HtmlProtocolActivity.class);
					intent.putExtra("title", text);
					intent.putExtra("web_url", url);
					activity.startActivity(intent);
				}

			}
		}
	}

	private void openCoupons() {
		// Sends the current coupon id, the project and the trimmed amount to the picker, whose
		// result comes back to onActivityResult under request code 12.
		amountText = amountEdit.getText().toString().trim();
		extras = new Bundle();
		extras.putString("usecouponid", couponId);
		extras.putString("projectId", serialNo);
		extras.putString("amount", amountText);
		openActivityForResult(UsableCouponsActivity.class, null, extras,
				12);

	}

	private void loadRedEnvelopes() {
		// Fetches the coupons valid for the project and the current amount, and sets the coupon
		// row label.
		if (coupons == null) {
			coupons = new ArrayList<>();
		}
		amountText = amountEdit.getText().toString();
		if (StringUtils.isEmpty(amountText)) {
			amountText = "0";
		}

		// An empty field is sent as "0", but this request is skipped when hasAllCoupon is set, so
		// the initial label stays.
		if ("0".equals(amountText) && hasAllCoupon) {
			return;
		}

		BRHRequest.getInstance().getBrhApi().getRedEnvelopeList(serialNo, amountText)
				.enqueue(new HttpCallBack<HttpResult<ResultCoupons>>(this) {
					@Override
					public void onSuccess(HttpResult<ResultCoupons> result) {
						onRedEnvelopes(result);
					}

					public void onRedEnvelopes(HttpResult<ResultCoupons> result) {

						if (result != null) {
							if (result.getData() != null) {
								if(result.getData().getList()!=null){
									coupons = result.getData().getList();
									// When every coupon has status "11" or "20", or the list is
									// empty, the row shows "无可用" in gray; otherwise it prompts
									// "请选择优惠券". A null list leaves the label as it was.
									if (coupons.size() > 0) {
										int count = 0;
										for (int i = 0; i < coupons.size(); i++) {
											if ("11".equals(coupons.get(i).getStatus())
													|| "20".equals(coupons.get(i).getStatus())) {
												count++;
											}
										}

										if (count == coupons.size()) {

											couponValueText.setTextColor(
													ColorUtils.getColor(InvestToBuyActivity.this, R.color.color_bbbbbb));
											couponValueText.setText("无可用");
											couponYuanHint.setVisibility(View.GONE);
										} else {
											couponValueText.setTextColor(ColorUtils.getColor(InvestToBuyActivity.this,
													R.color.color_ff6a59));
											couponValueText.setText("请选择优惠券");
											couponYuanHint.setVisibility(View.GONE);
										}

									} else {
										couponValueText
												.setTextColor(ColorUtils.getColor(InvestToBuyActivity.this, R.color.color_bbbbbb));
										couponValueText.setText("无可用");
										couponYuanHint.setVisibility(View.GONE);
									}
								}
							}
						}
					}
				});
	}

	/**
	 * Coupon state shared by onActivityResult, updateCouponDisplay and the invest requests;
	 * interestAmount holds the last computed interest text.
	 */
	String interestAmount, couponType, couponTerm, couponAmount, couponValue;
	/**
	 * Scratch copy of the amount text, rewritten from amountEdit by most methods just before use.
	 */
	private String amountText;

	/**
	 * Status 1 shows the picked coupon and computes the real payment. Any other status clears the
	 * coupon fields to empty strings: -1 and 0 also change the label (0 only when isUpdate is
	 * false), while 2 leaves it. An empty amount is handled first and sets every coupon field to
	 * null, hides the real-pay line, and shows "暂不使用" for status 0 or the available prompt when
	 * hasAllCoupon holds.
	 */
	protected void updateCouponDisplay(int status, boolean isUpdate) {
		amountText = amountEdit.getText().toString();
		if (StringUtils.isEmpty(amountText)) {
			if (status == 0) {
				couponValueText.setTextColor(ColorUtils.getColor(this, R.color.color_bbbbbb));
				couponValueText.setText("暂不使用");
				interestHintText.setText("元");
			} else {
				if (hasAllCoupon) {
					couponValueText.setTextColor(ColorUtils.getColor(this, R.color.color_ff6a59));
					couponValueText.setText("有可用优惠券");
					couponYuanHint.setVisibility(View.GONE);
				}
			}
			couponYuanHint.setVisibility(View.GONE);
			realPayAmount.setVisibility(View.GONE);
			couponId = null;
			couponAmount = null;
			couponType = null;
			couponTerm = null;
			couponValue = null;
			return;
		}
		realPayAmount.setVisibility(View.VISIBLE);
		if (status == 1) {
			// Type "10" is taken off the amount: an amount of 1000 with a coupon value of 50 pays
			// 1000 minus 50, via MathUtil.subtractStrings. Type "20" is shown with a percent
			// label, and the payment equals the amount.
			if ("10".equals(couponType)) {
				couponValueText.setText(couponValue);
				couponYuanHint.setVisibility(View.VISIBLE);
				realPayAmountValue = MathUtil.subtractStrings(amountText, couponValue);
				interestHintText.setText("元");
			} else if ("20".equals(couponType)) {
				realPayAmountValue = amountText;
				couponValueText.setText(couponValue + "%加息券");
				couponYuanHint.setVisibility(View.GONE);
			}
			couponValueText.setTextColor(ColorUtils.getColor(this, R.color.color_ff6a59));
		} else {
			// Empty strings, not null, are left here, so the isNotEmpty checks in the invest
			// requests treat the coupon as absent.
			couponAmount = "";
			couponType = "";
			couponTerm = "";
			couponValue = "";
			couponId = "";

			if (status == -1) {
				couponValueText.setTextColor(ColorUtils.getColor(this, R.color.color_bbbbbb));
				couponValueText.setText(getResources().getString(R.string.tv_no_use_hongbao));
				couponYuanHint.setVisibility(View.GONE);
			} else if (status == 0) {
				if (!isUpdate) {
					couponValueText.setTextColor(ColorUtils.getColor(this, R.color.color_bbbbbb));
					couponValueText.setText("暂不使用");
					interestHintText.setText("元");
					couponYuanHint.setVisibility(View.GONE);
				}
			}
			realPayAmountValue = amountText;
		}
		// The colored span starts at index 7, the length of the "实际支付金额：" prefix, and covers only
		// the number; "950" colors indexes 7 to 10.
		String amount = "实际支付金额：" + realPayAmountValue + "元";
		SpannableString spanString = new SpannableString(amount);
		spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6A59")), 7,
				7 + realPayAmountValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		realPayAmount.setText(spanString);
	}

	private boolean compareAmount(String value1, String value2) {
		// Empty inputs are first replaced by the number_zero resource, then compared with
		// MathUtil.isGreaterThan; normalizeAmount uses this to detect a start amount above the
		// remaining amount.
		value1 = StringUtils.isEmpty(value1) ? getResources().getString(R.string.number_zero) : value1;
		value2 = StringUtils.isEmpty(value2) ? getResources().getString(R.string.number_zero) : value2;
		return MathUtil.isGreaterThan(value1, value2);
	}

	private void submitBuy() {
		// The agreement box must be checked and the amount must pass checkAmountInput, including
		// the balance check, before loading is shown and submitBuyAction picks the path.
		if (!protocolCheckBox.isChecked()) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_CHECKBOX_NULL);
			return;
		}
		if (checkAmountInput(true)) {
			showLoading();
			submitBuyAction();
		}
	}

	private void checkAccountStatus() {
		// Routes by the lender account status stored in AppSettings: "40" or "60" opens bank-card
		// binding, "50" opens recharge, and any other value is shown in a toast.
		String accountStatus = AppSettings.getInstance().getLendAccountStatus();
		if ("40".equalsIgnoreCase(accountStatus) || "60".equalsIgnoreCase(accountStatus)) {
			openBindBankCard();
		} else if ("50".equalsIgnoreCase(accountStatus)) {
			goRecharge();
		} else {
			ToastUtils.showAppCentered("账户状态异常" + accountStatus);
		}
	}

	private void openBindBankCard() {
		// Replaces the shared extras with a new bundle that carries only the account type.
		extras = new Bundle();
		extras.putString("account_type", "02");
		openActivity(LenderBindBankCardActivity.class, extras, false);
	}

	/**
	 * 显示短信验证码时先校验验证码，否则直接获取 token
	 */
	public void submitBuyAction() {
		// msgCodeVisible starts false, and showMsgCode is the only place that sets it true.
		if (msgCodeVisible) {
			verifySmsAndBuy();
		} else {
			requestTokenAndBuy();
		}
	}

	/**
	 * 直接购买并且不验证短信
	 */
	private void requestTokenAndBuy() {
		// The button's enabled state guards against a second submit while a request is in flight;
		// it is disabled before the token request starts.
		if (!buyButton.isEnabled()) {
			hideLoading();
			return;
		}

		buyButton.setEnabled(false);
		fetchTokenThenInvest();
	}

	/**
	 * 直接验证短信结果并且购买
	 */
	private void verifySmsAndBuy() {
		String smsCode = msgCodeEdit.getText().toString();
		// An empty code stops the submit with a toast before the button is disabled, so the user
		// can type the code and press buy again.
		if (StringUtils.isEmpty(smsCode)) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_SMS_CODE_NULL);
			hideLoading();
			return;
		}
		if (!buyButton.isEnabled()) {
			hideLoading();
			return;
		}
		buyButton.setEnabled(false);
		checkSmsCode(smsCode, transId);
	}

	private void checkTenderAuth() {
		// First step of the resume requests. Missing data or any value other than "Y" counts as
		// not authorized; the auth entry is then shown, and later purchases go to xiaMenInvest.
		String errorMsg = "查询授权账户失败";
		BRHRequest.getInstance().getBrhApi().isTenderAuth()
				.enqueue(new HttpCallBack<HttpResult<HasTenderAuth>>(this, errorMsg) {
					@Override
					public void onSuccess(HttpResult<HasTenderAuth> result) {
						onTenderAuthResult(result);
					}

					public void onTenderAuthResult(HttpResult<HasTenderAuth> result) {
						if (result != null) {
							if (result.getData() != null) {
								if ("Y".equals(result.getData().getHasTenderAuth())) {
									hasTenderAuth = true;
								} else {
									hasTenderAuth = false;
								}
							} else {
								hasTenderAuth = false;
							}
						} else {
							hasTenderAuth = false;
						}
						showAuthEntry(hasTenderAuth);
					}

				});
	}

	private void startAuth() {
		// Asks the server for the auth form and opens it in HtmlInviteActivity, with the returned
		// body as post data to the returned URL, business type "tenderAuth" and the project serial
		// number as callback. Nothing opens if the URL is empty. On return, onResume runs
		// checkTenderAuth again.
		String signPlat = "APP";
		RequestAuthInvest request = new RequestAuthInvest(signPlat);
		BRHRequest.getInstance().getBrhApi().authInvest(request)
				.enqueue(new HttpCallBack<HttpResult<ResultXiaMenData>>(this) {
					@Override
					public void onSuccess(HttpResult<ResultXiaMenData> result) {
						onAuthInvestResult(result);
					}

					public void onAuthInvestResult(HttpResult<ResultXiaMenData> result) {
						String reqUrl = result.getData().getReqUrl();
						String reqData = result.getData().getRequestBody();
						if (StringUtils.isNotEmpty(reqUrl)) {
							XiaMenPostUrlDataCarrier carrier = new XiaMenPostUrlDataCarrier();
							carrier.setUrl(reqUrl).setPostData(reqData.getBytes()).setBizType("tenderAuth")
									.setCallbackUrl(serialNo).withDefaults();
							extras = new Bundle();
							extras.putString("js_interface_tag", "depositBankResult");
							extras.putParcelable("post_data", carrier);
							openActivity(HtmlInviteActivity.class, extras, false);
						}
					}

				});
	}

	/**
	 * 已授权时直接投资
	 */
	private void directInvest() {
		String errorMsg = getResources().getString(R.string.RESULT_INVEST_FAILED);
		// The SMS code and transId are sent even when the SMS step is off, and may then be empty
		// or null.
		String smsCode = msgCodeEdit.getText().toString();
		amountText = amountEdit.getText().toString();
		HashMap<String, String> params = new HashMap<>();
		params.put("projectId", serialNo);
		params.put("investAmount", amountText);
		params.put("emailCode", "");
		params.put("phoneCode", smsCode);
		params.put("transId", transId);
		params.put("platForm", "APP");

		// With a coupon, couponId carries the id, useCouponId the coupon value, couponValue the
		// coupon type and couponTerm the term; without one, couponId is sent as null.
		if (StringUtils.isNotEmpty(couponId)) {
			params.put("couponId", couponId);// 优惠券ID
			params.put("useCouponId", couponValue);
			params.put("couponValue", couponType);
			params.put("couponTerm", couponTerm);
		} else {
			params.put("couponId", null);
		}
		BRHRequest.getInstance().getBrhApi().directBuy(params)
				.enqueue(new HttpCallBack<HttpResult<ResultDirectBuy>>(this, errorMsg) {

					@Override
					public void onSuccess(HttpResult<ResultDirectBuy> result) {
						onDirectBuyResult(result);
					}

					@Override
					public void onOtherState(HttpResult<ResultDirectBuy> result) {
						showDirectBuyError(result);
					}

					public void onDirectBuyResult(HttpResult<ResultDirectBuy> result) {
						// Moves to the success screen with the project term, rate, start amount
						// and order number; a response without an order number keeps the previous
						// orderNo.
						if (result != null & result.getData() != null) {
							if (result.getData().getOrderNo() != null) {
								orderNo = result.getData().getOrderNo();
							}
						}

						InvestSuccessActivity.launch(InvestToBuyActivity.this, serialNo, productTermStr,
								productInterestRate, beginAmount, orderNo);
					}

					@Override
					public void unSuccessState() {
						super.unSuccessState();
						buyButton.setEnabled(true);
					}

					public void showDirectBuyError(HttpResult result) {
						// Result code "2309" shows a dialog leading to RiskAssessmentActivity,
						// carrying the project serial number and detail; other codes only show the
						// server message. unSuccessState re-enables the buy button.
						super.onOtherState(result);
						if ("2309".equals(result.getRest().getResultCode())) {
							extras = new Bundle();
							extras.putString("serialNo", serialNo);
							extras.putSerializable("resultNewInvestDetail", investDetail);
							DialogUtil.showDialogAndJumpWithData(InvestToBuyActivity.this,
									result.getRest().getResultMsg(),
									getString(R.string.to_risk),
									RiskAssessmentActivity.class,
									extras, false, false);
						} else {
							showErrorMsg(result.getRest().getResultMsg());
						}
					}
				});
	}

	private void xiaMenInvest() {

		// Used when tender auth is missing. It sends the same parameters as directInvest, then
		// opens the returned bank form in HtmlInviteActivity instead of the success screen.
		final String errorMsg = getResources().getString(R.string.RESULT_INVEST_FAILED);
		String smsCode = msgCodeEdit.getText().toString();
		amountText = amountEdit.getText().toString();
		HashMap<String, String> params = new HashMap<>();
		params.put("projectId", serialNo);
		params.put("investAmount", amountText);
		params.put("emailCode", "");
		params.put("phoneCode", smsCode);
		params.put("transId", transId);
		params.put("platForm", "APP");

		/* 优惠券 */
		if (StringUtils.isNotEmpty(couponId)) {
			params.put("couponId",couponId); // 优惠券ID
			params.put("useCouponId", couponValue);
			params.put("couponValue", couponType);
			params.put("couponTerm", couponTerm);
		} else {
			params.put("couponId", null);
		}

		BRHRequest.getInstance().getBrhApi().xiamenUserInvestBuy(params)
				.enqueue(new HttpCallBack<HttpResult<ResultXiaMenData>>(this, errorMsg) {
					@Override
					public void onSuccess(HttpResult<ResultXiaMenData> result) {
						onXiaMenResult(result);
					}

					@Override
					public void onOtherState(HttpResult<ResultXiaMenData> result) {
						showXiaMenError(result);
					}

					@Override
					public void unSuccessState() {
						super.unSuccessState();
						buyButton.setEnabled(true);
					}

					public void onXiaMenResult(HttpResult<ResultXiaMenData> result) {
						// The carrier also takes the product term, rate and start amount in its
						// invest fields, with business type "invest" and session id "02". An empty
						// URL opens nothing; a response without data re-enables the button and
						// shows the generic failure message.
						if (result != null && result.getData() != null) {
							String reqUrl = result.getData().getReqUrl();
							String reqData = result.getData().getRequestBody();
							if (StringUtils.isNotEmpty(reqUrl)) {
								XiaMenPostUrlDataCarrier carrier = new XiaMenPostUrlDataCarrier();
								carrier
								.setUrl(reqUrl)
								.setPostData(reqData.getBytes())
								.setBizType("invest")
								.setSessionId("02")
								.setCallbackUrl(serialNo)
								.setInvestCode(productTermStr)
								.setInvestName(productInterestRate)
								.setInvestNote(beginAmount)
								.withDefaults();
								extras = new Bundle();
								extras.putString("js_interface_tag", "depositBankResult");
								extras.putParcelable("post_data", carrier);
								openActivity(HtmlInviteActivity.class, extras, false);
							}
						} else {
							buyButton.setEnabled(true);
							showErrorMsg(errorMsg);
						}
					}

					public void showXiaMenError(HttpResult<ResultXiaMenData> result) {
						super.onOtherState(result);
						// Same risk-assessment redirect as directInvest for result code "2309".
						if ("2309".equals(result.getRest().getResultCode())) {
							extras = new Bundle();
							extras.putString("serialNo", serialNo);
							extras.putSerializable("resultNewInvestDetail", investDetail);
							DialogUtil.showDialogAndJumpWithData(InvestToBuyActivity.this,
									result.getRest().getResultMsg(),
									getString(R.string.to_risk),
									RiskAssessmentActivity.class,
									extras, false, false);
						} else {
							showErrorMsg(result.getRest().getResultMsg());
						}
					}
				});

	}

	private void queryInvestStatistics() {
		// Second step of the resume chain. Success, server-reported failure and other states all
		// go on to loadProjectDetail; a network error writes the fallback agreement text and
		// stops.
		showLoading();
		BRHRequest.getInstance().getBrhApi().startQueryInvestStatis()
				.enqueue(new HttpCallBack<HttpResult<ResultInvestStatistics>>(true, this, null) {
					@Override
					public void onSuccess(HttpResult<ResultInvestStatistics> result) {
						onInvestStatistics(result);
					}

					@Override
					public void onOtherState(HttpResult<ResultInvestStatistics> result) {
						showInvestStatisticsError(result);
					}

					@Override
					public void onNetError(int code, String msg) {
						super.onNetError(code, msg);
						resetContractsOnError();
						hideLoading();
					}

					@Override
					public void onFailure(String code, String msg) {
						super.onFailure(code, msg);
						loadProjectDetail();
					}

					public void onInvestStatistics(HttpResult<ResultInvestStatistics> result) {
						if (result != null) {
							if (result.getData() != null) {
								// Shows the new balance and caches it in AppSettings, with the
								// frozen balance and the whole statistics object as JSON under the
								// current user id.
								usableBalance = result.getData().getUsableBalance();
								usableBalanceText.setText(usableBalance);
								ResultInvestStatistics data = result.getData();
								AppSettings.getInstance().setInvestStatis(JsonUtil.getInstance().toJson(data),
										AppSettings.getInstance().getUserId());
								AppSettings.getInstance().setLendFrozenBalance(data.getFrozenBalance());
								AppSettings.getInstance().setLendUsableBalance(data.getUsableBalance());
							}
						}
						loadProjectDetail();
					}

					public void showInvestStatisticsError(HttpResult<ResultInvestStatistics> result) {
						super.onOtherState(result);
						ToastUtils.showAppCentered(result.getRest().getResultMsg());
						loadProjectDetail();
					}

				});
	}

	private void loadUsableBalance() {
		// Shows the balance cached in AppSettings, so the screen has a value before the statistics
		// request returns.
		usableBalance = AppSettings.getInstance().getLendUsableBalance();
		usableBalanceText.setText(usableBalance);
	}

	private void showAuthEntry(boolean hide) {
		// The parameter receives the auth flag, so true hides the entry. Making the ViewStub
		// visible inflates its layout, which is why invest_item_authTv can only be found and bound
		// after that call.
		if (authViewStub != null) {
			if (!hide) {
				authViewStub.setVisibility(View.VISIBLE);
				findViewById(R.id.invest_item_authTv).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startAuth();
					}
				});
			} else {
				authViewStub.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void onDestroy() {
		if (investmentDialog != null) {
			if (investmentDialog.isShowing()) {
				investmentDialog.dismiss();
				investmentDialog = null;
			}
		}
		if(coupons!=null){
			coupons.clear();
			coupons=null;
		}

		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}

		if (amountEdit != null) {
			amountEdit.removeTextChangedListener(this.amountWatcher);
		}

		if (this.amountWatcher != null) {
			this.amountWatcher.release();
			this.amountWatcher = null;
		}

		super.onDestroy();
	}
}
