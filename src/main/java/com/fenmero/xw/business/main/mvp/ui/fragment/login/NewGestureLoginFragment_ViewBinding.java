/*
 * Binds the five view fields of NewGestureLoginFragment from the layout root when constructed and
 * sets them back to null on unbind. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.fenmero.xw.business.R;

public class NewGestureLoginFragment_ViewBinding implements Unbinder {
  private NewGestureLoginFragment target;

  @UiThread
  public NewGestureLoginFragment_ViewBinding(NewGestureLoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.lockerView = Utils.findRequiredViewAsType(source, R.id.id_pattern_lock_view, "field 'lockerView'", PatternLockerView.class);
    target.ln_reset_pwd = Utils.findRequiredViewAsType(source, R.id.id_ln_reset_pwd, "field 'ln_reset_pwd'", LinearLayout.class);
    target.ln_switch_account = Utils.findRequiredViewAsType(source, R.id.id_ln_switch_account, "field 'ln_switch_account'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.id_tv_tips, "field 'tv_tips'", AppCompatTextView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.id_cancel, "field 'btn_cancel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGestureLoginFragment target = this.target;
    // The null check turns a second unbind into an explicit error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer holds
    // the fragment.
    this.target = null;

    target.lockerView = null;
    target.ln_reset_pwd = null;
    target.ln_switch_account = null;
    target.tv_tips = null;
    target.btn_cancel = null;
  }
}
