/*
 * Shows a full-screen popup with up to three wheels for picking a province, city and district, and
 * reports the chosen names and ids through AddressCallBack when the confirm text is tapped. Area
 * data comes from ParseAreaDataHepler in two parallel forms: plain names, which fill the wheel
 * adapters, and "name?id" entries, which the change listeners split to track the name and id of
 * the current selection. Scrolling an upper wheel reloads the wheels below it and resets them to
 * their first row. Wheel indexes are read against both forms, so the two must list entries in the
 * same order.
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

public class PopowindowAddressSelectors extends PopupWindow {

	private Activity mActivity;
	ArrayWheelAdapter<String> mProvinceAdapter;//省

	ArrayWheelAdapter<String> mCityAdapter;//市
	ArrayWheelAdapter<String> mRegionAdapter;//区
	/**
	 * Only the values 1 and 3 are checked, and either one hides the district wheel; district
	 * values are still tracked and reported.
	 */
	private int showType;
	/**
	 * Province names without ids; they fill the province wheel and are searched by name in
	 * setData.
	 */
	protected String[] provinceDatas;
	/**
	 * 所有市
	 */
	protected HashMap<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * 所有区
	 */
	protected HashMap<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

	/**
	 * Names-only city and district lists keyed by province and city name; they feed the city and
	 * district adapters, while the m-prefixed maps above hold the matching "name?id" entries.
	 */
	protected Map<String, String[]> citisDatasMap = new HashMap<String, String[]>();
	protected Map<String, String[]> districtDatasMap = new HashMap<String, String[]>();
	/**
	 * Current selection names; they start as the constructor's presets and are overwritten by the
	 * wheel listeners and SetWheel.
	 */
	private String newProvince = null;
	private String newCity = null;
	private String newDistrict = null;
	private String[] districts;
	/**
	 * Ids paired with the selected names; they stay null until a wheel moves, and CallBackValue
	 * resolves any that are still empty from the names.
	 */
	private String proviceId;
	private String cityId;
	private String districtId;

	public PopowindowAddressSelectors(Activity activity,String province,String city,String district,int showType,AddressCallBack callBack) {
		
		mActivity = activity;
		this.newProvince = province;
		this.newCity = city;
		this.newDistrict = district;
		this.showType = showType;
		this.callBack = callBack;
		perAreaDataHepler = new ParseAreaDataHepler();
		rootView = LayoutInflater.from(activity).inflate(R.layout.popowindow_address_selecter_project, null);// 引入菜单布局
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.popupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = 	new ColorDrawable(mActivity.getResources().getColor(R.color.half_transparent));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		
		this.setContentView(rootView);
		// The names-only arrays that setData reads are assigned in this call's callback, so this
		// call has to come before setData.
		initProvinceDatas();
		mKindsWheelOne = (WheelView) rootView.findViewById(R.id.wheelKindsOneProject);
		mKindsWheelTwo = (WheelView) rootView.findViewById(R.id.wheelKindsTwoProject);
		mKindWheelThree = (WheelView) rootView.findViewById(R.id.wheelKindsThreeProject);
		if(showType == 1 || showType == 3) {
            mKindWheelThree.setVisibility(View.GONE) ;
        }
        setData();
		TextView mTxSure = (TextView) rootView.findViewById(R.id.txSure);
		TextView mTxCancle = (TextView) rootView.findViewById(R.id.txCancel);

		mKindsWheelOne.addChangingListener(new OnWheelChangedListener() {

                @Override
                public void onChanged( WheelView wheel, int oldValue, int newValue) {
                    try {

                        // mProvinceDatas[newValue] is the "name?id" twin of the row shown;
                        // splitting on "?" gives the name at [0] and the id at [1], e.g.
                        // "Alpha?01" gives "Alpha" and "01".
                        String[] split = mProvinceDatas[newValue].split("\\?");
                        if(split.length > 0){
                            newProvince = split[0];
                            proviceId = split[1];
                        }

                        // A new province makes the old city invalid, so the city wheel reloads and
                        // jumps to row 0, and the tracked city becomes that province's first
                        // entry.
                        mCityAdapter.reafReash(citisDatasMap.get(newProvince));
                        mKindsWheelTwo.setCurrentItem(0);

                        String[] split1 = mCitisDatasMap.get(newProvince)[0].split("\\?");
                        if(split1.length > 0){
                            newCity = split1[0];
                            cityId = split1[1];
                        }

                        // A city with no districts gets the placeholder name "其他" with id "00",
                        // matching the single row that addQt produces for an empty list.
                        if(mDistrictDatasMap.get(newCity).length > 0){
                            String[] split2 = mDistrictDatasMap.get(newCity)[0].split("\\?");
                            if(split2.length > 0){
                                newDistrict = split2[0];
                                districtId = split2[1];
                            }
                        }else{
                            newDistrict = "其他";
                            districtId = "00";
                        }

                        // addQt appends "其他", so the district wheel always has one more row than
                        // the city's list.
                        mRegionAdapter.reafReash(addQt(districtDatasMap.get(newCity)));
                        mKindWheelThree.setCurrentItem(0);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            });
		mKindsWheelTwo.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged( WheelView wheel, int oldValue, int newValue) {
				try {
					// Same cascade one level down: the city row gives the city name and id, and
					// the district resets to the first entry or to the placeholder.
					String[] split = mCitisDatasMap.get(newProvince)[newValue].split("\\?");
                    if(split.length > 0){
                        newCity = split[0];
                        cityId = split[1];
                    }

                    if(mDistrictDatasMap.get(newCity).length > 0){
                        String[] split2 = mDistrictDatasMap.get(newCity)[0].split("\\?");
                        if(split2.length > 0){
                            newDistrict = split2[0];
                            districtId = split2[1];
                        }
                    }else{
                        newDistrict = "其他";
                        districtId = "00";
                    }

                    mRegionAdapter.reafReash(addQt(districtDatasMap.get(newCity)));
                    mKindWheelThree.setCurrentItem(0);

				}catch (Exception e){
					e.printStackTrace();
				}

				
			}
		});
		mKindWheelThree.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged( WheelView wheel, int oldValue, int newValue) {
				try{
					// 最后一项为追加的“其他”
					if(newValue > mDistrictDatasMap.get(newCity).length - 1){
                        newDistrict = "其他";
                        districtId = "00";
                    }else{
                        String[] split = mDistrictDatasMap.get(newCity)[newValue].split("\\?");
                        if(split.length > 0){
                            newDistrict = split[0];
                            districtId = split[1];
                        }
                    }
				}catch (Exception e){
					e.printStackTrace();	
				}
				
			}
		});

		mTxSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick( View v) {
				CallBackValue();

			}
		});
		mTxCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick( View v) {
				dismiss();
			}
		});

	}



	private void initProvinceDatas() {
		// getAreaData delivers "name?id" arrays and maps and getArearDataWithoutId delivers plain
		// names; both are stored so that display and id lookup use matching lists.
		perAreaDataHepler.initDatas(mActivity, true, new AreaDataCallBack() {
            @Override
            public void getAreaData(String[] provinceDatas, HashMap<String, String[]> mCitisDatasMap, HashMap<String, String[]> mDistrictDatasMap) {
                mProvinceDatas = provinceDatas ;
                PopowindowAddressSelectors.this.mCitisDatasMap = mCitisDatasMap ;
                PopowindowAddressSelectors.this.mDistrictDatasMap = mDistrictDatasMap ;
            }

            @Override
            public void getArearDataWithoutId(String[] provinceDatas, Map<String, String[]> citisDatasMap, Map<String, String[]> districtDatasMap) {
                PopowindowAddressSelectors.this.provinceDatas = provinceDatas ;
                PopowindowAddressSelectors.this.citisDatasMap = citisDatasMap ;
                PopowindowAddressSelectors.this.districtDatasMap = districtDatasMap ;
            }
        });
	}

	private View rootView;
	WheelView mKindsWheelOne;
	WheelView mKindsWheelTwo;
	WheelView mKindWheelThree;

	/**
	 * Closes the popup first, then fills any still-empty id by looking up the selected name, which
	 * covers a confirm with no scrolling where only the preset names are set.
	 */
	protected void CallBackValue() {
		dismiss();
		if(TextUtils.isEmpty(proviceId)){
			getDefaultProviceId();
		}
		if(TextUtils.isEmpty(cityId)){
			getDefaultCityId();
		}
		if(TextUtils.isEmpty(districtId)){
			getDefaultDistrictId();
		}

		callBack.address(newProvince,newCity,newDistrict,proviceId,cityId,districtId);
	}

	private void getDefaultProviceId(){
		// A linear scan with no early exit, so if a name repeats, the last match's id wins; no
		// match leaves proviceId as it was.
		for (int i = 0 ; i< mProvinceDatas.length ; i++){
			String[] split = mProvinceDatas[i].split("\\?");
			if(split.length > 0){
				String pro = split[0];
				String pId = split[1];
				if(newProvince.equals(pro)){
					proviceId = pId;
				}
			}
		}
	}

	private void getDefaultCityId(){
		// Reads the "name?id" cities of the selected province; a province name that is not a key
		// gives null from the map.
		String[] cities = mCitisDatasMap.get(newProvince);
		for(int i = 0 ; i< cities.length ; i++){
			String[] split = cities[i].split("\\?");
			if(split.length > 0){
				String city = split[0];
				String cityid = split[1];
				if(newCity.equals(city)){
					cityId = cityid;
				}
			}
		}
	}

	private void getDefaultDistrictId(){
		// Searches the selected city's "name?id" districts; a name not found in them leaves
		// districtId as it was.
		String[] districts = mDistrictDatasMap.get(newCity);
		for(int i = 0 ; i< districts.length ; i++){
			String[] split = districts[i].split("\\?");
			if(split.length > 0){
				String district = split[0];
				String distridctid = split[1];
				if(newDistrict.equals(district)){
					districtId = distridctid;
				}
			}
		}
	}

	/**
	 * Replaces the preset names and reruns setData, which reloads the city and district wheels for
	 * them and moves each wheel to the matching row; the tracked ids are not changed here.
	 */
	public void SetWheel(String province, String city, String region) {
		newProvince = province;
		newCity = city;
		newDistrict = region;
		/**
		 * 刷新界面
		 */
		setData();
	}
	private void setData() {

		// Adapters are created on the first call and reloaded with reafReash afterwards, so
		// SetWheel reuses them.
		if (mProvinceAdapter == null) {
			mProvinceAdapter = new ArrayWheelAdapter<String>(mActivity, provinceDatas);
			mKindsWheelOne.setViewAdapter(mProvinceAdapter);
		}
		if (mCityAdapter == null) {
			mCityAdapter = new ArrayWheelAdapter<String>(mActivity, citisDatasMap.get(newProvince));
			mKindsWheelTwo.setViewAdapter(mCityAdapter);
		}else {
			mCityAdapter.reafReash(citisDatasMap.get(newProvince));
		}
		if (mRegionAdapter == null) {
			mRegionAdapter = new ArrayWheelAdapter<String>(mActivity, addQt(districtDatasMap.get(newCity)));
			mKindWheelThree.setViewAdapter(mRegionAdapter);
		}else {
			mRegionAdapter.reafReash(addQt(districtDatasMap.get(newCity)));
		}

		mKindsWheelOne.setVisibleItems(5);
		mKindsWheelTwo.setVisibleItems(5);
		mKindWheelThree.setVisibleItems(5);
		
		// If setCurrentItem notifies the province listener, that listener overwrites newCity and
		// newDistrict with the new province's first entries; the saved presets are restored so the
		// searches below still look for the requested names.
		String presetCity = newCity;
		String presetDistrict = newDistrict;
		// Matches against the plain list; a province not found leaves the wheel where it is, and
		// because the loop runs to the end, a repeated name selects its last row.
		for (int i = 0; i < provinceDatas.length; i++) {
			if (provinceDatas[i].equals(newProvince)) {
				mKindsWheelOne.setCurrentItem(i);
			}
		}
		newCity = presetCity;

		for (int j = 0; j < citisDatasMap.get(newProvince).length; j++) {
			if (citisDatasMap.get(newProvince)[j].equals(newCity)) {
				mKindsWheelTwo.setCurrentItem(j);
			}
		}
		newDistrict = presetDistrict;
		
		// Searches the addQt result, so a preset of "其他" selects the appended last row.
		String[] strings = addQt(districtDatasMap.get(newCity));
		for (int i = 0; i < strings.length; i++) {
			if (strings[i].equals(newDistrict)) {
				mKindWheelThree.setCurrentItem(i);
			}
		}

	}

	public AddressCallBack callBack;
	ParseAreaDataHepler perAreaDataHepler;
	public String[] mProvinceDatas;

	/**
	 * Returns a copy of the list with "其他" appended, e.g. ["A","B"] becomes ["A","B","其他"]; null
	 * or empty input gives just ["其他"]. The result is also stored in the districts field, which
	 * each call replaces.
	 */
	private String[] addQt(String[] stras) {
		if(stras != null && stras.length > 0){
			districts = new String[stras.length + 1];
			for (int i = 0; i < stras.length; i++) {
				districts[i] = stras[i];
			}
			districts[stras.length] = "其他";
		}else{
			districts = new String[1];
			districts[0] = "其他";
		}
		return districts;
	}
}
