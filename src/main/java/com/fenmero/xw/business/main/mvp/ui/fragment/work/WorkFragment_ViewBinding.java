/*
 * Binds WorkFragment's views for ButterKnife. The constructor resolves fifteen required views by
 * id into the fragment's fields and wires the floating "more" ball to clickMore; unbind nulls each
 * of those fields and detaches that click listener. findRequiredView fails at once if an id is
 * absent from the layout, so the layout must contain all of them. After unbind the fragment's
 * fields are null, so fragment code must not use them once its view is destroyed.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.wdiget.WorkLoadingView;
import com.sunfusheng.marqueeview.MarqueeView;

public class WorkFragment_ViewBinding implements Unbinder {
  private WorkFragment target;

  /**
   * Only the float ball is kept here, because it has a click handler but no field in the fragment,
   * and unbind needs it to remove the listener.
   */
  private View ivWorkMoreFloatBallView;

  @UiThread
  public WorkFragment_ViewBinding(final WorkFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing or the
    // view has a different type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_message_viewPager, "field 'viewPager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.new_tabs, "field 'tabs'", ViewGroup.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolbar'", Toolbar.class);
    target.img_work_flag = Utils.findRequiredViewAsType(source, R.id.id_img_work_flag, "field 'img_work_flag'", ImageView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.id_marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.ln_marqueeView = Utils.findRequiredViewAsType(source, R.id.id_ln_marqueeView, "field 'ln_marqueeView'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", RelativeLayout.class);
    target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    target.img_work_search = Utils.findRequiredViewAsType(source, R.id.id_img_work_search, "field 'img_work_search'", ImageView.class);
    target.btn_filter = Utils.findRequiredViewAsType(source, R.id.id_btn_filter, "field 'btn_filter'", Button.class);
    target.tvWpsDownload = Utils.findRequiredViewAsType(source, R.id.tv_wps_download, "field 'tvWpsDownload'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.wlv_loading, "field 'loadingView'", WorkLoadingView.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
    target.loading_iv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loading_iv'", ImageView.class);
    target.loadingTextNet = Utils.findRequiredViewAsType(source, R.id.loading_text_net, "field 'loadingTextNet'", TextView.class);
    // Looked up without a cast, because the fragment has no field for this view, only the
    // clickMore method.
    view = Utils.findRequiredView(source, R.id.iv_work_more_float_ball, "method 'clickMore'");
    ivWorkMoreFloatBallView = view;
    // The debouncing listener ignores a tap that arrives while an earlier one is still being
    // handled, so rapid taps call clickMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabs = null;
    target.mToolbar = null;
    target.img_work_flag = null;
    target.marqueeView = null;
    target.ln_marqueeView = null;
    target.llSearch = null;
    target.flSearch = null;
    target.img_work_search = null;
    target.btn_filter = null;
    target.tvWpsDownload = null;
    target.loadingView = null;
    target.loadingText = null;
    target.loading_iv = null;
    target.loadingTextNet = null;

    // Detaching the listener drops its captured reference to the fragment, so the view no longer
    // holds the destroyed fragment.
    ivWorkMoreFloatBallView.setOnClickListener(null);
    ivWorkMoreFloatBallView = null;
  }
}
