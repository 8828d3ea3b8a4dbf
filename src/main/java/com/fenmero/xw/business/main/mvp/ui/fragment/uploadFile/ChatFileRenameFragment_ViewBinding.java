/*
 * Connects the views of ChatFileRenameFragment's layout to its fields and later releases them. The
 * constructor looks up each id inside the given source view and assigns the result to the matching
 * fragment field. unbind sets those same fields back to null. The fields are usable only between
 * construction and unbind, and unbind works once.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class ChatFileRenameFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind. A null value here marks the bindings as already cleared.
     */
    private ChatFileRenameFragment target;

    @UiThread
    public ChatFileRenameFragment_ViewBinding(ChatFileRenameFragment target, View source) {
        this.target = target;

        // Assignments go straight into the fragment's fields, so those fields must be accessible
        // from this package and must not be private.
        target.ln_expand = Utils.findRequiredViewAsType(source, R.id.id_expand, "field 'ln_expand'", LinearLayout.class);
        target.img_bg = Utils.findRequiredViewAsType(source, R.id.id_img, "field 'img_bg'", ImageView.class);
        target.img_expand = Utils.findRequiredViewAsType(source, R.id.id_img_expand, "field 'img_expand'", ImageView.class);
        target.ln_select_project = Utils.findRequiredViewAsType(source, R.id.id_ln_select_project, "field 'ln_select_project'", LinearLayout.class);
        target.ln_contents = Utils.findRequiredViewAsType(source, R.id.id_ln_contents, "field 'ln_contents'", LinearLayout.class);
        target.ln_bottom = Utils.findRequiredViewAsType(source, R.id.id_bottom, "field 'ln_bottom'", LinearLayout.class);
        target.tv_stage = Utils.findRequiredViewAsType(source, R.id.id_tv_stage, "field 'tv_stage'", TextView.class);
        target.ln_select_folder = Utils.findRequiredViewAsType(source, R.id.id_ln_select_folder, "field 'ln_select_folder'", LinearLayout.class);
        target.tv_folder = Utils.findRequiredViewAsType(source, R.id.id_tv_folder, "field 'tv_folder'", TextView.class);
        target.ln_time = Utils.findRequiredViewAsType(source, R.id.id_ln_time, "field 'ln_time'", LinearLayout.class);
        target.ed_time = Utils.findRequiredViewAsType(source, R.id.id_ed_time, "field 'ed_time'", EditText.class);
        target.ed_file_name = Utils.findRequiredViewAsType(source, R.id.ed_file_name, "field 'ed_file_name'", EditText.class);
        target.ed_person1 = Utils.findRequiredViewAsType(source, R.id.ed_person1, "field 'ed_person1'", EditText.class);
        target.ed_person2 = Utils.findRequiredViewAsType(source, R.id.ed_person2, "field 'ed_person2'", EditText.class);
        target.ed_have = Utils.findRequiredViewAsType(source, R.id.ed_have, "field 'ed_have'", EditText.class);
        target.ed_page1 = Utils.findRequiredViewAsType(source, R.id.ed_page1, "field 'ed_page1'", EditText.class);
        target.ed_page2 = Utils.findRequiredViewAsType(source, R.id.ed_page2, "field 'ed_page2'", EditText.class);
        target.ed_remind = Utils.findRequiredViewAsType(source, R.id.ed_remind, "field 'ed_remind'", EditText.class);
        target.ln_cancel = Utils.findRequiredViewAsType(source, R.id.id_cancel, "field 'ln_cancel'", LinearLayout.class);
        target.ln_comfit = Utils.findRequiredViewAsType(source, R.id.id_comfit, "field 'ln_comfit'", LinearLayout.class);
        target.ln_detail = Utils.findRequiredViewAsType(source, R.id.id_ln_detail, "field 'ln_detail'", LinearLayout.class);
    }

    /**
     * Must run on every binding before the fragment drops its views. A second call throws, because
     * target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChatFileRenameFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so a repeat call fails at the check
        // above instead of nulling fields twice.
        this.target = null;

        // Nulling each field drops the fragment's references to the views, so it no longer keeps
        // the released layout alive.
        target.ln_expand = null;
        target.img_bg = null;
        target.img_expand = null;
        target.ln_select_project = null;
        target.ln_contents = null;
        target.ln_bottom = null;
        target.tv_stage = null;
        target.ln_select_folder = null;
        target.tv_folder = null;
        target.ln_time = null;
        target.ed_time = null;
        target.ed_file_name = null;
        target.ed_person1 = null;
        target.ed_person2 = null;
        target.ed_have = null;
        target.ed_page1 = null;
        target.ed_page2 = null;
        target.ed_remind = null;
        target.ln_cancel = null;
        target.ln_comfit = null;
        target.ln_detail = null;
    }
}
