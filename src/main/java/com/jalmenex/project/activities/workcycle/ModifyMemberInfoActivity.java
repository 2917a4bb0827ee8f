/*
 * Edits a project member's name and position, prefilled from the ProjectMemberInfo passed in the
 * "info" extra, and sends the change through ProjectDao. The sure button checks the network and
 * then calls update, which checks the name and posts the request. The reply comes back on handler
 * as message 500; a success code sets RESULT_OK and closes the screen. A role parser builds the
 * parallel roleList and keyList from a locally stored role file. A popup lists those roles, and
 * picking one sets roleKey, which update sends with the other fields.
 */
package com.jalmenex.project.activities.workcycle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.bean.RoleDataBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.PopWindowTypeSelectCallBack;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.PopWindowTypeSelector;

import java.util.ArrayList;

/**
 * 工作圈  -修改项目成员
 */

public class ModifyMemberInfoActivity extends BaseActivity implements View.OnClickListener{

    private EditText nameTxt;
    private EditText positionTxt;
    private PopWindowTypeSelector selectorPop;
    /**
     * Parallel with keyList: roleList[i] is the display name whose key is keyList[i]. The popup
     * callback relies on this to turn the picked index into a key.
     */
    private ArrayList<String> roleList ;  // 保存身份值
    private ArrayList<String> keyList ;  // 保存身份值对应的key值
    private View view ;
    private DialogProgress progress ;
    /**
     * Key of the role picked in the popup; it stays null until a pick, and update sends it as it
     * is.
     */
    private String roleKey ;
    private String roleValue ;
    private String roles;
    private TitleBarUtils titleBarUtils;
    private Gson gson = new Gson();
    private ProjectMemberInfo info ;
    private ProjectDao projectDao ;
    private String userRole ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_member_info);

        // init must run first, because it reads the info extra and creates titleBarUtils, which
        // initTitle and initView both use.
        init();
        initTitle();
        initView();
    }

    private void init() {
        info = (ProjectMemberInfo) getIntent().getSerializableExtra("info");
        titleBarUtils = new TitleBarUtils(this);
        roleList = new ArrayList<String>();
        keyList = new ArrayList<String>();
        FileUtils.getInstance();
        projectDao = ProjectDao.getInstance();
        userRole = SesSharedReferences.getUserRoleId(ModifyMemberInfoActivity.this);
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("修改项目成员信息");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        if (progress == null){
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        // The root view is kept as the anchor for showing the role popup at the bottom of the
        // screen.
        view= findViewById(R.id.parent);
        nameTxt = (EditText) findViewById(R.id.user_name);
        TextView phoneTxt = (TextView) findViewById(R.id.user_phone);
        positionTxt = (EditText) findViewById(R.id.user_position);
        RelativeLayout layout_name= (RelativeLayout) findViewById(R.id.layout_name);           //姓名
        RelativeLayout layout_position= (RelativeLayout)findViewById(R.id.layout_position);
        TextView sure = (TextView) findViewById(R.id.sure);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        ImageView img_role= (ImageView) findViewById(R.id.img_role);

        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
        //设置:姓名、手机号码、职务
        if(info != null){
            String name = info.getName();
            if (!TextUtils.isEmpty(name)){
                nameTxt.setText(name);
                // Places the cursor after the prefilled text.
                nameTxt.setSelection(name.length());
            }
            String position = info.getPosition();
            if (!TextUtils.isEmpty(position)){
                positionTxt.setText(position);
                positionTxt.setSelection(position.length());
            }
            // The phone number is shown only; update neither reads nor sends it.
            phoneTxt.setText(info.getMobile());
        }
    }

    /**
     * 获取用户身份信息
     */
    private void getRoleData(){
        try {
            FileUtils fileUtils = FileUtils.getInstance();
            RoleDataBean dataBean = gson.fromJson(fileUtils.readSortDateFromSDCard("role.txt"),RoleDataBean.class);    //解析JSON
            if (dataBean != null){
                if (dataBean.getResult() != null) {
                    // The loop below strips a leading { from keys and a trailing } from values.
                    // Example: "{1=A,2=B}" splits on "," into "{1=A" and "2=B}", which gives keys
                    // 1 and 2 and names A and B.
                    roles =  dataBean.getResult().get("roles").toString();
                }
            }

            String[] items = roles.split(",");

            if (items !=null && items.length > 0){
                for (int i = 0; i < items.length; i++) {
                    // Each entry is split on "=": the part before it is the key and the part after
                    // it is the role name.
                    String [] itemArray = items[i].split("=");    //对每条数组再细分  前面是key值，后面是身份名称
                    if (itemArray !=null && itemArray.length > 0){
                        String roledKey = itemArray[0];
                        String roledValue = itemArray[1];
                        if (roledValue.contains("}")){
                            // Drops the last character when the value contains }, so the brace is
                            // expected only at the end.
                            roleList.add(roledValue.substring(0,roledValue.length()-1));
                        }else{
                            roleList.add(roledValue);
                        }
                        if (roledKey.contains("{")){
                            keyList.add(roledKey.substring(1,roledKey.length()));
                        } else{
                            keyList.add(roledKey);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any parsing failure is only logged; both lists keep the entries added before the
            // failure.
            e.printStackTrace();
        }
    }

    /*******
     * 设置身份
     */
    private void showTypeSelector(ArrayList<String> roleList){
        try{
            // The popup is created once and reused; later calls only swap in new data before
            // showing it again.
            if (selectorPop != null) {
                selectorPop.updateData(roleList);
            }else {
                selectorPop = new PopWindowTypeSelector(ModifyMemberInfoActivity.this,null, roleList, new PopWindowTypeSelectCallBack() {
                    @Override
                    public void callBack(String returnValue, int index) {
                        selectorPop.dismiss();
                        roleValue = returnValue ;
                        // The picked index is looked up in keyList, so keyList must stay in the
                        // same order as roleList.
                        roleKey = keyList.get(index);
                    }
                });
            }
            selectorPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                if (Utils.getInstance().isNetworkAvailable(ModifyMemberInfoActivity.this)) {
                    update();
                } else {
                    CommonUtilsKt.showShortToast(ModifyMemberInfoActivity.this, Constants.NET_ERROR);
                    return;
                }
                break;
            case R.id.cancel:
                finish();
                break;
            default:
                break;
        }
    }


    private void update(){
        int memberId = 0;        //成员id
        if (info != null){
            // The member id arrives as a string and is parsed to int; without info it stays 0.
            memberId =Integer.parseInt(info.getId()) ;
        }
        String name = nameTxt.getText().toString().trim();
        String position = positionTxt.getText().toString().trim();

        // An empty name stops here with a toast. An empty position is allowed and is sent as an
        // empty string.
        if (TextUtils.isEmpty(name)){
            CommonUtilsKt.showShortToast(ModifyMemberInfoActivity.this,"请输入姓名");
            return;
        }

        progress.show();
        // The reply is delivered to handler as message 500, and the progress dialog is passed
        // along for it.
        projectDao.updateMemberInfo(ModifyMemberInfoActivity.this, memberId, name, position, roleKey, handler, progress);
    }

    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                //返回修改成员信息的接口
                case 500:
                    progress.dismiss();
                    CommonResultBean commonResultBean = gson.fromJson((String)msg.obj,CommonResultBean.class);
                    if (commonResultBean != null){
                        // On success the calling screen gets RESULT_OK, and Utils.finishActivity
                        // is given this activity and its progress dialog.
                        if (commonResultBean.getRetCode().equals(ResultCode.retCode_ok)){
                            setResult(RESULT_OK);
                            Utils.finishActivity(ModifyMemberInfoActivity.this,progress);
                        }else{
                            // On a failure code the server's message is shown and the screen stays
                            // open for another try.
                            CommonUtilsKt.showShortToast(ModifyMemberInfoActivity.this,commonResultBean.getMessage());
                        }

                    }
                    break;


                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    });

}
