/*
 * Binds the title bar, frame layout and progress bar fields of ShowPdfActvity to their views by
 * id, and clears them again on unbind.
 */
package com.soltenex.p2p.activity.pdf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class ShowPdfActvity_ViewBinding implements Unbinder {
    private ShowPdfActvity target;

    @UiThread
    public ShowPdfActvity_ViewBinding(ShowPdfActvity target) {
        // Looks the views up under the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowPdfActvity_ViewBinding(ShowPdfActvity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has a different type, naming the
        // field in the message.
        target.bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'bar'", TitleBarView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.html_invite_frameLayout, "field 'mFrameLayout'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowPdfActvity target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bar = null;
        target.mFrameLayout = null;
        target.progressBar = null;
    }
}
