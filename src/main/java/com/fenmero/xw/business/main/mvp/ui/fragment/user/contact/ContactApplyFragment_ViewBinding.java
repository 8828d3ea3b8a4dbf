/*
 * Butter Knife binding for ContactApplyFragment. It fills the fragment's back control and request
 * list fields from the inflated view and clears them in unbind.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class ContactApplyFragment_ViewBinding implements Unbinder{

    private ContactApplyFragment target;

    @UiThread
    public ContactApplyFragment_ViewBinding(ContactApplyFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type throws an exception that names the quoted field.
        target.click_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'click_back'", LinearLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.id_rv_user_apply, "field 'mRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactApplyFragment target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.click_back = null;
        target.mRv = null;
    }
}
