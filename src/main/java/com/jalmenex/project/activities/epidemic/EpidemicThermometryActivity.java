/*
 * Shows the temperature-testing count and the fever-warning count for the current project, and
 * opens MonitoringRecordActivity from the details icon. onCreate places the title bar below the
 * status bar and fills in the project name. It then asks ProjectDao.getTestingCount for the
 * figures, using the project id stored in SesSharedReferences. The handler parses the JSON reply
 * and writes both counts into tv_jcrs and tv_fryj.
 */
package com.jalmenex.project.activities.epidemic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.epidemic.bean.TemperatureBean;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.view.DialogProgress;

//疫情测温
public class EpidemicThermometryActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private DialogProgress progress;
    private ProjectDao projectDao;
    private TextView tv_jcrs, tv_fryj;

    /**
     * Handles only message code 1007. It dismisses the progress dialog before parsing, so the
     * dialog closes even when the reply is unusable.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1007) {
                progress.dismiss();
                // A null parse result or a null result object leaves both counters as the layout
                // set them.
                TemperatureBean temperatureBean = gson.fromJson((String) message.obj, TemperatureBean.class);
                if (temperatureBean != null) {
                    if (temperatureBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        TemperatureBean.TemperatureInfo result = temperatureBean.getResult();
                        if (result != null) {
                            int testingCount = result.getTestingCount();
                            int feverCount = result.getFeverCount();
                            // Counts of zero or below are both shown as "0": -3 displays 0 and 12
                            // displays 12.
                            if (testingCount > 0) {
                                tv_jcrs.setText(testingCount + "");
                            } else {
                                tv_jcrs.setText("0");
                            }
                            if (feverCount > 0) {
                                tv_fryj.setText(feverCount + "");
                            } else {
                                tv_fryj.setText("0");
                            }
                        }
                    } else {
                        // On a non-OK result code the counters stay unchanged and the server
                        // message is shown as a toast.
                        CommonUtilsKt.showShortToast(mContext, temperatureBean.getMessage());
                    }
                }
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epidemic_thermometry_activity);
        mContext = this;
        progress = new DialogProgress(this, R.style.DialogTheme);
        projectDao = ProjectDao.getInstance();
        Intent intent = getIntent();
        // The project name from the launching intent, shown as the screen title.
        String projName = intent.getStringExtra("projName");
        initView(projName);
        initData();
    }

    private void initData() {
        // The project id read from SesSharedReferences selects whose counts are requested.
        int pid = SesSharedReferences.getPid(mContext);
        projectDao.getTestingCount(mContext, pid, handler, progress);
    }

    private void initView(String projName) {
        ImageView img_ckxq = (ImageView) findViewById(R.id.img_ckxq);
        RelativeLayout rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        FrameLayout img_back = (FrameLayout) findViewById(R.id.img_back);
        tv_jcrs = (TextView) findViewById(R.id.tv_jcrs);
        tv_fryj = (TextView) findViewById(R.id.tv_fryj);
        TextView tv_xmmc = (TextView) findViewById(R.id.tv_xmmc);

        img_ckxq.setOnClickListener(this);
        img_back.setOnClickListener(this);
        // A top margin equal to the status bar height keeps the title bar clear of the status bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
        rl_title.setLayoutParams(layoutParams);
        tv_xmmc.setText(projName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both clickable views share this listener and are told apart by view id.
        if (id == R.id.img_ckxq) {
            //查看详情
            startActivity(new Intent(mContext, MonitoringRecordActivity.class));

        } else if (id == R.id.img_back) {
            finish();
        }
    }

    //获取状态栏高度
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension. If it is missing, the id is 0 and
        // the method returns 0, leaving no margin.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
