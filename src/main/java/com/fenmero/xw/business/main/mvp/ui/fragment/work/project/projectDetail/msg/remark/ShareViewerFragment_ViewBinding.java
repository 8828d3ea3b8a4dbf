/*
 * Binds the back button and list of ShareViewerFragment by view id, and fails if either view is
 * missing or has the wrong type. unbind clears both fields and the stored target, so a second call
 * throws IllegalStateException.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.remark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class ShareViewerFragment_ViewBinding implements Unbinder {
  private ShareViewerFragment target;

  @UiThread
  public ShareViewerFragment_ViewBinding(ShareViewerFragment target, View source) {
    this.target = target;

    target.ln_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'ln_back'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareViewerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ln_back = null;
    target.mRv = null;
  }
}
