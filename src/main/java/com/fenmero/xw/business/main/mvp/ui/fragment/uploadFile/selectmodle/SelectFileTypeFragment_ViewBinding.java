/*
 * Binds seven view fields of SelectFileTypeFragment, among them its ViewPager and both tab
 * headers, to views under the given root. unbind clears them again. Each lookup by resource id
 * must find a view of the stated class, or binding fails with an exception naming the field.
 * unbind may run once, and a second call throws because target is already null.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class SelectFileTypeFragment_ViewBinding implements Unbinder {
  private SelectFileTypeFragment target;

  @UiThread
  public SelectFileTypeFragment_ViewBinding(SelectFileTypeFragment target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'viewpager'", ViewPager.class);
    target.ln_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'ln_back'", LinearLayout.class);
    // ln_comfit binds to id_comfit here, while the ChatFileUploadNewFragment binding uses
    // id_comfit_new for its field of the same name.
    target.ln_comfit = Utils.findRequiredViewAsType(source, R.id.id_comfit, "field 'ln_comfit'", LinearLayout.class);
    target.ln_project = Utils.findRequiredViewAsType(source, R.id.id_ln_project, "field 'ln_project'", LinearLayout.class);
    target.tv_title_project = Utils.findRequiredViewAsType(source, R.id.id_tv_title_project, "field 'tv_title_project'", TextView.class);
    target.ln_task = Utils.findRequiredViewAsType(source, R.id.id_ln_task, "field 'ln_task'", LinearLayout.class);
    target.tv_title_task = Utils.findRequiredViewAsType(source, R.id.id_tv_title_task, "field 'tv_title_task'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFileTypeFragment target = this.target;
    // Clearing target before the fields is what lets a repeated unbind be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.ln_back = null;
    target.ln_comfit = null;
    target.ln_project = null;
    target.tv_title_project = null;
    target.ln_task = null;
    target.tv_title_task = null;
  }
}
