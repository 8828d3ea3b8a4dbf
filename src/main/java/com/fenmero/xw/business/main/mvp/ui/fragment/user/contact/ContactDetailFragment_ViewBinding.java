/*
 * Connects and releases the view fields of ContactDetailFragment. The constructor finds each view
 * by id in the inflated layout, checks its type and assigns it to the matching public field.
 * findRequiredViewAsType throws if an id is absent or has the wrong class, so every layout used
 * with the fragment must provide all of these ids. unbind reverses this once, clearing each field
 * and the target.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.fenmero.xw.business.R;

public class ContactDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that the bindings are already released.
     */
    private ContactDetailFragment target;

    @UiThread
    public ContactDetailFragment_ViewBinding(ContactDetailFragment target, View source) {
        this.target = target;

        // The quoted field description only appears in the exception message when a view cannot be
        // found or cast.
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'btn_back'", Button.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.id_toolbar_title, "field 'toolbar_title'", TextView.class);
        target.img_title = Utils.findRequiredViewAsType(source, R.id.id_img_title, "field 'img_title'", SuperTextView.class);
        target.tv_account = Utils.findRequiredViewAsType(source, R.id.id_tv_account, "field 'tv_account'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'tv_name'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.id_tv_sex, "field 'tv_sex'", TextView.class);
        target.id_tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'id_tv_title'", TextView.class);
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.id_tv_company, "field 'tv_company'", TextView.class);
        target.v_signature = Utils.findRequiredViewAsType(source, R.id.id_tv_signature, "field 'v_signature'", TextView.class);

        target.click_name = Utils.findRequiredViewAsType(source, R.id.id_click_name, "field 'click_name'", RelativeLayout.class);
        target.click_sex = Utils.findRequiredViewAsType(source, R.id.id_click_sex, "field 'click_sex'", RelativeLayout.class);
        target.click_title = Utils.findRequiredViewAsType(source, R.id.id_click_title, "field 'click_title'", RelativeLayout.class);
        target.click_company = Utils.findRequiredViewAsType(source, R.id.id_click_company, "field 'click_company'", RelativeLayout.class);
        target.click_location = Utils.findRequiredViewAsType(source, R.id.id_click_location, "field 'click_location'", LinearLayout.class);
        target.click_signature = Utils.findRequiredViewAsType(source, R.id.id_click_signature, "field 'click_signature'", LinearLayout.class);

        target.rl_title_img = Utils.findRequiredViewAsType(source, R.id.id_rl_title_img, "field 'rl_title_img'", RelativeLayout.class);

    }

    /**
     * Meant to run once per binding; a second call reaches the throw below.
     */
    @CallSuper
    @Override
    public void unbind() {
        ContactDetailFragment target = this.target;
        // Reading the target into a local and clearing this.target first makes a repeated unbind
        // fail at once instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the fragment from holding the destroyed view hierarchy
        // after its view is gone.
        target.btn_back = null;
        target.toolbar_title = null;
        target.img_title = null;
        target.tv_account = null;
        target.tv_name = null;
        target.tv_sex = null;
        target.id_tv_title = null;
        target.tv_company = null;
        target.v_signature = null;

        target.click_name = null;
        target.click_sex = null;
        target.click_title = null;
        target.click_company = null;
        target.click_location = null;
        target.click_signature = null;

        target.rl_title_img = null;
    }
}
