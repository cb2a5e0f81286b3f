/*
 * Lists the loan agreements for a product and opens the one the user taps in HtmlProtocolActivity.
 * onCreate first prepares the title bar, adapter and click handler, then reads the intent extras,
 * and only then calls loadContracts, because that method branches on hasInvested and the callbacks
 * write into the adapter. A successful response fills contracts and displayNames from the same
 * list, so a row position in the list view indexes both. Before an investment, contracts come from
 * getContracts(serialNo) and open by web URL. After an investment, they come from
 * getPdfContracts(subContractNo) and open as a local page keyed by the contract serial number.
 */
package com.soltenex.p2p.activity.invest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.common.StringListAdapter;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.ResultContracts;
import com.soltenex.p2p.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 出借协议列表
 *
 */
public class InvestProtocolListViewActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.investProtocalList_listView)
    ListView listView;

    private StringListAdapter adapter;
    /**
     * Display strings for the adapter, kept in the same order as contracts so a row position maps
     * to the matching contract.
     */
    private List<String> displayNames = new ArrayList<>();
    /**
     * Stays null until a non-empty response arrives; the item click handler ignores taps while it
     * is null.
     */
    private List<ResultContracts.ContractModel> contracts;
    /**
     * Read from the "hasinvest" extra; it chooses both the endpoint in loadContracts and how a
     * tapped contract is opened.
     */
    private boolean hasInvested = false;
    /**
     * Only serialNo is used before an investment and only subContractNo after one, and they are
     * passed straight to the request.
     */
    private String serialNo, subContractNo, productType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        Intent intent = getIntent();
        // With no intent, every extra stays at its default: hasInvested false and the identifiers
        // null.
        if (intent != null) {
            productType = intent.getStringExtra("productType");
            hasInvested = intent.getBooleanExtra("hasinvest", false);
            serialNo = intent.getStringExtra("serialNo");
            subContractNo = intent.getStringExtra("subContractNo");
        }
        loadContracts();

    }

    private void initViews() {

        titleBar.setTitle(getResources().getString(R.string.title_protocal));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new StringListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards taps before data has loaded and entries that are null in the server list.
                if (contracts == null || contracts.get(position) == null) {
                    return;
                }
                ResultContracts.ContractModel contractModel = contracts.get(position);
                // After an investment, the page gets the contract's display name as title, the
                // fixed local_url value and the contract's serialNo under the "subContractNo" key.
                if (hasInvested) {
                    extras.putString("title", contractModel.displayName);
                    extras.putInt("local_url", 21);
                    extras.putString("subContractNo", contractModel.serialNo);
                    openActivity(HtmlProtocolActivity.class, extras, false);
                } else {
                    // Before an investment, a fresh Bundle carries the contract's H5 URL, so the
                    // protocol page loads remote content.
                    extras = new Bundle();
                    extras.putString("title", contractModel.displayName);
                    extras.putString("web_url", contractModel.H5Url);
                    openActivity(HtmlProtocolActivity.class, extras, false);
                }

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_investprotocallist;
    }

    private void loadContracts() {
        // The loading indicator is shown before the request is queued; the callback classes below
        // do not hide it themselves.
        showLoading();
        // The failure text is handed to HttpCallBack for the error path, while an empty result is
        // reported separately with no_more_data.
        String errorMsg = getResources().getString(R.string.RESULT_INVEVST_CONTRATS_FAILED);

        if (!hasInvested) {
            BRHRequest.getInstance().getBrhApi().
                    getContracts(serialNo)
                    .enqueue(new HttpCallBack(this, errorMsg) {

                        @Override
                        public void onSuccess(Object result) {
                            // The response is cast unchecked to the contracts result type expected
                            // from this endpoint.
                            handleResult((HttpResult<ResultContracts>) result);
                        }

                        public void handleResult(HttpResult<ResultContracts> result) {
                            // Null result, null data, null list and an empty list all take the
                            // no_more_data branch, which leaves contracts and the adapter
                            // unchanged.
                            if (result != null
                                    && result.getData() != null
                                    && result.getData().getList() != null
                                    && result.getData().getList().size() > 0) {
                                contracts = result.getData().getList();
                                // Clearing first keeps names from a previous load from piling up
                                // in front of the new ones.
                                displayNames.clear();
                                for (int i = 0; i < result.getData().getList().size(); i++) {
                                    displayNames.add(result.getData().getList().get(i).displayName);
                                }
                                // The same displayNames instance is passed each time, and the
                                // adapter is refilled from it.
                                adapter.setItems(displayNames);
                            } else {
                                showErrorMsg(getString(R.string.no_more_data));
                            }
                        }
                    });
        } else {
            // The post-investment branch differs only in calling getPdfContracts with
            // subContractNo; its result handling is identical.
            BRHRequest.getInstance().getBrhApi().
                    getPdfContracts(subContractNo)
                    .enqueue(new HttpCallBack(this, errorMsg) {

                        @Override
                        public void onSuccess(Object result) {
                            handleResult((HttpResult<ResultContracts>) result);
                        }

                        public void handleResult(HttpResult<ResultContracts> result) {
                            if (result != null
                                    && result.getData() != null
                                    && result.getData().getList() != null
                                    && result.getData().getList().size() > 0) {
                                contracts = result.getData().getList();
                                displayNames.clear();
                                for (int i = 0; i < result.getData().getList().size(); i++) {
                                    displayNames.add(result.getData().getList().get(i).displayName);
                                }
                                adapter.setItems(displayNames);
                            } else {
                                showErrorMsg(getString(R.string.no_more_data));
                            }
                        }
                    });
        }

    }


}
