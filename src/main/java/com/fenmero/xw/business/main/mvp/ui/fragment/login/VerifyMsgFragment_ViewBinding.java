/*
 * Connects VerifyMsgFragment's annotated fields and click handlers to views in the inflated
 * layout, and disconnects them on unbind. The constructor looks up each required view by id and
 * casts it to the field's type. For the three clickable views it also keeps the view and sets a
 * debouncing listener that calls onBack, getCode or verifyCode. unbind may run only once: it nulls
 * the target's fields, removes the listeners, and a second call throws.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class VerifyMsgFragment_ViewBinding implements Unbinder {
  private VerifyMsgFragment target;

  /**
   * The three stored views exist only so unbind can detach their click listeners later.
   */
  private View view2131296609;

  private View view2131296578;

  private View view2131296591;

  /**
   * Each lookup throws if the layout lacks the id or the view has another type; the description
   * strings name the field and method in that error.
   */
  @UiThread
  public VerifyMsgFragment_ViewBinding(final VerifyMsgFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_cancel, "field 'ln_back' and method 'onBack'");
    target.ln_back = Utils.castView(view, R.id.id_cancel, "field 'ln_back'", LinearLayout.class);
    view2131296609 = view;
    // DebouncingOnClickListener ignores clicks that follow another too quickly, so a fast double
    // tap makes one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The edit fields get no listener because the fragment reads their text only when a button is
    // pressed.
    target.ed_ed_name = Utils.findRequiredViewAsType(source, R.id.id_ed_name, "field 'ed_ed_name'", AppCompatEditText.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.id_ed_code, "field 'ed_code'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.id_btn_code, "field 'btn_code' and method 'getCode'");
    target.btn_code = Utils.castView(view, R.id.id_btn_code, "field 'btn_code'", AppCompatButton.class);
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_next, "field 'btn_next' and method 'verifyCode'");
    target.btn_next = Utils.castView(view, R.id.id_btn_next, "field 'btn_next'", AppCompatButton.class);
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyMsgFragment target = this.target;
    // target doubles as the bound flag: null means the bindings are already cleared, so a repeat
    // call fails here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ln_back = null;
    target.ed_ed_name = null;
    target.ed_code = null;
    target.btn_code = null;
    target.btn_next = null;

    // Removing the listeners drops the views' references to the anonymous classes, which hold
    // target.
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
  }
}
