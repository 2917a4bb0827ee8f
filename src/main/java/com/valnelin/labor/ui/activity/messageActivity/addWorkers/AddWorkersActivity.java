/*
 * Lets the user look up a worker by phone number and open that worker's data screen, or go to the
 * phone-contacts screen. The search button checks the typed number against Constants.phoneExpress
 * before it calls the presenter's findByPhone. The presenter answers on the main thread through
 * httpCallback or httpError. A user who is found is handed on by id to WorkersDataActivity with
 * the isSjTxl flag set, and the contacts row just starts PhoneBookTxlActivity.
 */
package com.valnelin.labor.ui.activity.messageActivity.addWorkers;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.constans.Constants;
import com.valnelin.labor.response.UserPhoneResponse;
import com.valnelin.labor.ui.activity.homeActivity.workersData.WorkersDataActivity;
import com.valnelin.labor.ui.activity.messageActivity.phoneBookTxl.PhoneBookTxlActivity;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.TitleBarUtils;

/**
 * Adding a worker: by phone number (the worker's data opens, where a friend request is sent) or
 * from the phone's contacts.
 */
public class AddWorkersActivity extends BaseMvpActivity<AddWorkersPresenter> implements AddWorkersContract.View {

    /**
     * Read only inside the search listener at click time, so it is assigned in initViewAndData
     * before any click can happen.
     */
    private EditText mEtPhone;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_workers;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("添加工友");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(v -> finish());
        mEtPhone = findViewById(R.id.et_input);
        TextView search = findViewById(R.id.tv_search);
        search.setOnClickListener(v -> {
            // Trimmed so leading or trailing spaces do not fail the pattern; an invalid number
            // shows a toast and never reaches the network.
            String phone = mEtPhone.getText().toString().trim();
            if (!CommUtils.isValid(Constants.phoneExpress, phone)) {
                CommonUtilsKt.showShortToast(this, "请输入正确的手机号");
                return;
            }
            mPresenter.findByPhone(phone);
        });
        findViewById(R.id.rl_txl).setOnClickListener(v -> startActivity(new Intent(this, PhoneBookTxlActivity.class)));
    }

    @Override
    public void httpCallback(UserPhoneResponse response) {
        // A hit needs all three: a successful response, a non-null result and a positive id. For
        // example, success with id 0 shows the fixed "user does not exist" text, while a failed
        // response shows the server's own message.
        if (!response.isSuccess() || response.getResult() == null || response.getResult().getId() <= 0) {
            CommonUtilsKt.showShortToast(this, response.isSuccess() ? "该用户不存在" : response.getMessage());
            return;
        }
        Intent intent = new Intent(this, WorkersDataActivity.class);
        // WorkersDataActivity reads these extras: isSjTxl set to true and the found user's numeric
        // id under "userId".
        intent.putExtra("isSjTxl", true);
        intent.putExtra("userId", response.getResult().getId());
        startActivity(intent);
    }

    @Override
    public void httpError(String msg) {
        CommonUtilsKt.showShortToast(this, msg);
    }
}
