/*
 * Lets the user pick a place on a map and send it: the map centres on the first device fix,
 * reverse-geocodes that point to get a city code, and then fills a bottom-sheet list with nearby
 * points of interest from a keyword search within 5000 m of the last centre. The fields lat, lon,
 * cityCode, poiKeyword and currentPage carry state between the location callback, the geocode
 * callback, the search box and the paging listener, and each fresh search resets currentPage to 0
 * before querying. A marker held at the screen centre bounces after each finished camera move, and
 * a map touch followed by a finished move re-runs the reverse geocode for the marker's position.
 * Sending takes a map screenshot, writes it as a PNG, and posts the selected list entry with the
 * file path on the event bus before popping the fragment.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.map;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.map.LocationMapEntity;
import com.fenmero.xw.business.main.utils.PermissionUtils;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.app.model.busentity.EventBusForChatLocation;
import com.fenmero.xw.core.fragments.LarkFragment;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 选择地理位置
 */
public class SendLocationMapFragment extends LarkFragment
        implements AMap.OnMyLocationChangeListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, AMap.OnMapTouchListener {
    /**
     * The view fields below are filled in by SendLocationMapFragment_ViewBinding from these layout
     * ids and set back to null by its unbind.
     */
    @BindView(R.id.id_map)
    public MapView aMapView;
    @BindView(R.id.id_tv_cancel)
    public TextView tv_cancel;
    @BindView(R.id.id_btn_send)
    public Button btn_send;
    @BindView(R.id.id_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.id_scroll)
    public LinearLayout ln_scroll;
    @BindView(R.id.id_mrv)
    public RecyclerView mRv;
    @BindView(R.id.id_ed_search)
    public EditText ed_search;
    @BindView(R.id.fab_scrolling)
    public FloatingActionButton fab_scrolling;
    @BindView(R.id.id_rl_location)
    public RelativeLayout rl_location;


    /**
     * Obtained from aMapView in initMap; every later map call and listener here relies on it being
     * set, so initMap must run before any of them.
     */
    private AMap aMap;
    /**
     * 为了方便获取屏幕中心点的经纬度，用一个marker 放在地图中心
     */
    private Marker screenMarker = null;
    /**
     * 地图 UI 设置
     */
    private UiSettings mUiSettings;
    private GeocodeSearch geocoderSearch;
    /**
     * Centre used for POI searches: set on each device location update and overwritten by the
     * query point of each successful reverse geocode, so after a drag they hold the marker's
     * position rather than the device's.
     */
    private double lat;
    private double lon;
    private MyLocationStyle myLocationStyle;
    private SendLocationAdapter mLocationAdapter;
    private List<LocationMapEntity> mLocationMapEntities;
    /**
     * City code from the latest successful reverse geocode; null until then, and passed as the
     * city of every POI query.
     */
    private String cityCode;
    /**
     * Page number for the next POI query; reset to 0 before each fresh search and incremented
     * after each accepted result, so searchPoi loads page 0 and loadMorePoi continues with 1, 2
     * and so on.
     */
    private int currentPage = 0;
    /**
     * Keyword of the last searchPoi call, reused by loadMorePoi so extra pages match the list on
     * screen; an empty value means a search with no keyword.
     */
    private String poiKeyword = "";
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * True until a location update has centred the camera; the locate button sets it again so the
     * next update recentres and searches once more.
     */
    private boolean isLocationFirst = true;
    /**
     * Set by any map touch and cleared when a camera move finishes or a list item is picked, so
     * only user-driven moves start a new reverse geocode, not the move caused by picking a result.
     */
    private boolean istouch = false;

    public static SendLocationMapFragment create() {
        return new SendLocationMapFragment();
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public Object setLayout() {
        return R.layout.fgm_location_map;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        aMapView.onCreate(savedInstanceState);
        initRv();
        initClick();
        initMap();
        initBottomSheetView();
    }

    @Override
    public void post(Runnable runnable) {

    }

    /**
     * Caps the sheet at three quarters of the screen height and starts it collapsed at a 200 dp
     * peek; the sizing is posted so it runs after ln_scroll is attached. For a 1920 px screen,
     * 1920 / 4 * 3 gives 1440 px; the integer division happens first.
     */
    private void initBottomSheetView() {
        bottomSheetBehavior = BottomSheetBehavior.from(ln_scroll);
       final  int maxHeight = ScreenUtils.getScreenHeight() / 4 * 3;
        ln_scroll.post(() -> {
            ln_scroll.measure(0, 0);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ln_scroll.getLayoutParams();
            params.height = maxHeight;
            ln_scroll.setLayoutParams(params);
            ln_scroll.requestLayout();

            bottomSheetBehavior.setPeekHeight(SizeUtils.dp2px(200f));
            bottomSheetBehavior.setHideable(false);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });


        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // On every settled state the sheet is trimmed back to maxHeight if it has grown
                // taller; while dragging its size is left alone.
                if (newState != BottomSheetBehavior.STATE_DRAGGING) {
                    ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
                    if (bottomSheet.getHeight() > maxHeight) {
                        params.height = maxHeight;
                        bottomSheet.setLayoutParams(params);
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Lifts the map as the sheet rises so the centre marker stays visible. Above the
                // collapsed state slideOffset runs from 0 to 1 and is scaled by the sheet height;
                // below it the offset is negative and scaled by the peek height, so y < 0 and the
                // map resets to 0. The map only follows while y is at most 200 dp, and past that
                // keeps its last translation. Example: a 1440 px sheet at offset 0.1 gives y = 144
                // px.
                float y;
                if(slideOffset > 0) {
                    y = bottomSheet.getHeight() * slideOffset;
                } else {
                    y = bottomSheetBehavior.getPeekHeight() * slideOffset;
                }
                if(y < 0) {
                    aMapView.setTranslationY(0);
                } else if (y <= SizeUtils.dp2px(200f)) {
                    aMapView.setTranslationY(-y);
                }

            }
        });


    }


    /**
     * Shows the device location with a one-second interval and a transparent accuracy circle,
     * hides zoom controls, zooms to level 18, and registers this fragment for location, camera,
     * load and touch events and for reverse-geocode results. The location listener is registered
     * before geocoderSearch exists, which is why onMyLocationChange checks it for null.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = aMapView.getMap();
        }
        mUiSettings = aMap.getUiSettings();
        myLocationStyle = new MyLocationStyle();
        /*定位器定位的时间间隔，每1秒定位一次*/
        myLocationStyle.interval(1000);
        myLocationStyle.myLocationType(5);
        myLocationStyle.strokeColor(getContext().getResources().getColor(R.color.transparent));
        myLocationStyle.radiusFillColor(getContext().getResources().getColor(R.color.transparent));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        mUiSettings.setZoomControlsEnabled(false);
        aMap.setOnMyLocationChangeListener(this);
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(18);
        aMap.animateCamera(cameraUpdate);
        geocoderSearch = new GeocodeSearch(getContext());
        geocoderSearch.setOnGeocodeSearchListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapTouchListener(this);
    }

    /**
     * 地图加载完成回调函数
     */
    @Override
    public void onMapLoaded() {
        addMarkerInScreenCenter();
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        istouch = true;
    }


    /**
     * 给屏幕中心添加一个跳动的 Marker
     */
    private void addMarkerInScreenCenter() {
        // Projects the camera target to screen pixels and pins the marker at those pixels, which
        // is what lets onCameraChangeFinish read the map point under the centre from
        // screenMarker.getPosition().
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    /**
     * 监测地图移动变化
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * The marker bounces after every finished move, but a new reverse geocode of the marker
     * position starts only when a map touch came before the move; camera moves made in code do not
     * trigger it here.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        startJumpAnimation();
        if (istouch) {
            istouch = false;
            currentPage = 0;
            geoSearch(this.screenMarker.getPosition().latitude, this.screenMarker.getPosition().longitude);
        }
    }

    /**
     * 屏幕中心的 marker 跳动一下
     */
    public void startJumpAnimation() {

        if (screenMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = screenMarker.getPosition();
            // The target is the point 125 dp above the marker on screen, converted back to map
            // coordinates so the animation can move the marker toward it.
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= dip2px(getContext(), 125);
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            // Makes the marker rise and drop back: input 0 gives 0, input 0.5 peaks at 0.5, and
            // input 1 returns to 0, so the marker reaches half the distance to the target.
            // Example: input 0.25 gives 0.5 - 2 * 0.0625 = 0.375; input 0.75 gives 0.5 - sqrt(0.25
            // * 0.75), about 0.067.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();

        } else {
            Log.e("amap", "screenMarker is null");
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 125 dp at density 1.5 gives
        // 187.5 + 0.5 = 188 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * This and the following lifecycle callbacks are passed on to aMapView so the map saves state,
     * pauses, resumes and is destroyed in step with the fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
        aMapView.onDestroy();
    }

    private void initClick() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().pop();
            }
        });
        fab_scrolling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-arms isLocationFirst so the next location update moves the camera back to the
                // device and reruns the reverse geocode and search; the zoom only restores level
                // 18.
                isLocationFirst = true;
                currentPage = 0;
                CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(18);
                aMap.animateCamera(cameraUpdate);
            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit runs a fresh search from page 0 around lat/lon in cityCode, so each
                // keystroke sends one query; an emptied box searches with an empty keyword.
                String s = editable.toString();
                currentPage = 0;
                searchPoi(lat, lon, s, cityCode);
            }
        });

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Done action searches, but true is returned for every action, so the
                // editor's default handling is consumed for all of them.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideSoftInput(textView);
                    String s = ed_search.getText().toString();
                    currentPage = 0;
                    searchPoi(lat, lon, s, cityCode);
                }

                return true;
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screenshot and send run inside the Runnable handed to
                // PermissionUtils.request together with the storage and location permissions
                // listed below.
                PermissionUtils.request(view.getContext(), new Runnable() {
                            @Override
                            public void run() {
                                aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                                    @Override
                                    public void onMapScreenShot(Bitmap bitmap) {

                                    }

                                    @Override
                                    public void onMapScreenShot(Bitmap bitmap, int status) {
                                        // The file is named by the time to the second under
                                        // Api.mapScreenFilePath, so two sends in the same second
                                        // use the same name; a null bitmap ends the send without
                                        // any message.
                                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                                        FileOutputStream fos;
                                        boolean b = false;
                                        if (null == bitmap) {
                                            return;
                                        }

                                            try {
                                                String fileName = Api.mapScreenFilePath + "/" + format.format(new Date()) + ".png";
                                                fos = new FileOutputStream(fileName);
                                                b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                                try {
                                                    fos.flush();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    fos.close();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                // Only a successful compress posts the selected
                                                // entry's address, coordinates and street with the
                                                // image path and closes the fragment; otherwise the
                                                // screen stays open.
                                                if (b) {
                                                    LocationMapEntity select = mLocationAdapter.getSelect();
                                                    EventBus.getDefault().post(new EventBusForChatLocation().setAddress(select.getAddress())
                                                            .setLatitude(select.getLatitude())
                                                            .setLongitude(select.getLongitude())
                                                            .setStreet(select.getStreet())
                                                            .setFilePath(fileName));
                                                    getSupportDelegate().pop();
                                                }

                                            } catch (FileNotFoundException e) {
                                                e.printStackTrace();
                                            }


                                    }
                                });

                            }

                        },
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION);

            }
        });
    }

    private void initRv() {
        // The adapter is built over mLocationMapEntities, the same list searchPoi clears and
        // refills before setNewData, while loadMorePoi appends through the adapter instead.
        mLocationMapEntities = new ArrayList<>();
        mLocationAdapter = new SendLocationAdapter(mLocationMapEntities);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRv.setAdapter(mLocationAdapter);
        mLocationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped entry and moves the camera to it; istouch is cleared so this
                // move does not start a reverse geocode that would replace the list.
                setSelect(position);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(mLocationAdapter.getData().get(position).getLatitude(), mLocationAdapter.getData().get(position).getLongitude()));
                aMap.animateCamera(cameraUpdate);
                istouch = false;
            }
        });
        mLocationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page using the keyword of the last fresh search, around the
                // current lat/lon and cityCode.
                loadMorePoi(lat, lon, poiKeyword, cityCode);
            }
        }, mRv);
    }

    /**
     * Leaves exactly one entry selected by clearing every flag before setting the one at position,
     * then redraws the whole list.
     */
    private void setSelect(int position) {
        for (LocationMapEntity mail : mLocationAdapter.getData()) {
            mail.setSelect(false);
        }
        mLocationAdapter.getData().get(position).setSelect(true);
        mLocationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMyLocationChange(Location location) {
        // lat/lon follow every fix, but the camera move and reverse geocode happen only on the
        // first fix after isLocationFirst was set; clearing the flag stops later fixes, arriving
        // each second, from pulling the map back.
        lat = location.getLatitude();
        lon = location.getLongitude();
        if (geocoderSearch != null) {
            if (isLocationFirst) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(lat, lon));
                aMap.moveCamera(cameraUpdate);
                currentPage = 0;
                isLocationFirst = false;
                geoSearch(location.getLatitude(), location.getLongitude());
            }
        }
    }

    private void geoSearch(double latitude, double longitude) {
        // Asks for the address near the point within 2000 m, in AMap coordinates; the answer
        // arrives in onRegeocodeSearched.
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 2000, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);// 异步逆地理编码请求
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Failed or empty results are ignored. On success the centre is taken from the query
        // point, not the device fix, the city code is recorded, and a keyword-less search from
        // page 0 replaces the list.
        if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        lat = regeocodeResult.getRegeocodeQuery().getPoint().getLatitude();
        lon = regeocodeResult.getRegeocodeQuery().getPoint().getLongitude();
        currentPage = 0;
        cityCode = regeocodeResult.getRegeocodeAddress().getCityCode();
        searchPoi(lat, lon, "", cityCode);
    }

    private void loadMorePoi(double lat, double lon, String pInput, String cityCode) {
        // Builds the same 40-per-page query as searchPoi for currentPage, bounded to 5000 m around
        // the point with distance sorting. Results are appended; an empty page tells the adapter
        // there is nothing more, while a failed request returns without ending the load.
        PoiSearch.Query query = new PoiSearch.Query(pInput, "", cityCode);
        query.setPageSize(40);
        query.setPageNum(currentPage);
        PoiSearch poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 5000, true));
        poiSearch.searchPOIAsyn();// 异步搜索
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (rCode != AMapException.CODE_AMAP_SUCCESS) {
                    return;
                }
                if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().isEmpty()) {
                    mLocationAdapter.loadMoreEnd();
                    return;
                }
                mLocationAdapter.loadMoreComplete();
                // Only a result whose query equals the one built here is added, and currentPage
                // advances only then.
                if (poiResult != null && poiResult.getQuery() != null
                        && poiResult.getQuery().equals(query)) {// 是否是同一条

                    currentPage++;
                    for (int i = 0; i < poiResult.getPois().size(); i++
                            ) {
                        PoiItem poiItem = poiResult.getPois().get(i);
                        LocationMapEntity mapEntity = new LocationMapEntity();
                        mapEntity.setAddress(poiItem.toString())
                                .setDistance(poiItem.getDistance() <= 100 ? "100m内" : poiItem.getDistance() + "m")
                                .setLatitude(poiItem.getLatLonPoint().getLatitude())
                                .setLongitude(poiItem.getLatLonPoint().getLongitude())
                                .setStreet(poiItem.getSnippet())
                                .setSelect(false);
                        mLocationAdapter.addData(mapEntity);
                    }
                    mLocationAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
    }

    private void searchPoi(double lat, double lon, String pInput, String cityCode) {
        // Starts a fresh listing: stores pInput as poiKeyword for later pages and, on a matching
        // result, clears the shared list, rebuilds it with the first result preselected, hands it
        // to the adapter and scrolls to the top. Callers reset currentPage to 0 first, so this
        // loads the first page.
        poiKeyword = pInput;
        PoiSearch.Query query = new PoiSearch.Query(pInput, "", cityCode);
        query.setPageSize(40);
        query.setPageNum(currentPage);
        PoiSearch poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 5000, true));
        poiSearch.searchPOIAsyn();// 异步搜索
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (rCode != AMapException.CODE_AMAP_SUCCESS) {
                    return;
                }
                // An empty result ends paging but leaves the previous list on screen.
                if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().isEmpty()) {
                    mLocationAdapter.loadMoreEnd();
                    return;
                }
                mLocationAdapter.loadMoreComplete();
                if (poiResult != null && poiResult.getQuery() != null
                        && poiResult.getQuery().equals(query)) {// 是否是同一条

                    currentPage++;
                    mLocationMapEntities.clear();
                    for (int i = 0; i < poiResult.getPois().size(); i++
                            ) {
                        PoiItem poiItem = poiResult.getPois().get(i);
                        // The first entry is selected by default so the send button has a
                        // selection without a tap.
                        if (i == 0) {
                            LocationMapEntity mapEntity = new LocationMapEntity();
                            mapEntity.setAddress(poiItem.toString())
                                    .setDistance(poiItem.getDistance() <= 100 ? "100m内" : poiItem.getDistance() + "m")
                                    .setLatitude(poiItem.getLatLonPoint().getLatitude())
                                    .setLongitude(poiItem.getLatLonPoint().getLongitude())
                                    .setStreet(poiItem.getSnippet())
                                    .setSelect(true);
                            mLocationMapEntities.add(mapEntity);
                        } else {
                            LocationMapEntity mapEntity = new LocationMapEntity();
                            mapEntity.setAddress(poiItem.toString())
                                    .setDistance(poiItem.getDistance() <= 100 ? "100m内" : poiItem.getDistance() + "m")
                                    .setLatitude(poiItem.getLatLonPoint().getLatitude())
                                    .setLongitude(poiItem.getLatLonPoint().getLongitude())
                                    .setStreet(poiItem.getSnippet())
                                    .setSelect(false);
                            mLocationMapEntities.add(mapEntity);
                        }

                    }
                    mLocationAdapter.setNewData(mLocationMapEntities);
                    mRv.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
    }


}
