// Stand-in for AMap 3D map SDK (com.amap.api.maps, not served): the map controller without a renderer. It holds the
// camera (moveCamera/animateCamera apply at once and report to the camera listener), the markers, the my-location
// settings; "my location" is the device's last known location from LocationManager, reported when my-location is
// enabled and on resume; a drag on the MapView pans the camera; a screenshot draws the MapView into a bitmap.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView mapView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    // AMap's default camera: Tian'anmen, zoom 10
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    /**
     * The style is stored but never read, so its display type and locating interval change nothing
     * here, unlike the SDK, whose my-location layer follows them and keeps locating at that
     * interval.
     */
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private Location myLocation;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMapTouchListener mapTouchListener;
    private float lastX;
    private float lastY;
    private boolean dragged;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, mapView.getWidth(), mapView.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.applyTo(camera), true);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private void setCamera(CameraPosition position, boolean finished) {
        camera = position;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            if (finished) {
                cameraChangeListener.onCameraChangeFinish(camera);
            }
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            main.post(this::locate);
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        main.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mapView.getWidth()), Math.max(1, mapView.getHeight()),
                    Bitmap.Config.ARGB_8888);
            mapView.draw(new Canvas(bitmap));
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, 1);
        });
    }

    private void locate() {
        if (!myLocationEnabled) {
            return;
        }
        Location best = null;
        try {
            LocationManager lm = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return;
            }
            // Fixes come from Android's own providers in WGS-84 and are passed on unchanged,
            // unlike the SDK's own locating, which reports GCJ-02 coordinates, so on a map of
            // China the point can sit off from where the SDK would place it.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) { // no location permission: no location, as on a device
            return;
        }
        if (best != null) {
            myLocation = best;
            if (myLocationChangeListener != null) {
                myLocationChangeListener.onMyLocationChange(best);
            }
        }
    }

    void onResume() {
        if (myLocationEnabled) {
            main.post(this::locate);
        }
    }

    void onLoaded() {
        main.post(() -> {
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        });
    }

    void onTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
        // Only one-finger panning is imitated: pinch, double-tap and fling do not zoom or move the
        // camera as they do in the SDK, and a second pointer's moves are folded into the same
        // single-point delta.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                if (dx != 0 || dy != 0) {
                    dragged = true;
                    Point newCenter = new Point(Math.round(mapView.getWidth() / 2f - dx),
                            Math.round(mapView.getHeight() / 2f - dy));
                    setCamera(new CameraPosition(getProjection().fromScreenLocation(newCenter), camera.zoom), false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged && cameraChangeListener != null) {
                    cameraChangeListener.onCameraChangeFinish(camera);
                }
                dragged = false;
                break;
            default:
                break;
        }
    }

    void saveCamera(Bundle outState) {
        if (outState != null) {
            outState.putDouble("amap_camera_lat", camera.target.latitude);
            outState.putDouble("amap_camera_lng", camera.target.longitude);
            outState.putFloat("amap_camera_zoom", camera.zoom);
        }
    }

    void restoreCamera(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap_camera_lat")) {
            camera = new CameraPosition(new LatLng(savedInstanceState.getDouble("amap_camera_lat"),
                    savedInstanceState.getDouble("amap_camera_lng")), savedInstanceState.getFloat("amap_camera_zoom"));
        }
    }
}
