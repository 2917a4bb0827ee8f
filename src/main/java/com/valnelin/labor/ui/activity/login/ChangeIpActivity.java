/*
 * Screen for typing the server address. Quick-entry text views append their own label to the edit
 * field. The confirm button writes the trimmed text into the static Constants.HOST_URL_IP and
 * H5_HOST_URL_IP and closes the screen. The shape of the base URL depends on whether the text
 * contains portal.example. An empty entry shows an error toast and keeps the screen open.
 */
package com.valnelin.labor.ui.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.constans.Constants;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

/**
 * 地址ip
 */
public class ChangeIpActivity extends BaseActivity implements View.OnClickListener{

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){

            }
            return false;
        }
    });
    private EditText ip_edit;
    /**
     * Eight quick-entry text views plus tv_cshj and tv_zshj. Each one appends its own displayed
     * text, so changing their labels in the layout changes what they insert.
     */
    private TextView textView1,textView2,textView3,textView4,textView5,textView6,textView7,textView8;
    private TextView ok_text,tv_cshj,tv_zshj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_ip);
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("服务器设置");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ip_edit = (EditText) this.findViewById(R.id.ip_edit);
        ip_edit.requestFocus();
        textView1 = (TextView) this.findViewById(R.id.textview1);
        textView2 = (TextView) this.findViewById(R.id.textview2);
        textView3 = (TextView) this.findViewById(R.id.textview3);
        textView4 = (TextView) this.findViewById(R.id.textview4);
        textView5 = (TextView) this.findViewById(R.id.textview5);
        textView6 = (TextView) this.findViewById(R.id.textview6);
        textView7 = (TextView) this.findViewById(R.id.textview7);
        textView8 = (TextView) this.findViewById(R.id.textview8);
        tv_cshj = (TextView) this.findViewById(R.id.tv_cshj);
        tv_zshj = (TextView) this.findViewById(R.id.tv_zshj);
        ok_text = (TextView) this.findViewById(R.id.change_ok);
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
    public void onClick(View v) {
        int id = v.getId();
        // Every quick-entry branch rebuilds the whole text as the old text plus the tapped label.
        // setText resets the cursor, so setSelection moves it back to the end. For example, "10"
        // plus a tapped "." gives "10." with the cursor after the dot.
        if (id == R.id.textview1){
            ip_edit.setText(ip_edit.getText().toString()+textView1.getText().toString());
            ip_edit.setSelection(ip_edit.getText().toString().length());
        }else if (id == R.id.textview2){
            ip_edit.setText(ip_edit.getText().toString()+textView2.getText().toString());
            ip_edit.setSelection(ip_edit.getText().toString().length());
        }else if (id == R.id.textview3){
            ip_edit.setText(ip_edit.getText().toString()+textView3.getText().toString());
            ip_edit.setSelection(ip_edit.getText().toString().length());
        }else if (id == R.id.textview4){
            ip_edit.setText(ip_edit.getText().toString()+textView4.getText().toString());
            ip_edit.setSelection(ip_edit.getText().toString().length());
        }else if (id == R.id.textview5){
            ip_edit.setText(ip_edit.getText().toString()+textView5.getText().toString());
            ip_edit.setSelection(ip_edit.getText().toString().length());
        }else if (id == R.id.textview6){
            ip_edit.setText(ip_edit.getText().toString()+textView6.getText().toString());
            ip_edit.setSelection(ip_edit.getText().toString().length());
        }else if (id == R.id.textview7){
            ip_edit.setText(ip_edit.getText().toString()+textView7.getText().toString());
            ip_edit.setSelection(ip_edit.getText().toString().length());
        }else if (id == R.id.textview8){
            ip_edit.setText(ip_edit.getText().toString()+textView8.getText().toString());
            ip_edit.setSelection(ip_edit.getText().toString().length());
        }else if (id == R.id.tv_cshj){
            ip_edit.setText(ip_edit.getText().toString() + tv_cshj.getText().toString());
            ip_edit.setSelection(ip_edit.getText().toString().length());
        }else if (id == R.id.tv_zshj){
            ip_edit.setText(ip_edit.getText().toString() + tv_zshj.getText().toString());
            ip_edit.setSelection(ip_edit.getText().toString().length());
        }else if (id == R.id.change_ok){
            // Trimming first means input made only of spaces counts as empty and takes the error
            // branch below.
            String changeEditText = ip_edit.getText().toString().trim();
            if(changeEditText.length() > 0){
                // Text containing portal.example gets the root path, and anything else gets the
                // worker_uif path. For example, typing "host:8080" sets HOST_URL_IP to
                // "host:8080/worker_uif/" and H5_HOST_URL_IP to "host:8080/worker_uif/app-h5".
                if(changeEditText.contains("portal.example")){
                    // Only the static fields change here; nothing in this class saves them
                    // elsewhere.
                    Constants.HOST_URL_IP = changeEditText + "/";
                    Constants.H5_HOST_URL_IP = changeEditText + "/app-h5";
                }else{
                    Constants.HOST_URL_IP = changeEditText + "/worker_uif/";
                    Constants.H5_HOST_URL_IP = changeEditText + "/worker_uif/app-h5";
                }
                CommonUtilsKt.showShortToast(this ,"修改ip地址成功");
                // Finishing right after the toast returns to the previous screen with the new
                // address values already assigned.
                ChangeIpActivity.this.finish();
            }else {
                CommonUtilsKt.showShortToast(this ,"请输入正确的ip地址");
            }
        }
    }
}
