/*
 * Displays one visa data record received through the Intent, lets the user mark it with two check
 * boxes and attach pictures from the gallery or the camera, and sends the edited record back to
 * the caller. A picked or captured file becomes a new entry at the end of the record's appendix
 * list and is uploaded through FileDao. The upload reply comes back to myHandler, which stores the
 * returned file URL on the last entry. The record, the list adapter and the progress dialog are
 * shared by all of these steps. initView must run before initTital, because the back-button
 * listener reads the check boxes and the record that initView sets up.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.FileDao;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SelectImagePopHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UIUtils;
import com.jalmenex.project.utils.UriToPathUtils;
import com.jalmenex.project.view.DialogProgress;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VisasInfoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Built lazily by selectPhone: the first call only constructs it, and later calls show it at
     * the bottom of the screen above the navigation bar.
     */
    private SelectImagePopHelper helper;
    private View parent;
    private TextView titale;
    private TextView up_date;
    private CheckedTextView tag1;
    private CheckedTextView tag2;
    private RelativeLayout relativeLayout_tag;
    private InfoFujianAdapter adapter;
    private ListView listView;
    private DialogProgress progress;
    private FileDao fileDao ;
    private ArrayList<String> list=new ArrayList<String>();
    /**
     * Replaced in initView by the record from the Intent's "class" extra. All check-state and
     * appendix changes are made on that instance, and it is what the back button returns.
     */
    private ProjVisaDataList info=new ProjVisaDataList();
    private VisaDataAppendixList fujian=new VisaDataAppendixList();
    private Gson gson=new Gson();
    private String bianma;
    /**
     * Read from the "tag" extra; the value "no" makes the two check boxes and the upload trigger
     * unclickable.
     */
    private String tag = null;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visas_info);
        // Camera and storage permissions are requested on every creation. The rationale below
        // continues the request at once, and the denial handler acts only when a permission is
        // permanently refused.
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(mRationale)
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(VisasInfoActivity.this, permissions)) {

                            SettingService settingService = AndPermission.permissionSetting(VisasInfoActivity.this);

                            settingService.execute();  // 如果用户继续：去设置；

                            settingService.cancel();   // 如果用户中断：取消设置。
                        }
                    }
                })
                .start();
        initView();
        initTital();
    }

    /**
     * Continues the pending request right away instead of showing any explanation first.
     */
    private Rationale mRationale = new Rationale() {
        @Override
        public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
            executor.execute();
        }
    };

    /**
     * Reads the extras, binds the views and wires clicks to this activity. It then applies the
     * "no" lock and fills the title and the initial check states from the record.
     */
    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        fileDao=FileDao.getInstance();
        Intent intent= getIntent();
        if (intent!=null)
        {
            bianma=intent.getStringExtra("bianma");
            info=(ProjVisaDataList)intent.getSerializableExtra("class");
            tag = intent.getStringExtra("tag");
        }
        parent = findViewById(R.id.parent);
        titale=(TextView)findViewById(R.id.itemtext_01);
        tag1=(CheckedTextView)findViewById(R.id.tag1);
        tag2=(CheckedTextView)findViewById(R.id.tag2);
        relativeLayout_tag=(RelativeLayout)findViewById(R.id.layout_tag);
        up_date=(TextView)findViewById(R.id.up_date_tag);
        // The adapter receives the same info instance that onActivityResult later appends entries
        // to; onActivityResult then calls notifyDataSetChanged on it.
        adapter=new InfoFujianAdapter(this,info);
        listView=(ListView)findViewById(R.id.info_list);
        listView.setAdapter(adapter);
        tag1.setOnClickListener(this);
        tag2.setOnClickListener(this);
        up_date.setOnClickListener(this);

        if(!tag.equals("null")){
            if(tag.equals("no")){
                tag1.setClickable(false);
                tag2.setClickable(false);
                up_date.setClickable(false);
            }
        }

        if(info!=null)
        {
            // With a data code, the title is the data name plus that code. Otherwise it is the
            // data regular joined to bianma by a dash, e.g. regular "QZ" and bianma "001" give
            // "QZ-001".
            if(info.getVisaDataCode()!=null)
            {
                titale.setText(info.getVisaData()+"   "+info.getVisaDataCode());
            }else
            {
                titale.setText(info.getVisaData()+"   "+info.getDataRegular()+"-"+bianma);
            }
        }
        // Maps the stored status onto the boxes: "1" checks both, "2" and "3" check only tag1, and
        // any other value clears both. A null status leaves the layout's own check states.
        if(info.getSubmitStatus()!=null)
        {
            if(info.getSubmitStatus().equals("1"))
            {
                tag1.setChecked(true);
                tag2.setChecked(true);
            }else if(info.getSubmitStatus().equals("2"))
            {
                tag1.setChecked(true);
                tag2.setChecked(false);
            }else if(info.getSubmitStatus().equals("3"))
            {
                tag1.setChecked(true);
                tag2.setChecked(false);
            }else
            {
                tag1.setChecked(false);
                tag2.setChecked(false);
            }
        }
    }
    /**
     * Sets the title text and back icon; the back listener turns the current check states into
     * status fields on info before returning it.
     */
    private void initTital()
    {
        TitleBarUtils titleBarUtils=new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("签证资料");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            // Example: tag1 checked, tag2 unchecked and two appendix entries give submit status
            // "2", finish-upload "0" and has-data "1"; the same with no entries gives "3". tag1
            // unchecked always gives "4" with both flags "0", whatever tag2 shows.
            @Override
            public void onClick(View v) {
                /**
                 * 判断签证资料的是否提交
                 * 是否提交             是否合格    之前签证资料的状态
                 *      无               无           4
                 *      有               有           1
                 *      有               无            2
                 *      有               无            3
                 *
                 */
                if(tag1.isChecked()==false){
                    info.setSubmitStatus("4");
                    info.setIsFinishUpload("0");
                    info.setIsHasProjData("0");
                }else if(tag2.isChecked()==true){
                    info.setSubmitStatus("1");
                    info.setIsFinishUpload("1");
                    info.setIsHasProjData("1");
                }else if(info.getVisaDataAppendixList().size()>0){
                    info.setSubmitStatus("2");
                    info.setIsFinishUpload("0");
                    info.setIsHasProjData("1");
                }else{
                    info.setSubmitStatus("3");
                    info.setIsFinishUpload("0");
                    info.setIsHasProjData("1");
                }
                Intent intent=new Intent();
                intent.putExtra("class",info);
                // The caller gets result code 3 with the edited record under the "class" key, the
                // same key initView reads it from.
                setResult(3,intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // tag2 depends on tag1: clearing tag1 also clears tag2, and tag2 toggles only while tag1
        // is checked. Checking tag2 hides the attachment list; unchecking it shows the list again.
        switch (v.getId())
        {
            case R.id.tag1:
                //提交按钮
                if(tag1.isChecked()==true)
                {
                    tag1.setChecked(false);
                    tag2.setChecked(false);
                }else
                {
                    tag1.setChecked(true);
                }
                break;
            case R.id.tag2:
                //审核按钮
                if(tag1.isChecked()==true)
                {
                    if(tag2.isChecked()==false)
                    {
                        tag2.setChecked(true);
                        listView.setVisibility(View.GONE);
                    }else
                    {
                        tag2.setChecked(false);
                        listView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.up_date_tag:
                selectPhone();
                break;

        }

    }

    /**
     * The file name comes from the current time as HHmmss, e.g. 14:05:09 gives "140509.jpg". It is
     * only passed when the helper is first built, so later calls keep that first name.
     */
    private void selectPhone()
    {
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("HHmmss");
        if (null == helper) {
            helper = new SelectImagePopHelper(this, parent, R.string.select_photo, R.string.take_photo,
                    R.string.cancel, "head", df.format(date) + ".jpg", "tag");
        }
        else {
            helper.showAtLocation(parent, Gravity.BOTTOM, 0, UIUtils.getNavigationBarHeight(this));
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ResultCode.TAKE_LOCAL_PICTURE && data != null) {
            LogUtils.e("path="+data.getData());
            String path= UriToPathUtils.getPath(this,data.getData());
            LogUtils.e("path="+path);
            VisaDataAppendixList demo=new VisaDataAppendixList();
            // The file name is the last path segment, e.g. "/storage/DCIM/a.jpg" gives "a.jpg".
            String[] strs=path.split("/");
            if (strs.length>0)
            {
                demo.setFileName(strs[strs.length-1]);
            }
            try {
                // If the size cannot be read, the entry is still added, just without a size.
                demo.setFileSize(getFileSize(new File(path))+"");
            } catch (Exception e) {
                e.printStackTrace();
            }

            info.getVisaDataAppendixList().add(demo);
            progress.show();
           // The reply goes to myHandler, which dismisses the same progress dialog shown just
           // above.
           fileDao.uploadFile(this, SesSharedReferences.getUserId(this),SesSharedReferences.getPid(this)+"","0",0,path,myHandler, progress);
           }
        if (requestCode == ResultCode.TAKE_PHOTO && data != null) {
            // The camera returns a bitmap in the "data" extra, which is written as a quality-100
            // JPEG to the path of the helper's image URI after creating parent folders. If opening
            // or writing the file throws, the method returns before adding an entry or uploading.
            Bitmap bitmap= (Bitmap)data.getExtras().get("data");
            String path= UriToPathUtils.getPath(this,helper.getImgUri());
            File file=new File(path);
            if (!file.getParentFile().exists())
            {
                file.getParentFile().mkdirs();
            }
            BufferedOutputStream output = null;
            try {
                output=new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                output.flush();
                output.close();
                output = null;
                bitmap.recycle();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } finally {
                // output is still non-null here only if compress, flush or close threw, because
                // the try block sets it to null after a normal close.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            VisaDataAppendixList demo=new VisaDataAppendixList();
            String[] strs=path.split("/");
            if (strs.length>0)
            {
                demo.setFileName(strs[strs.length-1]);
            }
            try {
                demo.setFileSize(getFileSize(file)+"");
            } catch (Exception e) {
                e.printStackTrace();
            }
            info.getVisaDataAppendixList().add(demo);
            LogUtils.e("size="+bitmap.getByteCount());
            LogUtils.e("path="+path);
            progress.show();
            fileDao.uploadFile(this, SesSharedReferences.getUserId(this),SesSharedReferences.getPid(this)+"","0",0,path,myHandler, progress);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only messages whose what is 503 are handled. The reply JSON is parsed into UpdloadResult,
     * and the returned file URL is stored when retCode matches ResultCode.retCode_ok. Returning
     * false lets the Handler's own handleMessage run as well.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 503) {
                progress.dismiss();
                String result = (String) msg.obj;
                UpdloadResult upload=null;
                upload=gson.fromJson(result,UpdloadResult.class);
                if (upload!=null && upload.getRetCode().equals(ResultCode.retCode_ok))
                {
                    String path=upload.getResult().getFileUrl();
                    if (path!=null)
                    {
                        // The URL is written to whichever entry is last when the reply arrives.
                        // onActivityResult appends before uploading, so with one upload at a time
                        // that entry is the file just sent.
                        if (info.getVisaDataAppendixList().size()>0)
                        {
                            int size=info.getVisaDataAppendixList().size();
                            info.getVisaDataAppendixList().get(size-1).setFilePath(path);
                        }else
                        {
                               info.getVisaDataAppendixList().get(0).setFilePath(path);
                        }

                    }
                }else
                {
                    // On a failed reply, the entry stays in the list without a file path.
                    CommonUtilsKt.showShortToast(VisasInfoActivity.this, "上传失败");
                }
            }
            return false;
        }
    });
    /**
     * Takes the stream's available() count as the byte size and converts it to megabytes through
     * FormetFileSize with unit 3. A missing file logs an error and yields 0.0.
     */
    private static double getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            Log.e("获取文件大小","文件不存在!");
        }
        return  FormetFileSize(size,3);
    }
    /**
     * Unit 1 keeps bytes, 2 divides by 1024, 3 by 1048576 and 4 by 1073741824; any other unit
     * returns 0. Example: 1,572,864 bytes with unit 3 is 1.5, formatted as "1.50" and parsed back
     * to 1.5.
     */
    private static double FormetFileSize(long fileS,int size) {//size :1/2/3/4
        // Locale.ROOT keeps the decimal separator a dot so that Double.valueOf can parse the text.
        // The pattern has no leading zero, so 500,000 bytes in MB formats as ".48", which
        // Double.valueOf still reads as 0.48.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        double fileSizeLong = 0;
        switch (size)
        {
            case 1:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case 2:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case 3:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case 4:
                fileSizeLong = Double
                        .valueOf(df.format((double) fileS / 1073741824));
                break;
        }
        return fileSizeLong;
    }
}
