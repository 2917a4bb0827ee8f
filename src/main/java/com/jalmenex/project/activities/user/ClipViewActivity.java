/*
 * Crops or keeps a picture and returns the path of a newly saved copy. The "value" extra names the
 * source file, which is decoded once and shown in CommonClipImageView. The confirm button saves
 * the clipped area and the cancel button saves the whole decoded picture. Saving writes a new file
 * under Constants.ROOT_DIR; a background thread then shrinks that file in place and posts message
 * 1104 to handler, which returns the new path with RESULT_OK and finishes.
 */
package com.jalmenex.project.activities.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.XBitmapUtils;
import com.jalmenex.project.view.CommonClipImageView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipViewActivity extends BaseActivity implements View.OnClickListener{
    private CommonClipImageView mClipView;
    private Button mCancleCut;
    private Button mEnsureCut;
    String imgUrl;
    /**
     * Passed to XBitmapUtils.decodeFile together with the source path when the picture is loaded.
     */
    int size=800;
    boolean flag;
    TitleBarUtils titleBarUtils;
    private String copylPath;
    /**
     * bitmap is the decoded source. mBitmap is what gets saved: either the clip result or the very
     * same object as bitmap, which is the case onDestroy checks before recycling.
     */
    Bitmap bitmap;
    private Bitmap mBitmap=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_view);
        getPreData();
        init();
        initTile();
        initView();
        setClickEvent();
    }

    public void init() {

    }

    public void getPreData() {
        imgUrl = getIntent().getStringExtra("value");
        flag = getIntent().getBooleanExtra("flag", false);

    }

    public void initTile() {
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("剪切");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void initView() {
        mClipView = (CommonClipImageView) findViewById(R.id.src_pic);
        mCancleCut = (Button) findViewById(R.id.cancle_cut);
        mEnsureCut = (Button) findViewById(R.id.ensure_cut);
        if (!TextUtils.isEmpty(imgUrl)) {

            // Decoding happens only for a non-empty path; otherwise the view stays empty and
            // bitmap stays null.
            bitmap = XBitmapUtils.getInstance().decodeFile(imgUrl, size);
            mClipView.setImageBitmap(bitmap);

        }
    }

    /**
     * The parameter shadows the flag field read from the intent, so only the argument decides
     * between clipping and keeping the full picture.
     */
    private void saveData(boolean flag) {
        if(flag) {
            mBitmap= mClipView.clip();
        }else {
            mBitmap=bitmap;
        }
        // imgUrl is replaced by the output path ("head" plus the current millisecond count plus
        // ".jpg"), so the handler later returns this new path rather than the source path.
        imgUrl=Constants.ROOT_DIR+"head"+System.currentTimeMillis()+".jpg";
        XBitmapUtils.getInstance().SaveBitMap(this,imgUrl,mBitmap);
        // The thread reads back the file just written, so it must start after SaveBitMap; with no
        // bitmap, no thread starts and no 1104 is posted.
        if(mBitmap!=null){
            new Thread(){
                @Override
                public void run() {
                    compressPicture(imgUrl);
                }
            }.start();

        }
    }

    private void setClickEvent() {
        mCancleCut.setOnClickListener(this);
        mEnsureCut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle_cut:
                saveData(false);
                break;
            case R.id.ensure_cut:
                saveData(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmaps are freed here, since the background thread works from the saved file
        // rather than from them.
        try {
            if (mBitmap != null && mBitmap != bitmap) {
                mBitmap.recycle();
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }catch (Exception e){

        }
    }

    /**
     * Created on the main thread as a field, so handleMessage runs there even though
     * compressPicture posts from a worker thread; that lets it call setResult and finish.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 压缩完成
            if(msg.what==1104){
                Intent intent = new Intent();
                intent.putExtra("value", imgUrl);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };
    public void compressPicture(String srcPath) {
        //新建分辨率对象Options
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight; with inJustDecodeBounds set, the
        // returned bitmap is null.
        opts.inJustDecodeBounds = true;
        Bitmap b = BitmapFactory.decodeFile(srcPath, opts);
        //解锁inJustDecodeBounds
        opts.inJustDecodeBounds = false;

        int w = opts.outWidth;
        int h = opts.outHeight;
        //给定一个最大的宽度值和最大的高度值
        int maxHeight = 480;
        int maxWidth = 320;

        float be = 1.0f;
        // Only the longer side is tested, against its own limit: landscape against 320 wide,
        // portrait against 480 high. A square picture keeps be at 1 and is only re-encoded. For
        // example, 1600 by 1200 gives be 5.0, nw 320 and nh 240, and 900 by 1600 gives be about
        // 3.33, nw 270 and nh 480.
        if (w > h && w > maxWidth) {
            be = (float) w / (float) maxWidth;
        } else if (w < h && h > maxHeight) {
            be = (float) h / (float) maxHeight;
        }
        if (be <= 0) {
            be = 1.0f;
        }
        // The cast truncates (3.33 becomes 3), and the decoder may round the sample size down to a
        // power of two, so the decoded bitmap can be larger than nw by nh; createScaledBitmap then
        // brings it to the exact target.
        opts.inSampleSize = (int) be;

        // 根据图片实际的宽高比和需要显示的大小重新判断缩放比例
        int nw = (int) (w / be);
        int nh = (int) (h / be);
        b = BitmapFactory.decodeFile(srcPath, opts);
        // A failed second decode still posts 1104, so the caller receives the path of the saved
        // but unshrunk file.
        if (b == null) {
            handler.sendEmptyMessage(1104);
            return;
        }
        Bitmap zoomBit = Bitmap.createScaledBitmap(b, nw, nh, true);


        FileOutputStream fout = null;
        try {
            // Opening the stream truncates the file that was just decoded, and the JPEG written at
            // quality 100 replaces it.
            fout = new FileOutputStream(srcPath);
            if (zoomBit!=null){
                //压缩图片并写入文件
                zoomBit.compress(Bitmap.CompressFormat.JPEG,100,fout);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //发送通知，压缩成功
        handler.sendEmptyMessage(1104);

        //释放内存，防止OOM
        if(!zoomBit.isRecycled()) {
            zoomBit.recycle();
            zoomBit = null;
        }
        //关闭文件输出流
        if (fout != null) {
            try {
                fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
