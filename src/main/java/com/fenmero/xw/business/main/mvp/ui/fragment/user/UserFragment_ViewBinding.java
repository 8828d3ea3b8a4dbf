/*
 * Connects UserFragment to its layout by assigning each bound field from the view with the
 * matching resource id and by routing clicks on id_ln_ac_title to setTitle. The constructor does
 * all the lookups at once, and unbind reverses them: it nulls every field, removes the click
 * listener and marks the binding as cleared. The callbacks in UserFragment that null-check their
 * views rely on these fields being null after unbind.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.fenmero.xw.business.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private UserFragment target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View viewLnAcTitle;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the view is missing or has a different type; the quoted field
    // name is used in that error message.
    target.ln_contracts = Utils.findRequiredViewAsType(source, R.id.id_ln_contracts, "field 'ln_contracts'", LinearLayout.class);
    target.ln_setting = Utils.findRequiredViewAsType(source, R.id.id_ln_setting, "field 'ln_setting'", LinearLayout.class);
    target.ln_exit = Utils.findRequiredViewAsType(source, R.id.id_ln_exit, "field 'ln_exit'", LinearLayout.class);
    target.ln_about = Utils.findRequiredViewAsType(source, R.id.id_ln_about, "field 'ln_about'", LinearLayout.class);
    target.ln_calculate = Utils.findRequiredViewAsType(source, R.id.id_ln_calculate, "field 'ln_calculate'", LinearLayout.class);
    target.ln_shopuesr = Utils.findRequiredViewAsType(source, R.id.id_ln_shopuesr, "field 'ln_shopuesr'", LinearLayout.class);
    target.ln_order = Utils.findRequiredViewAsType(source, R.id.id_ln_order, "field 'ln_order'", LinearLayout.class);
    target.click_person = Utils.findRequiredViewAsType(source, R.id.id_click_person, "field 'click_person'", RelativeLayout.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.id_tv_title_name, "field 'tv_userName'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'tv_title'", SuperTextView.class);
    target.tv_title_identity = Utils.findRequiredViewAsType(source, R.id.id_tv_title_identity, "field 'tv_title_identity'", TextView.class);
    target.llHehuo = Utils.findRequiredViewAsType(source, R.id.id_ln_hehuo, "field 'llHehuo'", LinearLayout.class);
    target.llDelUser = Utils.findRequiredViewAsType(source, R.id.id_ln_deluser, "field 'llDelUser'", LinearLayout.class);
    target.img_friend_count = Utils.findRequiredViewAsType(source, R.id.id_img_friend_count, "field 'img_friend_count'", ImageView.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.id_tv_order, "field 'tvOrder'", TextView.class);
    target.tvUserStatus = Utils.findRequiredViewAsType(source, R.id.tv_user_status, "field 'tvUserStatus'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_ln_ac_title, "method 'setTitle'");
    viewLnAcTitle = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so setTitle is not started twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTitle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // A second call to unbind fails here, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views from the fragment and makes UserFragment's null
    // checks see the views as gone.
    target.ln_contracts = null;
    target.ln_setting = null;
    target.ln_exit = null;
    target.ln_about = null;
    target.ln_calculate = null;
    target.ln_shopuesr = null;
    target.ln_order = null;
    target.click_person = null;
    target.tv_userName = null;
    target.tv_title = null;
    target.tv_title_identity = null;
    target.llHehuo = null;
    target.llDelUser = null;
    target.img_friend_count = null;
    target.tvYue = null;
    target.tvOrder = null;
    target.tvUserStatus = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the fragment.
    viewLnAcTitle.setOnClickListener(null);
    viewLnAcTitle = null;
  }
}
