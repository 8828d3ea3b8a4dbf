/*
 * Wires the seven views of NewGestureSetPwdFragment's layout onto its fields by id when
 * constructed, and sets the fields back to null on unbind.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.fenmero.xw.business.R;

public class NewGestureSetPwdFragment_ViewBinding implements Unbinder {
  private NewGestureSetPwdFragment target;

  @UiThread
  public NewGestureSetPwdFragment_ViewBinding(NewGestureSetPwdFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id or it has another type, so every
    // one of these ids must exist in the layout.
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.pattern_indicator_view, "field 'indicatorView'", PatternIndicatorView.class);
    target.lockerView = Utils.findRequiredViewAsType(source, R.id.id_pattern_lock_view, "field 'lockerView'", PatternLockerView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.id_tv_tips, "field 'tv_tips'", AppCompatTextView.class);
    target.ln_reset = Utils.findRequiredViewAsType(source, R.id.id_ln_reset, "field 'ln_reset'", LinearLayout.class);
    target.ln_next = Utils.findRequiredViewAsType(source, R.id.id_ln_next, "field 'ln_next'", LinearLayout.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.id_tv_next, "field 'tv_next'", AppCompatTextView.class);
    target.ln_cancel = Utils.findRequiredViewAsType(source, R.id.id_cancel, "field 'ln_cancel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGestureSetPwdFragment target = this.target;
    // unbind can succeed only once. The target is cleared right after this check, so a second call
    // throws instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorView = null;
    target.lockerView = null;
    target.tv_tips = null;
    target.ln_reset = null;
    target.ln_next = null;
    target.tv_next = null;
    target.ln_cancel = null;
  }
}
