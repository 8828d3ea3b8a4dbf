/*
 * Attaches QrLoginFragment's four public view fields to views in an inflated layout and clears
 * them again. The constructor looks each one up by id and expected type, and unbind sets all four
 * to null. One instance serves one target, and a second unbind throws IllegalStateException.
 */
package com.fenmero.xw.business.main.mvp.ui.scanqr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class QrLoginFragment_ViewBinding implements Unbinder {
  private QrLoginFragment target;

  @UiThread
  public QrLoginFragment_ViewBinding(QrLoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field when the id is absent or the view
    // has another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'tv_title'", TextView.class);
    target.ln_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'ln_back'", LinearLayout.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.id_login, "field 'btn_login'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.id_cancel, "field 'btn_cancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a later unbind call throw.
    this.target = null;

    target.tv_title = null;
    target.ln_back = null;
    target.btn_login = null;
    target.btn_cancel = null;
  }
}
