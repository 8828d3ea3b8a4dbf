/*
 * Assigns NewProjectAddStageFrament's three view fields from views found by id in the root view,
 * and sets them back to null on unbind. findRequiredViewAsType fails when a view is missing or has
 * a different type, so the layout ids and view classes must match these fields.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.stages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class NewProjectAddStageFrament_ViewBinding implements Unbinder {
  private NewProjectAddStageFrament target;

  @UiThread
  public NewProjectAddStageFrament_ViewBinding(NewProjectAddStageFrament target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'mRv'", RecyclerView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'btn_back'", LinearLayout.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.id_sure, "field 'btn_sure'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewProjectAddStageFrament target = this.target;
    // unbind can succeed only once; target is nulled below, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.btn_back = null;
    target.btn_sure = null;
  }
}
