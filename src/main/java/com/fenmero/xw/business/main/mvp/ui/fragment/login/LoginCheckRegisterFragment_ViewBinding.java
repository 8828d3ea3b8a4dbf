/*
 * Connects LoginCheckRegisterFragment's twelve annotated fields to views in its layout. The
 * constructor looks up each id in the source view and assigns the view, cast to the field's type,
 * to the target fragment. unbind sets the same twelve fields to null and can run only once per
 * instance.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class LoginCheckRegisterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared.
   */
  private LoginCheckRegisterFragment target;

  /**
   * Each findRequiredViewAsType call throws, naming the field, if the id is missing from the
   * source view or the view has the wrong type, so the layout must contain all twelve ids.
   */
  @UiThread
  public LoginCheckRegisterFragment_ViewBinding(LoginCheckRegisterFragment target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.id_cancel, "field 'btn_back'", LinearLayout.class);
    target.login_ed_name = Utils.findRequiredViewAsType(source, R.id.id_login_ed_name, "field 'login_ed_name'", EditText.class);
    target.btn_clear_phone = Utils.findRequiredViewAsType(source, R.id.id_btn_clear_phone, "field 'btn_clear_phone'", Button.class);
    target.login_ed_pwd = Utils.findRequiredViewAsType(source, R.id.id_login_ed_pwd, "field 'login_ed_pwd'", EditText.class);
    target.btn_code = Utils.findRequiredViewAsType(source, R.id.id_btn_code, "field 'btn_code'", Button.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.id_btn_login, "field 'btn_login'", Button.class);
    target.ln_login_test = Utils.findRequiredViewAsType(source, R.id.id_login_test, "field 'ln_login_test'", LinearLayout.class);
    target.tv_call = Utils.findRequiredViewAsType(source, R.id.id_tv_call, "field 'tv_call'", TextView.class);
    target.btn_call_phone = Utils.findRequiredViewAsType(source, R.id.id_btn_call_phone, "field 'btn_call_phone'", Button.class);
    target.tv_agreenment = Utils.findRequiredViewAsType(source, R.id.id_tv_agreenment, "field 'tv_agreenment'", TextView.class);
    target.tv_privacy_policy = Utils.findRequiredViewAsType(source, R.id.id_tv_privacy_policy, "field 'tv_privacy_policy'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginCheckRegisterFragment target = this.target;
    // A second unbind call throws here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this instance holds no link to the fragment
    // afterwards.
    this.target = null;

    target.btn_back = null;
    target.login_ed_name = null;
    target.btn_clear_phone = null;
    target.login_ed_pwd = null;
    target.btn_code = null;
    target.btn_login = null;
    target.ln_login_test = null;
    target.tv_call = null;
    target.btn_call_phone = null;
    target.tv_agreenment = null;
    target.tv_privacy_policy = null;
    target.tvLink = null;
  }
}
