/*
 * Binds the activity's title bar, button and three text views by id and sends clicks on the open
 * button, example link and question link to target.onClick through debouncing listeners. The
 * one-argument constructor binds against the window's decor view. unbind nulls the target's view
 * fields and removes the three listeners; a second call throws because target is cleared on the
 * first.
 */
package com.soltenex.p2p.activity.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class OpenTransferRechargeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and then used as the marker that bindings are already cleared.
     */
    private OpenTransferRechargeActivity target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View openButtonView;
    private View lookExampleView;
    private View questionView;

    @UiThread
    public OpenTransferRechargeActivity_ViewBinding(OpenTransferRechargeActivity target) {
        // The decor view is the search root, so any view in the window's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenTransferRechargeActivity_ViewBinding(final OpenTransferRechargeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout, naming the field in
        // the message.
        target.bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'bar'", TitleBarView.class);
        view = Utils.findRequiredView(source, R.id.open_transfer_button, "field 'openButton' and method 'onClick'");
        target.openButton = Utils.castView(view, R.id.open_transfer_button, "field 'openButton'", Button.class);
        openButtonView = view;
        // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.transfer_two, "field 'lookExample' and method 'onClick'");
        target.lookExample = Utils.castView(view, R.id.transfer_two, "field 'lookExample'", TextView.class);
        lookExampleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // transfer_one is bound as a field only and gets no click listener.
        target.nonactivated = Utils.findRequiredViewAsType(source, R.id.transfer_one, "field 'nonactivated'", TextView.class);
        view = Utils.findRequiredView(source, R.id.open_transfer_question, "field 'question' and method 'onClick'");
        target.question = Utils.castView(view, R.id.open_transfer_question, "field 'question'", TextView.class);
        questionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        OpenTransferRechargeActivity target = this.target;
        // A second unbind fails fast instead of nulling fields on an already-released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bar = null;
        target.openButton = null;
        target.lookExample = null;
        target.nonactivated = null;
        target.question = null;

        // Clearing listeners stops the views from holding a reference to the activity through the
        // anonymous listeners.
        openButtonView.setOnClickListener(null);
        openButtonView = null;
        lookExampleView.setOnClickListener(null);
        lookExampleView = null;
        questionView.setOnClickListener(null);
        questionView = null;
    }
}
