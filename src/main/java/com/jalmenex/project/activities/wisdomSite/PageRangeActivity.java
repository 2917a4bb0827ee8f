/*
 * Lets the user pick a location and an optional custom polygon area on a Baidu map, then saves
 * them through the presenter. onCreate reads the switch state and any saved area from the intent,
 * or geocodes the stored project address. After that, the first location fix, a geocode result, a
 * long press (reverse geocode), a search result or a drawn polygon each update the shared fields
 * name, addrStr, locationLat and locationLon. isFirstLoc stops a location fix from overriding a
 * position already set by a saved area or a geocode. Turning the switch off, or returning a
 * polygon from the area screen, sends those fields through areaSetting.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.activity.CustomMapActivity;
import com.jalmenex.project.activities.clock.activity.SearchInActivity;
import com.jalmenex.project.activities.clock.model.KqDdListBean;
import com.jalmenex.project.activities.wisdomSite.presenter.PageRangePresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.PageRangeContract;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.bean.LocationSetBean;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

public class PageRangeActivity extends BaseMvpActivity<PageRangePresenter> implements PageRangeContract.View, View.OnClickListener {

    @BindView(R.id.activity_page_range_et_search)
    TextView mEtSearch;
    @BindView(R.id.activity_page_range_tv_local_name)
    TextView mTvLocalName;
    @BindView(R.id.activity_page_range_tv_local_des)
    TextView mTvLocalDes;
    @BindView(R.id.activity_page_range_btn_select_area)
    Button mBtnSelectArea;
    @BindView(R.id.activity_page_range_iv_area_switch)
    ImageView mIvAreaSwitch;
    @BindView(R.id.activity_page_range_map)
    TextureMapView mMapView;
    /**
     * Unbinder from ButterKnife.bind in onCreate; onDestroy releases it.
     */
    private Unbinder butterKnife;
    private BaiduMap mBaiduMap;
    /**
     * mCurrentLat/mCurrentLon hold the last picked point (first fix, long press or search), and
     * addMarker draws at it.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private int mCurrentDirection = 0;
    private GeoCoder mCoder;
    /**
     * Used as the circle radius, the reverse-geocode radius and the accuracy sent to areaSetting;
     * a returned polygon resets it to 0.
     */
    private int mCurrentAccracy = 0;
    private boolean isFirstLoc = true; // 是否首次定位
    /**
     * Mirrors the slider; it is sent as "1" or "0" and gates the select-area button.
     */
    private boolean switchFlag;
    /**
     * Starts from preferences and is replaced by the first fix's city; it scopes both geocoding
     * and the search screen.
     */
    private String city;
    private MyLocationData locData;
    private LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * locationLat/locationLon are the position sent to areaSetting and passed to the custom-area
     * screen.
     */
    private double locationLat;
    private double locationLon;
    private DialogProgress mProgress;
    private KqDdListBean.KqDdListInfo.MapListBean mapItem;
    /**
     * Read from preferences and sent as the first areaSetting argument.
     */
    private int pid;
    /**
     * Last polygon returned by the area screen, as comma-separated "lon:lat" vertices.
     */
    private String listPoints;
    /**
     * name and addrStr are the place label and address saved with the area.
     */
    private String name;
    private String addrStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_range);
        // Binding must follow setContentView so the views exist before the listeners below are
        // attached.
        butterKnife = ButterKnife.bind(this);

        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setMiddleTitleText("区域设置");
        titleBarUtils.setLeftImageListener(this);
        mBtnSelectArea.setOnClickListener(this);
        mIvAreaSwitch.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);

        pid = SesSharedReferences.getPid(this);

        // initMap must run before the intent handling because mCoder is used for geocoding below;
        // initLocation starts fixes that arrive later, asynchronously.
        initMap();
        initLocation();

        Intent intent = getIntent();
        String areaSetting = intent.getStringExtra("areaSetting");
        LocationSetBean.SafetyHatSetMapBean mapBean = (LocationSetBean.SafetyHatSetMapBean) intent.getSerializableExtra("mapBean");

        // Only the exact string "1" turns the switch on; a missing extra or any other value leaves
        // it off.
        switchFlag = "1".equals(areaSetting);
        mIvAreaSwitch.setImageResource(switchFlag ? R.mipmap.btn_slider_on : R.mipmap.btn_slider);

        // While the switch is off, the select-area button ignores taps.
        mBtnSelectArea.setClickable(switchFlag);

        city = SesSharedReferences.getCity(this);

        if (mapBean != null) {
            String customArea = mapBean.getCustomArea();
            if (!TextUtils.isEmpty(customArea)) {
                // Vertices are "lon:lat", so "116.40:39.90,116.42:39.92" gives LatLng(39.90,
                // 116.40) and LatLng(39.92, 116.42).
                String[] vertices = customArea.split(",");
                List<LatLng> list = new ArrayList<>();

                double latSum = 0;
                double lonSum = 0;
                for (String vertex : vertices) {
                    String[] point = vertex.split(":");
                    list.add(new LatLng(Double.parseDouble(point[1]), Double.parseDouble(point[0])));
                    latSum += Double.parseDouble(point[1]);
                    lonSum += Double.parseDouble(point[0]);
                }
                // Centre is the plain average of the vertices; the two-vertex example gives lat
                // 39.91, lon 116.41.
                locationLat = latSum / vertices.length;
                locationLon = lonSum / vertices.length;
                // Clearing isFirstLoc keeps a later location fix from moving the map or the labels
                // off the saved area.
                isFirstLoc = false;
                chooseMyLocation(locationLat, locationLon);
                paintSelection(list);
            }
            String locateAddress = mapBean.getLocateAddress();
            String detailAddress = mapBean.getDetailAddress();
            // If either saved label is missing, it falls back to the project name and address and
            // geocodes the address asynchronously, while the labels are shown at once.
            if (TextUtils.isEmpty(locateAddress) || TextUtils.isEmpty(detailAddress)) {
                String address = SesSharedReferences.getProjAddress(this);
                name = SesSharedReferences.getprojName(this);
                addrStr = address;
                mCoder.geocode(new GeoCodeOption().city(city).address(address));
                mTvLocalName.setText(name);
                mTvLocalDes.setText(address);
            } else {
                mTvLocalName.setText(locateAddress);
                mTvLocalDes.setText(detailAddress);
                name = locateAddress;
                addrStr = detailAddress;
            }
        } else {
            // The local name only fills the label; the fields name and addrStr are filled later,
            // by the geocode result copying the labels or by the first fix.
            String address = SesSharedReferences.getProjAddress(this);
            String name = SesSharedReferences.getprojName(this);
            mCoder.geocode(new GeoCodeOption().city(city).address(address));
            mTvLocalName.setText(name);
            mTvLocalDes.setText(address);
        }

    }

    private void initMap() {
        mBaiduMap = mMapView.getMap();
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        // Removes the map view's child at index 1.
        mMapView.removeViewAt(1);
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        // A long press on the map starts a reverse geocode of the pressed point.
        mBaiduMap.setOnMapLongClickListener(listener);
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
    }

    private void initLocation() {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_personnel_local);
        int accuracyStrokeColor = Color.argb(0, 0, 0, 0);
        int accuracyFillColor = Color.argb(0, 0, 0, 0);
        // Fill and stroke are fully transparent, so the accuracy circle around the location icon
        // is not visible.
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmap, accuracyFillColor, accuracyStrokeColor);
        mBaiduMap.setMyLocationConfiguration(configuration);

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);

        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        // 打开GPS
        option.setOpenGps(true);
        // 设置发起定位请求的间隔时间为1000ms
        option.setScanSpan(1000);
        // 设置百度经纬度坐标系：gcj02(国测局),bd09ll(百度),bd09(百度墨卡托),wgs84(GPS)
        option.setCoorType("bd09ll");
        // 设置是否需要地址信息，默认为无地址信息
        option.setIsNeedAddress(true);
        // 设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);
        mLocClient.setLocOption(option);
        // Fixes arrive every 1000 ms, but MyLocationListener acts only on the first one it
        // handles.
        mLocClient.start();

    }

    @Override
    protected void onDestroy() {
        // Stops updates before the map is torn down; nulling mMapView makes any late fix return
        // early in the listener.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        // 释放检索对象
        if (mCoder != null) {
            mCoder.destroy();
        }
        if (butterKnife != null) {
            butterKnife.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // TextureMapView needs the activity's resume and pause forwarded to it.
        mMapView.onResume();
        super.onResume();

    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();

    }

    @Override
    public void initPresenter() {
        // mBasePresenter is used by onClick and onActivityResult; mProgress is dismissed in both
        // presenter callbacks.
        mBasePresenter = new PageRangePresenter();
        mProgress = new DialogProgress(this, R.style.DialogTheme);
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with no data, the same as the title bar's back button.
        setResult(RESULT_OK);
        finish();
    }


    /**
     * 系统版本高于5.0时内容区留出状态栏高度
     */
    private void smoothScreen() {
        // Runs only when SDK_INT is above 21; it pads the content by the system status_bar_height
        // dimension and lets the window lay out over the screen edges.
        if (Build.VERSION.SDK_INT > 21) {
            ViewGroup contentView = (ViewGroup) this.findViewById(android.R.id.content);
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = getResources().getDimensionPixelSize(resId);
            contentView.setPadding(0, height, 0, 0);

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //左面的返回
        if (id == R.id.title_left_layout) {
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.activity_page_range_et_search) {
            Intent intent = new Intent(this, SearchInActivity.class);
            intent.putExtra("city", city);
            // Request code 111; the result is handled by the 111 branch of onActivityResult.
            startActivityForResult(intent, 111);
        } else if (id == R.id.activity_page_range_btn_select_area) {
            // AutoSize is stopped for this activity before the custom-area screen opens; that
            // screen starts centred on the current location.
            AutoSizeConfig.getInstance().stop(this);
            Intent intent = new Intent(this, CustomMapActivity.class);
            intent.putExtra("locationLat", locationLat);
            intent.putExtra("locationLon", locationLon);
            startActivityForResult(intent, 110);
        } else if (id == R.id.activity_page_range_iv_area_switch) {
            switchFlag = !switchFlag;
            mIvAreaSwitch.setImageResource(switchFlag ? R.mipmap.btn_slider_on : R.mipmap.btn_slider);
            mBtnSelectArea.setClickable(switchFlag);
            // Only turning the switch off saves at once; turning it on just enables the button,
            // and the "1" is sent once a polygon comes back.
            if (!switchFlag) {
                mBasePresenter.areaSetting(pid, "0", name, addrStr,
                        String.valueOf(locationLon), String.valueOf(locationLat),
                        "custom", mCurrentAccracy, listPoints);
            }
        }
    }

    @Override
    public void areaSettingSuccess(String s) {
        // The progress dialog is dismissed on success and on failure alike.
        mProgress.dismiss();
    }

    @Override
    public void failure(String s) {
        mProgress.dismiss();
        CommonUtilsKt.showShortToast(this, s);
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }

            // Only the first fix fills the name, address, city and centre. Later fixes are
            // ignored, and a saved area or successful geocode marks the first fix as handled.
            if (isFirstLoc) {
                // The first fix fills the labels, the shared position and the city used for later
                // geocoding and search.
                isFirstLoc = false;
                name = location.getLocationDescribe();
                addrStr = location.getAddrStr();
                mTvLocalName.setText(name);
                mTvLocalDes.setText(addrStr);
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
                locationLat = mCurrentLat;
                locationLon = mCurrentLon;
                city = location.getCity();
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode, so the child screens must finish with 110
        // (polygon) or 111 (search pick).
        if (resultCode == 110) {
            if (data == null)
                return;
            String listPoints = data.getStringExtra("listPoints");
            if (!StringUtils.isEmpty(listPoints)) {
                this.listPoints = listPoints;
                mBaiduMap.clear();
                List<LatLng> list = new ArrayList<>();
                String[] vertices = listPoints.split(",");
                for (String vertex : vertices) {
                    String[] point = vertex.split(":");
                    list.add(new LatLng(Double.parseDouble(point[1]), Double.parseDouble(point[0])));

                }
                mBaiduMap.clear();
                // Hides the live location layer so only the polygon and the marker remain.
                mBaiduMap.setMyLocationEnabled(false);
                mCurrentAccracy = 0;
                paintSelection(list);
                // The map is centred on the first vertex, not on the vertex average that onCreate
                // uses.
                LatLng latlng = list.get(0);
                chooseMyLocation(latlng.latitude, latlng.longitude);
                // addMarker draws at mCurrentLat/mCurrentLon, the last picked point, not at the
                // polygon.
                addMarker();
                // Saves right away with the current switch state and the new polygon; the radius
                // sent is the 0 set above.
                mBasePresenter.areaSetting(pid, switchFlag ? "1" : "0", name, addrStr,
                        String.valueOf(locationLon), String.valueOf(locationLat),
                        "custom", mCurrentAccracy, listPoints);

            }
        } else if (resultCode == 111) {
            if (data == null)
                return;
            name = data.getStringExtra("name");
            String address = data.getStringExtra("str");
            addrStr = address;
            String latLng = data.getStringExtra("latLng");
            mTvLocalName.setText(name);
            mTvLocalDes.setText(address);
            if (!StringUtils.isEmpty(latLng)) {
                // Unlike polygon strings, the search result is "lat:lon", so latLon[0] is
                // latitude.
                String[] latLon = latLng.split(":");
                mBaiduMap.clear();
                mCurrentLat = Double.parseDouble(latLon[0]);
                mCurrentLon = Double.parseDouble(latLon[1]);
                locationLat = mCurrentLat;
                locationLon = mCurrentLon;
                // The map recentres and a new marker is drawn at the picked place; overlays from
                // before were cleared above.
                chooseMyLocation(locationLat, locationLon);
                addMarker();
            }
        }
    }

    OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A missing location or an error leaves the position unchanged, so isFirstLoc stays
            // set and a later fix can still fill it.
            if (result == null || result.getLocation() == null) {
                return;
            }
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }

            locationLat = result.getLocation().latitude;
            locationLon = result.getLocation().longitude;
            isFirstLoc = false;
            // Name and address are copied from the labels that onCreate set before it started the
            // geocode.
            name = mTvLocalName.getText().toString();
            addrStr = mTvLocalDes.getText().toString();
            chooseMyLocation(locationLat, locationLon);
        }

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // On failure, the picked point is reset to the last saved position so that a later
            // addMarker does not draw at the failed point.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                mCurrentLat = locationLat;
                mCurrentLon = locationLon;
                CommonUtilsKt.showShortToast(PageRangeActivity.this, "没有找到检索结果");
                return;
            }
            mBaiduMap.clear();
            List<ReverseGeoCodeResult.PoiRegionsInfo> poiRegionsInfoList = result.getPoiRegionsInfoList();
            String address = result.getAddress();
            // The label prefers the first POI region name, then the semantic description, then the
            // plain address.
            if (poiRegionsInfoList != null && poiRegionsInfoList.size() > 0) {
                mTvLocalName.setText(poiRegionsInfoList.get(0).regionName);
            } else {
                if (StringUtils.isEmpty(result.getSematicDescription())) {
                    mTvLocalName.setText(address);
                } else {
                    mTvLocalName.setText(result.getSematicDescription());
                }
            }
            mTvLocalDes.setText(address);
            name = mTvLocalName.getText().toString();
            addrStr = address;
            // The long-pressed point becomes the saved position, although it is not sent until the
            // switch or the polygon flow calls areaSetting.
            locationLat = mCurrentLat;
            locationLon = mCurrentLon;
            mBaiduMap.setMyLocationEnabled(false);
            addMarker();
        }
    };


    /**
     * 地图长按监听
     */
    BaiduMap.OnMapLongClickListener listener = new BaiduMap.OnMapLongClickListener() {
        public void onMapLongClick(LatLng point) {
            //地图长按监听事件
            mCurrentLat = point.latitude;
            mCurrentLon = point.longitude;
            // The search radius is mCurrentAccracy; the pressed point is kept so the result
            // handler can commit or revert it.
            mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point).radius(mCurrentAccracy));

        }
    };

    /**
     * Overlays accumulate until a caller clears the map; each call adds one marker and one circle.
     */
    private void addMarker() {
        LatLng localLatLng = new LatLng(mCurrentLat, mCurrentLon);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_personnel_local);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(localLatLng).icon(bitmap);
        mBaiduMap.addOverlay(markerOptions);
        cnvasRadius(localLatLng);
    }


    /**
     * 画出半径
     */
    private void cnvasRadius(LatLng mlatlng) {
        // The circle's radius is mCurrentAccracy, so it collapses to a point when that is 0.
        CircleOptions options = new CircleOptions();
        CircleOptions circleOptions = options.center(mlatlng)
                .radius(mCurrentAccracy)
                .fillColor(Color.parseColor("#66BFF1F2"))
                .stroke(new Stroke(3, Color.parseColor("#3A5FCD")));
        mBaiduMap.addOverlay(circleOptions);
    }


    /**
     * 选中定位到固定位置
     */
    private void chooseMyLocation(double llx, double llt) {
        // The first argument is latitude and the second is longitude; the map animates to that
        // point at zoom 15.
        LatLng latLng = new LatLng(llx, llt);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(15.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }


    /**
     * Draws the polygon with a dotted stroke and a translucent fill; the vertices must already be
     * in order.
     */
    private void paintSelection(List<LatLng> mListPoints) {
        PolygonOptions options = new PolygonOptions();
        PolygonOptions out = options.points(mListPoints).dottedStroke(true)
                .stroke(new Stroke(2, Color.parseColor("#fa5427"))).fillColor(Color.parseColor("#22fa5d32"));
        mBaiduMap.addOverlay(out);
    }
}
