/*
 * Binds the seven annotated view fields of TaskAddPersonFragment to their layout ids within the
 * given view, and sets those fields back to null on unbind.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskPerson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class TaskAddPersonFragment_ViewBinding implements Unbinder {
  private TaskAddPersonFragment target;

  @UiThread
  public TaskAddPersonFragment_ViewBinding(TaskAddPersonFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'mRv'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.id_indexBar, "field 'indexBar'", IndexBar.class);
    target.tv_SideBarHint = Utils.findRequiredViewAsType(source, R.id.id_tv_SideBarHint, "field 'tv_SideBarHint'", TextView.class);
    target.id_ed_search = Utils.findRequiredViewAsType(source, R.id.id_ed_search, "field 'id_ed_search'", EditText.class);
    target.ln_add_friend = Utils.findRequiredViewAsType(source, R.id.id_add_friend, "field 'ln_add_friend'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'back'", LinearLayout.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.id_add, "field 'add'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAddPersonFragment target = this.target;
    // The target is cleared before the fields are, so a second unbind call always throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old views, so they are not held
    // after the view hierarchy is gone.
    target.mRv = null;
    target.indexBar = null;
    target.tv_SideBarHint = null;
    target.id_ed_search = null;
    target.ln_add_friend = null;
    target.back = null;
    target.add = null;
  }
}
