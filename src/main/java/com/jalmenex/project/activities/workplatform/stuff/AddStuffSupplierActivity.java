/*
 * Shows a form that creates or edits a material supplier: name, contact, phone, a second number
 * and address. An incoming SupplierInfo pre-fills the fields and supplies the id and the "has"
 * flag. Save validates the inputs and passes them with the activity's handler to
 * StuffDao.SaveSupplier. The handler receives the JSON reply asynchronously and, on success,
 * returns RESULT_OK and closes. A contact can also be picked through SelectSuppilerActivity, which
 * fills the contact name and phone.
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.bean.SupplierInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.StuffDao;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.XClearEditText;

/**
 * 新增/编辑材料供应商
 */
public class AddStuffSupplierActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils;
    private Utils utils;
    private XClearEditText name, linkName, phone, mobile, address;
    private TextView localPhoneBook;
    private StuffDao stuffDao;
    private String supplierName, supplierLinkName, supplierPhone, supplierMobile, supplierAddress, id_2;
    private Gson gson;
    /**
     * Request code sent with the contact picker and matched again in onActivityResult.
     */
    private final int CODE = 1;
    private boolean has = false;
    private SupplierInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stuff_supplier);
        getPreData();
        init();
        initTiltle();
        initView();

    }

    private void getPreData() {
        info = (SupplierInfo) getIntent().getSerializableExtra("info");
        if (info != null) {
            // The "has" extra and the id are read only when info is present, so without info, has
            // stays false and id_2 stays null.
            id_2 = info.getId();
            has = getIntent().getBooleanExtra("has", false);
        }
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        utils = Utils.getInstance();
        gson = new Gson();
        stuffDao = new StuffDao();
    }

    private void initTiltle() {
        titleBarUtils.setMiddleTitleText("新增供应商");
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
                save();
            }
        });
    }

    private void initView() {
        name = (XClearEditText) findViewById(R.id.edit_name);
        linkName = (XClearEditText) findViewById(R.id.edit_link_name);
        phone = (XClearEditText) findViewById(R.id.edit_phone);
        mobile = (XClearEditText) findViewById(R.id.edit_mobile);
        address = (XClearEditText) findViewById(R.id.edit_address);
        localPhoneBook = (TextView) findViewById(R.id.local_link);
        localPhoneBook.setOnClickListener(this);
        if (info != null) {
            name.setText(info.getName());
            linkName.setText(info.getLinkman());
            phone.setText(info.getPhone());
            // The second number field is filled from the supplier's fax value, and save sends that
            // field's text as supplierMobile.
            mobile.setText(info.getFax());
            address.setText(info.getAddress());
        }
    }

    private void save() {
        supplierName = name.getText().toString().trim();
        supplierLinkName = linkName.getText().toString().trim();
        supplierPhone = phone.getText().toString().trim();
        supplierMobile = mobile.getText().toString().trim();
        supplierAddress = address.getText().toString().trim();
        // The name is the only required field.
        if (TextUtils.isEmpty(supplierName)) {
            CommonUtilsKt.showShortToast(this, "请输入供应商名称");
            return;
        }
        // The phone is optional. It is checked against Constants.phoneExpress only when non-empty.
        if (!TextUtils.isEmpty(supplierPhone)) {
            if (!utils.isValid(Constants.phoneExpress, supplierPhone)) {
                CommonUtilsKt.showShortToast(this, "请输入正确的手机号");
                return;
            }
        }
        // The call returns immediately, and the outcome arrives later through handler.
        stuffDao.SaveSupplier(this, id_2, supplierName, supplierLinkName, supplierPhone, supplierMobile, supplierAddress, has, handler);
    }


    /**
     * Only messages with what 500 are handled, and their obj must be the reply JSON string. If the
     * reply is null or its retCode differs from retCode_ok, the screen stays open without any
     * message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 500) {
                CommonResultBean resultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                if (resultBean != null && resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.local_link) {
            Intent intent = new Intent(this, SelectSuppilerActivity.class);
            startActivityForResult(intent, CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are filtered by resultCode first, so a cancelled picker is ignored before the
        // request code is checked.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == CODE) {
                    ProjectMemberInfo memberInfo = (ProjectMemberInfo) data.getSerializableExtra("charge");
                    if (memberInfo != null) {
                        linkName.setText(memberInfo.getName());
                        // Spaces are stripped from the picked mobile number, so "123 4567 8901"
                        // becomes "12345678901" before it goes into the phone field.
                        String mobile1 = memberInfo.getMobile().replace(" ", "");
                        phone.setText(mobile1);
                    }

                }
                break;
        }
    }
}
