/*
 * Shows the update details from a ResultVersion passed in the fragment arguments under
 * UPDATE_VALUES_KEY, and lets the user either leave (exit or postpone) or start a download. The
 * lifecycle sets the order: onCreate applies the style, onViewCreated binds the views, and
 * onActivityCreated then fills them through loadVersion. onStart installs the back-key handling.
 * The forceUpdate flag is set while loading and read by both the back key and the cancel button,
 * so a forced update closes every activity instead of just the dialog.
 */
package com.soltenex.p2p.view.dialog.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.download.PermissionDownloadActivity;
import com.soltenex.p2p.entity.ActivityStack;
import com.soltenex.p2p.http.resultmodle.ResultVersion;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;

/**
 * <B>模块名称：更新版本对话框</B><BR>
 */
public class UpdateDialog extends DialogFragment implements View.OnClickListener {
    //更新版本
    public static final String UPDATE_VALUES_KEY = "update_dialog_values";
    //更新图标
    private ImageView imageView;
    //更新内容
    private TextView contentText;
    //取消按钮
    private Button cancelButton;
    //升级按钮
    private Button confirmButton;
    //版本
    private ResultVersion version;
    /**
     * Line count of the content text, measured only after layout inside the posted runnable in
     * loadVersion.
     */
    private int lineCount;

    //是否强制升级
    private boolean forceUpdate = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置弹出样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UpdateAppDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        //点击外部不取消
        getDialog().setCanceledOnTouchOutside(false);
        // For a forced update, back finishes all activities and returns true, which consumes the
        // event. Otherwise it records the skipped version and returns false, so the default back
        // handling cancels the dialog. Other keys also return false.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //按返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //强制退出
                    if (forceUpdate) {
                        ActivityStack.getInstance().finishAll();
                        return true;
                    }
                    //可选退出
                    if(version != null && StringUtils.isNotEmpty(version.getLatestVersion())){
                        // Stores the latest version as postponed, but only when it is non-empty.
                        AppSettings.getInstance().setNoUpdateNow(version.getLatestVersion());
                    }
                    return false;
                } else {//其他按键
                    return false;
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.update_dialog, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the default dialog, so the no-title style set in onCreate applies.
        return super.onCreateDialog(savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run after onViewCreated, because loadVersion writes into the views that bindViews
        // looked up.
        loadVersion();
    }

    protected void bindViews(View view) {
        imageView = (ImageView) view.findViewById(R.id.update_img);
        contentText = (TextView) view.findViewById(R.id.update_content);
        cancelButton = (Button) view.findViewById(R.id.update_cancel);
        confirmButton = (Button) view.findViewById(R.id.update_btn);
        //设置可以滑动

        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 加载版本信息
     */
    private void loadVersion() {
        // If no version is stored, this returns before bindClickListeners, so neither button gets
        // a listener.
        version = (ResultVersion) getArguments().getSerializable(UPDATE_VALUES_KEY);
        if (version == null) {
            return;
        }
        //更新内容
        String upgradeText = version.getUpgradeText();
        //更新标志
        String upgradeFlag = version.getUpgradeFlag();

        //应用更新
        imageView.setImageResource(R.drawable.layer_new);
        if ("10".equals(upgradeFlag)) {
            // 强制更新
            cancelButton.setText("退出");
            imageView.setImageResource(R.drawable.layer_update);
            forceUpdate = true;
        }else if ("20".equals(upgradeFlag)) {
            // 不强制更新
            cancelButton.setText("暂不更新");
            imageView.setImageResource(R.drawable.layer_new);
            forceUpdate = false;
        }
        contentText.setText(upgradeText);
        contentText.post(new Runnable() {
            @Override
            public void run() {
                lineCount = contentText.getLineCount();
                //根据行数来设置高度

                if (lineCount <=6 ) {
                    int totalHeight = contentText.getLineCount() * contentText.getLineHeight();
                    contentText.setHeight(totalHeight);

                }else{

                    int totalHeight = 6 * contentText.getLineHeight();
                    contentText.setHeight(totalHeight);
                }
                //设置最大行数
                contentText.setMaxLines(6);
            }
        });
        // Listeners are bound only once a version has loaded, so clicks always see version set.
        bindClickListeners();
    }

    /**
     * 绑定事件监听
     */
    private void bindClickListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_cancel://取消
                // Dismisses first. A forced update then finishes all activities and opens the home
                // screen, while an optional one records the postponed version.
                dismissAllowingStateLoss();
                if (forceUpdate) {
                    ActivityStack.getInstance().finishAll();
                    Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);
                }else {
                    //记录暂不更新的版本
                    if(version != null && StringUtils.isNotEmpty(version.getLatestVersion())){
                        AppSettings.getInstance().setNoUpdateNow(version.getLatestVersion());
                    }
                }
                break;
            case R.id.update_btn://确定
                // A false enabledFlag is treated as a download already running. The toast is shown
                // and the dialog stays open.
                if(!AppConstants.enabledFlag){
                    ToastUtils.showAppCentered("当前任务正在下载，请稍后");
                    return;
                }

                dismissAllowingStateLoss();
                // The download screen opens only with an attached activity and a non-empty
                // download value. Otherwise the dialog simply closes.
                if (getActivity() != null && version != null && StringUtils.isNotEmpty(version.getDownload())) {
                    //跳入下载界面
                    PermissionDownloadActivity.start(getActivity(), version);
                }


                break;

        }
    }


}
