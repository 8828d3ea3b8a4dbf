/*
 * Binds the four setting rows and the navigation view into PermissionSettingFragment's fields. The
 * fragment sets its own click listeners in onBindView, so this binding attaches none. unbind
 * clears the fields and throws if it is called a second time.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;
import com.fenmero.xw.core.ui.navigationbar.CustomNavigationView;

public class PermissionSettingFragment_ViewBinding implements Unbinder {
  private PermissionSettingFragment target;

  @UiThread
  public PermissionSettingFragment_ViewBinding(PermissionSettingFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type throws while binding.
    target.btn_baimingdan = Utils.findRequiredViewAsType(source, R.id.id_rl_baimingdan, "field 'btn_baimingdan'", RelativeLayout.class);
    target.btn_autoset = Utils.findRequiredViewAsType(source, R.id.id_rl_autoset, "field 'btn_autoset'", RelativeLayout.class);
    target.btn_allset = Utils.findRequiredViewAsType(source, R.id.id_rl_allset, "field 'btn_allset'", RelativeLayout.class);
    target.ln_notification = Utils.findRequiredViewAsType(source, R.id.id_rl_notification, "field 'ln_notification'", RelativeLayout.class);
    target.navgationView = Utils.findRequiredViewAsType(source, R.id.id_navigationview, "field 'navgationView'", CustomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionSettingFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_baimingdan = null;
    target.btn_autoset = null;
    target.btn_allset = null;
    target.ln_notification = null;
    target.navgationView = null;
  }
}
