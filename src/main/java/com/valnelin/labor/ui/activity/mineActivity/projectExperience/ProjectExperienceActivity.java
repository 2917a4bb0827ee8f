/*
 * Lets the user add a new project-experience record, or edit one passed in through the intent
 * extra "recordInfo". initViewAndData sets up the title bar and reads that extra, and initViews
 * then fills the form and the pickers' starting dates from it or from today. onClick opens the
 * city picker or a date picker, or it checks the form and builds an AddMyProjBean. That bean goes
 * to the presenter's add call, or to its update call when a record was passed in. The presenter
 * answers through httpCallback, which on success returns result code 10 to the caller and closes
 * the screen.
 */
package com.valnelin.labor.ui.activity.mineActivity.projectExperience;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.AddMyProjBean;
import com.valnelin.labor.response.RecordResponseInfo;
import com.valnelin.labor.ui.activity.conferenceActivity.cityPicker.CityPickerActivity;
import com.valnelin.labor.ui.picker.DateAndTimerPicker;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.util.Calendar;

/**
 * @describe 项目经验
 */
public class ProjectExperienceActivity extends BaseMvpActivity<ProjectExperiencePresenter> implements ProjectExperienceContract.View{
    @BindView(R.id.tv_name)
    EditText mTvName;
    @BindView(R.id.tv_xmszd)
    TextView mTvXmszd;
    @BindView(R.id.rl_xmszd)
    RelativeLayout mRlXmszd;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.rl_startTime)
    RelativeLayout mRlStartTime;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.rl_endTime)
    RelativeLayout mRlEndTime;
    @BindView(R.id.et_ms)
    EditText mEtMs;
    @BindView(R.id.tv_zs)
    TextView mTvZs;
    @BindView(R.id.tv_bc)
    TextView mTvBc;

    private Context mContext;
    private TitleBarUtils titleBarUtils;
    /**
     * Holds the last city returned by the city picker. The save path reads the text shown in
     * mTvXmszd, not this field.
     */
    private String city;
    /**
     * Holds the id of the record being edited, copied from recordInfo. It is only sent with an
     * update.
     */
    private int workProjid;
    /**
     * When non-null, the screen is in edit mode: the form starts filled in and saving calls
     * updateMyProjExperience instead of projectExperience.
     */
    private RecordResponseInfo.RecordInfo recordInfo;//我的项目详情信息

    /**
     * Set to "xg" just before an update and to "tj" just before an add, so httpCallback can pick
     * the right success toast. It stays null until the first save.
     */
    private String flag;

    @Override
    protected int getLayout() {
        return R.layout.project_experience_activity;
    }

    @Override
    protected void initInject() {getActivityComponent().inject(this);}


    @Override
    protected void initViewAndData() {
        mContext = this;
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("项目经验");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getSerializableExtra returns null when the caller passed no record, and that null puts
        // the screen in add mode.
        recordInfo = (RecordResponseInfo.RecordInfo) getIntent().getSerializableExtra("recordInfo");
        initViews();
    }

    private void initViews() {
        mEtMs.setHint("请填写您的经历描述");
            /* 禁止edittext输入空格*/
        CommUtils.setEditTextInhibitInputSpaceAndTextLength(mEtMs, 100);
        CommUtils.setEditTextInhibitInputSpaceAndTextLength(mTvName, 30);
        // Keeps mTvZs showing the trimmed length of the description. For example, "  abc  " shows
        // 3, because leading and trailing whitespace is not counted.
        mEtMs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strMs = mEtMs.getText().toString().trim();
                int length = strMs.length();
                mTvZs.setText(String.valueOf(length));
            }
        });

        // Calendar.MONTH counts from zero, so 1 is added to keep months in 1–12, the same range as
        // the months parsed from a record below. Both pickers start on today unless a loaded
        // record overrides them.
        Calendar calendar = Calendar.getInstance();
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH) + 1;
        startDay = calendar.get(Calendar.DAY_OF_MONTH);

        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH) + 1;
        endDay = calendar.get(Calendar.DAY_OF_MONTH);


        if (recordInfo != null){
            mTvName.setText(recordInfo.getProjName());
            mTvXmszd.setText(recordInfo.getProjAddress());
            String startDate = recordInfo.getStartDate();
            if (!StringUtils.isEmpty(startDate)) {
                // Only the part before the first space is kept, which drops any time of day. That
                // part must split on "-" into at least three numeric parts (year, month, day), or
                // the array index or parseInt throws.
                String[] st = startDate.split(" ");
                mTvStartTime.setText(st[0]);
                String[] dateParts = st[0].split("-");
                startYear = Integer.parseInt(dateParts[0]);
                startMonth = Integer.parseInt(dateParts[1]);
                startDay = Integer.parseInt(dateParts[2]);
            }
            String endDate = recordInfo.getEndDate();
            if (!StringUtils.isEmpty(endDate)) {
                String[] st = endDate.split(" ");
                mTvEndTime.setText(st[0]);
                String[] dateParts = st[0].split("-");
                endYear = Integer.parseInt(dateParts[0]);
                endMonth = Integer.parseInt(dateParts[1]);
                endDay = Integer.parseInt(dateParts[2]);
            }

            mEtMs.setText(recordInfo.getDescribe());
            workProjid =recordInfo.getId();
        }
    }


    @Override
    public void httpError(String error) {

    }
    /**
     * A null result is ignored. On success, the toast depends on flag, result code 10 is set for
     * the caller and the screen finishes. On failure, the server's message is shown and the form
     * stays open for another try.
     */
    @Override
    public void httpCallback(BaseResponse result) {
        if (result != null){
            if (result.isSuccess()){
                if ("xg".equals(flag)){
                    CommonUtilsKt.showShortToast(mContext, "修改项目经验成功");
                }else if ("tj".equals(flag)){
                    CommonUtilsKt.showShortToast(mContext, "添加项目经验成功");
                }
                setResult(10);
                finish();
            }else {
                CommonUtilsKt.showShortToast(mContext, result.getMessage());
            }
        }
    }

    /**
     * Only result code 30 with data is handled. onClick starts the city picker with request code
     * 30, and the returned "city" text becomes the project location.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 30 && data != null) {
            city = data.getStringExtra("city");
            mTvXmszd.setText(city);
        }
    }

    /**
     * Year, month (1–12) and day that the start and end pickers open on. initViews sets them to
     * today, then to the loaded record's dates if a record is present. Picking a date does not
     * change them.
     */
    private int startYear;
    private int startMonth;
    private int startDay;

    private int endYear;
    private int endMonth;
    private int endDay;
    @OnClick({R.id.tv_bc, R.id.rl_xmszd, R.id.rl_startTime, R.id.rl_endTime})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_xmszd) {//选择城市
            startActivityForResult(new Intent(mContext, CityPickerActivity.class), 30);
        } else if (id == R.id.rl_startTime) {//选择项目开始时间
            showBirthdayPickerView(true);
        } else if (id == R.id.rl_endTime) {//选择项目结束时间
            showBirthdayPickerView(false);
        } else if (id == R.id.tv_bc) {
            String projName = mTvName.getText().toString();
            String projAddress = mTvXmszd.getText().toString();
            String startDate = mTvStartTime.getText().toString();
            String endDate = mTvEndTime.getText().toString();
            String describe = mEtMs.getText().toString();
            if (StringUtils.isEmpty(projName)) {
                CommonUtilsKt.showShortToast(mContext, "请输入项目名称");
            } else if (StringUtils.isEmpty(projAddress)) {
                CommonUtilsKt.showShortToast(mContext, "请选择项目所在地");
            } else if (StringUtils.isEmpty(startDate)) {
                CommonUtilsKt.showShortToast(mContext, "请选择开始时间");
            } else if (StringUtils.isEmpty(endDate)) {
                CommonUtilsKt.showShortToast(mContext, "请选择结束时间");
            }else {
                AddMyProjBean bean = new AddMyProjBean();
                bean.setProjName(projName);
                bean.setProjAddress(projAddress);
                bean.setDescribe(describe);
                bean.setStartDate(startDate);
                bean.setEndDate(endDate);
                bean.setUserId(BaseActivity.getUserId());
                // With a record loaded, the bean also carries its id and goes to
                // updateMyProjExperience; otherwise it goes to projectExperience. flag is set
                // before the request so that httpCallback knows which toast to show.
                if (recordInfo != null){
                    flag = "xg";
                    bean.setWorkProjId(workProjid);
                    mPresenter.updateMyProjExperience(bean);
                }else{
                    flag = "tj";
                    mPresenter.projectExperience(bean);
                }
            }
        }
    }


    /**
     * 选择项目开始或结束日期
     */
    private void showBirthdayPickerView(boolean isStartTime) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        DateAndTimerPicker.Builder dateAndTimeBuilder = null;
        // The picker opens on the stored start or end fields, not on the text the date views
        // currently show.
        if (isStartTime) {
            dateAndTimeBuilder = new DateAndTimerPicker.Builder(mContext, false, true, startYear, startMonth, startDay);//年月选择器
        } else {
            dateAndTimeBuilder = new DateAndTimerPicker.Builder(mContext, false, true, endYear, endMonth, endDay);//年月选择器
        }
        DateAndTimerPicker pvTime = dateAndTimeBuilder.setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
            @Override
            public void onDateAndTimeSelected(String[] strings) {
                // Joins the first three picked parts with "-" into the yyyy-MM-dd form that
                // dateDiff parses below.
                String selectTime = strings[0] + "-" + strings[1] + "-" + strings[2];
                if (isStartTime) {
                    String endTime = mTvEndTime.getText().toString();
                    if (!StringUtils.isEmpty(endTime)) {
                        // dateDiff is called as (start, end) in both branches, and a negative
                        // result counts as start after end. In that case the field being picked is
                        // cleared rather than kept at its old value, and the other field is left
                        // as it is. If the other date is still empty, any choice is accepted.
                        long compareDate = StringUtils.dateDiff(selectTime, endTime, "yyyy-MM-dd", "d");
                        if (compareDate < 0) {
                            CommonUtilsKt.showShortToast(mContext, "开始时间不能大于结束时间");
                            mTvStartTime.setText("");
                            return;
                        }
                    }
                    mTvStartTime.setText(selectTime);
                } else {
                    String startTime = mTvStartTime.getText().toString();
                    if (!StringUtils.isEmpty(startTime)) {
                        long compareDate = StringUtils.dateDiff(startTime, selectTime, "yyyy-MM-dd", "d");
                        if (compareDate < 0) {
                            CommonUtilsKt.showShortToast(mContext, "结束时间不能小于开始时间");
                            mTvEndTime.setText("");
                            return;
                        }
                    }
                    mTvEndTime.setText(selectTime);
                }
            }
        }).create();
        pvTime.show();
    }
}
