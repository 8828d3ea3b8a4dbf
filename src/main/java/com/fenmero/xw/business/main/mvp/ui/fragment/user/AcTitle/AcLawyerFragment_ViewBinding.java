/*
 * Connects AcLawyerFragment to its layout. The constructor looks up the list and the edit and save
 * bars by id, stores them in the fragment's fields, and attaches debounced click listeners that
 * call ediContent, save and back. unbind reverses this once, clearing the fragment's view fields
 * and removing the three listeners so the views no longer call into the fragment.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.AcTitle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;

public class AcLawyerFragment_ViewBinding implements Unbinder {
    private AcLawyerFragment target;
    /**
     * The clickable views are kept so that unbind can remove the listeners from these same views.
     */
    private View viewEd;
    private View viewSave;
    private View viewCancel;

    @UiThread
    public AcLawyerFragment_ViewBinding(AcLawyerFragment target, View source) {
        this.target = target;
        // The required lookups throw if an id is missing from the layout, so the fragment's bound
        // fields are set once construction finishes.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'mRv'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.id_ln_ed, "field 'ln_ed' and method 'ediContent'");
        target.ln_ed = Utils.castView(view, R.id.id_ln_ed, "field 'ln_ed'", LinearLayout.class);
        viewEd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ediContent();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.id_ln_save, "field 'ln_save' and method 'save'");
        target.ln_save = Utils.castView(view2, R.id.id_ln_save, "field 'ln_save'", LinearLayout.class);
        viewSave = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        viewCancel = Utils.findRequiredView(source, R.id.id_cancel, "method 'back'");
        viewCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AcLawyerFragment target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.ln_ed = null;
        target.ln_save = null;

        viewEd.setOnClickListener(null);
        viewEd = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
