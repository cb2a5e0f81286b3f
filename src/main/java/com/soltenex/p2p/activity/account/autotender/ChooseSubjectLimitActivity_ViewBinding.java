/*
 * Connects ChooseSubjectLimitActivity's listView and titleBarView fields to the views with
 * matching ids under a root view, which defaults to the activity window's decor view, and clears
 * them again on unbind. A missing or wrongly typed view makes the lookup fail with a message
 * naming the field.
 */
package com.soltenex.p2p.activity.account.autotender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class ChooseSubjectLimitActivity_ViewBinding implements Unbinder {
  private ChooseSubjectLimitActivity target;

  @UiThread
  public ChooseSubjectLimitActivity_ViewBinding(ChooseSubjectLimitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSubjectLimitActivity_ViewBinding(ChooseSubjectLimitActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.choose_listView, "field 'listView'", ListView.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.chooseSubject_title, "field 'titleBarView'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSubjectLimitActivity target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.titleBarView = null;
  }
}
