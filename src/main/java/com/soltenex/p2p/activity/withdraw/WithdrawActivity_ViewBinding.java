/*
 * Binds WithdrawActivity's view fields to views found by id in a source view, and routes taps on
 * the withdraw-all text and the withdraw button to onViewClicked through debouncing listeners. The
 * two clickable views are kept so unbind can detach their listeners; unbind also nulls every bound
 * field and may run only once per binding.
 */
package com.soltenex.p2p.activity.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class WithdrawActivity_ViewBinding implements Unbinder {
	private WithdrawActivity target;

	private View withdrawBtnView;
	private View withdrawAllView;

	@UiThread
	public WithdrawActivity_ViewBinding(WithdrawActivity target) {
		// Uses the window's decor view as the source, so the whole activity layout is searched.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
		this.target = target;

		View view;
		// Each required lookup fails with an error naming the quoted field when the id is absent
		// or the view has the wrong type.
		target.bankName = Utils.findRequiredViewAsType(source, R.id.withdraw_bankName, "field 'bankName'", TextView.class);
		target.errorTv = Utils.findRequiredViewAsType(source, R.id.withdraw_errorTv, "field 'errorTv'", TextView.class);
		target.mEditAmount = Utils.findRequiredViewAsType(source, R.id.withdraw_editAmount, "field 'mEditAmount'", EditText.class);
		view = Utils.findRequiredView(source, R.id.withdraw_AllTo, "field 'withdrawAll' and method 'onViewClicked'");
		target.withdrawAll = Utils.castView(view, R.id.withdraw_AllTo, "field 'withdrawAll'", TextView.class);
		withdrawAllView = view;
		// Both listeners forward to the same onViewClicked, which tells the two views apart by
		// their id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.withdraw_btn, "field 'withdrawBtn' and method 'onViewClicked'");
		target.withdrawBtn = Utils.castView(view, R.id.withdraw_btn, "field 'withdrawBtn'", Button.class);
		withdrawBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
		target.cardTypeImg = Utils.findRequiredViewAsType(source, R.id.img_cardType, "field 'cardTypeImg'", ImageView.class);
		target.mBalance = Utils.findRequiredViewAsType(source, R.id.withdraw_balance, "field 'mBalance'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		WithdrawActivity target = this.target;
		// Clearing target first makes a second unbind throw instead of clearing fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.bankName = null;
		target.errorTv = null;
		target.mEditAmount = null;
		target.withdrawAll = null;
		target.withdrawBtn = null;
		target.titleBar = null;
		target.cardTypeImg = null;
		target.mBalance = null;

		// Listeners are removed so the views no longer reach the activity through the click
		// callbacks.
		withdrawAllView.setOnClickListener(null);
		withdrawAllView = null;
		withdrawBtnView.setOnClickListener(null);
		withdrawBtnView = null;
	}
}
