/*
 * Connects UserDelFragment2 to its layout. The constructor looks up six required views, casts them
 * into the fragment's fields and attaches debouncing click listeners to the back, code and verify
 * views, all forwarding to onViewClicked. The phone text, toolbar and code input are bound as
 * plain fields because the fragment only reads or writes them. unbind clears every field and
 * detaches those three listeners, and it is valid only once per binding.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.userdel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class UserDelFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, and null there means the bindings are already cleared.
   */
  private UserDelFragment2 target;

  /**
   * The three click views are stored only so unbind can remove their listeners.
   */
  private View backClickView;
  private View codeClickView;
  private View verifyClickView;

  @UiThread
  public UserDelFragment2_ViewBinding(final UserDelFragment2 target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails at this point with the quoted field
    // description, before any listener is attached.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'idToolbar'", Toolbar.class);
    target.tvPhonenumber = Utils.findRequiredViewAsType(source, R.id.tv_phonenumber, "field 'tvPhonenumber'", TextView.class);
    // The code button gets a debouncing listener, so rapid taps send a single code request from
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_btn_code, "field 'btn_code' and method 'onViewClicked'");
    target.btn_code = Utils.castView(view, R.id.id_btn_code, "field 'btn_code'", Button.class);
    codeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The code input has no listener, because the fragment reads its text only when verify is
    // pressed.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verify, "field 'tvVerify' and method 'onViewClicked'");
    target.tvVerify = Utils.castView(view, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    verifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDelFragment2 target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.idToolbar = null;
    target.tvPhonenumber = null;
    target.btn_code = null;
    target.etCode = null;
    target.tvVerify = null;

    // Detaching the listeners stops taps on the old views from reaching the fragment after its
    // view is gone.
    backClickView.setOnClickListener(null);
    backClickView = null;
    codeClickView.setOnClickListener(null);
    codeClickView = null;
    verifyClickView.setOnClickListener(null);
    verifyClickView = null;
  }
}
