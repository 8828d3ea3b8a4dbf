/*
 * Fills and clears the navigation view, tab layout and pager fields of CalculateBaseFragment. The
 * constructor looks up each view by id and casts it to the field's type. unbind() nulls those
 * fields and the target.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.calculate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;
import com.fenmero.xw.core.ui.navigationbar.CustomNavigationView;

public class CalculateBaseFragment_ViewBinding implements Unbinder {
    private CalculateBaseFragment target;

    @UiThread
    public CalculateBaseFragment_ViewBinding(CalculateBaseFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the source view or the view
        // has another type.
        target.navgationView = Utils.findRequiredViewAsType(source, R.id.id_navigationview, "field 'navgationView'", CustomNavigationView.class);
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.id_tablayout, "field 'mTablayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalculateBaseFragment target = this.target;
        // A second unbind() finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navgationView = null;
        target.mTablayout = null;
        target.mViewPager = null;
    }
}
