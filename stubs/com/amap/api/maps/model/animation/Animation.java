// Stand-in for AMap 3D map SDK (com.amap.api.maps, not served): a marker animation (duration and interpolator).
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    private long duration = 250;
    private Interpolator interpolator;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** How far along the animation is when it ends (the interpolated value at 1), used by Marker. */
    public float endFraction() {
        return interpolator == null ? 1f : interpolator.getInterpolation(1f);
    }
}
