/*
 * Assigns the three views of legalCasesFileFragment from source, each one required and checked for
 * its type, without adding any listeners; unbind nulls them again and throws if bindings were
 * already cleared.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;
import com.fenmero.xw.core.ui.navigationbar.CustomNavigationView;

public class legalCasesFileFragment_ViewBinding implements Unbinder {
  private legalCasesFileFragment target;

  @UiThread
  public legalCasesFileFragment_ViewBinding(legalCasesFileFragment target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.id_navigationview, "field 'navigationView'", CustomNavigationView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'mRv'", RecyclerView.class);
    // A missing or wrongly typed view throws here, during construction.
    target.btn_addfile = Utils.findRequiredViewAsType(source, R.id.id_btn_addfile, "field 'btn_addfile'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    legalCasesFileFragment target = this.target;
    // Nulling target before clearing the fields makes any second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.mRv = null;
    target.btn_addfile = null;
  }
}
