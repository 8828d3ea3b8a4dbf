/*
 * Connects SelectProjectFragment's search box and list fields to the views with ids id_ed_search
 * and id_rv in the given root, and clears them again on unbind. The lookups are required, so a
 * layout without either id fails in the constructor instead of leaving a field null.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.selectproject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class SelectProjectFragment_ViewBinding implements Unbinder {
  private SelectProjectFragment target;

  @UiThread
  public SelectProjectFragment_ViewBinding(SelectProjectFragment target, View source) {
    this.target = target;

    target.ed_search = Utils.findRequiredViewAsType(source, R.id.id_ed_search, "field 'ed_search'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProjectFragment target = this.target;
    // A second unbind throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_search = null;
    target.mRv = null;
  }
}
