/*
 * Finds the fragment's five bound views in the inflated view and assigns them to its fields.
 * unbind clears them again, and the binding can be cleared only once.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class ClientFragment_ViewBinding implements Unbinder {
    private ClientFragment target;

    @UiThread
    public ClientFragment_ViewBinding(ClientFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // text passed in names the field in that error.
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'btn_back'", RelativeLayout.class);
        target.btn_add_person = Utils.findRequiredViewAsType(source, R.id.id_btn_add_person, "field 'btn_add_person'", RelativeLayout.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.id_btn_save, "field 'btn_save'", LinearLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.id_add_person_rv, "field 'mRv'", RecyclerView.class);
        target.tv_titles=Utils.findRequiredViewAsType(source,R.id.id_titles,"field 'tv_titles'",TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ClientFragment target = this.target;
        // Clearing target first makes a second call to unbind throw instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.btn_add_person = null;
        target.btn_save = null;
        target.mRv = null;
        target.tv_titles=null;
    }
}
