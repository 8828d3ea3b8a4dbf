// Stand-in for AMap 3D map SDK (com.amap.api.maps, not served): where the map camera looks (centre and zoom).
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
