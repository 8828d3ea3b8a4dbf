/*
 * Looks up the three views of AuthenticationFragment by id in the inflated layout and stores them
 * in its fields, then clears them on unbind. Each lookup requires the view to exist with the
 * stated type. The binding may be released once only; a second unbind throws.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.AcTitle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class AuthenticationFragment_ViewBinding implements Unbinder {
  private AuthenticationFragment target;

  @UiThread
  public AuthenticationFragment_ViewBinding(AuthenticationFragment target, View source) {
    this.target = target;

    target.ln_cancel = Utils.findRequiredViewAsType(source, R.id.id_cancel, "field 'ln_cancel'", LinearLayout.class);
    target.rl_lawyer = Utils.findRequiredViewAsType(source, R.id.id_rl_lawyer, "field 'rl_lawyer'", RelativeLayout.class);
    target.tv_ispassed = Utils.findRequiredViewAsType(source, R.id.id_ispassed, "field 'tv_ispassed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails fast instead of nulling
    // the fields again.
    this.target = null;

    target.ln_cancel = null;
    target.rl_lawyer = null;
    target.tv_ispassed = null;
  }
}
