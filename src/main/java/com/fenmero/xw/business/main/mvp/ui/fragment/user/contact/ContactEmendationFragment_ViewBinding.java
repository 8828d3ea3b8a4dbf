/*
 * Connects ContactEmendationFragment's twelve view fields to views in an inflated layout, and
 * clears them again in unbind. The constructor must run on the UI thread with the fragment's root
 * view. unbind may run once per binding, after which the fragment's view fields are null until a
 * new binding is made.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.coorchice.library.SuperTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class ContactEmendationFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind, so a null value marks the binding as already
     * released.
     */
    private ContactEmendationFragment target;

    @UiThread
    public ContactEmendationFragment_ViewBinding(ContactEmendationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class. The quoted field name appears in that error message.
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'btn_back'", Button.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.id_toolbar_title, "field 'toolbar_title'", TextView.class);
        // SuperTextView is the library view type the layout uses for this id, so the class passed
        // here must match it or the cast check fails.
        target.img_title = Utils.findRequiredViewAsType(source, R.id.id_img_title, "field 'img_title'", SuperTextView.class);
        target.tv_account = Utils.findRequiredViewAsType(source, R.id.id_tv_account, "field 'tv_account'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'tv_name'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.id_tv_sex, "field 'tv_sex'", TextView.class);
        target.id_tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'id_tv_title'", TextView.class);
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.id_tv_company, "field 'tv_company'", TextView.class);
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.id_tv_location, "field 'tv_location'", TextView.class);
        target.tv_qianming = Utils.findRequiredViewAsType(source, R.id.id_tv_qianming, "field 'tv_qianming'", TextView.class);
        target.ln_friend = Utils.findRequiredViewAsType(source, R.id.id_ln_friend, "field 'ln_friend'", LinearLayout.class);
        target.tv_friend = Utils.findRequiredViewAsType(source, R.id.id_tv_friend, "field 'tv_friend'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactEmendationFragment target = this.target;
        // A second call to unbind reaches this check and throws, because the first call already
        // nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields so that a repeat call fails at the check above
        // rather than nulling the fields twice.
        this.target = null;

        // Nulling each view field drops the fragment's references to the destroyed view tree, so
        // it can be garbage collected.
        target.btn_back = null;
        target.toolbar_title = null;
        target.img_title = null;
        target.tv_account = null;
        target.tv_name = null;
        target.tv_sex = null;
        target.id_tv_title = null;
        target.tv_company = null;
        target.tv_location = null;
        target.tv_qianming = null;
        target.ln_friend = null;
        target.tv_friend = null;
    }
}
