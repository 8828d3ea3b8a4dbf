/*
 * Attaches the chat search fragment's seven annotated fields to their views in the
 * fgm_global_search_chat layout through ButterKnife, and releases them in unbind. The fragment's
 * onBindView relies on all of them being set first.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.search.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class GlobalChatListFragment_ViewBinding implements Unbinder {
  private GlobalChatListFragment target;

  @UiThread
  public GlobalChatListFragment_ViewBinding(GlobalChatListFragment target, View source) {
    this.target = target;

    // Each lookup is required: if an id is absent from the layout, or the view has another type,
    // binding throws with the quoted field name in the message instead of leaving a null field.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.id_btn_back, "field 'btn_back'", Button.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.id_ed_search, "field 'ed_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.id_tv_search, "field 'tv_search'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.id_rv_global_search, "field 'mRv'", RecyclerView.class);
    // mRefresh is bound through the RefreshLayout interface type, so any view at refreshLayout
    // that implements it is accepted.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefresh'", RefreshLayout.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.id_tv_group_name, "field 'tv_group_name'", TextView.class);
    target.img_group = Utils.findRequiredViewAsType(source, R.id.id_img_group, "field 'img_group'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalChatListFragment target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree; any later use
    // of them would hit null.
    target.btn_back = null;
    target.ed_search = null;
    target.tv_search = null;
    target.mRv = null;
    target.mRefresh = null;
    target.tv_group_name = null;
    target.img_group = null;
  }
}
