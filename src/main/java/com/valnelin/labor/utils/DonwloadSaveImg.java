/*
 * Downloads an image from a URL on a worker thread and saves it as a JPEG in DCIM/Camera. It shows
 * a loading dialog while the work runs. The entry method, the worker and the handler share state
 * through static fields. The worker records a result message, and the handler then closes the
 * dialog and shows that message as a toast.
 */
package com.valnelin.labor.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valnelin.labor.R;
import com.jalmenex.common.CommonUtilsKt;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

/**
 * 点击图片下载到本地
 */
public class DonwloadSaveImg {

    /**
     * Set by donwloadImg and read later by the worker and the handler, so a call must set it
     * before they run.
     */
    private static Context context;

    private static Bitmap mBitmap;

    private static AlertDialog alertDialog;

    private static String filePath;

    /**
     * 保存文件信息
     */
    private static String mSaveMessage = "图片保存失败！" ;


    /**
     * 描述：下载图片至本地
     *
     * @param context
     * @param filePath
     */
    public static void donwloadImg(Context context, String filePath) {
        // The fields must be stored before dialogShow, which inflates its layout from context.
        DonwloadSaveImg.context = context;
        DonwloadSaveImg.filePath = filePath;
        dialogShow();
        // The network read runs off the calling thread.
        new Thread(saveFileRunnable).start();
    }

    private static Runnable saveFileRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                //网络加载图片转bitmap
                mBitmap = null;
                // With an empty path the bitmap stays null and saveFile throws, so the failure
                // message is reported.
                if(!TextUtils.isEmpty(DonwloadSaveImg.filePath)){
                    URL url = new URL(DonwloadSaveImg.filePath);
                    InputStream input = url.openStream();
                    try {
                        mBitmap = BitmapFactory.decodeStream(input);
                    } finally {
                        input.close();
                    }
                }

                saveFile(mBitmap);
                // Reached only when saveFile returns without throwing.
                mSaveMessage = "图片保存成功！";
            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            }

            // Sent after both success and failure, so the dialog always closes.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }

    };

    /**
     * The handler is bound to the looper of the thread that first loads this class, so
     * handleMessage runs there and not on the worker thread.
     */
    private static Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dialogDismiss();
            CommonUtilsKt.showShortToast(context, mSaveMessage);
            return false;
        }
    });

    /**
     * 保存文件，设置想要保存的文件名
     *
     * @param bm
     * @throws IOException
     */
    public static void saveFile(Bitmap bm) throws IOException {
        File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // A random UUID name keeps each save from overwriting an earlier file.
        String saveFileName = UUID.randomUUID().toString()+".jpg";
        File myCaptureFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + saveFileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // JPEG at quality 80.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        // 其次把文件插入到系统图库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The media-scanner broadcast asks the system to index the new file so it shows up in the
        // gallery.
        Uri uri = Uri.fromFile(myCaptureFile);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    public static void dialogShow(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_flower, null);
        alertDialog = new AlertDialog.Builder(context,R.style.loading_dialog_style)
                .setView(view).create();
        alertDialog.show();
    }

    public static void dialogDismiss(){
        // alertDialog is null until dialogShow has run once.
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }
}
