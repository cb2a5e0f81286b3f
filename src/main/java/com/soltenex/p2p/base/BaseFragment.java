/*
 * Base fragment that tracks the user-visible hint and runs lazyLoad each time the hint turns true.
 * It also holds a lazily created loading dialog and reports page start and end to AnalyticsHelper
 * for the home, invest-list and account fragments, chosen by the tab stored in AppSettings. The
 * host activity is cached in onAttach and cleared in onDetach. The toast, navigation and dialog
 * helpers refill context from getActivity and return quietly when the fragment is detached.
 * Navigation packs one optional value into the intent through putParams or toBundle.
 * loadActivities fetches a campaign list while AppSettings.isDayFirst() is true and shows its
 * first item as an image dialog.
 */
package com.soltenex.p2p.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.fragment.AccountFragment;
import com.soltenex.p2p.fragment.HomeFragment;
import com.soltenex.p2p.fragment.InvestListFragment;
import com.soltenex.p2p.fragment.base.VisibilityAwareFragment;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.ResultActivities;
import com.soltenex.p2p.utils.AnalyticsHelper;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.dialog.LoadingDialog;
import com.soltenex.p2p.view.dialog.PromptDoubleDialog;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * fragment基类
 *
 */
public abstract class BaseFragment extends VisibilityAwareFragment {
    /**
     * Created on the first showLoading and set back to null whenever a showing dialog is
     * dismissed, so a later showLoading builds a fresh one.
     */
    protected LoadingDialog progressDialog;

    /**
     * Host activity from onAttach. It is null before attach and after onDetach, and showLoading
     * and loadActivities check for that.
     */
    protected Activity activity;

    /**
     * Filled in onCreate or lazily from getActivity by the helpers, and cleared in onDetach.
     */
    protected Context context;

    protected Bundle extras;

    /**
     * Mirrors the last value passed to setUserVisibleHint.
     */
    protected boolean userVisible = false;//界面是否能见

    protected View rootView = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the fragment to be hosted by an Activity; any other Context throws
        // ClassCastException.
        activity = (Activity) context;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the hint super just stored. onUserVisible, and so lazyLoad, runs every time
        // the hint is set to true, not only the first time, so a subclass that should load once
        // must guard against that itself.
        if (getUserVisibleHint()) {
            userVisible = true;
            onUserVisible();
        } else {
            userVisible = false;
            onUserInvisible();
        }
    }

    /**
     * 用户可见，执行懒加载
     */
    protected void onUserVisible() {
        lazyLoad();
    }

    /**
     * 界面不可见时回调，子类可重写
     */
    protected void onUserInvisible() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        context = null;
    }

    /**
     * 懒加载，子类可实现以实现数据加载
     */
    protected void lazyLoad() {
    }

    /**
     * 隐藏系统键盘
     */
    public void hideKeyboard() {
        // Needs an attached fragment; with no focused view in the window nothing is hidden.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showToast(int id) {
        // After onDetach context is null. getActivity is tried again, and the toast is dropped
        // when the fragment has no host.
        if (context == null) {
            context = getActivity();
        }
        if (context ==  null) {
            return;
        }
        ToastUtils.showResourceWithGravity(context.getApplicationContext(), id, Gravity.CENTER);
    }

    @SuppressLint("ShowToast")
    public void showToast(String msg) {
        if (context == null) {
            context = getActivity();
        }
        if (context ==  null) {
            return;
        }
        ToastUtils.showWithGravity(context.getApplicationContext(), msg, Gravity.CENTER);
    }

    /**
     * 跳转到另一个页面
     *
     * @param clazz
     */
    public void navigateTo(Class<?> clazz) {
        navigateTo(clazz, null, null, false);
    }

    /**
     * 跳转到另一个页面
     *
     * @param clazz
     * @param isFinishSelf 是否结束自己
     */
    public void navigateTo(Class<?> clazz, boolean isFinishSelf) {
        navigateTo(clazz, null, null, isFinishSelf);
    }

    /**
     * 跳转到另一个页面
     *
     * @param clazz
     * @param object
     * @param isFinishSelf 是否结束自己
     */
    public void navigateTo(Class<?> clazz, Object object, boolean isFinishSelf) {
        navigateTo(clazz, null, object, isFinishSelf);
    }

    /**
     * 跳转到另一个页面
     *
     * @param clazz
     * @param key          如果为null 这使用 paras
     * @param object
     * @param isFinishSelf 是否结束自己
     */
    public void navigateTo(Class<?> clazz, String key, Object object, boolean isFinishSelf) {
        // Same detach guard as the toast helpers: with no host the navigation is silently skipped.
        if (context == null) {
            context = getActivity();
        }
        if (context ==  null) {
            return;
        }
        Intent intent = new Intent(context, clazz);
        if (object != null) {
            putParams(intent, key, object);
        }
        startActivity(intent);
        if (isFinishSelf) {
            // Finishes the host activity, not just this fragment, right after the new activity is
            // started.
            getActivity().finish();
        }
    }

    /**
     * 跳转到另一个页面，等待返回结果,如果key和object都为空则跳转没有传递参数
     *
     * @param clazz
     * @param requestCode 请求码，用来区别不同的里面intent
     */
    public void navigateForResult(Class<?> clazz, int requestCode) {
        navigateForResult(clazz, null, null, requestCode);
    }

    /**
     * 跳转到另一个页面，等待返回结果,如果key和object都为空则跳转没有传递参数
     *
     * @param clazz
     * @param key
     * @param object
     * @param requestCode 请求码，用来区别不同的里面intent
     */
    public void navigateForResult(Class<?> clazz, String key, Object object, int requestCode) {
        if (context == null) {
            context = getActivity();
        }
        if (context ==  null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        if (object != null) {
            // Unlike navigateTo, the value goes through toBundle and key is used as given, with no
            // "paras" default. The result returns to this fragment's onActivityResult through
            // Fragment.startActivityForResult.
            intent.putExtras(toBundle(key, object));
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到另一个页面，等待返回结果
     *
     * @param clazz       目标界面
     * @param bundle      可为空
     * @param requestCode 与下一个界面通信
     */
    public void navigateForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started on the activity, not the fragment, so the result goes to the host activity's
        // onActivityResult with the plain requestCode. There is no detach guard here, so
        // getActivity must be non-null.
        getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * Builds a new Bundle holding one value under key, or holding all merged entries for a Bundle
     * or Map value. Returns null for a null value or an empty list. Example: toBundle("id", 7L)
     * gives a Bundle with the long id = 7.
     */
    private Bundle toBundle(String key, Object object) {
        if (object == null) {
            return null;
        }
        Bundle map = new Bundle();
        if (object instanceof Integer) {
            map.putInt(key, (Integer) object);
        } else if (object instanceof String) {
            map.putString(key, (String) object);
        } else if (object instanceof Boolean) {
            map.putBoolean(key, (Boolean) object);
        } else if (object instanceof Character) {
            map.putChar(key, (Character) object);
        } else if (object instanceof Byte) {
            map.putByte(key, (Byte) object);
        } else if (object instanceof Double) {
            map.putDouble(key, (Double) object);
        } else if (object instanceof Float) {
            map.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            map.putLong(key, (Long) object);
        } else if (object instanceof StringBuffer) {
            map.putString(key, ((StringBuffer) object).toString());
        } else if (object instanceof Bundle) {
            map.putAll((Bundle) object);
        } else if (object instanceof ArrayList) {
            ArrayList list = (ArrayList) object;
            if (list == null || list.size() == 0) {
                return null;
            }
            // As in putParams, the last element alone decides between an integer list and a string
            // list.
            Object lastObj = list.get(list.size() - 1);

            if (lastObj instanceof Integer) {
                map.putIntegerArrayList(key, (ArrayList<Integer>) object);
            } else {
                map.putStringArrayList(key, (ArrayList<String>) object);
            }
        } else if (object instanceof Map) {
            Map parames = (Map) object;
            Iterator iterator = parames.keySet().iterator();
            Bundle mapBundle = new Bundle();
            while (iterator.hasNext()) {
                String objKey = (String) iterator.next();
                Object obj = parames.get(objKey);
                // These are separate ifs, but the types are disjoint, so at most one branch stores
                // each entry. Character values are not copied.
                if (obj instanceof Integer) {
                    mapBundle.putInt(objKey, (Integer) obj);
                }
                if (obj instanceof String) {
                    mapBundle.putString(objKey, (String) obj);
                }
                if (obj instanceof Boolean) {
                    mapBundle.putBoolean(objKey, (Boolean) obj);
                }

                if (obj instanceof Byte) {
                    mapBundle.putByte(objKey, (Byte) obj);
                }
                if (obj instanceof Double) {
                    mapBundle.putDouble(objKey, (Double) obj);
                }
                if (obj instanceof Float) {
                    mapBundle.putFloat(objKey, (Float) obj);
                }
                if (obj instanceof Long) {
                    mapBundle.putLong(objKey, (Long) obj);
                }
                if (obj instanceof StringBuffer) {
                    mapBundle.putString(objKey, ((StringBuffer) obj).toString());
                }
                if (obj instanceof ArrayList) {
                    ArrayList list = (ArrayList) obj;
                    if (list == null || list.size() == 0) {
                        // An empty list value is skipped; the other entries are still copied.
                        continue;
                    }
                    Object lastObj = list.get(list.size() - 1);

                    if (lastObj instanceof Integer) {
                        mapBundle.putIntegerArrayList(objKey, (ArrayList<Integer>) obj);
                    } else {
                        mapBundle.putStringArrayList(objKey, (ArrayList<String>) obj);
                    }
                }
            }
            map.putAll(mapBundle);
        }
        return map;
    }

    /**
     * Same packing as toBundle, but written straight into the intent extras, with key defaulting
     * to "paras" when null. A Bundle or Map merges its entries and ignores key. Example:
     * putParams(i, null, "abc") stores the string extra "paras" = "abc".
     */
    protected void putParams(Intent intent, String key, Object object) {
        if (object == null) {
            return;
        }
        if (key == null) {
            key = "paras";
        }
        if (object instanceof Integer) {
            intent.putExtra(key, (Integer) object);
        } else if (object instanceof String) {
            intent.putExtra(key, (String) object);
        } else if (object instanceof Boolean) {
            intent.putExtra(key, (Boolean) object);
        } else if (object instanceof Character) {
            intent.putExtra(key, (Character) object);
        } else if (object instanceof Byte) {
            intent.putExtra(key, (Byte) object);
        } else if (object instanceof Double) {
            intent.putExtra(key, (Double) object);
        } else if (object instanceof Float) {
            intent.putExtra(key, (Float) object);
        } else if (object instanceof Long) {
            intent.putExtra(key, (Long) object);
        } else if (object instanceof StringBuffer) {
            intent.putExtra(key, ((StringBuffer) object).toString());
        } else if (object instanceof Bundle) {
            intent.putExtras((Bundle) object);
        } else if (object instanceof ArrayList) {
            ArrayList list = (ArrayList) object;
            if (list == null || list.size() == 0) {
                return;
            }
            // Chosen from the last element: ["x", "y"] becomes a string list extra and [3, 4] an
            // integer list extra. An empty list adds nothing.
            Object lastObj = list.get(list.size() - 1);

            if (lastObj instanceof Integer) {
                intent.putIntegerArrayListExtra(key, (ArrayList<Integer>) object);
            } else {
                intent.putStringArrayListExtra(key, (ArrayList<String>) object);
            }
        } else if (object instanceof Map) {
            Map parames = (Map) object;
            Iterator iterator = parames.keySet().iterator();
            Bundle mapBundle = new Bundle();
            while (iterator.hasNext()) {
                // Map keys are cast to String, so a non-String key throws ClassCastException.
                String objKey = (String) iterator.next();
                Object obj = parames.get(objKey);
                if (obj instanceof Integer) {
                    mapBundle.putInt(objKey, (Integer) obj);
                }
                if (obj instanceof String) {
                    mapBundle.putString(objKey, (String) obj);
                }
                if (obj instanceof Boolean) {
                    mapBundle.putBoolean(objKey, (Boolean) obj);
                }

                if (obj instanceof Byte) {
                    mapBundle.putByte(objKey, (Byte) obj);
                }
                if (obj instanceof Double) {
                    mapBundle.putDouble(objKey, (Double) obj);
                }
                if (obj instanceof Float) {
                    mapBundle.putFloat(objKey, (Float) obj);
                }
                if (obj instanceof Long) {
                    mapBundle.putLong(objKey, (Long) obj);
                }
                if (obj instanceof StringBuffer) {
                    mapBundle.putString(objKey, ((StringBuffer) obj).toString());
                }
                if (obj instanceof ArrayList) {
                    ArrayList list = (ArrayList) obj;
                    if (list == null || list.size() == 0) {
                        // An empty list value is skipped; the other entries still reach the intent.
                        continue;
                    }
                    Object lastObj = list.get(list.size() - 1);

                    if (lastObj instanceof Integer) {
                        mapBundle.putIntegerArrayList(objKey, (ArrayList<Integer>) obj);
                    } else {
                        mapBundle.putStringArrayList(objKey, (ArrayList<String>) obj);
                    }
                }
            }
            intent.putExtras(mapBundle);
        }
    }

    /**
     * 切换软键盘的显示与隐藏
     */
    public void toggleKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown. This
        // needs an attached fragment, since getActivity is used directly.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills context early, so the helpers usually find it already set.
        if (context == null) {
            context = getActivity();
        }
        if (context == null) {
            return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, whether or not the fragment is visible.
        AppSettings.getInstance().updateBorrowDialogFlag(this);
        int tab = AppSettings.getInstance().getTab();
        // Page start is reported only when the fragment is visible and its class matches the
        // selected tab: tab 0 for HomeFragment, tab 1 for InvestListFragment. With tab 1 and a
        // HomeFragment, nothing is tracked.
        if (isVisible()) {
            if (tab == 0 && this instanceof HomeFragment) {
                AnalyticsHelper.trackPageStart(this.getClass().getSimpleName());
            } else if (tab == 1 && this instanceof InvestListFragment) {
                AnalyticsHelper.trackPageStart(this.getClass().getSimpleName());
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any showing loading dialog is closed when the fragment pauses, and its reference is
        // dropped.
        dismissLoading();
        // Page end is matched by tab and class without a visibility check. Tab 2 with
        // AccountFragment is also ended here.
        int tab = AppSettings.getInstance().getTab();
        if (tab == 0 && this instanceof HomeFragment) {
            AnalyticsHelper.trackPageEnd(this.getClass().getSimpleName());
        } else if (tab == 1 && this instanceof InvestListFragment) {
            AnalyticsHelper.trackPageEnd(this.getClass().getSimpleName());
        } else if (tab == 2 && this instanceof AccountFragment) {
            AnalyticsHelper.trackPageEnd(this.getClass().getSimpleName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that is still held when the fragment is destroyed, whether or
        // not it is showing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void logout() {
        // Login data is cleared before LoginActivity opens. The host activity stays open because
        // isFinishSelf is false.
        AppSettings.getInstance().clearLoginInfo();
        navigateTo(LoginActivity.class);
    }


    /**
     * 显示确认对话框
     *
     * @param msg             提示文字
     * @param positive_button 按钮文字
     * @param cls             跳转界面
     */
    public void showConfirmDialog(String msg, String positive_button, final Class<?> cls) {
        if (context == null) {
            context = getActivity();
        }
        if (context == null) {
            return;
        }
        // Only the OK button is wired: it opens cls without finishing the host and then closes the
        // dialog.
        final PromptDoubleDialog dialog = PromptDoubleDialog.create(context);
        dialog.setMessage(msg);
        dialog.setOkButton(positive_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateTo(cls, false);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    protected void showLoading() {
        // No dialog is created before attach or after detach.
        if (activity == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity);
        }
        // A repeated call while the dialog is showing does nothing, so callers may call this
        // freely.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissLoading() {
        // Only a showing dialog is dismissed and released. One that was created but is hidden
        // stays in the field and is reused.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 返回键按下时关闭加载框
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // A back key-down closes the loading dialog. Returning false lets the dialog handle
            // the key as well.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissLoading();
            }
            return false;
        }
    };


    public void loadActivities(final String type) {
        // Requests only while isDayFirst is true and the fragment is attached; type is sent as the
        // "type" parameter.
        if (AppSettings.getInstance().isDayFirst() && activity != null) {
            Map<String, String> map = new HashMap<>();
            map.put("type", type);
            BRHRequest.getInstance().getBrhApi().getActivities(map).enqueue(new HttpCallBack(activity) {
                @Override
                public void onSuccess(Object result) {
                    showActivityDialog((HttpResult<ResultActivities>) result);
                }

                public void showActivityDialog(HttpResult<ResultActivities> result) {
                    // Nothing is shown for a null or empty list, or for any type other than "40".
                    // In both cases the day flag stays set, so a later call can still show the
                    // dialog.
                    if (result.getData() == null || result.getData().getList() == null || result.getData().getList().size() <= 0) {
                        return;
                    }
                    if (!"40".equals(type)) {
                        return;
                    }
                    //把当前设置成false
                    AppSettings.getInstance().setDayFirst(false);
                    // The flag is already cleared at this point, so if the fragment detached
                    // during the request, that day's dialog is skipped for good.
                    if (activity == null) {
                        return;
                    }
                    View cv = LayoutInflater.from(activity).inflate(R.layout.dialog_novice_lottery, null);
                    final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Dialog)
                            .setView(cv).setTitle("").create();
                    ImageView close = (ImageView) cv.findViewById(R.id.dialog_activity_close);
                    ImageView imageView = (ImageView) cv.findViewById(R.id.dialog_activity_img);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != dialog) {
                                dialog.dismiss();
                            }
                        }
                    });
                    // Only the first list item is used. Its image is loaded with a placeholder,
                    // and tapping it closes the dialog and opens HtmlInviteActivity with the
                    // item's name as "title" and its link as "web_url".
                    if (result.getData().getList().get(0) != null) {
                        final ResultActivities.ActivitiesItem item = result.getData().getList().get(0);
                        Glide.with(activity).load(result.getData().getList().get(0).getH5Img()).placeholder(R.drawable.dialog_activities_placeholder).into(imageView);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != dialog) {
                                    dialog.dismiss();
                                }
                                Intent intent = new Intent(v.getContext(), HtmlInviteActivity.class);
                                intent.putExtra("title", item.getName());
                                intent.putExtra("web_url", item.getH5Link());
                                v.getContext().startActivity(intent);
                            }
                        });
                    }
                    // When the first item is null, the dialog still opens, with no image loaded
                    // and no tap action on it.
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            });
        }

    }
}
