/*
 * Connects the folder picker's public view fields to the views in its inflated layout and clears
 * them again on unbind. The constructor resolves each view by resource id with
 * findRequiredViewAsType. That call fails with a message naming the field if the id is missing or
 * the view has a different type.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.selectfolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class SelectFolderFragment_ViewBinding implements Unbinder {
    private SelectFolderFragment target;

    @UiThread
    public SelectFolderFragment_ViewBinding(SelectFolderFragment target, View source) {
        this.target = target;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'mRv'", RecyclerView.class);
        target.ln_back = Utils.findRequiredViewAsType(source,R.id.id_back, "field 'ln_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source,R.id.id_tv_title, "field 'tv_title'", TextView.class);
        target.ln_comfit = Utils.findRequiredViewAsType(source, R.id.id_comfit, "field 'ln_comfit'", LinearLayout.class);
        target.tv_title_right    = Utils.findRequiredViewAsType(source,R.id.id_tv_title_right, "field 'tv_title_right'", TextView.class);
        target.ln_top = Utils.findRequiredViewAsType(source,R.id.id_ln_top, "field 'ln_top'", LinearLayout.class);
        target.tv_stage_pr = Utils.findRequiredViewAsType(source,R.id.id_tv_top, "field 'tv_stage_pr'", TextView.class);
        target.ln_bottom = Utils.findRequiredViewAsType(source, R.id.id_ln_bottom, "field 'ln_bottom'", LinearLayout.class);
        target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.id_tv_bottom, "field 'tv_bottom'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        SelectFolderFragment target = this.target;
        // Clearing target before nulling the fields makes a second unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound view drops the fragment's references into the view hierarchy, so any
        // field access after unbind sees null.
        target.mRv = null;
        target.ln_back=null;
        target.tv_title = null;
        target.ln_comfit = null;
        target.tv_title_right=null;
        target.ln_top = null;
        target.tv_stage_pr = null;
        target.ln_bottom = null;
        target.tv_bottom = null;
    }
}
