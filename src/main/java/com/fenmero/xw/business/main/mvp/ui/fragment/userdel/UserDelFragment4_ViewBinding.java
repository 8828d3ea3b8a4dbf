/*
 * Binds UserDelFragment4's views and clicks. The constructor looks up each required view by id,
 * casts it into the fragment's fields, and routes taps on the back image and the stop button to
 * onViewClicked; unbind reverses all of it. ButterKnife creates this binding when the fragment
 * calls ButterKnife.bind, and the fragment's onDestroyView calls unbind.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.userdel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class UserDelFragment4_ViewBinding implements Unbinder {
  private UserDelFragment4 target;

  private View imgBackView;

  private View tvStopDelView;

  @UiThread
  public UserDelFragment4_ViewBinding(final UserDelFragment4 target, View source) {
    this.target = target;

    View view;
    // The same view is also kept in imgBackView, so unbind can still detach its listener after the
    // field is cleared.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a double tap does not pop twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'idToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_stop_del, "field 'tvStopDel' and method 'onViewClicked'");
    target.tvStopDel = Utils.castView(view, R.id.tv_stop_del, "field 'tvStopDel'", TextView.class);
    tvStopDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStoping = Utils.findRequiredViewAsType(source, R.id.ll_stoping, "field 'llStoping'", LinearLayout.class);
    target.tvDelSuccess = Utils.findRequiredViewAsType(source, R.id.tv_del_success, "field 'tvDelSuccess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDelFragment4 target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.idToolbar = null;
    target.tvStopDel = null;
    target.llStoping = null;
    target.tvDelSuccess = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvStopDelView.setOnClickListener(null);
    tvStopDelView = null;
  }
}
