/*
 * Connects GuideFragment's four view fields to the views in its inflated layout and clears them
 * again. The constructor looks up each id in the source view and casts it; unbind nulls the same
 * fields so the fragment stops holding the views.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.banner.BgABanner;

public class GuideFragment_ViewBinding implements Unbinder {
    private GuideFragment target;

    @UiThread
    public GuideFragment_ViewBinding(GuideFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the quoted
        // field name goes into that error.
        target.mBackgroundBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_background, "field 'mBackgroundBanner'", BgABanner.class);
        target.mForegroundBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_foreground, "field 'mForegroundBanner'", BgABanner.class);
        target.tv_agreenment = Utils.findRequiredViewAsType(source,R.id.id_tv_agreenment,"field 'tv_agreenment'",TextView.class);
        target.tv_privacy_policy = Utils.findRequiredViewAsType(source,R.id.id_tv_privacy_policy,"field 'tv_privacy_policy'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideFragment target = this.target;
        // target is cleared after the first call, so a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackgroundBanner = null;
        target.mForegroundBanner = null;
        target.tv_agreenment = null;
        target.tv_privacy_policy = null;
    }
}
