/*
 * Binds the six view fields of ChatFileUploadNewFragment to views under a given root view, and
 * clears those fields again. The constructor looks up each field by its resource id in source.
 * unbind nulls the same fields so the fragment no longer holds its views, and it may run only once
 * per binding.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class ChatFileUploadNewFragment_ViewBinding implements Unbinder {
  private ChatFileUploadNewFragment target;

  @UiThread
  public ChatFileUploadNewFragment_ViewBinding(ChatFileUploadNewFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view is not of the stated class, so layout ids and field types must stay matched.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'mRv'", RecyclerView.class);
    target.ln_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'ln_back'", LinearLayout.class);
    target.ln_comfit = Utils.findRequiredViewAsType(source, R.id.id_comfit_new, "field 'ln_comfit'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.id_tv_title_right, "field 'tv_title_right'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFileUploadNewFragment target = this.target;
    // target is cleared before the fields are, so a second unbind finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.ln_back = null;
    target.ln_comfit = null;
    target.tv_title = null;
    target.tv_title_right = null;
    target.tv_desc = null;
  }
}
