/*
 * Shows a form for one material's details: name, brand, spec, unit, quantity and price. On save,
 * the entry is sent onward as a stock-in record. Intent extras pick one of two modes. With "has"
 * set, brand, spec and price appear as read-only text filled from the passed InRecordInfo.
 * Otherwise they are editable fields. The unit is chosen from a popup list that ModelUtils loads,
 * with the current unit pre-checked. check validates the inputs, builds a new InRecordInfo, opens
 * StuffInOutStoreActivity and broadcasts the record. popShow is shared by onClick, showPop and the
 * popup callback to track whether the unit popup is open.
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ChooseUnitBean;
import com.jalmenex.project.bean.InRecordInfo;
import com.jalmenex.project.interfaces.ChooseUnitCallback;
import com.jalmenex.project.utils.ModelUtils;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.ChooseUnitPop;
import com.jalmenex.project.view.XClearEditText;

import java.util.ArrayList;

public class AddStuffActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils;
    private XClearEditText branEdit, formatEdit, numEdit, priceEdit;
    private TextView formatTxt, stuffName, brandTxt, unitTxt, priceTxt;
    private String name, classifyId, unit;
    private boolean has = false;
    private PopupWindow mSelectorWindow;
    private ChooseUnitPop chooseUnitPop;
    private ArrayList<ChooseUnitBean> unitList;
    private boolean popShow = false;
    private View parent;
    private InRecordInfo info;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stuff);
        // The order matters: getPreDate fills has, info, name and unit, which initView and
        // initData read. init creates titleBarUtils before initTitle uses it.
        getPreDate();
        init();
        initTitle();
        initView();
        initData();
    }

    private void getPreDate() {
        has = getIntent().getBooleanExtra("has", false);
        info = (InRecordInfo) getIntent().getSerializableExtra("info");
        name = getIntent().getStringExtra("name");
        classifyId = getIntent().getStringExtra("classifyId");
        unit = getIntent().getStringExtra("unit");
        // When an InRecordInfo is passed, its classify id, name and unit replace whatever the
        // separate extras supplied.
        if (info != null) {
            // The classify id is stored as a String here and parsed back with Integer.parseInt in
            // check.
            classifyId = info.getClassifyId() + "";
            name = info.getName();
            unit = info.getUnit();
        }
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        // Gives a non-null empty list until initData replaces it with the loaded unit data.
        if (unitList == null) {
            unitList = new ArrayList<>();
        }
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("添加材料");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBarUtils.setRightText("保存");
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check();
            }
        });
    }

    private void initView() {
        parent = findViewById(R.id.line);
        stuffName = (TextView) findViewById(R.id.supplier_name);
        brandTxt = (TextView) findViewById(R.id.text_brand);
        branEdit = (XClearEditText) findViewById(R.id.edit_brand);
        formatTxt = (TextView) findViewById(R.id.text_size);
        formatEdit = (XClearEditText) findViewById(R.id.edit_size);
        unitTxt = (TextView) findViewById(R.id.unit_txt);
        unitTxt.setOnClickListener(this);
        numEdit = (XClearEditText) findViewById(R.id.edit_num);
        priceEdit = (XClearEditText) findViewById(R.id.edit_price);
        priceTxt = (TextView) findViewById(R.id.txt_price);

        // In "has" mode the read-only text views are shown and the edit fields hidden. The unit
        // view's compound drawables are cleared, but its click listener stays attached.
        if (has) {//有选项
            stuffName.setText(info.getName());
            brandTxt.setVisibility(View.VISIBLE);
            formatTxt.setVisibility(View.VISIBLE);
            priceTxt.setVisibility(View.VISIBLE);
            unitTxt.setCompoundDrawables(null, null, null, null);
            branEdit.setVisibility(View.GONE);
            formatEdit.setVisibility(View.GONE);
            priceEdit.setVisibility(View.GONE);
            if (info != null) {
                stuffName.setText(info.getName());
                brandTxt.setText(info.getBrand());
                formatTxt.setText(info.getSpec());
                unitTxt.setText(info.getUnit());
                priceTxt.setText(info.getPrice());
            }
        } else {
            brandTxt.setVisibility(View.GONE);
            formatTxt.setVisibility(View.GONE);
            priceTxt.setVisibility(View.GONE);
            branEdit.setVisibility(View.VISIBLE);
            formatEdit.setVisibility(View.VISIBLE);
            priceEdit.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(unit)) {
                unitTxt.setText(unit);
            }
        }
        // A non-empty name from the extras or info is written into the name view in both modes.
        if (!TextUtils.isEmpty(name)) {
            stuffName.setText(name);
        }
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so StringUtils.edit is only called with precision 2 when
                // there is content.
                if (s.length() > 0) {
                    StringUtils.edit(s, 2);
                }
            }
        });
    }

    private void initData() {
        // Replaces the placeholder list. Check flags are rewritten only when unit is non-empty;
        // otherwise each bean keeps the flag ModelUtils gave it. For example, with unit "m", only
        // beans whose unit equals "m" end up checked.
        unitList = ModelUtils.getStuffUnitData(this);
        int size = unitList.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(unit)) {
                if (unit.equals(unitList.get(i).getUnit())) {
                    unitList.get(i).setCheck(true);
                } else {
                    unitList.get(i).setCheck(false);
                }
            }
        }
    }

    /**
     * Validation runs in this order: spec (editable mode only), then unit, then quantity. It stops
     * at the first empty value with a toast. Brand and price may be empty.
     */
    private void check() {
        String brand;
        String spec;
        if (has) {
            // In "has" mode, brand and spec come from the read-only text views filled from info.
            brand = brandTxt.getText().toString().trim();
            spec = formatTxt.getText().toString().trim();
        } else {
            brand = branEdit.getText().toString();
            spec = formatEdit.getText().toString().trim();
            if (TextUtils.isEmpty(spec)) {
                CommonUtilsKt.showShortToast(this, "请输入规格型号");
                return;
            }
        }
        String name = stuffName.getText().toString().trim();
        String unit = unitTxt.getText().toString().trim();
        if (TextUtils.isEmpty(unit)) {
            CommonUtilsKt.showShortToast(this, "请选择单位");
            return;
        }
        String num = numEdit.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            CommonUtilsKt.showShortToast(this, "请输入数量");
            return;
        }
        // Price is read from whichever view the current mode shows.
        String price = has ? priceTxt.getText().toString().trim() : priceEdit.getText().toString().trim();
        InRecordInfo inRecordInfo = new InRecordInfo();
        // An existing record keeps its id and classify id. A new one gets an empty id.
        if (info != null) {
            inRecordInfo.setClassifyId(info.getClassifyId());
            inRecordInfo.setId(info.getId());
        } else {
            inRecordInfo.setId("");
        }
        // A non-empty classifyId string from the extras or info overrides the classify id set just
        // above.
        if (!TextUtils.isEmpty(classifyId)) {
            inRecordInfo.setClassifyId(Integer.parseInt(classifyId));
        }
        inRecordInfo.setName(name);
        inRecordInfo.setBrand(brand);
        inRecordInfo.setSpec(spec);
        inRecordInfo.setNum(Long.parseLong(num));
        inRecordInfo.setUnit(unit);
        inRecordInfo.setPrice(price);
        // The store screen is started first, then the record is broadcast under action "stuff_in"
        // with extra "add_info". Only receivers registered for that action get it, and this
        // activity is not finished.
        startActivity(new Intent(this, StuffInOutStoreActivity.class));
        Intent intent = new Intent("stuff_in");
        intent.putExtra("add_info", inRecordInfo);
        sendBroadcast(intent);
    }

    /**
     * Taps on the unit view alternate between opening the popup and dismissing it, driven by
     * popShow.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unit_txt:
                if (!popShow) {
                    popShow = true;
                    showPop();
                } else {
                    popShow = false;
                    if (mSelectorWindow != null && mSelectorWindow.isShowing()) {
                        mSelectorWindow.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * The popup is built once, on the first show, and only when unitList has entries. Later shows
     * reuse the same window, anchored below parent with a 5 pixel vertical offset.
     */
    private void showPop() {
        if (mSelectorWindow == null) {
            chooseUnitPop = new ChooseUnitPop();
            if (unitList != null && unitList.size() > 0) {
                mSelectorWindow = chooseUnitPop.creatPop(this, unitList, new ChooseUnitCallback() {
                    @Override
                    public void adClick(String unitName) {
                        // Picking a unit resets popShow so the next tap opens the popup again,
                        // then writes the chosen name into the unit view.
                        popShow = false;
                        mSelectorWindow.dismiss();
                        unitTxt.setText(unitName);
                    }
                });
                mSelectorWindow.showAsDropDown(parent, 0, 5);
                popShow = true;
            }
        } else {
            mSelectorWindow.showAsDropDown(parent, 0, 5);
            popShow = true;
        }
    }

}
