/*
 * Shows the account's cameras in a list and lets the user pick one to set as the project's default
 * video. Startup runs a chain through the handler: the token reply arrives as message 504, which
 * stores the token in the Open SDK and requests the first page of devices. That reply arrives as
 * 500 and fills mlist, and the set button's changeDevice reply arrives as 506 and is shown as a
 * toast. The handler, the adapter and both click listeners share mlist, where a defaultCode of "1"
 * marks the selected camera.
 */
package com.jalmenex.project.cameralist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.ElectronAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.cameralist.result_dro.Camerainfo;
import com.jalmenex.project.cameralist.result_dro.Result_vidoelist;
import com.jalmenex.project.cameralist.result_dro.TokenClass;
import com.jalmenex.project.cameralist.result_dro.Token_result;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.interfaces.ElectronCallBack;
import com.jalmenex.project.params.CamaresChangeResult;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

public class ElectronActivity extends BaseActivity{

    public static final int REQUEST_CODE =100;//请求码
    public  static final int RESULT_CODE =101;//结果码
    /**
     * View
     */
    private RelativeLayout date_layout;//有摄像头显示的布局
    private LinearLayout noshebei_layout;//没有设备显示的布局

    private EzCameraDao ezCameraDao;//请求接口的类
    private ElectronAdapter mAdapter=null;
    private List<Camerainfo>  mlist;//摄像头列表
    private DialogProgress progressBar;//加载对话框
    private Gson gson = new Gson();//Gson解析类
    /**
     * Holds the serial and channel of the camera the user last selected by tapping; tapping that
     * camera again sets both to null, which makes the set button ask the user to choose.
     */
    private Camerainfo chooseinfo= new Camerainfo();//有选择项目的视频信息
    /**
     * Stays true until the first list tap or the first set-button press; while it is true, the set
     * button sends the camera the server already marked with defaultCode "1" instead of
     * chooseinfo.
     */
    private boolean flag=true;//处理重复提交

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 500:

                    // Clearing before parsing makes each list reply replace the earlier contents
                    // instead of adding to them.
                    mlist.clear();
                    progressBar.dismiss();
                    Result_vidoelist video_list = gson.fromJson((String) msg.obj, Result_vidoelist.class);
                    if (video_list.getRetCode().equals("000000")) {//请求成功
                        mlist.addAll(video_list.getResult());
                        mAdapter.setlist(mlist);
                        if (mlist.size() == 0) {//摄像头列表为空的情况
                            date_layout.setVisibility(View.GONE);
                            noshebei_layout.setVisibility(View.VISIBLE);
                        } else {//摄像头列表不为空的情况
                            date_layout.setVisibility(View.VISIBLE);
                            noshebei_layout.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 504:

                    // The access token is copied into a TokenClass and handed to the Open SDK
                    // before it is used for the device-list request, which asks for page 0 with a
                    // size of 10.
                    TokenClass tokenClass = new TokenClass();
                    Token_result tokenRequestResult = gson.fromJson((String) msg.obj, Token_result.class);
                    if (tokenRequestResult != null && tokenRequestResult.getRetCode().equals("000000")) {
                        tokenClass.setAccessToken(tokenRequestResult.getResult().getAccessToken());
                        tokenClass.setAppKey(tokenRequestResult.getResult().getAppKey());
                        BaseApplication.getOpenSDK().setAccessToken(tokenClass.getAccessToken());
                        progressBar.show();
                        ezCameraDao.getDeviceList(getApplication(), tokenClass.getAccessToken(), 0, 10, handler,progressBar);
                    }

                    break;
                case 506:
                    progressBar.dismiss();
                    CamaresChangeResult para = gson.fromJson((String) msg.obj, CamaresChangeResult.class);
                    // A success code shows a fixed confirmation, any other code shows the server's
                    // own message, and a null parse shows nothing.
                    if (para != null && para.getRetCode().equals(ResultCode.retCode_ok)){
                        CommonUtilsKt.showShortToast(ElectronActivity.this,  "设置投放成功");
                    }else if (para != null){
                        CommonUtilsKt.showShortToast(ElectronActivity.this,  para.getMessage());
                    }
                    break;

            }

        };

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electron);
        initTitle();
        // initView must run before initData, because initData shows the progress dialog that
        // initView creates, and the replies write into the list and layouts that initView looks
        // up. With no network at startup, no request is made and only an error toast appears.
        initView();
        if (Utils.getInstance().isNetworkAvailable(this)){
            initData();
        }else {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
           }
    }
    public void  initTitle(){
        TitleBarUtils  titleBarUtils=new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("劳务看板");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Pull refresh and pull-to-load are turned off, so the list changes only through handler
     * replies and item taps.
     */
    public void initView(){
        if (progressBar == null) {
            progressBar = new DialogProgress(this, R.style.DialogTheme);
        }
        mlist=new ArrayList<>();
        date_layout= (RelativeLayout) findViewById(R.id.have_date);
        noshebei_layout= (LinearLayout) findViewById(R.id.no_shebei_layout);
        PullToRefreshListView mlistView= (PullToRefreshListView) findViewById(R.id.camera_listview);
        TextView mTextView_phone = (TextView) findViewById(R.id.tv_lxdh);
        mlistView.setPullLoadEnabled(false);
        mlistView.setPullRefreshEnabled(false);
        mAdapter=new ElectronAdapter(this, mlist, new ElectronCallBack() {
            @Override
            public void Caremalinfo(Camerainfo camerainfo) {

            }
        });
        mlistView.getRefreshableView().setAdapter(mAdapter);
        mlistView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Any tap, even on an offline camera, clears flag, so from then on the set button
                // uses chooseinfo.
                flag=false;
                if (mlist.get(position).getStatus()==1){// 1代表设备在线
                    // Tapping an unselected online camera makes it the only selected one. For
                    // example, with codes 1,0,0 and a tap on position 2, the codes become 0,0,1
                    // and chooseinfo takes that camera's serial and channel. Tapping the selected
                    // camera again clears only its code and chooseinfo.
                    if (mlist.get(position).getDefaultCode().equals("0")){
                        for (int i=0;i<mlist.size();i++){
                            if (i==position){
                                mlist.get(i).setDefaultCode("1");
                                chooseinfo.setDeviceSerial(mlist.get(i).getDeviceSerial());
                                chooseinfo.setChannelNo(mlist.get(i).getChannelNo());
                            }else{
                                mlist.get(i).setDefaultCode("0");
                            }
                        }
                    }else{
                        mlist.get(position).setDefaultCode("0");
                        chooseinfo.setDeviceSerial(null);
                        chooseinfo.setChannelNo(null);
                    }
                    mAdapter.setlist(mlist);
                }else{
                    CommonUtilsKt.showShortToast(ElectronActivity.this,  "该设备不在线");
                }
            }
        });


        TextView toufang= (TextView) findViewById(R.id.toufang);//设置投放的按钮
        toufang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a first press before any tap, the loop sends the first camera the server
                // marked with "1". If no camera is marked, nothing is sent, but flag is still
                // cleared, so the next press falls through to chooseinfo.
                if (mlist.size() > 0 && flag) {
                    flag = false;
                    //找出默认选中的设备并设置投放
                    for (int i = 0; i < mlist.size(); i++) {
                        if (mlist.get(i).getDefaultCode() != null && "1".equals(mlist.get(i).getDefaultCode())) {
                            if (!progressBar.isShowing()) {
                                progressBar.show();
                            }
                            ezCameraDao.changeDevice(ElectronActivity.this, mlist.get(i).getDeviceSerial() , mlist.get(i).getChannelNo(),SesSharedReferences.getPid(ElectronActivity.this), handler,progressBar);
                            break;
                        }

                    }

                }else{
                    // After a tap, the stored selection decides what is sent; a serial cleared by
                    // deselection gives a prompt instead of a request.
                    if (chooseinfo.getDeviceSerial()!=null){
                        if (!progressBar.isShowing()) {
                            progressBar.show();
                        }
                        ezCameraDao.changeDevice(ElectronActivity.this, chooseinfo.getDeviceSerial() , chooseinfo.getChannelNo(),SesSharedReferences.getPid(ElectronActivity.this), handler,progressBar);
                    }else
                    {
                        CommonUtilsKt.showShortToast(ElectronActivity.this,  "请选择一个设备");
                    }
                }
            }
        });
        mTextView_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "0123456789");
                intent.setData(data);
                startActivity(intent);
            }
        });
    }
    /**
     * The request helper is created here, so ezCameraDao is assigned only on this path. The method
     * then shows the dialog and requests the token, which is the first step of the load chain.
     */
    public void  initData(){
        ezCameraDao = new EzCameraDao();
            progressBar.show();
        ezCameraDao.getToken(this, handler,progressBar);



    }





}
