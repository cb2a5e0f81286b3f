/*
 * Hosts the app's three main tabs in one container. The home, lending-list and account fragments
 * are all added once, then switchFragment shows one and hides the others as the bottom bar changes
 * tab, and each switch records the tab index in AppSettings. Intent extras and sticky EventBus
 * events (push and splash data) can select a tab or open a web page or the notification screen.
 * Each resume reads and then clears the intent, and runs a version check whose result toggles an
 * update hint on the account tab. EventBus registration lasts from onStart to onStop, so sticky
 * events posted while the activity is stopped arrive on the next start.
 */
package com.soltenex.p2p.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.activity.more.NotifyActivity;
import com.soltenex.p2p.activity.pwd.GesturePwdActivity;
import com.soltenex.p2p.base.BaseActivity2;
import com.soltenex.p2p.entity.ActivityStack;
import com.soltenex.p2p.fragment.AccountFragment;
import com.soltenex.p2p.fragment.HomeFragment;
import com.soltenex.p2p.fragment.InvestListFragment;
import com.soltenex.p2p.fragment.base.VisibilityHelper;
import com.soltenex.p2p.http.resultmodle.ResultVersion;
import com.soltenex.p2p.listener.VersionCheckListener;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.utils.SavedPasswordUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.event.EventBusHelper;
import com.soltenex.p2p.utils.event.entity.ShareData;
import com.soltenex.p2p.utils.event.entity.SplashEvent;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.utils.prefs.VersionChecker;
import com.soltenex.p2p.view.bottombar.BottomBar;
import com.soltenex.p2p.view.bottombar.BottomBarTab;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页mainActivity
 */

public class MainActivity extends BaseActivity2{

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Window in milliseconds for the exit gesture: a second back press within 2000 ms of the first
     * closes every activity.
     */
    private static final int BACK_PRESS_INTERVAL = 2000;
    private BottomBar bottomBar;//底部导航栏
    private HomeFragment homeFragment;
    private InvestListFragment lendFragment;
    private AccountFragment accountFragment;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 puts the first press
     * outside the window, so it always shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Kept so onDestroy can dismiss its update dialog; a new checker replaces it on every resume.
     */
    private VersionChecker versionChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBottomBar();
        initFragments(savedInstanceState);
        // Home is always shown after creation, even after a restore, and this also stores tab 0.
        switchFragment(homeFragment);
    }

    /*======================EventBus======================*/
    @Override
    protected void onStart() {
        super.onStart();
        // Registering here delivers any pending sticky ShareData or SplashEvent. The gesture check
        // runs before onResume clears the intent, so it still sees the launch extras.
        EventBusHelper.register(this);
        checkGestureSetting();
    }

    private void checkGestureSetting(){
        Intent intent = getIntent();
        if (intent!=null){
            // Skips the gesture prompt when the integer stored under the login phone key is 3 or
            // more.
            if (AppSettings.getInstance().getInt(AppSettings.getInstance().getLoginPhone())>= 3)
                return;
            boolean gestureNeedSet = intent.getBooleanExtra("gesture_need_set", false);
            final String inputId = AppSettings.getInstance().getUserId();
            // Opens the gesture screen in set mode only when the launch intent asked for it
            // through gesture_need_set and no gesture password is saved for the current user id.
            if (gestureNeedSet && StringUtils.isEmpty(SavedPasswordUtils.getSavedPassword(this,inputId))) {
                extras = new Bundle();
                extras.putString("gesture","set_gesture");
                navigateTo(GesturePwdActivity.class, extras, false);
            }
        }
    }

    @Override
    protected void onResume() {
       // Launch extras are consumed here. pushPosition, when StringUtils.isZeroToTwo accepts it,
       // wins over the integer position extra; position is applied only when it is 0 or greater,
       // so the default -1 leaves the tab alone.
       Intent intent = getIntent();
       if (intent!=null){
           String pushPosition = intent.getStringExtra("pushPosition");
           if (StringUtils.isZeroToTwo(pushPosition)){
               // Example: pushPosition "1" stores tab 1 and selects the lending tab on the bar.
               AppSettings.getInstance().setTab(Integer.parseInt(pushPosition));
               bottomBar.setCurrentItem(Integer.valueOf(pushPosition));
           }else {
               int position = intent.getIntExtra("position", -1);
               if (position>=0) {
                   AppSettings.getInstance().setTab(position);
                   bottomBar.setCurrentItem(position);
               }
           }
           // Clearing the intent stops the same extras from switching tabs again on later resumes;
           // onNewIntent supplies a fresh intent.
           setIntent(null);
       }
        super.onResume();
        checkUpdate();//检查版本是否需要更新
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // onNewIntent runs before the next onResume, which then reads the extras stored here.
        super.onNewIntent(intent);
        setIntent(intent);//使用类似singleTask 的模式启动时需要在这里setIntent
    }

    private void initFragments(Bundle savedInstanceState) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        //如果不是系统回收的，那么创建所有的Fragment
        if (savedInstanceState == null) {
            homeFragment = HomeFragment.newInstance();
            lendFragment = InvestListFragment.newInstance();
            accountFragment = AccountFragment.newInstance();
        } else {
            // After a restore, the fragments come back from the FragmentManager under the simple
            // class-name keys written in onSaveInstanceState. New instances are not made here,
            // since they would sit alongside the re-added ones.
            homeFragment = (HomeFragment) fragmentManager.getFragment(savedInstanceState, HomeFragment.class.getSimpleName());
            lendFragment = (InvestListFragment) fragmentManager.getFragment(savedInstanceState, InvestListFragment.class.getSimpleName());
            accountFragment = (AccountFragment) fragmentManager.getFragment(savedInstanceState, AccountFragment.class.getSimpleName());
        }

        //给当前activity 添加add Fragment
        if(!homeFragment.isAdded()) {
            // Each fragment is tagged with its simple class name and added to the same container,
            // and the isAdded checks keep a restored fragment from being added twice.
            // commitAllowingStateLoss lets the commit go ahead even after state has been saved.
            fragmentManager.beginTransaction().add(R.id.fragment_container, homeFragment, HomeFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
        if(!lendFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.fragment_container, lendFragment, InvestListFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
        if(!accountFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.fragment_container, accountFragment, AccountFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }

    /**
     * Shows exactly one of the three fragments and hides the other two in a single transaction,
     * then stores the tab index: 0 home, 1 lending, 2 account. A fragment of any other type
     * changes nothing.
     */
    private void switchFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (targetFragment instanceof HomeFragment) {
            fragmentManager.beginTransaction()
                    .show(homeFragment)
                    .hide(lendFragment)
                    .hide(accountFragment)
                    .commitAllowingStateLoss();
            AppSettings.getInstance().setTab(0);
        } else if (targetFragment instanceof InvestListFragment) {
            fragmentManager.beginTransaction()
                    .show(lendFragment)
                    .hide(homeFragment)
                    .hide(accountFragment)
                    .commitAllowingStateLoss();
            AppSettings.getInstance().setTab(1);
        } else if (targetFragment instanceof AccountFragment) {
            fragmentManager.beginTransaction()
                    .show(accountFragment)
                    .hide(homeFragment)
                    .hide(lendFragment)
                    .commitAllowingStateLoss();
            AppSettings.getInstance().setTab(2);
        }
    }
    /**
     * 保存已添加的Fragment，供重建时恢复
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only added fragments are stored, under the same keys initFragments reads back.
        if (homeFragment.isAdded()) {
            fragmentManager.putFragment(outState, HomeFragment.class.getSimpleName(), homeFragment);
        }
        if (lendFragment.isAdded()) {
            fragmentManager.putFragment(outState, InvestListFragment.class.getSimpleName(), lendFragment);
        }
        if (accountFragment.isAdded()) {
            fragmentManager.putFragment(outState, AccountFragment.class.getSimpleName(), accountFragment);
        }
    }

    public void initBottomBar() {
        bottomBar = (BottomBar) findViewById(R.id.bottomBar);

        // Order of addItem fixes the positions used everywhere: 0 home, 1 lending, 2 account. Item
        // 2 is the one whose update hint checkUpdate toggles.
        bottomBar.addItem(new BottomBarTab(this, R.drawable.selector_tab_home,"首页",false));
        bottomBar.addItem(new BottomBarTab(this, R.drawable.selector_tab_invest,"我要出借",false));
        bottomBar.addItem(new BottomBarTab(this, R.drawable.seletor_tab_house,"我的账户",true));
        bottomBar.setOnTabSelectedListener(new BottomBar.TabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, int prePosition) {
                switch (position) {
                    case 0:
                        switchFragment(homeFragment);
                        break;
                    case 1:
                        switchFragment(lendFragment);
                        break;
                    case 2:
                        // Entering the account tab needs both a user id and cached user info.
                        // Without them, LoginActivity opens with the main-tab source marker and
                        // false is returned without switching fragments.
                        if (StringUtils.isEmpty(AppSettings.getInstance().getUserId())||AppSettings.getInstance().getUserInfo()==null) {
                            extras = new Bundle();
                            extras.putString(AppConstants.KEY_FROM_TYPE, AppConstants.KEY_MAIN_TEB);
                            navigateTo(LoginActivity.class, extras, false);
                            return false;
                        } else {
                            switchFragment(accountFragment);
                        }
                        break;
                }
                return true;
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        //分离出来的Fragment处理返回键。
        if (VisibilityHelper.dispatchBackPress(this)) return;

        // Example: a press at time t stores t and shows the toast. Another press at t+1500 ms is
        // under 2000, so every stacked activity finishes and analytics is told the process is
        // ending; a press at t+2500 ms instead shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime < BACK_PRESS_INTERVAL) {
            ActivityStack.getInstance().finishAll();
            MobclickAgent.onKillProcess(MainActivity.this);
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, getString(R.string.TOAST_TWICE_HOME), Toast.LENGTH_SHORT).show();
        }

    }

    private void checkUpdate() {
        // The listener drives the update hint on tab 2 and mirrors it in AppSettings' need-update
        // flag.
        versionChecker = new VersionChecker(this,new VersionCheckListener() {

            @Override
            public void onUpdateRequired(ResultVersion resultVersion) {

                // The hint turns on only when a latest version is reported and the upgrade flag is
                // one of the accepted values; any other response clears it.
                if (StringUtils.isNotEmpty(resultVersion.getLatestVersion())&& isUpgradeRequired(resultVersion)){
                    bottomBar.getItem(2).setUpdateHintCircle(true);
                    AppSettings.getInstance().setNeedUpdate(true);
                }else {
                    bottomBar.getItem(2).setUpdateHintCircle(false);
                    AppSettings.getInstance().setNeedUpdate(false);
                }
            }

            @Override
            public void onUpdateAvailable(ResultVersion resultVersion) {
                // This callback always clears both the hint and the stored flag.
                bottomBar.getItem(2).setUpdateHintCircle(false);
                AppSettings.getInstance().setNeedUpdate(false);
            }
        });
        versionChecker.checkUpdate();
    }

    /**
     * 是否升级，判断升级的条件
     */
    private boolean isUpgradeRequired(ResultVersion resultInfo) {
        // Case-insensitive match against three fixed flag strings. A null flag matches none,
        // because equalsIgnoreCase returns false for null, so the result is false.
        return "10".equalsIgnoreCase(resultInfo.getUpgradeFlag())
                || "20".equalsIgnoreCase(resultInfo.getUpgradeFlag())
                || "30".equalsIgnoreCase(resultInfo.getUpgradeFlag())
                ;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once unregistered, sticky events posted while the activity is stopped wait for the next
        // onStart.
        EventBusHelper.unregister(this);
    }

    /**
     * 处理推送事件的跳转
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED,sticky = true)
   public void onPushEvent(ShareData data){
       // Title, description and url are checked in that order, and the first non-empty one
       // decides. A non-empty title that isZeroToTwo rejects does nothing, even when a description
       // or url is also set.
       if (StringUtils.isNotEmpty(data.getTitle())){
           if (StringUtils.isZeroToTwo(data.getTitle())){
               AppSettings.getInstance().setTab(Integer.parseInt(data.getTitle()));
               bottomBar.setCurrentItem(Integer.valueOf(data.getTitle()));
           }
       }else if (StringUtils.isNotEmpty(data.getDescription())){
           // The description is passed as web_url and the tag as the page title.
           Intent intent = new Intent(this, HtmlInviteActivity.class);
           intent.putExtra("web_url",data.getDescription());
           intent.putExtra("title",data.getTag());
           startActivity(intent);
       }else if (StringUtils.isNotEmpty(data.getUrl())){
           //push中心
           navigateTo(NotifyActivity.class);
       }
        // Handled once: the sticky event is removed, so it is not delivered again on the next
        // registration.
        EventBusHelper.removeSticky(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED,sticky = true)
    public void onSplashEvent(SplashEvent event){
        // An empty url opens nothing, but the sticky event is still removed so it is not replayed.
        if (StringUtils.isNotEmpty(event.getUrl())){
            Intent intent = new Intent(this, HtmlInviteActivity.class);
            intent.putExtra("web_url",event.getUrl());
            intent.putExtra("title",event.getTitle());
            startActivity(intent);
        }
        EventBusHelper.removeSticky(event);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any update dialog the last checker still shows, then drops the checker.
        if (versionChecker!=null){
            versionChecker.dismissUpdateDialog();
            versionChecker = null;
        }
        super.onDestroy();
    }
}
