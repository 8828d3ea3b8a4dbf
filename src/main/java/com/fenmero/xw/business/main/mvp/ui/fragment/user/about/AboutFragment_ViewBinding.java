/*
 * Fills and clears the four view fields of AboutFragment. The constructor finds each view by id
 * under the source view and casts it to the field's type, and Butter Knife's
 * findRequiredViewAsType throws if a view is absent or has another type. unbind() drops the target
 * and nulls the same four fields.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class AboutFragment_ViewBinding implements Unbinder {
    private AboutFragment target;

    @UiThread
    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        this.target = target;

        target.ln_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'ln_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'tv_title'", TextView.class);
        target.rl_user = Utils.findRequiredViewAsType(source, R.id.id_rl_user, "field 'rl_user'", RelativeLayout.class);
        target.rl_private = Utils.findRequiredViewAsType(source, R.id.id_rl_private, "field 'rl_private'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local and then nulling the field makes unbinding one-shot, so a
        // second call sees null and throws.
        AboutFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ln_back = null;
        target.tv_title = null;
        target.rl_user = null;
        target.rl_private = null;
    }
}
