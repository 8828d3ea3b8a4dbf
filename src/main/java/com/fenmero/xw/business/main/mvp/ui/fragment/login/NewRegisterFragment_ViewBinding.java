/*
 * Wires the four views of NewRegisterFragment's layout onto its fields by id when constructed, and
 * sets the fields back to null on unbind.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class NewRegisterFragment_ViewBinding implements Unbinder {
  private NewRegisterFragment target;

  @UiThread
  public NewRegisterFragment_ViewBinding(NewRegisterFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks that id or the view has another type.
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.id_ed_name, "field 'ed_name'", AppCompatEditText.class);
    target.ln_gesture = Utils.findRequiredViewAsType(source, R.id.id_gesture, "field 'ln_gesture'", LinearLayout.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.id_tv_msg, "field 'tv_msg'", AppCompatTextView.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.id_btn_register, "field 'btn_register'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRegisterFragment target = this.target;
    // A second unbind throws, because the target is cleared just below this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_name = null;
    target.ln_gesture = null;
    target.tv_msg = null;
    target.btn_register = null;
  }
}
