/*
 * Lets the user mark a set of map points and hands them back to the caller as one string. Two
 * modes share the points list. In mode 1, each map tap drops a marker, the markers are joined by a
 * dashed line, and tapping a marker removes it. In mode 2, taps add nothing and the points come
 * from the MarkSizeView laid over the map. A location client reports every second, but the
 * my-location marker and the first camera move use the coordinates passed in the intent. The
 * finish button packs the points as "lon:lat," pairs and ends with result code 110.
 */
package com.jalmenex.project.activities.clock.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.widget.MarkSizeView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.internal.CancelAdapt;

/**
 * CancelAdapt together with the AutoSizeConfig stop call in onCreate keeps AutoSize screen
 * adaptation off for this screen.
 */
public class CustomMapActivity extends AppCompatActivity implements View.OnClickListener, CancelAdapt {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private ImageView mImgXd,mImgHz,mImgCz,mImgWc,mImgCcWc;
    private MarkSizeView mark_size;
    private FrameLayout framelayout;
    private Context mContext;
    // 是否首次定位
    private boolean isFirstLoc = true;
    private LocationClient mLocClient;
    /**
     * Position shown as the user's location: read from intent extras in initView, falling back to
     * built-in defaults, and never updated from the location fixes.
     */
    private double locationLat,locationLon;
    /**
     * Only ever 0 here, so the location marker's direction stays fixed.
     */
    private int mCurrentDirection = 0;

    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Points picked so far, in tap order; created in manualForChoosing, read by the marker and
     * button handlers, and replaced by the MarkSizeView's list when mode 2 is left or finished.
     */
    private List<LatLng> points;
    /**
     * 1 is tap-to-add mode and 2 is MarkSizeView mode; the screen starts in mode 1.
     */
    private int flag = 1;
    /**
     * Whether map taps add points; true only while flag is 1.
     */
    private boolean isClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns AutoSize adaptation off for this activity before the layout is inflated.
        AutoSizeConfig.getInstance().stop(this);
        setContentView(R.layout.custom_map_layout);
        mContext = this;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Order matters: initView sets mBaiduMap, which every later call uses, and
        // manualForChoosing creates points before any listener can read it.
        initView();

        initLocation();

        manualForChoosing();

        setMarkerClick();
    }

    private void setMarkerClick() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng position = marker.getPosition();

                // Wiping the map and redrawing from points also drops every stacked polyline, so
                // afterwards one line runs through the remaining points.
                mBaiduMap.clear();

                //移除指定的marker
                for (int i = 0;i<points.size();i++){
                    // Matches on exact latitude and longitude equality against the tapped marker's
                    // position.
                    if(points.get(i).latitude == position.latitude && points.get(i).longitude == position.longitude){
                        points.remove(i);
                    }
                }

                for (int i = 0; i < points.size(); i++) {
                    LatLng llp = points.get(i);
                    BitmapDescriptor bdp = BitmapDescriptorFactory.fromResource(R.mipmap.icon_place);
                    OverlayOptions op = new MarkerOptions().position(llp).icon(bdp);
                    mBaiduMap.addOverlay(op);
                }

                // A line needs at least two points; with one point left, only its marker is
                // redrawn.
                if (points.size() > 1) {
                    OverlayOptions ooPolyline = new PolylineOptions().width(3).color(Color.parseColor("#3A5FCD")).points(points).dottedLine(true);
                    mBaiduMap.addOverlay(ooPolyline);
                }

                // Returning true marks the marker tap as handled.
                return true;
            }
        });
    }

    private void manualForChoosing() {
        points = new ArrayList<>();

        // One descriptor is built once and reused for every marker added by a tap.
        final BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_place);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng ll) {
                // In mode 2 a tap adds nothing, but the line check below still runs.
                if(isClick) {
                    //加点
                    double latitude = ll.latitude;
                    double longitude = ll.longitude;//第二个参数为经度
                    LatLng point = new LatLng(latitude, longitude);
                    OverlayOptions options = new MarkerOptions().
                            position(point)
                            .icon(bitmap);
                    mBaiduMap.addOverlay(options);
                    points.add(new LatLng(latitude,longitude));
                }

                // Each tap with two or more points adds a new dashed line over all points so far,
                // and older lines stay until the map is cleared; for example, the third tap draws
                // A-B-C on top of the earlier A-B.
                if (points.size() > 1) {
                    OverlayOptions ooPolyline = new PolylineOptions().width(3).color(Color.parseColor("#3A5FCD")).points(points).dottedLine(true);
                    mBaiduMap.addOverlay(ooPolyline);
                }
            }

            @Override
            public void onMapPoiClick(MapPoi poi) {
            }
        });
    }

    private void initView() {
        // These defaults apply when the caller sends no coordinates.
        locationLat = getIntent().getDoubleExtra("locationLat", 22.520724);
        locationLon = getIntent().getDoubleExtra("locationLon", 114.065469);
        mImgXd = (ImageView) findViewById(R.id.img_xd);
        mImgXd.setOnClickListener(this);
        mImgHz = (ImageView) findViewById(R.id.img_hz);
        mImgHz.setOnClickListener(this);
        mImgCz = (ImageView) findViewById(R.id.img_cz);
        mImgCz.setOnClickListener(this);
        mImgWc = (ImageView) findViewById(R.id.img_wc);
        mImgCcWc = (ImageView) findViewById(R.id.img_cc_wc);
        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        mImgWc.setOnClickListener(this);
        mImgCcWc.setOnClickListener(this);

        // 地图初始化
        mMapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        // 不显示缩放比例尺
        mMapView.showScaleControl(false);
        // 不显示缩放控件
        mMapView.showZoomControls(false);

        // Drops the MapView's child at index 1 from its view tree.
        mMapView.removeViewAt(1);
        // 不显示指南针
        mBaiduMap.getUiSettings().setCompassEnabled(false);

        mark_size = new MarkSizeView(mContext,mBaiduMap);
        // framelayout holds the map view, so mark_size goes over it at index 1 and is as big as
        // the map; the guard keeps index 1 valid, since addView beyond the child count throws.
        if(framelayout!=null && framelayout.getChildCount()>0){
            framelayout.addView(mark_size,1);
            // The overlay starts hidden and is shown only when mode 2 is picked.
            mark_size.setVisibility(View.GONE);
            mark_size.setData(mark_size);
        }
    }

    private void initLocation() {
        BitmapDescriptor marker_local = BitmapDescriptorFactory.fromResource(R.mipmap.icon_local);
        // Both accuracy-circle colours have alpha 0, so only the icon_local marker is drawn for
        // the location.
        MyLocationConfiguration config =new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, marker_local,Color.argb(0, 0, 0, 0),Color.argb(0, 0, 0, 0));
        mBaiduMap.setMyLocationConfiguration(config);

        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // Asks for a fix every 1000 ms, so the listener runs about once a second while the client
        // is started.
        option.setScanSpan(1000);
        option.setCoorType("bd09ll"); // 设置坐标类型

        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.img_xd){
            // Leaving mode 2 first takes the overlay's points into points, so that they are
            // cleared below.
            if (flag == 2) {
                points = mark_size.addView();
            }
            flag = 1;
            // The map is cleared only when there were points; switching with none leaves the
            // overlays as they are.
            if (points.size() > 0) {
                points.clear();
                mBaiduMap.clear();
            }
            mImgXd.setImageResource(R.mipmap.btn_qy_zy_on);
            mImgHz.setImageResource(R.mipmap.btn_qy_fx);
            mark_size.setVisibility(View.GONE);
            isClick = true;
        }else if(v.getId()==R.id.img_hz){
            if (flag == 2) {
                points = mark_size.addView();
            }
            flag = 2;
            //绘制边界标识
            if (points.size() > 0) {
                points.clear();
                mBaiduMap.clear();
            }
            mImgXd.setImageResource(R.mipmap.btn_qy_zy);
            mImgHz.setImageResource(R.mipmap.btn_qy_fx_on);
            isClick = false;
            mark_size.setVisibility(View.VISIBLE);
        }else if(v.getId()==R.id.img_cz){
            // Reset keeps the current mode, and in mode 2 the overlay stays visible.
            if (flag == 2) {
                points = mark_size.addView();
                mark_size.setVisibility(View.VISIBLE);
            }
            if (points.size() > 0) {
                points.clear();
                mBaiduMap.clear();
            }
        }else if(v.getId()==R.id.img_cc_wc){

        }else if(v.getId()==R.id.img_wc){
            // Finish: mode 2 takes its points from the overlay, while mode 1 keeps its points only
            // if there are at least 3, so 1 or 2 tapped points give an empty string.
            if (flag == 2) {
                points = mark_size.addView();
            }else{
                if(points.size()<3){
                    points.clear();
                }
            }

            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < points.size(); i++) {
                LatLng point = points.get(i);
                // Longitude comes first and every pair ends in a comma; e.g. points (lat 2, lon 1)
                // and (lat 4, lon 3) give "1.0:2.0,3.0:4.0,", and no points give "".
                buffer.append(point.longitude+":"+point.latitude + ",");
            }

            Intent intent = new Intent();
            intent.putExtra("listPoints",buffer.toString());

            // The caller must check for result code 110 to read listPoints.
            setResult(110,intent);
            finish();

        }
    }

    /**
     * Handles the client's fixes; from each fix only the accuracy radius is used, and the position
     * comes from the intent values.
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;

            // These locals shadow the fields with the intent values, so the fix's own latitude and
            // longitude are never used.
            double locationLat = CustomMapActivity.this.locationLat;
            double locationLon = CustomMapActivity.this.locationLon;

            float radius = location.getRadius();

            MyLocationData locData = new MyLocationData.Builder().accuracy(radius)
                    .direction(mCurrentDirection).latitude(locationLat).longitude(locationLon).build();

            mBaiduMap.setMyLocationData(locData);

            // Centering happens only once, at zoom 15; later fixes just refresh the marker data,
            // so panning by the user is not undone every second.
            if (isFirstLoc) {
                isFirstLoc = false;

                LatLng llcenter = new LatLng(locationLat, locationLon);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(llcenter).zoom(15.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    @Override
    protected void onResume() {
        // The MapView has to follow the activity's lifecycle to resume and pause its rendering.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Setting the view to null makes the listener drop any fix that arrives after destroy.
        mMapView = null;
        super.onDestroy();
    }
}
