/*
 * Shows an editable profile form with name, sex, birth date, years of work, job type and place of
 * residence, and saves it through the presenter. When the caller passes a record under the extra
 * "result", the form is filled from it. Start-up asks for fine location through the permissions
 * dispatcher. Once permission is held, a single AMap fix stores the city name in `city`, with a
 * trailing "市" removed. Pickers and child activities fill the text fields. Save checks the fields
 * in order, then submits an UpdateMyDataBean, and a successful reply sets result code 30 and
 * closes the screen.
 */
package com.valnelin.labor.ui.activity.mineActivity.basicInformation;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.UpdateMyDataBean;
import com.valnelin.labor.response.LocationMatchingResponse;
import com.valnelin.labor.response.RecordResponseInfo;
import com.valnelin.labor.ui.activity.conferenceActivity.cityPicker.CityPickerActivity;
import com.valnelin.labor.ui.activity.homeActivity.readTheIdentity.ReadTheIdentityActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.SharePreferenceManager;
import com.valnelin.labor.ui.activity.mineActivity.JbxxSelectJob.JbxxSelectJobActivity;
import com.valnelin.labor.ui.picker.DateAndTimerPicker;
import com.valnelin.labor.ui.picker.PopCallBack;
import com.valnelin.labor.ui.picker.PopowindowSexSelectors;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.KeyBoradHelper;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.valnelin.labor.utils.UIUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.util.Calendar;

/**
 * The presenter is placed in the inherited mPresenter by Dagger, through the
 * getActivityComponent().inject(this) call in initInject.
 */
public class BasicInformationActivity extends BaseMvpActivity<BasicInformationPresenter> implements BasicInformationContract.View {

    /**
     * Name input. It is disabled when the record is authenticated.
     */
    @BindView(R.id.tv_name)
    EditText mTvName;

    /**
     * Shows "男" or "女"; save maps that back to "1" or "0".
     */
    @BindView(R.id.tv_xb)
    TextView mTvXb;

    @BindView(R.id.rl_xb)
    RelativeLayout mRlXb;

    /**
     * Holds either the record's birth date as received or "year-month-day" from the picker.
     */
    @BindView(R.id.tv_csny)
    TextView mTvCsny;

    @BindView(R.id.rl_csny)
    RelativeLayout mRlCsny;

    /**
     * Years of work, limited in initViewAndData to two characters with no spaces.
     */
    @BindView(R.id.et_gl)
    EditText mEtGl;

    /**
     * Job text. It is sent to the job picker as the extra "job" and replaced from its "gzlx"
     * reply.
     */
    @BindView(R.id.tv_gz)
    TextView mTvGz;

    @BindView(R.id.rl_gz)
    RelativeLayout mRlGz;

    /**
     * Place of residence, replaced from the city picker's "city" reply.
     */
    @BindView(R.id.tv_czd)
    TextView mTvCzd;

    @BindView(R.id.tv_bc)
    TextView mTvBc;

    /**
     * Anchor view; the sex popup is shown at its bottom edge.
     */
    @BindView(R.id.parent)
    View parent;

    @BindView(R.id.rl_czd)
    RelativeLayout mRlCzd;

    /**
     * Link to identity authentication; it is hidden once the record is authenticated.
     */
    @BindView(R.id.tv_qsm)
    TextView mTvQsm;

    /**
     * Created at the first opening and then reused, so its start position comes only from the text
     * present at that time.
     */
    private PopowindowSexSelectors popowindowSexSelectors;

    /**
     * Sex labels from R.array.sex_option. They feed the popup and the lookup of its start
     * position.
     */
    private String[] mSexOption;

    private Context mContext;

    private TitleBarUtils titleBarUtils;

    /**
     * Start year and month for the birthday picker. They begin at today and are overwritten by
     * each selection, so the picker reopens at the last chosen date.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;

    /**
     * One-shot location client; onDestroy stops and releases it.
     */
    private AMapLocationClient mLocationClient;

    /**
     * City from the last successful fix, without the trailing "市". It stays null until a fix
     * succeeds, and in that case save sends no location matching request.
     */
    private String city;

    /**
     * Record passed by the caller; when it is null the form starts empty.
     */
    private RecordResponseInfo result;

    @Override
    protected int getLayout() {
        return R.layout.basic_information_activity;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        mContext = this;

        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("基本信息");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //初始化权限
        BasicInformationActivityPermissionsDispatcher.initPermissonWithPermissionCheck(this);

        mSexOption = CommUtils.getStringArray(mContext, R.array.sex_option);

        // Calendar.MONTH counts from 0, so adding 1 gives the usual 1 to 12; for example,
        // January's 0 becomes 1.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH)+1;
        day = calendar.get(Calendar.DATE)+1;

        result = (RecordResponseInfo) getIntent().getSerializableExtra("result");

        if (result!=null){
            initData();
        }
        // Two characters allow any value from 0 to 99.
        CommUtils.setEditTextInhibitInputSpaceAndTextLength(mEtGl, 2);

    }

    /**
     * Copies the record into the form. Sex "1" becomes "男" and "0" becomes "女"; any other value
     * leaves the field blank, so save will ask for it. The birth date is set only when it is
     * non-empty.
     */
    private void initData() {
        String name = result.getName(); //姓名
        mTvName.setText(name);
        String sex = result.getSex(); //性别 "1"：男，"0"：女
        if (!StringUtils.isEmpty(sex)){
            if ("1".equals(sex)){
                mTvXb.setText("男");
            }else if ("0".equals(sex)){
                mTvXb.setText("女");
            }
        }
        String dateBirth = result.getDateBirth(); //出生日期
        if (!StringUtils.isEmpty(dateBirth)){
            mTvCsny.setText(dateBirth);
        }
        String job = result.getJob(); //工种
        mTvGz.setText(job);
        String address = result.getAddress(); //常驻地
        mTvCzd.setText(address);

        String workYear = result.getWorkYear(); //工龄
        mEtGl.setText(workYear);

        String isAuthentication = result.getIsAuthentication(); //是否认证 1认证
        if (!StringUtils.isEmpty(isAuthentication)){
            // An authenticated record locks name, sex and birth date by disabling the input and
            // both picker rows.
            if ("1".equals(isAuthentication)){
                mTvQsm.setVisibility(View.GONE);
                mTvName.setEnabled(false);
                mRlXb.setEnabled(false);
                mRlCsny.setEnabled(false);
            }
        }
    }

    @Override
    public void httpCallback(LocationMatchingResponse response) {

    }

    /**
     * On success this shows a toast, sets result code 30 for the caller and finishes. On failure
     * it shows the server message. A null response does nothing.
     */
    @Override
    public void httpCallback(BaseResponse response) {
        if (response != null){
            if (response.isSuccess()){
                CommonUtilsKt.showShortToast(mContext, "保存成功");
                setResult(30);
                finish();
            }else {
                CommonUtilsKt.showShortToast(mContext,response.getMessage());
            }
        }
    }

    @Override
    public void httpError(String msg) {

    }

    /**
     * Run by the dispatcher once fine location is held or has just been granted.
     */
    void initPermisson() {
        //初始化定位
        initLocation();

    }

    /**
     * Passes the grant result to the dispatcher, which then calls initPermisson or
     * onPermissionDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BasicInformationActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Only shows a toast; the form still works, but `city` stays null.
     */
    void onPermissionDenied() {
        CommonUtilsKt.showShortToast(mContext, "权限未授予，部分功能无法使用");
    }

    /**
     * Requests one high-accuracy fix; the listener handles the reply asynchronously and may run
     * after the form is already in use.
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        locationOption.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(locationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // An error code of 0 means the fix succeeded; any other code leaves `city` as
                    // it was.
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功，去掉城市名末尾的"市"
                        String city = amapLocation.getCity();
                        if (!StringUtils.isEmpty(city)){
                            // For example, "北京市" becomes "北京". A name that does not end in "市" is
                            // stored unchanged.
                            if ("市".equals(city.substring(city.length()-1))){
                                BasicInformationActivity.this.city = city.substring(0,city.length()-1);
                            }else {
                                BasicInformationActivity.this.city = city;
                            }
                        }
                    }
                }
            }
        });
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Handles clicks on the six bound views. The keyboard is hidden before a picker opens so it
     * does not cover the picker.
     */
    @OnClick({R.id.rl_xb, R.id.rl_csny, R.id.rl_czd, R.id.tv_qsm,R.id.tv_bc,R.id.rl_gz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_xb: //性别
                new KeyBoradHelper(this).hideKeyBoard(mRlXb);

                showSexPickerView();
                break;
            case R.id.rl_csny: //出生年月
                new KeyBoradHelper(this).hideKeyBoard(mRlXb);
                showBirthdayPickerView();
                break;

            case R.id.rl_czd: //常住地
                new KeyBoradHelper(this).hideKeyBoard(mRlXb);
                Intent intent = new Intent(mContext,CityPickerActivity.class);
                // The reply is matched in onActivityResult by result code 30 and the extra "city".
                startActivityForResult(intent,30);
                break;
            case R.id.tv_qsm:	//去认证button
                // Started without a result, so returning from it does not refresh the form.
                startActivity(new Intent(mContext, ReadTheIdentityActivity.class));
                break;
            case R.id.rl_gz: //工种
                new KeyBoradHelper(this).hideKeyBoard(mRlXb);
                Intent jobIntent = new Intent(mContext,JbxxSelectJobActivity.class);
                String job = mTvGz.getText().toString();
                jobIntent.putExtra("job",job);
                // The reply is matched in onActivityResult by result code 20 and the extra "gzlx".
                startActivityForResult(jobIntent,20);
                break;
            case R.id.tv_bc:

                String userName = mTvName.getText().toString();
                String sex = mTvXb.getText().toString();
                String birthday = mTvCsny.getText().toString();
                String workYear = mEtGl.getText().toString();
                String jobs = mTvGz.getText().toString();
                String address = mTvCzd.getText().toString();
                UpdateMyDataBean bean = new UpdateMyDataBean();
                bean.setUserId(BaseActivity.getUserId());

                // The checks run in field order; the first empty field shows its prompt and
                // returns without sending anything.
                if (StringUtils.isEmpty(userName)){
                    CommonUtilsKt.showShortToast(mContext, "请输入姓名");
                    return;
                }

                if (StringUtils.isEmpty(sex)){
                    CommonUtilsKt.showShortToast(mContext, "请选择性别");
                    return;
                }

                if (StringUtils.isEmpty(birthday)){
                    CommonUtilsKt.showShortToast(mContext, "请选择出生年月");
                    return;
                }
                if (StringUtils.isEmpty(workYear)){
                    CommonUtilsKt.showShortToast(mContext, "请输入工龄");
                    return;
                }

                if (StringUtils.isEmpty(jobs)){
                    CommonUtilsKt.showShortToast(mContext, "请选择工种");
                    return;
                }

                if (StringUtils.isEmpty(address)){
                    CommonUtilsKt.showShortToast(mContext, "请选择常驻地");
                    return;
                }

                // Location matching is a separate request, sent only when a fix has produced a
                // city.
                if (!StringUtils.isEmpty(city)){
                    bean.setLocationCity(city);
                    mPresenter.locationMatching(city);
                }

                bean.setName(userName); //姓名
                // Maps the label back to its code; any other text leaves sex unset on the bean.
                if ("男".equals(sex)){
                    bean.setSex("1"); //性别 1男  0女
                }else if ("女".equals(sex)){
                    bean.setSex("0"); //性别 1男  0女
                }

                bean.setDateBirth(birthday); //出生日期
                bean.setWorkYear(workYear); //工龄
                bean.setWorkAddress(address);
                bean.setJob(jobs); //工作工种
                // The job is stored in preferences before the save request finishes, whatever its
                // outcome.
                SharePreferenceManager.setMyJob(jobs);
                // The reply arrives in httpCallback(BaseResponse) on success and in httpError on
                // failure.
                mPresenter.basicInformation(bean);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the client first keeps the listener from writing `city` after the activity is
        // gone.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * Opens at the stored year and month. A selection such as "1990", "5", "12" is stored back
     * into year, month and day and shown as "1990-5-12".
     */
    private void showBirthdayPickerView() {
        DateAndTimerPicker.Builder builder = new DateAndTimerPicker.Builder(mContext, false, true, year, month,"csny");
        builder.setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
            @Override
            public void onDateAndTimeSelected(String[] selected) {
                year = Integer.parseInt(selected[0]);
                month = Integer.parseInt(selected[1]);
                day = Integer.parseInt(selected[2]);
                mTvCsny.setText(selected[0] + "-" + selected[1] + "-" + selected[2]);

            }
        }).create().show();
    }

    private void showSexPickerView() {
        if (popowindowSexSelectors == null) {
            String xb = mTvXb.getText().toString();

            int position = 0;
            if (!StringUtils.isEmpty(xb)){
                // Finds the index of the current label in mSexOption; an empty field starts at
                // position 0.
                position = UIUtils.scrollToPosition(xb,mSexOption);
            }
            popowindowSexSelectors = new PopowindowSexSelectors(this, mSexOption, position, new PopCallBack() {
                @Override
                public void getSelect(String sex) {
                    mTvXb.setText(sex);
                }
            });

        }
        popowindowSexSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Replies are told apart by result code, not request code. Code 30 carries "city" for the
     * place of residence and code 20 carries "gzlx" for the job; a null Intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 30){
            if (data!=null){
                String city = data.getStringExtra("city");
                mTvCzd.setText(city);
            }
        }

        if (resultCode == 20){
            if (data!=null){
                mTvGz.setText(data.getStringExtra("gzlx"));
            }
        }
    }
}
