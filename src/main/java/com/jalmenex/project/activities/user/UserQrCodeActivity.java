/*
 * Shows the user's head image, name and a QR code built from a vCard of the saved user name and
 * phone number. onCreate fills the views from SharedPreferences and then renders the code. Nothing
 * is fetched from the network.
 */
package com.jalmenex.project.activities.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StrToBitMap;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.XRoundAngleImageView;

/**
 *  我的二维码名片
 */
public class UserQrCodeActivity extends BaseActivity {
    private TitleBarUtils titleBarUtils;
    private XRoundAngleImageView head;
    private TextView name;
    private ImageView qrCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_qr_code);
        getPreData();
        init();
        initTile();
        initView();
        creatUserQr();
    }
    public void getPreData() {

    }

    public void init() {
        titleBarUtils = new TitleBarUtils(this);
    }

    public void initTile() {
        titleBarUtils.setMiddleTitleText("我的二维码");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initView() {
        head = (XRoundAngleImageView) findViewById(R.id.head);
        name= (TextView) findViewById(R.id.user_name);
        qrCode= (ImageView) findViewById(R.id.img_qr_code);
        //加载头像
        String logo = SesSharedReferences.getLogo(this);
        // The head image loads only when a logo URL is saved; UserInfoActivity stores it after a
        // successful upload.
        if (!TextUtils.isEmpty(logo)){
            DisPlayImgHelper.displayImg(UserQrCodeActivity.this,head,logo,false);
        }
        //加载用户昵称
        String userName = SesSharedReferences.getUserName(this);
        if (!TextUtils.isEmpty(userName)){
            name.setText(userName);
        }
    }

    private void  creatUserQr(){
        LogUtils.e("name:"+SesSharedReferences.getUserName(this));
        // For example, name "A" and phone "123" give "BEGIN:VCARD\nFN:A\nTEL;CELL:123\nEND:VCARD".
        // Empty fields are skipped, so with neither value the code still encodes the BEGIN and END
        // lines.
        String content="BEGIN:VCARD\n";
        try {
            if (!TextUtils.isEmpty(SesSharedReferences.getUserName(this))) {
                content+="FN:"+SesSharedReferences.getUserName(this)+"\n";
            }
            if (!TextUtils.isEmpty(SesSharedReferences.getUserPhone(this))) {
                content+="TEL;CELL:"+SesSharedReferences.getUserPhone(this)+"\n";
            }
            content+="END:VCARD";

             qrCode.setImageBitmap(StrToBitMap.Create2DCode(content));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
