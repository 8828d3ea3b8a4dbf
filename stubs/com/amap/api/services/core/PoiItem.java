// Stand-in for AMap search SDK (com.amap.api.services, its place server can't be reached here): a place the search
// found; toString() is its title, as in the SDK.
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint point;
    private final String title;
    private final String snippet;

    /**
     * poiId is dropped here; the SDK's PoiItem keeps it for getPoiId().
     */
    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    /** Metres from the search's centre: the stand-in's one place is the centre itself. */
    public int getDistance() {
        return 0;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getSnippet() {
        return snippet;
    }

    @Override
    public String toString() {
        return title;
    }
}
