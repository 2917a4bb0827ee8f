/*
 * Lets the user pick a city from an alphabetical list and returns it to the caller with result
 * code 30 under "city". Cities come from the local FaceDao store when it holds any. Otherwise they
 * are requested through the presenter, stored locally and appended to the list before the adapter
 * is built. A one-shot AMap location request runs alongside and passes its outcome to the adapter
 * as a state code and a name. The side letter bar scrolls the list to the first entry for the
 * touched letter.
 */
package com.valnelin.labor.ui.activity.conferenceActivity.cityPicker;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.bean.CityListBean;
import com.valnelin.labor.response.CityListResponse;
import com.valnelin.labor.response.CityListResponseInfo;
import com.valnelin.labor.ui.activity.conferenceActivity.cityPicker.adapter.CityListAdapter;
import com.valnelin.labor.ui.activity.conferenceActivity.cityPicker.model.City;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.db.FaceDao;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.valnelin.labor.utils.XSideBar;
import com.jalmenex.common.CommonUtilsKt;

import java.util.List;

public class CityPickerActivity extends BaseMvpActivity<CityPickerPresenter> implements CityPickerContract.View {
    private Context mContext;
    /**
     * Neither type nor name is assigned in this class, so the city list request sends null for
     * both.
     */
    private String type;
    private String name;
    @BindView(R.id.listview_all)
    ListView mListviewAll;
    @BindView(R.id.tv_letter_overlay)
    TextView mTvLetterOverlay;
    @BindView(R.id.side_letter_bar)
    XSideBar mSideLetterBar;

    /**
     * Created once in initLocation; reused for every later location request and released in
     * onDestroy.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Stays null until city data is available; the letter bar listener and the location listener
     * both check for this.
     */
    private CityListAdapter mCityAdapter;

    private FaceDao faceDao;

    /**
     * Holds the cached cities and also receives every city from a server reply, so the adapter
     * built from it shows both.
     */
    private List<City> allCity;

    private String xzcs;

    @Override
    protected int getLayout() {
        return R.layout.city_picker_layout;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }



    @Override
    protected void initViewAndData() {
        mContext = this;
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("选择城市");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish(); }
        });

        Intent intent = getIntent();
        xzcs=intent.getStringExtra("xzcs");
        faceDao = new FaceDao(mContext);

        // initData runs before initLocation so that, when cities are cached, the adapter already
        // exists by the time the first location fix arrives.
        initData();
        initLocation();

        mSideLetterBar.setTextView(mTvLetterOverlay);
        mSideLetterBar.setOnTouchingLetterChangedListener(new XSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (mCityAdapter == null) {
                    return;
                }
                // getLetterPosition returns -1 when no entry matches the touched letter; in that
                // case the list jumps to the top.
                int position = mCityAdapter.getLetterPosition(s);

                if (position != -1) {
                    mListviewAll.setSelection(position);
                } else {
                    mListviewAll.setSelection(0);
                }
            }
        });
    }


    private void initLocation() {
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Each startLocation call yields a single fix; the locate button and the server reply each
        // call startLocation again.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location, or one before the list has its adapter, changes nothing. An
                // error code other than 0 updates the adapter with a null name.
                if (aMapLocation!=null && mCityAdapter!=null){
                    if (aMapLocation.getErrorCode()==0){
                        String city = aMapLocation.getCity();
                        String district = aMapLocation.getDistrict();
                        Log.e("onLocationChanged", "city: "+ city);
                        Log.e("onLocationChanged", "district: "+ district);
                        // The reported city and district are reduced to one name by
                        // CommUtils.extractLocation, and the adapter receives that name with state
                        // 888.
                        String cityName = CommUtils.extractLocation(city,district);
                        mCityAdapter.updateLocateState(888, cityName);
                    }else{
                        mCityAdapter.updateLocateState(666, null);
                    }
                }
            }
        });
        mLocationClient.startLocation();
    }

    private void initData() {
        allCity = faceDao.findAllCity();
        // Example: a null or empty result takes the server path, while any stored city skips the
        // request entirely, so once the store is filled the list is not fetched from the server
        // again.
        if (allCity!=null&&allCity.size()>0){
            // cities already cached locally
            initInjectLocaDta();
        }else{
            CityListBean bean=new CityListBean();
            bean.setName(name);
            bean.setType(type);
            mPresenter.cityPicker(bean);
        }

    }

    private void initInjectLocaDta() {

        mCityAdapter = new CityListAdapter(this, allCity,xzcs);
        mListviewAll.setAdapter(mCityAdapter);
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("city", name);
                setResult(30, resultIntent);
                finish();
            }

            @Override
            public void onLocateClick() {
                // The adapter gets state 111 before the new request starts; the listener later
                // replaces it with 888 or 666.
                mCityAdapter.updateLocateState(111, null);
                mLocationClient.startLocation();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends a pending location request, if any, and releases the client.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    @Override
    public void httpCallback(CityListResponse cityListResponse) {
        if (cityListResponse!=null){
            if (cityListResponse.isSuccess()){
                CityListResponseInfo result = cityListResponse.getResult();
                if (result!=null){
                    List<CityListResponseInfo.CityListInfo> cityList = result.getCityList();
                    if (cityList!=null&&cityList.size()>0){
                        for (int i = 0; i <cityList.size() ; i++) {
                            CityListResponseInfo.CityListInfo cityListInfo = cityList.get(i);
                            // Each city is written to the local store, so the next visit takes the
                            // cached path in initData; it is also appended to allCity for this
                            // visit.
                            faceDao.addCity(cityListInfo.getName(), cityListInfo.getType(),cityListInfo.getPinyin());
                            allCity.add((new City(cityListInfo.getName(), cityListInfo.getPinyin(),cityListInfo.getType())));
                        }
                    // The adapter is built only when at least one city arrived; an empty or
                    // missing list leaves the screen with no adapter. A fix that came before it
                    // was dropped, so the location is asked for again.
                    initInjectLocaDta();
                    mLocationClient.startLocation();
                    }

                }

            }else{
                // An unsuccessful reply only shows its message as a toast, and the list stays
                // without an adapter.
                CommonUtilsKt.showShortToast(mContext,cityListResponse.getMessage());
            }
        }
    }

    /**
     * Request failures are ignored here; the screen stays without a list, and touches on the
     * letter bar do nothing.
     */
    @Override
    public void httpError(String msg) {

    }

}
