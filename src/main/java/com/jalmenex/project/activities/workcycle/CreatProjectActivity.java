/*
 * Collects a project number and an organisation chosen on another screen, looks up that project
 * through OrganDao, and on success opens CreatProjectTwoActivity with the result. onCreate
 * registers a receiver for the "choose_guishu" action before building the views. Tapping guishu
 * opens ChangeOrjanActivity, and the receiver fills guishu and office_id from the broadcast's
 * extras. The next button checks both fields and, only for user type "0", calls getXmInfo with
 * handler; its what 300 case parses the JSON reply and either forwards or shows a toast. The
 * receiver is unregistered in onDestroy.
 */
package com.jalmenex.project.activities.workcycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CheckProjectResult;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

public class CreatProjectActivity extends BaseActivity{
    private EditText xm_bianhao;
    private TextView guishu;
    private EditText ht_bianhao;
    private TextView next;
    private TitleBarUtils titleBarUtils;
    /**
     * Set only by the choose_guishu broadcast, then forwarded unchanged as the "id" extra.
     */
    private String office_id;
    /**
     * Read from the launching intent and passed on as is; on the next screen the exact value
     * "qyxzxm" hides the xm_cjdw row.
     */
    private String qyxzxm;
    private String tag;
    private OrganDao organDao;
    private DialogProgress progress;
    private Gson gson;
    /**
     * The no-argument Handler binds to the thread that builds the activity, the main thread, so
     * handleMessage may update views. It reads progress and gson, which initView assigns within
     * the same onCreate call.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 300:

                    String msgs = (String) msg.obj;
                    progress.dismiss();
                    // msg.obj is taken as the raw JSON reply string; the parsed retCode decides
                    // between moving on and showing the server message.
                    CheckProjectResult checkProjectResult = gson.fromJson(msgs, CheckProjectResult.class);

                    if (checkProjectResult.getRetCode().equals(ResultCode.retCode_ok)) {
                        //查询项目编号项目信息回调
                        Intent intent = new Intent(CreatProjectActivity.this, CreatProjectTwoActivity.class);
                        // CreatProjectTwoActivity reads this back with getSerializableExtra and
                        // casts it to CheckInfo, so both sides must agree on that type.
                        intent.putExtra("info", checkProjectResult.getResult().getProjInfo());
                        intent.putExtra("hetong_num", ht_bianhao.getText().toString());
                        // Any non-null tag makes the next screen's confirm button call
                        // getaddProjTenant with office_id and the contract number; without it,
                        // addProjCorrelationProj would be used.
                        intent.putExtra("tag", "add_xm");
                        intent.putExtra("qyxzxm", qyxzxm);
                        intent.putExtra("id", office_id);
                        startActivity(intent);
                        Utils.finishActivity(CreatProjectActivity.this, progress);
                    } else {
                        CommonUtilsKt.showShortToast(CreatProjectActivity.this, checkProjectResult.getMessage().toString());
                    }

                    break;
                default:
                    break;
            }


        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_project);
        qyxzxm = getIntent().getStringExtra("qyxzxm");
        // onReceive writes to guishu, which initView assigns later in this same onCreate.
        // Receivers registered this way run on the main thread, so no broadcast is handled before
        // onCreate returns.
        registerBoradcastReceiver();
        initTitle();
        initView();

    }

    private void initTitle() {

        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("添加项目");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void initView() {
        //初始化网络请求工具类
        organDao = OrganDao.getInstance();
        progress = new DialogProgress(this, R.style.DialogTheme);
        gson = new Gson();

        xm_bianhao = (EditText) findViewById(R.id.proj_number);
        guishu = (TextView) findViewById(R.id.xiangmu_gs);
        ht_bianhao = (EditText) findViewById(R.id.hetong_number);
        next = (TextView) findViewById(R.id.next);
        guishu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreatProjectActivity.this, ChangeOrjanActivity.class);
                intent.putExtra("choose_guishu", "1");
                startActivity(intent);
            }
        });

        // The project number is checked first, then the guishu text, and one toast names the first
        // empty field. ht_bianhao is not checked and may be forwarded empty.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (xm_bianhao.getText().toString().length() < 1) {
                    CommonUtilsKt.showShortToast(CreatProjectActivity.this, "请输入项目编号");
                } else if (guishu.getText().toString().length() < 1) {
                    CommonUtilsKt.showShortToast(CreatProjectActivity.this, "请选择项目归属");
                } else {
                    // Only user type "0" triggers the lookup; for any other type a valid click
                    // does nothing.
                    if ("0".equals(SesSharedReferences.getUserType(CreatProjectActivity.this))) {
                        //项目经理去根据项目编号获取项目信息
                        progress.show();
                        // The reply goes to handler, which dismisses the progress dialog that was
                        // shown just before.
                        organDao.getXmInfo(CreatProjectActivity.this, "1", xm_bianhao.getText().toString(),
                                SesSharedReferences.getPcode(CreatProjectActivity.this), handler, progress);
                    }
                }


            }
        });

    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 接收选择的项目归属
            if (intent.getAction().equals("choose_guishu")) {
                // The name is only for display; office_id is what gets forwarded to the next
                // screen.
                guishu.setText(intent.getStringExtra("organ_name"));
                office_id = intent.getStringExtra("organ_id");
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("choose_guishu");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * The organisation choice does not come back here: ChangeOrjanActivity is started with
     * startActivity, not for a result, and answers by broadcast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBoradcastReceiver() in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }


}
