/*
 * Connects SettingFragment to its inflated layout. The constructor looks up each required view by
 * id, assigns it to the fragment's field, and attaches debounced click listeners for back and
 * exit; unbind reverses all of this. The two listener views are kept in fields so that unbind can
 * detach their listeners.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View view2131296609;

  private View view2131296781;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view is
    // of another type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.id_tv_username, "field 'tv_name'", TextView.class);
    target.btn_alter_pwd = Utils.findRequiredViewAsType(source, R.id.id_ln_pwd, "field 'btn_alter_pwd'", RelativeLayout.class);
    target.ln_update = Utils.findRequiredViewAsType(source, R.id.id_ln_update, "field 'ln_update'", RelativeLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.id_tv_version, "field 'tv_version'", TextView.class);
    target.rl_clear = Utils.findRequiredViewAsType(source, R.id.id_ln_clear, "field 'rl_clear'", RelativeLayout.class);
    target.system_setting = Utils.findRequiredViewAsType(source, R.id.id_ln_system_setting, "field 'system_setting'", RelativeLayout.class);
    target.system_setting_push = Utils.findRequiredViewAsType(source, R.id.id_ln_system_setting_push, "field 'system_setting_push'", RelativeLayout.class);
    target.lnDelUser = Utils.findRequiredViewAsType(source, R.id.id_ln_deluser, "field 'lnDelUser'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_cancel, "method 'back'");
    view2131296609 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back pops only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ln_exit, "method 'exit'");
    view2131296781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.btn_alter_pwd = null;
    target.ln_update = null;
    target.tv_version = null;
    target.rl_clear = null;
    target.system_setting = null;
    target.system_setting_push = null;
    target.lnDelUser = null;

    // The listeners are removed so these views no longer call into the fragment after unbinding.
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296781.setOnClickListener(null);
    view2131296781 = null;
  }
}
