// Stand-in for AMap 3D map SDK (com.amap.api.maps, not served): the map view. There is no map renderer here, so it
// is an empty FrameLayout that owns the AMap state: it saves/restores the camera, tells the map when it is first
// laid out (map loaded) and resumed (my-location update), and turns drags into camera moves.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;
    private boolean laidOut;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap().restoreCamera(savedInstanceState);
    }

    public void onResume() {
        getMap().onResume();
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
        getMap().saveCamera(outState);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
            getMap().onLoaded();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getMap().onTouch(event);
        return true;
    }
}
