/*
 * Static helpers for the offline attendance clock: Base64 conversion of bitmaps and files, writing
 * face records into FaceDao, and uploading captured face images to Alibaba Cloud OSS before
 * posting offline punch records. upLoadData lists the saved images and starts one asynchronous
 * anysOss upload per image. Each success bumps the shared counter intFlag, and when the count
 * reaches the directory size, uploadBackstage posts the records grouped by day. All results come
 * back through the static handler, which reads statics set by earlier calls: faceDaos from the
 * upload methods, and the dialog, flag and context from addLabor. Those calls must therefore
 * happen before the matching messages arrive.
 */
package com.jalmenex.project.activities.clock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.activities.clock.db.FaceDao;
import com.jalmenex.project.activities.clock.db.OffLineBean;
import com.jalmenex.project.activities.clock.faceserver.FaceServer;
import com.jalmenex.project.activities.clock.model.AttendanceReportBean;
import com.jalmenex.project.activities.clock.model.FaceAllInfo;
import com.jalmenex.project.activities.clock.model.OffLineResultBean;
import com.jalmenex.project.activities.clock.model.PullRecordInfo;
import com.jalmenex.project.activities.clock.widget.MovingClocDialog;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.util.UploadHelper;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class common {


    /**
     * Dialog remembered by addLabor and dismissed by the handler when message 10 arrives.
     */
    private static MovingClocDialog movingClocDialogs;
    /**
     * Last context passed to addLabor, addPullLabor or either upload method; the handler sends its
     * broadcast and toast through it.
     */
    private static Context mContexts;
    /**
     * Filled lazily by deleteOneFile from the first context's files directory and reused on every
     * later call.
     */
    private static String ROOT_PATH;
    //添加文件夹
    private static String SAVE_IMG_DIR = "cutOutFace" + File.separator + "faceImage";
    /**
     * Runnable that addLabor posts after the last record is written.
     */
    private static MyThreadRunnable myThreadRunnable;
    /**
     * Copied from addLabor; message 10 maps 1 to action labour_get_data and 2 to labour_get, and
     * any other value broadcasts an intent with no action.
     */
    private static int flags;
    //记录循环的次数
    private static int intFlag;
    // 0空闲中，1.忙碌中
    public volatile static int upLoadFaceStateTag = 0;

    private static void saveBitmapToLocation(File dir, String absolutePath, Bitmap bitmap) {
        try {
            // The second argument is used as a base file name, so "x" becomes dir/x.jpg.
            File myCaptureFile = new File(dir + File.separator + absolutePath + ".jpg");
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            //压缩
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            // The success flag from compress is only logged; exceptions are printed and swallowed,
            // so callers get no signal either way.
            fos.close();
            if (isSuccess) {
                Log.e("saveBitmapToLocation", " === 图片保存成功");
            } else {
                Log.e("saveBitmapToLocation", " === 图片保存失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recurses into each child of a directory and deletes plain files, but never deletes a
     * directory itself, so a tree ends up as empty folders.
     */
    private static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                deleteFile(f);
            }
        } else if (file.exists()) {
            boolean flag = file.delete();
            if (flag) {
                Log.e("deleteFile", " === 图片删除成功");
            } else {
                Log.e("deleteFile", " === 图片删除失败");
            }
        }
    }

    //删除单个上传的图片
    public static void deleteOneFile(Context context, String name) {
        // Cached once, so a different context on a later call still resolves against the first
        // files directory.
        if (ROOT_PATH == null) {
            ROOT_PATH = context.getFilesDir().getAbsolutePath();
        }
        File pic = new File(ROOT_PATH + File.separator + SAVE_IMG_DIR);
        boolean isSuccess = true;
        if (!pic.exists()) {
            // If the folder can't be created there is nothing to delete, so the method returns
            // quietly.
            isSuccess = pic.mkdirs();
        }
        if (!isSuccess) {
            return;
        }
        // Uses the ".png" suffix that upLoadData strips, so name "abc" deletes
        // .../cutOutFace/faceImage/abc.png.
        File myCaptureFile = new File(pic + File.separator, name + ".png");
        if (myCaptureFile.exists()) {
            boolean isDeleteSuccess = myCaptureFile.delete();
            if (isDeleteSuccess) {
                Log.e("delete", " ==== 删除图片成功");
            } else {
                Log.e("delete", " ==== 删除图片失败");
            }
        } else {
            Log.e("delete", " ==== 不存在！");
        }
    }

    /**
     * Returns null for a null bitmap; otherwise JPEG at quality 100 encoded with Base64.DEFAULT,
     * which inserts line breaks into long output.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String base64String = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // full image after close.
                byte[] bitmapBytes = baos.toByteArray();
                base64String = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return base64String;
    }

    // 读取文件内容并转为base64
    public static String fileToBase64(File imageFile) {
        String strBase64 = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(imageFile);
            // The buffer is sized from available(), and only the length actually returned by the
            // single read is encoded; an empty file gives a zero-length array, read returns 0, and
            // the result is "".
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            // NO_WRAP keeps the Base64 text on one line; on any exception the method returns null.
            strBase64 = Base64.encodeToString(bytes, 0, length,
                    Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return strBase64;
    }

    // 把读取到的String数据转为byte[]并存到SDC文件夹下
    public static File base64ToFile(String dataBase64) {
        byte[] dataByte = null;
        ByteArrayInputStream in = null;
        FileOutputStream out = null;
        File audioMp3 = null;
        try {
            // Always writes to the same fixed file under external storage, so each call overwrites
            // the previous content.
            audioMp3 = new File(Environment.getExternalStorageDirectory(),
                    "/Petssions/record/testFile.amr");
            if (!audioMp3.exists()) {
                audioMp3.createNewFile();
            }
            dataByte = Base64.decode(dataBase64, Base64.NO_WRAP);
            in = new ByteArrayInputStream(dataByte);
            byte[] b = new byte[1024];
            int nRead = 0;
            out = new FileOutputStream(audioMp3);
            // Copies the decoded bytes in 1024-byte chunks; the File reference is returned even
            // when decoding or writing failed, since exceptions are only printed.
            while ((nRead = in.read(b)) != -1) {
                out.write(b, 0, nRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return audioMp3;
    }

    /**
     * Same as bitmapToBase64 but with NO_WRAP, so the output has no line breaks, and it catches
     * every Exception type.
     */
    public static String bitmapToBase64Ten(Bitmap bitmap) {
        String base64String = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                base64String = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return base64String;
    }

    /**
     * base64转为bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // DEFAULT decoding also accepts single-line input; malformed Base64 throws
        // IllegalArgumentException, and decodeByteArray returns null when the bytes are not a
        // decodable image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Inserts one face record per call with null or empty fields stored as "", and stores the
     * context, dialog and flag in statics that message 10 later reads.
     */
    public static void addLabor(Context context, FaceAllInfo bean, FaceDao faceDao, int size, int position, MovingClocDialog movingClocDialog, int flag) {
        mContexts = context;
        movingClocDialogs = movingClocDialog;
        flags = flag;
        String workerNo = bean.getWorkerNo();
        if (StringUtils.isEmpty(workerNo)) {
            workerNo = "";
        }
        String feature = bean.getFeature();
        if (StringUtils.isEmpty(feature)) {
            feature = "";
        }
        String featureLength = bean.getFeatureLength();
        if (StringUtils.isEmpty(featureLength)) {
            featureLength = "";
        }
        String groupName = bean.getGroupName();
        if (StringUtils.isEmpty(groupName)) {
            groupName = "";
        }
        String job = bean.getJob();
        if (StringUtils.isEmpty(job)) {
            job = "";
        }
        String name = bean.getName();
        if (StringUtils.isEmpty(name)) {
            name = "";
        }
        // The access id is the stored project id rendered as text and is saved with every record.
        String accessId = String.valueOf(SesSharedReferences.getPid(mContexts));
        faceDao.addFace(name, workerNo, groupName, job, feature, featureLength, accessId);

        // Only the call for the last index schedules completion: with size 5 that is position 4,
        // and with size 0 no call ever matches.
        if ((size - 1) == position) {
            myThreadRunnable = new MyThreadRunnable(10);
            // After one second the runnable sends message 10, which dismisses the dialog and
            // broadcasts the refresh action.
            handler.postDelayed(myThreadRunnable, 1000);
        }
    }

    /**
     * Same field normalisation as addLabor, but the dialog and completion broadcast are not
     * touched.
     */
    public static void addPullLabor(Context context, PullRecordInfo bean, FaceDao faceDao, int type) {
        mContexts = context;
        String workerNo = bean.getWorkerNo();
        if (StringUtils.isEmpty(workerNo)) {
            workerNo = "";
        }
        String feature = bean.getFeature();
        if (StringUtils.isEmpty(feature)) {
            feature = "";
        }
        String featureLength = bean.getFeatureLength();
        if (StringUtils.isEmpty(featureLength)) {
            featureLength = "";
        }
        String groupName = bean.getGroupName();
        if (StringUtils.isEmpty(groupName)) {
            groupName = "";
        }
        String job = bean.getJob();
        if (StringUtils.isEmpty(job)) {
            job = "";
        }
        String name = bean.getName();
        if (StringUtils.isEmpty(name)) {
            name = "";
        }
        String accessId = String.valueOf(SesSharedReferences.getPid(mContexts));
        // Type 1 inserts and type 2 updates; any other type normalises the fields and writes
        // nothing.
        if (type == 1) {
            faceDao.addFace(name, workerNo, groupName, job, feature, featureLength, accessId);
        } else if (type == 2) {
            faceDao.updateFace(name, workerNo, groupName, job, feature, featureLength, accessId);
        }
    }

    public static void startVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // No initial delay, then 1400 ms of vibration; repeat index -1 plays the pattern once.
            long[] pattern = {0, 1400};
            vibrator.vibrate(pattern, -1);
        }
    }

    public static String getDate() {
        String date;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // Fields are not zero-padded, so month 3, day 5 at 9:07:03 yields ..._3_5_9_7_3 after the
        // year.
        date = year + "_" + month + "_" + day + "_" + hour + "_" + minute + "_" + second;
        return date;
    }

    /**
     * Created by upLoadData and upLoadDataTen and read by upload callbacks, uploadBackstage and
     * handler case 1008, so one of those methods must have run first.
     */
    private static FaceDao faceDaos;

    //上传人脸数据
    public static synchronized void upLoadData(Context context) {
        // Marks the uploader busy before any work starts; only a failed upload clears it in this
        // class.
        upLoadFaceStateTag = 1;
        mContexts = context;
        // A new DAO replaces the shared one on every call, so callbacks from an earlier round use
        // the newest instance.
        faceDaos = new FaceDao(context);
        String savePath = context.getFilesDir().getAbsolutePath() + File.separator
                + FaceServer.SAVE_IMG_DIR + File.separator;
        File dirFile = new File(savePath);
        // With no folder or no files there are no images to wait for, so offline records are
        // posted immediately.
        if (dirFile.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            if (files != null && files.length > 0) {
                // The method holds the class lock, and the anysOss callbacks synchronize on the
                // same class, so no success can be counted until every upload in this loop has
                // been started.
                intFlag = 0;
                for (File oneFile : files) {
                    String fileName = oneFile.getName();
                    Log.e("eee", "文件名 ： " + fileName);
                    // split takes a regex in which the dot matches any character; "abc.png" yields
                    // "abc", while a name that is exactly ".png" yields an empty array, since
                    // trailing empty strings are dropped, and is skipped.
                    String[] strings = fileName.split(".png");
                    if (strings.length > 0) {
                        String filePath = savePath + File.separator + strings[0] + ".png";
                        anysOss(context, strings[0], filePath, files);
                    }
                }
            } else {
                uploadBackstage(context);
            }
        } else {
            uploadBackstage(context);
        }
    }

    //上传人脸数据
    public static void upLoadDataTen(Context context) {
        // Unlike upLoadData this variant is not synchronized, does not touch upLoadFaceStateTag,
        // and does not wait for image uploads before sending records.
        mContexts = context;
        faceDaos = new FaceDao(context);
        String savePath = context.getFilesDir().getAbsolutePath() + File.separator
                + FaceServer.SAVE_IMG_DIR + File.separator;
        //上传文件
        File dirFile = new File(savePath);
        if (dirFile.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            if (files != null && files.length > 0) {
                for (File oneFile : files) {
                    String fileName = oneFile.getName();
                    Log.e("eee", "文件名 ： " + fileName);
                    String[] strings = fileName.split(".png");
                    if (strings.length > 0) {
                        String filePath = savePath + File.separator + strings[0] + ".png";
                        // Each upload runs asynchronously with no counting, so the records below
                        // may be sent before any image finishes.
                        anysOssTen(context, strings[0], filePath, files);
                    }
                }
            }
        }
        //上传数据
        List<OffLineBean> offLineList = faceDaos.findAllOffLine();
        if (null != offLineList && offLineList.size() > 0) {
            for (int i = 0; i < offLineList.size(); i++) {
                OffLineBean offLineBean = offLineList.get(i);
                String projId = offLineBean.getProjId();
                String isValid = offLineBean.getIsValid();
                String showFace = offLineBean.getShowFace();
                // Records missing showFace or projId are skipped and stay in the database.
                if (StringUtils.isEmpty(showFace) || StringUtils.isEmpty(projId)) {
                    continue;
                }
                String temperature = offLineBean.getTemperature();
                float temperatureFloat = 0.0f;
                // An empty temperature becomes 0.0; a non-numeric value makes parseFloat throw
                // NumberFormatException out of this method.
                if (!StringUtils.isEmpty(temperature)) {
                    temperatureFloat = Float.parseFloat(temperature);
                }
                // Each record is sent separately, and the response is delivered through the shared
                // handler.
                FaceNetworkDao.getInstance().saveSignImg(context, projId, isValid, showFace, temperatureFloat, handler);
            }
        }
    }

    private static void anysOssTen(Context context, String name, String filePath, File[] files) {
        String mDir = SesSharedReferences.getPcode(context);
        // Object key is the stored project code, a slash, then the image name with ".png", for
        // example code/abc.png.
        String objectName = mDir + "/" + name + ".png";
        PutObjectRequest put = new PutObjectRequest("example-face-bucket", objectName, filePath);
        final OSS oss = UploadHelper.getOSSClient();
        // 设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Progress is ignored; the callback body is empty.
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public object URL is passed to FaceDao.updateFace with the image name, then
                // the local image is removed.
                String url = oss.presignPublicObjectURL("example-face-bucket", objectName);
                Log.e("Android10打卡上传图片返回路径===", "" + url);
                faceDaos.updateFace(url, name);
                deleteOneFile(context, name);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Resets the shared counter even though this variant never increments it, which
                // also clears any count an anysOss round had built up.
                intFlag = 0;
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 上传图片到oss，全部成功后上传离线打卡数据
     */
    private static void anysOss(Context context, String name, String filePath, File[] files) {
        String mDir = SesSharedReferences.getPcode(context);
        // Final so the success callback can rebuild the same URL from it.
        final String objectName = mDir + "/" + name + ".png";
        PutObjectRequest put = new PutObjectRequest("example-face-bucket", objectName, filePath);
        final OSS oss = UploadHelper.getOSSClient();
        // 设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        // asyncPutObject returns at once; both callbacks run later on an OSS worker thread, not on
        // the caller's thread.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The local copy is deleted only after its URL is handed to the DAO, so a failed
                // upload leaves the image for the next round.
                String url = oss.presignPublicObjectURL("example-face-bucket", objectName);
                Log.e("离线打卡上传图片返回路径==========", "" + url);
                faceDaos.updateFace(url, name);
                deleteOneFile(context, name);
                // Counts successful uploads in this round. The offline records are sent only when
                // the count equals files.length, which counts every entry listed in the directory.
                boolean allDone;
                synchronized (common.class) {
                    intFlag = intFlag + 1;
                    allDone = intFlag == files.length;
                }
                if (allDone) {
                    uploadBackstage(context);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // One failure restarts the count, so the remaining successes in this round can no
                // longer reach files.length and uploadBackstage is not called from here.
                intFlag = 0;
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // Clears the busy flag set by upLoadData; the success path in this class leaves it
                // at 1.
                upLoadFaceStateTag = 0;
            }
        });
    }

    /**
     * Groups offline records by the day part of ioTime and posts one batch per day.
     */
    private static void uploadBackstage(Context context) {
        //最后再上传数据
        intFlag = 0;
        HashMap<String, List<OffLineBean>> hashMap = new HashMap<>();
        // Relies on faceDaos having been set by an upload method.
        List<OffLineBean> offLineList = faceDaos.findAllOffLine();
        if (null != offLineList && offLineList.size() > 0) {
            for (int i = 0; i < offLineList.size(); i++) {
                OffLineBean offLineBean = offLineList.get(i);
                if (!StringUtils.isEmpty(offLineBean.getIoTime())) {
                    // The key is the text before the first space, so "D T1" and "D T2" land in the
                    // same list; records with an empty ioTime are skipped.
                    String[] dayAndTime = offLineBean.getIoTime().split(" ");

                    if (hashMap.containsKey(dayAndTime[0])) {
                        List<OffLineBean> offLineBeans = hashMap.get(dayAndTime[0]);
                        offLineBeans.add(offLineBean);
                        // The list is already mutated in place, so this put stores the same
                        // reference again.
                        hashMap.put(dayAndTime[0], offLineBeans);
                    } else {
                        List<OffLineBean> offLineBeans = new ArrayList<>();
                        offLineBeans.add(offLineBean);
                        hashMap.put(dayAndTime[0], offLineBeans);
                    }
                }
            }
            // HashMap iteration order is unspecified, so batches for different days may be posted
            // in any order.
            Iterator iterator = hashMap.keySet().iterator();
            while (iterator.hasNext()) {
                List<OffLineBean> mList = hashMap.get(iterator.next());
                // Each batch's reply comes back through the shared handler.
                FaceNetworkDao.getInstance().postBatchSignlog(context, handler, mList);
            }
        }
    }

    /**
     * Built with a Callback on the Looper of the thread that first initialises this class, so all
     * three cases run on that thread.
     */
    static Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    // Needs addLabor to have set the dialog, flag and context beforehand.
                    movingClocDialogs.dismiss();
                    Intent intent = new Intent();
                    if (flags == 1) {
                        intent.setAction("labour_get_data");
                    } else if (flags == 2) {
                        intent.setAction("labour_get");
                    }
                    mContexts.sendBroadcast(intent);
                    break;
                case 1008:
                    // msg.obj is the JSON response text.
                    AttendanceReportBean attendanceReportBean = gson.fromJson((String) msg.obj, AttendanceReportBean.class);
                    if (null != attendanceReportBean && attendanceReportBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        String result = attendanceReportBean.getResult();
                        // The result text 失败 or an empty result is only logged; any other value is
                        // handed to deleteOffLineOneTen so that record is removed locally.
                        if ("失败".equals(result)) {
                            Log.e("离线打卡数据==========", "离线打卡数据上传失败");
                        } else {
                            if (StringUtils.isEmpty(result)) {
                                Log.e("离线打卡数据==========", "离线打卡数据上传失败" + result);
                            } else {
                                faceDaos.deleteOffLineOneTen(result);
                            }
                        }
                    }
                    break;
                case 100:
                    // A non-ok retCode shows the server's message as a toast through the last
                    // stored context.
                    OffLineResultBean offLineResultBean = gson.fromJson((String) msg.obj, OffLineResultBean.class);
                    if (offLineResultBean != null) {
                        if (offLineResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            if (offLineResultBean.getResult().getMessage() != null) {
                                Log.e("离线打卡数据==========", "离线打卡数据上传成功");
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContexts, offLineResultBean.getMessage());
                        }
                    }
                    break;
                default:
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * Set during the same class initialisation, before any message can be handled.
     */
    private static Gson gson = new Gson();

    /**
     * Sends a message whose what is the constructor argument to the shared handler; addLabor uses
     * 10.
     */
    public static class MyThreadRunnable implements Runnable {

        private int how;

        MyThreadRunnable(int how) {
            this.how = how;
        }

        @Override
        public void run() {
            //定义一个消息
            Message msg = new Message();
            msg.what = how;
            // Delivery is queued, so the handler case runs later on the handler's Looper thread.
            handler.sendMessage(msg);
        }
    }
}
