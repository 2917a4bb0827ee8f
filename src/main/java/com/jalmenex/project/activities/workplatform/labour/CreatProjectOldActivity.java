/*
 * Collects a new project's name, start and end dates, project category, address and pre-report
 * city, checks them, and submits them through ProjectDao.creat. The category and pre-report city
 * lists are fetched the first time their rows are tapped. The handler parses each JSON reply,
 * caches the arrays in fields and opens the matching popup, so later taps reuse the cache without
 * a new request. Popup callbacks write the chosen ids into xmflID and cityType, which creat()
 * sends with the text fields. A successful create stores the new project id, group id and name in
 * shared preferences and opens the contact picker with the result bean.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workcycle.SelectContactsActivity;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CityBean;
import com.jalmenex.project.bean.CreatProjectResultBean;
import com.jalmenex.project.bean.ReportedCityBean;
import com.jalmenex.project.bean.XmflBean;
import com.jalmenex.project.bean.xmflInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.AddressCallBack;
import com.jalmenex.project.interfaces.PopCallBack;
import com.jalmenex.project.utils.KeyBoradHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DateAndTimerPicker;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.PopowindowAddressSelectors;
import com.jalmenex.project.view.PopowindowSexSelectors;
import com.jalmenex.project.view.ZjjPopAddressSelectors;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CreatProjectOldActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 顶部标题栏
     */
    private TitleBarUtils titleBarUtils;

    /**
     * 项目名称
     */
    private EditText name;

    /**
     * 项目开始时间
     */
    private RelativeLayout layoutProjectStartTime;

    /**
     * 项目开始时间
     */
    private TextView projectStartTime;

    /**
     * 项目结束时间
     */
    private RelativeLayout layoutProjectEndTime;

    /**
     * 项目结束时间
     */
    private TextView projectEndTime;

    /**
     * 选着城市
     */
    private TextView choose_areo;

    /**
     * 具体地址
     */
    private EditText xx_adress;

    /**
     * 创建
     */
    private TextView creat_ok, rihtTextView;

    /**
     * 城市选择
     */
    private PopowindowAddressSelectors mAddressSelectors;

    /*
     *预上报城市选择器
     */
    private ZjjPopAddressSelectors zjjPopAddressSelectors;

    /**
     * 城市
     */
    private String mCityName;

    /**
     * 区县
     */
    private String mDistrict;

    /**
     * 省
     */
    private String mProvice;


    /**
     * 进度对话框
     */
    private DialogProgress progress;

    /**
     * 弹窗依附的视图
     */
    private View parent;

    /**
     * 项目Dao
     */
    private ProjectDao projectDao;

    /**
     * One parser serves every JSON reply the handler receives; each case reads msg.obj as a
     * String.
     */
    private Gson gson = new Gson();

    private RelativeLayout rl_xmfl,rl_ysbcs;//预上报城市 项目分类

    private TextView tv_ysbcs,tv_xmfl;//预上报城市 项目分类

    /**
     * Parallel arrays filled by the 10086 reply: the label at index i pairs with the id at the
     * same index. They stay null until that reply arrives, and onClick uses that null to decide
     * whether to fetch.
     */
    private String[] xmflName = null;//项目分类名称
    private String[] xmflId = null;//项目分类ID

    private XmflBean xmflBean = null;
    private ReportedCityBean reportedCityBean = null;

    private PopowindowSexSelectors projectSelectors,cityTypeSelectors;//项目分类popwindow,城市类型popwindow

    /**
     * cityType is set in the pre-report selector callback from a province, city or area id found
     * in result. xmflID is the category id matched by label in showProjTypeSelector. Both stay
     * null if no match is ever made.
     */
    private String cityType = null , xmflID = null; //预上报城市cityType ,项目分类xmflID

    /**
     * Scratch lists reused while the 504 case builds the pre-report tables; each holds only the
     * province or city currently being processed.
     */
    private List<String> mCitiList,cityList,mDistrictList,districtList;//预上报城市 城市区域数据集合
    /**
     * Arrays with an m prefix hold "name?code" entries and the others hold plain names, index for
     * index. mProvinceDatas and provinceDatas are the finished province columns; the rest are
     * per-iteration scratch.
     */
    private String[] mCitisDatas,mDistrictDatas,citisDatas,districtDatas,mProvinceDatas,provinceDatas;//预上报城市 城市区域数据
    /**
     * Maps keyed by province name give that province's city arrays, and maps keyed by city name
     * give its district arrays, again as coded and plain pairs.
     */
    private HashMap<String,String[]> mCitisDatasMap,mDistrictDatasMap,citisDatasMap,districtDatasMap;//预上报城市 城市区域数据集合

    /**
     * The raw reported-city tree from the 504 reply. Once it is non-null, later taps on the
     * pre-report row skip the request, and the selector callback searches it to turn chosen names
     * back into ids.
     */
    private List<CityBean.CityInfos> result;

    /**
     * Last chosen start and end dates, with 1-based months; they seed the date picker so it
     * reopens at the previous choice.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;

    /**
     * 更新极光的头像
     */
    private void updateJGHead() {
        // The locally stored logo is uploaded as the chat avatar only when the current chat
        // account has no avatar (empty or the text "null") and a local logo path is stored. The
        // callback only logs.
        String avatar = JMessageClient.getMyInfo().getAvatar();
        if (TextUtils.isEmpty(avatar) || avatar == null || "".equals(avatar)||avatar.equals("null")){

            if (!TextUtils.isEmpty(SesSharedReferences.getLogoLocal(CreatProjectOldActivity.this))){
                File fileLogo = new File(SesSharedReferences.getLogoLocal(CreatProjectOldActivity.this));
                JMessageClient.updateUserAvatar(fileLogo, new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        LogUtils.e("上传头像成功");
                    }
                });
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_oldproject);
        // Both date pairs start at today. Calendar months are 0-based, hence the +1, so the picker
        // receives 1 to 12.
        Calendar c = Calendar.getInstance();
        startYear = c.get(Calendar.YEAR);
        startMonth = c.get(Calendar.MONTH) + 1;
        startDay = c.get(Calendar.DAY_OF_MONTH);
        endYear = c.get(Calendar.YEAR);
        endMonth = c.get(Calendar.MONTH) + 1;
        endDay = c.get(Calendar.DAY_OF_MONTH);
        // initTitle creates titleBarUtils and projectDao, which showUse and the click handlers
        // depend on.
        initTitle();
        initView();
    }

    /**
     * 初始化顶部标题栏
     */
    private void initTitle() {
        titleBarUtils = new TitleBarUtils(this);
        // Every request made from this screen goes through this DAO instance.
        projectDao = ProjectDao.getInstance();
        titleBarUtils.setMiddleTitleText("创建项目");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * 初始化页面布局
     */
    private void initView() {

        // The progress dialog is created once and handed to each DAO call together with the
        // handler.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        // The title bar is the anchor view that every popup is shown against, at the bottom of the
        // window.
        parent = findViewById(R.id.title_bar);
        name = findViewById(R.id.name);
        xx_adress = findViewById(R.id.xx_adress);
        creat_ok = findViewById(R.id.creat_ok);
        choose_areo = findViewById(R.id.choose_areo);
        rihtTextView = findViewById(R.id.title_right_textview);
        tv_ysbcs = findViewById(R.id.tv_ysbcs);
        tv_xmfl = findViewById(R.id.tv_xmfl);

        // The right title text starts disabled; showUse enables it once name, start date and end
        // date are all filled.
        rihtTextView.setEnabled(false);

        choose_areo.setOnClickListener(this);
        creat_ok.setOnClickListener(this);

        layoutProjectStartTime = findViewById(R.id.layout_project_start_time);
        layoutProjectEndTime = findViewById(R.id.layout_project_end_time);
        rl_xmfl = findViewById(R.id.rl_xmfl);
        rl_xmfl.setOnClickListener(this);
        rl_ysbcs = findViewById(R.id.rl_ysbcs);
        rl_ysbcs.setOnClickListener(this);
        layoutProjectStartTime.setOnClickListener(this);
        layoutProjectEndTime.setOnClickListener(this);
        projectStartTime = findViewById(R.id.project_start_time);
        projectEndTime = findViewById(R.id.project_end_time);

        // Each edit of the name re-evaluates the right-text state through showUse.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showUse();
            }
        });
    }

    /**
     * 跳转到添加联系人页面
     */
    private void goAddContactsActivity() {
        // Called only from the successful 500 reply, so creatProjectResultBean is already set when
        // it is passed as the "project" extra.
        progress.dismiss();
        Intent intent = new Intent(CreatProjectOldActivity.this, SelectContactsActivity.class);
        intent.putExtra("project", creatProjectResultBean);
        startActivity(intent);
    }

    private String[] citys;

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The category and pre-report rows fetch their data on first use
        // and show the cached data afterwards.
        int id = v.getId();
        if (id == R.id.layout_project_start_time) {//项目开始时间
            // Type 1 edits the start date; any other value edits the end date.
            showDatePicker(1);
        } else if (id == R.id.layout_project_end_time) {//项目结束时间
            showDatePicker(2);
        } else if (id == R.id.choose_areo) {//选择区域
            // The keyboard is hidden first so it does not cover the bottom popup.
            new KeyBoradHelper(this).hideKeyBoard(choose_areo);

                showSelector();

        } else if (id == R.id.creat_ok) {
            creat();
        } else if (id == R.id.rl_ysbcs) {
            // result is null until a successful 504 reply arrives; after that, the cached tables
            // go straight to the selector.
            if (result == null){
                progress.show();
                projectDao.getReportedCity(this,handler,progress);
            }else{
                showCitytypeSelector(mProvinceDatas, mCitisDatasMap, mDistrictDatasMap, provinceDatas, citisDatasMap, districtDatasMap);
            }

        } else if (id == R.id.rl_xmfl) {

            new KeyBoradHelper(this).hideKeyBoard(rl_xmfl);
            // xmflName is null until the 10086 reply. An empty category list leaves it as an empty
            // array, so no second request is made. The dialog is shown only if it is not already
            // visible.
            if(xmflName == null){
                if (progress!=null&&!progress.isShowing()){
                    progress.show();
                }
                projectDao.getProjClassify(this,"proj_type",handler,progress);
            }else{
                showProjTypeSelector();
            }

        }
    }

    /**
     * 项目分类
     */
    private void showProjTypeSelector(){
        // The popup is built once. The current label preselects its wheel position through
        // Utils.scrollToPosition, and later calls reuse the same popup.
        if (projectSelectors == null) {
            int index = 0;
            String proj_type = tv_xmfl.getText().toString();
            if (!StringUtils.isEmpty(proj_type)){
                index = Utils.scrollToPosition(proj_type, xmflName);
            }

            projectSelectors = new PopowindowSexSelectors
                    (this, xmflName, index,new PopCallBack() {
                @Override
                public void getSelect(String sex) {
                    // The chosen label is mapped back to its id by a linear search over the
                    // parallel arrays; if labels repeat, the first index wins.
                    tv_xmfl.setText(sex);
                    for (int i = 0; i <xmflName.length ; i++) {
                        if (sex.equals(xmflName[i])){
                            xmflID = xmflId[i];
                            break;
                        }
                    }
                }
            });
        }
        projectSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /*
    * 城市类型
    * */
    private void showCitytypeSelector(String[] provinceDatas, HashMap<String,String[]> citisDatasMap, HashMap<String,String[]> districtDatasMap, String[] provinceDatas1, HashMap<String,String[]> citisDatasMap1, HashMap<String,String[]> districtDatasMap1){
        // A new popup is built on every call, unlike the category popup. Nothing is shown when the
        // province column is null, which happens when the reply held no provinces.
        if (provinceDatas!=null){
            // The first three arguments are the coded "name?code" tables and the last three are
            // the plain-name tables in the same shape.
            zjjPopAddressSelectors = new ZjjPopAddressSelectors
                    (this, provinceDatas, citisDatasMap, districtDatasMap, provinceDatas1, citisDatasMap1, districtDatasMap1, 4, new AddressCallBack() {
                        @Override
                        public void address(String province, String city, String district,
                                            String ProvinceCode, String CityCode, String DistrictCode) {
                            // A city of "00", or a city containing 省 (province), means no separate
                            // city was chosen. The city text is dropped and the city code forced
                            // to "00", so the province branch below runs.
                            if("00".equals(city)||city.contains("省")){
                                CityCode = "00";
                                city = "";
                            }
                            tv_ysbcs.setText(province + city + district);
                            // The most specific real code decides the id: a district code searches
                            // areas, otherwise a city code searches cities, otherwise provinces.
                            // Example: picking a province alone yields district and city codes of
                            // "00", so cityType becomes that province entry's id. Choosing the
                            // placeholder row (code "00") clears cityType to empty unless a
                            // province of that name exists.
                            if (StringUtils.isEmpty(DistrictCode) || "00".equals(DistrictCode)){
                                if (StringUtils.isEmpty(CityCode) || "00".equals(CityCode)){
                                    if ("00".equals(ProvinceCode)){
                                        cityType = "";
                                    }
                                    if (result!=null && result.size()>0){

                                        for (int i = 0; i < result.size(); i++) {

                                            if (province.equals(result.get(i).getProvinceName())){

                                                cityType = "" + result.get(i).getId();

                                                break;
                                            }

                                        }

                                    }

                                }else{
                                    if (result!=null && result.size()>0){
                                        for (int i = 0; i < result.size(); i++) {
                                            List<CityBean.CityInfos.ZjjReportCityListInfo> zjjReportCityList = result.get(i).getZjjReportCityList();

                                            if (zjjReportCityList!=null && zjjReportCityList.size()>0){

                                                // break leaves only this inner loop and the outer
                                                // loop keeps scanning, so if the same city name
                                                // appears under several provinces, the last match
                                                // sets cityType.
                                                for (int j = 0; j < zjjReportCityList.size(); j++) {

                                                    if (city.equals(zjjReportCityList.get(j).getCityName())){

                                                        cityType = "" + zjjReportCityList.get(j).getId();

                                                        break;
                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }else{
                                if (result!=null && result.size()>0){
                                    for (int i = 0; i < result.size(); i++) {
                                        List<CityBean.CityInfos.ZjjReportCityListInfo> zjjReportCityList = result.get(i).getZjjReportCityList();

                                        if (zjjReportCityList!=null && zjjReportCityList.size()>0){

                                            for (int j = 0; j < zjjReportCityList.size(); j++) {

                                                List<CityBean.CityInfos.ZjjReportCityListInfo.ZjjReportCityListBean> zjjReportCityListBeans = zjjReportCityList.get(j).getZjjReportCityList();

                                                if (zjjReportCityListBeans!=null && zjjReportCityListBeans.size()>0){

                                                    for (int k = 0; k < zjjReportCityListBeans.size(); k++) {

                                                        // Districts are matched by area name alone, across
                                                        // all provinces and cities; a later duplicate name
                                                        // overwrites cityType.
                                                        if (district.equals(zjjReportCityListBeans.get(k).getAreaName())){

                                                            cityType = "" + zjjReportCityListBeans.get(k).getId();

                                                            break;
                                                        }

                                                    }
                                                }

                                            }
                                        }

                                    }

                                }

                            }

                        }
                    });
            zjjPopAddressSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    private void showSelector() {
        // Empty fields fall back to a fixed default province, city and district so the wheel opens
        // at a known position. Opening this popup once therefore makes all three non-null, which
        // satisfies the null check in creat.
        if (TextUtils.isEmpty(mProvice)) {
            mProvice = "天津市";
        }
        if (TextUtils.isEmpty(mCityName)) {
            mCityName = "天津市";
        }
        if (TextUtils.isEmpty(mDistrict)) {
            mDistrict = "蓟州区";
        }

        // The popup and its storing callback are created once; later calls only move its wheels
        // back to the last choice.
        if (mAddressSelectors==null){
            mAddressSelectors = new PopowindowAddressSelectors(CreatProjectOldActivity.this, mProvice, mCityName, mDistrict, 4, new AddressCallBack() {
                @Override
                public void address(String province, String city, String district, String ProvinceCode, String CityCode, String DistrictCode) {
                    // A district of 其他 ("other") is left out of the displayed text but is still
                    // stored in mDistrict.
                    if (district!=null && "其他".equals(district)){
                        choose_areo.setText(province + city);
                    }else {
                        choose_areo.setText(province + city + district);
                    }
                    mProvice = province;
                    mCityName = city;
                    mDistrict = district;
                }
            });
        }else{
            mAddressSelectors.SetWheel(mProvice, mCityName, mDistrict);
        }



        mAddressSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open address popup. The other popups are not checked here, so in
        // their case back falls through to the default handling.
        if (mAddressSelectors != null) {
            if (mAddressSelectors.isShowing()) {
                mAddressSelectors.dismiss();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * 显示日期选择器，选择开始时间或结束时间
     */
    public void showDatePicker(final int type) {
        // The picker opens at the stored date for the requested type, so each field remembers its
        // own last choice.
        DateAndTimerPicker.Builder builder = null;
        if (1 == type) {
            builder = new DateAndTimerPicker.Builder(CreatProjectOldActivity.this, false, "add", startYear, startMonth, startDay, true);
        } else {
            builder = new DateAndTimerPicker.Builder(CreatProjectOldActivity.this, false, "add", endYear, endMonth, endDay, true);
        }
        builder.setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
            @Override
            public void onDateAndTimeSelected(String[] arr) {
                // The picker returns year, month and day strings, which are joined with dashes for
                // display and parsed back into ints for the next opening. Integer.parseInt throws
                // if an element is not numeric.
                String time = arr[0] + "-" + arr[1] + "-" + arr[2];
                if (1 == type) {
                    startYear = Integer.parseInt(arr[0]);
                    startMonth = Integer.parseInt(arr[1]);
                    startDay = Integer.parseInt(arr[2]);
                    projectStartTime.setText(time);
                    showUse();
                } else {
                    endYear = Integer.parseInt(arr[0]);
                    endMonth = Integer.parseInt(arr[1]);
                    endDay = Integer.parseInt(arr[2]);
                    projectEndTime.setText(time);
                    showUse();
                }
            }
        });
        builder.create().show();

    }

    /**
     * Enables the right title text at full opacity only when the name, start date and end date are
     * all non-blank after trimming; otherwise it dims the text to 0.2 and disables it. Category,
     * address and city take no part in this check.
     */
    private void showUse() {
        String nameStr = name.getText().toString().trim();
        String startTime = projectStartTime.getText().toString().trim();
        String endTime = projectEndTime.getText().toString().trim();

        if (!TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(startTime)
                && !TextUtils.isEmpty(endTime)) {
            titleBarUtils.setRightTextAlph(1.0f);
            rihtTextView.setEnabled(true);
        } else {
            titleBarUtils.setRightTextAlph(0.2f);
            rihtTextView.setEnabled(false);
        }
    }

    /**
     * 创建项目
     */
    private void creat() {
        // Checks run in a fixed order and stop at the first failure with a toast: network, name,
        // category, address, detail address, pre-report city, then date order.
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        String nameStr = name.getText().toString().trim();
        String start_time = projectStartTime.getText().toString().trim();
        String end_time = projectEndTime.getText().toString().trim();

        if (nameStr.length() < 1) {
            CommonUtilsKt.showShortToast(this, "请输入项目名称");
            return;
        }

        if (StringUtils.isEmpty(tv_xmfl.getText().toString().trim())){
            CommonUtilsKt.showShortToast(this, "请选择项目分类");
            return;
        }

        // Only null is checked here; showSelector makes these fields non-null as soon as it runs.
        if (mProvice == null || mCityName == null || mDistrict == null){
            CommonUtilsKt.showShortToast(this, "请选择地址");
            return;
        }
        String xxAdress = xx_adress.getText().toString();

        if (xxAdress.length() < 1) {
            CommonUtilsKt.showShortToast(this, "请输入详细地址");
            return;
        }
        if (StringUtils.isEmpty(tv_ysbcs.getText().toString())){
            CommonUtilsKt.showShortToast(this, "请选择预上报城市");
            return;
        }



        // StringUtils.dateDiff receives the end date first and the start date second, in days,
        // using the yyyy-MM-dd text set by the picker. A positive result stops submission with the
        // end-before-start message.
        if (StringUtils.dateDiff(end_time,start_time,"yyyy-MM-dd","d")>0){
            CommonUtilsKt.showShortToast(this, "项目结束时间不能小于项目开始时间");
            return;
        }
        // Clears the stored project id, group name and group image before the request; on success,
        // the 500 case writes the new values.
        SesSharedReferences.setPid(this, 0);
        SesSharedReferences.setGroupName(this, "");
        SesSharedReferences.setGroupImg(this, "");
        progress.show();
        // cityType and xmflID go out as they stand and may be null or empty if the popups' name
        // lookups found no match.
        projectDao.creat(CreatProjectOldActivity.this, nameStr, start_time, end_time, mProvice, mCityName, mDistrict, xxAdress,cityType,xmflID, handler, progress);
    }

    CreatProjectResultBean creatProjectResultBean;
    /**
     * The handler is built with no explicit looper, so it uses the looper of the thread that
     * creates the activity. Each case dismisses the progress dialog, and the callback always
     * returns false.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500://创建项目数据返回
                    progress.dismiss();
                    //Gson 对json数据解析
                    creatProjectResultBean = gson.fromJson((String)msg.obj, CreatProjectResultBean.class);
                    // Success requires a non-null bean whose retCode equals ResultCode.retCode_ok.
                    // A non-null failure shows the server message; a null parse shows nothing.
                    if (creatProjectResultBean != null && creatProjectResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        String groupId = creatProjectResultBean.getResult().getGroupId();
                        int pid = creatProjectResultBean.getResult().getProjId();
                        SesSharedReferences.getUserPhone(CreatProjectOldActivity.this);
                        SesSharedReferences.setPid(CreatProjectOldActivity.this, pid);

                        // groupId arrives as a string and is stored as a long only when it is
                        // non-empty; Long.parseLong throws on a non-numeric value.
                        if (!StringUtils.isEmpty(groupId)){
                            SesSharedReferences.setGroupId(CreatProjectOldActivity.this, Long.parseLong(groupId));
                        }
                        SesSharedReferences.setGroupName(CreatProjectOldActivity.this, creatProjectResultBean.getResult().getName());
                        // The current user id is recorded as the manager id for the new project.
                        SesSharedReferences.setManegerId(CreatProjectOldActivity.this, SesSharedReferences.getUserId(CreatProjectOldActivity.this));

                        goAddContactsActivity();
                    } else if (creatProjectResultBean != null) {
                        CommonUtilsKt.showShortToast(CreatProjectOldActivity.this,creatProjectResultBean.getMessage());
                    }
                    break;
                case 10086://获取项目分类
                    progress.dismiss();
                    // Labels and ids are copied into the parallel arrays by index, and the popup
                    // opens right away, so the first tap both fetches and shows.
                    xmflBean = gson.fromJson((String)msg.obj, XmflBean.class);
                    if (xmflBean != null && xmflBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        List<xmflInfo> xmfls = xmflBean.getResult();
                        if (xmfls != null && xmfls.size() > 0){
                            xmflName = new String[xmfls.size()];
                            xmflId = new String[xmfls.size()];
                            for (int i = 0; i < xmfls.size(); i++) {
                                xmflName[i] = xmfls.get(i).getLabel();
                                xmflId[i] = xmfls.get(i).getValue();
                            }
                        }else{
                            // An empty list still produces non-null empty arrays, which marks the
                            // data as loaded.
                            xmflName = new String[]{};
                            xmflId = new String[]{};
                        }
                        showProjTypeSelector();
                    } else if (xmflBean != null) {
                        CommonUtilsKt.showShortToast(CreatProjectOldActivity.this,xmflBean.getMessage());
                    }
                    break;
                case 504://获取预上报城市
                    progress.dismiss();
                    CityBean reportedCityBean = gson.fromJson((String)msg.obj, CityBean.class);
                    if (reportedCityBean != null) {
                        if (reportedCityBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            result = reportedCityBean.getResult();
                            if (result != null && result.size()>0){
                                // The province columns get one extra leading slot for a
                                // placeholder entry with code "00", so slot i maps to result.get(i
                                // - 1). Example: 3 provinces give 4 entries, with slot 0 as the
                                // placeholder.
                                mProvinceDatas = new String[result.size()+1];
                                provinceDatas = new String[result.size()+1];
                                mCitisDatasMap = new HashMap<>();
                                citisDatasMap = new HashMap<>();
                                mDistrictDatasMap = new HashMap<>();
                                districtDatasMap = new HashMap<>();
                                for (int i = 0; i < result.size() + 1; i++) {
                                    if (i==0){
                                        mProvinceDatas[i] = "暂无"+"?"+"00";
                                        provinceDatas[i] = "暂无";
                                    }else{
                                        CityBean.CityInfos cityInfos = result.get(i-1);
                                        String provinceName = cityInfos.getProvinceName();
                                        String provinceCode = cityInfos.getProvinceCode();
                                        // Coded entries join name and code with "?". For example,
                                        // a province named A with code 12 becomes "A?12", while
                                        // the plain column keeps only "A".
                                        mProvinceDatas[i] = provinceName+"?"+provinceCode;
                                        provinceDatas[i] = provinceName;
                                        List<CityBean.CityInfos.ZjjReportCityListInfo> zjjReportCityList = cityInfos.getZjjReportCityList();
                                        if (zjjReportCityList!=null && zjjReportCityList.size()>0){
                                            mCitiList = new ArrayList<>();
                                            cityList = new ArrayList<>();
                                            for (int j = 0; j < zjjReportCityList.size(); j++) {
                                                CityBean.CityInfos.ZjjReportCityListInfo zjjReportCityListInfo = zjjReportCityList.get(j);
                                                String cityName = zjjReportCityListInfo.getCityName();
                                                String cityCode = zjjReportCityListInfo.getCityCode();
                                                // A city code of "0" marks a province-level entry,
                                                // so the province's own name and code are listed in
                                                // that city's place.
                                                if (!"0".equals(cityCode)){
                                                    mCitiList.add(cityName+"?"+cityCode);
                                                    cityList.add(cityName);
                                                }else{
                                                    mCitiList.add(provinceName+"?"+provinceCode);
                                                    cityList.add(provinceName);
                                                }
                                                List<CityBean.CityInfos.ZjjReportCityListInfo.ZjjReportCityListBean> zjjReportCityList1 = zjjReportCityListInfo.getZjjReportCityList();
                                                if (zjjReportCityList1!=null && zjjReportCityList1.size()>0){
                                                    mDistrictList = new ArrayList<>();
                                                    districtList = new ArrayList<>();
                                                    for (int k = 0; k < zjjReportCityList1.size(); k++) {
                                                        CityBean.CityInfos.ZjjReportCityListInfo.ZjjReportCityListBean zjjReportCityListBean = zjjReportCityList1.get(k);
                                                        String areaCode = zjjReportCityListBean.getAreaCode();
                                                        String areaName = zjjReportCityListBean.getAreaName();
                                                        // Areas with code "0" are skipped; a city whose
                                                        // areas all have that code gets no district entry in
                                                        // the maps.
                                                        if (!"0".equals(areaCode)){
                                                            mDistrictList.add(areaName+"?"+areaCode);
                                                            districtList.add(areaName);
                                                        }
                                                    }
                                                    if (mDistrictList!=null && mDistrictList.size()>0){
                                                        mDistrictDatas = mDistrictList.toArray(new String[mDistrictList.size()]);
                                                    }
                                                    if (districtList!=null && districtList.size()>0){
                                                        districtDatas = districtList.toArray(new String[districtList.size()]);
                                                    }
                                                    // The district arrays are stored under the city name
                                                    // and then nulled so the next city starts empty. The
                                                    // maps are keyed by city name alone, so equal city
                                                    // names in different provinces share one key and the
                                                    // later one is kept.
                                                    if (mDistrictDatas!=null && districtDatas!=null){
                                                        mDistrictDatasMap.put(cityName,mDistrictDatas);
                                                        districtDatasMap.put(cityName,districtDatas);
                                                        mDistrictDatas = null;
                                                        districtDatas = null;
                                                    }
                                                }
                                            }
                                            if (mCitiList!=null && mCitiList.size()>0){
                                                mCitisDatas = mCitiList.toArray(new String[mCitiList.size()]);
                                            }
                                            if (cityList!=null && cityList.size()>0){
                                                citisDatas = cityList.toArray(new String[cityList.size()]);
                                            }
                                            // The city arrays are stored under the province name
                                            // and nulled for the same reason; a province with an
                                            // empty city list gets no entry.
                                            if(mCitisDatas!=null && citisDatas!=null){
                                                mCitisDatasMap.put(provinceName,mCitisDatas);
                                                citisDatasMap.put(provinceName,citisDatas);
                                                mCitisDatas = null;
                                                citisDatas = null;
                                            }
                                        }
                                    }
                                }
                                // The selector opens right after the tables are built, and only
                                // when the reply held at least one province.
                                showCitytypeSelector(mProvinceDatas, mCitisDatasMap, mDistrictDatasMap, provinceDatas, citisDatasMap, districtDatasMap);
                            }

                        } else {
                            CommonUtilsKt.showShortToast(CreatProjectOldActivity.this, reportedCityBean.getMessage());
                        }
                    }
                    break;
            }
            return false;
        }
    });
}
