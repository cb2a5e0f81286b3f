/*
 * Shows a single-column list of strings and returns the tapped entry to the caller through
 * setResult, then closes. onCreate binds views, installs the adapter and the back action; each
 * onResume rereads the "title" extra and, when it equals SELECT_BANK, sets the title bar and
 * description and requests the bank list. A successful response replaces bankList and hands its
 * item names to the adapter in the same order, so a list position also indexes bankList. A tap
 * returns the row text as "itemName", plus "bankSerialNo" when bankList has an entry at that
 * position.
 */
package com.soltenex.p2p.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.ResultGetBankList;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用list展示页面
 * 目前适用于自选银行
 */
public class CommonListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;

    @BindView(R.id.commonList_description)
    TextView description;

    @BindView(R.id.commonList_listView)
    ListView listView;

    // 用于表示 从选择银行跳转过来的
    public final static String SELECT_BANK = "select_bank";

    // 标题文字由上一页传递过来的
    private String title;

    // 列表适配器
    private StringListAdapter adapter;

    // 银行列表数据
    private List<ResultGetBankList.ItemInfo> bankList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first because setupListView and setupBackButton use listView and
        // titleBar.
        ButterKnife.bind(this);
        setupListView();
        setupBackButton();
    }

    /**
     * Called from onResume, so returning to this screen while the title stays SELECT_BANK requests
     * the bank list again.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            // When StringUtils.isEmpty reports the title empty, the title bar keeps its default
            // and nothing is loaded.
            if (!StringUtils.isEmpty(title)) {
                configureTitleBar();
                if (title.equals(SELECT_BANK)) {
                    requestBankList();
                }
            }
        }
    }

    /**
     * 配置标题栏
     */
    private void configureTitleBar() {
        // Only SELECT_BANK has a configuration; any other title leaves the title bar text and the
        // hidden or shown state of the description unchanged.
        if (title.equals(SELECT_BANK)) {
            titleBar.setTitle(getResources().getString(R.string.title_account_select_bank));
            description.setText(getResources().getString(R.string.bank_des));
            description.setVisibility(View.VISIBLE);
        }
    }

    private void setupBackButton() {
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupListView() {
        adapter = new StringListAdapter(CommonListActivity.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String itemName = adapter.getItemText(i);
                Intent intent = new Intent();
                intent.putExtra("itemName", itemName);
                // 可能选取的是银行
                if (bankList.size() > i) {
                    intent.putExtra("bankSerialNo", bankList.get(i).itemNo);
                }
                // RESULT_OK with the extras goes back to whichever screen started this one for a
                // result.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadIntentData();
    }


    // 获取银行列表
    private void requestBankList() {
        showLoading();
        // Read up front so the failure text is ready when the callback is built.
        final String msg = getResources().getString(R.string.RESULT_BANK_LIST_FAILED);
        BRHRequest.getInstance().getBrhApi()
                .getCodeBankList("10")
                .enqueue(new HttpCallBack(this, msg) {
                    @Override
                    public void onSuccess(Object obj) {
                        onBankListResult((HttpResult<ResultGetBankList>) obj);
                    }

                    public void onBankListResult(HttpResult<ResultGetBankList> result) {
                        // A null response, null data, or an empty list leaves the previous
                        // bankList and adapter rows unchanged.
                        if (result != null && result.getData() != null
                                && result.getData().list != null && result.getData().list.size() > 0) {
                            // Names are built from the same list in the same order, keeping
                            // positions aligned: a list of A (itemNo 1) and B (itemNo 2) gives
                            // rows A and B, and tapping position 1 returns itemName B with
                            // bankSerialNo 2.
                            bankList = result.getData().list;
                            List<String> bankNames = new ArrayList<>();
                            for (int i = 0; i < bankList.size(); i++) {
                                bankNames.add(bankList.get(i).itemName);
                            }
                            adapter.setItems(bankNames);
                        }
                    }

                    @Override
                    public void onFailure(String errorNo, String msg) {
                        // Both error paths only delegate, so the rows already shown stay in place.
                        super.onFailure(errorNo, msg);
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        super.onNetError(code, msg);
                    }

                });
    }
}
