/*
 * Lets the user pick a province, city and district and type a detailed address for the current
 * project, then saves them to the server. Intent extras preset the region fields and the address
 * text, and tapping the region row opens a wheel popup whose callback overwrites mProvice,
 * mCityName and mDistrict. Saving first validates both inputs, then starts an asynchronous
 * geocode; onGeocodeSearched continues the save by calling ProjectDao.updateProjectInfo, whose
 * reply reaches the handler as message 500. The progress dialog is shared across both steps:
 * getLatlon shows it, the geocode callback dismisses and reshows it, and the handler dismisses it
 * again.
 */
package com.jalmenex.project.activities.workcycle;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ChooseAddress;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.AddressCallBack;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.PopowindowAddressSelectors;
import com.jalmenex.project.view.XClearEditText;

/**
 * 项目地址页面
 */
public class ProjectAddressActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    private TitleBarUtils titleBarUtils;
    private View parent;
    private TextView rihtTextView;
    private String mProvice;
    private String mCityName;
    private String mDistrict;
    private DialogProgress progress;
    private Gson gson = new Gson();
    private GeocodeSearch geocoderSearch;
    private String preProvince;
    private String preCity;
    private String preAddress;
    private RelativeLayout deailAddressChoose;
    private TextView address;
    private XClearEditText detailAddressInput;
    private String detailAddressValue;
    private PopowindowAddressSelectors mAddressSelectors;
    private TextView choose;
    private ProjectDao projectDao;
    private String lng;
    private String lat;
    private ChooseAddress chooseAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_address);
        // getPreData must run before intiView, which reads the preset fields to fill the address
        // text; init must run first so titleBarUtils exists for initTitle and setEventClick.
        getPreData();
        init();
        initTitle();
        intiView();
        setEventClick();
    }

    private void getPreData() {
        //预置城市
        mProvice = getIntent().getStringExtra("province");
        mCityName = getIntent().getStringExtra("city");
        mDistrict = getIntent().getStringExtra("area");
        //预置地址
        detailAddressValue = getIntent().getStringExtra("address");

    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);



    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("项目地址");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setRightText("保存");
        titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));

    }


    private void intiView() {
        parent = findViewById(R.id.parent);
        rihtTextView = (TextView) findViewById(R.id.title_right_textview);
        deailAddressChoose = (RelativeLayout) findViewById(R.id.shipper_bus_line_linear);
        address = (TextView) findViewById(R.id.edt_shipper_line);
        choose = (TextView) findViewById(R.id.choose);
        detailAddressInput = (XClearEditText) findViewById(R.id.edt_shipper_bus_width);
        //地址预置
        if(!TextUtils.isEmpty(mProvice)&&!TextUtils.isEmpty(mCityName)){
            // A district of "其他" means there is no real district, so only province and city are
            // shown; a null district appends nothing. For example, 天津市, 天津市 and 蓟州区 show as
            // "天津市天津市蓟州区".
            if (mDistrict!=null&&"其他".equals(mDistrict)){
                //没有区
                address.setText(mProvice+mCityName);
            }else {
                //有区
                address.setText(mProvice + mCityName + (mDistrict == null ? "" : mDistrict));
            }
            // The "请选择" hint is only wanted when no region was preset.
            choose.setHint("");
        }else {
            choose.setHint("请选择");

        }
        if (!TextUtils.isEmpty(detailAddressValue)){
            detailAddressInput.setText(detailAddressValue);
        }

        // A single dialog is created here and reused by the geocode and the save request.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
    }

    private void setEventClick() {
        //返回
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //保存
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = address.getText().toString().trim();
                // The trimmed detail text is stored in the field because onGeocodeSearched reads
                // it later to build the request.
                detailAddressValue = detailAddressInput.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    CommonUtilsKt.showShortToast(ProjectAddressActivity.this,"请选择省市区");
                } else if (TextUtils.isEmpty(detailAddressValue)) {
                    CommonUtilsKt.showShortToast(ProjectAddressActivity.this,"请输入详细地址");

                } else {
                    // The geocode string leaves out the province, while the city is also passed as
                    // the search city. For example, 天津市, 蓟州区 and "X路1号" query "天津市蓟州区X路1号"; with
                    // district "其他" it becomes "天津市X路1号".
                    if ("其他".equals(mDistrict)){
                        getLatlon(mCityName + detailAddressValue, mCityName);
                    }else {
                        getLatlon(mCityName + (mDistrict == null ? "" : mDistrict) + detailAddressValue, mCityName);
                    }
                }
            }
        });

        //地址选择
        deailAddressChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelector();

            }
        });
    }

    private void showSelector() {
        // The defaults are written into the fields themselves, not only given to the popup, so
        // they stay set after the popup closes.
        if(TextUtils.isEmpty(mProvice)){
            mProvice="天津市";
        }
        if (TextUtils.isEmpty(mCityName)){
            mCityName="天津市";
        }
        if (TextUtils.isEmpty(mDistrict)){
            mDistrict="蓟州区";
        }
        // The popup and its callback are built once; later opens only move the wheels to the
        // current field values.
        if (mAddressSelectors == null) {
            mAddressSelectors = new PopowindowAddressSelectors(this, mProvice,mCityName,mDistrict, 4, new AddressCallBack() {
                @Override
                public void address(String provice, String city, String area, String province, String cityName, String res) {
                    //显示返回值到区域
                    if ("其他".equals(area)){
                        // The same "其他" rule as the preset display applies to the chosen region.
                        address.setText(provice + city );
                    }else {
                        address.setText(provice + city + area);
                    }
                    mProvice = provice;
                    mCityName = city;
                    mDistrict = area;
                    // An empty province counts as no selection, so the text is cleared and the
                    // hint restored.
                    if (!TextUtils.isEmpty(mProvice)){
                        choose.setHint("");
                    }else {
                        address.setText("");
                        choose.setHint("请选择");

                    }

                }
            });
        } else {
            mAddressSelectors.SetWheel(mProvice, mCityName, mDistrict);
        }
        mAddressSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        //选择器消失
        if (mAddressSelectors != null && mAddressSelectors.isShowing()) {
            mAddressSelectors.dismiss();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * 地理编码回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // The dialog shown by getLatlon is dismissed here and reshown before the save request.
        progress.dismiss();
        // A code of 1000 counts as success, and only the first match is used. Otherwise lat and
        // lng keep their earlier values (null if never set), and the save still goes ahead.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                lng = address.getLatLonPoint().getLongitude() + "";
                lat = address.getLatLonPoint().getLatitude() + "";
            } else {
                LogUtils.e("无结果");
            }
        } else {
            LogUtils.e("无结果：" + rCode);
        }
        chooseAddress = new ChooseAddress();
        chooseAddress.setProvince(mProvice);
        chooseAddress.setCity(mCityName);
        chooseAddress.setAdName(mDistrict);
        chooseAddress.setTitle(detailAddressValue);
        chooseAddress.setLat(lat);
        chooseAddress.setLng(lng);

        // Unlike the geocode query, this string includes the province but omits the district.
        String locationAddress = mProvice + mCityName + detailAddressValue;
        chooseAddress.setDetailDress(locationAddress);

        // The network check comes after the geocode; when offline a toast is shown and nothing is
        // saved, with the dialog left dismissed.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        progress.show();
        projectDao = ProjectDao.getInstance();
        // Sends the project id, the three region values, the detail text and the group id as a
        // string; the other positions are empty strings. The reply comes back through handler.
        projectDao.updateProjectInfo(ProjectAddressActivity.this, SesSharedReferences.getPid(this), "", "", "", "", mProvice, mCityName, mDistrict, detailAddressValue, "", "", SesSharedReferences.getGroupId(this) + "", "", handler, progress);

    }

    /**
     * 获取经纬度信息
     */
    public void getLatlon(String locationName, String city) {
        // The dialog stays visible until onGeocodeSearched dismisses it.
        progress.show();
        // 第一个参数为地址，第二个参数为查询城市
        GeocodeQuery query = new GeocodeQuery(locationName, city);
        // The call returns at once; the result is delivered to onGeocodeSearched, which carries on
        // with the save.
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    // 处理请求信息
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 500, the update reply, is handled; any other what value is ignored.
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    CommonResultBean commonResultBean = gson.fromJson(((String) msg.obj), CommonResultBean.class);
                    // On a matching retCode the page returns RESULT_OK and closes via
                    // Utils.finishActivity; on another code the server message is toasted; a null
                    // parse result does nothing.
                    if (commonResultBean != null && commonResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        setResult(Activity.RESULT_OK);
                        Utils.finishActivity(ProjectAddressActivity.this, progress);
                    } else if (commonResultBean != null) {
                        CommonUtilsKt.showShortToast(ProjectAddressActivity.this,commonResultBean.getMessage());
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Enables the save text at full opacity only when both the region text and the detail input
     * are non-empty; otherwise it is dimmed to 0.2 and disabled.
     */
    private void use() {
        String name = address.getText().toString().trim();
        String pasWord = detailAddressInput.getText().toString().trim();

        LogUtils.e("name:" + name);
        LogUtils.e("address:" + pasWord);

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pasWord)) {
            titleBarUtils.setRightTextAlph(1.0f);
            rihtTextView.setEnabled(true);
        } else {

            titleBarUtils.setRightTextAlph(0.2f);
            rihtTextView.setEnabled(false);
        }

    }


}
