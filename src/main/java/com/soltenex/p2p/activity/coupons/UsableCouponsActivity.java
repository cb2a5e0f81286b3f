/*
 * Lets the user pick a coupon for an investment and returns the choice to the caller through
 * setResult. initList reads projectId, amount and the current coupon ID from the intent. An empty
 * or "0" amount sets showAllCoupons, which makes loadCoupons request the user's coupons page by
 * page with status "10" and makes taps on rows do nothing. Otherwise one unpaged request fetches
 * the coupons for that project and amount, and a tap sends the coupon's value, ID, type and valid
 * days back with RESULT_OK. The shared coupons list is held by the adapter and refilled in place
 * by each callback.
 */
package com.soltenex.p2p.activity.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.coupons.adapter.SelectableCouponAdapter;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.listener.OnItemClickListener;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.Coupon;
import com.soltenex.p2p.http.resultmodle.ResultCoupons;
import com.soltenex.p2p.utils.ColorUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsableCouponsActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView bar;
    @BindView(R.id.coupon_choice_list)
    XRecyclerView recyclerView;
    @BindView(R.id.select_coupon_unSelect)
    Button unSelect;
    @BindView(R.id.coupon_choice_unUseHint)
    TextView unUseCoupon;
    @BindView(R.id.coupon_noData_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.noCoupons_bgImg)
    ImageView noNetBgImg;
    @BindView(R.id.nocoupons_tips)
    TextView noCoupons_tip;

    /**
     * The same list object is given to the adapter; the callbacks clear and refill it and never
     * replace it.
     */
    private List<Coupon> coupons;
    private SelectableCouponAdapter couponAdapter;
    /**
     * Set to REFRESH or LOAD_MORE before each loadCoupons call and read by the callbacks when the
     * reply arrives.
     */
    private int loadMode;
    protected static final int LOAD_MORE = 1;   //加载更多
    protected static final int REFRESH = 2;     //刷新
    String projectId;
    String amount;
    boolean showAllCoupons;
    int pageNo = 1;
    private String couponIdCache;
    /**
     * Coupon ID the caller passed in, handed to the adapter; cleared when the user picks no
     * coupon.
     */
    private String useCouponId;

    /**
     * 加载页面
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_choice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initList();
    }

    private void initTitleBar(){
        bar.setTitle(getResources().getString(R.string.title_coupon_choice));
        bar.SetBackBtnVisiable(View.VISIBLE);
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UsableCouponsActivity.this.finish();
            }
        });
        bar.setRightBtnVisiable(View.VISIBLE);
        bar.setRightRes(R.drawable.icon_rule);
        bar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extras = new Bundle();
                extras.putInt("local_url",29);
                extras.putString("title","优惠券说明");
                openActivity(HtmlProtocolActivity.class,extras,false);
            }
        });
    }

    private void initList(){
        // context must be set before the adapter is built from it below.
        context = this;
        projectId = getIntent().getStringExtra("projectId");

        amount = getIntent().getStringExtra("amount");
        useCouponId = getIntent().getStringExtra("usecouponid");

        if(coupons == null){
            coupons = new ArrayList<>();
        }
        // For example, amount "" or "0" shows all unused coupons as read-only, while "1000" asks
        // for the coupons usable on that project.
        if(StringUtils.isEmpty(amount)||"0".equals(amount)){
            showAllCoupons = true;
        }else{
            showAllCoupons = false;
        }
        // showAllCoupons is passed to the adapter too, so it gets the same mode the click handler
        // checks.
        couponAdapter = new SelectableCouponAdapter(context,useCouponId,coupons,showAllCoupons);
        recyclerView.setAdapter(couponAdapter);
        recyclerView.setHeaderColor(ColorUtils.getColor(this,R.color.brh_content));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadMode = REFRESH;
                pageNo = 1;
                loadCoupons();
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                loadMode = LOAD_MORE;
                // Only the paged request sends pageNo.
                pageNo = pageNo+1;
                loadCoupons();
                recyclerView.loadMoreComplete();
            }
        });
        couponAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In show-all mode no amount is known, so a tap does not return a coupon.
                if(showAllCoupons){
                    return;
                }
                // position indexes the shared list, so it must match the adapter's rows; the size
                // check guards an empty list.
                if(coupons!=null &&coupons.size()>0){
                    String couponId = coupons.get(position).getCouponId();
                    String value = coupons.get(position).getValue();
                    String type = coupons.get(position).getType();
                    String term = coupons.get(position).getValidDays();
                    Intent intent = new Intent();
                    intent.putExtra("coupon_value",value);
                    intent.putExtra("usecouponid",couponId);
                    intent.putExtra("coupon_type",type);
                    intent.putExtra("coupon_term",term);
                    // The four extras go back with RESULT_OK, and finish closes the picker right
                    // away.
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume shows the loading indicator and reloads from page 1 in refresh mode.
        showLoading();
        loadMode = REFRESH;
        pageNo = 1;
        loadCoupons();
    }
    //没有金额时查询用户全部未使用的优惠券，否则查询该项目和金额可用的优惠券
    private void loadCoupons(){
        // The tip is reset to the normal no-coupons text first, so an earlier failure or
        // no-network text does not linger.
        noCoupons_tip.setText(getResources().getString(R.string.no_coupons));
        if(showAllCoupons){
            Map<String,String> urlParams = new HashMap<>();
            // A fixed page of 20 user coupons filtered by status "10", the same value the coupon
            // list sends for its first tab.
            urlParams.put("pageSize","20");
            urlParams.put("pageNo",""+pageNo);
            urlParams.put("status","10");
            BRHRequest.getInstance().getBrhApi().getUserRedEnvelopeList(urlParams).enqueue(new HttpCallBack(this) {
                @Override
                public void onSuccess(Object result) {
                    handleResult((HttpResult<ResultCoupons>)result);
                }

                public void handleResult(HttpResult<ResultCoupons>result){
                    // An empty page clears the list only on refresh and attaches the empty view.
                    if(result.getData()==null||result.getData().getList() == null ||result.getData().getList().size()<=0){
                        if(coupons!=null&&loadMode == REFRESH){
                            coupons.clear();
                            couponAdapter.notifyDataSetChanged();
                        }
                        recyclerView.setEmptyView(noDataLayout);
                        return;
                    }
                    if(coupons!=null&&loadMode == REFRESH){
                        coupons.clear();
                    }
                    coupons.addAll(result.getData().getList());
                    couponAdapter.notifyDataSetChanged();

                    // The hint row is shown once at least one coupon is listed; showAllCoupons is
                    // always true in this branch.
                    if(showAllCoupons&&coupons.size()>0){
                        unUseCoupon.setVisibility(View.VISIBLE);
                    }
                }
                // 无网络链接
                @Override
                public void onNetError(int code, String message) {
                    super.onNetError(code, message);
                    // Switches the no-data image and tip to the no-network ones.
                    noNetBgImg.setBackgroundResource(R.drawable.icon_no_network);
                    noCoupons_tip.setText("网络不可用,请检查网络设置");
                }
                // 请求失败
                @Override
                public void unSuccessState() {
                    super.unSuccessState();
                    // A failed load more steps back, so the next one asks for the same page.
                    if (loadMode == LOAD_MORE && pageNo > 1) {
                        pageNo--;
                    }
                    recyclerView.setEmptyView(noDataLayout);
                    noCoupons_tip.setText("获取优惠券失败了...");
                }
            });
        }else{
            // Asks for the coupons usable for projectId and amount.
            BRHRequest.getInstance().getBrhApi().getRedEnvelopeList(projectId,amount).enqueue(new HttpCallBack(UsableCouponsActivity.this) {
                @Override
                public void onSuccess(Object result) {
                    handleResult((HttpResult<ResultCoupons>)result);
                }

                public void handleResult(HttpResult<ResultCoupons>result) {
                    // An empty reply keeps any rows already shown and only sets the empty view.
                    if(result.getData()==null||result.getData().getList()==null ||result.getData().getList().size()<=0){
                        recyclerView.setEmptyView(noDataLayout);
                        return;
                    }
                    // This request has no page: every reply is the whole list, refilled into the adapter's list.
                    if(coupons!=null){
                        coupons.clear();
                    }
                    coupons.addAll(result.getData().getList());
                    couponAdapter.notifyDataSetChanged();
                    // A list that can be chosen from hides the hint row and adds 3 pixels of top
                    // padding.
                    unUseCoupon.setVisibility(View.GONE);
                    recyclerView.setPadding(0,3,0,0);
                }

                // 请求失败
                @Override
                public void unSuccessState() {
                    // The failure text is set before the base handler runs, and then the no-data
                    // layout becomes the empty view.
                    noCoupons_tip.setText("获取优惠券失败了...");
                    super.unSuccessState();
                    recyclerView.setEmptyView(noDataLayout);
                }
                // 无网络链接
                @Override
                public void onNetError(int code, String message) {
                    super.onNetError(code, message);
                    noNetBgImg.setBackgroundResource(R.drawable.icon_no_network);
                    noCoupons_tip.setText("网络不可用,请检查网络设置");
                }
            });
        }

    }

    /**
     * Picking no coupon clears useCouponId, returns RESULT_OK with coupon_not_use set to false,
     * and closes the screen.
     */
    @OnClick(R.id.select_coupon_unSelect)   //不使用优惠券
    public void onViewClicked(View view) {
        useCouponId = "";
        Intent intent = new Intent();
        intent.putExtra("coupon_not_use",false);
        setResult(RESULT_OK,intent);
        finish();
    }
}
