/*
 * Implements ButterKnife's Unbinder for JubaoFragment. The constructor looks up the fragment's
 * views by id and stores them in its fields. It routes clicks on the cancel row and the submit
 * button to onViewClicked through debouncing listeners. unbind clears those fields and listeners,
 * and it may run only once.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.fenmero.xw.business.R;

public class JubaoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * cleared.
   */
  private JubaoFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View idCancelView;

  private View btnJubaoView;

  @UiThread
  public JubaoFragment_ViewBinding(final JubaoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.id_cancel, "field 'idCancel' and method 'onViewClicked'");
    target.idCancel = Utils.castView(view, R.id.id_cancel, "field 'idCancel'", LinearLayout.class);
    idCancelView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // one tap cannot submit or pop twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'idToolbar'", Toolbar.class);
    target.recycleImg = Utils.findRequiredViewAsType(source, R.id.recycle_img, "field 'recycleImg'", RecyclerView.class);
    target.etJubao = Utils.findRequiredViewAsType(source, R.id.et_jubao, "field 'etJubao'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_jubao, "field 'btnJubao' and method 'onViewClicked'");
    target.btnJubao = Utils.castView(view, R.id.btn_jubao, "field 'btnJubao'", Button.class);
    btnJubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAddPhotoLayout = Utils.findRequiredViewAsType(source, R.id.bga_add_photos, "field 'mAddPhotoLayout'", BGASortableNinePhotoLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JubaoFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idCancel = null;
    target.idToolbar = null;
    target.recycleImg = null;
    target.etJubao = null;
    target.btnJubao = null;
    target.mAddPhotoLayout = null;

    // Listeners are removed so the views no longer reference the fragment.
    idCancelView.setOnClickListener(null);
    idCancelView = null;
    btnJubaoView.setOnClickListener(null);
    btnJubaoView = null;
  }
}
