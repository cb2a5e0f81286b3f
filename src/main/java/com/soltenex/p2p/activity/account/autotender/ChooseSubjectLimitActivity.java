/*
 * Lets the user pick one or more auto-tender options of one kind (repayment, guarantee or term,
 * chosen by the "type" extra) from a list passed in by the caller, and hands the picks back as an
 * activity result. start packs the type, the full option list and the prior selection into the
 * intent. onCreate unpacks them into an OptionAdapter, whose change callback keeps chosenItems in
 * step. Leaving by the back key or the title bar's back arrow goes through checkAndFinish, which
 * returns a result only once chosenItems is non-empty.
 */
package com.soltenex.p2p.activity.account.autotender;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.account.autotender.adapter.OptionAdapter;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.resultmodle.AutoTenderOptions;
import com.soltenex.p2p.utils.LogUtils;
import com.soltenex.p2p.view.TitleBarView;
import com.soltenex.p2p.view.dialog.PromptDoubleDialog;

import java.util.ArrayList;
import java.util.List;

public class ChooseSubjectLimitActivity extends BaseActivity {

    @BindView(R.id.choose_listView)
    ListView listView;
    @BindView(R.id.chooseSubject_title)
    TitleBarView titleBarView;

    /**
     * Replaced in onCreate by the "selectedList" extra, so this initial empty list lasts only
     * until then.
     */
    ArrayList<AutoTenderOptions.AutoTenderOptionsItem> selectedItems = new ArrayList<>();
    String type;
    List<AutoTenderOptions.AutoTenderOptionsItem> options;
    OptionAdapter adapter;
    /**
     * Mirror of the adapter's latest selection. It starts empty, is filled only when the adapter
     * reports a change, and is what gets returned as "chooseData".
     */
    ArrayList<AutoTenderOptions.AutoTenderOptionsItem> chosenItems;
    /**
     * Built the first time the user tries to leave with nothing chosen, then reused.
     */
    PromptDoubleDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarView.SetBackBtnVisiable(View.VISIBLE);
        titleBarView.setBackTitle("");
        selectedItems = (ArrayList<AutoTenderOptions.AutoTenderOptionsItem>) getIntent().getSerializableExtra("selectedList");
        type = getIntent().getStringExtra("type");
        options = (ArrayList<AutoTenderOptions.AutoTenderOptionsItem>) getIntent().getSerializableExtra("list");
        // Each known type picks its title and row layout. Repayment and guarantee share one
        // layout, while subjectLimit uses its own and also gets a footer view.
        if ("repayment".equals(type)) {
            titleBarView.setTitle("选择还款方式");
            adapter = new OptionAdapter(this, R.layout.item_choose_guarantee_method, "repayment", options, selectedItems);
        } else if ("guarantee".equals(type)) {
            titleBarView.setTitle("选择担保方式");
            adapter = new OptionAdapter(this, R.layout.item_choose_guarantee_method,  "guarantee", options, selectedItems);
        } else if ("subjectLimit".equals(type)) {
            titleBarView.setTitle("选择标的期限");
            adapter = new OptionAdapter(this, R.layout.item_choose_subject_limit,  "subjectLimit",options, selectedItems);
            // The count check keeps a second footer from being added to the list.
            if (listView.getFooterViewsCount() == 0) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_choose_subject_textview, null);
                listView.addFooterView(view);
            }
        }
        listView.setAdapter(adapter);
        if (chosenItems == null) {
            chosenItems = new ArrayList<>();
        }
        adapter.setOnOptionsChangedListener(new OptionAdapter.OptionsChangedListener() {
            @Override
            public void onOptionsChanged(ArrayList<AutoTenderOptions.AutoTenderOptionsItem> list) {
                // Clear-then-addAll keeps the same chosenItems object, so the list later put into
                // the result intent is this instance with the newest contents.
                chosenItems.clear();
                chosenItems.addAll(list);
                LogUtils.error("postData", chosenItems.toString());
            }
        });

        // Routing the title-bar arrow through checkAndFinish makes it behave like the system back
        // key.
        titleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndFinish();
            }
        });
    }

    /**
     * Caller-side entry point: the result comes back to the caller's onActivityResult under
     * requestCode, with the picks under "chooseData". The cast of list requires callers to pass an
     * ArrayList; any other List type throws ClassCastException here.
     */
    public static void start(Activity activity, String type, List<AutoTenderOptions.AutoTenderOptionsItem> list,
                             ArrayList<AutoTenderOptions.AutoTenderOptionsItem> selectedList, int requestCode) {
        Intent intent = new Intent(activity, ChooseSubjectLimitActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("selectedList", selectedList);
        intent.putExtra("list", (ArrayList<AutoTenderOptions.AutoTenderOptionsItem>) list);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_subject_limit;
    }

    @Override
    public void onBackPressed() {
        // Back is not passed to super, so the activity closes only through checkAndFinish.
        checkAndFinish();
    }

    private void checkAndFinish() {
        // With an empty selection the activity stays open and shows a prompt asking for at least
        // one option; its OK button only dismisses the prompt.
        if (chosenItems.size() == 0) {
            if (dialog == null) {
                dialog = PromptDoubleDialog.create(this);
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setMessage("请至少选择一个选项");
            }
            dialog.show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("chooseData", chosenItems);
            // RESULT_OK is set only on this path, so every result from this class carries a
            // non-empty list.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog from staying attached to a window that is
        // going away.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (listView != null) {
            // Dropping the listener and the adapter removes the references from the adapter back
            // to this activity.
            adapter.setOnOptionsChangedListener(null);
            listView.setAdapter(null);
            adapter = null;
        }
        super.onDestroy();
    }
}
