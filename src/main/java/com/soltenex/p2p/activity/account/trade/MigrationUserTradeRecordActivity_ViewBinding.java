/*
 * Connects MigrationUserTradeRecordActivity's annotated fields to views in its layout and routes
 * the empty-state button's clicks to onViewClicked. The constructor looks up each required view by
 * id and assigns it into the target. unbind later clears those fields and the click listener, and
 * may run only once.
 */
package com.soltenex.p2p.activity.account.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MigrationUserTradeRecordActivity_ViewBinding implements Unbinder {
    private MigrationUserTradeRecordActivity target;

    private View migrationEmptyBtnView;

    @UiThread
    public MigrationUserTradeRecordActivity_ViewBinding(MigrationUserTradeRecordActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MigrationUserTradeRecordActivity_ViewBinding(final MigrationUserTradeRecordActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.recordListXRecycler = Utils.findRequiredViewAsType(source, R.id.migration_recordList_XRecycler, "field 'recordListXRecycler'", XRecyclerView.class);
        target.noNetLinear = Utils.findRequiredViewAsType(source, R.id.migration_noNet_linear, "field 'noNetLinear'", LinearLayout.class);
        // The button view is also kept in migrationEmptyBtnView, so unbind can detach its listener
        // after the target field is cleared.
        view = Utils.findRequiredView(source, R.id.migration_empty_btn, "field 'migrationEmptyBtn' and method 'onViewClicked'");
        target.migrationEmptyBtn = Utils.castView(view, R.id.migration_empty_btn, "field 'migrationEmptyBtn'", Button.class);
        migrationEmptyBtnView = view;
        // DebouncingOnClickListener ignores a further click that arrives before its reset is
        // posted back, so a burst of clicks within one frame reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.migrationEmptyRecordLayout = Utils.findRequiredViewAsType(source, R.id.migration_emptyRecord_linear, "field 'migrationEmptyRecordLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MigrationUserTradeRecordActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recordListXRecycler = null;
        target.noNetLinear = null;
        target.migrationEmptyBtn = null;
        target.migrationEmptyRecordLayout = null;

        migrationEmptyBtnView.setOnClickListener(null);
        migrationEmptyBtnView = null;
    }
}
