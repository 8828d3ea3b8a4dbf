/*
 * Butter Knife binding for AddContactFragment. The constructor finds the search box, result list
 * and back button in the inflated view and stores them in the fragment's fields; unbind clears
 * those fields.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class AddContactFragment_ViewBinding implements Unbinder{
    private AddContactFragment target;

    @UiThread
    public AddContactFragment_ViewBinding(AddContactFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // text names the field in that message.
        target.ed_search = Utils.findRequiredViewAsType(source, R.id.id_ed_search, "field 'ed_search'", EditText.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.id_rv_add_friend, "field 'rv'", RecyclerView.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'btn_back'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddContactFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ed_search = null;
        target.rv = null;
        target.btn_back = null;
    }
}
