package com.fenmero.xw.business.main.mvp.ui.banner;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * 引导页轮播 (布局 fgm_guide 使用): BGABanner 的应用内封装,
 * setData / setEnterSkipViewIdAndDelegate / GuideDelegate 均来自 BGABanner
 */
public class BgABanner extends BGABanner {

    public BgABanner(Context context) {
        super(context);
    }

    public BgABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
