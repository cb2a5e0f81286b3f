/*
 * Builds and shows the app's prompt, confirm and loading dialogs for activities, wiring their
 * buttons to dismiss the dialog and then navigate, finish the caller, return a result or run a
 * caller's listener. Most methods create a PromptDoubleDialog, PromptDialog or ConfirmDialog, set
 * its text and click listeners and call show() before returning, so only createLoadingDialog
 * (which does not show it) and showFreezingDialog hand a dialog back. Several methods return early
 * when the activity is null or finishing. showTwoButtonDialog chains into
 * showDialogAndJumpWithBundle from its cancel button. The login-expired dialog shares static state
 * across all callers, the isDialogShowing flag and a weak owner reference, so only one is up at a
 * time.
 */
package com.soltenex.p2p.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.invest.InvestToBuyActivity;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.activity.pwd.GesturePwdActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.dialog.ConfirmDialog;
import com.soltenex.p2p.view.dialog.PromptDialog;
import com.soltenex.p2p.view.dialog.PromptDoubleDialog;

/**
 * 自定义dialog格式的工具类
 */
public class DialogUtil {

    /**
     * Guards showLoginExpiredDialog so only one login-expired dialog is up at a time. It is set
     * before show() and cleared from that dialog's onDismiss, or when its activity has gone away,
     * so while it stays true every later call returns without showing anything.
     */
    public static boolean isDialogShowing = false;

    /**
     * Weak reference to the activity that showed the current login-expired dialog, so holding it
     * does not keep a closed screen in memory; showLoginExpiredDialog reads it to tell whether a
     * flag that is still set belongs to a screen that is gone.
     */
    private static WeakReference<Activity> expiredDialogOwner;

    /**
     * 创建自定义dialog工具方法
     *
     * @param context
     * @param layoutId
     * @return dialog for loading
     */
    public static Dialog createLoadingDialog(Context context, int layoutId) {
        // The layout passed in must contain a LinearLayout with id dialog_view and an ImageView
        // with id img, or the casts or the startAnimation call fail.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutId, null);
        LinearLayout dialogView = (LinearLayout) view.findViewById(R.id.dialog_view);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_loading);
        // The spinner animation starts here, before the dialog is shown, so it is already running
        // when the window appears.
        img.startAnimation(anim);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        // Not cancelable, so the back key does not close it; the caller owns the returned dialog
        // and must show and dismiss it itself.
        dialog.setCancelable(false);
        // Only the dialog_view subtree becomes the content, stretched to fill the window styled by
        // loading_dialog.
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * 点击确认按钮跳转到指定页面的dialog
     *
     * @param activity
     * @param msg
     * @param btnMsg
     * @param cls      点击dialog中的按钮 需要跳转的类
     */
    public static void showDialogAndJump(final BaseActivity activity, String msg,
                                         String btnMsg, final Class<?> cls) {
        // Passing a null bundle makes the OK button take the openActivity(cls, true) branch.
        showDialogAndJumpWithBundle(activity, msg, btnMsg, cls, null);

    }

    /**
     * 点击确认按钮跳转到指定页面的dialog--带有bundle数据的下一页面
     *
     * @param activity
     * @param msg
     * @param btnMsg
     * @param cls      点击dialog中的按钮 需要跳转的类
     */
    public static void showDialogAndJumpWithBundle(final BaseActivity activity, String msg,
                                         String btnMsg, final Class<?> cls, final Bundle bundle) {
        final PromptDoubleDialog dialog = PromptDoubleDialog.create(activity);
        dialog.setMessage(msg);
        dialog.setOkButton(btnMsg, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each handler in this class dismisses its dialog before navigating or finishing,
                // so the dialog's window is closed before the host activity moves on.
                dialog.dismiss();
                if (bundle != null) {
                    // The trailing true fills the same argument that showDialogAndJumpWithFlag
                    // fills from its isFinish parameter.
                    activity.openActivity(cls, bundle, true);
                } else {
                    activity.openActivity(cls, true);
                }
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel reroutes only when the registered flag is set: it clears the flag first,
                // so a later cancel does not reroute again, then opens MainActivity with
                // gesture_need_set true and position 0.
                if (AppSettings.getInstance().isRegistered()) {
                    AppSettings.getInstance().setRegistered(false);
                    Bundle bundle=new Bundle();
                    bundle.putBoolean("gesture_need_set",true);
                    bundle.putInt("position",0);
                    activity.openActivity(MainActivity.class, bundle, true);
                }
                // Runs on every cancel, rerouted or not, so the host activity closes either way.
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * 点击确认按钮带数据跳转到指定页面的dialog
     *
     * @param activity
     * @param msg
     * @param btnMsg
     * @param cls      点击dialog中的按钮 需要跳转的类
     */
    public static void showDialogAndJumpWithData(final BaseActivity activity, String msg,
                                                 String btnMsg, final Class<?> cls, final Object data,
                                                 boolean isPaySuccess, boolean isNeedCancel) {
        final PromptDoubleDialog dialog = PromptDoubleDialog.create(activity);
        // Touches outside the dialog do not close it, so the user has to pick a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(msg);
        dialog.setOkButton(btnMsg, new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens cls for a result with request code 14 and passes data through, so the
                // host's onActivityResult can match the reply by that code.
                activity.openActivityForResult(cls, null, data, 14);
            }
        });
        // Without isNeedCancel no handler from this method is attached to the cancel button, so
        // that button never finishes the activity here.
        if (isNeedCancel) {
            dialog.setCancelListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.finish();
                }
            });
        }
        dialog.show();
    }

    /**
     * 点击确认按钮跳转到指定页面的dialog
     *
     * @param activity
     * @param msg
     * @param btnMsg
     * @param cls      点击dialog中的按钮 需要跳转的类
     */
    public static void showDialogAndJumpWithFlag(final BaseActivity activity, String msg,
                                                 String btnMsg, final Class<?> cls, final boolean isFinish, boolean isNeedCancel) {
        // Returns without a dialog when the activity is null or already finishing, since a dialog
        // cannot be attached to a screen that is going away.
        if (activity == null || activity.isFinishing()) return;
        final PromptDoubleDialog dialog = PromptDoubleDialog.create(activity);
        dialog.setMessage(msg);
        dialog.setOkButton(btnMsg, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // isFinish is passed through unchanged to openActivity along with cls.
                activity.openActivity(cls, isFinish);
            }
        });
        if (isNeedCancel) {
            dialog.setCancelListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.finish();
                }
            });
        }
        dialog.show();
    }

    /**
     * 冻结提示弹窗
     *
     * @param activity
     */
    public static PromptDoubleDialog showFreezingDialog(final BaseActivity activity) {
        final PromptDoubleDialog dialog = PromptDoubleDialog.create(activity);
        // The literal "15" is substituted into the string resource's format placeholder.
        dialog.setMessage(String.format(activity.getResources().getString(R.string.alert_freezing_when_back), "15"));
        // The OK button keeps the user on the page: it only dismisses.
        dialog.setOkButton(activity.getResources().getString(R.string.do_not_leave_now), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelButton(activity.getResources().getString(R.string.make_sure_to_leave), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the cancel button, labelled make_sure_to_leave, finishes the activity.
                activity.finish();
            }
        });
        dialog.show();
        // The shown dialog is returned so the caller can dismiss it or check whether it is still
        // showing.
        return dialog;
    }

    /**
     * 点击确认按钮关闭当前页面的dialog
     *
     * @param activity
     * @param msg
     */
    public static void showDialogAndFinishOnOk(final BaseActivity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final PromptDoubleDialog dialog = PromptDoubleDialog.create(activity);
        dialog.setMessage(msg);
        // setOkListener keeps the dialog's own OK text; OK finishes the activity, while cancel
        // only closes the dialog.
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 手机号已经注册提示
     *
     * @param activity
     * @param phone
     * @param msg    确认按钮文字
     * @param btnMsg 取消按钮文字
     */
    public static void showPhoneRegisteredDialog(final BaseActivity activity,
                                                 final String phone,
                                                 String msg, String btnMsg,
                                                 Class<?> modifyPhoneClass,
                                                 boolean isWithResult, boolean isNeedCancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final PromptDoubleDialog dialog = PromptDoubleDialog.create(activity);
        dialog.setCanceledOnTouchOutside(false);
        // The message is built from phone and a fixed prompt; msg and btnMsg only label the
        // buttons.
        dialog.setMessage(phone + "手机号已注册，是否直接使用该手机号登录示例理财?");
        dialog.setOkButton(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                // Hands the phone number back to the activity that started this one, under the
                // extra key "phone", with RESULT_OK before finishing.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });

        // Without isNeedCancel no cancel button text or handler is set here.
        if (isNeedCancel) {
            dialog.setCancelButton(btnMsg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }


    /**
     * 点击确认按钮返回RESULT_OK并关闭当前页面的dialog
     *
     * @param activity
     * @param msg
     * @param btnMsg
     * @param cls
     */
    public static void showDialogAndFinishWithResult(final BaseActivity activity, String msg,
                                                 String btnMsg, final Class<?> cls,boolean isFinish, boolean isNeedCancel) {
        final PromptDoubleDialog dialog = PromptDoubleDialog.create(activity);
        dialog.setMessage(msg);
        dialog.setOkButton(btnMsg, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // RESULT_OK is set with no data; the cancel path finishes without calling
                // setResult, so the caller then sees whatever result was set earlier,
                // RESULT_CANCELED by default.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
        if (isNeedCancel) {
            dialog.setCancelListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.finish();
                }
            });
        }
        dialog.show();
    }

    /**
     * 简单的confirm dialog，可以设置标题和附加文字
     *
     * @param activity
     * @param msg
     * @param msgNote
     * @param btnMsg
     */
    public static void showDialogWithSecondText(final BaseActivity activity, String msg,
                                                String msgNote, String btnMsg) {
        // A null cls makes the positive button only dismiss the dialog.
        showConfirmDialogAndJump(activity, msg, msgNote, btnMsg, null);
    }


    /**
     * 简单的confirm dialog，可以设置标题和附加文字
     *
     * @param activity
     * @param msg
     * @param msgNote
     * @param btnMsg
     */
    public static void showConfirmDialogAndJump(final BaseActivity activity, String msg,
                                                String msgNote, String btnMsg, final Class<?> cls) {
        if (activity == null || activity.isFinishing()) return;
        final PromptDialog dialog = PromptDialog.build(activity);
        dialog.setTitleText(msg);
        // The second line of text is optional; a null msgNote leaves the message unset.
        if (msgNote != null)
            dialog.setMessage(msgNote);
        dialog.setPositiveButton(btnMsg, new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Navigates only when a target class was given, and keeps the current activity
                // open since no finish flag is passed.
                if (cls != null)
                    activity.openActivity(cls);
            }
        });

        dialog.setNegativeButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 带有两个按钮的dialog，取消时再弹出跳转提示
     *
     * @param activity
     * @param msg
     * @param btnMsg
     * @param cls1     点击第一个 dialog中的按钮 需要跳转的类
     */
    public static void showTwoButtonDialog(final BaseActivity activity, String msg, final String cancelMsg,
                                           String btnMsg, final Class<?> cls1, final Class<?> cls,
                                           final Bundle bundle) {
        final PromptDoubleDialog dialog = PromptDoubleDialog.create(activity);
        dialog.setMessage(msg);
        dialog.setOkButton(btnMsg, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // OK goes to cls1, carrying bundle when it is non-null.
                if (bundle != null) {
                    activity.openActivity(cls1, bundle, true);
                } else {
                    activity.openActivity(cls1, true);
                }
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel opens a second prompt with cancelMsg, the same button text and the same
                // bundle, whose OK goes to cls; with cls1 = A and cls = B, OK goes to A at once,
                // cancel then OK goes to B, and cancel twice runs that second dialog's cancel
                // path, which finishes the activity.
                showDialogAndJumpWithBundle(activity, cancelMsg, btnMsg, cls, bundle);
            }
        });
        dialog.show();
    }

    /**
     * 手势密码引导
     *
     * @param activity
     * @param msg
     * @param isNextLogin true时跳转手势密码登录，否则跳转登录页面
     */
    public static void showGesturePwdOrLoginDialog(final BaseActivity activity, String msg,
                                                   String msgNote, final boolean isNextLogin, String btnMsg) {
        if (activity == null || activity.isFinishing()) return;
        final PromptDialog dialog = PromptDialog.build(activity);
        dialog.setTitleText(msg);
        if (msgNote != null)
            dialog.setMessage(msgNote);
        dialog.setPositiveButton(btnMsg, new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // isNextLogin picks between GesturePwdActivity (request code 25, gesture set to
                // login_with_gesture) and LoginActivity (request code 17); both carry
                // KEY_FROM_TYPE = HtmlInviteActivity, and the reply comes back to this activity's
                // onActivityResult under those codes.
                if (isNextLogin) {
                    Intent intent = new Intent(activity, GesturePwdActivity.class);
                    intent.putExtra("gesture", "login_with_gesture");
                    intent.putExtra(AppConstants.KEY_FROM_TYPE, "HtmlInviteActivity");
                    activity.startActivityForResult(intent, 25);
                } else {
                    activity.openActivityForResult(LoginActivity.class, AppConstants.KEY_FROM_TYPE, "HtmlInviteActivity", 17);
                }
            }
        });

        dialog.setNegativeButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * 公共登录过期提示dialog
     *
     * @param activity
     * @param msg
     * @param btnMsg
     * @param isGestureCheck
     * @param needFinish
     * @param needCancel
     * @param isReturnHome
     */
    public synchronized static void showLoginExpiredDialog(
            final Activity activity,
            String msg,
            String btnMsg,
            final boolean isGestureCheck,
            final boolean needFinish,
            final boolean needCancel,
            final boolean isReturnHome) {
        // The owner is examined only while the flag is set; a collected referent, a finishing
        // owner and a destroyed owner all count as gone.
        if (isDialogShowing && expiredDialogOwner != null) {
            Activity owner = expiredDialogOwner.get();
            if (owner == null || owner.isFinishing() || owner.isDestroyed()) {
                isDialogShowing = false;
            }
        }
        // A new dialog is refused while one is tracked as showing, and also when the caller is
        // null or finishing; in each case nothing is shown and no state changes.
        if(isDialogShowing || activity == null || activity.isFinishing()) return;
        synchronized (DialogUtil.class) {
            if(isDialogShowing) return;
            // The flag and owner are set before show(), so a call arriving while the window is
            // still being created sees the flag and returns.
            isDialogShowing = true;
            expiredDialogOwner = new WeakReference<Activity>(activity);
            PromptDoubleDialog dialog = PromptDoubleDialog.create(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(msg);
            // 拦截所有按键，避免弹窗被返回键关闭
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    event.getAction();
                    return true;
                }
            });
            dialog.setOkButton(btnMsg, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent;
                    // The target is the gesture-password screen, with gesture =
                    // login_with_gesture, when isGestureCheck is set, otherwise the login screen.
                    if (isGestureCheck) {
                        intent = new Intent(activity, GesturePwdActivity.class);
                        intent.putExtra("gesture", "login_with_gesture");
                    } else {
                        intent = new Intent(activity, LoginActivity.class);
                    }
                    // The from-type extra records which timeout case applies:
                    // KEY_LOGIN_TIMEOUT_INVEST_BUY when the caller is InvestToBuyActivity,
                    // KEY_LOGIN_TIMEOUT otherwise.
                    if (activity instanceof InvestToBuyActivity) {
                        intent.putExtra(AppConstants.KEY_FROM_TYPE, AppConstants.KEY_LOGIN_TIMEOUT_INVEST_BUY);
                    } else {
                        intent.putExtra(AppConstants.KEY_FROM_TYPE, AppConstants.KEY_LOGIN_TIMEOUT);
                    }
                    // REORDER_TO_FRONT brings an existing instance of the target activity in the
                    // task to the front instead of stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);

                    // needFinish closes the expired screen after the login screen has been
                    // started, so back does not return to it.
                    if (needFinish) {
                        activity.finish();
                    }
                }
            });
            if (needCancel) {
                dialog.setCancelListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Cancelling under gesture check clears all stored settings through
                        // AppSettings.clearAll before anything else.
                        if(isGestureCheck){
                            AppSettings.getInstance().clearAll();
                        }
                        // With isReturnHome the user is sent to MainActivity with position 1; the
                        // caller is finished unless it is MainActivity itself, so the home screen
                        // is not closed.
                        if (isReturnHome) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", 1);
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            if(!(activity instanceof MainActivity)) {
                                activity.finish();
                            }
                        }
                    }
                });
            }
            // This listener resets the flag on dismiss. If the dialog goes away without a dismiss,
            // the flag is reset on the next call once the owning activity is gone.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isDialogShowing = false;
                }
            });
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Sets the flag again once the window is actually visible, matching the value
                    // set before show().
                    isDialogShowing = true;
                }
            });
            dialog.show();
        }
    }

    /**
     * 银行托管提示dialog
     *
     * @param activity
     * @param msg
     * @param btnMsg
     * @param isFinish
     * @param btnClistener
     */
    public static void showBankManagedDialog(final Activity activity, String msg, String btnMsg,
                                             Class<?> isFinishCls, boolean isFinish,
                                             final OnClickListener btnClistener) {
        // Returns with nothing shown for a null or finishing activity.
        if (activity == null || activity.isFinishing()) {return;}

        // The builder binds this layout's ids: btn_ok as the first button, btn_cancel as the
        // second and tv_msg as the view that setMessage fills.
        final ConfirmDialog dialog = new ConfirmDialog.Builder()
                .setLayoutId(R.layout.dialog_bank_managed_dialog)
                .setSecondButtonId(R.id.btn_cancel)
                .setFirstButtonId(R.id.btn_ok)
                .setContext(activity)
                .setMessageId(R.id.tv_msg)
                .build();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(msg);
        dialog.setFirstButton(btnMsg, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order on the first button: dismiss, then the caller's listener if any, then
                // finish when isFinish is true, so the listener runs while the activity is still
                // open.
                dialog.dismiss();
                if (btnClistener != null) {
                    btnClistener.onClick(v);
                }
                if (isFinish) {
                    activity.finish();
                }
            }
        });
        // The second button never finishes the activity; it only closes the dialog.
        dialog.setSecondButton(null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 风险等级的提示
     *
     * @param activity
     */
    public static void showRiskLevelDialog(final Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The layout supplies all the text; only its dialog_subject_risk_btn button is wired, and
        // msg becomes that button's label rather than a message.
        final ConfirmDialog confirmDialog = new ConfirmDialog.Builder()
                .setLayoutId(R.layout.dialog_subject_detail_risk_level)
                .setFirstButtonId(R.id.dialog_subject_risk_btn)
                .setContext(activity)
                .build();

        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setFirstButton(msg, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button only closes the dialog and leaves the host activity as it is.
                confirmDialog.dismiss();

            }
        });
        confirmDialog.show();
    }

    /**
     * 确认按钮带回调的确定提示弹窗
     *
     * @param activity
     * @param title
     * @param msgNote
     * @param btnMsg
     * @param cls
     * @param listener
     */
    public static void showConfirmDialogWithListener(final BaseActivity activity, String title,
                                                     String msgNote, String btnMsg, final Class<?> cls, final OnClickListener listener) {
        if (activity == null || activity.isFinishing()) return;
        final PromptDialog dialog = PromptDialog.build(activity);
        dialog.setTitleText(title);
        if (msgNote != null)
            dialog.setMessage(msgNote);
        dialog.setPositiveButton(btnMsg, new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The caller's listener runs before any navigation to cls and receives the clicked
                // view.
                if (listener != null) {
                    listener.onClick(v);
                }
                if (cls != null)
                    activity.openActivity(cls);
            }
        });

        dialog.setNegativeButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
