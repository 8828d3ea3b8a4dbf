/*
 * Attaches CauseFragment's four @BindView fields to views in the inflated layout, and clears them
 * again on unbind. Construct it only after the view is inflated. unbind may run only once.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.cause;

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

public class CauseFragment_ViewBinding implements Unbinder {
  private CauseFragment target;

  @UiThread
  public CauseFragment_ViewBinding(CauseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in its message.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'btn_back'", LinearLayout.class);
    target.ed_search_project = Utils.findRequiredViewAsType(source, R.id.id_ed_search_cause, "field 'ed_search_project'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'mRv'", RecyclerView.class);
    target.tv_titles = Utils.findRequiredViewAsType(source, R.id.id_titles, "field 'tv_titles'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CauseFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.ed_search_project = null;
    target.mRv = null;
    target.tv_titles = null;
  }
}
