/*
 * Looks up the four views of ContactAlterDetailFragment by id in the inflated layout and assigns
 * them to the fragment's fields; unbind clears them again.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class ContactAlterDetailFragment_ViewBinding implements Unbinder {
  private ContactAlterDetailFragment target;

  @UiThread
  public ContactAlterDetailFragment_ViewBinding(ContactAlterDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or has a different view
    // type, and the quoted field name appears in the error message.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'btn_back'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.id_toolbar_title, "field 'toolbar_title'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.id_btn_save, "field 'btn_save'", Button.class);
    target.ed_alert = Utils.findRequiredViewAsType(source, R.id.id_ed_alert, "field 'ed_alert'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAlterDetailFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws. The view fields are then
    // cleared so the fragment no longer refers to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.toolbar_title = null;
    target.btn_save = null;
    target.ed_alert = null;
  }
}
