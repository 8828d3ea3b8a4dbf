// Stand-in for AMap 3D map SDK (com.amap.api.maps, not served): a marker on the map. A marker fixed to a screen
// pixel (setPositionByPixels) reports the point under that pixel for the current camera, as the real one does.
// Nothing is drawn: an animation only applies its end state (a jump that ends where it started changes nothing).
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private LatLng position;
    private Point screenPosition;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        if (screenPosition != null) {
            return map.getProjection().fromScreenLocation(screenPosition);
        }
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.screenPosition = null;
    }

    public void setPositionByPixels(int x, int y) {
        screenPosition = new Point(x, y);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        if (!(animation instanceof TranslateAnimation)) {
            return false;
        }
        float f = animation.endFraction();
        if (f != 0f) {
            LatLng from = getPosition();
            if (from == null) {
                return true;
            }
            LatLng to = ((TranslateAnimation) animation).getTarget();
            setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                    from.longitude + (to.longitude - from.longitude) * f));
        }
        return true;
    }
}
