/*
 * Binds the views of a multi-select file screen onto a FilesMultipleFragment and releases them
 * again. The constructor looks up the recycler list, the cancel, select and unselect buttons, the
 * title text and the share, transfer, rename and delete rows in the given root view, and stores
 * each one in the fragment's field. unbind clears those same fields so the fragment no longer
 * holds the views.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.multiple;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class FilesMultipleFragment_ViewBinding implements Unbinder {
  private FilesMultipleFragment target;

  @UiThread
  public FilesMultipleFragment_ViewBinding(FilesMultipleFragment target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's Utils throws if the id is absent from the layout or
    // the view is not of the stated class, so a renamed id fails here when the fragment binds, not
    // later.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.id_mrv, "field 'mRv'", RecyclerView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.id_tv_cancel, "field 'btn_cancel'", Button.class);
    target.btn_select = Utils.findRequiredViewAsType(source, R.id.id_tv_title_select, "field 'btn_select'", Button.class);
    target.btn_un_select = Utils.findRequiredViewAsType(source, R.id.id_tv_title_un_select, "field 'btn_un_select'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'tv_title'", TextView.class);
    target.ln_share = Utils.findRequiredViewAsType(source, R.id.id_ln_share, "field 'ln_share'", LinearLayout.class);
    target.ln_transfer = Utils.findRequiredViewAsType(source, R.id.id_ln_transfer, "field 'ln_transfer'", LinearLayout.class);
    target.ln_rename = Utils.findRequiredViewAsType(source, R.id.id_ln_rename, "field 'ln_rename'", LinearLayout.class);
    target.ln_delete = Utils.findRequiredViewAsType(source, R.id.id_ln_delete, "field 'ln_delete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilesMultipleFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.btn_cancel = null;
    target.btn_select = null;
    target.btn_un_select = null;
    target.tv_title = null;
    target.ln_share = null;
    target.ln_transfer = null;
    target.ln_rename = null;
    target.ln_delete = null;
  }
}
