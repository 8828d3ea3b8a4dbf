/*
 * Binds the search fragment's back button, search box and result list to their views in the
 * inflated layout through ButterKnife. It releases them again in unbind. The constructor must run
 * before the fragment touches these fields, and unbind may run once.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class GlobalSearchFragment_ViewBinding implements Unbinder {
  private GlobalSearchFragment target;

  @UiThread
  public GlobalSearchFragment_ViewBinding(GlobalSearchFragment target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.id_btn_back, "field 'btn_back'", Button.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.id_ed_search, "field 'ed_search'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.id_rv_global_search, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalSearchFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields of a
    // fragment that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.ed_search = null;
    target.mRv = null;
  }
}
