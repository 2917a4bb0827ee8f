/*
 * Shows a full-screen popup with up to three linked wheels for choosing a province, city and
 * district, and passes the chosen names and ids to AddressCallBack when the confirm button is
 * tapped. Two parallel data sets are passed in: the m-prefixed ones hold "name?id" entries used to
 * resolve ids, and the others hold display strings for the wheels. Both are keyed by province or
 * city name. Turning a wheel updates the shared selection fields, refills the wheels below it and
 * resets them to their first item. On confirm, any id still empty (or "00" for the province) is
 * looked up by name before the callback runs, while cancel only dismisses.
 */
package com.jalmenex.project.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.interfaces.AddressCallBack;
import com.jalmenex.project.interfaces.AreaDataCallBack;
import com.jalmenex.project.utils.ParseAreaDataHepler;
import com.jalmenex.project.wheel.ArrayWheelAdapter;
import com.jalmenex.project.wheel.OnWheelChangedListener;
import com.jalmenex.project.wheel.WheelView;

import java.util.HashMap;
import java.util.Map;

/**
 * 地址选择器
 */
public class ZjjPopAddressSelectors extends PopupWindow {

    private View rootView;
    private Activity mActivity;
    /**
     * showType :1或3时只展示二级（省和市）
     */
    private int showType;
    /**
     * Province, city and district wheels; the third is hidden when showType is 1 or 3.
     */
    WheelView mKindsWheelOne;
    WheelView mKindsWheelTwo;
    WheelView mKindWheelThree;
    ArrayWheelAdapter<String> mProvinceAdapter;
    ArrayWheelAdapter<String> mCityAdapter;
    ArrayWheelAdapter<String> mRegionAdapter;
    /**
     * Entries are "name?id" strings, keyed by province name for cities and by city name for
     * districts; used to resolve the selected ids.
     */
    protected HashMap<String, String[]> mCitisDatasMap = new HashMap<>();
    protected HashMap<String, String[]> mDistrictDatasMap = new HashMap<>();
    public String[] mProvinceDatas;
    /**
     * Current selection names, written by the wheel listeners and SetWheel and sent to the
     * callback on confirm; they are also the keys into both city and district maps.
     */
    private String newProvince = "暂无";
    private String newCity = "";
    private String newDistrict = "";
    /**
     * "00" marks an id with no data; an empty id, and a province id still "00", is looked up by
     * name when the user confirms.
     */
    private String proviceId = "00";
    /**
     * An empty id is looked up on confirm, but a "00" city or district id set by the listeners is
     * sent as is.
     */
    private String cityId = "";
    private String districtId = "";
    public AddressCallBack callBack;

    /**
     * Result buffer of addQt, replaced by a fresh array on each call.
     */
    private String[] districts;
    ParseAreaDataHepler perAreaDataHepler;

    /**
     * The first three data arguments carry "name?id" entries and the next three the wheel display
     * strings. Inside the listeners below these names resolve to the parameters, which shadow the
     * fields, so later reassignment of the fields does not change what the listeners read.
     */
    public ZjjPopAddressSelectors(Activity mContext, String[] mProvinceDatas,
                                  HashMap<String, String[]> mCitisDatasMap, HashMap<String, String[]> mDistrictDatasMap,
                                  String[] provinceDatas, HashMap<String, String[]> citisDatasMap,
                                  HashMap<String, String[]> districtDatasMap, int showType,AddressCallBack callBack) {
        this.mActivity = mContext;
        this.showType = showType;
        this.callBack = callBack;
        perAreaDataHepler = new ParseAreaDataHepler();
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.popowindow_address_selecter_project, null);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置窗口大小
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.popupAnimation);// 窗口进场动画
        this.setBackgroundDrawable(new ColorDrawable(mActivity.getResources()
                .getColor(R.color.half_transparent)));
        this.setContentView(rootView);

        this.mProvinceDatas = mProvinceDatas;
        this.mCitisDatasMap = mCitisDatasMap;
        this.mDistrictDatasMap = mDistrictDatasMap;
        this.provinceDatas = provinceDatas;
        this.citisDatasMap = citisDatasMap;
        this.districtDatasMap = districtDatasMap;
        mKindsWheelOne = (WheelView) rootView
                .findViewById(R.id.wheelKindsOneProject);
        mKindsWheelTwo = (WheelView) rootView
                .findViewById(R.id.wheelKindsTwoProject);
        mKindWheelThree = (WheelView) rootView
                .findViewById(R.id.wheelKindsThreeProject);

        // 只展示二级的时候只有省和市
        if (showType == 1 || showType == 3) {
            mKindWheelThree.setVisibility(View.GONE);
        }

        // Must run after the wheels are found, because it attaches the adapters that the listeners
        // below refresh with reafReash; the city wheel starts with one blank item.
        setData();
        // 选择
        TextView txSure = (TextView) rootView
                .findViewById(R.id.txSure);

        TextView txCanael = (TextView) rootView
                .findViewById(R.id.txCancel);

        mKindsWheelOne.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                try {
                    String[] good_detail_one;
                    String[] provice_id_all;
                    String[] add_cityId;
                    String[] region_id;
                    String[] region_district_id_one;
                    String[] good_detail_two;

                    // An entry like "X?11" gives newProvince "X" and proviceId "11"; an entry
                    // without "?" makes index 1 throw, and the catch below skips the rest of this
                    // update.
                    provice_id_all = mProvinceDatas[newValue].split("\\?");
                    if (provice_id_all.length > 0) {
                        newProvince = provice_id_all[0];
                        proviceId = provice_id_all[1];
                    }
                    // The display list is looked up by the province name just parsed.
                    good_detail_one = citisDatasMap.get(newProvince);

                    // 含“省”的市名置为空白
                    if (good_detail_one != null) {

                        // This writes into the array held in citisDatasMap, so blanked names stay
                        // blank when the same province is chosen again.
                        for (int i = 0; i < good_detail_one.length; i++) {
                            if (good_detail_one[i].contains("省")) {
                                good_detail_one[i] = " ";
                            }

                        }
                        mCityAdapter.reafReash(good_detail_one);
                    } else {
                        mCityAdapter.reafReash(new String[]{""});
                    }
                    mKindsWheelTwo
                            .setCurrentItem(0);
                    // Since the city wheel was reset to item 0, the first "name?id" city becomes
                    // the selection; a province with no cities leaves newCity empty and cityId
                    // "00".
                    good_detail_two = mCitisDatasMap.get(newProvince);

                    if (good_detail_two != null) {
                        add_cityId = good_detail_two[0].split("\\?");
                        if (add_cityId.length > 0) {
                            newCity = add_cityId[0];
                            cityId = add_cityId[1];
                        }
                    } else {
                        newCity = "";
                        cityId = "00";
                    }
                    // Likewise the first district of that city is selected, or the district is
                    // cleared to "" with id "00".
                    if (mDistrictDatasMap.get(newCity)!=null&&mDistrictDatasMap.get(newCity).length>0){
                        region_id = mDistrictDatasMap.get(newCity)[0]
                                .split("\\?");
                        if (region_id.length > 0) {
                            newDistrict = region_id[0];
                            districtId = region_id[1];
                        }

                    }else {
                        newDistrict = "";
                        districtId = "00";
                    }
                    // addQt always returns at least one item, so the district wheel keeps a blank
                    // row when the city has no districts.
                    region_district_id_one = addQt(districtDatasMap.get(newCity));
                    mRegionAdapter.reafReash(region_district_id_one);
                    mKindWheelThree.setCurrentItem(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mKindsWheelTwo.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                try {
                    String[] add_cityId;
                    String[] region_district_id_two;

                    // The wheel position indexes the "name?id" list, so for each province both
                    // lists must have the same order and length; a missing list or out-of-range
                    // index throws into the catch below.
                    String[] cityId_all = mCitisDatasMap.get(newProvince)[newValue]
                            .split("\\?");
                    if (cityId_all.length > 0) {
                        newCity = cityId_all[0];
                        cityId = cityId_all[1];
                    }

                    if (mDistrictDatasMap.get(newCity)!=null&&mDistrictDatasMap.get(newCity).length>0){

                        add_cityId = mDistrictDatasMap.get(newCity)[0]
                                .split("\\?");
                        if (add_cityId.length > 0) {
                            newDistrict = add_cityId[0];
                            districtId = add_cityId[1];
                        }
                    }else {
                        newDistrict = "";
                        districtId = "00";
                    }
                    region_district_id_two = addQt(districtDatasMap.get(newCity));
                    mRegionAdapter.reafReash(region_district_id_two);
                    mKindWheelThree.setCurrentItem(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mKindWheelThree.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                try {
                    // The district wheel can show more rows than the id list has, for example the
                    // single blank row from addQt; with 3 id entries, position 3 clears the
                    // district to "" and "00". A missing list throws and is caught, leaving the
                    // previous district.
                    if (newValue>mDistrictDatasMap.get(newCity).length-1){
                        newDistrict = "";
                        districtId = "00";
                    }else {
                        String[] region_district_id_all = mDistrictDatasMap.get(
                                newCity)[newValue].split("\\?");

                        if (region_district_id_all.length > 0) {
                            newDistrict = region_district_id_all[0];
                            districtId = region_district_id_all[1];
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        txSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CallBackValue();

            }
        });

        txCanael.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Loads both data sets through ParseAreaDataHepler into the fields; setData and the id lookups
     * read these fields, while the constructor's listeners keep reading their own parameters.
     */
    private void initProvinceDatas() {
        perAreaDataHepler.initDatas(mActivity, true, new AreaDataCallBack() {

            @Override
            public void getAreaData(String[] provinces,
                                    HashMap<String, String[]> citisDatasMap,
                                    HashMap<String, String[]> districtDatasMap) {
                mProvinceDatas = provinces;
                mCitisDatasMap = citisDatasMap;
                mDistrictDatasMap = districtDatasMap;

            }

            @Override
            public void getArearDataWithoutId(String[] newProvinceDatas,
                                              Map<String, String[]> newcitisDatasMap,
                                              Map<String, String[]> newdistrictDatasMap) {
                provinceDatas = newProvinceDatas;
                citisDatasMap = newcitisDatasMap;
                districtDatasMap = newdistrictDatasMap;

            }


        });
    }

    protected void CallBackValue() {
        // Dismisses first, so the callback runs with the popup already closed.
        dismiss();
        // The province lookup also runs for a "00" id, which stays "00" if no name matches.
        if (TextUtils.isEmpty(proviceId) || "00".equals(proviceId)) {
            getDefaultProviceId();
        }
        // Only an empty city or district id is looked up here.
        if (TextUtils.isEmpty(cityId)) {

            getDefaultCityId();
        }
        if (TextUtils.isEmpty(districtId)) {
            getDefaultDistrictId();
        }
        // If no name matches in the lookups above, the id keeps its previous value.
        callBack.address(newProvince, newCity, newDistrict, proviceId, cityId, districtId);

    }

    /**
     * 获取默认的省id
     */
    private void getDefaultProviceId() {
        String[] provide_id_all;
        String provide_name1;
        String provide_id1;
        // Scans every entry without stopping, so if two entries share a name the later id wins; an
        // entry without "?" throws out of CallBackValue, which has no catch.
        for (int i = 0; i < mProvinceDatas.length; i++) {

            provide_id_all = mProvinceDatas[i]
                    .split("\\?");
            if (provide_id_all.length > 0) {
                provide_name1 = provide_id_all[0];
                provide_id1 = provide_id_all[1];
                if (newProvince.equals(provide_name1)) {
                    proviceId = provide_id1;
                }
            }
        }
    }

    /**
     * 获取默认的城市id
     */
    private void getDefaultCityId() {
        String[] city_id_all;
        String city_name1;
        String city_id1;
        // The local array shadows the cityId field, hence this.cityId on a match; with no list for
        // newProvince the id stays empty.
        String[] cityId = mCitisDatasMap.get(newProvince);
        if (cityId != null) {
            for (int i = 0; i < cityId.length; i++) {
                city_id_all = cityId[i].split("\\?");
                if (city_id_all.length > 0) {
                    city_name1 = city_id_all[0];
                    city_id1 = city_id_all[1];
                    if (newCity.equals(city_name1)) {
                        this.cityId = city_id1;
                    }
                }
            }
        }
    }

    /**
     * 获取默认的区id
     */
    private void getDefaultDistrictId() {
        String[] region_district_id_all;
        String region_district_name1;
        String region_district_id1;
        // With no list for newCity, or no matching name, districtId stays empty.
        String[] distict = mDistrictDatasMap.get(newCity);
        if (distict != null) {
            for (int i = 0; i < distict.length; i++) {
                region_district_id_all = distict[i].split("\\?");
                if (region_district_id_all.length > 0) {
                    region_district_name1 = region_district_id_all[0];
                    region_district_id1 = region_district_id_all[1];
                    if (newDistrict.equals(region_district_name1)) {
                        districtId = region_district_id1;
                    }
                }
            }
        }

    }

    /**
     * Sets the selection names and refills the city and district wheels from the display lists for
     * those names. It does not move the wheels or change the ids, which keep their current values
     * and are looked up on confirm only when empty (or "00" for the province).
     */
    public void SetWheel(String provice, String city, String district) {
        newProvince = provice;
        newCity = city;
        newDistrict = district;
        setData();
    }

    /**
     * Display lists for the wheels, without ids; read by setData.
     */
    protected String[] provinceDatas;
    protected Map<String, String[]> citisDatasMap = new HashMap<String, String[]>();
    protected Map<String, String[]> districtDatasMap = new HashMap<String, String[]>();

    private void setData() {
        final ArrayWheelAdapter<String> mProvinceAdapters;
        // The province adapter is built only once; later calls leave the province list unchanged.
        if (mProvinceAdapter == null) {
            mProvinceAdapters = new ArrayWheelAdapter<>(mActivity,
                    provinceDatas);// 设置数据适配器
            mProvinceAdapter = mProvinceAdapters;
            mKindsWheelOne.setViewAdapter(mProvinceAdapters);
        }

        // On the first call the city wheel gets one blank item; later calls load the display list
        // for newProvince.
        if (mCityAdapter == null) {
            final ArrayWheelAdapter<String> mCityAdapters = new ArrayWheelAdapter<>(
                    mActivity, new String[]{""});
            this.mCityAdapter = mCityAdapters;
            mKindsWheelTwo.setViewAdapter(mCityAdapters);
        } else {
            mCityAdapter.reafReash(citisDatasMap.get(newProvince));
        }


        if (mRegionAdapter == null) {
            final ArrayWheelAdapter<String> mRegionAdapters = new ArrayWheelAdapter<>(
                    mActivity, addQt(districtDatasMap.get(newCity)));
            this.mRegionAdapter = mRegionAdapters;
            mKindWheelThree.setViewAdapter(mRegionAdapters);
        } else {
            mRegionAdapter.reafReash(addQt(districtDatasMap.get(newCity)));
        }

        mKindsWheelOne.setVisibleItems(5);
        mKindsWheelTwo.setVisibleItems(5);
        mKindWheelThree.setVisibleItems(5);
    }

    /**
     * 复制区数据，含“city”的项置为空串；无数据时返回只含一个空串的数组
     *
     * @param oldDatas
     * @return
     */
    private String[] addQt(String[] oldDatas) {

        // Example: {"A", "B city"} becomes {"A", ""}, and null or empty input becomes {""}. The
        // input array itself is not changed.
        if (oldDatas != null && oldDatas.length > 0) {
            districts = new String[oldDatas.length];
            for (int i = 0; i < oldDatas.length; i++) {
                if (oldDatas[i].contains("city")) {
                    districts[i] = "";
                } else {
                    districts[i] = oldDatas[i];
                }
            }
        } else {
            districts = new String[1];
            districts[0] = "";
        }

        return districts;
    }
}
