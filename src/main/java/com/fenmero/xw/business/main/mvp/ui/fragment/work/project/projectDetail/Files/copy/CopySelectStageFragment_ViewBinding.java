/*
 * Binds five views from a fragment's root view to that fragment's fields, and clears those fields
 * again on unbind. The constructor looks up each view by resource id and expected type. The quoted
 * field name is used in the failure message when a view is missing. Unbind must come after binding
 * and may run only once.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.copy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class CopySelectStageFragment_ViewBinding implements Unbinder {
  private CopySelectStageFragment target;

  @UiThread
  public CopySelectStageFragment_ViewBinding(CopySelectStageFragment target, View source) {
    this.target = target;

    target.id_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'id_back'", LinearLayout.class);
    target.id_titles = Utils.findRequiredViewAsType(source, R.id.id_titles, "field 'id_titles'", TextView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.id_rl_search, "field 'rl_search'", RelativeLayout.class);
    target.id_ed_search_project = Utils.findRequiredViewAsType(source, R.id.id_ed_search_project, "field 'id_ed_search_project'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopySelectStageFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_back = null;
    target.id_titles = null;
    target.rl_search = null;
    target.id_ed_search_project = null;
    target.mRv = null;
  }
}
