/*
 * Shows one project's settings and lets the user edit them: head image, name, start and end dates,
 * address, recorded city, classification, members and group leaders. On create it requests the
 * classification list, and that reply in turn requests the project info, which updateView copies
 * into the views. Every DAO reply comes back through one Handler keyed by msg.what. Replies with
 * code 500 are shared by several requests, so boolean flags set just before each request tell the
 * handler which kind of reply it is. Edits done in child activities return with RESULT_OK and
 * trigger a fresh project-info load.
 */
package com.jalmenex.project.activities.workcycle;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.user.ClipViewActivity;
import com.jalmenex.project.adapter.ShiftImageGridViewAdapter;
import com.jalmenex.project.adapter.ShowImageGridViewAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CityBean;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.ProjectInfoBean;
import com.jalmenex.project.bean.ProjectInfoResultBean;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.bean.UpLoadImgsResult;
import com.jalmenex.project.bean.XmflBean;
import com.jalmenex.project.bean.xmflInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.dao.UploadDao;
import com.jalmenex.project.interfaces.AddressCallBack;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.interfaces.PhoneDialogCallBack;
import com.jalmenex.project.interfaces.PopCallBack;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.PhoneEditDialogHelper;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.SelectImagePopHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UIUtils;
import com.jalmenex.project.utils.UriToPathUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DateAndTimerPicker;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.MaskPop;
import com.jalmenex.project.view.NoScollGridView;
import com.jalmenex.project.view.PopowindowSexSelectors;
import com.jalmenex.project.view.XRoundAngleImageView;
import com.jalmenex.project.view.ZjjPopAddressSelectors;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The activity handles its own clicks, so every editable row registers this activity as its
 * listener and onClick dispatches on the view id.
 */
public class ProjectManagerActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils;
    private ShowImageGridViewAdapter adapter;
    private DialogProgress progress;
    private ProjectDao projectDao;
    private NoScollGridView contactsGridView;
    /**
     * Set to false by closePro before the status request. The isOpen branch of the handler reads
     * it to choose between open() and close() and to pick the broadcast index.
     */
    private boolean open = true;
    private ImageView arrowHead, imgStartTime, imgEndTime, img_city, img_xmfl;
    private LinearLayout layoutProjectName, layoutProjectAddress;
    private RelativeLayout layoutProjectHead, layoutProjectQrCode, layoutProjectStartTime,
            layoutProjectEndTime, rl_ysbcs, rl_xmfl;
    private TextView projectName, projectStartTime, projectEndTime, projectAddress, enter, mTvProjectState, tv_city, tv_xmfl;
    private View parent, titleParent;
    private MaskPop pop;
    private SelectImagePopHelper helper;
    private XRoundAngleImageView projectHead;
    private String logoUrl;
    private Gson gson = new Gson();
    /**
     * isUpload, isUploadSave, isStartTime and isEndTime, together with loadData, isOpen, isCity
     * and isXmfl, route a code-500 reply to the right branch. The handler tests them in a fixed
     * order, so exactly one should be true when a reply arrives.
     */
    private boolean isUpload, isUploadSave, isOpen = false, isStartTime, isEndTime;
    /**
     * Filled from the current start label, or from today when the label is empty, before the
     * picker opens. The month is 1-based.
     */
    private int startYear, startMonth, startDay;
    private int endYear, endMonth, endDay;
    /**
     * The date last picked in the picker, joined with '-'. It is written to the matching label
     * only after the server confirms the update.
     */
    private String time;
    private TextView projectMemNum;
    private TextView project_code;
    private TextView rigthText;
    /**
     * Members shown in the main grid, excluding group leaders. The click handler treats grid
     * position sortLists.size() as the add tile and size()+1 as the delete tile.
     */
    private ArrayList<ProjectMemberInfo> sortLists;
    /**
     * The full member list from the last project-info reply, leaders included. It is passed to
     * AddContactsActivity under "check".
     */
    private ArrayList<ProjectMemberInfo> member_list;
    private String progItem;
    private TextView shiftText;
    private NoScollGridView shiftGridView;
    /**
     * Members whose userType is "9". updateView appends to this list, so the handler clears it
     * before each refresh to avoid duplicates.
     */
    private ArrayList<ProjectMemberInfo> groupLeaderList;
    private ShiftImageGridViewAdapter shiftAdapter;
    private Dialog lDialog;
    /**
     * True at start so the first code-500 reply is parsed as project info. onActivityResult sets
     * it again before each reload, and the handler clears it once the reply is consumed.
     */
    private boolean loadData = true;
    private UploadDao uploadDao;
    private ArrayList<String> imagePath;
    private List<String> settingVisible;
    private Dialog phoneDialog;
    RequestPermissonUtils requestPermissonUtils = null;
    /**
     * Requested together with request code 200 at startup. CALL_PHONE is checked again before each
     * call, and CAMERA before picking a head image.
     */
    String[] PERMISSIONS = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA};
    private Snackbar mSnackbar;
    private DialogProgress openProgress, sTimeProgress, eTimeProgress;
    private String projId;
    private int inType;
    /**
     * The session group id turned into a string. It is sent with the city and classification
     * updates.
     */
    private String GoupId;
    private boolean isCity, isXmfl;

    /**
     * The recorded-city id from the last project-info reply. It is sent alongside the newly chosen
     * id when the city is changed.
     */
    private String oldZjjReportCityId;
    private ZjjPopAddressSelectors zjjPopAddressSelectors;

    /**
     * The id chosen in the address callback. It is reset to "" only when the fourth callback value
     * is "00", so otherwise a value from an earlier selection can remain.
     */
    private String cityType = "";
    /**
     * The selected province, city and district names joined together. It is shown in tv_city once
     * the update succeeds.
     */
    private String cityStr = "";
    private String xmflString = "";
    /**
     * Request codes for child activities. A RESULT_OK for any of them reloads the project info.
     */
    private static final int NAME = 7;
    private static final int ADDRESS = 8;
    private static final int ADD_MEMBER = 9;
    private static final int DEL_MEMBER = 10;
    private static final int CONFIRM_MEMBER = 11;
    private static final int CODE = 12;
    private static final int ADD_GROUP_LEADER = 13;
    private PopowindowSexSelectors cityTypeSelectors, projectSelectors;
    /**
     * Built from the code-504 reply. Arrays and maps with an "m" prefix hold "name?code" strings,
     * and the plain ones hold display names only. City maps are keyed by province name and
     * district maps by city name.
     */
    private String[] provinceDatas;
    private String[] citisDatas;
    private String[] districtDatas;
    private String[] mCitisDatas;
    private String[] mDistrictDatas;
    private String[] mProvinceDatas;
    private HashMap<String, String[]> districtDatasMap;
    private HashMap<String, String[]> citisDatasMap;
    private HashMap<String, String[]> mDistrictDatasMap;
    private HashMap<String, String[]> mCitisDatasMap;
    private List<String> cityList, mCitiList;
    private List<String> districtList, mDistrictList;
    /**
     * The raw city tree from the last code-504 reply. While it is null, tapping the city row
     * fetches the tree; after that the cached arrays are reused.
     */
    private List<CityBean.CityInfos> result;
    /**
     * Parallel arrays from the classification reply: xmflName[i] is the label shown to the user,
     * and xmflId[i] is the value sent to and returned from the server.
     */
    private String[] xmflName = null;
    private String[] xmflId = null;
    private boolean flag = true;
    private String projectSTime,projectETime,projectNameStr,adress;
    private String projectIcon;
    /**
     * The last parsed project-info reply. The name, QR-code and address rows read it to prefill
     * the intents they start.
     */
    private ProjectInfoResultBean projectInfoResultBean;
    private TextView tvCjdw;
    /**
     * Read in updateView. Together with the displayed city it decides whether the city row is
     * locked.
     */
    private String zjjReportStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls run in a fixed order. init must run before requestPermisson because it creates
        // requestPermissonUtils. initView must run before initXmfl because it creates the progress
        // dialog used there. setEventClick must run after initView because it needs the grid
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_manager);
        progItem = getIntent().getStringExtra("progItem");
        xmgl = getIntent().getStringExtra("xmgl");
        GoupId = SesSharedReferences.getGroupId(ProjectManagerActivity.this) + "";
        // The list of visible settings for this page. When it is null, or lacks the project-edit
        // entry, initView makes every row read-only.
        settingVisible = Utils.isSettingVisible(this, getString(R.string.work_platform), getString(R.string.project_manage));
        init();
        requestPermisson();
        initTitle();
        getPreData();
        initView();
        initXmfl();
        setEventClick();
    }

    private void initXmfl() {
        // The same dialog is shown only if it is not already visible, so a second show call is
        // avoided when another request is still running.
        if (progress != null && !progress.isShowing()) {
            progress.show();
        }
        // The reply arrives as message 10086. Only a successful reply goes on to request the
        // project info.
        projectDao.getProjClassify(ProjectManagerActivity.this, "proj_type", handler, progress);//项目分类
    }

    /**
     * Receives every DAO reply. Code 500 covers project info, image upload, status change and
     * field updates; 504 is the city tree; 10086 is the classification list. It returns false, so
     * handling is not marked as consumed.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    // The upload branch is tested first. A reply that arrives while isUpload is
                    // set is always parsed as an upload result, whatever else is pending.
                    if (isUpload) {
                        isUpload = false;
                        progress.dismiss();
                        UpLoadImgsResult imgsResult = gson.fromJson((String) msg.obj, UpLoadImgsResult.class);
                        if (imgsResult != null && imgsResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            ArrayList<String> fileUrls = imgsResult.getResult().getFileUrls();
                            if (fileUrls != null) {
                                // Only the first returned URL is used. It is kept in logoUrl so
                                // the image can be displayed once saveHeadInfo's reply succeeds.
                                if (fileUrls.get(0) != null) {
                                    logoUrl = fileUrls.get(0);
                                    // Sends the project update whose code-500 reply later takes
                                    // the isUploadSave branch below.
                                    saveHeadInfo(fileUrls.get(0));
                                    SesSharedReferences.setGroupImg(ProjectManagerActivity.this, fileUrls.get(0));
                                }
                            }
                            // Removes the local image folder after a successful upload.
                            FileUtils.getInstance().delFolder(Constants.IMAGE_DOWNLOAD_DIR);
                        } else {
                            CommonUtilsKt.showShortToast(ProjectManagerActivity.this, "图片上传失败");
                        }
                    } else if (loadData) {
                        try {
                            // Cleared before parsing, so later code-500 replies for other requests
                            // fall through to the branches below even if parsing throws.
                            loadData = false;
                            progress.dismiss();
                            projectInfoResultBean = gson.fromJson((String) msg.obj, ProjectInfoResultBean.class);
                            if (projectInfoResultBean != null) {
                                if (projectInfoResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                                    member_list = projectInfoResultBean.getResult().getProjMemberVoList();
                                    SesSharedReferences.setStatus(ProjectManagerActivity.this,projectInfoResultBean.getResult().getStatus());
                                    // updateView adds leaders to this list rather than replacing
                                    // it. Clearing it first keeps the leader grid from growing on
                                    // each reload.
                                    if(groupLeaderList.size()>0){
                                        groupLeaderList.clear();
                                    }
                                    updateView(projectInfoResultBean);
                                } else {
                                    CommonUtilsKt.showShortToast(ProjectManagerActivity.this, projectInfoResultBean.getMessage());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    } else if (isOpen) {
                        // Runs after closePro's status update. When open is false, close() lays
                        // the mask over the page. The project info is then requested again, and a
                        // "close" broadcast carries index 1 when open is true and 0 otherwise.
                        isOpen = false;
                        openProgress.dismiss();
                        if (open) {
                            open();
                        } else {
                            close();
                        }
                        initData(projId);
                        Intent intent = new Intent();
                        if (open) {
                            intent.putExtra("index", 1);
                        } else {
                            intent.putExtra("index", 0);
                        }
                        intent.setAction("close");
                        sendBroadcast(intent);
                    } else {
                        // Handles the plain result of updateProjectInfo. On success the flag chain
                        // picks which single view to update, and each flag is cleared as it is
                        // used.
                        progress.dismiss();
                        CommonResultBean resultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        if (resultBean != null) {
                            if (resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                                if (isUploadSave) {
                                    isUploadSave = false;
                                    // Shows the image URL that the upload branch stored in
                                    // logoUrl.
                                    DisPlayImgHelper.displayImg(ProjectManagerActivity.this, projectHead, logoUrl, false);
                                } else if (isStartTime) {
                                    isStartTime = false;
                                    sTimeProgress.dismiss();
                                    CommonUtilsKt.showShortToast(getApplicationContext(), "修改成功");
                                    // Writes the picked date only after the server accepts it, so
                                    // a failed update leaves the old date on screen.
                                    projectStartTime.setText(time);
                                } else if (isEndTime) {
                                    isEndTime = false;
                                    eTimeProgress.dismiss();
                                    CommonUtilsKt.showShortToast(getApplicationContext(), "修改成功");
                                    projectEndTime.setText(time);
                                } else if (isCity) {
                                    isCity = false;
                                    CommonUtilsKt.showShortToast(getApplicationContext(), "修改成功");
                                    tv_city.setText(cityStr);
                                    // Stores the city preferences derived from cityStr; see
                                    // getYsbCityId.
                                    getYsbCityId();
                                } else if (isXmfl) {
                                    isXmfl = false;
                                    CommonUtilsKt.showShortToast(getApplicationContext(), "修改成功");
                                    tv_xmfl.setText(xmflString);
                                }
                            } else {
                                if (isStartTime) {
                                    sTimeProgress.dismiss();
                                } else if (isEndTime) {
                                    eTimeProgress.dismiss();
                                }
                                // On failure every flag is reset, so the next code-500 reply is
                                // not routed as one of these updates.
                                isUploadSave = isStartTime = isEndTime = isCity = isXmfl = false;
                                CommonUtilsKt.showShortToast(getApplicationContext(), resultBean.getMessage());
                            }
                        }
                    }
                    break;
                case 504:
                    progress.dismiss();
                    // The city tree for the recorded-city selector.
                    CityBean cityBean = gson.fromJson((String) msg.obj, CityBean.class);
                    if (cityBean != null) {
                        if (cityBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            result = cityBean.getResult();
                            if (result != null && result.size() > 0) {
                                // Both province arrays get one extra slot because index 0 is a
                                // placeholder. With 3 provinces the arrays have length 4: index 0
                                // is the placeholder and indexes 1 to 3 hold result.get(0) to
                                // result.get(2).
                                mProvinceDatas = new String[result.size() + 1];
                                provinceDatas = new String[result.size() + 1];
                                mCitisDatasMap = new HashMap<>();
                                citisDatasMap = new HashMap<>();
                                mDistrictDatasMap = new HashMap<>();
                                districtDatasMap = new HashMap<>();
                                for (int i = 0; i < result.size() + 1; i++) {
                                    if (i == 0) {
                                        // The placeholder uses code "00". The address callback
                                        // tests for that same code to recognise "no selection".
                                        mProvinceDatas[0] = "暂无" + "?" + "00";
                                        provinceDatas[0] = "暂无";
                                    } else {
                                        CityBean.CityInfos cityInfos = result.get(i - 1);
                                        String provinceName = cityInfos.getProvinceName();
                                        String provinceCode = cityInfos.getProvinceCode();
                                        mProvinceDatas[i] = provinceName + "?" + provinceCode;
                                        provinceDatas[i] = provinceName;
                                        List<CityBean.CityInfos.ZjjReportCityListInfo> zjjReportCityList = cityInfos.getZjjReportCityList();
                                        if (zjjReportCityList != null && zjjReportCityList.size() > 0) {
                                            // Fresh lists are made for each province, so the
                                            // entries of one province never mix with another's.
                                            mCitiList = new ArrayList<>();
                                            cityList = new ArrayList<>();
                                            for (int j = 0; j < zjjReportCityList.size(); j++) {
                                                CityBean.CityInfos.ZjjReportCityListInfo zjjReportCityListInfo = zjjReportCityList.get(j);
                                                String cityName = zjjReportCityListInfo.getCityName();
                                                String cityCode = zjjReportCityListInfo.getCityCode();
                                                // A city code of "0" marks an entry that stands for
                                                // the province itself. The province name and code
                                                // are stored in its place; for example, province "P"
                                                // with code "pc" is stored as "P?pc".
                                                if (!"0".equals(cityCode)) {
                                                    mCitiList.add(cityName + "?" + cityCode);
                                                    cityList.add(cityName);
                                                } else {
                                                    mCitiList.add(provinceName + "?" + provinceCode);
                                                    cityList.add(provinceName);
                                                }
                                                List<CityBean.CityInfos.ZjjReportCityListInfo.ZjjReportCityListBean> districtBeans = zjjReportCityListInfo.getZjjReportCityList();
                                                if (districtBeans != null && districtBeans.size() > 0) {
                                                    mDistrictList = new ArrayList<>();
                                                    districtList = new ArrayList<>();
                                                    for (int k = 0; k < districtBeans.size(); k++) {  // 区
                                                        CityBean.CityInfos.ZjjReportCityListInfo.ZjjReportCityListBean districtBean = districtBeans.get(k);
                                                        String areaCode = districtBean.getAreaCode();  // 区级别区域编号
                                                        String areaName = districtBean.getAreaName();
                                                        // An area code of "0" marks an entry that stands for
                                                        // the city. The coded list gets the city name and
                                                        // code, and the name list gets the literal text
                                                        // "city".
                                                        if (!"0".equals(areaCode)) {
                                                            mDistrictList.add(areaName + "?" + areaCode);
                                                            districtList.add(areaName);
                                                        } else {
                                                            if ("0".equals(areaCode)) {
                                                                mDistrictList.add(districtBean.getCityName() + "?" + districtBean.getCityCode());
                                                                districtList.add("city");
                                                            }
                                                        }
                                                    }
                                                    if (mDistrictList != null && mDistrictList.size() > 0) {
                                                        mDistrictDatas = mDistrictList.toArray(new String[mDistrictList.size()]);
                                                    }
                                                    if (districtList != null && districtList.size() > 0) {
                                                        districtDatas = districtList.toArray(new String[districtList.size()]);
                                                    }
                                                    // The district arrays are stored under the raw city
                                                    // name and then set to null. This keeps the next
                                                    // city from reusing them if its own lists are not
                                                    // rebuilt.
                                                    if (mDistrictDatas != null && districtDatas != null) {
                                                        mDistrictDatasMap.put(cityName, mDistrictDatas);
                                                        districtDatasMap.put(cityName, districtDatas);
                                                        mDistrictDatas = null;
                                                        districtDatas = null;
                                                    }
                                                }
                                            }
                                            if (mCitiList != null && mCitiList.size() > 0) {
                                                mCitisDatas = mCitiList.toArray(new String[mCitiList.size()]);
                                            }
                                            if (cityList != null && cityList.size() > 0) {
                                                citisDatas = cityList.toArray(new String[cityList.size()]);
                                            }
                                            // The same store-then-null step is done per province
                                            // for the city arrays, keyed by province name.
                                            if (mCitisDatas != null && citisDatas != null) {
                                                mCitisDatasMap.put(provinceName, mCitisDatas);
                                                citisDatasMap.put(provinceName, citisDatas);
                                                mCitisDatas = null;
                                                citisDatas = null;
                                            }
                                        }
                                    }
                                }
                                // The selector opens as soon as the tree is built. Later taps
                                // reuse these arrays without a new request.
                                showCitytypeSelector(mProvinceDatas, mCitisDatasMap, mDistrictDatasMap, provinceDatas, citisDatasMap, districtDatasMap);
                            }
                        } else {
                            CommonUtilsKt.showShortToast(ProjectManagerActivity.this, cityBean.getMessage());
                        }
                    }
                    break;
                case 10086:
                    progress.dismiss();
                    // The classification list, requested from initXmfl.
                    XmflBean xmflBean = gson.fromJson((String) msg.obj, XmflBean.class);
                    if (xmflBean != null) {
                        if (xmflBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            List<xmflInfo> result = xmflBean.getResult();
                            if (result != null && result.size() > 0) {
                                // Labels and values are filled at the same index, so a lookup in
                                // one array can read the other at the same position.
                                xmflName = new String[result.size()];
                                xmflId = new String[result.size()];
                                for (int i = 0; i < result.size(); i++) {
                                    xmflName[i] = result.get(i).getLabel();
                                    xmflId[i] = result.get(i).getValue();
                                }
                            }
                            // Falls back to the session project id when the intent carried no
                            // "projId".
                            if (TextUtils.isEmpty(projId)) {
                                projId = SesSharedReferences.getPid(ProjectManagerActivity.this) + "";
                            }
                            // Project info is requested only after the classification arrays
                            // exist, so updateView can turn the project's type value into a label.
                            // A failed classification reply only shows a toast and loads no
                            // project info here.
                            initData(projId);
                        } else {
                            CommonUtilsKt.showShortToast(ProjectManagerActivity.this, xmflBean.getMessage());
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Stores "0" as the city flag only when cityStr is exactly "贵州省", and "1" for any other text.
     * In either case cityStr is then stored as the city type.
     */
    private void getYsbCityId() {
        if ("贵州省".equals(cityStr)) {
            SesSharedReferences.setYsbCity(ProjectManagerActivity.this, "0");
        } else {
            SesSharedReferences.setYsbCity(ProjectManagerActivity.this, "1");
        }
        if (StringUtils.isEmpty(cityType)) {
            SesSharedReferences.setYsbCityType(ProjectManagerActivity.this, cityStr);
        } else {
            SesSharedReferences.setYsbCityType(ProjectManagerActivity.this, cityStr);
        }
    }

    /**
     * Both checks come from RequestPermissonUtils. The request uses code 200, which
     * onRequestPermissionsResult handles.
     */
    private void requestPermisson() {
        if (requestPermissonUtils.lacksVersion()) {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    /**
     * Creates the helpers and lists that later steps use. groupLeaderList must exist before the
     * first reply, because the handler reads its size.
     */
    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        requestPermissonUtils = new RequestPermissonUtils(this);
        projectDao = ProjectDao.getInstance();
        uploadDao = UploadDao.getInstance();
        imagePath = new ArrayList<>();
        groupLeaderList = new ArrayList<>();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("项目管理");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * projId may be null, in which case the classification reply falls back to the session id.
     * inType defaults to 0; a value of 1 makes leaving the page go to HomeActivity.
     */
    private void getPreData() {
        projId = getIntent().getStringExtra("projId");
        inType = getIntent().getIntExtra("inType", 0);
    }

    /**
     * Returns without a request when there is no network. Otherwise the reply arrives as code 500
     * and is parsed as project info only if loadData is still true.
     */
    private void initData(String projId) {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        if (progress != null && !progress.isShowing()) {
            progress.show();
        }
        projectDao.projectInfo(this, projId, handler, progress);
    }

    private void initView() {
        // Separate dialogs are used for general requests, the two date updates and the status
        // change. Each request is passed the dialog it should dismiss.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (sTimeProgress == null) {
            sTimeProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (eTimeProgress == null) {
            eTimeProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (openProgress == null) {
            openProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        rigthText = findViewById(R.id.title_right_textview);
        tv_city = findViewById(R.id.tv_city);
        tv_xmfl = findViewById(R.id.tv_xmfl);
        projectMemNum = findViewById(R.id.member_num);
        parent = findViewById(R.id.activity_project_manager);
        contactsGridView = findViewById(R.id.allContactsGridView);
        contactsGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapters get progItem and the visible-settings list, the same inputs this activity
        // uses to decide whether editing is allowed.
        adapter = new ShowImageGridViewAdapter(ProjectManagerActivity.this, progItem, settingVisible);
        contactsGridView.setAdapter(adapter);
        layoutProjectHead = findViewById(R.id.layout_project_head);
        rl_ysbcs = findViewById(R.id.rl_ysbcs);
        layoutProjectQrCode = findViewById(R.id.layout_project_qr_code);
        layoutProjectName = findViewById(R.id.layout_project_name);
        layoutProjectStartTime = findViewById(R.id.layout_project_start_time);
        layoutProjectEndTime = findViewById(R.id.layout_project_end_time);
        rl_xmfl = findViewById(R.id.rl_xmfl);
        layoutProjectAddress = findViewById(R.id.layout_project_address);
        layoutProjectHead.setOnClickListener(this);
        layoutProjectQrCode.setOnClickListener(this);
        layoutProjectName.setOnClickListener(this);
        layoutProjectStartTime.setOnClickListener(this);
        layoutProjectEndTime.setOnClickListener(this);
        layoutProjectAddress.setOnClickListener(this);
        rl_ysbcs.setOnClickListener(this);
        rl_xmfl.setOnClickListener(this);
        projectHead = findViewById(R.id.project_head);
        project_code = findViewById(R.id.project_code);
        tvCjdw = findViewById(R.id.tv_cjdw);
        projectName = findViewById(R.id.project_name);
        projectStartTime = findViewById(R.id.project_start_time);
        projectEndTime = findViewById(R.id.project_end_time);
        projectAddress = findViewById(R.id.project_address);
        arrowHead = findViewById(R.id.arrow_head);
        imgStartTime = findViewById(R.id.start_time_img);
        imgEndTime = findViewById(R.id.img_end_time);
        img_city = findViewById(R.id.img_city);
        img_xmfl = findViewById(R.id.img_xmfl);
        enter = findViewById(R.id.enter_manager_project);
        enter.setOnClickListener(this);
        mTvProjectState = findViewById(R.id.project_state);
        titleParent = findViewById(R.id.title_bar);
        // The mask shown by close(). Every touch on it shows a toast saying the project group is
        // closed, and returning false lets the touch continue.
        pop = new MaskPop(ProjectManagerActivity.this);
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtilsKt.showShortToast(ProjectManagerActivity.this, "项目组已经关闭，无法进行操作");
                return false;
            }
        });

        // Read-only mode applies when progItem is "1", or when the settings list is missing or
        // lacks the edit entry. Every edit row is then disabled and its arrow or drawable is
        // hidden.
        if ("1".equals(progItem) || settingVisible == null || !settingVisible.contains(getString(R.string.project_manage_edit))) {
            layoutProjectHead.setEnabled(false);
            layoutProjectAddress.setEnabled(false);
            layoutProjectStartTime.setEnabled(false);
            layoutProjectEndTime.setEnabled(false);
            layoutProjectName.setEnabled(false);
            rl_ysbcs.setEnabled(false);
            rl_xmfl.setEnabled(false);
            projectAddress.setCompoundDrawables(null, null, null, null);
            projectName.setCompoundDrawables(null, null, null, null);
            arrowHead.setVisibility(View.GONE);
            imgStartTime.setVisibility(View.GONE);
            imgEndTime.setVisibility(View.GONE);
            img_city.setVisibility(View.GONE);
            img_xmfl.setVisibility(View.GONE);
        }

        shiftText = findViewById(R.id.shift_num);
        shiftGridView = findViewById(R.id.shift_contacts_gridView);
        shiftAdapter = new ShiftImageGridViewAdapter(this, progItem, settingVisible);
        shiftGridView.setAdapter(shiftAdapter);
    }

    private void setEventClick() {
        contactsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    // sortLists stays null until a reply contains at least one non-leader member.
                    // Until then this call throws, and the catch below swallows it, so taps do
                    // nothing.
                    if (sortLists.size() > 0) {
                        // Positions past the members map to action tiles. With 3 members,
                        // positions 0 to 2 are members, 3 opens the add screen and 4 opens the
                        // delete screen.
                        if (position == sortLists.size()) {
                            gotoAddContactsActivity();
                        } else if (position == sortLists.size() + 1) {
                            gotoDelContactsActivity(sortLists, null);
                        } else {
                            ProjectMemberInfo info = sortLists.get(position);
                            // A join status of "2" or "3" opens the contact dialog, and "1" opens
                            // the approval screen. Any other status ignores the tap.
                            if ("2".equals(info.getJoinStatus()) || "3".equals(info.getJoinStatus())) {
                                showDetail(info);
                            } else if ("1".equals(info.getJoinStatus())) {
                                gotoExamineJoinAcvitity(info);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        shiftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same mapping is used for leaders. With no leaders, position 0 adds a leader
                // and position 1 opens deletion with the "group" tag.
                if (position == groupLeaderList.size()) {
                    gotoAddLeaderActivity();
                } else if (position == groupLeaderList.size() + 1) {
                    gotoDelContactsActivity(groupLeaderList, "group");
                } else {
                    ProjectMemberInfo info = groupLeaderList.get(position);
                    showDetail_group(info);
                }
            }
        });
    }

    /**
     * Builds the contact dialog for a leader with an empty label for the edit button. The
     * callback's type 1 opens the member editor and type 2 places a call.
     */
    private void showDetail_group(final ProjectMemberInfo info) throws NumberFormatException {
        phoneDialog = PhoneEditDialogHelper.creatDialog(ProjectManagerActivity.this,
                info.getName(), info.getMobile(), "立即联系","", true, new PhoneDialogCallBack() {

                    @Override
                    public void phone(int type, String phone) {
                        if (type == 1) {
                            //修改
                            Intent intent = new Intent(ProjectManagerActivity.this, ModifyMemberInfoActivity.class);
                            if (info != null) {
                                intent.putExtra("info", info);
                            }
                            startActivityForResult(intent, CODE);
                            phoneDialog.dismiss();
                        } else if (type == 2) {
                            // ACTION_CALL needs CALL_PHONE, which is checked at tap time. If it is
                            // denied, a toast is shown and the dialog stays open.
                            Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                            if (ActivityCompat.checkSelfPermission(ProjectManagerActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                CommonUtilsKt.showShortToast(ProjectManagerActivity.this, "电话权限被禁止");
                                return;
                            }
                            startActivity(intentPhone);
                            phoneDialog.dismiss();
                        }
                    }
                });
        phoneDialog.show();
    }


    /**
     * Same as showDetail_group, except the edit button is labelled "修改" and false is passed as the
     * dialog flag.
     */
    private void showDetail(final ProjectMemberInfo info) throws NumberFormatException {
        phoneDialog = PhoneEditDialogHelper.creatDialog(ProjectManagerActivity.this,
                info.getName(), info.getMobile(), "立即联系","修改", false, new PhoneDialogCallBack() {

                    @Override
                    public void phone(int type, String phone) {
                        if (type == 1) {
                            //修改
                            Intent intent = new Intent(ProjectManagerActivity.this, ModifyMemberInfoActivity.class);
                            if (info != null) {
                                intent.putExtra("info", info);
                            }
                            startActivityForResult(intent, CODE);
                            phoneDialog.dismiss();
                        } else if (type == 2) {
                            Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                            if (ActivityCompat.checkSelfPermission(ProjectManagerActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                CommonUtilsKt.showShortToast(ProjectManagerActivity.this, "电话权限被禁止");
                                return;
                            }
                            startActivity(intentPhone);
                            phoneDialog.dismiss();
                        }
                    }
                });
        phoneDialog.show();
    }


    /**
     * 确认新成员
     */
    private void gotoExamineJoinAcvitity(ProjectMemberInfo info) {
        // Returns with CONFIRM_MEMBER, whose RESULT_OK reloads the project info.
        Intent intent = new Intent(this, ExamineJoinActivity.class);
        intent.putExtra("info", info);
        startActivityForResult(intent, CONFIRM_MEMBER);
    }

    /**
     * Members are opened with a null tag and leaders with "group". Both use DEL_MEMBER, so either
     * case reloads the project info on success.
     */
    private void gotoDelContactsActivity(ArrayList<ProjectMemberInfo> sortLists, String tag) {
        Intent intent = new Intent(this, DelContactsActivity.class);
        if (sortLists != null) {
            intent.putExtra("check", sortLists);
        }
        intent.putExtra("tag", tag);
        startActivityForResult(intent, DEL_MEMBER);
    }

    /**
     * Passes the full member list, leaders included, rather than the displayed grid list.
     */
    private void gotoAddContactsActivity() {
        Intent intent = new Intent(this, AddContactsActivity.class);
        if (member_list != null) {
            intent.putExtra("check", member_list);
        }
        startActivityForResult(intent, ADD_MEMBER);
    }

    /**
     * Sends the worker group ids of the current leaders and skips null entries. With no leaders an
     * empty list is sent.
     */
    private void gotoAddLeaderActivity() {
        Intent intent = new Intent(this, NewAddGroupLeaderActivity.class);
        ArrayList<String> groupNames =  new ArrayList<>();
        int size = groupLeaderList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if(groupLeaderList.get(i)!=null){
                    groupNames.add(groupLeaderList.get(i).getWorkerGroupId());
                }
            }
        }
        intent.putStringArrayListExtra("groupNames" , groupNames);
        startActivityForResult(intent, ADD_GROUP_LEADER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 200, from requestPermisson, is handled here. Each granted entry runs
        // initData once, and each denied entry shows the settings snackbar.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        initData(projId);
                    } else {
                        // A new snackbar is made only when none exists or the old one is hidden,
                        // so repeated denials reuse one bar.
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(rigthText, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                                    .setAction("设置", view -> AndPermission.permissionSetting(ProjectManagerActivity.this).execute());
                        }
                        mSnackbar.show();
                    }
                }
            }
        } else {
            // Other codes, such as 1 from the camera request in onClick, go to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_project_head) {
            // Without the camera permission it only requests it with code 1, and the user must tap
            // again. With the permission, the image picker opens after 500 ms.
            if (ContextCompat.checkSelfPermission(ProjectManagerActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ProjectManagerActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectPhone();
                    }
                }, 500);
            }
        } else if (id == R.id.layout_project_name) {
            Intent intent_name = new Intent(this, ModifyProjectNameActivity.class);
            // The current name is passed only when a project-info reply has been parsed.
            if (projectInfoResultBean!=null&&projectInfoResultBean.getResult()!=null){
                intent_name.putExtra("project_name",projectInfoResultBean.getResult().getName());
            }
            startActivityForResult(intent_name, NAME);
        } else if (id == R.id.layout_project_qr_code) {
            Intent intent = new Intent(this, ProjectQrCodeActivity.class);
            if (projectInfoResultBean!=null&&projectInfoResultBean.getResult()!=null){
                intent.putExtra("project",projectInfoResultBean.getResult());
            }
            startActivity(intent);
        } else if (id == R.id.layout_project_start_time) {
            // Type 1 edits the start date and type 2 the end date.
            showDatePicker(1);
        } else if (id == R.id.layout_project_end_time) {
            showDatePicker(2);
        } else if (id == R.id.layout_project_address) {
            Intent intent_address = new Intent(this, ProjectAddressActivity.class);
            if (projectInfoResultBean!=null){
                ProjectInfoBean result = projectInfoResultBean.getResult();
                if (result!=null){
                    intent_address.putExtra("province",result.getProvince());
                    intent_address.putExtra("city",result.getCity());
                    intent_address.putExtra("area",result.getArea());
                    intent_address.putExtra("address",result.getAddress());
                }
            }
            startActivityForResult(intent_address, ADDRESS);
        } else if (id == R.id.enter_manager_project) {
            // When entered with inType 1, it broadcasts "go_to_platform" and goes to HomeActivity.
            // Otherwise it just closes the page.
            if (1 == inType) {
                Intent intent_platform = new Intent();
                intent_platform.setAction("go_to_platform");
                sendBroadcast(intent_platform);
                gotoHome();
            } else {
                finish();
            }
        } else if (id == R.id.rl_ysbcs) {
            // The city tree is fetched only once. Its code-504 reply both builds the arrays and
            // opens the selector; later taps reuse the cached arrays.
            if (result == null) {
                progress.show();
                projectDao.getReportedCity(ProjectManagerActivity.this, handler, progress);
            } else {
                showCitytypeSelector(mProvinceDatas, mCitisDatasMap, mDistrictDatasMap, provinceDatas, citisDatasMap, districtDatasMap);
            }
        } else if (id == R.id.rl_xmfl) {
            // Before the classification reply, the selector is given an empty array, so it opens
            // with no items.
            if (xmflName == null) {//xmflName为空，则默认
                xmflName = new String[0];
            }
            showProjTypeSelector();
        }
    }

    /**
     * The selector is built once. Its starting position comes from the label shown at that moment;
     * later calls only show the existing popup.
     */
    private void showProjTypeSelector(){
        if (projectSelectors == null) {
            int select = 0;
            String selectType = tv_xmfl.getText().toString() ;

            if (!StringUtils.isEmpty(selectType)) {
                select = Utils.scrollToPosition(selectType, xmflName);
            }
            projectSelectors = new PopowindowSexSelectors(ProjectManagerActivity.this, xmflName, select, new PopCallBack() {
                @Override
                public void getSelect(String select) {
                    xmflString = select;
                    String xmflId_result = "";
                    // Finds the id for the chosen label by a linear search. If the label is not
                    // found, an empty id is sent.
                    for (int i = 0; i < xmflName.length; i++) {
                        if (select.equals(xmflName[i])) {
                            xmflId_result = xmflId[i];
                            break;
                        }
                    }

                    isXmfl = true;
                    progress.show();
                    // Only the group id and the classification id are filled in; every other field
                    // of the update is passed as "". The reply takes the isXmfl branch of code
                    // 500.
                    projectDao.updateProjectInfo(ProjectManagerActivity.this, SesSharedReferences.getPid(ProjectManagerActivity.this), "", "", "","", "", "", "", "", "", "",
                            GoupId, xmflId_result, handler, progress);//添加项目分类
                }
            });
        }
        projectSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void showCitytypeSelector(String[] mProvinceDatas, HashMap<String, String[]> mCitisDatasMap,
                                      HashMap<String, String[]> mDistrictDatasMap, String[] provinceDatas,
                                      HashMap<String, String[]> citisDatasMap, HashMap<String, String[]> districtDatasMap) {
        if (mProvinceDatas != null) {
            // Creates a new selector on each call when province data exists. The trailing argument
            // 4 and the six arrays are passed through to ZjjPopAddressSelectors unchanged.
            zjjPopAddressSelectors = new ZjjPopAddressSelectors(ProjectManagerActivity.this, mProvinceDatas, mCitisDatasMap, mDistrictDatasMap, provinceDatas, citisDatasMap, districtDatasMap, 4, new AddressCallBack() {
                @Override
                public void address(String address1, String address2, String address3, String address4, String address5, String address6) {
                    // address2 and address5 are used as the city name and city code, address1 as
                    // the province and address3 as the district.
                    String shi_name = address2;
                    String shi_code = address5;

                    // A city name of "00", or one containing "省", means no separate city was
                    // picked. The name is then cleared and the code set to "00".
                    if ("00".equals(shi_name) || address2.contains("省")) {
                        shi_code = "00";
                        shi_name = "";
                    }
                    // Example: province "P", city "C". If the district equals "C", cityStr is
                    // "PC"; if the district is "D", it is "PCD". It is "P" alone only when the
                    // province name equals the city name.
                    if (address1.equals(shi_name)) {
                        cityStr = address1;//省
                    } else if (shi_name.equals(address3)) {
                        cityStr = address1 + shi_name;//省市
                    } else {
                        cityStr = address1 + shi_name + address3;//省市区
                    }

                    // The choice of cityType has three cases. With no district code and no city
                    // code it searches at province level. With a city code it matches the city by
                    // name. With a district code it matches the district by name.
                    if (StringUtils.isEmpty(address6) || "00".equals(address6)) {
                        if (StringUtils.isEmpty(shi_code) || "00".equals(shi_code)) {
                            // Only a fourth value of "00" resets cityType. The province search
                            // below may then set it again.
                            if ("00".equals(address4)) {
                                cityType = "";
                            }
                            if (result != null && result.size() > 0) {
                                // Finds the first province with a matching name. Among its cities
                                // it takes the id of each city that has no district list; without
                                // a break, the last such city wins. It then leaves both loops.
                                out:
                                for (int i = 0; i < result.size(); i++) {
                                    CityBean.CityInfos cityInfos = result.get(i);
                                    if (address1.equals(cityInfos.getProvinceName())) {
                                        List<CityBean.CityInfos.ZjjReportCityListInfo> zjjReportCityList = cityInfos.getZjjReportCityList();
                                        if (zjjReportCityList != null && zjjReportCityList.size() > 0) {
                                            for (int j = 0; j < zjjReportCityList.size(); j++) {
                                                CityBean.CityInfos.ZjjReportCityListInfo zjjReportCityListInfo = zjjReportCityList.get(j);
                                                List<CityBean.CityInfos.ZjjReportCityListInfo.ZjjReportCityListBean> districtBeans = zjjReportCityListInfo.getZjjReportCityList();
                                                if (districtBeans != null && districtBeans.size() > 0) {
                                                    continue;
                                                } else {// 市级别，作为区获取id
                                                    cityType = zjjReportCityListInfo.getId() + "";
                                                }
                                            }
                                        }
                                        break out;
                                    }
                                }
                            }
                        } else {
                            // Matches the city by name across all provinces. The break leaves only
                            // the inner loop, so a match in a later province overwrites an earlier
                            // one.
                            if (result != null && result.size() > 0) {
                                for (int i = 0; i < result.size(); i++) {
                                    CityBean.CityInfos cityInfos = result.get(i);
                                    List<CityBean.CityInfos.ZjjReportCityListInfo> zjjReportCityList = cityInfos.getZjjReportCityList();
                                    if (zjjReportCityList != null && zjjReportCityList.size() > 0) {
                                        for (int j = 0; j < zjjReportCityList.size(); j++) {
                                            if (shi_name.equals(zjjReportCityList.get(j).getCityName())) {
                                                cityType = zjjReportCityList.get(j).getId() + "";
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (result != null && result.size() > 0) {
                            for (int i = 0; i < result.size(); i++) {
                                CityBean.CityInfos cityInfos = result.get(i);
                                List<CityBean.CityInfos.ZjjReportCityListInfo> zjjReportCityList = cityInfos.getZjjReportCityList();
                                if (zjjReportCityList != null && zjjReportCityList.size() > 0) {
                                    for (int j = 0; j < zjjReportCityList.size(); j++) {
                                        List<CityBean.CityInfos.ZjjReportCityListInfo.ZjjReportCityListBean> districtBeans = zjjReportCityList.get(j).getZjjReportCityList();
                                        if (districtBeans != null && districtBeans.size() > 0) {
                                            for (int k = 0; k < districtBeans.size(); k++) {
                                                String areaName = districtBeans.get(k).getAreaName();
                                                String cityName = districtBeans.get(k).getCityName();
                                                // A district matches on its area name, or on its
                                                // city name when the area name is empty. The break
                                                // leaves only the innermost loop.
                                                if (address3.equals(areaName) || (TextUtils.isEmpty(areaName) && address3.equals(cityName))) {
                                                    cityType = districtBeans.get(k).getId() + "";
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                    isCity = true;
                    progress.show();
                    // Sends the new id together with the id loaded earlier, or "" when none was
                    // loaded. The reply takes the isCity branch of code 500.
                    projectDao.updateProjectInfo(ProjectManagerActivity.this, SesSharedReferences.getPid(ProjectManagerActivity.this), "", "", "","", "", "", "", "", cityType, oldZjjReportCityId != null ? oldZjjReportCityId : "",
                            GoupId, "", handler, progress);//添加市级别信息
                }
            });
            zjjPopAddressSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        if (zjjPopAddressSelectors != null) {
            zjjPopAddressSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }


    private void gotoHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * On the first call the helper is only constructed; showAtLocation runs on later calls, raised
     * by the navigation bar height.
     */
    private void selectPhone() {
        if (helper == null) {
            helper = new SelectImagePopHelper(ProjectManagerActivity.this, parent, R.string.select_photo, R.string.take_photo, R.string.cancel, "head", "head");
        } else {
            helper.showAtLocation(parent, Gravity.BOTTOM, 0, UIUtils.getNavigationBarHeight(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled child changes nothing.
        if (resultCode == RESULT_OK) {
            // The head-image flow: a gallery pick or photo goes to ClipViewActivity, which returns
            // CLIP_CODE. upload then runs, its reply saves the URL through saveHeadInfo, and that
            // reply displays the image.
            if (requestCode == ResultCode.TAKE_LOCAL_PICTURE) {
                //选择图片路径
                LogUtils.e("选择图片路径:" + UriToPathUtils.getPath(ProjectManagerActivity.this, data.getData()));
                gotoClipViewActivity(UriToPathUtils.getPath(ProjectManagerActivity.this, data.getData()));
            }
            if (requestCode == ResultCode.TAKE_PHOTO) {
                //拍照图片路径
                LogUtils.e("拍照图片路径：" + helper.getImgUri());
                // Relies on helper having been created by selectPhone before the camera was
                // launched.
                gotoClipViewActivity(UriToPathUtils.getPath(ProjectManagerActivity.this, helper.getImgUri()));
            }
            if (requestCode == ResultCode.CLIP_CODE) {
                upload(data.getStringExtra("value"));
            }
            // loadData is set before the reload so the reply is parsed as project info. These
            // reloads skip the network check and do not show the dialog first.
            if (requestCode == NAME || requestCode == ADDRESS || requestCode == ADD_MEMBER || requestCode == DEL_MEMBER ||
                    requestCode == CONFIRM_MEMBER) {
                loadData = true;
                projectDao.projectInfo(ProjectManagerActivity.this, SesSharedReferences.getPid(ProjectManagerActivity.this) + "", handler, progress);
            }
            if (requestCode == CODE) {
                loadData = true;
                projectDao.projectInfo(ProjectManagerActivity.this, SesSharedReferences.getPid(ProjectManagerActivity.this) + "", handler, progress);
            }
            if (requestCode == ADD_GROUP_LEADER) {
                loadData = true;
                projectDao.projectInfo(ProjectManagerActivity.this, SesSharedReferences.getPid(ProjectManagerActivity.this) + "", handler, progress);
            }
        }
    }

    private void gotoClipViewActivity(String value) {
        Intent intent = new Intent(ProjectManagerActivity.this, ClipViewActivity.class);
        intent.putExtra("value", value);
        startActivityForResult(intent, ResultCode.CLIP_CODE);
    }

    /**
     * An existing label is split on '-' into year, month and day. Text without three numeric parts
     * throws NumberFormatException. An empty label uses today, adding 1 to Calendar's zero-based
     * month.
     */
    public void showDatePicker(final int type) {
        Calendar calendar = Calendar.getInstance();
        DateAndTimerPicker.Builder builder;
        if (1 == type) {
            String time = projectStartTime.getText().toString().trim();
            if (!StringUtils.isEmpty(time)) {
                String[] dataTime = time.split("-");
                startYear = Integer.parseInt(dataTime[0]);
                startMonth = Integer.parseInt(dataTime[1]);
                startDay = Integer.parseInt(dataTime[2]);
            } else {
                startYear = calendar.get(Calendar.YEAR);
                startMonth = calendar.get(Calendar.MONTH) + 1;
                startDay = calendar.get(Calendar.DAY_OF_MONTH);
            }

            builder = new DateAndTimerPicker.Builder(this, false, startYear, startMonth, startDay, true);
        } else {
            String time = projectEndTime.getText().toString().trim();
            if (!StringUtils.isEmpty(time)) {
                String[] dataTime = time.split("-");
                endYear = Integer.parseInt(dataTime[0]);
                endMonth = Integer.parseInt(dataTime[1]);
                endDay = Integer.parseInt(dataTime[2]);
            } else {
                endYear = calendar.get(Calendar.YEAR);
                endMonth = calendar.get(Calendar.MONTH) + 1;
                endDay = calendar.get(Calendar.DAY_OF_MONTH);
            }
            builder = new DateAndTimerPicker.Builder(this, false, endYear, endMonth, endDay, true);
        }
        builder.setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
            @Override
            public void onDateAndTimeSelected(String[] timer) {
                String group_id = SesSharedReferences.getGroupId(ProjectManagerActivity.this) + "";
                // Joins the picker's three parts with '-'. This is the same format the labels are
                // split on and that dateDiff parses as yyyy-MM-dd.
                time = timer[0] + "-" + timer[1] + "-" + timer[2];
                if (1 == type) {
                    //startTime
                    String endTime = projectEndTime.getText().toString().trim();
                    if (!TextUtils.isEmpty(endTime)) {
                        //开始日期大于结束日期
                        long dayDiff = StringUtils.dateDiff(time, endTime, "yyyy-MM-dd", "d");
                        if (dayDiff < 0) {

                            CommonUtilsKt.showShortToast(ProjectManagerActivity.this, "项目开始时间不能大于结束时间");
                        } else {
                            if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                                return;
                            }
                            // The flag is set before the request so the code-500 reply updates the
                            // start label and dismisses sTimeProgress.
                            isStartTime = true;
                            sTimeProgress.show();
                            projectDao.updateProjectInfo(ProjectManagerActivity.this, SesSharedReferences.getPid(ProjectManagerActivity.this), "", "",
                                    time, "", "", "", "", "", "", "", group_id, "", handler, sTimeProgress);
                        }
                    } else {
                        // With no end date set there is nothing to compare, so the new start date
                        // is sent directly.
                        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                            return;
                        }
                        isStartTime = true;
                        sTimeProgress.show();
                        projectDao.updateProjectInfo(ProjectManagerActivity.this, SesSharedReferences.getPid(ProjectManagerActivity.this), "", "",
                                time, "", "", "", "", "", "", "", group_id, "", handler, sTimeProgress);
                    }
                } else {
                    //endTime
                    String startTime = projectStartTime.getText().toString().trim();
                    if (!TextUtils.isEmpty(startTime)) {
                        //开始日期大于结束日期
                        long dayDiff = StringUtils.dateDiff(startTime, time, "yyyy-MM-dd", "d");
                        if (dayDiff < 0) {

                            CommonUtilsKt.showShortToast(ProjectManagerActivity.this, "项目结束时间不能小于开始时间");
                        } else {
                            if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                                return;
                            }
                            isEndTime = true;
                            eTimeProgress.show();
                            // The end date goes in the fifth argument, one position after the
                            // start date's slot.
                            projectDao.updateProjectInfo(ProjectManagerActivity.this, SesSharedReferences.getPid(ProjectManagerActivity.this), "", "",
                                    "", time, "", "", "", "", "", "", group_id, "", handler, eTimeProgress);
                        }
                    } else {
                        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                            return;
                        }
                        isEndTime = true;
                        eTimeProgress.show();
                        projectDao.updateProjectInfo(ProjectManagerActivity.this, SesSharedReferences.getPid(ProjectManagerActivity.this), "", "",
                                "", time, "", "", "", "", "", "", group_id, "", handler, eTimeProgress);
                    }
                }
            }
        }).create().show();
    }

    /**
     * Copies a parsed project into the views. Empty fields fall back to the placeholder image,
     * "暂无" for the city, or "请选择" for the classification and address; an empty name or date leaves
     * the old text.
     */
    private void updateView(ProjectInfoResultBean projectInfoResultBean) {
        ProjectInfoBean projectInfoBean = projectInfoResultBean.getResult();
        //图标
        projectIcon=projectInfoBean.getHeadImg();
        if(!TextUtils.isEmpty(projectIcon)){
            DisPlayImgHelper.displayImg(ProjectManagerActivity.this,projectHead,projectIcon,false);
        }else {
            projectHead.setImageResource(R.mipmap.img_xm);
        }
        //名称
        projectNameStr=projectInfoBean.getName();
        if(!TextUtils.isEmpty(projectNameStr)){
            projectName.setText(projectNameStr);
        }
        //开始时间
        projectSTime=projectInfoBean.getStartDate();
        if(!TextUtils.isEmpty(projectSTime)){
            projectStartTime.setText(projectSTime);
        }
        //结束时间
        projectETime=projectInfoBean.getEndDate();
        if(!TextUtils.isEmpty(projectETime)){
            projectEndTime.setText(projectETime);
        }
        //状态
        String status = projectInfoBean.getStatus();
        if (!TextUtils.isEmpty(status)) {
            // Status codes "1" to "4" map to fixed labels. Any other value leaves the previous
            // label unchanged.
            switch (status){
                case "1":
                    mTvProjectState.setText("在建");
                    break;
                case "2":
                    mTvProjectState.setText("完工");
                    break;
                case "3":
                    mTvProjectState.setText("筹建");
                    break;
                case "4":
                    mTvProjectState.setText("停工");
                    break;
            }
        }
        //分包单位
        String contractorTenantName = projectInfoBean.getContractorTenantName();
        if(!TextUtils.isEmpty(contractorTenantName)){
            tvCjdw.setText(contractorTenantName);
        }
        //备案城市
        String zjjReportCityName = projectInfoBean.getZjjReportCityName();
        // Saved for the next city update, which sends it along with the new id.
        oldZjjReportCityId=projectInfoBean.getZjjReportCityId();
        if(!TextUtils.isEmpty(zjjReportCityName)){
            tv_city.setText(zjjReportCityName);
        }else {
            tv_city.setText("暂无");
        }
        //项目分类：根据value值与xmflId对比
        String projTypes = projectInfoBean.getType();
        // The type value is matched against xmflId, and the label at the same index is shown. If
        // nothing matches, the old label stays. If the classification arrays were never loaded,
        // "请选择" is shown.
        if(!TextUtils.isEmpty(projTypes)&&xmflId!=null){
            for (int i = 0; i < xmflId.length; i++) {
                if(projTypes.equals(xmflId[i])){
                    tv_xmfl.setText(xmflName[i]);
                    break;
                }
            }
        }else{
            tv_xmfl.setText("请选择");
        }
        //项目地址：拼接省、市、区和详细地址
        adress=projectInfoBean.getAddress();
        if(!TextUtils.isEmpty(adress)){
            if(adress!=null&&!"".equals(adress)){
                // An area of "其他" is left out of the displayed address, and a null area becomes
                // "". For example, province P, city C, area "其他" and address X show "PCX".
                if(projectInfoBean.getArea()!=null&&"其他".equals(projectInfoBean.getArea())){//为“其他”时
                    projectAddress.setText(projectInfoBean.getProvince() + projectInfoBean.getCity() + projectInfoBean.getAddress());
                }else {
                    projectAddress.setText(projectInfoBean.getProvince() + projectInfoBean.getCity() + (projectInfoBean.getArea()==null?"":projectInfoBean.getArea()) + projectInfoBean.getAddress());//省市区详细地址
                }
            }else{
                projectAddress.setText("请选择");
            }
        }else{
            projectAddress.setText("请选择");
        }

        project_code.setText(projectInfoBean.getCode());
        // Splits members by userType: "9" goes to the leader list, "1" is inserted at the front of
        // the grid list and any other type is appended. Members with an empty or null type are
        // left out of both lists.
        ArrayList<ProjectMemberInfo> member = projectInfoBean.getProjMemberVoList();
        ArrayList<ProjectMemberInfo> sortList = new ArrayList<>();
        int size = member.size();
        for (int i = 0; i < size; i++) {
            member.get(i).getWorkerGroupId();

            String userType = member.get(i).getUserType();
            if(!TextUtils.isEmpty(userType)){
                if(userType.equals("9")){//班组长
                    groupLeaderList.add(member.get(i));

                }else if(userType.equals("1")){
                    sortList.add(0,member.get(i));
                } else {
                    sortList.add(member.get(i));
                }
            }
            //判断现在登录的用户是否为管理员所在列表的一员
            if ("1".equals(member.get(i).getUserType()) && member.get(i).getMobile().equals(SesSharedReferences.getUserPhone(ProjectManagerActivity.this))) {
                rigthText.setVisibility(View.VISIBLE);
            }
        }
        // When there are no non-leader members, the count and grid keep whatever the previous load
        // showed.
        if (sortList.size() > 0) {
            projectMemNum.setText("项目组成员(" + sortList.size() + ")");
            sortLists = sortList(sortList);
            adapter.setData(sortLists);
        }

        // Both branches hand the leader list to the adapter, so an empty list still refreshes the
        // grid; only the count text differs.
        if (groupLeaderList != null && groupLeaderList.size() > 0) {
            shiftText.setText("班组长(" + groupLeaderList.size() + ")");
            shiftAdapter.setData(groupLeaderList);
        } else {
            shiftText.setText("班组长(0)");
            shiftAdapter.setData(groupLeaderList);
        }

        zjjReportStatus = projectInfoBean.getZjjReportStatus();//1 已上报不可修改
        // In read-only mode the method returns early. The lock below is then not needed, because
        // initView already disabled the row.
        if ("1".equals(progItem)) {
            if (settingVisible == null || !settingVisible.contains(getString(R.string.project_manage_edit))) {
                return;
            }
        }

        // Locks the city row only when the displayed city is exactly "广东省中山市" and the report
        // status is "1".
        if (("广东省中山市".equals(tv_city.getText().toString().trim()))&& !TextUtils.isEmpty(zjjReportStatus) && "1".equals(zjjReportStatus)) {
            rl_ysbcs.setEnabled(false);
            img_city.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each "1" member is inserted at index 0 and every other member is appended, so the "1"
     * members end up reversed. Example: [A(1), B(2), C(1)] becomes [C, A, B].
     */
    private ArrayList<ProjectMemberInfo> sortList(ArrayList<ProjectMemberInfo> sortList) {

        ArrayList<ProjectMemberInfo> sort = new ArrayList<>();
        for (int i = 0; i < sortList.size(); i++) {
            String userType = sortList.get(i).getUserType();
            if ("1".equals(userType)) {//第一个
                sort.add(0, sortList.get(i));
            } else {
                sort.add(sort.size(), sortList.get(i));
            }
        }

        LogUtils.e("排序后：" + sort);
        return sort;
    }

    @Override
    public void onBackPressed() {
        // Closes the image picker popup first if it is open; only a second back press leaves the
        // page.
        if (helper != null && helper.isShowing()) {
            helper.dismiss();
        } else {
            goBack();
        }
    }

    private void goBack() {

        // Dismisses the closed-project mask before leaving. With inType 1 it broadcasts
        // "work_cycle_creat" and starts HomeActivity without finishing. Otherwise it broadcasts
        // "work_info_update" and finishes.
        pop.dismiss();
        if (1 == inType) {
            back();
            startActivity(new Intent(ProjectManagerActivity.this, HomeActivity.class));
        } else {
            send();
            finish();
        }
    }

    private void open() {
        pop.dismiss();
    }

    private void close() {
        // Below API 24 the mask drops down under the title bar. From API 24 on, it is placed at
        // the title bar's on-screen y position plus its height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            pop.showAsDropDown(titleParent);
        } else {
            int[] location = new int[2];
            titleParent.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            Log.e(getClass().getSimpleName(), "x : " + x + ", y : " + y);
            pop.showAtLocation(titleParent, Gravity.NO_GRAVITY, 0, y + titleParent.getHeight());
        }
    }

    private void back() {
        Intent intent = new Intent();
        intent.setAction("work_cycle_creat");
        sendBroadcast(intent);
    }

    private void send() {
        Intent intent = new Intent();
        intent.setAction("work_info_update");
        sendBroadcast(intent);
    }

    private void showCustomMessage() {
        // Asks the user to confirm closing the project. Button type 2 dismisses the dialog and
        // calls closePro; type 1 only dismisses it.
        lDialog = DialogHelper.creatDialog(this, "确定关闭项目？", "确定", "取消",
                new DialogCallBack() {
                    @Override
                    public void opType(int type) {
                        if (type == 1) {
                            lDialog.dismiss();
                        } else if (type == 2) {
                            lDialog.dismiss();
                            closePro();
                        }
                    }
                });
        lDialog.show();
    }

    private void closePro() {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        // isOpen and open are set before the request, so its code-500 reply takes the isOpen
        // branch and shows the mask. "2" is the status value sent.
        openProgress.show();
        isOpen = true;
        open = false;
        projectDao.updateProjectStatus(ProjectManagerActivity.this, SesSharedReferences.getPid(ProjectManagerActivity.this) + "", "2", handler,
                openProgress);
    }

    /**
     * Read from the "xmgl" intent extra. When it equals "xmgl", upload uses uploadXmtxFile instead
     * of uploadMuliteFile.
     */
    private String xmgl;

    /**
     * 上传图片
     */
    private void upload(String value) {
        // Returns before setting isUpload when offline, so no flag is left set without a request.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        isUpload = true;
        // The list is cleared so each upload sends exactly one path, the clipped image, into the
        // folder "proj/" plus the session project id.
        if (imagePath.size() > 0) {
            imagePath.clear();
        }

        if (xmgl != null && "xmgl".equals(xmgl)) {
            imagePath.add(value);
            uploadDao.uploadXmtxFile(this, SesSharedReferences.getUserId(this), "images", "proj/" + SesSharedReferences.getPid(ProjectManagerActivity.this) + "", imagePath, handler);
        } else {
            imagePath.add(value);
            uploadDao.uploadMuliteFile(this, SesSharedReferences.getUserId(this), "images", "proj/" + SesSharedReferences.getPid(this), imagePath, handler);
        }
    }

    private void saveHeadInfo(String url) {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        // The URL goes in the second field slot and all other fields are "". The reply takes the
        // isUploadSave branch and displays logoUrl.
        isUploadSave = true;
        projectDao.updateProjectInfo(getApplicationContext(), SesSharedReferences.getPid(getApplicationContext()), "", url,
                "", "", "", "", "", "", "", "",
                SesSharedReferences.getGroupId(this) + "", "", handler, progress);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the address popup if it is still showing and drops the reference when the
        // activity is destroyed.
        if (zjjPopAddressSelectors != null && zjjPopAddressSelectors.isShowing()) {
            zjjPopAddressSelectors.dismiss();
            zjjPopAddressSelectors = null;
        }
    }

}
