/*
 * Connects CourtFragment's four @BindView fields to views found under the given root view, and
 * clears them again on unbind. The constructor looks up each id with findRequiredViewAsType, which
 * fails if the view is missing or has another type. Each binding can be unbound once: a second
 * unbind throws IllegalStateException because the target reference is already null.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.court;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CourtFragment_ViewBinding implements Unbinder {
  private CourtFragment target;

  @UiThread
  public CourtFragment_ViewBinding(CourtFragment target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'btn_back'", LinearLayout.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.id_ed_search, "field 'ed_search'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call stops at the null check above instead of
    // running again.
    this.target = null;

    target.btn_back = null;
    target.ed_search = null;
    target.mRv = null;
    target.mRefreshLayout = null;
  }
}
