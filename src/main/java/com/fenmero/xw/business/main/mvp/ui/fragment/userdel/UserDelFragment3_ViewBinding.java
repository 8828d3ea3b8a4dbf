/*
 * Connects UserDelFragment3 to its layout. The constructor finds the back image, toolbar, radio
 * group and confirm text in the source view and stores them in the fragment's fields. Debouncing
 * click listeners on the back and confirm views forward to onViewClicked. unbind nulls those
 * fields and removes both listeners, and it throws if the bindings were already cleared.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.userdel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class UserDelFragment3_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private UserDelFragment3 target;

  private View backClickView;
  /**
   * Stored so unbind can remove the confirm listener, just as backClickView is for back.
   */
  private View confirmClickView;

  @UiThread
  public UserDelFragment3_ViewBinding(final UserDelFragment3 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'idToolbar'", Toolbar.class);
    // The radio group gets no click listener here, since the fragment attaches its own
    // checked-change listener in onBindView.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_del, "field 'tvConfirmDel' and method 'onViewClicked'");
    target.tvConfirmDel = Utils.castView(view, R.id.tv_confirm_del, "field 'tvConfirmDel'", TextView.class);
    confirmClickView = view;
    // Debouncing keeps a fast double tap on confirm from pushing UserDelFragment4 twice.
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
    UserDelFragment3 target = this.target;
    // A second unbind fails here rather than touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.idToolbar = null;
    target.radioGroup = null;
    target.tvConfirmDel = null;

    // Removing both listeners ends every reference from these views back to the fragment.
    backClickView.setOnClickListener(null);
    backClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
