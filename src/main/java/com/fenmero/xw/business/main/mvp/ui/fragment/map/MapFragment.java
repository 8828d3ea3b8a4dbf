/*
 * Shows a given location on an embedded map together with its address and street text. It also
 * lets the user recenter on their own position or hand the location to an external navigation app.
 * create stores latitude, longitude, address and street in the arguments. onBindView forwards the
 * saved state to the MapView, then runs initMap, initClick and initInfo, and each of these reads
 * those arguments. initMap turns on the location dot, adds a pin and centers the camera on the
 * given point, and the location button recenters on the map's latest fix. The MapView needs the
 * host's lifecycle calls forwarded, which the save, pause, resume and destroy overrides do.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.map;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.window.selectwindow.SelectWindow;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.utils.map.JudgeMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图展示fragment
 */
public class MapFragment extends LarkFragment implements AMap.OnMyLocationChangeListener {

    //纬度
    public final static String LATITUDE = "latitude";
    //经度
    public final static String LONGITUDE = "longitude";
    //地址
    public final static String ADDRESS = "address";
    //街道信息
    public final static String STREET = "street";

    @BindView(R.id.id_map)
    MapView aMapView;

    @BindView(R.id.id_fabtn_location)
    FloatingActionButton fabtn_location;

    @BindView(R.id.id_tv_address_right)
    TextView tv_address_right;

    @BindView(R.id.id_tv_street_right)
    TextView tv_street_right;

    @BindView(R.id.id_img_jump_map)
    ImageView img_jump_map;

    @BindView(R.id.id_btn_back)
    LinearLayout btn_back;

    /**
     * The map controller taken from aMapView in initMap. moveCamera and the location button rely
     * on it, so they work only after onBindView.
     */
    private AMap aMap;

    private MyLocationStyle myLocationStyle;

    private UiSettings mUiSettings;

    /**
     * A public no-argument constructor lets the system recreate the fragment; callers should still
     * use create so the arguments exist.
     */
    public MapFragment() {

    }

    /**
     * The public key constants name the bundle entries, so code that reads them elsewhere uses the
     * same keys.
     */
    public static MapFragment create(double latitude, double longitude,
                                     String address, String street) {

        MapFragment fragment = new MapFragment();

        Bundle bundle = new Bundle();

        bundle.putDouble(LATITUDE, latitude);
        bundle.putDouble(LONGITUDE, longitude);
        bundle.putString(ADDRESS, address);
        bundle.putString(STREET, street);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public Object setLayout() {
        return R.layout.fgm_chat_map;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The MapView must receive onCreate before initMap calls getMap on it.
        aMapView.onCreate(savedInstanceState);
        initMap();
        initClick();
        initInfo();
    }

    private void initClick() {

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole hosting activity instead of popping this fragment.
                getProxyActivity().finish();
            }
        });

        fabtn_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns silently when location is off or no fix has arrived yet, for example
                // right after opening, before the first one-second update.
                if (aMap == null || !aMap.isMyLocationEnabled()) {
                    return;
                }

                Location myLocation = aMap.getMyLocation();
                //尚未获取到定位
                if (myLocation == null) {
                    return;
                }

                double nowLatitude = myLocation.getLatitude();
                double nowLongitude = myLocation.getLongitude();
                moveCamera(nowLatitude, nowLongitude);

            }
        });

        img_jump_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read from the arguments at click time; getDouble returns 0.0 when
                // a key is missing.
                double markLat = getArguments().getDouble(LATITUDE);
                double markLon = getArguments().getDouble(LONGITUDE);
                String address = getArguments().getString(ADDRESS);

                //第一步：打开选择框
                List<SelectWindow.ItemBean> data = new ArrayList<>();
                // The type value, not the list position, chooses the branch in CallBack: 0 opens
                // the baidumap scheme and 1 opens the amapuri scheme.
                data.add(new SelectWindow.ItemBean().setType(0).setContent("百度地图"));
                data.add(new SelectWindow.ItemBean().setType(1).setContent("高德地图"));

                //第二步: 弹出dialog
                SelectWindow.create().showWindow(getContext(), data, new SelectWindow.TransferListener() {
                    @Override
                    public void CallBack(SelectWindow.ItemBean bean) {

                        switch (bean.getType()) {
                            case 0: {
                                double baiDuLatitude = markLat;
                                double baiDuLongtude = markLon;

                                if (JudgeMapUtil.hasBadiDuMap(getContext())) {

                                    //有百度地图
                                    Intent intent = new Intent();
                                    // NEW_TASK lets the external app start in its own task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The destination name and coordinates go straight into the
                                    // URI, and coord_type=bd09ll tells the receiving app which
                                    // coordinate type they use.
                                    intent.setData(Uri.parse("baidumap://map/direction?" + "destination=name:" + address + "|latlng:" +
                                            baiDuLatitude + "," + baiDuLongtude + "&coord_type=bd09ll&mode=transit&sy=3&index=0&target=1&src=andr.baidu.openAPIdemo"));
                                    startActivity(intent);
                                } else {

                                    ToastUtils.showShort("请安装百度地图");

                                }

                                break;
                            }
                            case 1: {
                                double gaoDeLatitude = markLat;
                                double gaoDeLongtude = markLon;

                                if (JudgeMapUtil.hasGaoDeMap(getContext())) {

                                    //有高德地图
                                    Uri uri = Uri.parse("amapuri://route/plan/" +
                                            "?dlat=" + gaoDeLatitude + "&dlon=" + gaoDeLongtude +
                                            "&dname=" + address +
                                            "&dev=0" +
                                            "&t=0");
                                    // ACTION_VIEW with the amapuri route URI asks the installed
                                    // app to plan a route to dlat and dlon, labeled with dname.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showShort("请安装高德地图");
                                }
                                break;
                            }
                        }
                    }
                });
            }
        });

    }

    private void initMap() {

        // Reuses an existing controller, so a repeat call does not fetch the map again.
        if (aMap == null) {
            aMap = aMapView.getMap();
        }

        mUiSettings = aMap.getUiSettings();

        //定位数据刷新频率
        myLocationStyle = new MyLocationStyle();
        // The location dot is refreshed every 1000 ms.
        myLocationStyle.interval(1000);

        //定位模式
        myLocationStyle.myLocationType(5);
        // Transparent stroke and fill hide the accuracy circle around the location dot.
        myLocationStyle.strokeColor(getContext().getResources().getColor(R.color.transparent));
        myLocationStyle.radiusFillColor(getContext().getResources().getColor(R.color.transparent));
        aMap.setMyLocationStyle(myLocationStyle);

        //打开定位蓝点
        aMap.setMyLocationEnabled(true);

        //不显示系统自带放大缩小
        mUiSettings.setZoomControlsEnabled(false);

        aMap.setOnMyLocationChangeListener(this);

        //地图放大
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(18);
        aMap.animateCamera(cameraUpdate);

        double latitude = getArguments().getDouble(LATITUDE);
        double longitude = getArguments().getDouble(LONGITUDE);

        LatLng latLng = new LatLng(latitude, longitude);

        // An anchor of 0.5, 0.5 puts the center of the pin image on the point, not its bottom
        // edge.
        aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)).
                draggable(false).anchor(0.5f, 0.5f));

        //移动摄像头
        moveCamera(latitude, longitude);

    }

    private void initInfo() {
        String address = getArguments().getString(ADDRESS);
        String street = getArguments().getString(STREET);

        tv_address_right.setText(address);
        tv_street_right.setText(street);

    }

    /**
     * Changes only the camera center and keeps the current zoom, jumping there with no animation.
     */
    private void moveCamera(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
        //更新摄像头
        aMap.moveCamera(cameraUpdate);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarding to the MapView lets it restore its own state through the onCreate call in
        // onBindView.
        aMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        aMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        aMapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view's resources together with the fragment.
        aMapView.onDestroy();
    }

    @Override
    public void post(Runnable runnable) {

    }


    @Override
    public void onMyLocationChange(Location location) {

    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }
}
