/*
 * Shows one supplier passed in the intent as the Serializable extra "info". onCreate reads the
 * extra, sets up the title bar with a back button that finishes the screen, and then copies the
 * supplier's fields into the text views. No request is sent; everything shown comes from the
 * extra.
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.SupplierInfo;
import com.jalmenex.project.dao.StuffDao;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;

public class SupplierDetailActivity extends BaseActivity{
    private TitleBarUtils titleBarUtils;
    private Utils utils;
    private Gson gson;
    private SupplierInfo info;
    private StuffDao stuffDao;
    private TextView localPhoneBook;
    private TextView name;
    private  TextView linkName ;
    private  TextView phone;
    private  TextView mobile;
    private  TextView address;

    private String supplierName;
    private String supplierLinkName;
    private String supplierPhone;
    private String supplierAddress;
    private String supplierMobile;
    private final int CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getPreData has to run before initView, which reads info.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_detail);
        getPreData();
        init();
        initTiltle();
        initView();
    }

    private void getPreData(){
      // Without the extra, info stays null and initView leaves every field as the layout defines
      // it.
      info = (SupplierInfo) getIntent().getSerializableExtra("info");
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
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        name = (TextView) findViewById(R.id.edit_name);
        linkName = (TextView) findViewById(R.id.edit_link_name);
        phone = (TextView) findViewById(R.id.edit_phone);
        mobile = (TextView) findViewById(R.id.edit_mobile);
        address = (TextView) findViewById(R.id.edit_address);
        // Each view is filled from the matching SupplierInfo getter; a null field is passed
        // straight to setText.
        if(info!=null){
            name.setText(info.getName());
            linkName.setText(info.getLinkman());
            phone.setText(info.getPhone());
            mobile.setText(info.getFax());
            address.setText(info.getAddress());
        }

    }
}
