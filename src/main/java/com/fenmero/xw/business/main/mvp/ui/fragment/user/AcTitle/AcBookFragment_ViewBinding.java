/*
 * Binds each annotated view field of `AcBookFragment` to its view by id, and `unbind` clears them
 * all again. ButterKnife's findRequiredViewAsType throws if an id is missing from the inflated
 * layout or has the wrong view type. Because of that, the fragment's layout must contain all eight
 * ids.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.AcTitle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class AcBookFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first `unbind`. It doubles as the flag that says
     * whether the bindings are still live.
     */
    private AcBookFragment target;

    @UiThread
    public AcBookFragment_ViewBinding(AcBookFragment target, View source) {
        this.target = target;

        target.ln_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'ln_back'",
                LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'tv_title'",
                TextView.class);
        target.btn_base = Utils.findRequiredViewAsType(source, R.id.id_btn_base, "field 'btn_base'",
                Button.class);
        target.btn_revert = Utils.findRequiredViewAsType(source, R.id.id_btn_revert, "field 'btn_revert'",
                Button.class);
        target.ln_comfit = Utils.findRequiredViewAsType(source, R.id.id_comfit, "field 'ln_comfit'",
                LinearLayout.class);
        target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.id_tv_title_right, "field 'tv_title_right'",
                TextView.class);
        target.img_front = Utils.findRequiredViewAsType(source, R.id.id_ln_front, "field 'img_front'",
        ImageView.class);
        target.img_revert = Utils.findRequiredViewAsType(source, R.id.id_ln_revert, "field 'img_revert'",
                ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AcBookFragment target = this.target;
        // A second `unbind` call fails here instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so the binder no longer holds the
        // fragment even after the view references are dropped.
        this.target = null;
        target.ln_back = null;
        target.tv_title = null;
        target.btn_base = null;
        target.btn_revert = null;
        target.ln_comfit = null;
        target.tv_title_right = null;
        target.img_front = null;
        target.img_revert = null;
    }
}
