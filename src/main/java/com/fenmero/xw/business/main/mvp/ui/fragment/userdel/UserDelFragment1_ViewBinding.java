/*
 * Connects UserDelFragment1 to its layout. The constructor finds each required view in the source
 * view and casts it into the matching fragment field. Each of the three clickable views gets a
 * debouncing listener that forwards to onViewClicked. unbind undoes this by nulling the fragment
 * fields and removing those listeners, and the clickable views are kept in fields for exactly that
 * purpose.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.userdel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class UserDelFragment1_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null marks the bindings as already cleared.
   */
  private UserDelFragment1 target;

  /**
   * Kept only so unbind can detach the listener set on this view.
   */
  private View backClickView;
  private View nextClickView;
  private View xieyiClickView;

  @UiThread
  public UserDelFragment1_ViewBinding(final UserDelFragment1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, using the description string, if the id is absent from the layout,
    // and castView then checks the expected type.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener drops taps that arrive too close together, so a quick double tap
    // on a navigation control runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar and phone text have no click handler, so each is found and typed in a single
    // call and is not stored for unbinding.
    target.idToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'idToolbar'", Toolbar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_xieyi, "field 'tvDelXieyi' and method 'onViewClicked'");
    target.tvDelXieyi = Utils.castView(view, R.id.tv_del_xieyi, "field 'tvDelXieyi'", TextView.class);
    xieyiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDelFragment1 target = this.target;
    // A repeated unbind fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.idToolbar = null;
    target.tvPhone = null;
    target.tvNext = null;
    target.tvDelXieyi = null;

    // Listeners are removed after the fields are nulled, so the views no longer reach the fragment
    // through the anonymous listener classes.
    backClickView.setOnClickListener(null);
    backClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    xieyiClickView.setOnClickListener(null);
    xieyiClickView = null;
  }
}
