// Stand-in for AMap 3D map SDK (com.amap.api.maps, not served): a marker icon (the drawable resource it comes from).
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
