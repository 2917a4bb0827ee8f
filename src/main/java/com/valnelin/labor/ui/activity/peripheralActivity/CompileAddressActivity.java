/*
 * Lets the user create or edit a delivery address made of a name, phone, region and detailed
 * address. When an AddressListResponse arrives in the "response" intent extra, its values prefill
 * the form and its id is kept for saving; otherwise the id stays -1. Tapping the region field
 * parses the bundled province.json on a worker thread into three parallel lists, then opens a
 * three-level picker on the UI thread whose choice fills province, city and district. Tapping save
 * validates the inputs and passes them to the presenter, whose answer comes back through
 * addressSaveSuccess or error.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jmessage.support.google.gson.Gson;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.bean.JsonBean;
import com.valnelin.labor.constans.Constants;
import com.valnelin.labor.response.AddressListResponse;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.CompileAddressContract;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.CompileAddressPresenter;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.GetJsonDataUtil;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class CompileAddressActivity extends BaseMvpActivity<CompileAddressPresenter> implements CompileAddressContract.View {
    private static final int REQUEST_CODE_SELECT_ADDRESS = 1001;

    @BindView(R.id.activity_compile_address_et_name)//收货人姓名
            EditText mEtName;
    @BindView(R.id.activity_compile_address_et_phone)//收货人联系方式
            EditText mEtPhone;
    @BindView(R.id.activity_compile_address_tv_area)//所在地区
            TextView mTvArea;
    @BindView(R.id.activity_compile_address_et_address)//详细地址
            EditText mEtAddress;
    /**
     * Provinces parsed from province.json; null until the region field is first tapped, and
     * replaced on every tap.
     */
    private List<JsonBean.RootBean.ProvinceBean> options1Items;
    /**
     * City names per province: entry i holds the cities of options1Items.get(i), so the two lists
     * must keep the same length and order.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * District names indexed by province, then city; a city without districts holds one blank
     * entry so every parent has at least one child.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private AddressListResponse listResponse;
    private String skipFlag;
    private String name;
    private String phone;
    /**
     * Province, city and district are what the save call sends; they change only from the intent
     * extra or a picker confirmation, never from the text shown in mTvArea.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * Id sent to addressSave; stays -1 when no "response" extra was passed.
     */
    private int responseId=-1;
    @Override
    protected int getLayout() {
        return R.layout.activity_compile_address;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("编辑地址");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(v -> finish());
        listResponse= (AddressListResponse) getIntent().getSerializableExtra("response");
        if (listResponse!=null){
            responseId=listResponse.getId();
            name=listResponse.getReceiver();
            mEtName.setText(name);
            phone=listResponse.getPhone();
            mEtPhone.setText(phone);
            province=listResponse.getProvince();
            city=listResponse.getCity();
            district=listResponse.getArea();
            // Prefilled region text joins all three parts as they are, while the picker drops the
            // city when it equals the province.
            mTvArea.setText(province+city+district);
            address=listResponse.getAddress();
            mEtAddress.setText(address);
        }
        skipFlag=getIntent().getStringExtra("skipFlag");
    }

    @OnClick({R.id.activity_compile_address_tv_area, R.id.activity_compile_address_tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_compile_address_tv_area://所在地区
                // Parsing runs off the main thread; each tap parses the file again and opens a new
                // picker when done.
                new Thread(()->initJsonData()).start();
                 break;
             case R.id.activity_compile_address_tv_save://保存
                 // Values are read and trimmed at save time, so edits made after prefilling are
                 // what get sent.
                 name=mEtName.getText().toString().trim();
                 phone=mEtPhone.getText().toString().trim();
                 String area=mTvArea.getText().toString().trim();
                 address=mEtAddress.getText().toString().trim();
                 // Checks run in order and the first failure shows its toast and returns, so one
                 // tap shows at most one message.
                 if (TextUtils.isEmpty(name)){
                     CommonUtilsKt.showShortToast(this,"请填写收货人姓名");
                     return;
                 }
                 if (TextUtils.isEmpty(phone)){
                     CommonUtilsKt.showShortToast(this,"请填写收货人联系电话");
                     return;
                 }
                 // The phone must match the pattern in Constants.phoneExpress as checked by
                 // CommUtils.isValid.
                 if (!CommUtils.isValid(Constants.phoneExpress,phone)){
                     CommonUtilsKt.showShortToast(this,"请输入正确的手机号码");
                     return;
                 }
                 // Only the displayed region text is checked here, while the call below sends the
                 // province, city and district fields.
                 if (TextUtils.isEmpty(area)){
                     CommonUtilsKt.showShortToast(this,"请选择所在地区");
                     return;
                 }
                 if (TextUtils.isEmpty(address)){
                     CommonUtilsKt.showShortToast(this,"请填写详细地址");
                     return;
                 }
                 mPresenter.addressSave(responseId,name,phone,province,city,district,"",address);
                 break;
         }
     }

     private void initJsonData() {//解析数据
        /**
         * 关键逻辑在于循环体
         *
         * */
         String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
         Gson gson = new Gson();
         // Gson maps the JSON into JsonBean; options1Items is set here on the worker thread,
         // before the UI-thread block below reads it.
         JsonBean jsonBean = gson.fromJson(JsonData, JsonBean.class);
         options1Items = jsonBean.getRoot().getProvince();
         ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
         ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();
         // Each province adds exactly one entry to cityItems and to areaItems, and each
         // city adds exactly one district list. This keeps indices i and c pointing at the same
         // place in all three lists.
         for (int i = 0; i < options1Items.size(); i++) { //遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
             ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
             for (int c = 0; c < options1Items.get(i).getCity().size(); c++) { //遍历该省份的所有城市
                 CityList.add(options1Items.get(i).getCity().get(c).getName());//添加城市
                 ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                 //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                 List<JsonBean.RootBean.ProvinceBean.CityBean.DistrictBean> district = options1Items.get(i).getCity().get(c).getDistrict();
                 // A city whose district list is null or empty gets [""], so the third column
                 // shows one blank row and district resolves to "".
                 if (district == null || district.size() == 0) {
                     City_AreaList.add("");
                 }else {
                     for (int d = 0; d < district.size(); d++) {//遍历该城市的所有地区
                         String AreaName = options1Items.get(i).getCity().get(c).getDistrict().get(d).getName();
                         City_AreaList.add(AreaName);//添加该城市所有地区数据
                     }
                 }
                 Province_AreaList.add(City_AreaList);//添加该省所有地区数据
             }
             /**
              * 添加城市数据
              */
             cityItems.add(CityList);
             /**
              * 添加地区数据
              */
             areaItems.add(Province_AreaList);
         }
         // The finished lists are published and the picker is built on the UI thread, since views
         // may only be touched there.
         runOnUiThread(()->{
             options2Items = cityItems;
             options3Items = areaItems;
             showPickerView();
         });
     }

     private void showPickerView() {// 弹出选择器
         //条件选择器
         OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
             //返回的分别是三个级别的选中位置
             province = options1Items.size() > 0 ?options1Items.get(options1).getPickerViewText(): "";
             // Each level falls back to blank when its list is empty; picking positions (1, 0, 2)
             // reads options1Items.get(1), options2Items.get(1).get(0) and
             // options3Items.get(1).get(0).get(2).
             city = options2Items.size()>0&&options2Items.get(options1).size()>0?options2Items.get(options1).get(option2):"";
             district = options2Items.size()>0&&options3Items.get(options1).size()>0&&options3Items.get(options1).get(option2).size()>0?options3Items.get(options1).get(option2).get(options3):"";
             // When province and city share a name the city is left out of the text: province "A",
             // city "A", district "B" shows "AB", while city "C" would show "ACB"; the city field
             // keeps its value either way.
             if (province.equals(city)){
                 mTvArea.setText(province + district);
             }else {
                 mTvArea.setText(province + city + district);
              }
         }).setDividerColor(Color.BLACK)
                 .setTextColorCenter(Color.BLACK)
                 .setCancelColor(getResources().getColor(R.color.color_6))
                 .setSubmitColor(getResources().getColor(R.color.red))
                 .setSubmitText("完成")
                 .isDialog(true)
                 .build();
         pvNoLinkOptions.setPicker(options1Items);//一级选择器
         pvNoLinkOptions.setPicker(options1Items, options2Items);//二级选择器
         // The three-list call is the one that links all three columns, each narrowing the next by
         // the selected parent index.
         pvNoLinkOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
         pvNoLinkOptions.show();
     }


    @Override
    public void addressSaveSuccess(ResultResponse<String> response) {
        // A null response is ignored: no message, and the screen stays open.
        if (response!=null){
            if (response.isSuccess()){
                // RESULT_OK tells the calling screen that the address was saved before this one
                // closes.
                setResult(RESULT_OK);
                finish();
            }else {
                CommonUtilsKt.showShortToast(this,response.getMessage());
            }
        }
    }

    @Override
    public void error(String e) {
        // Presenter failures show their message as a toast and leave the form as it is.
        CommonUtilsKt.showShortToast(this,e);
    }

}
