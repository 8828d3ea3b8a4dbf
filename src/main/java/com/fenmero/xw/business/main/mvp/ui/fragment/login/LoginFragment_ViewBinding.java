/*
 * Connects LoginFragment's fourteen annotated fields to views in its layout, in the same way as
 * the binding class for the register-check screen. Besides the shared ids, it also binds the root
 * layout and the ll_xieyi row. The constructor looks up each id and assigns the view with the
 * field's type, and unbind clears all fourteen fields, allowing only one call.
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
import com.fenmero.xw.business.main.mvp.view.ClearEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private LoginFragment target;

  /**
   * Each lookup throws, naming the field, when its id is absent or holds a different view type, so
   * construction fails on the first missing view.
   */
  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.loginRoot = Utils.findRequiredViewAsType(source, R.id.ll_login_root, "field 'loginRoot'", LinearLayout.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.id_cancel, "field 'btn_back'", LinearLayout.class);
    // The name field is typed ClearEditText here, so the layout view with this id must be that
    // class or a subclass.
    target.login_ed_name = Utils.findRequiredViewAsType(source, R.id.id_login_ed_name, "field 'login_ed_name'", ClearEditText.class);
    target.btn_clear_phone = Utils.findRequiredViewAsType(source, R.id.id_btn_clear_phone, "field 'btn_clear_phone'", Button.class);
    target.login_ed_pwd = Utils.findRequiredViewAsType(source, R.id.id_login_ed_pwd, "field 'login_ed_pwd'", EditText.class);
    target.btn_code = Utils.findRequiredViewAsType(source, R.id.id_btn_code, "field 'btn_code'", Button.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.id_btn_login, "field 'btn_login'", Button.class);
    target.ln_login_test = Utils.findRequiredViewAsType(source, R.id.id_login_test, "field 'ln_login_test'", LinearLayout.class);
    target.llXieyi = Utils.findRequiredViewAsType(source, R.id.ll_xieyi, "field 'llXieyi'", LinearLayout.class);
    target.tv_call = Utils.findRequiredViewAsType(source, R.id.id_tv_call, "field 'tv_call'", TextView.class);
    target.btn_call_phone = Utils.findRequiredViewAsType(source, R.id.id_btn_call_phone, "field 'btn_call_phone'", Button.class);
    target.tv_agreenment = Utils.findRequiredViewAsType(source, R.id.id_tv_agreenment, "field 'tv_agreenment'", TextView.class);
    target.tv_privacy_policy = Utils.findRequiredViewAsType(source, R.id.id_tv_privacy_policy, "field 'tv_privacy_policy'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Guards against a double unbind by throwing once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fields are nulled, matching the fields assigned in the constructor.
    target.loginRoot = null;
    target.btn_back = null;
    target.login_ed_name = null;
    target.btn_clear_phone = null;
    target.login_ed_pwd = null;
    target.btn_code = null;
    target.btn_login = null;
    target.ln_login_test = null;
    target.llXieyi = null;
    target.tv_call = null;
    target.btn_call_phone = null;
    target.tv_agreenment = null;
    target.tv_privacy_policy = null;
    target.tvLink = null;
  }
}
