/*
 * Fills the five view fields of ChatKeFuFragment from a source view. Each view is found by its id
 * and cast to the field's type. unbind later clears all five fields and the stored target, so a
 * binding can be released once.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.kefu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class ChatKeFuFragment_ViewBinding implements Unbinder {
    private ChatKeFuFragment target;


    @UiThread
    public ChatKeFuFragment_ViewBinding(ChatKeFuFragment target, View source) {
        this.target = target;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'mRv'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'tv_title'", TextView.class);
        target.ln_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'ln_back'", LinearLayout.class);
        target.tv_no_info = Utils.findRequiredViewAsType(source, R.id.tv_no_info, "field 'tv_no_info'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'toolbar'", Toolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is read into a local so the fields can still be cleared after this.target is
        // set to null.
        ChatKeFuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind call hits the null check above
        // and throws.
        this.target = null;
        target.mRv = null;
        target.tv_title = null;
        target.ln_back = null;
        target.tv_no_info = null;
        target.toolbar = null;
    }
}
