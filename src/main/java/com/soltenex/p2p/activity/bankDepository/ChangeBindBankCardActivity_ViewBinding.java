/*
 * Connects the activity's annotated fields to the views in its layout and sends taps on the bank
 * row and the confirm button to onViewClicked. unbind undoes all of this. Each clickable view is
 * also kept in a field of this class so that its listener can be removed later.
 */
package com.soltenex.p2p.activity.bankDepository;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.MyEditText;
import com.soltenex.p2p.view.TitleBarView;

public class ChangeBindBankCardActivity_ViewBinding implements Unbinder {
    private ChangeBindBankCardActivity target;
    private View typeRelativeView;
    private View confirmView;

    @UiThread
    public ChangeBindBankCardActivity_ViewBinding(ChangeBindBankCardActivity target) {
        // The window's decor view is used as the root, so ids are searched across the whole
        // activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeBindBankCardActivity_ViewBinding(final ChangeBindBankCardActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.changeBanCard_type_tv, "field 'typeTv'", TextView.class);
        // If the view is absent, findRequiredView throws. The description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.changeBanCard_type_relative, "field 'typeRelative' and method 'onViewClicked'");
        target.typeRelative = Utils.castView(view, R.id.changeBanCard_type_relative, "field 'typeRelative'", RelativeLayout.class);
        // A separate reference is kept because unbind clears the activity's field before removing
        // the listener.
        typeRelativeView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still pending
        // on the main thread, which keeps double taps from opening the list twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.number = Utils.findRequiredViewAsType(source, R.id.changeBanCard_number, "field 'number'", MyEditText.class);
        view = Utils.findRequiredView(source, R.id.changeBanCard_confirm, "field 'confirm' and method 'onViewClicked'");
        target.confirm = Utils.castView(view, R.id.changeBanCard_confirm, "field 'confirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeBindBankCardActivity target = this.target;
        // A second unbind call throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.typeTv = null;
        target.typeRelative = null;
        target.number = null;
        target.confirm = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous click handlers.
        typeRelativeView.setOnClickListener(null);
        typeRelativeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
