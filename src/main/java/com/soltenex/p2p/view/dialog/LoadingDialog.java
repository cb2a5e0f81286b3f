/*
 * Loading dialog that plays a GIF from the loading drawable inside a frame of its layout. onCreate
 * creates the GIF view and decodes the GIF. onStart attaches the view when needed and starts
 * playback, and onStop stops playback and detaches the view. Touches outside the dialog do not
 * cancel it.
 */
package com.soltenex.p2p.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.widget.FrameLayout;

import com.soltenex.p2p.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * loading界面
 */
public class LoadingDialog extends AlertDialog{
    Context context;
    GifDrawable gifDrawable;
    private GifImageView gifView;
    FrameLayout container;
    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
    }

    public LoadingDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_view);
        container = (FrameLayout) findViewById(R.id.animDrawable_frame);
        this.setCanceledOnTouchOutside(false);
        if(gifView == null) {
            gifView = new GifImageView(context);
        }

        if(container.getChildCount() == 0) {
            container.addView(gifView);
        }
        if(gifDrawable == null) {
            // A decode failure is swallowed and leaves gifDrawable null, so the view gets no
            // drawable and onStart has nothing to start.
            try {
                gifDrawable = new GifDrawable(context.getResources(), R.drawable.loading);
            }catch (Exception e) {
            }
            gifView.setImageDrawable(gifDrawable);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // addView throws if the view still has a parent, so the view is only added back after
        // onStop has removed it.
        if(gifView != null && container != null && gifView.getParent() == null) {
            container.addView(gifView);
        }
        if(gifDrawable != null &&!gifDrawable.isRunning()){
            gifDrawable.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(gifDrawable != null) {
            gifDrawable.stop();
        }
        if(gifView != null) {
            // The GIF view is detached on stop, and onStart adds it back.
            container.removeView(gifView);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(gifDrawable != null){
            // Drops the reference to the decoded GIF once the window goes away.
            gifDrawable = null;
        }
    }
}
