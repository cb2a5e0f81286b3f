/*
 * Shows one pageable list of the user's coupons inside a tab, chosen by the integer tab index
 * passed in the arguments under MyCouponsActivity.FRAGMENT_KEY. onCreate reads that index, and
 * initViews maps it to the server status value and the empty-list tip. onResume and the
 * pull-to-refresh and load-more listeners set loadMode and pageNo before calling loadCoupons.
 * loadCoupons sends pageSize, status and pageNo, and its callback either fills the shared coupons
 * list that the adapter displays or switches to the no-data layout with a matching image and
 * message.
 */
package com.soltenex.p2p.activity.coupons;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseFragment;
import com.soltenex.p2p.activity.coupons.adapter.CouponAdapter;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.Coupon;
import com.soltenex.p2p.http.resultmodle.ResultCoupons;
import com.soltenex.p2p.utils.ColorUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponListFragment extends BaseFragment {


    /**
     * Request modes recorded in loadMode: REFRESH_MODE replaces the list on success, and
     * LOAD_MORE_MODE appends to it.
     */
    protected static final int REFRESH_MODE = 2;
    protected static final int LOAD_MORE_MODE = 1;
    private XRecyclerView recyclerView;
    private CouponAdapter couponAdapter;
    private List<Coupon> coupons;
    private LinearLayout noDataLayout;
    private TextView noCouponsTip;
    private ImageView noCouponsImg;
    private int couponType;
    /**
     * Fixed page size sent with every request; pageNo starts at 1 and is reset to 1 on each
     * refresh and each resume.
     */
    private int pageSize = 20;
    private int pageNo = 1;
    /**
     * Server status filter, set once in initViews from couponType; for any index other than 0, 1
     * or 2 it stays null, and ""+status then sends the text "null".
     */
    String status;

    private int loadMode;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_mycoupons,null);
        context = getActivity();
        initViews(mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            // Missing arguments leave couponType at 0, so the fragment behaves as the first tab.
            couponType = getArguments().getInt(MyCouponsActivity.FRAGMENT_KEY);
        }
    }

    private void initViews(View view){
        recyclerView = (XRecyclerView)view.findViewById(R.id.coupons_recyclerView);
        noCouponsTip = (TextView)view.findViewById(R.id.nocoupons_tips);
        noDataLayout = (LinearLayout)view.findViewById(R.id.coupon_noData_layout);
        noCouponsImg = (ImageView)view.findViewById(R.id.item_noCoupons_bgImg);

        // The adapter is given this same list object, so handleResult must change it in place and
        // then call notifyDataSetChanged for the rows to update.
        coupons = new ArrayList<>();
        couponAdapter = new CouponAdapter(activity,coupons);
        recyclerView.setAdapter(couponAdapter);
        recyclerView.setHeaderColor(ColorUtils.getColor(activity,R.color.brh_content));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadMode = REFRESH_MODE;
                pageNo = 1;
                loadCoupons();
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                loadMode = LOAD_MORE_MODE;
                pageNo = pageNo+1;
                loadCoupons();
                recyclerView.loadMoreComplete();
            }
        });
        // Tab index to request filter: 0 sends "10", 1 sends "11" and 2 sends "20", each with its
        // own empty-list tip.
        if(couponType == 0){
            status = "10";
            noCouponsTip.setText(getResources().getString(R.string.no_coupons));
        }else if(couponType == 1){
            status = "11";
            noCouponsTip.setText(getResources().getString(R.string.coupons_no_have_yet));
        }else if(couponType == 2){
            status = "20";
            noCouponsTip.setText(getResources().getString(R.string.coupons_no_expired));
        }

    }

    @Override
    public void onResume() {
        // Every return to the screen reloads from page 1 in refresh mode, so the list is replaced
        // rather than appended.
        super.onResume();
        loadMode = REFRESH_MODE;
        pageNo = 1;
        loadCoupons();
    }

    private void loadCoupons(){
        if(couponType==0){
            // Only the first tab shows the loading indicator; handleResult and unSuccessState
            // dismiss it.
            showLoading();
        }
        String tips = getResources().getString(R.string.invest_statistic_failed);
        Map<String,String> urlParams = new HashMap<>();
        urlParams.put("pageSize",""+pageSize);
        urlParams.put("status",""+status);
        urlParams.put("pageNo",""+pageNo);
        // Page and mode are captured for the failure callback, because the fields may have changed
        // by the time the reply arrives.
        final int requestedPage = pageNo;
        final int requestedMode = loadMode;

        BRHRequest.getInstance().getBrhApi().getUserRedEnvelopeList(urlParams).enqueue(new HttpCallBack(activity,tips) {
            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResult<ResultCoupons>)result);
            }

            public void handleResult(HttpResult<ResultCoupons>result){
                CouponListFragment.this.dismissLoading();
                // A missing or empty page leaves the current rows as they are and only sets the
                // no-data layout as the list's empty view.
                if(result.getData()==null ||result.getData().getList() == null ||result.getData().getList().size()<=0){
                    noCouponsImg.setBackgroundResource(R.drawable.no_coupon);
                    recyclerView.setEmptyView(noDataLayout);
                }else{
                    if(coupons==null) {
                        coupons = new ArrayList<>();
                    }
                    // On refresh the old rows are dropped before the new page is added; in
                    // load-more mode the page is appended, so page 2 of 20 after page 1 gives 40
                    // rows.
                    if(loadMode == REFRESH_MODE){
                        coupons.clear();
                    }
                    coupons.addAll(result.getData().getList());
                    couponAdapter.notifyDataSetChanged();
                }

            }
            // 无网络链接
            @Override
            public void onNetError(int code, String message) {
                super.onNetError(code, message);
                // Swaps the no-data image and tip for the no-network ones.
                noCouponsImg.setBackgroundResource(R.drawable.icon_no_network);
                noCouponsTip.setText("网络不可用,请检查网络设置");

            }
            // 请求失败
            @Override
            public void unSuccessState() {
                super.unSuccessState();
                // Rolls back a failed load more so the next one asks for the same page: pageNo 3
                // fails and becomes 2, and the next onLoadMore requests 3 again. If a refresh has
                // since reset pageNo to 1, the values differ and nothing changes.
                if(requestedMode == LOAD_MORE_MODE && pageNo == requestedPage){
                    pageNo = requestedPage - 1;
                }
                CouponListFragment.this.dismissLoading();
                recyclerView.setEmptyView(noDataLayout);
                noCouponsImg.setBackgroundResource(R.drawable.no_coupon);
                noCouponsTip.setText("获取优惠券失败了...");
            }
        });
    }

}
