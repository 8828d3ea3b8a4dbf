/*
 * Binds views from the fragment's layout into NewTaskFragment fields and wires the back button to
 * its exit method; unbind reverses every step. The constructor must run before the fragment
 * touches those fields, and unbind may run only once per binding.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewTaskFragment_ViewBinding implements Unbinder {
    private NewTaskFragment target;

    /**
     * Keeps the back button view so that unbind can remove the click listener attached in the
     * constructor.
     */
    private View view2131296563;

    @UiThread
    public NewTaskFragment_ViewBinding(final NewTaskFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when the id is absent or the view has another type; the
        // quoted string names the field in that error message.
        target.ln_save = Utils.findRequiredViewAsType(source, R.id.id_ln_save, "field 'ln_save'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_rv_task_new, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_titles, "field 'tv_title'", TextView.class);
        target.rl_more = Utils.findRequiredViewAsType(source, R.id.id_rl_more, "field 'rl_more'", RelativeLayout.class);
        target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.id_back, "method 'exit'");
        view2131296563 = view;
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled, so exit is not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewTaskFragment target = this.target;
        // A second unbind throws here; target is cleared before the fields so that this binding no
        // longer refers to the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        
        target.ln_save = null;
        target.mRecyclerView = null;
        target.tv_title = null;
        target.rl_more = null;
        target.mLoadingView = null;
        target.refresh = null;

        // Removing the listener matters because the anonymous listener captures target and would
        // otherwise keep the fragment reachable through the view.
        view2131296563.setOnClickListener(null);
        view2131296563 = null;
    }
}
