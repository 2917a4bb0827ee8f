/*
 * Lets the user pick one or more warning cities from an alphabetical list and returns them to the
 * caller as one comma-joined string. Cities come from the local FaceDao store. When that store is
 * empty, they are fetched through ProjectDao, and the handler saves each one locally and then
 * builds the adapter. A one-shot AMap location fix fills the adapter's locate entry, but the
 * result is used only once initInjectLocaDta has created mCityAdapter. The list field holds the
 * current selection: it is seeded from the highAreas extra, edited by the adapter's click callback
 * and joined on save.
 */
package com.jalmenex.project.activities.epidemic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.db.FaceDao;
import com.jalmenex.project.activities.epidemic.adapter.CityListAdapter;
import com.jalmenex.project.activities.epidemic.bean.City;
import com.jalmenex.project.activities.epidemic.bean.CityListBean;
import com.jalmenex.project.activities.epidemic.bean.CityListResponse;
import com.jalmenex.project.activities.epidemic.bean.CityListResponseInfo;
import com.jalmenex.project.activities.epidemic.view.XSideBar;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityPickerActivity extends BaseActivity {

    private Context mContext;

    private ListView mListviewAll;

    private AMapLocationClient mLocationClient;
    private CityListAdapter mCityAdapter;

    private DialogProgress progress;
    private String name = "";
    private String type = "";
    /**
     * Selected city names in the order they were picked. Duplicates that come in through the
     * highAreas extra are kept as given; taps never add a name twice.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Comma-separated cities from the caller's intent. It may be null, in which case nothing is
     * preselected. The adapter receives the same string.
     */
    private String highAreas;
    /**
     * Backing list for the adapter. initData loads it from FaceDao, and the handler appends to it
     * when the store was empty.
     */
    private List<City> allCity;
    private ProjectDao projectDao;
    private FaceDao faceDao;
    /**
     * Receives the reply posted by ProjectDao.cityPicker and handles only message code 504.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 504) {
                progress.dismiss();
                // The reply arrives as a JSON string in message.obj. A null parse result is
                // dropped without any message to the user.
                CityListResponse response = gson.fromJson((String) message.obj, CityListResponse.class);
                if (response != null) {
                    if (response.getRetCode().equals(ResultCode.retCode_ok)) {
                        List<CityListResponseInfo.CityListInfo> cityList = response.getResult().getCityList();
                        if (cityList != null && cityList.size() > 0) {
                            for (int i = 0; i < cityList.size(); i++) {
                                CityListResponseInfo.CityListInfo info = cityList.get(i);

                                // Each city is also written to the local store, so the next launch
                                // takes the branch in initData that skips the network request.
                                faceDao.addCity(info.getName(),info.getType(),info.getPinyin());
                                allCity.add(new City(info.getName(), info.getPinyin(), info.getType()));
                            }
                            // The adapter is built only after every city has been added, so the
                            // list appears with the full set at once.
                            initInjectLocaDta();
                            // A fix that came before the list found no adapter: locate again.
                            mLocationClient.startLocation();
                        }
                    } else {
                        // A non-OK result code shows the server's message and leaves the list
                        // empty.
                        CommonUtilsKt.showShortToast(mContext, response.getMessage());
                    }
                }
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_picker_layout_project);
        mContext = this;
        faceDao = new FaceDao(this);
        progress = new DialogProgress(mContext, R.style.DialogTheme);
        projectDao = ProjectDao.getInstance();
        highAreas = getIntent().getStringExtra("highAreas");

        initView();
        initData();
        initLocation();
    }

    private void initView() {
        TitleBarUtils titlebarUtils = new TitleBarUtils(this);
        titlebarUtils.setMiddleTitleText("选择城市");
        titlebarUtils.setLeftImageRes(R.mipmap.back);
        titlebarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebarUtils.setRightText("保存");
        titlebarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving with nothing selected only shows a toast and keeps the screen open.
                if (list.size() > 0) {
                    String result = "";
                    for (int i = 0; i < list.size(); i++) {
                        String area = list.get(i);
                        // Every name is followed by a comma, so picking A and then B yields "A,B,"
                        // with a trailing comma.
                        result += area + ",";
                    }

                    Intent intent = new Intent();
                    intent.putExtra("city", result);
                    // The caller gets result code 10 and the joined string under "city". The back
                    // button finishes without setting a result.
                    setResult(10, intent);
                    finish();
                } else {
                    CommonUtilsKt.showShortToast(mContext, "请选择预警城市");
                }
            }
        });

        mListviewAll = (ListView) findViewById(R.id.listview_all);
        TextView mTvLetter = (TextView) findViewById(R.id.tv_letter_overlay);
        XSideBar mLetterBar = (XSideBar) findViewById(R.id.side_letter_bar_project);
        mLetterBar.setTextView(mTvLetter);
        mLetterBar.setOnTouchingLetterChangedListener(new XSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mCityAdapter == null ? -1 : mCityAdapter.getLetterPosition(s);
                // A letter that has no cities, or a touch before the adapter exists, scrolls back
                // to the top instead.
                if (position != -1) {
                    mListviewAll.setSelection(position);
                } else {
                    mListviewAll.setSelection(0);
                }
            }
        });

        // Preselects the caller's cities: "A,B" becomes list [A, B].
        if (!StringUtils.isEmpty(highAreas)) {
            String[] split = highAreas.split(",");
            if (split.length > 0) {
                list.addAll(Arrays.asList(split));
            }

        }
    }


    private void initData() {
        // Cities in the local store take priority, and the network request runs only when none are
        // stored.
        allCity = faceDao.findAllCity();
        if (allCity != null && allCity.size() > 0) {
            initInjectLocaDta();
        } else {
            CityListBean bean = new CityListBean();
            bean.setName(name);
            bean.setType(type);
            progress.show();
            projectDao.cityPicker(mContext, bean, handler, progress);
        }
    }


    private void initLocation() {
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode gives a single fix per startLocation call, which is why later code calls
        // it again to locate once more.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(locationListener);
        mLocationClient.startLocation();

    }

    private AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location, or one arriving before the adapter exists, changes nothing.
            if (aMapLocation != null && mCityAdapter != null) {
                // In AMap an error code of 0 means the fix succeeded. Any other code reports
                // failure to the adapter with no city.
                if (aMapLocation.getErrorCode() == 0) {
                    String city = aMapLocation.getCity();
                    String district = aMapLocation.getDistrict();
                    Log.e("onLocationChanged", "city: " + city);
                    Log.e("onLocationChanged", "district: " + district);
                    if (!StringUtils.isEmpty(city)) {
                        // A trailing "市" is stripped, so a name of the form X市 is passed on as X.
                        if (city.endsWith("市")) {
                            city = city.substring(0, city.length() - 1);
                        }
                    }
                    //定位成功
                    mCityAdapter.updateLocateState(888, city);
                } else {
                    //定位失败
                    mCityAdapter.updateLocateState(666, null);
                }
            }
        }
    };

    private void initInjectLocaDta() {
        // A new adapter and click listener are created on each call, replacing any earlier ones.
        mCityAdapter = new CityListAdapter(this, allCity, highAreas);
        mListviewAll.setAdapter(mCityAdapter);

        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String cityName, boolean isSelected) {
                // isSelected is the state before the tap, so tapping a city that is already
                // selected removes it.
                if (isSelected) {
                    list.remove(cityName);
                } else {
                    // "全国" excludes all other cities. Picking it turns [A, B] into [全国], and then
                    // picking A turns [全国] into [A].
                    if ("全国".equals(cityName)) {
                        list.clear();
                        list.add(cityName);
                    } else {
                        if (list.contains("全国")) {
                            list.remove("全国");
                        }
                        // Guards against adding the same city twice.
                        if (!list.contains(cityName)) {
                            list.add(cityName);
                        }
                    }
                }
            }

            @Override
            public void onLocateClick() {
                //正在定位
                mCityAdapter.updateLocateState(111, null);
                // Locating again is needed because the client runs in one-shot mode.
                mLocationClient.startLocation();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is stopped before it is destroyed, so no fix can arrive after the activity is
        // gone.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }
}
