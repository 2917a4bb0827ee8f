/*
 * Lets the user set one attendance location as either a standard circle (a marked point plus a
 * radius picked from a fixed list) or a custom polygon returned by CustomMapActivity, and choose
 * which groups it applies to. The point can come from an item passed in for editing, from intent
 * coordinates, from the first device location fix, from a long press that is reverse-geocoded, or
 * from SearchInActivity. The fields mCurrentLat/mCurrentLon, mCurrentAccracy, listPoints and flag
 * hold the pending choice, and every drawing method and the save step read them. Saving checks the
 * mode, snapshots the map and uploads the image. The handler's 500 branch then passes the returned
 * URL to saveLocation, and its 300 branch broadcasts a list refresh and finishes. The group list
 * arrives through the 504 branch, with a "全部" entry put in front at index 0.
 */
package com.jalmenex.project.activities.clock.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.model.KqDdListBean;
import com.jalmenex.project.activities.workplatform.labour.TouXiangResult;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.KqGroupBean;
import com.jalmenex.project.bean.KqGroupListInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.dao.UploadDao;
import com.jalmenex.project.interfaces.PopCallBack;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.KeyBoradHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.MyGridViewProject;
import com.jalmenex.project.view.PopowindowSexSelectors;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.internal.CancelAdapt;

/*考勤地点设置*/
public class AttendanceLocationSettingActivity extends BaseActivity implements View.OnClickListener, CancelAdapt {
    private Context mContext;
    private TextView mTvName, mTvAddress, mTvFw, mTvZdy, mTvSave,tV_bz_zt;
    private MyGridViewProject mMyGridViewProject;
    private MyAdapter myAdapter;
    private RelativeLayout mRlBz;
    private LocationClient mLocClient;
    /**
     * Registered with the location client in initLocation; it reacts to the first fix only.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private BaiduMap mBaiduMap;
    private TextureMapView mMapView;
    private MyLocationData locData;
    /**
     * Pending point drawn by addMarker and sent on save; stays 0.0 until a stored item, intent
     * coordinates, a fix, a search or a long press sets it.
     */
    private double mCurrentLat = 0.0, mCurrentLon = 0.0;
    /**
     * Radius in metres for the standard circle, also used as the reverse-geocode search radius; 0
     * means none chosen, which the save check rejects in standard mode.
     */
    private int mCurrentAccracy = 0;
    private int mCurrentDirection = 0;
    private boolean isFirstLoc = true; // 是否首次定位
    /**
     * Set by upDataView so that the first location fix does not overwrite the stored name, address
     * and point.
     */
    private boolean isItemLoaded = false;
    /**
     * latitude, longitude, signAddress and detailAddress come from the intent; city is taken from
     * the first device fix and handed to the search screen.
     */
    private String latitude, longitude, signAddress, city, detailAddress;  //位置数据
    private PopowindowSexSelectors bzfwSelector;
    /**
     * Each entry ends in one "米" character that getSelect strips, so "500米" gives a radius of 500.
     */
    String[] bzfw = {"300米", "400米", "500米", "600米", "700米", "800米", "900米", "1000米"};
    private View parent;
    private LabourDao labourDao;
    private String arcfaceSetId;
    private DialogProgress progress;//进度条
    /**
     * Once loaded, index 0 is the "全部" entry, and the adapter and the selection code read and
     * change this list in place.
     */
    List<KqGroupListInfo> results = new ArrayList<>();
    /**
     * Non-null when editing a stored location; it picks the success toast, supplies mapId on save
     * and keeps the first fix from moving the camera.
     */
    private KqDdListBean.KqDdListInfo.MapListBean mapItem;

    private UploadDao uploadDao;
    /**
     * url is the uploaded map image; listPoints is the custom polygon as "lon:lat," pairs, for
     * example "116.4:39.91,116.42:39.9,", and null in standard mode.
     */
    private String url, listPoints;
    /**
     * Last confirmed point; copied back into mCurrentLat/mCurrentLon when reverse geocoding fails,
     * and passed to CustomMapActivity as its start.
     */
    private double locationLat, locationLon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_setting_layout);
        mContext = this;

        // Order matters: initTitle reads the intent and creates progress and both DAOs, and
        // initView obtains mBaiduMap. Only after both can initLocation set up the location layer
        // and initDta start the group request.
        initTitle();
        initView();
        initLocation();
        initDta();
    }

    /**
     * DAO replies arrive with a JSON string in msg.obj, and msg.what decides which bean the string
     * is parsed into.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 300:
                    // Closed first because this reply ends the save chain whether it succeeded or
                    // not.
                    progress.dismiss();
                    CommonResultBean commonResultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    if (commonResultBean != null) {
                        if (commonResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            if (mapItem!=null){
                                CommonUtilsKt.showShortToast(mContext,"考勤地点更新成功！");
                            }else {
                                CommonUtilsKt.showShortToast(mContext,"添加考勤地点成功！");
                            }
                            Intent intent = new Intent();
                            intent.setAction("update_kq_location_list");
                            sendBroadcast(intent);
                            // Result code 110 tells the caller the save finished, and the
                            // broadcast reaches any receiver registered for that action.
                            setResult(110);
                            finish();
                        } else {
                            CommonUtilsKt.showShortToast(mContext, commonResultBean.getMessage());
                        }
                    }
                    break;
                case 500:
                    TouXiangResult bean = gson.fromJson((String) msg.obj, TouXiangResult.class);
                    if (bean != null) {
                        if (bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // One file was uploaded in getMapScreenShot, so its first URL is kept;
                            // the dialog stays open until the save reply.
                            url = bean.getResult().getFileUrls().get(0);
                            saveLocation(url);
                        } else {
                            // The chain stops here on failure, so the dialog is closed in this
                            // branch.
                            progress.dismiss();
                            CommonUtilsKt.showShortToast(mContext, bean.getMessage());
                        }
                    }
                    break;
                case 504:
                    progress.dismiss();
                    KqGroupBean kqGroupBean = gson.fromJson((String) msg.obj, KqGroupBean.class);
                    if (kqGroupBean != null) {
                        if (kqGroupBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            results = kqGroupBean.getResult().getGroupList();
                            if (results == null) {
                                results = new ArrayList<>();
                            }
                            if (results != null && results.size() > 0) {
                                // Every fetched group starts unselected, and the "全部" entry, which
                                // has no id, goes in at index 0. The grid and the selection loops
                                // rely on index 0 being select-all.
                                for (int i = 0; i < results.size(); i++) {
                                    results.get(i).setSelect(false);
                                }
                                KqGroupListInfo kqGroupListInfo = new KqGroupListInfo();
                                kqGroupListInfo.setName("全部");
                                kqGroupListInfo.setSelect(false);
                                results.add(0, kqGroupListInfo);
                                // upDataView runs only after the list is built, because it marks
                                // the stored groups; it is reached only when at least one group
                                // came back.
                                if (mapItem != null) {
                                    upDataView();
                                }
                                myAdapter.notifyDataSetChanged();
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, kqGroupBean.getMessage());
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Fills the form from mapItem when an existing location is edited.
     */
    private void upDataView() {
        isItemLoaded = true;
        mTvName.setText(mapItem.getSignAddress());
        mTvAddress.setText(mapItem.getDetailAddress());
        String areaType = mapItem.getAreaType();
        url = mapItem.getMapImg();
        String latitude = mapItem.getLatitude();
        String longitude = mapItem.getLongitude();
        // Stored coordinates become both the pending and the confirmed point; if either is empty,
        // the earlier values stay.
        if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
            mCurrentLat = Double.parseDouble(mapItem.getLatitude());
            mCurrentLon = Double.parseDouble(mapItem.getLongitude());
            locationLat = mCurrentLat;
            locationLon = mCurrentLon;
        }
        // "default" restores standard mode (flag 1) with the stored radius; "custom" restores
        // polygon mode (flag 2).
        if ("default".equals(areaType)) {
            flag = 1;
            mRlBz.setBackgroundResource(R.mipmap.btn_equipment_check_on);
            tV_bz_zt.setTextColor(Color.RED);
            mCurrentAccracy = mapItem.getRangeArea();
            mTvFw.setText(mapItem.getRangeArea() + "米内");
            chooseMyLocation(mCurrentLat, mCurrentLon);
            addMarker();
        } else if ("custom".equals(areaType)) {
            flag = 2;
            mTvZdy.setBackgroundResource(R.mipmap.btn_equipment_check_on);
            mTvZdy.setTextColor(Color.RED);
            // Rebuilds listPoints in the same lon:lat format that onActivityResult parses; for
            // example, vertex (39.91, 116.4) appends "116.4:39.91,". The camera goes to the first
            // vertex.
            List<KqDdListBean.KqDdListInfo.MapListBean.PointListBean> pointList = mapItem.getPointList();
            if (pointList != null) {
                Double lat = 0.0, lon = 0.0;
                List<LatLng> list = new ArrayList<>();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < pointList.size(); i++) {
                    double mLat = Double.parseDouble(pointList.get(i).getLatitude());
                    double mLon = Double.parseDouble(pointList.get(i).getLongitude());
                    LatLng latLng = new LatLng(mLat, mLon);
                    list.add(latLng);
                    if (i == 0) {
                        lat = mLat;
                        lon = mLon;
                    }
                    stringBuffer.append(mLon + ":" + mLat + ",");
                }
                listPoints = stringBuffer.toString();
                paintSelection(list);
                chooseMyLocation(lat, lon);
            }
        }
        // With stored groups, "全部" is set first and cleared again if any entry is still
        // unselected; ids are matched with String.equals against getId(). With no stored group
        // list, every entry, "全部" included, is selected.
        List<KqDdListBean.KqDdListInfo.MapListBean.GroupListBean> groupList = mapItem.getGroupList();
        if (results.size() > 0) {
            if (groupList != null) {
                results.get(0).setSelect(true);
                for (int i = 0; i < groupList.size(); i++) {
                    String id = String.valueOf(groupList.get(i).getId());
                    for (int j = 1; j < results.size(); j++) {
                        if (id.equals(results.get(j).getId())) {
                            results.get(j).setSelect(true);
                        }
                    }
                }
                for (int i = 0; i < results.size(); i++) {
                    if (!results.get(i).getSelect()) {
                        results.get(0).setSelect(false);
                    }
                }
            } else {
                for (int i = 0; i < results.size(); i++) {
                    results.get(i).setSelect(true);
                }
            }
        }
    }

    /**
     * Nothing loads without a network; progress is always set by initTitle before this point, so
     * the group request starts.
     */
    private void initDta() {
        if (!Utils.getInstance().isNetworkAvailable(mContext)) {
            CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
            return;
        }
        if (progress != null) {
            progress.show();
            labourDao.bjKqDevice(mContext, "0", handler, progress);
        }
    }

    /*地图截图并上传*/
    private void getMapScreenShot() {
        // Runs after the save checks pass. The PNG goes to the file from FileUtils.getSaveFile and
        // is uploaded, with its reply posted to handler. Each failure path closes the dialog and
        // asks the user to save again, since no later step would close it.
        mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                try {
                    FileUtils.getInstance();
                    File file = FileUtils.getSaveFile(mContext, "mapBitmap").getAbsoluteFile();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                            out.flush();
                            out.close();
                            ArrayList<String> pathList = new ArrayList<>();
                            pathList.add(file.toString());
                            if (pathList.size() > 0) {
                                uploadDao.uploadMuliteFile(mContext, SesSharedReferences.getUserId(mContext),
                                        "images", "mapBitm", pathList, handler);
                            }
                        } else {
                            progress.dismiss();
                            CommonUtilsKt.showShortToast(mContext, "截图失败,重新保存！");
                        }
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    progress.dismiss();
                    e.printStackTrace();
                    CommonUtilsKt.showShortToast(mContext, "截图失败,重新保存！");
                }
            }
        });
    }

    /**
     * Needs mBaiduMap from initView. The transparent fill and stroke hide the accuracy circle
     * around the icon. The client reports every 1000 ms in bd09ll coordinates with address and
     * description, but the listener uses the first fix only.
     */
    private void initLocation() {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_place);
        /*配置定位图层显示方式*/
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmap,
                Color.argb(0, 0, 0, 0), Color.argb(0, 0, 0, 0)));
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        // 注册监听函数
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setScanSpan(1000);//设置扫描时间
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);//设置地址
        option.setIsNeedLocationDescribe(true);//设置位置描述
        mLocClient.setLocOption(option);//配置参数
        mLocClient.start();//启动位置服务
    }

    /**
     * Besides reading the intent, this creates progress and the DAOs that initDta and the save
     * chain use later.
     */
    private void initTitle() {
        arcfaceSetId = getIntent().getStringExtra("arcfaceSetId");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        signAddress = getIntent().getStringExtra("signAddress");
        detailAddress = getIntent().getStringExtra("detailAddress");
        mapItem = (KqDdListBean.KqDdListInfo.MapListBean) getIntent().getSerializableExtra("mapItem");
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("考勤地点");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progress = new DialogProgress(this, R.style.DialogTheme);
        labourDao = LabourDao.getInstance();
        uploadDao = UploadDao.getInstance();
    }

    private void initView() {
        parent = findViewById(R.id.parent);
        mMapView = findViewById(R.id.bmapView);
        mTvName = findViewById(R.id.tv_name);
        mTvAddress = findViewById(R.id.tv_address);
        mTvFw = findViewById(R.id.tv_fw);
        tV_bz_zt = findViewById(R.id.tV_bz_zt);
        mRlBz = findViewById(R.id.rl_bz);
        mRlBz.setOnClickListener(this);
        mTvZdy = findViewById(R.id.tv_zdy);
        mTvZdy.setOnClickListener(this);
        mMyGridViewProject = findViewById(R.id.myGridView_project);
        TextView tv_czdd = findViewById(R.id.tv_czdd);
        mTvSave = findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(this);
        tv_czdd.setOnClickListener(this);
        // The adapter draws results directly, so any change to the list needs
        // notifyDataSetChanged.
        myAdapter = new MyAdapter();
        mMyGridViewProject.setAdapter(myAdapter);

        mBaiduMap = mMapView.getMap();
        // 隐藏比例尺
        mMapView.showScaleControl(false);
        // 隐藏缩放按钮
        mMapView.showZoomControls(false);
        // 移除地图上的第二个子视图
        mMapView.removeViewAt(1);
        UiSettings settings = mBaiduMap.getUiSettings();
        settings.setCompassEnabled(false);//设置指南针是否显示
        // 长按地图选点
        mBaiduMap.setOnMapLongClickListener(listener);
        /*初始化地理编码实例*/
        mCoder = GeoCoder.newInstance();
        /*设置地址编码监听*/
        mCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
        // Keeps "全部" selected only while every other group is selected.
        mMyGridViewProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KqGroupListInfo item = results.get(position);
                // Tapping "全部" turns every entry on or off together, depending on its own current
                // state.
                if ("全部".equals(item.getName())) {
                    if (!results.get(0).getSelect()) {
                        for (int i = 0; i < results.size(); i++) {
                            results.get(i).setSelect(true);
                        }
                    } else {
                        for (int i = 0; i < results.size(); i++) {
                            results.get(i).setSelect(false);
                        }
                    }
                } else {
                    // Deselecting any group clears "全部" as well.
                    if (item.getSelect()) {
                        results.get(0).setSelect(false);
                        item.setSelect(false);
                    } else {
                        // "全部" is set tentatively, then cleared if any group is still off.
                        // Example: with [全部, A, B] and A off, tapping B gives flags [false, true],
                        // so "全部" is cleared; with A on, the flags are [true, true] and it stays.
                        results.get(0).setSelect(true);
                        item.setSelect(true);
                        boolean[] flags = new boolean[results.size() - 1];
                        for (int i = 0; i < results.size(); i++) {
                            if (i > 0) {
                                if (results.get(i).getSelect()) {
                                    flags[i - 1] = results.get(i).getSelect();
                                }
                            }
                        }
                        for (int i = 0; i < flags.length; i++) {
                            if (!flags[i]) {
                                results.get(0).setSelect(false);
                            }
                        }
                    }
                }
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    /*地址编码监听*/
    OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        /*正向地理编码结果*/
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        /*反向地理编码结果*/
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // The long press already overwrote mCurrentLat/mCurrentLon, so on failure they are
            // rolled back to the last confirmed point.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                mCurrentLat = locationLat;
                mCurrentLon = locationLon;
                CommonUtilsKt.showShortToast(mContext, "没有找到检索结果");
                return;
            }
            // On success any polygon is cleared and the form switches to standard mode around the
            // new point.
            mBaiduMap.clear();
            List<ReverseGeoCodeResult.PoiRegionsInfo> poiRegionsInfoList = result.getPoiRegionsInfoList();
            String address = result.getAddress();
            if (poiRegionsInfoList != null && poiRegionsInfoList.size() > 0) {
                // The name prefers the first POI region, then the semantic description, then the
                // plain address.
                mTvName.setText(poiRegionsInfoList.get(0).regionName);
            } else {
                if (StringUtils.isEmpty(result.getSematicDescription())) {
                    mTvName.setText(address);
                } else {
                    mTvName.setText(result.getSematicDescription());
                }
            }
            mTvAddress.setText(address);
            // Commits the pressed point as the confirmed one.
            locationLat = mCurrentLat;
            locationLon = mCurrentLon;
            flag = 1;
            mRlBz.setBackgroundResource(R.mipmap.btn_equipment_check_on);
            tV_bz_zt.setTextColor(Color.RED);
            mTvZdy.setBackgroundResource(R.mipmap.btn_equipment_check);
            mTvZdy.setTextColor(Color.parseColor("#111111"));
            mBaiduMap.setMyLocationEnabled(false); //隐藏定位图标
            // The circle uses the current radius, which is still 0 if none was chosen.
            addMarker();
        }
    };
    BaiduMap.OnMapLongClickListener listener = new BaiduMap.OnMapLongClickListener() {

        @Override
        public void onMapLongClick(LatLng latLng) {
            // Sets the pending point before geocoding; the result listener then either commits it
            // or rolls it back.
            mCurrentLat = latLng.latitude;
            mCurrentLon = latLng.longitude;
            mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).radius(mCurrentAccracy));
        }
    };
    private GeoCoder mCoder;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_bz:
                new KeyBoradHelper(this).hideKeyBoard(mRlBz);
                bzfwTypeSelector();
                break;
            case R.id.tv_zdy:
                /*停止适配*/
                AutoSizeConfig.getInstance().stop(this);
                Intent locationIntent = new Intent(mContext, CustomMapActivity.class);
                // The custom-area screen starts from the last confirmed point, not from a pending
                // long press.
                locationIntent.putExtra("locationLat", locationLat);
                locationIntent.putExtra("locationLon", locationLon);
                startActivityForResult(locationIntent, 110);
                break;
            case R.id.tv_save:
                // Custom mode needs a polygon, standard mode needs a positive radius, and flag -1
                // (nothing chosen) is refused.
                if (flag == 2) {
                    if (listPoints == null) {
                        CommonUtilsKt.showShortToast(mContext, "请选择自定义区域");
                        return;
                    }
                } else if (flag == 1) {
                    if (mCurrentAccracy <= 0) {
                        CommonUtilsKt.showShortToast(mContext, "请选择标准区域");
                        return;
                    }
                } else {
                    CommonUtilsKt.showShortToast(mContext, "请选择标准区域或自定义区域");
                    return;
                }
                // This dialog stays up through the snapshot, upload and save, until an error
                // branch or the 300 reply closes it.
                progress.show();
                getMapScreenShot();
                break;
            case R.id.tv_czdd:
                Intent czddIntent = new Intent(mContext, SearchInActivity.class);
                czddIntent.putExtra("city", city);
                startActivityForResult(czddIntent, 111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 110) {
            // Scaling is restarted for request 110 whatever the result, because it was stopped
            // before that screen was launched.
            AutoSizeConfig.getInstance().restart();
        }
        // The branch is chosen by resultCode, not requestCode.
        if (resultCode == 110) {
            if (data != null) {
                String points = data.getStringExtra("listPoints");//经纬度点的集合
                if (!StringUtils.isEmpty(points)) {
                    listPoints = points;
                    mBaiduMap.clear();
                    List<LatLng> list = new ArrayList<>();
                    // Example: "116.4:39.91,116.42:39.9," splits into two vertices, because
                    // String.split drops the trailing empty entry; point[0] is the longitude and
                    // point[1] the latitude.
                    String[] vertices = points.split(",");
                    for (int i = 0; i < vertices.length; i++) {
                        String[] point = vertices[i].split(":");
                        list.add(new LatLng(Double.parseDouble(point[1]), Double.parseDouble(point[0])));
                    }
                    flag = 2;
                    mBaiduMap.clear();
                    mBaiduMap.setMyLocationEnabled(false);
                    // The radius is reset and its label hidden so that the save sends only polygon
                    // data in custom mode.
                    mCurrentAccracy = 0;
                    mTvFw.setVisibility(View.GONE);
                    mRlBz.setBackgroundResource(R.mipmap.btn_equipment_check);
                    tV_bz_zt.setTextColor(Color.parseColor("#111111"));
                    mTvZdy.setBackgroundResource(R.mipmap.btn_equipment_check_on);
                    mTvZdy.setTextColor(Color.RED);
                    paintSelection(list);
                    LatLng firstLatLng = list.get(0);
                    chooseMyLocation(firstLatLng.latitude, firstLatLng.longitude);
                    // Marks the unchanged pending point; its circle has radius 0 here.
                    addMarker();
                }
            }
        } else if (resultCode == 111) {
            if (data != null) {
                String name = data.getStringExtra("name");
                String address = data.getStringExtra("str");
                String latLng = data.getStringExtra("latLng");
                mTvName.setText(name);
                mTvAddress.setText(address);
                if (!StringUtils.isEmpty(latLng)) {
                    // The search result is "lat:lon", the reverse of the polygon strings.
                    String[] latLon = latLng.split(":");
                    mBaiduMap.clear();
                    mCurrentLat = Double.parseDouble(latLon[0]);
                    mCurrentLon = Double.parseDouble(latLon[1]);
                    locationLat = mCurrentLat;
                    locationLon = mCurrentLon;
                    chooseMyLocation(locationLat, locationLon);
                    addMarker();
                }
            }
        }
    }

    /**
     * Only moves the camera to zoom 15; nothing is drawn.
     */
    private void chooseMyLocation(double lat, double lon) {
        LatLng point = new LatLng(lat, lon);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point).zoom(15.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Uses the same stroke and fill as the radius circle, so both modes look alike.
     */
    private void paintSelection(List<LatLng> latLngList) {
        OverlayOptions polygonOption = new PolygonOptions()
                .points(latLngList)
                .stroke(new Stroke(3, Color.parseColor("#3A5FCD")))
                .fillColor(Color.parseColor("#66BFF1F2"));
        // 在地图上添加多边形
        mBaiduMap.addOverlay(polygonOption);
    }

    /**
     * If "全部" is selected, ints stays null. Otherwise the selected ids are joined and parsed, for
     * example ids 3 and 7 give "3,7," and then [3, 7]; with none selected the save stops.
     */
    private void saveLocation(String mapImg) {
        String address = mTvName.getText().toString().trim();
        String detailAddress = mTvAddress.getText().toString().trim();
        if (results.size() > 0) {
            StringBuffer sBuffer = new StringBuffer();
            int[] ints = null;
            if (!results.get(0).getSelect()) {
                for (int i = 0; i < results.size(); i++) {
                    if (results.get(i).getSelect()) {
                        sBuffer.append(results.get(i).getId() + ",");
                    }
                }
                if (StringUtils.isEmpty(sBuffer.toString())) {
                    progress.dismiss();
                    CommonUtilsKt.showShortToast(mContext, "请选择班组");
                    return;
                }
                String[] stringArr = sBuffer.toString().split(",");
                ints = new int[stringArr.length];
                for (int i = 0; i < stringArr.length; i++) {
                    ints[i] = Integer.parseInt(stringArr[i]);
                }
            }
            // A null mapId is sent for a new location; when editing, it is the stored id as text.
            String mapId = null;
            if (mapItem != null) {
                mapId = mapItem.getId() + "";
            }
            // flag goes as the area type together with both the radius and listPoints, so the mode
            // switches reset the data of the other mode.
            labourDao.saveOrUpdate(mContext, mapImg, mapId, address, detailAddress, arcfaceSetId, mCurrentLat
                    , mCurrentLon, flag, mCurrentAccracy, listPoints, ints, handler, progress);
        } else {
            progress.dismiss();
            CommonUtilsKt.showShortToast(mContext, "请选择班组");
        }
    }

    /**
     * -1 means nothing chosen, 1 the standard circle, 2 the custom polygon.
     */
    private int flag = -1;

    private void bzfwTypeSelector() {
        // The selector is built once, so its starting position comes from the label at the first
        // open. For example, "(500米内)" becomes "500米" for Utils.scrollToPosition.
        if (bzfwSelector == null) {
            int position = 0;
            String text = mTvFw.getText().toString().replace("(", "");
            if (!StringUtils.isEmpty(text)) {
                position = Utils.scrollToPosition(text.replace("内)", ""), bzfw);
            }
            bzfwSelector = new PopowindowSexSelectors(this, bzfw, position, new PopCallBack() {
                @Override
                public void getSelect(String s) {
                    mTvFw.setVisibility(View.VISIBLE);
                    mTvFw.setText("(" + s + "内)");
                    // "500米" loses its last character, which gives 500.
                    mCurrentAccracy = Integer.parseInt(s.substring(0, s.length() - 1));
                    flag = 1;
                    // Dropping the polygon makes the save check and saveOrUpdate use the circle.
                    listPoints = null;
                    mTvZdy.setBackgroundResource(R.mipmap.btn_equipment_check);
                    mTvZdy.setTextColor(Color.parseColor("#111111"));
                    mRlBz.setBackgroundResource(R.mipmap.btn_equipment_check_on);
                    tV_bz_zt.setTextColor(Color.RED);
                    mBaiduMap.clear(); //清空原有的多边形
                    mBaiduMap.setMyLocationEnabled(false); //隐藏定位图标
                    addMarker();
                }
            });
        }
        bzfwSelector.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /*
     * 定位SDK监听函数
     */
    public class MyLocationListenner extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // mMapView is set to null in onDestroy, so a late fix after that is ignored.
            if (location == null || mMapView == null) {
                return;
            }
            // Only the first fix is used. The stored item wins, then the intent coordinates, then
            // the device position.
            if (isFirstLoc) {
                isFirstLoc = false;
                String Describe;
                String Address;
                if (isItemLoaded) {
                    // The edit form already holds the stored location.
                } else if (latitude != null && longitude != null) {
                    Describe = signAddress;
                    Address = detailAddress;
                    mTvName.setText(Describe);
                    mTvAddress.setText(Address);
                    mCurrentLat = Double.parseDouble(latitude);
                    mCurrentLon = Double.parseDouble(longitude);
                } else {
                    Describe = location.getLocationDescribe();
                    Address = location.getAddrStr();
                    mTvName.setText(Describe);
                    mTvAddress.setText(Address);
                    mCurrentLat = location.getLatitude();
                    mCurrentLon = location.getLongitude();
                }
                locationLat = mCurrentLat;
                locationLon = mCurrentLon;
                // city always comes from the device fix, even when the point came from the item or
                // the intent.
                city = location.getCity();
                // 构造定位数据
                locData = new MyLocationData.Builder()
                        .accuracy(mCurrentAccracy)
                        .direction(mCurrentDirection).latitude(mCurrentLat)
                        .longitude(mCurrentLon).build();
                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);
                // When editing, upDataView centres the camera itself, so the fix leaves it alone.
                if (mapItem == null) {
                    // 移动地图到当前位置
                    LatLng ll = new LatLng(mCurrentLat,
                            mCurrentLon);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(15.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }
        }

    }

    @Override
    protected void onResume() {
        // The map view must receive the activity lifecycle calls to pause and resume rendering.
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
        mMapView = null;
        mCoder.destroy();
        super.onDestroy();
    }

    /*绘制标点*/
    private void addMarker() {
        // Draws at the pending point; callers clear old overlays first when they replace the
        // point.
        LatLng point = new LatLng(mCurrentLat, mCurrentLon);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_local);
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        mBaiduMap.addOverlay(option);
        cnvasRadius(point);
    }

    /*绘制范围圆*/
    private void cnvasRadius(LatLng center) {
        // The radius is mCurrentAccracy in metres, for example 500 for "500米".
        OverlayOptions ooCircle = new CircleOptions().center(center).radius(mCurrentAccracy).fillColor(Color.parseColor("#66BFF1F2"))
                .stroke(new Stroke(3, Color.parseColor("#3A5FCD")));
        mBaiduMap.addOverlay(ooCircle);
    }

    /**
     * One grid cell per entry of results, "全部" first.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call, and its colour and background follow
            // getSelect().
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_list_item, null);
            TextView tv_group = convertView.findViewById(R.id.tv_group);
            if (results.get(position).getSelect()) {
                tv_group.setTextColor(Color.RED);
                tv_group.setBackgroundResource(R.mipmap.qianz_btn_data_on);
            } else {
                tv_group.setTextColor(getResources().getColor(R.color.btn_gray));
                tv_group.setBackgroundResource(R.mipmap.qianz_btn_data);
            }
            tv_group.setText(results.get(position).getName());
            return convertView;
        }
    }
}
