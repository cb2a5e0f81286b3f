/*
 * Connects the activity's annotated fields to its layout's title bar, two phone fields and next
 * button, and sends next-button taps to onViewClicked. unbind clears the fields and removes that
 * listener.
 */
package com.soltenex.p2p.activity.bankDepository;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.MyEditText;
import com.soltenex.p2p.view.TitleBarView;

public class ChangeReservePhoneActivity_ViewBinding implements Unbinder {
    private ChangeReservePhoneActivity target;
    private View goNextView;

    @UiThread
    public ChangeReservePhoneActivity_ViewBinding(ChangeReservePhoneActivity target) {
        // All lookups start from the window's decor view, so the ids must be present in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeReservePhoneActivity_ViewBinding(final ChangeReservePhoneActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.oldPhone = Utils.findRequiredViewAsType(source, R.id.changePhone_oldPhone, "field 'oldPhone'", MyEditText.class);
        target.newEt = Utils.findRequiredViewAsType(source, R.id.changePhone_newPhone, "field 'newEt'", MyEditText.class);
        // Throws with this description if the button is absent, because the field and the click
        // method both need it.
        view = Utils.findRequiredView(source, R.id.changePhone_goNext, "field 'goNext' and method 'onViewClicked'");
        target.goNext = Utils.castView(view, R.id.changePhone_goNext, "field 'goNext'", Button.class);
        // The view is kept here so unbind can still remove its listener after goNext on the
        // activity is nulled.
        goNextView = view;
        // The debouncing listener ignores a tap while an earlier one is still pending, which helps
        // avoid submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeReservePhoneActivity target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.oldPhone = null;
        target.newEt = null;
        target.goNext = null;

        // Removing the listener drops the click handler's reference to the activity.
        goNextView.setOnClickListener(null);
        goNextView = null;
    }
}
