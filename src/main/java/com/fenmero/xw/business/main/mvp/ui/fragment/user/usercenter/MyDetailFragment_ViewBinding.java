/*
 * Wires MyDetailFragment's widget fields to views found by id under a source view, and routes
 * clicks on three RelativeLayout rows to the fragment's onViewClicked. The constructor does every
 * lookup at once, so each id must exist in the layout or binding fails. It also keeps the three
 * clickable views so their listeners can be removed later. unbind reverses this: it nulls every
 * bound field, detaches the three listeners and clears its own target, so it may run only once per
 * binding.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.fenmero.xw.business.R;

public class MyDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; it becomes null after unbind, which is how a second unbind call
   * is detected.
   */
  private MyDetailFragment target;

  /**
   * Views that carry click listeners, kept here because unbind must detach those listeners after
   * the fragment's own fields have already been cleared.
   */
  private View rlLvshiView;
  private View rlFawuView;
  private View rlTouziView;

  /**
   * Must run on the UI thread because it touches views; source is the root the ids are searched
   * under.
   */
  @UiThread
  public MyDetailFragment_ViewBinding(final MyDetailFragment target, View source) {
    this.target = target;

    // Reused temporary for the three clickable rows, which are fetched untyped first so the same
    // view can both be cast into a field and receive a listener.
    View view;
    // Each lookup fails with an error naming the quoted field if the id is absent or the view has
    // another class, so layout changes must keep these ids and widget types.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'btn_back'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.id_toolbar_title, "field 'toolbar_title'", TextView.class);
    target.img_title = Utils.findRequiredViewAsType(source, R.id.id_img_title, "field 'img_title'", SuperTextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.id_tv_account, "field 'tv_account'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.id_tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_law = Utils.findRequiredViewAsType(source, R.id.id_tv_law, "field 'tv_law'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.id_tv_company, "field 'tv_company'", TextView.class);
    target.click_name = Utils.findRequiredViewAsType(source, R.id.id_click_name, "field 'click_name'", RelativeLayout.class);
    target.click_sex = Utils.findRequiredViewAsType(source, R.id.id_click_sex, "field 'click_sex'", RelativeLayout.class);
    target.click_title = Utils.findRequiredViewAsType(source, R.id.id_click_title, "field 'click_title'", RelativeLayout.class);
    target.click_company = Utils.findRequiredViewAsType(source, R.id.id_click_company, "field 'click_company'", RelativeLayout.class);
    target.rl_title_img = Utils.findRequiredViewAsType(source, R.id.id_rl_title_img, "field 'rl_title_img'", RelativeLayout.class);
    target.click_sign = Utils.findRequiredViewAsType(source, R.id.id_click_sign, "field 'click_sign'", RelativeLayout.class);
    target.click_more = Utils.findRequiredViewAsType(source, R.id.id_click_more, "field 'click_more'", RelativeLayout.class);
    target.tv_ispassed = Utils.findRequiredViewAsType(source, R.id.id_tv_ispassed, "field 'tv_ispassed'", TextView.class);
    target.tv_look = Utils.findRequiredViewAsType(source, R.id.id_tv_look, "field 'tv_look'", TextView.class);
    target.tvUserSign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'tvUserSign'", TextView.class);
    target.rl_law = Utils.findRequiredViewAsType(source, R.id.id_rl_law, "field 'rl_law'", RelativeLayout.class);
    target.idTvIspassedLvshi = Utils.findRequiredViewAsType(source, R.id.id_tv_ispassed_lvshi, "field 'idTvIspassedLvshi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_rl_lvshi, "field 'idRlLvshi' and method 'onViewClicked'");
    target.idRlLvshi = Utils.castView(view, R.id.id_rl_lvshi, "field 'idRlLvshi'", RelativeLayout.class);
    rlLvshiView = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three rows share this handler; the fragment tells them apart by the clicked view's
        // id.
        target.onViewClicked(v);
      }
    });
    target.idTvIspassedFawu = Utils.findRequiredViewAsType(source, R.id.id_tv_ispassed_fawu, "field 'idTvIspassedFawu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_rl_fawu, "field 'idRlFawu' and method 'onViewClicked'");
    target.idRlFawu = Utils.castView(view, R.id.id_rl_fawu, "field 'idRlFawu'", RelativeLayout.class);
    rlFawuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.idTvIspassedStatus = Utils.findRequiredViewAsType(source, R.id.id_tv_ispassed_status, "field 'idTvIspassedStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_rl_touzi, "field 'idRlTouzi' and method 'onViewClicked'");
    target.idRlTouzi = Utils.castView(view, R.id.id_rl_touzi, "field 'idRlTouzi'", RelativeLayout.class);
    rlTouziView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three info labels are bound without listeners, so they need no saved view for unbind.
    target.tvFalvInfo = Utils.findRequiredViewAsType(source, R.id.tv_falv_info, "field 'tvFalvInfo'", TextView.class);
    target.tvFawuInfo = Utils.findRequiredViewAsType(source, R.id.tv_fawu_info, "field 'tvFawuInfo'", TextView.class);
    target.tvTouziInfo = Utils.findRequiredViewAsType(source, R.id.tv_touzi_info, "field 'tvTouziInfo'", TextView.class);
  }

  /**
   * Any subclass overriding unbind must call this version so these bindings are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyDetailFragment target = this.target;
    // Reading target into a local lets the check and the clearing use one value; a repeated unbind
    // throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a hierarchy that is being torn
    // down.
    target.btn_back = null;
    target.toolbar_title = null;
    target.img_title = null;
    target.tv_account = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_law = null;
    target.tv_company = null;
    target.click_name = null;
    target.click_sex = null;
    target.click_title = null;
    target.click_company = null;
    target.rl_title_img = null;
    target.click_sign = null;
    target.click_more = null;
    target.tv_ispassed = null;
    target.tv_look = null;
    target.tvUserSign = null;
    target.rl_law = null;
    target.idTvIspassedLvshi = null;
    target.idRlLvshi = null;
    target.idTvIspassedFawu = null;
    target.idRlFawu = null;
    target.idTvIspassedStatus = null;
    target.idRlTouzi = null;
    target.tvFalvInfo = null;
    target.tvFawuInfo = null;
    target.tvTouziInfo = null;

    // Works only because the saved views, not the already-cleared fragment fields, are used; each
    // listener captured the fragment, so removing it drops that reference from the view.
    rlLvshiView.setOnClickListener(null);
    rlLvshiView = null;
    rlFawuView.setOnClickListener(null);
    rlFawuView = null;
    rlTouziView.setOnClickListener(null);
    rlTouziView = null;
  }
}
