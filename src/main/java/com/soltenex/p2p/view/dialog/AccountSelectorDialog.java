/*
 * Builds a centred dialog that offers two account choices, a borrow row and a lend row, plus a
 * cancel control. Callers set texts, balances and the two click listeners on the Builder, then
 * call build, which inflates the layout once, wires the clicks and sizes the window; getDialog
 * returns the dialog from the most recent build. Each row calls its own listener with the dialog
 * and a different button constant, so a shared listener can tell them apart. Balance lines are
 * shown only when the builder was made with the type "account".
 */
package com.soltenex.p2p.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.utils.StringUtils;

public class AccountSelectorDialog extends Dialog {

	public AccountSelectorDialog(Context context) {
		super(context);
	}

	public AccountSelectorDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Holds the settings until build; the inflated view and its TextViews are kept in fields, so a
	 * second build reuses them instead of inflating again.
	 */
	public static class Builder {
		private Context context;
		private AccountSelectorDialog dialog;
		private DialogInterface.OnClickListener borrowListener;
		private DialogInterface.OnClickListener lendListener;
		private View contentView;
		private String title, firstText, secondText, message;
		private String borrowBalance, lendBalance;
		private String type;
		private TextView titleView, borrowBalanceView, lendBalanceView,
				firstTextView, secondTextView, messageView;
		SpannableString balanceSpan;

		public Builder(Context context) {
			this.context = context;
		}
		
		/**
		 * Passing the type "account" makes build show and fill the two balance lines; with the
		 * one-argument constructor type stays null and build leaves those lines untouched.
		 */
		public Builder(Context context, String type) {
			this.context = context;
			this.type = type;
		}

		public Builder setFirstText(String text) {
			this.firstText = text;
			return this;
		}

		public Builder setSecondText(String text) {
			this.secondText = text;
			return this;
		}

		public Builder setLendListener(
				DialogInterface.OnClickListener lendListener) {
			this.lendListener = lendListener;
			return this;
		}

		public Builder setBorrowListener(
				DialogInterface.OnClickListener borrowListener) {
			this.borrowListener = borrowListener;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setBorrowBalance(String borrowBalance) {
			this.borrowBalance = borrowBalance;
			return this;
		}

		public Builder setLendBalance(String lendBalance) {
			this.lendBalance = lendBalance;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public AccountSelectorDialog build() {
				
			// Inflation and the message check run only on the first build, so a message set before
			// a later build is not applied to the reused views.
			if (contentView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				contentView = inflater.inflate(R.layout.dialog_selector, null);
				titleView = (TextView) contentView
						.findViewById(R.id.account_top_title);
				
				firstTextView = (TextView) contentView
						.findViewById(R.id.first_text);
				secondTextView = (TextView) contentView
						.findViewById(R.id.second_text);
			
				if (!StringUtils.isEmpty(message)) {
					messageView = (TextView) contentView
							.findViewById(R.id.first_text_message);
					messageView.setVisibility(View.VISIBLE);
					messageView.setText(message);
				}
			}
			dialog = new AccountSelectorDialog(context, R.style.Dialog);
			// A View can have only one parent, so the view still attached to the dialog of an
			// earlier build is detached first; adding it while attached throws
			// IllegalStateException.
			if (contentView.getParent() != null) {
				((ViewGroup) contentView.getParent()).removeView(contentView);
			}
			dialog.addContentView(contentView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			titleView.setText(title);
			
			
			contentView.findViewById(R.id.account_borrowMoney_Layout)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The listener field is read when the row is tapped, not when build
							// runs, so the listener set at that moment is the one called, and it
							// receives the dialog from the latest build.
							borrowListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					});
			contentView.findViewById(R.id.account_lend_Layout)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							lendListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
					});
			
			// Both texts must be non-empty; if either is empty neither is set and the layout's own
			// texts remain.
			if(StringUtils.isNotEmpty(firstText)&&StringUtils.isNotEmpty(secondText)){
				
				firstTextView.setText(firstText);
				secondTextView.setText(secondText);
			}
			if (StringUtils.isNotEmpty(type) && type.equals("account")) {
				borrowBalanceView = (TextView) contentView
						.findViewById(R.id.account_borrowMoney_balance);
				lendBalanceView = (TextView) contentView
						.findViewById(R.id.account_lend_balance);
				
				borrowBalanceView.setVisibility(View.VISIBLE);
				lendBalanceView.setVisibility(View.VISIBLE);
				
				setBalanceText(borrowBalanceView, borrowBalance);
				setBalanceText(lendBalanceView, lendBalance);
			}
			contentView.findViewById(R.id.account_dialog_cancel)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();

						}
					});
			Window window = dialog.getWindow();
			// The context must be an Activity or this cast throws ClassCastException. The width is
			// 80% of the display width, so a 1080 px wide display gives 864 px.
			WindowManager m = ((Activity) context).getWindowManager();
			WindowManager.LayoutParams p = window.getAttributes();
			window.setGravity(Gravity.CENTER);
			p.width = (int) (m.getDefaultDisplay().getWidth() * 0.8);
			window.setAttributes(p);
			dialog.setContentView(contentView);
			return dialog;
		}

		public AccountSelectorDialog getDialog() {
			return dialog;
		}
		private void setBalanceText(TextView balanceTextView,String balance) {
			
			// With balance "100.00" the text is a five-character prefix, the balance and a suffix,
			// so the span below covers indexes 5 to 11; a null balance is concatenated as "null"
			// and gets no colour.
			String balanceText = "(可用余额" + balance + "元)";
			balanceSpan = new SpannableString(balanceText);
			if (balance != null) {
				// Only the balance digits are coloured; EXCLUSIVE_INCLUSIVE means text later
				// inserted right after the balance also takes the colour.
				balanceSpan.setSpan(
						new ForegroundColorSpan(Color.parseColor("#ff6a59")),
						balanceText.indexOf(balance),
						balanceText.indexOf(balance) + balance.length(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

			}
			balanceTextView.setText(balanceSpan);
			
		}
	}
}
