/*
 * Wires the fragment's view fields to views found by id under the given root and clears them
 * again. The constructor looks up each of the nine ids and casts it to its field's type, failing
 * for any that is missing or of another type; unbind drops the target and nulls the same nine
 * fields, and a second unbind throws IllegalStateException.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.fenmero.xw.business.R;

/**
 * Performs direct Butter Knife field injection for {@link SendLocationMapFragment}
 *
 */
public class SendLocationMapFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields were set; null after unbind, which is how a repeated unbind is
     * detected.
     */
    private SendLocationMapFragment target;

    @UiThread
    public SendLocationMapFragment_ViewBinding(SendLocationMapFragment target, View source) {
        this.target = target;

        target.aMapView = Utils.findRequiredViewAsType(source, R.id.id_map, "field 'aMapView'", MapView.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.id_tv_cancel, "field 'tv_cancel'", TextView.class);
        target.btn_send = Utils.findRequiredViewAsType(source, R.id.id_btn_send, "field 'btn_send'", Button.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'toolbar'", Toolbar.class);
        target.ln_scroll = Utils.findRequiredViewAsType(source, R.id.id_scroll, "field 'ln_scroll'", LinearLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.id_mrv, "field 'mRv'", RecyclerView.class);
        target.ed_search = Utils.findRequiredViewAsType(source, R.id.id_ed_search, "field 'ed_search'", EditText.class);
        target.fab_scrolling = Utils.findRequiredViewAsType(source, R.id.fab_scrolling, "field 'fab_scrolling'", FloatingActionButton.class);
        target.rl_location = Utils.findRequiredViewAsType(source, R.id.id_rl_location, "field 'rl_location'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendLocationMapFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aMapView = null;
        target.tv_cancel = null;
        target.btn_send = null;
        target.toolbar = null;
        target.ln_scroll = null;
        target.mRv = null;
        target.ed_search = null;
        target.fab_scrolling = null;
        target.rl_location = null;
    }
}
