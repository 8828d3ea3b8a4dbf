/*
 * Binds MsgChatFragment's view fields and click handlers to views in its inflated layout using
 * ButterKnife, and releases them again on unbind. The constructor looks up every required view by
 * id, assigns it to the fragment and attaches debounced click listeners for reload and close.
 * unbind reverses this: it nulls each field and detaches both listeners, and it may run only once
 * per binding.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.flowChart.ExpandViewNews;
import com.fenmero.xw.business.main.tencentIm.ui.ChatInputView;
import com.fenmero.xw.business.main.tencentIm.ui.VoiceSendingView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class MsgChatFragment_ViewBinding implements Unbinder {
  private MsgChatFragment target;

  private View loadingViewRef;
  private View closeRef;

  /**
   * Must run on the UI thread with the inflated root view as source, before the fragment touches
   * any bound field.
   */
  @UiThread
  public MsgChatFragment_ViewBinding(final MsgChatFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or has the wrong type, so layout and fields must stay in step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_rlv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.id_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", ClassicsFooter.class);
    target.unread = Utils.findRequiredViewAsType(source, R.id.unread, "field 'unread'", TextView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.input_panel, "field 'inputView'", ChatInputView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.id_titles, "field 'title'", TextView.class);
    target.voiceSendingView = Utils.findRequiredViewAsType(source, R.id.voice_sending, "field 'voiceSendingView'", VoiceSendingView.class);
    target.expandView = Utils.findRequiredViewAsType(source, R.id.id_expandView, "field 'expandView'", ExpandViewNews.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'toolbar'", Toolbar.class);
    target.ln_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'ln_back'", LinearLayout.class);
    target.ln_more = Utils.findRequiredViewAsType(source, R.id.id_ln_more, "field 'ln_more'", LinearLayout.class);
    target.img_wp = Utils.findRequiredViewAsType(source, R.id.id_img_wp, "field 'img_wp'", ImageView.class);
    target.ln_tips = Utils.findRequiredViewAsType(source, R.id.id_ln_tips, "field 'ln_tips'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.id_tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_head = Utils.findRequiredViewAsType(source, R.id.id_tv_head, "field 'tv_head'", TextView.class);
    // These three are looked up without a type check, so they are typed as plain View.
    target.mRecordingGroup = Utils.findRequiredView(source, R.id.voice_recording_view, "field 'mRecordingGroup'");
    target.mRecordingIcon = Utils.findRequiredViewAsType(source, R.id.recording_icon, "field 'mRecordingIcon'", ImageView.class);
    target.mRecordingTips = Utils.findRequiredViewAsType(source, R.id.recording_tips, "field 'mRecordingTips'", TextView.class);
    target.errorView = Utils.findRequiredView(source, R.id.errors, "field 'errorView'");
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
    // loading_view is both a bound field and the reload trigger, so its reference is kept for
    // removing the listener later.
    view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view' and method 'reload'");
    target.loading_view = view;
    loadingViewRef = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive before the first one is
    // handled, so reload is not started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload(p0);
      }
    });
    // The close view only gets a click handler; no fragment field holds it, so closeRef is the
    // only link to it.
    view = Utils.findRequiredView(source, R.id.close, "method 'click'");
    closeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgChatFragment target = this.target;
    // A second unbind fails here because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.footer = null;
    target.unread = null;
    target.inputView = null;
    target.title = null;
    target.voiceSendingView = null;
    target.expandView = null;
    target.toolbar = null;
    target.ln_back = null;
    target.ln_more = null;
    target.img_wp = null;
    target.ln_tips = null;
    target.tv_tips = null;
    target.tv_head = null;
    target.mRecordingGroup = null;
    target.mRecordingIcon = null;
    target.mRecordingTips = null;
    target.errorView = null;
    target.loading = null;
    target.loading_view = null;

    // Listeners are removed so the views stop pointing back into the fragment once it is unbound.
    loadingViewRef.setOnClickListener(null);
    loadingViewRef = null;
    closeRef.setOnClickListener(null);
    closeRef = null;
  }
}
