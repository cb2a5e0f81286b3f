/*
 * Drives an app home screen: an image carousel, a notice line, a four-entry grid, a featured
 * project card and a list of further projects. onCreateView inflates and binds the layout once and
 * builds the header, and onActivityCreated opens the cache and starts the carousel through
 * lazyLoad and showBanners. onResume and onHiddenChanged reload the featured project, the notice
 * and the in-app card whenever the screen is shown. The featured-project response fills the header
 * card, may start a countdown, and supplies the rows of the shared projects list, which the list
 * adapter reads. Network failures swap the content for a retry placeholder.
 */
package com.soltenex.p2p.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseFragment;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.activity.invest.InvestDetailNewActivity;
import com.soltenex.p2p.activity.more.ContactUsActivity;
import com.soltenex.p2p.activity.more.NoticeDetailActivity;
import com.soltenex.p2p.activity.more.NotifyActivity;
import com.soltenex.p2p.config.AppConfig;
import com.soltenex.p2p.listener.OnItemClickListener;
import com.soltenex.p2p.fragment.adapter.HomeTabAdapter;
import com.soltenex.p2p.fragment.adapter.ProjectListAdapter;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.HomeIndexPro;
import com.soltenex.p2p.http.resultmodle.ResultBanner;
import com.soltenex.p2p.http.resultmodle.ResultCodeConstant;
import com.soltenex.p2p.http.resultmodle.ResultIndexPro;
import com.soltenex.p2p.http.resultmodle.ResultNewsList;
import com.soltenex.p2p.utils.AnalyticsHelper;
import com.soltenex.p2p.utils.CacheManager;
import com.soltenex.p2p.utils.DateUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.ListView4ScrollView;
import com.soltenex.p2p.view.banner.GlideImageLoader;
import com.umeng.message.inapp.IUmengInAppMsgCloseCallback;
import com.umeng.message.inapp.InAppMessageManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose views are kept across view re-creation in rootView4, so the header and list
 * survive back-stack returns without being rebuilt.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view inflated on the first onCreateView and returned as-is afterwards; it is also where
     * showNoNetwork looks up the retry button and hint text.
     */
    private View rootView4 = null;

    @BindView(R.id.home_tab_layout_Recycle)
    RecyclerView labelRecycler;
    @BindView(R.id.home_scrollView)
    ScrollView mHomeScroll;

    private View headerView;
    ConstraintLayout recommendationLayout;
    private Button atOnceButton;//马上出借按钮
    private TextView interestRateText;
    private TextView dateText;
    private TextView balanceText;
    private TextView creditText;
    private LinearLayout rateHikeLayout;
    private TextView sumCharText;
    private TextView rateHikeText;
    private LinearLayout recommendationContent;
    private TextView recommendationName;
    private ImageView statusImage;
    private ImageView recommendationImage;
    private TextView recommendationTitle;//特惠标

    private ViewStub vipViewStub;//vip倒计时
    private View vipView;//vip倒计时View
    private CountDownTimer countDownTimer;//vip倒计时工具类
    private TextView vipCountdownText;//vip倒计时text

    /**
     * Carousel URLs read from CacheManager under "banner_pic" in onActivityCreated, shown before
     * the network answers.
     */
    private ArrayList<String> cachedBanners;//本地缓存轮播图
    /**
     * URLs from the latest server reply; loadBanners clears and refills this same list, and a copy
     * of it is written back to the cache.
     */
    private ArrayList<String> banners = new ArrayList<>();//最新轮播图
    private HomeTabAdapter labelAdapter;

    @BindView(R.id.home_listView)
    ListView4ScrollView mListView;

    private CacheManager cacheUtils;
    /**
     * Set true only in onActivityCreated and false in onStop; lazyLoad shows banners only while it
     * is true, and onStart resumes autoplay only while it is false.
     */
    private boolean bannerVisible = false;
    /**
     * True once cached images have been handed to the carousel, so loadBanners then calls update
     * instead of setImages and start.
     */
    private boolean bannerLoaded = false;
    /**
     * Projects after the featured one; this same instance is handed to the ProjectListAdapter and
     * refilled in place by loadRecommendation.
     */
    private ArrayList<ResultIndexPro> projects;
    private ProjectListAdapter projectAdapter;

    protected Bundle extras2 = null;
    /**
     * Id of the featured project from the last successful loadRecommendation, sent as "serialNo"
     * when its card or button is tapped.
     */
    private String projectId;
    private String projectStatus;

    @BindView(R.id.home_title_ring)
    ImageView mTitleRing;//公告消息
    @BindView(R.id.home_noticeBoard)
    TextView mNotice;//滚动公告

    @BindView(R.id.home_banner)
    Banner mBanner;//轮播图

    @BindView(R.id.home_noticeLayout)
    LinearLayout mNoticeLayout;

    @BindView(R.id.home_no_network_stub)
    ViewStub noNetViewStub;//加载失败占位

    private Button retryButton;//重试按钮
    private Intent intent;

    /**
     * First notice from the last non-empty notice reply; the notice row opens its details only
     * when this is set.
     */
    private ResultNewsList.NewInfo noticeInfo;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and header setup run only for the first view; later calls return the
        // cached root so bindings and the header are not repeated.
        if (rootView4 == null) {
            rootView4 = inflater.inflate(R.layout.fragment_home, null);
            //绑定初始化View
            ButterKnife.bind(this, rootView4);
            // Must follow ButterKnife.bind because the header setup uses the bound list, recycler
            // and title views.
            initHeaderView();
        }
        return rootView4;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Listview展示项目
        if (projects == null)
            projects = new ArrayList<>();
        if (projectAdapter == null) {
            projectAdapter = new ProjectListAdapter(activity, projects);
            mListView.setAdapter(projectAdapter);
        }
        // The listener is set on every view creation; since the view is reused, this only replaces
        // the previous one.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //position 0 为头部视图
                if (projects != null && projects.size() >= 1 && position >= 1) {
                    extras = new Bundle();
                    extras.putString("serialNo", projects.get(position - 1).getProjectId());
                    navigateTo(InvestDetailNewActivity.class, null, extras, false);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cache must be open before lazyLoad, because the banner path reads and writes it.
        cacheUtils = CacheManager.get(activity);
        //获取本地缓存轮播图
        cachedBanners = (ArrayList<String>) cacheUtils.getAsObject("banner_pic");
        // Marks banners as wanted so the following lazyLoad call reaches showBanners.
        bannerVisible = true;
        lazyLoad();
    }

    private void initHeaderView() {
        //加载项目标签
        labelAdapter = new HomeTabAdapter(activity);
        // Four columns, matching the four entries handled by openEntry (positions 0 to 3).
        GridLayoutManager layoutManager = new GridLayoutManager(activity,4);
        labelRecycler.setLayoutManager(layoutManager);
        labelRecycler.setAdapter(labelAdapter);
        //初始化头部控件
        headerView = LayoutInflater.from(activity).inflate(R.layout.fragment_home_header, null);
        recommendationLayout = (ConstraintLayout) headerView.findViewById(R.id.home_recommendation_contentLayout);
        recommendationName = (TextView) headerView.findViewById(R.id.home_recommendation_name);
        statusImage = (ImageView) headerView.findViewById(R.id.home_recommendation_statusImg);
        interestRateText = (TextView) headerView.findViewById(R.id.home_recommendation_interest_rate);
        dateText = (TextView) headerView.findViewById(R.id.home_recommendation_date);
        balanceText = (TextView) headerView.findViewById(R.id.home_recommendation_balance);
        creditText = (TextView) headerView.findViewById(R.id.home_recommendation_credit);
        recommendationImage = (ImageView) headerView.findViewById(R.id.home_recommendation_img);
        atOnceButton = (Button) headerView.findViewById(R.id.home_recommendation_at_once);
        rateHikeLayout = (LinearLayout) headerView.findViewById(R.id.home_recommendation_interest_rate_hikeLayout);
        sumCharText = (TextView) headerView.findViewById(R.id.home_recommendation_sumChar);
        rateHikeText = (TextView) headerView.findViewById(R.id.home_recommendation_interest_rate_hikeText);
        recommendationContent = (LinearLayout) headerView.findViewById(R.id.home_recommendation_Layout);
        recommendationTitle = (TextView) headerView.findViewById(R.id.home_recommendation_title);
        vipViewStub = (ViewStub) headerView.findViewById(R.id.home_recommendation_viewStub);
        // Guards against adding a second copy of the header if this runs again on the same list.
        if (mListView.getHeaderViewsCount() == 0) {
            mListView.addHeaderView(headerView);
        }
        if (mHomeScroll != null) {
            mHomeScroll.smoothScrollTo(0, 0);
        }
        // Keeps the list from taking focus, so the surrounding scroll view is not pulled away from
        // its top.
        mListView.setFocusable(false);
        //标签点击事件
        labelAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openEntry(position);
            }
        });
        //设置点击监听器
        mTitleRing.setOnClickListener(this);
        mNoticeLayout.setOnClickListener(this);
        atOnceButton.setOnClickListener(this);
        recommendationTitle.setOnClickListener(this);
        recommendationLayout.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        // Autoplay is restarted on every call, even when bannerVisible is false and no banners are
        // loaded.
        if (mBanner != null) {
            mBanner.setDelayTime(4000);//4s轮播间隔
            mBanner.startAutoPlay();
        }
        if (!bannerVisible){
            return;
        }
        showBanners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is loaded only while this fragment is attached, not hidden, and the stored tab
        // index is 0, so resuming the host on another tab fetches nothing here.
        if (isAdded() && !isHidden() && AppSettings.getInstance().getTab() == 0) {
            loadRecommendation();
            loadNotice();
            showInAppMessage();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment restarts autoplay and reloads data; hiding it stops autoplay. The
        // page start and end analytics calls are paired with these two branches.
        if (!hidden) {
            if (mBanner != null) {
                mBanner.setDelayTime(4000);
                mBanner.startAutoPlay();
            }
            loadRecommendation();
            loadNotice();
            showInAppMessage();
            AnalyticsHelper.trackPageStart(getClass().getSimpleName());
        } else {
            if (mBanner != null) {
                //在homefragment不可见的情况停止轮播
                mBanner.stopAutoPlay();
            }
            AnalyticsHelper.trackPageEnd(getClass().getSimpleName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_noticeLayout://首页公告
                if (noticeInfo != null) {
                    NoticeDetailActivity.start(activity,
                            activity.getResources().getString(R.string.more_notify_detail_title),
                            noticeInfo.getNewsId(), noticeInfo.getTitle(), noticeInfo.getInputTime(), noticeInfo.getClassify());
                }
                break;
            // The card and its button behave the same: open the featured project using the id
            // stored by the last successful load.
            case R.id.home_recommendation_at_once:
            case R.id.home_recommendation_contentLayout:
                extras = new Bundle();
                extras.putString("serialNo", projectId);
                navigateTo(InvestDetailNewActivity.class, null, extras, false);
                break;
            case R.id.home_recommendation_title:
                extras = new Bundle();
                // Passes position 1 to MainActivity, the same target used by banners flagged with
                // hasHtmlUrl "1".
                extras.putInt("position", 1);
                navigateTo(MainActivity.class, extras, false);
                break;
            case R.id.home_title_ring:
                intent = new Intent(activity, NotifyActivity.class);
                startActivity(intent);
                break;
        }
    }



    private void loadRecommendation() {
        String msg = getResources().getString(R.string.RESULT_DATA_FAILED);
        // One request returns both the featured project and the list rows; the same message string
        // is handed to the callback for failures.
        BRHRequest.getInstance().getBrhApi().getBrhHomes().enqueue(new HttpCallBack(activity, msg) {
            @Override
            public void onSuccess(Object data) {
                handleHomeResult((HttpResult<HomeIndexPro>) data);
            }

            private void handleHomeResult(HttpResult<HomeIndexPro> result) {
                // A reply with no items hides the list and the featured card instead of showing an
                // error, and keeps the previous projectId.
                if (result != null && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                    hideNoNetwork();
                    List<ResultIndexPro> list = result.getData().getList();
                    // Item 0 is the featured project shown in the header; items 1 and later become
                    // list rows.
                    ResultIndexPro recomPro = list.get(0);
                    updateVipCountdown(recomPro.getOwnFlag(), recomPro.getTimeStamp(), recomPro.getOwnTime());
                    recommendationName.setText(recomPro.getProjectName());//项目名称
                    interestRateText.setText(recomPro.getProjectRate());//项目利率
                    balanceText.setText("剩" + StringUtils.formatWholeNumber(recomPro.getRemainAmount()) + "元");//剩余金额
                    dateText.setText(recomPro.getTerm() + ResultCodeConstant.getLoanTermFlageDes(recomPro.getTermCode()));//期限
                    creditText.setText(recomPro.getGuaranteeName());//增信措施
                    // Any addRate other than the string "0" shows the bonus badge with a percent
                    // sign appended, e.g. "0.5" shows "0.5%"; a null addRate also counts as not
                    // "0".
                    if (!"0".equals(recomPro.getAddRate())) {//加息标显示
                        rateHikeLayout.setVisibility(View.VISIBLE);
                        sumCharText.setVisibility(View.VISIBLE);
                        rateHikeText.setText(recomPro.getAddRate() + "%");
                    } else {
                        rateHikeLayout.setVisibility(View.GONE);
                        sumCharText.setVisibility(View.GONE);
                    }
                    updateRecommendationIcon(recomPro.getPercent(), recomPro.getProjectType());
                    projectId = recomPro.getProjectId();//记录项目id
                    projectStatus = recomPro.getProjectStatus();
                    //其它的项目...(1开始记录)
                    updateBuyButton(atOnceButton, projectStatus);
                    // Refilled in place rather than replaced, so the adapter created in
                    // onViewCreated keeps holding this same list. E.g. a reply with 5 items gives
                    // 4 rows.
                    if (projects == null) {
                        projects = new ArrayList<>();
                    } else {
                        projects.clear();
                    }
                    for (int i = 1; i < list.size(); i++) {
                        projects.add(list.get(i));
                    }
                    projectAdapter.setProjects(projects);
                } else {
                    mListView.setVisibility(View.GONE);
                    setRecommendationVisible(false);
                }
                // The loading indicator shown by showBanners or the retry button is dismissed here
                // and in unSuccessState, not by the banner request.
                dismissLoading();
            }

            @Override
            public void unSuccessState() {
                super.unSuccessState();
                dismissLoading();
            }

            @Override
            public void onNetError(int code, String msg) {
                super.onNetError(code, msg);
                // Replaces the list and featured card with the retry placeholder.
                showNoNetwork(code);
            }
        });
    }

    private void loadNotice() {
        // Issued together with every notice refresh, so it follows the same visibility triggers as
        // loadNotice.
        loadActivities("40");
        String msg = getResources().getString(R.string.RESULT_QUERY_NEWS);

        BRHRequest.getInstance().getBrhApi().getNewsNotice("10", "1", "1").enqueue(new HttpCallBack(activity, msg) {
            @Override
            public void onSuccess(Object data) {
                handleNoticeResult((HttpResult<ResultNewsList>) data);
            }

            private void handleNoticeResult(HttpResult<ResultNewsList> result) {
                // An empty or missing reply changes nothing, so the previous notice and row
                // visibility stay as they were.
                if (result != null && result.getData() != null && result.getData().getList() != null && !result.getData().getList().isEmpty() && result.getData().getList().get(0) != null) {//判空
                    noticeInfo = result.getData().getList().get(0);
                    if (noticeInfo != null && StringUtils.isNotEmpty(noticeInfo.getTitle())) {
                        mNoticeLayout.setVisibility(View.VISIBLE);
                        mNotice.setText(noticeInfo.getTitle());//首页公告
                    }else {
                        // INVISIBLE keeps the row's space in the layout when the first notice has
                        // no title.
                        mNoticeLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    private void loadBanners() {
        BRHRequest.getInstance().getBrhApi().getHomeBanners().enqueue(new HttpCallBack(activity) {
            @Override
            public void onSuccess(Object data) {
                handleBannerResult((HttpResult<ResultBanner>) data);
            }

            private void handleBannerResult(final HttpResult<ResultBanner> result) {
                if (result != null && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                    //监听首页轮播图点击事件
                    mBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            openBanner(position, result.getData());
                        }
                    });
                    if (banners == null) {
                        banners = new ArrayList<>();
                    } else {
                        banners.clear();
                    }
                    // Items without a picture are not shown, so they leave the list the click
                    // handler indexes too: banner page i is list item i.
                    for (int i = result.getData().getList().size() - 1; i >= 0; i--) {
                        if (StringUtils.isEmpty(result.getData().getList().get(i).getBannerUrl())) {
                            result.getData().getList().remove(i);
                        }
                    }
                    for (int i = 0; i < result.getData().getList().size(); i++) {
                        if (StringUtils.isNotEmpty(result.getData().getList().get(i).getBannerUrl())) {
                            banners.add(result.getData().getList().get(i).getBannerUrl());//服务器更新轮播图列表
                        }
                    }
                    if (banners.size() > 0) {
                        // Without cached images the carousel is configured and started from
                        // scratch; with them, only the image list is swapped.
                        if (!bannerLoaded) {
                            mBanner.setImages(banners).setImageLoader(new GlideImageLoader()).start();
                        } else {
                            mBanner.update(banners);
                        }
                        // The cache thread gets its own copy, so a later clear of banners (next
                        // load or onDestroy) cannot change what is written.
                        final ArrayList<String> bannerCopy = new ArrayList<>(banners);
                        //新开线程跟新缓存
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Removes and rewrites the cache entry off the main thread at
                                // background priority.
                                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                                cacheUtils.remove("banner_pic");//清除首页轮播图
                                cacheUtils.put("banner_pic", bannerCopy, 259200);
                            }
                        }).start();
                        // setBackground exists only from API 16, which is why the placeholder
                        // background is cleared only on those versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mBanner.setBackground(null);
                        }
                    }
                }
            }
        });
    }

    private void showBanners() {
        //展示本地缓存图片
        if (cachedBanners != null && cachedBanners.size() > 0) {
            bannerLoaded = true;
            mBanner.setImages(cachedBanners).setImageLoader(new GlideImageLoader()).start();
        }
        loadBanners();
        // The indicator is dismissed by the featured-project callbacks, so it stays up until
        // loadRecommendation finishes.
        showLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared so lazyLoad will not reload banners after the screen has been stopped; only
        // onActivityCreated sets it true again.
        bannerVisible = false;
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // After onStop, bannerVisible is false, so coming back to the foreground resumes autoplay
        // here.
        if (!bannerVisible) {
            if (mBanner != null) {
                mBanner.startAutoPlay();
            }
        }
    }

    /**
     * 设置推荐标是否显示
     *
     * @param visible
     */
    private void setRecommendationVisible(boolean visible) {
        // Each branch changes visibility only from the opposite state; a view that is INVISIBLE is
        // left as it is.
        if (visible) {
            if (recommendationContent.getVisibility() == View.GONE) {
                recommendationContent.setVisibility(View.VISIBLE);
            }
        } else {
            if (recommendationContent.getVisibility() == View.VISIBLE) {
                recommendationContent.setVisibility(View.GONE);
            }
        }
    }

    private void updateBuyButton(Button button, String status) {
        // Maps the project status to the button: empty gives the disabled text; "1" shows the
        // status image and "即将发售"; "3" enables the red button; any other value appends ",无法出借" to
        // its ResultCodeConstant description, or falls back to the disabled text if there is none.
        // Every case except "3" uses the gray background.
        if (StringUtils.isEmpty(status)) {
            button.setText(R.string.buy_disable);
            button.setBackgroundResource(R.drawable.btn_gray);
            statusImage.setVisibility(View.GONE);
        } else {
            if ("1".equals(status)) {
                statusImage.setVisibility(View.VISIBLE);
                button.setText("即将发售");
                button.setBackgroundResource(R.drawable.btn_gray);
            } else if (status.equals("3")) {

                button.setText(R.string.buy_enable);
                button.setBackgroundResource(R.drawable.selector_red_click_background);
                statusImage.setVisibility(View.GONE);
            } else {
                if (StringUtils.isNotEmpty(ResultCodeConstant.getStatusDes(status))) {
                    button.setText(ResultCodeConstant.getStatusDes(status) + ",无法出借");
                } else {
                    button.setText(R.string.buy_disable);
                }

                statusImage.setVisibility(View.GONE);
                button.setBackgroundResource(R.drawable.btn_gray);
            }
        }
    }

    private void updateRecommendationIcon(String percent, String projectType) {
        int per = 0;
        try {
            // An unparsable or null percent leaves per at 0, so the icon is drawn in its normal
            // colour.
            per = Integer.parseInt(percent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // At exactly 100 the gray variant of the type icon is used; types 110 to 150 each have an
        // icon, and any other type clears the image. E.g. percent "100" with type "120" shows
        // icon_new_gray.
        if (per == 100) {
            if ("110".equals(projectType)) {
                recommendationImage.setImageResource(R.drawable.vip_gray);
            } else if ("120".equals(projectType)) {
                recommendationImage.setImageResource(R.drawable.icon_new_gray);
            } else if ("130".equals(projectType)) {
                recommendationImage.setImageResource(R.drawable.icon_jx_gray);
            } else if ("140".equals(projectType)) {
                recommendationImage.setImageResource(R.drawable.icon_cs_gray);
            } else if ("150".equals(projectType)) {
                recommendationImage.setImageResource(R.drawable.icon_hd_gray);
            } else {
                recommendationImage.setImageResource(android.R.color.transparent);
            }
        } else {
            if ("110".equals(projectType)) {
                recommendationImage.setImageResource(R.drawable.vip);
            } else if ("120".equals(projectType)) {
                recommendationImage.setImageResource(R.drawable.icon_new);
            } else if ("130".equals(projectType)) {
                recommendationImage.setImageResource(R.drawable.icon_jx);
            } else if ("140".equals(projectType)) {
                recommendationImage.setImageResource(R.drawable.icon_cs);
            } else if ("150".equals(projectType)) {
                recommendationImage.setImageResource(R.drawable.icon_hd);
            } else {
                recommendationImage.setImageResource(android.R.color.transparent);
            }
        }
    }

    //轮播图点击跳转
    private void openBanner(int position, ResultBanner result) {
        // hasHtmlUrl "1" opens MainActivity at position 1; "0" opens the page at htmlUrl only when
        // it is non-empty; any other value does nothing.
        if (result != null && result.getList() != null
                && result.getList().get(position) != null) {
            if ("1".equals(result.getList().get(position).getHasHtmlUrl())) {
                extras = new Bundle();
                extras.putInt("position", 1);
                navigateTo(MainActivity.class, extras, false);
            } else if ("0".equals(result.getList().get(position).getHasHtmlUrl())) {
                String url = result.getList().get(position).getHtmlUrl();
                String title = result.getList().get(position).getTitle();
                if (StringUtils.isNotEmpty(url)) {
                    extras = new Bundle();
                    extras.putString("web_url", url);
                    extras.putString("title", title);
                    navigateTo(HtmlInviteActivity.class, extras, false);
                }
            }

        }
    }

    private void openEntry(int position) {
        // Entry 3 opens a native screen and returns before the bundle is built.
        if (position == 3) {
            navigateTo(ContactUsActivity.class);
            return;
        }
        String url = "";
        String title = "";
        extras = new Bundle();
        switch (position) {
            // Entry 0 uses HtmlProtocolActivity and returns, while entries 1 and 2 fall through to
            // the HtmlInviteActivity call below.
            case 0://关于平台
                url = AppConfig.ABOUT_US_URL;
                title = activity.getString(R.string.home_tab_platform_data);

                extras.putString("title", title);
                extras.putString("web_url", url);
                navigateTo(HtmlProtocolActivity.class, extras, false);
                return;

            case 1://安全管控
                url = AppConfig.RISK_URL;
                title = activity.getString(R.string.home_tab_safety_control);
                break;
            case 2://邀请返利
                url = AppConfig.APP_REBATE_URL;
                title = activity.getString(R.string.title_invite_friends);
                // Only the invite entry adds this tag to its bundle.
                extras.putString("js_interface_tag", "invite");
                break;
        }

        extras.putString("title", title);
        extras.putString("web_url", url);
        navigateTo(HtmlInviteActivity.class, extras, false);
    }

    /**
     * For a flagged project, the countdown replaces the title link; for any other flag, the
     * countdown view is hidden, the title returns and a running timer is cancelled so it cannot
     * reload later.
     */
    private void updateVipCountdown(String flag, String systemTime, String endTime) {
        if ("Y".equals(flag)) {
            recommendationTitle.setVisibility(View.GONE);
            // The stub has a parent only until its first inflate, so it is inflated once and the
            // resulting view is reused and re-shown afterwards.
            if (vipViewStub.getParent() != null) {
                vipView = vipViewStub.inflate();
                vipCountdownText = (TextView) vipView.findViewById(R.id.home_vip_tv);
            } else {
                vipView.setVisibility(View.VISIBLE);
            }
            // The timer length is the gap DateUtils.millisBetween computes between the server time
            // and the end time, both read in the yyyy/MM/dd HH:mm:ss pattern.
            long countTime = DateUtils.millisBetween(systemTime, "yyyy/MM/dd HH:mm:ss", endTime, "yyyy/MM/dd HH:mm:ss");
            startCountdown(countTime);
        } else {
            if (vipView != null) {
                vipView.setVisibility(View.GONE);
            }
            recommendationTitle.setVisibility(View.VISIBLE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /*
     * 倒计时文本
     * 格式化文本显示
     */
    private void setCountdownText(TextView vipCountdownText, String countText) {
        if (vipCountdownText == null) return;
        // A null countText is concatenated as "null" and gets no colour span.
        String text = "只对您可见，专享倒计时" + countText;
        //改变字体颜色
        SpannableString spanString = new SpannableString(text);
        if (countText != null) {
            // Only the appended countdown part is coloured; its range is located with indexOf
            // inside the combined text.
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6a59")), text.indexOf(countText), text.indexOf(countText) + countText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        vipCountdownText.setText(spanString);
    }

    private void startCountdown(long time) {
        // Cancelling the previous timer keeps only one countdown ticking when the featured project
        // is reloaded.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once per second and writes the remaining time as formatted by
        // DateUtils.formatDurationHours.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (vipCountdownText != null) {
                    String day = DateUtils.formatDurationHours(millisUntilFinished);
                    setCountdownText(vipCountdownText, day);
                }
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
                // The reload can call updateVipCountdown again and start a new timer from the
                // fresh server times.
                loadRecommendation();//倒计时结束刷新数据
            }

        };
        // Any positive length starts the timer. For zero or negative lengths the timer is never
        // started and no reload is triggered.
        if (time > 0) {
            //开启倒计时任务
            countDownTimer.start();
        } else {//结束任务
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        if (projects != null) {
            projects.clear();
            projects = null;
        }
        if (cachedBanners != null) {
            cachedBanners.clear();
            cachedBanners = null;
        }

        if (banners != null) {
            banners.clear();
            banners = null;
        }
        // Cancelling here stops onFinish from calling loadRecommendation after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void showNoNetwork(int code) {
        mListView.setVisibility(View.GONE);
        setRecommendationVisible(false);
        if (noNetViewStub != null) {
            // Making a ViewStub visible inflates its layout the first time, which is what puts the
            // retry button and hint into rootView4.
            noNetViewStub.setVisibility(View.VISIBLE);
        }
        if (rootView4 != null) {
            retryButton = (Button) rootView4.findViewById(R.id.noNetWork_retry_button);
            // Only code -8 changes the hint, to the network_not_server_connect string; other codes
            // keep the layout's text.
            if (code == -8) {
                TextView noNetworkHintTxt = (TextView) rootView4.findViewById(R.id.noNetWork_hint);
                noNetworkHintTxt.setText(R.string.network_not_server_connect);
            }
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry reloads only the featured project and list, not the banners or the
                    // notice.
                    showLoading();
                    loadRecommendation();
                }
            });
        }
    }

    private void hideNoNetwork() {
        // Acts only after showNoNetwork has made the placeholder visible; every successful
        // non-empty load then restores the card and list.
        if (noNetViewStub != null && noNetViewStub.getVisibility() == View.VISIBLE) {
            noNetViewStub.setVisibility(View.GONE);
        }
        setRecommendationVisible(true);
        mListView.setVisibility(View.VISIBLE);
    }

    private void showInAppMessage() {
        if (activity != null) {
            InAppMessageManager inAppMessageManager = InAppMessageManager.getInstance(activity);
            // Asks the Umeng in-app message manager for the card message tagged "homePage"; the
            // close callback does nothing.
            inAppMessageManager.showCardMessage(activity, "homePage", new IUmengInAppMsgCloseCallback() {
                @Override
                public void onColse() {

                }
            });
        }
    }


}
