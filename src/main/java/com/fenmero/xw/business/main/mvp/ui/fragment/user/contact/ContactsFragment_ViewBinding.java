/*
 * Connects ContactsFragment's seven view fields to views in its inflated layout and releases them
 * in unbind. The constructor runs on the UI thread, and unbind may be called only once per
 * binding.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class ContactsFragment_ViewBinding implements Unbinder {

    /**
     * Non-null while bound. Cleared by unbind to mark the binding as released.
     */
    private ContactsFragment target;

    @UiThread
    public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not the stated class. The quoted
        // field name is used in that message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'recyclerView'", RecyclerView.class);
        target.indexBar = Utils.findRequiredViewAsType(source, R.id.id_indexBar, "field 'indexBar'", IndexBar.class);
        target.tv_SideBarHint = Utils.findRequiredViewAsType(source, R.id.id_tv_SideBarHint, "field 'tv_SideBarHint'", TextView.class);
        target.ed_search = Utils.findRequiredViewAsType(source, R.id.id_ed_search, "field 'ed_search'", EditText.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'back'", LinearLayout.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.id_add, "field 'add'", LinearLayout.class);
        target.add_friend = Utils.findRequiredViewAsType(source, R.id.id_add_friend, "field 'add_friend'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsFragment target = this.target;
        // A second unbind throws here, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields are null. Its callbacks check indexBar and
        // ed_search for exactly that state.
        target.recyclerView = null;
        target.indexBar = null;
        target.tv_SideBarHint = null;
        target.ed_search = null;
        target.back = null;
        target.add = null;
        target.add_friend = null;
    }
}
