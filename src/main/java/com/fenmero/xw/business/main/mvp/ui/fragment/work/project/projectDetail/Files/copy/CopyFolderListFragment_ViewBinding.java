/*
 * Connects the five view fields of CopyFolderListFragment to the views in its inflated layout and
 * later releases them. The constructor looks up each view by id and throws, naming the field, if
 * the view is missing or of another type. unbind nulls the target and every field, so the fragment
 * no longer holds the views.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.copy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class CopyFolderListFragment_ViewBinding implements Unbinder {
  private CopyFolderListFragment target;

  @UiThread
  public CopyFolderListFragment_ViewBinding(CopyFolderListFragment target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'back'", LinearLayout.class);
    target.tv_titles = Utils.findRequiredViewAsType(source, R.id.id_titles, "field 'tv_titles'", TextView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.id_rl_search, "field 'rl_search'", RelativeLayout.class);
    target.id_sure = Utils.findRequiredViewAsType(source, R.id.id_sure, "field 'id_sure'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyFolderListFragment target = this.target;
    // A second unbind throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tv_titles = null;
    target.rl_search = null;
    target.id_sure = null;
    target.mRv = null;
  }
}
