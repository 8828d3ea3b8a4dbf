/*
 * Connects the fragment's annotated fields to views in its layout and later clears them. The
 * constructor finds each id in the source view and casts it to the field's type. unbind nulls
 * every field so the fragment no longer holds the views, and it may run at most once per binding.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.calculate;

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

public class LawyerCalculateFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  private LawyerCalculateFragment target;

  @UiThread
  public LawyerCalculateFragment_ViewBinding(LawyerCalculateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or its view has a
    // different type. A layout change therefore fails at bind time instead of showing up later as
    // a null field.
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips_1, "field 'tv_tips'", TextView.class);
    target.tv_case_style = Utils.findRequiredViewAsType(source, R.id.id_tv_case_style, "field 'tv_case_style'", TextView.class);
    target.btn_select_case = Utils.findRequiredViewAsType(source, R.id.id_btn_select_case, "field 'btn_select_case'", LinearLayout.class);
    target.ed_money = Utils.findRequiredViewAsType(source, R.id.id_ed_money, "field 'ed_money'", EditText.class);
    target.btn_count = Utils.findRequiredViewAsType(source, R.id.id_btn_count, "field 'btn_count'", Button.class);
    target.tv_law_fee = Utils.findRequiredViewAsType(source, R.id.id_tv_law_fee, "field 'tv_law_fee'", TextView.class);
    target.id_tv_law_fee_1 = Utils.findRequiredViewAsType(source, R.id.id_tv_law_fee_1, "field 'id_tv_law_fee_1'", TextView.class);
    target.id_tv_law_fee_all = Utils.findRequiredViewAsType(source, R.id.id_tv_law_fee_all, "field 'id_tv_law_fee_all'", TextView.class);
    target.tv_cut_law_fee = Utils.findRequiredViewAsType(source, R.id.id_tv_cut_law_fee, "field 'tv_cut_law_fee'", TextView.class);
    target.tv_math = Utils.findRequiredViewAsType(source, R.id.id_tv_math, "field 'tv_math'", TextView.class);
    target.id_tv_remark_share = Utils.findRequiredViewAsType(source, R.id.id_tv_remark_share, "field 'id_tv_remark_share'", Button.class);
    target.la_shot = Utils.findRequiredViewAsType(source, R.id.la_shot, "field 'la_shot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LawyerCalculateFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the view tree be released while the fragment instance lives on.
    target.tv_tips = null;
    target.tv_case_style = null;
    target.btn_select_case = null;
    target.ed_money = null;
    target.btn_count = null;
    target.tv_law_fee = null;
    target.id_tv_law_fee_1 = null;
    target.id_tv_law_fee_all = null;
    target.tv_cut_law_fee = null;
    target.tv_math = null;
    target.id_tv_remark_share = null;
    target.la_shot = null;
  }
}
