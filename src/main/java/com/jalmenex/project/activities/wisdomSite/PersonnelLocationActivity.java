/*
 * Shows one worker's device location on a map, along with that worker's details, the nearby online
 * workers, the fenced work area and an optional historical track. It also sends alert or voice
 * messages to the device. onCreate asks the presenter for location details, and getDetailsSuccess
 * redraws the map and fills the info panel from the reply. The worker id and IMEI it stores are
 * then used by track queries (getTrace), by the warning entries and by the voice upload. The track
 * switch and the two time fields decide whether a track is requested, and the track overlays
 * replace the worker markers until the switch is turned off.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineDottedLineType;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.R2;
import com.jalmenex.project.activities.clock.model.VoiceFileBean;
import com.jalmenex.project.activities.safetyInspection.data.PostVoiceFileResponse;
import com.jalmenex.project.activities.wisdomSite.bean.LocationDetailBean;
import com.jalmenex.project.activities.wisdomSite.bean.TraceBean;
import com.jalmenex.project.activities.wisdomSite.presenter.PersonnelLocationPresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.PersonnelLocationContract;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.voicerecorder.widget.VoiceRecorderView;
import com.yanzhenjie.permission.AndPermission;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 人员定位详情
 */
public class PersonnelLocationActivity extends BaseMvpActivity<PersonnelLocationPresenter> implements PersonnelLocationContract.View, View.OnClickListener, View.OnTouchListener {

    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult;
     * results with any other code are ignored.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 101;
    /**
     * 0x67 is 103, so it never clashes with the search request code of 100. The confirm button and
     * the title-bar menu both start their screens with this code, and either result triggers a
     * fresh details query.
     */
    private static final int REQUEST_CODE_REFRESH = 0x67;
    @BindView(R2.id.dialog_personnel_location_btn_cancel)
    Button mBtnCancel;
    @BindView(R2.id.dialog_personnel_location_btn_confirm)
    Button mBtnConfirm;
    @BindView(R2.id.activity_personnel_location_dialog_layout)
    RelativeLayout mDialogLayout;
    @BindView(R2.id.activity_stranded_remind_iv_arrow)
    ImageView mIvArrow;
    @BindView(R2.id.activity_personnel_location_iv_track_switch)
    ImageView mIvTrackSwitch;
    @BindView(R2.id.activity_stranded_remind_layout)
    ConstraintLayout mLayoutInfo;
    @BindView(R2.id.activity_personnel_location_map_view)
    MapView mMapView;
    @BindView(R2.id.activity_personnel_location_scroll_view)
    ScrollView mScrollView;
    @BindView(R2.id.activity_personnel_location_time_layout)
    ConstraintLayout mTimeLayout;
    @BindView(R2.id.activity_personnel_location_tv_end_time)
    TextView mTvEndTime;
    @BindView(R2.id.activity_personnel_location_tv_facility_state)
    TextView mTvFacilityState;
    @BindView(R2.id.activity_personnel_location_tv_group)
    TextView mTvGroup;
    @BindView(R2.id.activity_personnel_location_tv_helmet_state)
    TextView mTvHelmetState;
    @BindView(R2.id.activity_personnel_location_tv_kwh)
    TextView mTvKwh;
    @BindView(R2.id.activity_personnel_location_tv_location_pattern)
    TextView mTvLocatePattern;
    @BindView(R2.id.activity_personnel_location_tv_location)
    TextView mTvLocation;
    @BindView(R2.id.activity_personnel_location_tv_name)
    TextView mTvName;
    @BindView(R2.id.activity_personnel_location_tv_serial_number)
    TextView mTvSerialNumber;
    @BindView(R2.id.activity_personnel_location_tv_speak)
    TextView mTvSpeak;
    @BindView(R2.id.activity_personnel_location_tv_start_time)
    TextView mTvStartTime;
    @BindView(R2.id.activity_personnel_location_tv_stay_time)
    TextView mTvStayTime;
    @BindView(R2.id.activity_personnel_location_tv_update_time)
    TextView mTvUpdateTime;
    @BindView(R2.id.activity_personnel_location_tv_work_type)
    TextView mTvWorkType;
    @BindView(R2.id.activity_personnel_location_voice_view)
    VoiceRecorderView mVoiceView;
    @BindView(R2.id.activity_personnel_location_warn_list)
    ScrollView mWarnList;
    /**
     * 是否开启见轨迹功能
     */
    private boolean switchFlag = true;
    /**
     * start:开始时间 end:结束时间
     */
    private String timeFlag;
    private ArrayList<LatLng> positions;
    /**
     * 信息栏箭头开关状态
     */
    private boolean arrowFlag;
    /**
     * Request code for the search screen. Its OK result carries a "workerName" extra that becomes
     * the next details query.
     */
    private int REQUEST_CODE_PERSONNEL_SELECTION = 100;
    private BaiduMap mBaiduMap;
    private String workerName;
    private Unbinder butterKnife;
    private GeoCoder mCoder;
    private DialogProgress mProgress;
    /**
     * 围栏区域
     */
    private Overlay overlay;
    /**
     * Meant to hold the marker of the worker flagged as selected in the latest details reply.
     */
    private Marker mMarker;
    private Snackbar mSnackbar;
    private Dialog mTimeDialog;
    /**
     * Markers of the online workers from the latest details reply, rebuilt on every reply. They
     * are hidden while a track is drawn and made visible again when the track switch is turned
     * off.
     */
    private ArrayList<Marker> markers;
    /**
     * startMarker, endMarker and mPolyline are the overlays of the current track. They are removed
     * before a new track is drawn and when the track switch is turned off.
     */
    private Marker startMarker;
    private Marker endMarker;
    /**
     * Worker id from the latest details reply. It is the id passed to getTrace, so a track always
     * belongs to the worker currently shown.
     */
    private int mWorkerId;
    /**
     * IMEI from the latest details reply. Every pushMessage call, both warnings and voice, is
     * addressed to it.
     */
    private String mImei;
    private Overlay mPolyline;
    private String mMinute;
    private String mHour;
    /**
     * Value of the "id" extra. It is passed to readMessage once, in onCreate.
     */
    private String id_2;
    /**
     * True when the latest details reply had device status "1". It also decides whether a
     * reverse-geocoded address may be written to the location text.
     */
    private boolean deviceStatus;
    private String deviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mBasePresenter and mProgress are used below, so initPresenter must already have created
        // both by this point.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_location);
        butterKnife = ButterKnife.bind(this);
        TitleBarUtils utils = new TitleBarUtils(this);
        utils.setLeftImageRes(R.mipmap.back);
        utils.setMiddleTitleText("定位详情");
        utils.setRightImageRes(R.mipmap.icon_menu);
        utils.setLeftImageListener(this);
        utils.setRightImageListener(this);
        // Any touch on the scroll area hides the warning list. Returning false lets the ScrollView
        // keep handling the touch, so scrolling still works.
        mScrollView.setOnTouchListener((view, motionEvent) -> {
            mWarnList.setVisibility(View.GONE);
            return false;
        });
        Intent intent = getIntent();
        id_2 = intent.getStringExtra("id");
        deviceName = intent.getStringExtra("deviceName");
        // The message id is optional. When it is present, readMessage is sent for it, and its
        // success callback does nothing.
        if (!TextUtils.isEmpty(id_2)) {
            mBasePresenter.readMessage(id_2);
        }
        // A missing or empty "deviceName" extra still sends a details query, with an empty string
        // as the argument.
        if (!TextUtils.isEmpty(deviceName)) {
            mBasePresenter.locationDetails(deviceName);
        } else {
            mBasePresenter.locationDetails("");
        }
        // The progress dialog stays up until getDetailsSuccess or failure dismisses it.
        mProgress.show();
        // The speak button only receives a touch listener once all four permissions are held.
        // Otherwise the result arrives later in onRequestPermissionsResult.
        requestPermission();
        initMap();
        mVoiceView.setMaxTime(9000);
    }

    private void initMap() {
        // Hides the scale, zoom and compass controls and turns on the my-location layer. Marker
        // taps go to markListener, and any touch or tap on the map hides the warning list.
        mBaiduMap = mMapView.getMap();
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mMapView.removeViewAt(1);
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMarkerClickListener(markListener);
        mBaiduMap.setOnMapTouchListener(motionEvent -> mWarnList.setVisibility(View.GONE));
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mWarnList.setVisibility(View.GONE);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });
        // Both geocode directions report to the shared listener. Forward geocoding centres the
        // map, and reverse geocoding fills the location text. getDetailsSuccess calls mCoder, so
        // it must exist before the first reply arrives.
        mCoder = GeoCoder.newInstance();

        mCoder.setOnGetGeoCodeResultListener(listener);
    }


    /**
     * 围栏区域绘制
     *
     * @param latLngs
     */
    private void paintSelection(List<LatLng> latLngs) {
        // Removes the previous fence first, so at most one fence polygon set by this method stays
        // on the map.
        if (overlay != null) {
            overlay.remove();
        }
        // The fence is drawn with a dotted 2-pixel orange-red stroke and the same colour as fill
        // at alpha 0x22, which keeps the map readable underneath.
        PolygonOptions polygonOptions = new PolygonOptions().points(latLngs).dottedStroke(true)
                .dottedStrokeType(PolylineDottedLineType.DOTTED_LINE_SQUARE).stroke(new Stroke(2, Color.parseColor("#fa5427")))
                .fillColor(Color.parseColor("#22fa5d32"));
        overlay = mBaiduMap.addOverlay(polygonOptions);
    }

    /**
     * 单个覆盖物点击事件
     */
    BaiduMap.OnMarkerClickListener markListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Only worker markers carry a bundle with an "imei" entry. Start and end track markers
            // have none and are ignored. Returning false leaves the map's own marker handling in
            // place.
            Bundle bundle = marker.getExtraInfo();
            if (bundle == null) {
                return false;
            }
            String imei = bundle.getString("imei");
            // Tapping a nearby worker's marker queries that worker's details by IMEI, which
            // redraws the whole map around that worker.
            mBasePresenter.locationDetails(imei);
            mProgress.show();
            return false;
        }
    };

    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // Used when no usable coordinates are known. A successful geocode of the project
            // address only moves the camera and adds no marker.
            if (result == null || result.getLocation() == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            double latitude = result.getLocation().latitude;
            double longitude = result.getLocation().longitude;
            chooseMyLocation(latitude, longitude);
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            String address = result.getAddress();
            // The address is written only while the device is online. An offline reply has already
            // cleared this text, so a late result cannot fill it back in.
            if (mTvLocation != null && !TextUtils.isEmpty(address)) {
                if (deviceStatus) {
                    mTvLocation.setText(address);
                }
            }
        }
    };

    /**
     * 聚焦位置
     *
     * @param latitude
     * @param longitude
     */
    private void chooseMyLocation(double latitude, double longitude) {
        LatLng position = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        // Always centres at zoom 15, whatever zoom the user had chosen, and animates the camera
        // rather than jumping.
        builder.target(position).zoom(15.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the view binding, the map view, the marker listener and the geocoder, each only
        // when it was created.
        super.onDestroy();
        if (butterKnife != null) {
            butterKnife.unbind();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mBaiduMap != null) {
            mBaiduMap.removeMarkerClickListener(markListener);
        }
        if (mCoder != null) {
            mCoder.destroy();
        }
    }

    @Override
    public void initPresenter() {
        mBasePresenter = new PersonnelLocationPresenter();
        // The progress dialog is created here together with the presenter, and every request in
        // this screen shares it.
        mProgress = new DialogProgress(this, R.style.DialogTheme);
    }

    @OnClick({R2.id.activity_personnel_location_iv_search, R2.id.activity_personnel_location_iv_track_switch, R2.id.activity_personnel_location_et_search, R2.id.activity_personnel_location_tv_end_time, R2.id.activity_personnel_location_tv_start_time, R2.id.layout_warn_list_tv_warn_one, R2.id.layout_warn_list_tv_warn_two, R2.id.layout_warn_list_tv_warn_three, R2.id.layout_warn_list_tv_warn_four, R2.id.layout_warn_list_tv_warn_five, R2.id.layout_warn_list_tv_warn_six, R2.id.layout_warn_list_tv_warn_seven, R2.id.layout_warn_list_tv_warn_eight, R2.id.layout_warn_list_tv_warn_nine, R2.id.layout_warn_list_tv_warn_ten, R2.id.layout_warn_list_tv_warn_eleven, R2.id.layout_warn_list_tv_warn_twelve, R2.id.layout_warn_list_tv_warn_thirteen, R2.id.activity_personnel_location_iv_add, R2.id.activity_stranded_remind_iv_arrow, R2.id.activity_personnel_location_tv_name, R2.id.activity_stranded_remind_layout, R2.id.activity_personnel_location_layout1, R2.id.activity_personnel_location_time_layout, R2.id.dialog_personnel_location_btn_cancel, R2.id.dialog_personnel_location_btn_confirm})
    public void onViewClicked(View view) {
        // The layout and list entries that are bound here all come through this one method and are
        // told apart by view id.
        int id = view.getId();
        if (id == R.id.dialog_personnel_location_btn_cancel) {
            finish();
        } else if (id == R.id.dialog_personnel_location_btn_confirm) {
            // Confirm opens worker selection under the refresh code, and an OK result re-queries
            // details with an empty argument.
            startActivityForResult(new Intent(this, PersonnelSelectionActivity.class), REQUEST_CODE_REFRESH);
        } else if (id == R.id.activity_personnel_location_tv_name || id == R.id.activity_stranded_remind_layout || id == R.id.activity_personnel_location_layout1 || id == R.id.activity_personnel_location_time_layout) {
            mWarnList.setVisibility(View.GONE);
        } else if (id == R.id.activity_personnel_location_iv_search || id == R.id.activity_personnel_location_et_search) {
            //人员筛选
            startActivityForResult(new Intent(this, EquipmentSearchActivity.class), REQUEST_CODE_PERSONNEL_SELECTION);
        } else if (id == R.id.activity_personnel_location_iv_track_switch) {
            //轨迹开关
            switchFlag = !switchFlag;
            // Turning the switch on only shows the time fields and makes them clickable again. A
            // track is requested only after both times have been chosen.
            mIvTrackSwitch.setImageResource(switchFlag ? R.mipmap.btn_slider_on : R.mipmap.btn_slider);
            if (switchFlag) {
                mTimeLayout.setVisibility(View.VISIBLE);
                mTvStartTime.setClickable(true);
                mTvEndTime.setClickable(true);
            } else {
                // Turning the switch off clears both times, shows all worker markers again and
                // removes the track line and its start and end markers.
                mTimeLayout.setVisibility(View.INVISIBLE);
                mTvStartTime.setClickable(false);
                mTvEndTime.setClickable(false);
                mTvStartTime.setText("");
                mTvEndTime.setText("");
                if (markers != null && markers.size() > 0) {
                    for (int i = 0; i < markers.size(); i++) {
                        Marker marker = markers.get(i);
                        if (marker != null) {
                            marker.setVisible(true);
                        }
                    }
                }
                if (mPolyline != null) {
                    mPolyline.remove();
                }
                if (startMarker != null) {
                    startMarker.remove();
                }
                if (endMarker != null) {
                    endMarker.remove();
                }
            }
        } else if (id == R.id.activity_personnel_location_iv_add) {
            // The list only toggles here. The post lets the layout change happen before the scroll
            // view scrolls to the bottom, so a newly shown list is brought into view.
            if (mWarnList.getVisibility() == View.VISIBLE) {
                mWarnList.setVisibility(View.GONE);
            } else {
                mWarnList.setVisibility(View.VISIBLE);
            }
            mScrollView.post(() -> mScrollView.fullScroll(ScrollView.FOCUS_DOWN));
        } else if (id == R.id.activity_personnel_location_tv_end_time) {
            //结束时间选定
            mWarnList.setVisibility(View.GONE);
            //如果已经选定了开始时间，直接锁定年月日选定,默认先选结束时间
            if (TextUtils.isEmpty(timeFlag) || TextUtils.isEmpty(mTvStartTime.getText().toString().trim())) {
                timeFlag = "end";
            }
            if ("end".equals(timeFlag)) {
                //时间选择器
                showTimePicker(true, true, true, mTvEndTime.getId());
            } else {
                showTimePicker(false, false, false, mTvEndTime.getId());
            }

        } else if (id == R.id.activity_personnel_location_tv_start_time) {
            //开始时间选定
            mWarnList.setVisibility(View.GONE);
            // Mirrors the end-time rule: when timeFlag is empty or the end field is empty, start
            // becomes the anchor and gets the full date picker.
            if (TextUtils.isEmpty(timeFlag) || TextUtils.isEmpty(mTvEndTime.getText().toString().trim())) {
                timeFlag = "start";
            }
            if ("start".equals(timeFlag)) {
                showTimePicker(true, true, true, mTvStartTime.getId());
            } else {
                showTimePicker(false, false, false, mTvStartTime.getId());
            }

        } else if (id == R.id.layout_warn_list_tv_warn_one) {
            // Each of the thirteen warning entries sends a fixed type code to mImei. The codes are
            // not in entry order; entry four sends "7", for example. The list is hidden, and
            // progress shows until pushMessageSuccess or failure.
            mBasePresenter.pushMessage(mImei, "1", null);
            mWarnList.setVisibility(View.GONE);
            mProgress.show();
        } else if (id == R.id.layout_warn_list_tv_warn_two) {
            mBasePresenter.pushMessage(mImei, "2", null);
            mWarnList.setVisibility(View.GONE);
            mProgress.show();
        } else if (id == R.id.layout_warn_list_tv_warn_three) {
            mBasePresenter.pushMessage(mImei, "3", null);
            mWarnList.setVisibility(View.GONE);
            mProgress.show();
        } else if (id == R.id.layout_warn_list_tv_warn_four) {
            mBasePresenter.pushMessage(mImei, "7", null);
            mWarnList.setVisibility(View.GONE);
            mProgress.show();
        } else if (id == R.id.layout_warn_list_tv_warn_five) {
            mBasePresenter.pushMessage(mImei, "8", null);
            mWarnList.setVisibility(View.GONE);
            mProgress.show();
        } else if (id == R.id.layout_warn_list_tv_warn_six) {
            mBasePresenter.pushMessage(mImei, "12", null);
            mWarnList.setVisibility(View.GONE);
            mProgress.show();
        } else if (id == R.id.layout_warn_list_tv_warn_seven) {
            mBasePresenter.pushMessage(mImei, "10", null);
            mWarnList.setVisibility(View.GONE);
            mProgress.show();
        } else if (id == R.id.layout_warn_list_tv_warn_eight) {
            mBasePresenter.pushMessage(mImei, "9", null);
            mWarnList.setVisibility(View.GONE);
            mProgress.show();
        } else if (id == R.id.layout_warn_list_tv_warn_nine) {
            mBasePresenter.pushMessage(mImei, "16", null);
            mWarnList.setVisibility(View.GONE);
            mProgress.show();
        } else if (id == R.id.layout_warn_list_tv_warn_ten) {
            mBasePresenter.pushMessage(mImei, "15", null);
            mWarnList.setVisibility(View.GONE);
            mProgress.show();
        } else if (id == R.id.layout_warn_list_tv_warn_eleven) {
            mBasePresenter.pushMessage(mImei, "11", null);
            mWarnList.setVisibility(View.GONE);
            mProgress.show();
        } else if (id == R.id.layout_warn_list_tv_warn_twelve) {
            mBasePresenter.pushMessage(mImei, "13", null);
            mWarnList.setVisibility(View.GONE);
            mProgress.show();
        } else if (id == R.id.layout_warn_list_tv_warn_thirteen) {
            mBasePresenter.pushMessage(mImei, "14", null);
            mWarnList.setVisibility(View.GONE);
            mProgress.show();
        } else if (id == R.id.activity_stranded_remind_iv_arrow) {
            // arrowFlag starts false, so the first tap expands the info panel and switches the
            // icon to the down arrow.
            arrowFlag = !arrowFlag;
            if (arrowFlag) {
                mWarnList.setVisibility(View.GONE);
                mIvArrow.setImageResource(R.mipmap.icon_xj_arrow_red_down);
                mLayoutInfo.setVisibility(View.VISIBLE);
                mLayoutInfo.requestFocus();
            } else {
                mIvArrow.setImageResource(R.mipmap.icon_xj_arrow_red_up);
                mLayoutInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 时间选择器
     */
    private void showTimePicker(boolean flagYear, boolean flagMonth, boolean flagDay, int id) {
        // Builds a picker limited to the range from 1 January 2020 to today, with today selected
        // at the start. The three flags show or hide the year, month and day wheels. Hour and
        // minute are always shown, and seconds are never shown.
        Calendar currentCalendar = Calendar.getInstance();
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH);
        int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // Calendar months start at zero, so 0 here means January.
        startCalendar.set(2020, 0, 1);
        endCalendar.set(currentYear, currentMonth, currentDay);
        new TimePickerBuilder(this, (date, v) -> {
            // The anchor is read when a date is confirmed, not when the picker opens, so the
            // current timeFlag decides which branch runs.
            boolean timeF = "start".equals(timeFlag);
            if (id == R.id.activity_personnel_location_tv_start_time) {
                //开始时间
                SimpleDateFormat formatter;
                // When start is the anchor, the picked full date replaces start and clears end, so
                // an old end from another day cannot pair with it.
                if (timeF) {
                    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    mTvEndTime.setText("");
                    String dateString = formatter.format(date);
                    mTvStartTime.setText(dateString);
                } else {
                    formatter = new SimpleDateFormat("HH:mm");
                }
                // When end is the anchor, the picked HH:mm is compared with end's time as digits.
                // For example, end "2021-05-06 18:30" becomes 1830, a pick of 08:15 becomes 815,
                // and 1830 > 815 requests the track from "2021-05-06 08:15" to the end.
                if (!timeF) {
                    String end = mTvEndTime.getText().toString().trim();
                    long longEnd = Long.parseLong(end.substring(end.indexOf(" ") + 1).replace(":", ""));
                    String dateString = formatter.format(date);
                    long longStart = Long.parseLong(dateString.replace(":", ""));
                    // The start text is set even when the order check fails, so an invalid start
                    // stays visible after the toast is shown.
                    String startTime = end.substring(0, end.indexOf(" ")) + " " + dateString;
                    mTvStartTime.setText(startTime);
                    if (longEnd > longStart) {
                        mBasePresenter.getTrace(mWorkerId, startTime, end, !switchFlag ? "0" : "1");
                        mProgress.show();
                    } else {
                        CommonUtilsKt.showShortToast(this, "结束时间不能小于开始时间");
                    }
                }
            } else if (id == R.id.activity_personnel_location_tv_end_time) {
                //结束时间
                SimpleDateFormat formatter;
                // When end is the anchor, the picked full date replaces end and clears start.
                if (!timeF) {
                    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    mTvStartTime.setText("");
                    String dateString = formatter.format(date);
                    mTvEndTime.setText(dateString);
                } else {
                    formatter = new SimpleDateFormat("HH:mm");
                }
                // Here longEnd holds the start's HHmm and longStart holds the picked end's. For
                // example, start "2021-05-06 08:15" gives 815, and an end pick of 17:40 gives
                // 1740. Since 1740 > 815, the track is requested from start to "2021-05-06 17:40".
                // Equal times fail the check.
                if (timeF) {
                    String start = mTvStartTime.getText().toString().trim();
                    long longEnd = Long.parseLong(start.substring(start.indexOf(" ") + 1).replace(":", ""));
                    String dateEnd = formatter.format(date);
                    long longStart = Long.parseLong(dateEnd.replace(":", ""));
                    String endTime = start.substring(0, start.indexOf(" ")) + " " + dateEnd;
                    mTvEndTime.setText(endTime);
                    if (longStart > longEnd) {
                        mBasePresenter.getTrace(mWorkerId, start, endTime, !switchFlag ? "0" : "1");
                        mProgress.show();
                    } else {
                        CommonUtilsKt.showShortToast(this, "结束时间不能小于开始时间");
                    }
                }
            }


        }).setType(new boolean[]{flagYear, flagMonth, flagDay, true, true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setDividerColor(0xFF000000)//设置分割线的颜色
                .setTextColorCenter(0xFF000000)//设置选中项的颜色
                .setCancelColor(getResources().getColor(R.color.color_9))//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.red))//确定按钮文字颜色
                .setSubCalSize(16)//确定和取消文字大小
                .setDate(endCalendar)// 如果不设置的话，默认是系统时间
                .setRangDate(startCalendar, endCalendar)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array is skipped entirely.
        if (requestCode == PERMISSIONS_REQUEST_CODE && grantResults.length > 0) {
            for (int grantResult : grantResults) {
                // The speak button gets its touch listener on a granted result only while the
                // microphone permission is held. Any denied result shows the settings snackbar.
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        continue;
                    }
                    mTvSpeak.setOnTouchListener(this);
                } else {
                    // A new snackbar is built only when none is showing, so several denied results
                    // reuse one snackbar instead of stacking. Its action opens the app's
                    // permission settings.
                    if (mSnackbar == null || !mSnackbar.isShown()) {
                        mSnackbar = Snackbar.make(mTvName, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                                .setAction("设置", view -> AndPermission.permissionSetting(this).execute());
                    }
                    mSnackbar.show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PERSONNEL_SELECTION) {
                //人员搜索筛选
                if (data == null) {
                    return;
                }
                // A search result always turns the track switch on, with the time fields
                // clickable, and then queries details for the chosen worker name.
                workerName = data.getStringExtra("workerName");
                //搜索人员之后轨迹开关打开
                switchFlag = true;
                mIvTrackSwitch.setImageResource(R.mipmap.btn_slider_on);
                mTimeLayout.setVisibility(View.VISIBLE);
                mTvStartTime.setClickable(true);
                mTvEndTime.setClickable(true);
                //选定某人后跟着筛选
                mBasePresenter.locationDetails(workerName);
                mProgress.show();
            }
            // Hides the not-found dialog, if it is shown, and re-queries details with an empty
            // argument.
            if (requestCode == REQUEST_CODE_REFRESH) {
                if (mDialogLayout.getVisibility() == View.VISIBLE) {
                    mDialogLayout.setVisibility(View.GONE);
                }
                mBasePresenter.locationDetails("");
                mProgress.show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Title-bar clicks arrive here rather than in onViewClicked: left closes the screen, right
        // opens settings under the refresh code.
        if (id == R.id.title_left_layout) {
            finish();
            //跳转设置界面
        } else if (id == R.id.title_right_imageview) {
            startActivityForResult(new Intent(this, LocationSetActivity.class), REQUEST_CODE_REFRESH);
        }
    }

    @Override
    public void getDetailsSuccess(LocationDetailBean bean) {
        // Every details reply clears both time fields, so a track range never carries over to a
        // new worker.
        mProgress.dismiss();
        mTvStartTime.setText("");
        mTvEndTime.setText("");
        // A null reply shows the not-found dialog and centres the map on the project address saved
        // in shared preferences.
        if (bean == null) {
            //未查询到人员定位
            mDialogLayout.setVisibility(View.VISIBLE);
            mDialogLayout.requestFocus();
            String address = SesSharedReferences.getProjAddress(this);
            String city = SesSharedReferences.getCity(this);
            mCoder.geocode(new GeoCodeOption().city(city).address(address));
        } else {
            if (mBaiduMap != null) {
                // clear() removes every overlay, including the fence, the markers and any track,
                // so each reply redraws from scratch.
                mBaiduMap.clear();
            }
            // The name label shows the worker name and mobile number separated by a backslash.
            mTvName.setText(bean.getWorkerName() + " \\ " + bean.getMobile());
            mTvGroup.setText(bean.getGroupName());
            mTvWorkType.setText(bean.getJob());
            mTvSerialNumber.setText(bean.getImei());
            deviceStatus = "1".equals(bean.getDeviceStatus());
            if (deviceStatus) {
                mTvFacilityState.setText("在线");
                mTvFacilityState.setTextColor(getResources().getColor(R.color.color_1));
                // The battery level is scaled to a percentage and truncated by the int cast. For
                // example, 0.857 gives 85 and is shown as "85%".
                mTvKwh.setText((int) (bean.getBatteryLevel() * 100) + "%");
                // A stay time of 0 is shown as "0h", and any other value gets "h" appended.
                mTvStayTime.setText(bean.getStayTime() == 0 ? "0h" : bean.getStayTime() + "h");
                if (!TextUtils.isEmpty(bean.getFixedBy())) {
                    mTvLocatePattern.setText(bean.getFixedBy());
                } else {
                    mTvLocatePattern.setText("-");
                }
                String posture = bean.getPosture();
                // Helmet posture codes "0", "1" and "2" map to three labels, and anything else
                // shows "-".
                if ("0".equals(posture)) {
                    mTvHelmetState.setText("正常");
                } else if ("1".equals(posture)) {
                    mTvHelmetState.setText("脱帽");
                } else if ("2".equals(posture)) {
                    mTvHelmetState.setText("倒地");
                } else {
                    mTvHelmetState.setText("-");
                }
                String lat = bean.getLatitude();
                String lon = bean.getLongitude();
                mTvLocation.setText("");
                // The text "0.0" is treated like a missing coordinate. Only real coordinates are
                // reverse-geocoded, and until a result arrives the location text stays empty.
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon) && !"0.0".equals(lat) && !"0.0".equals(lon)) {
                    LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                    mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).radius(0));
                }
                // The line is shown only when newestTime is set, and it displays that time.
                if (bean.getNewestTime() != 0) {
                    mTvUpdateTime.setText("(更新时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(bean.getNewestTime())) + ")");
                }
            } else {
                mTvFacilityState.setText("离线");
                mTvFacilityState.setTextColor(getResources().getColor(R.color.red));
                mTvKwh.setText("-");
                mTvHelmetState.setText("-");
                mTvStayTime.setText("-");
                mTvLocatePattern.setText("-");
                mTvLocation.setText("");
                mTvUpdateTime.setText("");
            }

            // The worker id and IMEI are stored for both online and offline devices, so tracks and
            // messages still target this worker.
            mWorkerId = bean.getWorkerId();
            LocationDetailBean.MapBean map = bean.getMap();
            if (map != null) {
                String latitude = map.getLatitude();
                String longitude = map.getLongitude();
                // Uses the same "0.0" rule as above. Usable map coordinates centre the map, and
                // otherwise the project address is geocoded.
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && !"0.0".equals(latitude) && !"0.0".equals(longitude)) {
                    chooseMyLocation(Double.parseDouble(latitude), Double.parseDouble(longitude));
                } else {
                    String address = SesSharedReferences.getProjAddress(this);
                    String city = SesSharedReferences.getCity(this);
                    mCoder.geocode(new GeoCodeOption().city(city).address(address));
                }
                //围栏范围数据获取
                String customArea = map.getCustomArea();
                // The fence is a comma-separated list of longitude:latitude pairs. For example,
                // "116.40:39.90,116.41:39.91" gives the points (39.90, 116.40) and (39.91,
                // 116.41), in that order.
                if (!TextUtils.isEmpty(customArea)) {
                    String[] persons = customArea.split(",");
                    ArrayList<LatLng> points = new ArrayList<>();
                    for (int i = 0; i < persons.length; i++) {
                        String[] pieces = persons[i].split(":");
                        LatLng latLng = new LatLng(Double.parseDouble(pieces[1]), Double.parseDouble(pieces[0]));
                        points.add(latLng);
                    }
                    paintSelection(points);
                }
            } else {
                String address = SesSharedReferences.getProjAddress(this);
                String city = SesSharedReferences.getCity(this);
                mCoder.geocode(new GeoCodeOption().city(city).address(address));
            }
            mImei = bean.getImei();
            //单个人员覆盖物
            List<LocationDetailBean.WorkerIdListBean> list = bean.getWorkerIdList();
            // An empty or missing worker list shows the not-found dialog, even though the info
            // panel has already been filled.
            if (list != null && list.size() > 0) {
                positions = new ArrayList<>();
                markers = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    LocationDetailBean.WorkerIdListBean ib = list.get(i);
                    // Only workers with status "1" get a marker. The selected worker gets a
                    // distinct icon.
                    if ("1".equals(ib.getStatus())) {
                        BitmapDescriptor icon;
                        if ("1".equals(ib.getIsSelected())) {
                            icon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_personnel_local);
                        } else {
                            icon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_local_mr);
                        }
                        LatLng point = new LatLng(Double.parseDouble(ib.getLatitude()), Double.parseDouble(ib.getLongitude()));
                        positions.add(point);
                        Bundle positionBundle = new Bundle();
                        // The IMEI stored on the marker is what markListener reads when the marker
                        // is tapped.
                        positionBundle.putString("imei", ib.getImei());
                        OverlayOptions options = new MarkerOptions().extraInfo(positionBundle).position(point).icon(icon);
                        Marker marker = (Marker) mBaiduMap.addOverlay(options);
                        mMarker = null;
                        if ("1".equals(ib.getIsSelected())) {
                            mMarker = marker;
                        }
                        markers.add(marker);
                    }
                }
            } else {
                //未查询到人员定位
                mDialogLayout.setVisibility(View.VISIBLE);
                mDialogLayout.requestFocus();
            }

        }

    }

    @Override
    public void getTraceSuccess(TraceBean bean) {
        mProgress.dismiss();
        // A null reply and an empty location string both end with the same not-found toast.
        // Neither removes the previous track.
        if (bean == null) {
            CommonUtilsKt.showShortToast(this, "未查询到人员轨迹");
            return;
        }
        // The old track line and its markers are removed before the new one is drawn, so repeated
        // queries never stack tracks.
        if (mPolyline != null) {
            mPolyline.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        String location = bean.getLocation();
        if (!TextUtils.isEmpty(location)) {
            trackAnimation(location);
            //查询某设备轨迹时设备标志隐藏
            if (markers != null && markers.size() > 0) {
                for (int i = 0; i < markers.size(); i++) {
                    Marker marker = markers.get(i);
                    marker.setVisible(false);
                }
            }
        } else {
            CommonUtilsKt.showShortToast(this, "未查询到人员轨迹");
        }
    }

    /**
     * 轨迹绘制
     *
     * @param location
     */
    private void trackAnimation(String location) {
        // Points come as longitude:latitude pairs separated by commas, in the same format as the
        // fence. The first pair becomes the start marker and the last the end marker; with a
        // single pair, both markers sit on one point.
        String[] pieces = location.split(",");
        ArrayList<LatLng> trackPoints = new ArrayList<>();
        double sumLat = 0;
        double sumLon = 0;
        LatLng startPoint = null;
        LatLng endPoint = null;
        for (int i = 0; i < pieces.length; i++) {
            String[] split = pieces[i].split(":");
            LatLng latLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
            trackPoints.add(latLng);
            sumLat += Double.parseDouble(split[1]);
            sumLon += Double.parseDouble(split[0]);
            if (i == 0) {
                startPoint = latLng;
            }
            if (i == pieces.length - 1) {
                endPoint = latLng;
            }
        }
        // The camera centres on the plain average of all points. For example, latitudes 39.90 and
        // 39.92 give 39.91.
        chooseMyLocation(sumLat / pieces.length, sumLon / pieces.length);
        // 添加绘制
        OverlayOptions polylineOptions = new PolylineOptions().width(4)
                .color(Color.parseColor("#fa5427")).points(trackPoints);
        mPolyline = mBaiduMap.addOverlay(polylineOptions);
        if (startPoint != null) {
            //添加起点标志物
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_laocate_start);
            //构建MarkerOption
            OverlayOptions options = new MarkerOptions().position(startPoint).anchor(0.5f, 0.5f).icon(icon);
            //创建Marker显示到地图上
            startMarker = (Marker) mBaiduMap.addOverlay(options);
        }
        if (endPoint != null) {
            //添加终点标志物
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_laocate_end);
            //构建MarkerOption
            OverlayOptions options = new MarkerOptions().position(endPoint).anchor(0.5f, 0.5f).yOffset(0).icon(icon);
            //创建Marker显示到地图上
            endMarker = (Marker) mBaiduMap.addOverlay(options);
        }
    }

    @Override
    public void fileUploadSuccess(PostVoiceFileResponse response) {
        // Only the first uploaded file is used. Its stored path is pushed to mImei as message type
        // "0", and progress stays up until the push finishes or fails.
        if (response != null) {
            List<PostVoiceFileResponse.FileUploadToolVoListBean> fileUploadToolVoList = response.getFileUploadToolVoList();
            if (fileUploadToolVoList != null && fileUploadToolVoList.size() > 0) {
                mBasePresenter.pushMessage(mImei, "0", fileUploadToolVoList.get(0).getFileNamedirs());
                mWarnList.setVisibility(View.GONE);
                mProgress.show();
            }
        }
    }

    @Override
    public void pushMessageSuccess(String msg) {
        mProgress.dismiss();
        CommonUtilsKt.showShortToast(this, "发送成功");
    }

    @Override
    public void failure(String msg) {
        CommonUtilsKt.showShortToast(this, msg);
        mProgress.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the speak button hides the warning list. The recorder view decides whether
        // the touch is consumed.
        mWarnList.setVisibility(View.GONE);
        event.getAction();
        return mVoiceView.onPressToSpeakBtnTouch(v, event, (filePatch, fileTimeLength) -> {
            Log.e("voiceFilePath=", filePatch + "  time = " + fileTimeLength);
            VoiceFileBean voiceFileBean = new VoiceFileBean();
            // The file name is the part after the last "/". For example, "/a/b/rec.amr" gives
            // "rec.amr". The recording is then uploaded, and fileUploadSuccess sends it on.
            String stringUrl[] = filePatch.split("/");
            String fileName = stringUrl.length > 0 ? stringUrl[stringUrl.length - 1] : filePatch;
            voiceFileBean.fileName = fileName;
            voiceFileBean.filePatch = filePatch;
            voiceFileBean.fileTimeLength = fileTimeLength;
            mBasePresenter.fileUpload(voiceFileBean);
        });
    }

    @Override
    public void readMessageSuccess(String msg) {
    }

    /**
     * All four permissions are checked together, and if any one is missing all four are requested
     * at once.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)//存储
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)//录音
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)//定位
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)//定位
                == PackageManager.PERMISSION_GRANTED) {
            mTvSpeak.setOnTouchListener(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_CODE);
        }
    }
}
