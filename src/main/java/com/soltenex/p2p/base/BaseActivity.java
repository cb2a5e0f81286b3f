/*
 * Base screen for the app. onCreate sets the layout from getLayoutId, tints the status bar, binds
 * views, caches the launch extras, reports app start to the push agent and pushes the activity
 * onto the shared ActivityStack, which onDestroy pops. onResume and onPause bracket page analytics
 * under the simple class name. Subclasses also get a lazily created loading dialog shared by
 * showLoading and hideLoading, confirm and choice dialogs, and openActivity overloads that all
 * funnel into one method built on putExtra. Title and icon setters round it out.
 */
package com.soltenex.p2p.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.entity.ActivityStack;
import com.soltenex.p2p.utils.AnalyticsHelper;
import com.soltenex.p2p.utils.StatusBarUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.dialog.LoadingDialog;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Result code set by finishGestureSetup, for the caller's onActivityResult.
     */
    public static final int RESULT_GESTURE_CLOSED = 80;

    protected BaseActivity activity;
    protected LoadingDialog loadingDialog;
    /**
     * Written by showChoiceDialog: 0 for the ok button, 1 for the no button. It starts at 0, so it
     * reads the same as ok before any click.
     */
    protected int dialogResult = 0;
    /**
     * Holds getIntent() from onCreate. The openActivity methods declare a local intent that
     * shadows it.
     */
    protected Intent intent = null;
    protected Context context = null;
    /**
     * Launch extras, or null when none were given. finishGestureSetup replaces it with its own
     * bundle.
     */
    protected Bundle extras = null;
    protected Bundle bundle = null;
    protected String simpleClassName;

    /**
     * 获取类首页面 XML 文件
     *
     * @return int
     */
    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ButterKnife.bind, or bind finds no views to attach.
        setContentView(getLayoutId());
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.statusBar));
        activity = this;
        context = this;
        ButterKnife.bind(this);
        intent = getIntent();
        if (intent != null)
            extras = intent.getExtras();
        PushAgent.getInstance(this).onAppStart();
        // Paired with the remove in onDestroy, so the stack holds only activities that are not yet
        // destroyed.
        ActivityStack.getInstance().push(this);
        simpleClassName = this.getClass().getSimpleName();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first.
        AppSettings.getInstance().updateBorrowDialogFlag(this);

        //获取页面名字 使用class simple name 做页面名字
        String mPageName = this.getClass().getSimpleName();
        // Paired with trackPageEnd in onPause under the same simple class name.
        AnalyticsHelper.trackPageStart(mPageName, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //获取页面名字 使用class simple name 做页面名字
        String mPageName = this.getClass().getSimpleName();
        AnalyticsHelper.trackPageEnd(mPageName, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 展示阻断进度条
     */
    public void showLoading() {
        // Created once and reused until hideLoading or a failed show drops the reference.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
                // If show throws, the reference is dropped so the next call builds a fresh dialog.
                if (loadingDialog != null) {
                    loadingDialog = null;
                }
            }
        }
    }

    /**
     * 隐藏阻断进度条
     */
    public void hideLoading() {
        // Only a showing dialog is dismissed and released; one that was created but never shown is
        // kept.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        InputMethodManager inputMenager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = this.getCurrentFocus();
        if (focus != null) {
            // Does nothing when no view has focus.
            inputMenager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 展示确认取消框
     */
    public void showConfirmDialog(String msg, DialogInterface.OnClickListener listener) {
        // The positive button only closes the dialog. The caller's listener is attached to the
        // negative button, which carries the sure label.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.DIALOG_COMMON_TITLE))
                .setMessage(msg)
                .setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.sure), listener)
                .show();
    }

    /**
     * Returns at once, before any click. Callers must read dialogResult later, after the user has
     * chosen.
     */
    public void showChoiceDialog(String msg, String okStr, String noStr) {
        new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setMessage(msg).setPositiveButton(okStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogResult = 0;
            }
        }).setNegativeButton(noStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogResult = 1;
            }
        }).show();
    }

    /**
     * Activity之间跳转，不带参数
     *
     * @param cls 所跳转 Activity 类对象
     */
    public void openActivity(Class<?> cls) {
        openActivity(cls, null, null, false);
    }

    /**
     * Activity之间跳转，不带参数
     *
     * @param cls         所跳转 Activity 类对象
     * @param isFinishCur 源 Activity 是否结束
     */
    public void openActivity(Class<?> cls, boolean isFinishCur) {
        openActivity(cls, null, null, isFinishCur);
    }

    /**
     * Activity之间跳转，一个不带key的参数
     *
     * @param cls         所跳转 Activity 类对象
     * @param paras       所带参数
     * @param isFinishCur 源 Activity 是否结束
     */
    public void openActivity(Class<?> cls, Object paras, boolean isFinishCur) {
        openActivity(cls, null, paras, isFinishCur);
    }

    /**
     * Activity之间跳转，一个带key参数
     *
     * @param cls         所跳转 Activity 类对象
     * @param key         key
     * @param paras       所带参数
     * @param isFinishCur 源 Activity 是否结束
     */
    public void openActivity(Class<?> cls, String key, Object paras, boolean isFinishCur) {
        Intent intent = new Intent(context, cls);
        if (paras != null) {
            putExtra(intent, key, paras);
        }
        startActivity(intent);
        // finish runs after startActivity, so the new screen is already requested when this one
        // closes.
        if (isFinishCur) {
            finish();
        }
    }

    /**
     * activity之间的跳转等待返回，不带参数
     *
     * @param cls         所跳转 Activity 类对象
     * @param requestCode 请求码
     */
    public void openActivityForResult(Class<?> cls, int requestCode) {
        openActivityForResult(cls, null, null, requestCode);
    }

    /**
     * activity之间的跳转等待返回，带参数
     *
     * @param cls         所跳转 Activity 类对象
     * @param key         key
     * @param paras       所带参数
     * @param requestCode 请求码
     */
    public void openActivityForResult(Class<?> cls, String key, Object paras, int requestCode) {
        // The key and paras are handled the same way as in openActivity.
        Intent intent = new Intent();
        intent.setClass(context, cls);
        if (paras != null) {
            putExtra(intent, key, paras);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * intent带参数 加入intent
     *
     * @param intent ..
     * @param key    ..
     * @param paras  ..
     */
    @SuppressWarnings("unchecked")
    protected void putExtra(Intent intent, String key, Object paras) {
        // A null paras adds nothing to the intent.
        if (paras == null) {
            return;
        }

        // Default key for single values. Bundle and Map values ignore the key and keep their own
        // keys.
        if (key == null) {
            key = "paras";
        }

        // Checks run in order, and the first matching type decides how the value is stored.
        boolean isBundle = paras instanceof Bundle;
        if (isBundle) {
            intent.putExtras((Bundle) paras);
        } else if (paras instanceof Integer) {
            intent.putExtra(key, (Integer) paras);
        } else if (paras instanceof String) {
            intent.putExtra(key, (String) paras);
        } else if (paras instanceof Boolean) {
            intent.putExtra(key, (Boolean) paras);
        } else if (paras instanceof Character) {
            intent.putExtra(key, (Character) paras);
        } else if (paras instanceof Byte) {
            intent.putExtra(key, (Byte) paras);
        } else if (paras instanceof Double) {
            intent.putExtra(key, (Double) paras);
        } else if (paras instanceof Float) {
            intent.putExtra(key, (Float) paras);
        } else if (paras instanceof Long) {
            intent.putExtra(key, (Long) paras);
        } else if (paras instanceof StringBuffer) {
            intent.putExtra(key, ((StringBuffer) paras).toString());
        } else if (paras instanceof ArrayList) {
            ArrayList<?> list = (ArrayList<?>) paras;
            if (list == null || list.size() == 0) {
                return;
            }
            // The element type is taken from the last element only: [1, 2] becomes an Integer
            // list, ["a", "b"] becomes a String list. An empty list returns without adding
            // anything.
            if (list.get(list.size() - 1) instanceof Integer) {
                intent.putIntegerArrayListExtra(key, (ArrayList<Integer>) paras);
            } else {
                intent.putStringArrayListExtra(key, (ArrayList<String>) paras);
            }

        } else if (paras instanceof Map) {
            // Keys are taken as Strings, and each value is copied into a new bundle by its type.
            // Character values and any type not listed are skipped without notice, though
            // Character is handled at the top level.
            Map<String, Object> map = (Map<String, Object>) paras;
            Iterator<String> iter = map.keySet().iterator();
            Bundle bundle = new Bundle();
            while (iter.hasNext()) {
                String k = iter.next();
                Object v = map.get(k);
                if (v instanceof Integer) {
                    bundle.putInt(k, (Integer) v);
                } else if (v instanceof String) {
                    bundle.putString(k, (String) v);
                } else if (v instanceof Boolean) {
                    bundle.putBoolean(k, (Boolean) v);
                } else if (v instanceof Byte) {
                    bundle.putByte(k, (Byte) v);
                } else if (v instanceof Double) {
                    bundle.putDouble(k, (Double) v);
                } else if (v instanceof Float) {
                    bundle.putFloat(k, (Float) v);
                } else if (v instanceof Long) {
                    bundle.putLong(k, (Long) v);
                } else if (v instanceof StringBuffer) {
                    bundle.putString(k, ((StringBuffer) v).toString());
                } else if (v instanceof ArrayList) {
                    ArrayList<?> list = (ArrayList<?>) v;
                    if (list == null || list.size() == 0) {
                        // An empty list skips only this key; the loop goes on to the remaining
                        // keys.
                        continue;
                    }
                    if (list.get(list.size() - 1) instanceof Integer) {
                        bundle.putIntegerArrayList(k, (ArrayList<Integer>) v);
                    } else {
                        bundle.putStringArrayList(k, (ArrayList<String>) v);
                    }
                }
            }
            // The map's entries are merged into the intent extras under their own keys.
            intent.putExtras(bundle);
        } else if (isBundle) {
            intent.putExtras((Bundle) paras);
        }

    }

    /**
     * 设置页面标题
     */
    protected final void setTitleText(String title) {
        // Needs a TextView with id tv_title in the layout and does nothing without it. A null
        // title is shown as empty text.
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (tvTitle != null) {
            if (title == null) {
                title = "";
            }
            tvTitle.setText(title);
        }
    }

    /**
     * 设置页面标题
     */
    protected final void setTitleRes(int titleResId) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(getResources().getString(titleResId));
        }
    }

    /**
     * When the registered flag is set, it clears the flag and opens MainActivity. The bundle goes
     * through putExtra's Bundle branch, so gesture_need_set = true and position = 2 land directly
     * in the extras. In every case the method then returns RESULT_GESTURE_CLOSED (80) and
     * finishes, since the openActivity call passes false for finishing.
     */
    public void finishGestureSetup() {
        if (AppSettings.getInstance().isRegistered()) {
            AppSettings.getInstance().setRegistered(false);
            extras = new Bundle();
            extras.putBoolean("gesture_need_set", true);
            extras.putInt("position", 2);
            openActivity(MainActivity.class, extras, false);
        }
        setResult(RESULT_GESTURE_CLOSED);
        finish();

    }

    /**
     * 显示正常 样式图标
     *
     * @param tv      文本
     * @param iconRes ..
     */
    protected void setNormalIcon(TextView tv, int iconRes) {
        tv.setTextColor(getResources().getColor(R.color.color_333333));
        Drawable normalDrawable = getResources().getDrawable(iconRes);
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized to
        // its minimum width and height.
        normalDrawable.setBounds(0, 0,
                normalDrawable.getMinimumWidth(),
                normalDrawable.getMinimumHeight());
        tv.setCompoundDrawables(normalDrawable, null, null, null);
        tv.requestFocus();
    }

    /**
     * 显示错误样式图标
     *
     * @param tv      文本
     * @param iconRes ..
     */
    public void setErrorIcon(TextView tv, int iconRes) {
        // Same steps as setNormalIcon, but with the error text colour.
        tv.setTextColor(getResources().getColor(R.color.color_e75050));
        Drawable normalDrawable = getResources().getDrawable(iconRes);
        normalDrawable.setBounds(0, 0,
                normalDrawable.getMinimumWidth(),
                normalDrawable.getMinimumHeight());
        tv.setCompoundDrawables(normalDrawable, null, null, null);
        tv.requestFocus();
    }

    /**
     * 如果string为空不显示
     *
     * @param tv     ..
     * @param string ..
     */
    public void setTextOrHide(TextView tv, String string) {
        if (StringUtils.isEmpty(string)) {
            // INVISIBLE keeps the view's layout space, unlike GONE, so surrounding views do not
            // shift.
            tv.setVisibility(View.INVISIBLE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(string);
        }
    }
}
