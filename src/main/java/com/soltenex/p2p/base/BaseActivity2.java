/*
 * Base activity that inflates the layout a subclass returns from getLayoutId, colors the status
 * bar, and keeps the launching intent and its extras in fields. It registers itself with
 * ActivityStack from onCreate until onDestroy. The navigation helpers build an explicit intent for
 * a target class and pack one optional value into it through putParams, then either start it or
 * start it for a result. onResume and onPause forward to AnalyticsHelper, and both toast helpers
 * use the application context with centered gravity.
 */
package com.soltenex.p2p.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import com.soltenex.p2p.R;
import com.soltenex.p2p.entity.ActivityStack;
import com.soltenex.p2p.utils.AnalyticsHelper;
import com.soltenex.p2p.utils.StatusBarUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * activity基类
 */
public abstract class BaseActivity2 extends AppCompatActivity {
    /**
     * Set by the buttons of showConfirmDialog: 0 after the positive button, 1 after the negative
     * one. It keeps its previous value until a button is tapped.
     */
    protected int resultCode = 0;
    protected Intent intent = null;
    protected Context context = null;
    protected Bundle extras = null;

    /**
     * Called once at the start of onCreate; its result goes straight to setContentView.
     */
    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before the fields below are filled, so a subclass that calls
        // super.onCreate first can find its views and read intent and extras at once.
        setContentView(getLayoutId());
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.statusBar));
        context = this;
        intent = getIntent();
        // extras is null when the activity was started without extras, so subclasses must check it
        // before reading.
        extras = intent.getExtras();
        PushAgent.getInstance(this).onAppStart();
        // Pushed here and removed in onDestroy, so the stack holds this activity only between
        // those two callbacks.
        ActivityStack.getInstance().push(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    /**
     * Shows the string resource centered, through the application context rather than this
     * activity.
     */
    public void showToast(int id) {
        ToastUtils.showResourceWithGravity(getApplicationContext(), id, Gravity.CENTER);
    }

    @SuppressLint("ShowToast")
    public void showToast(String msg) {
        ToastUtils.showWithGravity(getApplicationContext(), msg, Gravity.CENTER);
    }


    /**
     * 显示二次确认对话框
     *
     * @param msg             提示文字
     * @param positive_button 按钮文字
     * @param cancel_button   取消按钮文字
     */
    public void showConfirmDialog(String msg, String positive_button, String cancel_button) {
        // show() returns before any button is tapped, so resultCode changes only later, inside the
        // click listeners.
        new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setMessage(msg)
                .setPositiveButton(positive_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        resultCode = 0;
                    }
                })
                .setNegativeButton(cancel_button, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        resultCode = 1;
                    }
                }).show();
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
     * @param object       需要传递的参数
     * @param isFinishSelf 是否结束自己
     */
    public void navigateTo(Class<?> clazz, Object object, boolean isFinishSelf) {
        navigateTo(clazz, null, object, isFinishSelf);
    }

    /**
     * 跳转到另一个页面
     *
     * @param clazz        需要跳转到的界面
     * @param key          键值对，对象的key
     * @param object       需要传递的参数
     * @param isFinishSelf 是否结束自己
     */
    public void navigateTo(Class<?> clazz, String key, Object object, boolean isFinishSelf) {
        // Uses the context field set in onCreate. The local intent shadows the field, which keeps
        // holding the launching intent.
        Intent intent = new Intent(context, clazz);
        if (object != null) {
            putParams(intent, key, object);
        }
        startActivity(intent);
        // finish() runs after startActivity, so the new screen is already requested when this one
        // closes.
        if (isFinishSelf) {
            finish();
        }
    }

    /**
     * 跳转到另一个页面，等待返回结果。如果key和object都为空则跳转时没有传递参数
     *
     * @param clazz       需要跳转到的界面
     * @param requestCode 请求码，用来区别intent
     */
    public void navigateForResult(Class<?> clazz, int requestCode) {
        navigateForResult(clazz, null, null, requestCode);
    }

    /**
     * 跳转到另一个页面，等待返回结果。如果key和object都为空则跳转时没有传递参数
     *
     * @param clazz       需要跳转到的界面
     * @param key         源界面需要传递的参数的key值
     * @param object      需要传递的参数
     * @param requestCode 请求码，用来区别intent
     */
    public void navigateForResult(Class<?> clazz, String key, Object object, int requestCode) {
        // The result comes back to this activity's onActivityResult with the same requestCode.
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        if (object != null) {
            putParams(intent, key, object);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Writes one value into the intent under key, and key becomes "paras" when null. The first
     * matching type wins, and a type not listed adds nothing. A Bundle or a Map is merged entry by
     * entry and ignores key. Example: putParams(i, null, 42) stores the int extra "paras" = 42.
     */
    private void putParams(Intent intent, String key, Object object) {
        if (object == null) {
            return;
        }
        if (key == null) {
            key = "paras";
        }
        if (object instanceof Bundle) {
            intent.putExtras((Bundle) object);
        } else if (object instanceof Integer) {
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
        } else if (object instanceof ArrayList) {
            ArrayList list = (ArrayList) object;
            if (list == null || list.size() == 0) {
                return;
            }
            // Only the last element decides the list type: [1, 2] becomes an integer list extra,
            // while ["a", "b"] or any list ending in a non-Integer becomes a string list extra. An
            // empty list adds nothing.
            Object lastObj = list.get(list.size() - 1);

            if (lastObj instanceof Integer) {
                intent.putIntegerArrayListExtra(key, (ArrayList<Integer>) object);
            } else {
                intent.putStringArrayListExtra(key, (ArrayList<String>) object);
            }
        } else if (object instanceof Map) {
            // Each map key is cast to String, and values are copied by type into a new Bundle that
            // is then merged into the extras. For example {"id": 5, "name": "x"} gives int id = 5
            // and string name = "x". Character values are not copied.
            Map parames = (Map) object;
            Iterator iterator = parames.keySet().iterator();
            Bundle mapBundle = new Bundle();
            while (iterator.hasNext()) {
                String objKey = (String) iterator.next();
                Object obj = parames.get(objKey);
                if (obj instanceof Integer) {
                    mapBundle.putInt(objKey, (Integer) obj);
                } else if (obj instanceof String) {
                    mapBundle.putString(objKey, (String) obj);
                } else if (obj instanceof Boolean) {
                    mapBundle.putBoolean(objKey, (Boolean) obj);
                } else if (obj instanceof Byte) {
                    mapBundle.putByte(objKey, (Byte) obj);
                } else if (obj instanceof Double) {
                    mapBundle.putDouble(objKey, (Double) obj);
                } else if (obj instanceof Float) {
                    mapBundle.putFloat(objKey, (Float) obj);
                } else if (obj instanceof Long) {
                    mapBundle.putLong(objKey, (Long) obj);
                } else if (obj instanceof StringBuffer) {
                    mapBundle.putString(objKey, ((StringBuffer) obj).toString());
                } else if (obj instanceof ArrayList) {
                    ArrayList list = (ArrayList) obj;
                    if (list == null || list.size() == 0) {
                        // An empty list value is skipped; the other entries of the map still
                        // reach the intent.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pauseActivity in onPause, so analytics gets each foreground period of this
        // activity.
        AnalyticsHelper.resumeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.pauseActivity(this);
    }
}
