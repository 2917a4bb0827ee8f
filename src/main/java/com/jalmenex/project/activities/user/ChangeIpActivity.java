/*
 * Lets the user point the app at a different server by typing an address into one edit box or
 * tapping shortcut views that add to it. Each shortcut view registered in onCreate appends its own
 * label to the box. The confirm view turns the trimmed text into several global fields of
 * Constants: a path suffix and an app id chosen by which host text the address contains, plus a
 * fixed H5 path. After those fields are set, it starts a sign key request, saves IP_TEST through
 * SesSharedReferences and closes the screen.
 */
package com.jalmenex.project.activities.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.dao.SignKeyDao;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;

public class ChangeIpActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Shortcut keys: onClick appends whatever text each one currently shows, so their labels are
     * the characters that get typed into ip_edit.
     */
    private TextView textView1,textView2,textView3,textView4,textView5,textView6,textView7,textView8;
    private EditText ip_edit;
    /**
     * Two more shortcut views, handled exactly like textView1 to textView8 by appending their
     * label.
     */
    private TextView tv_cshj,tv_zshj;
    private TextView ok_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_ip_project);
        TitleBarUtils titleBarUtils=new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("服务器设置");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ip_edit= (EditText) findViewById(R.id.ip_edit);
        // Focus goes to the edit box at once, so keyboard input lands there without a tap first.
        ip_edit.requestFocus();
        textView1= (TextView) findViewById(R.id.textview1);
        textView2= (TextView) findViewById(R.id.textview2);
        textView3= (TextView) findViewById(R.id.textview3);
        textView4= (TextView) findViewById(R.id.textview4);
        textView5= (TextView) findViewById(R.id.textview5);
        textView6= (TextView) findViewById(R.id.textview6);
        textView7= (TextView) findViewById(R.id.textview7);
        textView8= (TextView) findViewById(R.id.textview8);
        ok_text= (TextView) findViewById(R.id.change_ok);
        tv_cshj= (TextView) findViewById(R.id.tv_cshj);
        tv_zshj= (TextView) findViewById(R.id.tv_zshj);

        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        textView4.setOnClickListener(this);
        textView5.setOnClickListener(this);
        textView6.setOnClickListener(this);
        textView7.setOnClickListener(this);
        textView8.setOnClickListener(this);
        ok_text.setOnClickListener(this);
        tv_cshj.setOnClickListener(this);
        tv_zshj.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.textview1:
                // Append, not replace, so taps build the address piece by piece: a box holding
                // "192.168" plus a tapped "." becomes "192.168.".
                ip_edit.setText(ip_edit.getText().toString()+textView1.getText().toString());
                // setText resets the cursor, so it is moved past the last character; otherwise
                // keyboard input would go in before the appended text.
                ip_edit.setSelection(ip_edit.getText().toString().length());
                break;
            case R.id.textview2:
                ip_edit.setText(ip_edit.getText().toString()+textView2.getText().toString());
                ip_edit.setSelection(ip_edit.getText().toString().length());
                break;
            case R.id.textview3:
                ip_edit.setText(ip_edit.getText().toString()+textView3.getText().toString());
                ip_edit.setSelection(ip_edit.getText().toString().length());
                break;
            case R.id.textview4:
                ip_edit.setText(ip_edit.getText().toString()+textView4.getText().toString());
                ip_edit.setSelection(ip_edit.getText().toString().length());
                break;
            case R.id.textview5:
                ip_edit.setText(ip_edit.getText().toString()+textView5.getText().toString());
                ip_edit.setSelection(ip_edit.getText().toString().length());
                break;
            case R.id.textview6:
                ip_edit.setText(ip_edit.getText().toString()+textView6.getText().toString());
                ip_edit.setSelection(ip_edit.getText().toString().length());
                break;
            case R.id.textview7:
                ip_edit.setText(ip_edit.getText().toString()+textView7.getText().toString());
                ip_edit.setSelection(ip_edit.getText().toString().length());
                break;
            case R.id.textview8:
                ip_edit.setText(ip_edit.getText().toString()+textView8.getText().toString());
                ip_edit.setSelection(ip_edit.getText().toString().length());
                break;
            case R.id.tv_cshj:
                ip_edit.setText(ip_edit.getText().toString()+tv_cshj.getText().toString());
                ip_edit.setSelection(ip_edit.getText().toString().length());
                break;
            case R.id.tv_zshj:
                ip_edit.setText(ip_edit.getText().toString()+tv_zshj.getText().toString());
                ip_edit.setSelection(ip_edit.getText().toString().length());
                break;
            case R.id.change_ok:
                // Trimmed so surrounding spaces never reach the URLs built below; any non-empty
                // text is accepted, with no format check.
                String baseUrl = ip_edit.getText().toString().trim();
                if (baseUrl.length() > 0) {
                    // The branches are tested in order, so an address containing both host texts
                    // takes this first one. In each branch, IP_TEST and ZgzApiHOST share one
                    // suffix, and ZgzApiHOST adds a trailing slash.
                    if(baseUrl.contains("www.partner-host.example")){
                        Constants.IP_TEST = String.format("%s/client", baseUrl);//服务器地址
                        Constants.appId = "APP_ID_PLACEHOLDER_1";
                        Constants.ZgzApiHOST = String.format("%s/client/", baseUrl);

                    }else if(baseUrl.contains("uat.vendor-host.example")){
                        Constants.IP_TEST = String.format("%s/client_v3", baseUrl);//服务器地址
                        Constants.appId = "APP_ID_PLACEHOLDER_2";
                        Constants.ZgzApiHOST = String.format("%s/client_v3/", baseUrl);
                    }else{
                        // Any other host gets the "/client" suffix of the first branch but the app
                        // id of the second; input "abc" gives IP_TEST "abc/client" and ZgzApiHOST
                        // "abc/client/".
                        Constants.IP_TEST = String.format("%s/client", baseUrl);//服务器地址
                        Constants.appId = "APP_ID_PLACEHOLDER_2";
                        Constants.ZgzApiHOST = String.format("%s/client/", baseUrl);
                    }
                    // Built from the raw input in every branch, so the H5 address never carries
                    // the "/client" or "/client_v3" suffix; "abc" gives "abc/zgz/static/app-h5".
                    Constants.IP_H5 = String.format("%s/zgz/static/app-h5", baseUrl);
                    // Called only after all the Constants fields above are assigned; the request
                    // is handed mHandler, which does nothing with the reply.
                    getSignKey();
                    // This call saves only IP_TEST; appId, ZgzApiHOST and IP_H5 are only assigned
                    // in memory above.
                    SesSharedReferences.setChangeIp(this,Constants.IP_TEST);
                    CommonUtilsKt.showShortToast(this,"修改ip地址成功");
                    // The screen closes right after the request is started, without waiting for
                    // the reply.
                    finish();
                }else {
                    CommonUtilsKt.showShortToast(this,"请输入正确的ip地址");
                }
                break;
        }
    }
    /**
     * 获取签名密钥
     */
    public void getSignKey(){
        LogUtils.e("获取签名");
        SignKeyDao.getInstance().getSignKey2(mHandler,this,1);

    }
    /**
     * The callback returns false for every message, so nothing here consumes the reply and it
     * falls through to the Handler's default handleMessage.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });


}
