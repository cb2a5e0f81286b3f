/*
 * Wraps an AlertDialog that shows a vertical list of frozen-amount items and a close button. The
 * constructor builds the whole view at once. If the activity is null or finishing, nothing is
 * built, and every later method does nothing because of its null checks. setData can be called
 * before or after show, since it only feeds the adapter.
 */
package com.soltenex.p2p.entity;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import com.soltenex.p2p.R;
import com.soltenex.p2p.fragment.adapter.AmountFreezingAdapter;
import com.soltenex.p2p.http.resultmodle.AmountFreezingInfo;
import com.soltenex.p2p.view.FreezingAmountRecyclerView;

import java.util.List;

public class FreezingAmountDialog {
    private Activity activity;
    private AlertDialog dialog;
    private FreezingAmountRecyclerView recyclerView;
    private AmountFreezingAdapter adapter;

    public FreezingAmountDialog(Activity activity) {
        this.activity = activity;
        buildDialog();
    }

    private void buildDialog() {
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View v = activity.getLayoutInflater().inflate(R.layout.dialog_amount_freezing_list, null);
        recyclerView = (FreezingAmountRecyclerView) v.findViewById(R.id.dialog_amount_freezing_recyclerview);
        Button buttonClose = (Button) v.findViewById(R.id.dialog_amount_freezing_close_button);
        adapter = new AmountFreezingAdapter(activity);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The close button only dismisses, so a listener set through setOnDismissListener still
        // runs because it is attached to the same dialog.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        builder.setView(v);
        dialog = builder.create();
    }

    public void show() {
        // The isShowing check makes repeated show calls harmless.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Hands the list to the adapter and scrolls back to the first row, so a new list does not open
     * at the old scroll position.
     */
    public void setData(List<AmountFreezingInfo> list) {
        if (adapter != null) {
            adapter.setItems(list);
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        // A null listener is ignored rather than clearing one set earlier.
        if (dialog != null && dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
    }
}
