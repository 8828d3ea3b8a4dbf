/*
 * Binds the fragment's view fields to the views in its inflated layout, and clears them again. The
 * constructor looks up each view by ID in source and casts it to the field's type. Butterknife's
 * findRequiredViewAsType throws if an ID is missing or the type does not match, and names the
 * field in its message. unbind is called once after the constructor and nulls every field the
 * constructor set, so the fragment keeps no references to a destroyed view.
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

public class LawsuitCalculateFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It becomes null once unbind has run, which marks the
   * binding as cleared.
   */
  private LawsuitCalculateFragment target;

  @UiThread
  public LawsuitCalculateFragment_ViewBinding(LawsuitCalculateFragment target, View source) {
    this.target = target;

    // Lookups run in field order. The quoted field name is used only in the error message when a
    // lookup fails.
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips_1, "field 'tv_tips'", TextView.class);
    target.tv_lawsuit_money_name = Utils.findRequiredViewAsType(source, R.id.id_tv_lawsuit_money_name, "field 'tv_lawsuit_money_name'", TextView.class);
    target.tv_case_style = Utils.findRequiredViewAsType(source, R.id.id_tv_case_style, "field 'tv_case_style'", TextView.class);
    target.btn_select_case = Utils.findRequiredViewAsType(source, R.id.id_btn_select_case, "field 'btn_select_case'", LinearLayout.class);
    target.ed_lawsuit_money = Utils.findRequiredViewAsType(source, R.id.id_ed_lawsuit_money, "field 'ed_lawsuit_money'", EditText.class);
    target.ed_close_money = Utils.findRequiredViewAsType(source, R.id.id_ed_close_money, "field 'ed_close_money'", EditText.class);
    target.btn_count = Utils.findRequiredViewAsType(source, R.id.id_btn_count, "field 'btn_count'", Button.class);
    target.tv_processing_fee = Utils.findRequiredViewAsType(source, R.id.id_tv_processing_fee, "field 'tv_processing_fee'", TextView.class);
    target.getTv_processing_fee_tip = Utils.findRequiredViewAsType(source, R.id.id_tv_processing_fee_tip, "field 'getTv_processing_fee_tip'", TextView.class);
    target.tv_security_fee = Utils.findRequiredViewAsType(source, R.id.id_tv_security_fee, "field 'tv_security_fee'", TextView.class);
    target.getTv_security_fee_tip = Utils.findRequiredViewAsType(source, R.id.id_tv_security_fee_tip, "field 'getTv_security_fee_tip'", TextView.class);
    target.id_tv_security_fee_bao = Utils.findRequiredViewAsType(source, R.id.id_tv_security_fee_bao, "field 'id_tv_security_fee_bao'", TextView.class);
    target.id_tv_security_fee_bao_tip = Utils.findRequiredViewAsType(source, R.id.id_tv_security_fee_bao_tip, "field 'id_tv_security_fee_bao_tip'", TextView.class);
    target.id_tv_security_fee_all = Utils.findRequiredViewAsType(source, R.id.id_tv_security_fee_all, "field 'id_tv_security_fee_all'", TextView.class);
    target.tv_math = Utils.findRequiredViewAsType(source, R.id.id_tv_math, "field 'tv_math'", TextView.class);
    target.tv_shouli_name = Utils.findRequiredViewAsType(source, R.id.id_tv_shouli_name, "field 'tv_shouli_name'", TextView.class);
    target.id_tv_remark_share = Utils.findRequiredViewAsType(source, R.id.id_tv_remark_share, "field 'id_tv_remark_share'", Button.class);
    target.la_shot = Utils.findRequiredViewAsType(source, R.id.la_shot, "field 'la_shot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LawsuitCalculateFragment target = this.target;
    // A second call to unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same eighteen fields the constructor set, so the views can be garbage collected.
    target.tv_tips = null;
    target.tv_lawsuit_money_name = null;
    target.tv_case_style = null;
    target.btn_select_case = null;
    target.ed_lawsuit_money = null;
    target.ed_close_money = null;
    target.btn_count = null;
    target.tv_processing_fee = null;
    target.getTv_processing_fee_tip = null;
    target.tv_security_fee = null;
    target.getTv_security_fee_tip = null;
    target.id_tv_security_fee_bao = null;
    target.id_tv_security_fee_bao_tip = null;
    target.id_tv_security_fee_all = null;
    target.tv_math = null;
    target.tv_shouli_name = null;
    target.id_tv_remark_share = null;
    target.la_shot = null;
  }
}
