/*
 * Wires the views of a NewProjectFragment's inflated layout into its fields and later clears them.
 * The constructor looks up each id under the given source view and assigns it to the matching
 * field. unbind drops the fragment reference and nulls every bound field, so the two must list the
 * same fields. Construction must come before unbind, and unbind can succeed only once.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;
import com.fenmero.xw.core.ui.tabRecycleview.TabRvLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewProjectFragment_ViewBinding implements Unbinder {
  private NewProjectFragment target;

  /**
   * Runs on the UI thread. Every lookup is required: if an id is missing under source, or the view
   * is not of the stated class, Utils throws and names the field from the description string. The
   * layout and these ids must therefore stay in step.
   */
  @UiThread
  public NewProjectFragment_ViewBinding(NewProjectFragment target, View source) {
    this.target = target;

    target.img_pr = Utils.findRequiredViewAsType(source, R.id.id_img_pr, "field 'img_pr'", ImageView.class);
    target.img_pr_stage = Utils.findRequiredViewAsType(source, R.id.id_img_pr_stage, "field 'img_pr_stage'", ImageView.class);
    // The field ln_add_stage is bound to the id_btn_add view, and btn_save and btn_more are
    // RelativeLayouts rather than buttons, so any change to these ids or view types in the layout
    // must be mirrored here.
    target.ln_add_stage = Utils.findRequiredViewAsType(source, R.id.id_btn_add, "field 'ln_add_stage'", LinearLayout.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'btn_back'", Button.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.id_save, "field 'btn_save'", RelativeLayout.class);
    target.btn_more = Utils.findRequiredViewAsType(source, R.id.id_more, "field 'btn_more'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'tv_title'", TextView.class);
    target.ln_tab = Utils.findRequiredViewAsType(source, R.id.id_ln_tab, "field 'ln_tab'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.id_tab, "field 'tabLayout'", TabRvLayout.class);
    target.ed_projectName = Utils.findRequiredViewAsType(source, R.id.id_ed_project_name, "field 'ed_projectName'", EditText.class);
    target.tv_projectName = Utils.findRequiredViewAsType(source, R.id.id_tv_project_name, "field 'tv_projectName'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.img_must_pr = Utils.findRequiredViewAsType(source, R.id.id_img_must_pr, "field 'img_must_pr'", ImageView.class);
    target.img_must_stage = Utils.findRequiredViewAsType(source, R.id.id_img_must_stage, "field 'img_must_stage'", ImageView.class);
    target.btn_edit_project_name = Utils.findRequiredViewAsType(source, R.id.id_btn_edit_project_name, "field 'btn_edit_project_name'", Button.class);
    target.ln_edit_project_name = Utils.findRequiredViewAsType(source, R.id.id_ln_edit_project_name, "field 'ln_edit_project_name'", LinearLayout.class);
    target.tv_edit_project_name = Utils.findRequiredViewAsType(source, R.id.id_tv_edit_project_name, "field 'tv_edit_project_name'", TextView.class);
    target.coordinglayout = Utils.findRequiredViewAsType(source, R.id.id_coordinglayout, "field 'coordinglayout'", CoordinatorLayout.class);
    // mLoadingView is bound as a plain View with no cast, so any view type at loading_view is
    // accepted.
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewProjectFragment target = this.target;
    // A second unbind finds target already null and throws, so repeated unbinding is an error
    // rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so this binding no longer holds the fragment.
    this.target = null;

    // Nulling each field lets the views be released while the fragment object lives on; code that
    // touches these fields after unbind sees null.
    target.img_pr = null;
    target.img_pr_stage = null;
    target.ln_add_stage = null;
    target.btn_back = null;
    target.btn_save = null;
    target.btn_more = null;
    target.tv_title = null;
    target.ln_tab = null;
    target.tabLayout = null;
    target.ed_projectName = null;
    target.tv_projectName = null;
    target.appBarLayout = null;
    target.img_must_pr = null;
    target.img_must_stage = null;
    target.btn_edit_project_name = null;
    target.ln_edit_project_name = null;
    target.tv_edit_project_name = null;
    target.coordinglayout = null;
    target.mLoadingView = null;
    target.refresh = null;
  }
}
