/*
 * Shows a screen that adds a material name with its unit under a parent category, or shows an
 * existing one read-only. Intent extras set the mode ("has"), the existing item ("info"), the
 * parent id and whether to return a result ("back"). In editable mode, save validates name and
 * unit, shows a progress dialog and calls StuffDao.addStuffType with the handler. When the handler
 * gets a successful reply, it either returns RESULT_OK or opens AddStuffActivity with the new name
 * and unit. The unit can be typed, or chosen from a popup that writes into the same edit field.
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ChooseUnitBean;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.StuffTypeChildInfo;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.StuffDao;
import com.jalmenex.project.interfaces.ChooseUnitCallback;
import com.jalmenex.project.utils.ModelUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.ChooseUnitPop;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;

import java.util.ArrayList;

/**
 * 新增/编辑材料名称
 */

public class AddStuffTypeActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils;
    private XClearEditText stuffName, unitEdit;
    private PopupWindow mSelectorWindow;
    private ChooseUnitPop chooseUnitPop;
    private ArrayList<ChooseUnitBean> unitList;
    private StuffTypeChildInfo info;
    private boolean has = false, popShow = false;
    private View parent;
    private TextView stuffNameTxt, unitTxt, unitEditTxt;
    private String name, unit, parentId;
    private Gson gson;
    private StuffDao stuffDao;
    private DialogProgress progress;
    private boolean back = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stuff_type);
        getPreDate();
        init();
        initTitle();
        initView();
        initData();
    }

    private void getPreDate() {
        // "back" decides what the handler does after a successful save.
        has = getIntent().getBooleanExtra("has", false);
        info = (StuffTypeChildInfo) getIntent().getSerializableExtra("info");
        if (info != null) {
            name = info.getName();
            unit = info.getUnit();
        }
        parentId = getIntent().getStringExtra("parent_id");
        back = getIntent().getBooleanExtra("back", false);
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        if (unitList == null) {
            unitList = new ArrayList<>();
        }
        stuffDao = new StuffDao();
        gson = new Gson();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("材料名称");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The save action is added only in editable mode, so a read-only item cannot be submitted.
        if (!has) {
            titleBarUtils.setRightText("保存");
            titleBarUtils.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    check();
                }
            });
        }
    }

    private void initView() {
        parent = findViewById(R.id.line);
        progress = new DialogProgress(this, R.style.DialogTheme);
        stuffName = (XClearEditText) findViewById(R.id.stuff_name);
        stuffNameTxt = (TextView) findViewById(R.id.text_name);
        unitEdit = (XClearEditText) findViewById(R.id.edit_unit);
        unitEditTxt = (TextView) findViewById(R.id.edit_unit_txt);
        unitTxt = (TextView) findViewById(R.id.unit_txt);
        unitTxt.setOnClickListener(this);
        // In "has" mode, name and unit are shown as plain text and the popup trigger is hidden, so
        // the unit cannot be changed.
        if (has) {
            stuffNameTxt.setVisibility(View.VISIBLE);
            unitEditTxt.setVisibility(View.VISIBLE);
            stuffName.setVisibility(View.GONE);
            unitEdit.setVisibility(View.GONE);
            unitTxt.setVisibility(View.GONE);
            unitEditTxt.setText(unit);
            stuffNameTxt.setText(name);
        } else {
            stuffNameTxt.setVisibility(View.GONE);
            unitEditTxt.setVisibility(View.GONE);
            unitTxt.setVisibility(View.VISIBLE);
            stuffName.setVisibility(View.VISIBLE);
            unitEdit.setVisibility(View.VISIBLE);
        }

    }

    private void initData() {
        unitList = ModelUtils.getStuffUnitData(this);
        // Check flags are set only when an existing item was passed, matching its unit. Otherwise
        // the flags stay as ModelUtils returned them.
        if (info != null) {
            String unit = info.getUnit();
            int size = unitList.size();
            for (int i = 0; i < size; i++) {
                if (unit.equals(unitList.get(i).getUnit())) {
                    unitList.get(i).setCheck(true);
                } else {
                    unitList.get(i).setCheck(false);
                }
            }
        }
    }

    /**
     * Both values are read from the edit fields. The popup writes its choice into unitEdit, so a
     * picked unit and a typed unit are handled the same way.
     */
    private void check() {
        name = stuffName.getText().toString().trim();
        String unitTxt = unitEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CommonUtilsKt.showShortToast(this, "请输入材料名称");
            return;
        }
        if (TextUtils.isEmpty(unitTxt)) {
            CommonUtilsKt.showShortToast(this, "请选择单位");
            return;
        }
        // name and unit are kept in fields so the handler can forward them after the asynchronous
        // reply.
        unit = unitTxt;
        // The progress dialog is shown here, passed to the DAO, and dismissed in the handler when
        // a what-500 message arrives.
        progress.show();
        stuffDao.addStuffType(this, parentId, name, unitTxt, handler, progress);
    }

    /**
     * Returning false from the callback lets the message also reach the Handler's own
     * handleMessage.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 500) {
                progress.dismiss();
                CommonResultBean resultBean = gson.fromJson((String) message.obj, CommonResultBean.class);
                if (resultBean != null && resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                    // With "back" set, the result goes to the caller and the screen closes through
                    // Utils.finishActivity. Otherwise AddStuffActivity opens with "name" and
                    // "unit" extras, which its getPreDate reads, and this screen stays open.
                    if (back) {
                        setResult(RESULT_OK);
                        Utils.finishActivity(AddStuffTypeActivity.this, progress);
                    } else {
                        Intent intent = new Intent(AddStuffTypeActivity.this, AddStuffActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("unit", unit);
                        startActivity(intent);
                    }
                }
            }
            return false;
        }
    });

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
     * This works like the unit popup in AddStuffActivity. It is built once, only when unitList has
     * entries, and reused afterwards, but the selection is written into unitEdit.
     */
    private void showPop() {
        if (mSelectorWindow == null) {
            chooseUnitPop = new ChooseUnitPop();
            if (unitList != null && unitList.size() > 0) {
                mSelectorWindow = chooseUnitPop.creatPop(this, unitList, new ChooseUnitCallback() {
                    @Override
                    public void adClick(String unitName) {
                        popShow = false;
                        mSelectorWindow.dismiss();
                        unitEdit.setText(unitName);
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
