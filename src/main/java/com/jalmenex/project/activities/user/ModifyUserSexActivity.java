/*
 * Lets the user switch between two sex options, sends the choice through UserDao.updateSex and
 * changes the screen only after the server answers. The starting value comes from the "value"
 * intent extra and decides which check mark shows first. A tap on either row records the pending
 * choice in isMan, isLady and updateSex, shows the progress dialog and starts the request with
 * handler. On message 500 with the success code, handler moves the check mark, stores updateSex
 * through SesSharedReferences and hands the activity to Utils.finishActivity.
 */
package com.jalmenex.project.activities.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.UserDao;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

public class ModifyUserSexActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;
    private UserDao userDao;
    private Gson gson = new Gson();
    private DialogProgress progress;
    private RelativeLayout layoutMan;
    private RelativeLayout layoutLady;
    private ImageView man;
    private ImageView lady;
    /**
     * isMan and isLady record which row started the pending request; after a tap exactly one is
     * true, and the handler clears the one it acts on.
     */
    private boolean isMan;
    private boolean isLady = false;
    /**
     * Starting value from the caller; only the string "1" selects the man row in showSex, and any
     * other value, null included, selects the lady row.
     */
    String sexValue;
    /**
     * Value sent with the last request, "1" for man and "0" for lady; it is written to local
     * storage only when the server reports success.
     */
    private String updateSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_sex);
        // The extra must be read before initView, because initView calls showSex with it.
        getPreData();
        init();
        initTile();
        initView();
    }

    public void getPreData() {
        sexValue = getIntent().getStringExtra("value");
    }

    public void init() {
        titleBarUtils = new TitleBarUtils(this);
        userDao = UserDao.getInstance();
    }

    public void initTile() {
        titleBarUtils.setMiddleTitleText("性别");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initView() {

        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }

        layoutMan = findViewById(R.id.layout_man);
        layoutLady = findViewById(R.id.layout_lady);
        layoutMan.setOnClickListener(this);
        layoutLady.setOnClickListener(this);

        man = findViewById(R.id.man_choose);
        lady = findViewById(R.id.lady_choose);

        showSex(sexValue);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_man) {
            // Without a network the tap only shows a toast; the flags, updateSex and the check
            // marks stay as they were.
            if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            } else {
                // The dialog is shown only when it is not already showing, but the request below
                // is still sent on every tap.
                if (null != progress && !progress.isShowing()) {
                    progress.show();
                }
                isMan = true;
                isLady = false;
                updateSex = "1";
                // The dialog is passed along with handler; the server reply comes back to handler
                // as message 500.
                userDao.updateSex(this, "1", handler, progress);
            }
        } else if (id == R.id.layout_lady) {
            if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            } else {
                if (null != progress && !progress.isShowing()) {
                    progress.show();
                }
                isLady = true;
                isMan = false;
                updateSex = "0";
                userDao.updateSex(this, "0", handler, progress);
            }
        }
    }

    private void showSex(String sex) {
        // Exact match on "1", so "0", an empty string or a missing extra all show the lady mark.
        if ("1".equals(sex)) {
            man.setVisibility(View.VISIBLE);
            lady.setVisibility(View.GONE);
        } else {
            man.setVisibility(View.GONE);
            lady.setVisibility(View.VISIBLE);
        }
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 500 is the only message code handled here; any other code does nothing and falls
                // through to return false.
                case 500:
                    progress.dismiss();
                    CommonResultBean bean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    // If the reply parses to null, nothing changes and no toast appears; if it
                    // carries a code other than ok, its message is shown and the screen stays open
                    // with the old mark.
                    if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                        if (isMan) {
                            isMan = false;
                            man.setVisibility(View.VISIBLE);
                            lady.setVisibility(View.GONE);
                        } else if (isLady) {
                            isLady = false;
                            man.setVisibility(View.GONE);
                            lady.setVisibility(View.VISIBLE);
                        }
                        CommonUtilsKt.showShortToast(ModifyUserSexActivity.this, "修改成功");
                        // Saving happens only on success, so local storage always holds a value
                        // the server accepted.
                        SesSharedReferences.setSex(ModifyUserSexActivity.this,updateSex);
                        Utils.finishActivity(ModifyUserSexActivity.this, progress);
                    } else if (bean != null) {
                        CommonUtilsKt.showShortToast(ModifyUserSexActivity.this, bean.getMessage());
                    }
                    break;
            }
            // Returning false lets the Handler run its own handleMessage after this callback.
            return false;
        }
    });
}
