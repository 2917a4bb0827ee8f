/*
 * Shows and edits a project's monitoring settings: body-temperature minimum and maximum, a
 * comma-separated list of cities, and three on/off switches. initData asks ProjectDao for the
 * current values, and the reply arrives on handler as message 505, which fills the fields, icons
 * and city grid. Each edit sets pos and calls updateSetting, which sends the value in one of six
 * positional slots; the 504 reply then updates local state for that slot. Tapping outside a
 * focused text field hides the keyboard and clears focus, which fires the focus listeners that
 * validate and submit min or max.
 */
package com.jalmenex.project.activities.epidemic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.epidemic.bean.SettingInformationBean;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.BaseResult;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.MyGridViewProject;

/**
 * Settings screen; clicks on the city button and the three switch icons all go to onClick here.
 */
public class MonitorSettingActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private DialogProgress progress;
    private ProjectDao projectDao;
    private int projId;
    private TextView tv_tjcs;
    private MyGridViewProject myGridViewProject;
    /**
     * City names from highAreas split on commas; null until a non-empty list is loaded, and the
     * grid adapter shows zero items while null.
     */
    private String[] splitList = null;
    private MyAdapter myAdapter;
    private EditText et_min, et_max;
    /**
     * Text of each field just before the current edit, saved by beforeTextChanged so onTextChanged
     * can put it back.
     */
    private String discountMinStr, discountMaxStr;
    private ImageView img_djyj;  //地区预警开关
    private ImageView img_zj;//入口预警开关
    private ImageView img_cwyj;//劳务看板开关
    /**
     * Last city string returned by the picker; kept so that a successful pos 3 reply can copy it
     * into highAreas and the grid.
     */
    private String cityStr;
    //监测开关状态
    private String warningEntranceSwitch;
    /**
     * Like the other two switch strings, "1" means on and any other value, including null before
     * loading, is treated as off.
     */
    private String labourBoardSwitch;
    private String areasWarningSwitch;
    /**
     * Comma-separated city list as stored on the server; passed to the picker and split into
     * splitList for display.
     */
    private String highAreas;
    /**
     * Chooses which of the six setting slots the next updateSetting call fills, 1 through 6. The
     * 504 reply handler reads it again to decide which local state to update. Each reply first
     * restores the value its own request was sent with.
     */
    private int pos=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // progress, projectDao and projId must be set before initView and initData, since the
        // listeners and the first request use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_setting_activity);
        mContext = MonitorSettingActivity.this;
        progress = new DialogProgress(mContext, R.style.DialogTheme);

        projectDao = ProjectDao.getInstance();
        projId = SesSharedReferences.getPid(mContext);
        initView();
        initData();
    }

    private void initView() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("监测设置");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonitorSettingActivity.this.finish();
            }
        });

        et_min = (EditText) findViewById(R.id.et_min);
        et_max = (EditText) findViewById(R.id.et_max);
        img_djyj = (ImageView) findViewById(R.id.img_djyj);
        myGridViewProject = (MyGridViewProject) findViewById(R.id.myGridView_project);
        tv_tjcs = (TextView) findViewById(R.id.tv_tjcs);
        img_zj = (ImageView) findViewById(R.id.img_zj);
        img_cwyj = (ImageView) findViewById(R.id.img_cwyj);

        myAdapter = new MyAdapter();
        myGridViewProject.setAdapter(myAdapter);

        img_djyj.setOnClickListener(this);
        img_zj.setOnClickListener(this);
        img_cwyj.setOnClickListener(this);
        tv_tjcs.setOnClickListener(this);

        // Limits the maximum to one decimal digit, so a value such as 37.5 is accepted but 37.56
        // is not.
        et_max.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                discountMaxStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the part after the first dot reaches exactly two characters, the saved text
                // is restored. Example: the field holds "37.5" and "6" is typed, so sp[1] is "56"
                // and the field goes back to "37.5". The restoring setText runs this watcher
                // again, but "5" has length 1, so it does not loop.
                String maxStr = s.toString();

                /*小数达到两位时恢复为之前的内容*/
                if (!StringUtils.isEmpty(maxStr) && maxStr.contains(".")) {
                    String[] sp = maxStr.split("\\.");
                    if (sp.length > 1) {
                        String dot = sp[1];
                        if (!StringUtils.isEmpty(dot)) {
                            if (dot.length() == 2) {
                                et_max.setText(discountMaxStr);
                                try {
                                    String num = et_max.getText().toString();
                                    // setText puts the cursor at the start, so it is moved back to
                                    // the end to keep typing natural.
                                    et_max.setSelection(num.length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same one-decimal limit as the maximum field, using discountMinStr as the saved text.
        et_min.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                discountMinStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String minStr = s.toString();

                /*小数达到两位时恢复为之前的内容*/
                if (!StringUtils.isEmpty(minStr) && minStr.contains(".")) {
                    String[] sp = minStr.split("\\.");
                    if (sp.length > 1) {
                        String dot = sp[1];
                        if (!StringUtils.isEmpty(dot)) {
                            if (dot.length() == 2) {
                                et_min.setText(discountMinStr);
                                try {
                                    String num = et_min.getText().toString();
                                    et_min.setSelection(num.length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The minimum is validated and sent only when the field loses focus, which
        // dispatchTouchEvent triggers when the user taps outside it.
        et_min.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String min = et_min.getText().toString();
                    String max = et_max.getText().toString();
                    if (StringUtils.isEmpty(min)) {
                        CommonUtilsKt.showShortToast(mContext,"请设置体温最小值");
                    } else {
                        if (!StringUtils.isEmpty(max)) {
                            // When Utils.doubleCompareDouble reports true for (min, max), the
                            // minimum is cleared and nothing is sent. If the maximum is empty, the
                            // minimum is sent without any comparison.
                            if (Utils.doubleCompareDouble(min, max)) {

                                et_min.setText("");
                                CommonUtilsKt.showShortToast(mContext,"最小值不能大于或等于最大值");
                            } else {
                                pos = 1;
                                updateSetting(min);
                            }
                        } else {
                            pos = 1;
                            updateSetting(min);
                        }
                    }
                }
            }
        });

        // Mirror of the minimum listener: on losing focus, the maximum is checked against the
        // minimum and sent in slot 2.
        et_max.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String min = et_min.getText().toString();
                    String max = et_max.getText().toString();
                    if (StringUtils.isEmpty(max)) {
                        CommonUtilsKt.showShortToast(mContext,"请设置体温最大值");
                    } else {
                        if (!StringUtils.isEmpty(min)) {
                            if (Utils.doubleCompareDouble(min, max)) {
                                // Only the maximum field is cleared here; the stored minimum is
                                // left as it is.
                                et_max.setText("");
                                CommonUtilsKt.showShortToast(mContext,"最大值不能小于或等于最小值");
                            } else {
                                pos = 2;
                                updateSetting(max);
                            }
                        } else {
                            pos = 2;
                            updateSetting(max);
                        }
                    }

                }
            }
        });

    }

    /**
     * The reply to this request arrives on handler as message 505. The progress dialog is also
     * passed to the DAO along with the handler.
     */
    private void initData() {
        progress.show();
        projectDao.getWarningCityOrEntity(mContext, projId, "2", handler, progress);
    }

    /**
     * Sends str in the slot selected by pos and empty strings in the other five. Example: pos 4
     * with "1" fills the fourth slot only. Only pos values 1 to 6 send a request.
     */
    private void updateSetting(String str) {
        progress.show();
        // pos is captured here because another edit can change it before the reply arrives.
        final int reqPos = pos;
        // The wrapper handler restores the captured pos and then runs the shared handler
        // synchronously through dispatchMessage, so the 504 branch sees the slot that this request
        // was for.
        Handler replyHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                pos = reqPos;
                handler.dispatchMessage(msg);
                return true;
            }
        });
        if (pos==1){
            projectDao.updateSetting(mContext, projId, str, "", "", "", "","",
                    replyHandler, progress);
        }else if (pos==2){
            projectDao.updateSetting(mContext, projId, "", str, "", "", "","",
                    replyHandler, progress);
        }else if (pos==3){
            projectDao.updateSetting(mContext, projId, "", "", str, "", "","",
                    replyHandler, progress);
        }else if (pos==4){
            projectDao.updateSetting(mContext, projId, "", "", "", str, "","",
                    replyHandler, progress);
        }else if (pos==5){
            projectDao.updateSetting(mContext, projId, "", "", "", "", str,"",
                    replyHandler, progress);
        }else if (pos==6){
            projectDao.updateSetting(mContext, projId, "", "", "", "", "",str,
                    replyHandler, progress);
        }
    }

    /**
     * Each switch click sends the opposite of its current value: "1" sends "0", and anything else
     * sends "1". Local state and icons change only after a successful 504 reply.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tjcs) { //添加城市
            Intent intent = new Intent(mContext, CityPickerActivity.class);
            intent.putExtra("highAreas", highAreas);
            // Request code 10; the chosen cities come back through onActivityResult.
            startActivityForResult(intent, 10);
        } else if (id == R.id.img_djyj) { //地区预警开关
            pos = 4;
            if ("1".equals(areasWarningSwitch)) {
                updateSetting("0");
            } else {
                updateSetting("1");
            }
        } else if (id == R.id.img_zj) { //入口预警开关
            pos = 5;
            if ("1".equals(warningEntranceSwitch)) {
                updateSetting("0");
            } else {
                updateSetting("1");
            }
        } else if (id == R.id.img_cwyj) { //劳务看板开关
            pos = 6;
            if ("1".equals(labourBoardSwitch)) {
                updateSetting("0");
            } else {
                updateSetting("1");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on the result code 10, not on the request code. A result with a "city"
        // extra is sent as slot 3.
        if (resultCode == 10) {
            if (data != null) {
                cityStr = data.getStringExtra("city");
                pos = 3;
                updateSetting(cityStr);

            }
        }
    }

    /**
     * Shared reply handler for both requests; msg.obj carries the response as a JSON string.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 505: { //获取设置信息
                    progress.dismiss();
                    // If settingBean is null, nothing happens beyond dismissing the dialog.
                    SettingInformationBean settingBean = gson.fromJson((String) msg.obj, SettingInformationBean.class);
                    if (settingBean != null) {
                        if (settingBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            //拿到设置信息
                            SettingInformationBean.SettingInformation temperature = settingBean.getResult().getTemperature();
                            // With no temperature block, all fields and icons keep their layout
                            // defaults.
                            if (temperature != null) {

                                areasWarningSwitch = temperature.getAreasWarningSwitch(); //地区预警开关
                                if ("1".equals(areasWarningSwitch)) {
                                    img_djyj.setImageResource(R.mipmap.btn_card_setting_on);
                                } else {
                                    img_djyj.setImageResource(R.mipmap.btn_card_setting);
                                }

                                labourBoardSwitch = temperature.getLabourBoardSwitch();//劳务看板开关
                                if ("1".equals(labourBoardSwitch)) {
                                    img_cwyj.setImageResource(R.mipmap.btn_card_setting_on);
                                } else {
                                    img_cwyj.setImageResource(R.mipmap.btn_card_setting);
                                }

                                warningEntranceSwitch = temperature.getWarningEntranceSwitch();//入口预警开关
                                if ("1".equals(warningEntranceSwitch)) {
                                    img_zj.setImageResource(R.mipmap.btn_card_setting_on);
                                } else {
                                    img_zj.setImageResource(R.mipmap.btn_card_setting);
                                }

                                String temperatureMax = temperature.getTemperatureMax();//体温最大值
                                String temperatureMin = temperature.getTemperatureMin();//体温最小值
                                // Empty values leave the field as it is. setText here runs the
                                // decimal watchers but not the focus listeners, so loading never
                                // sends an update.
                                if (!StringUtils.isEmpty(temperatureMax)) {
                                    et_max.setText(temperatureMax);
                                }
                                if (!StringUtils.isEmpty(temperatureMin)) {
                                    et_min.setText(temperatureMin);
                                }
                                highAreas = temperature.getHighAreas();//显示城市
                                // An empty list leaves splitList null and the grid empty.
                                if (!StringUtils.isEmpty(highAreas)) {
                                    splitList = highAreas.split(",");
                                    if (splitList.length > 0) {
                                        myAdapter.notifyDataSetChanged();
                                    }

                                }

                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, settingBean.getMessage());
                        }
                    }
                }
                break;
                // Update reply. pos has already been restored by the wrapper in updateSetting to
                // the slot of this request.
                case 504: { //更新设置
                    progress.dismiss();
                    BaseResult baseResult = gson.fromJson((String) msg.obj, BaseResult.class);
                    if (baseResult != null) {
                        if (baseResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            // Slots 1 and 2 need no local change because the text fields already
                            // show what was sent.
                            if (pos==3){
                                if (!StringUtils.isEmpty(cityStr)) {
                                    highAreas=cityStr;
                                    String[] split = cityStr.split(",");
                                    if (split.length>0){
                                        splitList=split;
                                        myAdapter.notifyDataSetChanged();
                                    }
                                }
                            }else if (pos==4){
                                // The switch is flipped rather than set from the reply. This
                                // matches the request because onClick always sends the opposite of
                                // this stored value. On failure, nothing is flipped.
                                if ("1".equals(areasWarningSwitch)) {
                                    areasWarningSwitch="0";
                                    img_djyj.setImageResource(R.mipmap.btn_card_setting);
                                } else {
                                    areasWarningSwitch="1";
                                    img_djyj.setImageResource(R.mipmap.btn_card_setting_on);
                                }

                            }else if (pos==5){
                                if ("1".equals(warningEntranceSwitch)) {
                                    warningEntranceSwitch="0";
                                    img_zj.setImageResource(R.mipmap.btn_card_setting);
                                } else {
                                    warningEntranceSwitch="1";
                                    img_zj.setImageResource(R.mipmap.btn_card_setting_on);
                                }
                            }else if (pos==6){
                                if ("1".equals(labourBoardSwitch)) {
                                    labourBoardSwitch="0";
                                    img_cwyj.setImageResource(R.mipmap.btn_card_setting);
                                } else {
                                    labourBoardSwitch="1";
                                    img_cwyj.setImageResource(R.mipmap.btn_card_setting_on);
                                }
                            }
                            CommonUtilsKt.showShortToast(mContext,"成功");
                        } else {
                            CommonUtilsKt.showShortToast(mContext, baseResult.getMessage());
                        }
                    }
                }

                break;

                default:
                    break;
            }


            // Returning false lets the Handler's own handleMessage run afterwards; it is not
            // overridden here, so nothing more happens.
            return false;
        }
    });

    /**
     * On each touch-down, a focused text field that is touched outside loses the keyboard and its
     * focus. Losing focus is what submits min or max.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int touchAction = ev.getAction();
        if (touchAction == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // The window token of the focused view is needed to close the keyboard it
                    // opened.
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Clearing focus fires onFocusChange with hasFocus false, which starts
                    // validation and the update request.
                    v.clearFocus();
                }
            }
            // The down event still goes through the normal dispatch, so the tapped view also gets
            // the touch.
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent when nothing consumes
        // them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * on-screen rectangle. Example: a field at left 100, top 400, 300 wide and 80 high covers
     * 100<x<400 and 400<y<480, so a touch at (50, 420) returns true. The bounds are strict, so a
     * touch exactly on an edge also counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            // getLocationInWindow writes the view's left and top window coordinates into the
            // array.
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right &&
                    event.getY() > top && event.getY() < bottom);

        }
        return false;
    }


    /**
     * Feeds splitList to the city grid, one text cell per city; notifyDataSetChanged is called
     * whenever splitList is replaced.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list gives zero items, so getView is never asked for a position before data
            // arrives.
            return splitList == null ? 0 : splitList.length;
        }

        @Override
        public Object getItem(int position) {
            return splitList == null ? 0 : splitList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xzcs_item, null);
                viewHolder.tv_city = convertView.findViewById(R.id.tv_city);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // position is always below splitList.length because getCount reports that length.
            viewHolder.tv_city.setText(splitList[position]);

            return convertView;
        }
    }


    /**
     * Caches the city TextView of one grid cell.
     */
    class ViewHolder {
        TextView tv_city;
    }

}
