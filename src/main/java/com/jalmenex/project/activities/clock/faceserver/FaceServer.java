/*
 * Wraps a single shared face engine to capture a registration photo from an NV21 camera frame and
 * to match a face feature against the features stored through FaceDao. init must succeed before
 * any other method does useful work; while the static engine is null, the capture methods return
 * early and getTopOfFaceLib returns null, and unInit releases the engine so init can run again.
 * cutOutFace and registerNv21 run on SingleThreadPool under this object's lock. Each picks a crop
 * with getBestRect, writes a JPEG into the app files directory named from the worker number,
 * getDate and the pinyin of the name, and reports to the caller's Handler as message what=2 with
 * "arg1" set to SUCCEED or FAILURE and, on success, "arg2" set to the file's base name.
 */
package com.jalmenex.project.activities.clock.faceserver;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Base64;
import android.util.Log;

import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.arcsoft.face.FaceSimilar;
import com.arcsoft.face.enums.DetectFaceOrientPriority;
import com.arcsoft.face.enums.DetectMode;
import com.arcsoft.imageutil.ArcSoftImageFormat;
import com.arcsoft.imageutil.ArcSoftImageUtil;
import com.arcsoft.imageutil.ArcSoftImageUtilError;
import com.arcsoft.imageutil.ArcSoftRotateDegree;
import com.jalmenex.project.activities.clock.db.FaceBean;
import com.jalmenex.project.activities.clock.db.FaceDao;
import com.jalmenex.project.activities.clock.model.FacePreviewInfo;
import com.jalmenex.project.activities.clock.util.ImageUtil;
import com.jalmenex.project.activities.clock.util.SingleThreadPool;
import com.jalmenex.project.utils.HanziToPinyin;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FaceServer {
    private static final String TAG = "FaceServer";
    /**
     * Filled from the first non-null context's files directory and then reused by both capture
     * methods for every later save.
     */
    private static String ROOT_PATH = null;
    public static final String SAVE_IMG_DIR = "cutOutFace" + File.separator + "faceImage";
    public static final String IMG_SUFFIX = ".png";

    private SimpleDateFormat simpleDateFormat;

    /**
     * Double-checked creation: the outer test skips the lock once an instance exists, and the
     * inner test stops two racing threads from each creating one.
     */
    private static FaceServer faceServer = null;
    /**
     * Static, so it is shared by whichever instance calls init; null means never initialised,
     * failed to initialise or released by unInit.
     */
    private static FaceEngine faceEngine = null;
    private static List<FaceBean> faceRegisterInfoList;
    private FaceDao faceDao;

    /**
     * Makes getTopOfFaceLib return null at once while a comparison loop is running, rather than
     * waiting for it.
     */
    private boolean isProcessing = false;

    public static FaceServer getInstance() {
        if (faceServer == null) {
            synchronized (FaceServer.class) {
                if (faceServer == null)
                    faceServer = new FaceServer();
            }
        }
        return faceServer;
    }

    /**
     * Returns true only when this call both creates the engine and gets MOK back. If an engine
     * already exists or context is null it returns false, even though an existing engine stays
     * usable, and faceDao is stored only on the creating path. The feature mask enables face
     * detection and feature recognition only.
     */
    public boolean init(Context context, FaceDao faceDao) {
        synchronized (this) {
            if (faceEngine == null && context != null) {
                faceEngine = new FaceEngine();
                this.faceDao = faceDao;
                //初始化引擎
                int initCode = faceEngine.init(context, DetectMode.ASF_DETECT_MODE_IMAGE, DetectFaceOrientPriority.ASF_OP_0_ONLY,
                        16, 1, FaceEngine.ASF_FACE_RECOGNITION | FaceEngine.ASF_FACE_DETECT);
                if (initCode == ErrorInfo.MOK) {
                    return true;
                } else {
                    // Cleared on failure so that a later init call can try again instead of
                    // keeping an unusable engine.
                    faceEngine = null;
                    Log.e(TAG, "init: failed! code = " + initCode);
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Clears the static feature list and releases the engine under the same lock as init, after
     * which init can create a fresh engine.
     */
    public void unInit() {
        synchronized (this) {
            if (faceRegisterInfoList != null) {
                faceRegisterInfoList.clear();
                faceRegisterInfoList = null;
            }
            if (faceEngine != null) {
                faceEngine.unInit();
                faceEngine = null;
            }
        }
    }

    /**
     * Detects faces in the whole frame and saves a crop around the first face as a JPEG. If the
     * frame has no detected face or no crop, nothing is posted to the handler; only an IOException
     * posts FAILURE.
     */
    public void cutOutFace(Context context, byte[] nv21, int width, int height, String workerNo, String name, int cameraID, Handler handler) {
        SingleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (FaceServer.this) {
                    // NV21 holds width*height luma bytes plus half that again for chroma, so
                    // 640x480 needs 640*480*3/2 = 460800 bytes. A wrong length or a width that is
                    // not a multiple of 4 returns silently with no handler message.
                    if (faceEngine == null || context == null || nv21 == null || width % 4 != 0 || nv21.length != width * height * 3 / 2) {
                        return;
                    }
                    if (ROOT_PATH == null) {
                        ROOT_PATH = context.getFilesDir().getAbsolutePath();
                    }
                    final File imgDir = new File(ROOT_PATH + File.separator + SAVE_IMG_DIR);
                    if (!imgDir.exists()) {
                        if (!imgDir.mkdirs()) {
                            return;
                        }
                    }

                    List<FaceInfo> faceInfoList = new ArrayList<>();
                    // Only the first detected face is used, however many the engine returns.
                    int code = faceEngine.detectFaces(nv21, width, height, FaceEngine.CP_PAF_NV21, faceInfoList);
                    if (code == ErrorInfo.MOK && faceInfoList.size() > 0) {
                        String fileStr;
                        String personFace = "";
                        String date = getDate();
                        // When no worker number is given, the pid held in SesSharedReferences
                        // names the file.
                        String personNo = workerNo == null ? String.valueOf(SesSharedReferences.getPid(context)) : workerNo;
                        try {
                            YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
                            Rect rect = getBestRect(width, height, faceInfoList.get(0).getRect());
                            if (rect != null) {
                                // Builds the base name as personNo, getDate and the lower-case
                                // pinyin of name joined with underscores; the same string is later
                                // sent back as arg2.
                                personFace = personNo + "_" + date + "_" + hanZiToPinYin(name);
                                fileStr = imgDir + File.separator + personFace + IMG_SUFFIX;
                                File fileFace = new File(fileStr);
                                FileOutputStream fis = new FileOutputStream(fileFace);
                                // compressToJpeg writes only the pixels inside rect, at quality
                                // 100.
                                yuvImage.compressToJpeg(rect, 100, fis);
                                fis.close();
                                String filepath = fileFace.getAbsolutePath();
                                // The saved crop is read back so it can be rotated upright. Camera
                                // ID 1 turns it 270 degrees and camera ID 0 turns it 90 degrees;
                                // for any other ID the file keeps its first encoding. The result
                                // overwrites the same path.
                                Bitmap photo = BitmapFactory.decodeFile(filepath);
                                if (photo != null) {
                                    if (cameraID == 1) {
                                        photo = ImageUtil.getRotateBitmap(photo, 270.0f);
                                    } else if (cameraID == 0) {
                                        photo = ImageUtil.getRotateBitmap(photo, 90.0f);
                                    }
                                    FileOutputStream fos = new FileOutputStream(fileStr);
                                    photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                    fos.close();//注意关闭流
                                }
                                Message message = new Message();
                                message.what = 2;
                                Bundle bundle = new Bundle();
                                bundle.putString("arg1", "SUCCEED");
                                bundle.putString("arg2", personFace);
                                message.setData(bundle);
                                handler.sendMessage(message);
                                SingleThreadPool.unInit();
                            }
                        } catch (IOException e) {
                            // Any write or close failure posts FAILURE with no arg2, so receivers
                            // must not expect a file name on that path.
                            e.printStackTrace();
                            Message message = new Message();
                            message.what = 2;
                            Bundle bundle = new Bundle();
                            bundle.putString("arg1", "FAILURE");
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    }
                }
            }
        });
    }


    /**
     * Uses the face already found in the first preview entry rather than detecting again. Feature
     * extraction must succeed before anything is saved, but the extracted feature itself is not
     * stored here. A failed extraction only logs and posts no message.
     */
    public void registerNv21(Context context, byte[] nv21, int width, int height, List<FacePreviewInfo> facePreviewInfoList, String workerNo, String name, Handler handler) {
        SingleThreadPool.execute(new Runnable() {
            // Kept on the runnable rather than as locals so the catch block can reuse the path and
            // name set before an exception.
            private File fileStr = null;
            private String fileFace = "";

            @Override
            public void run() {
                synchronized (FaceServer.this) {
                    if (faceEngine == null || context == null || nv21 == null || width % 4 != 0
                            || nv21.length != width * height * 3 / 2 || facePreviewInfoList == null || facePreviewInfoList.size() <= 0) {
                        Log.e(TAG, "registerNv21: invalid params");
                        return;
                    }
                    if (ROOT_PATH == null) {
                        ROOT_PATH = context.getFilesDir().getAbsolutePath();
                    }
                    final File imgDir = new File(ROOT_PATH + File.separator + SAVE_IMG_DIR);
                    if (!imgDir.exists()) {
                        if (!imgDir.mkdirs()) {
                            return;
                        }
                    }
                    FaceFeature faceFeature = new FaceFeature();
                    FaceInfo faceInfo = facePreviewInfoList.get(0).getFaceInfo();
                    int code = faceEngine.extractFaceFeature(nv21, width, height, FaceEngine.CP_PAF_NV21, faceInfo, faceFeature);
                    if (code == ErrorInfo.MOK) {

                        String date = getDate();
                        String personNo = workerNo == null ? String.valueOf(SesSharedReferences.getPid(context)) : workerNo;
                        try {
                            Rect rect = getBestRect(width, height, faceInfo.getRect());
                            if (rect != null) {
                                // Clearing the low two bits rounds each edge down to a multiple of
                                // 4, for example left 103 becomes 100 and right 250 becomes 248,
                                // so the crop width and height are also multiples of 4.
                                rect.left &= ~3;
                                rect.top &= ~3;
                                rect.right &= ~3;
                                rect.bottom &= ~3;
                                fileFace = personNo + "_" + date + "_" + hanZiToPinYin(name);
                                fileStr = new File(imgDir + File.separator + fileFace + IMG_SUFFIX);
                                // Crops and turns the face upright in one step; any failure there
                                // throws and falls through to the RenderScript path below.
                                Bitmap headImage = getHeadImage(nv21, width, height, faceInfo.getOrient(), rect, ArcSoftImageFormat.NV21);
                                try (FileOutputStream fos = new FileOutputStream(fileStr)) {
                                    headImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                }
                                Message message = new Message();
                                message.what = 2;
                                Bundle bundle = new Bundle();
                                bundle.putString("arg1", "SUCCEED");
                                bundle.putString("arg2", fileFace);
                                message.setData(bundle);
                                handler.sendMessage(message);
                                SingleThreadPool.unInit();
                            } else {
                                Log.e(TAG, "registerNv21: cropRect is null!");
                                return;
                            }
                        } catch (Exception e) {
                            // Fallback path: converts the whole frame to RGB and writes it to the
                            // same file, then crops that bitmap and overwrites the file with the
                            // crop. A failure at any step posts FAILURE.
                            e.printStackTrace();
                            Bitmap bitmap = nv21ToBitmap(context, nv21, width, height);
                            if (bitmap != null) {
                                try {
                                    try (FileOutputStream fileOutputStream = new FileOutputStream(fileStr)) {
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                    }
                                    // Recomputed from the original face rectangle because the
                                    // earlier rect may never have been built when the exception
                                    // came from before it.
                                    Rect cropRect = FaceServer.getBestRect(width, height, faceInfo.getRect());
                                    if (cropRect == null) {
                                        Log.e(TAG, "registerNv21: cropRect is null!");
                                        return;
                                    }
                                    //最后一位抹零，%4==0,宽度才够字节
                                    cropRect.left &= ~3;
                                    // These must be applied before imageCrop so the bitmap crop
                                    // matches the 4-aligned bounds used on the main path.
                                    cropRect.top &= ~3;
                                    cropRect.right &= ~3;
                                    cropRect.bottom &= ~3;
                                    Bitmap cropBitmap = ImageUtil.imageCrop(bitmap, cropRect);
                                    String filepath = fileStr.getAbsolutePath();
                                    Bitmap photo = BitmapFactory.decodeFile(filepath);
                                    if (photo != null) {
                                        // The decoded file is used only as a null check. For
                                        // orientation 3 or 2, the rotated crop is what gets
                                        // written back; otherwise the crop is written unrotated.
                                        if (faceInfo.getOrient() == 3) {
                                            // Orientation 3 is turned 270 degrees and orientation
                                            // 2 turned 90 degrees, while other values are written
                                            // as cropped.
                                            photo = ImageUtil.getRotateBitmap(cropBitmap, 270.0f);
                                        } else if (faceInfo.getOrient() == 2) {
                                            photo = ImageUtil.getRotateBitmap(cropBitmap, 90.0f);
                                        } else {
                                            photo = cropBitmap;
                                        }
                                        try (FileOutputStream fos = new FileOutputStream(fileStr)) {
                                            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                        }
                                    }
                                    Message message = new Message();
                                    message.what = 2;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("arg1", "SUCCEED");
                                    bundle.putString("arg2", fileFace);
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                } catch (Exception ee) {
                                    // Any failure in writing, cropping, decoding or rotating ends
                                    // here and posts FAILURE without a file name.
                                    ee.printStackTrace();
                                    Message message = new Message();
                                    message.what = 2;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("arg1", "FAILURE");
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                }
                            } else {
                                // A null conversion result also posts FAILURE, so every path
                                // through this catch block posts exactly one message.
                                Message message = new Message();
                                message.what = 2;
                                Bundle bundle = new Bundle();
                                bundle.putString("arg1", "FAILURE");
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                            SingleThreadPool.unInit();
                        }
                    } else {
                        // No handler message is sent on this path, so a caller waiting for what=2
                        // hears nothing.
                        Log.e(TAG, "registerNv21: extractFaceFeature failed , code is " + code);
                    }
                }
            }
        });
    }

    /**
     * Crops rect out of the NV21 frame into a new buffer, rotates it according to the engine's
     * face orientation, and converts it to an RGB_565 bitmap. Each library step that does not
     * return CODE_SUCCESS throws a RuntimeException, which registerNv21 relies on to switch to its
     * fallback.
     */
    private Bitmap getHeadImage(byte[] nv21, int width, int height, int orient, Rect rect, ArcSoftImageFormat format) {
        final byte[] imageData = ArcSoftImageUtil.createImageData(rect.width(), rect.height(), format);
        int cropResult = ArcSoftImageUtil.cropImage(nv21, imageData, width, height, rect, format);
        if (cropResult != ArcSoftImageUtilError.CODE_SUCCESS) {
            throw new RuntimeException("crop image failed, code is " + cropResult);
        }
        final ArcSoftRotateDegree rotateDegree;
        //判断人脸的旋转角度，并进行纠正
        int finalWidth;
        // For 90 and 270 degree faces the output swaps width and height, so a 200x240 crop becomes
        // a 240x200 bitmap; for 0 and 180 it keeps the crop's size.
        int finalHeight;
        switch (orient) {
            case FaceEngine.ASF_OC_90:
                rotateDegree = ArcSoftRotateDegree.DEGREE_270;
                finalWidth = rect.height();
                finalHeight = rect.width();
                break;
            case FaceEngine.ASF_OC_180:
                rotateDegree = ArcSoftRotateDegree.DEGREE_180;
                finalWidth = rect.width();
                finalHeight = rect.height();
                break;
            case FaceEngine.ASF_OC_270:
                rotateDegree = ArcSoftRotateDegree.DEGREE_90;
                finalWidth = rect.height();
                finalHeight = rect.width();
                break;
            case FaceEngine.ASF_OC_0:
            default:
                rotateDegree = null;
                finalWidth = rect.width();
                finalHeight = rect.height();
                break;
        }
        final byte[] rotatedData;
        if (rotateDegree != null) {
            // Rotation keeps the pixel count, so the target buffer is the same length as the
            // cropped one.
            rotatedData = new byte[imageData.length];
            // Dimensions passed here are the unrotated crop's; the rotated shape only shows up in
            // finalWidth and finalHeight.
            cropResult = ArcSoftImageUtil.rotateImage(imageData, rotatedData, rect.width(), rect.height(), rotateDegree, format);
            if (cropResult != ArcSoftImageUtilError.CODE_SUCCESS) {
                throw new RuntimeException("rotate image failed, code is " + cropResult);
            }
        } else {
            rotatedData = imageData;
        }
        // Must be sized to the rotated dimensions or imageDataToBitmap would get a bitmap that
        // does not match the data.
        final Bitmap headBmp = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.RGB_565);
        final int transformCode = ArcSoftImageUtil.imageDataToBitmap(rotatedData, headBmp, format);
        if (transformCode != ArcSoftImageUtilError.CODE_SUCCESS) {
            throw new RuntimeException("failed to transform image data to bitmap");
        }
        return headBmp;
    }

    /**
     * Converts a full NV21 frame to an ARGB_8888 bitmap with the RenderScript YUV-to-RGB
     * intrinsic. The input is a flat byte allocation of the buffer's length and the output a width
     * by height RGBA allocation. All four RenderScript objects are destroyed after the pixels are
     * copied out, so each call builds and tears down its own context.
     */
    private Bitmap nv21ToBitmap(Context context, byte[] nv21, int width, int height) {
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
        Type.Builder yuvType = new Type.Builder(rs, Element.U8(rs)).setX(nv21.length);
        Allocation in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);

        Type.Builder rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
        Allocation out = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);

        in.copyFrom(nv21);

        yuvToRgbIntrinsic.setInput(in);
        yuvToRgbIntrinsic.forEach(out);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.copyTo(bitmap);
        in.destroy();
        out.destroy();
        yuvToRgbIntrinsic.destroy();
        rs.destroy();
        return bitmap;
    }

    //concat content process
    private String hanZiToPinYin(String content) {
        // When StringUtils.isEmpty reports true, the result is an empty string and the file name
        // ends with a trailing underscore.
        String contentPinYin = "";
        if (!StringUtils.isEmpty(content)) {
            ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(content);
            for (HanziToPinyin.Token word : tokens) {
                // Each token's target is lower-cased and appended with no separator between
                // tokens.
                contentPinYin += word.target.toLowerCase();
            }
        }
        return contentPinYin;
    }

    /**
     * Reloads every stored face from faceDao on each call, so new registrations are seen without
     * any cache. Scans all of them and returns the highest score, whatever its size. Any threshold
     * for accepting a match is left to the caller.
     */
    public CompareResult getTopOfFaceLib(FaceFeature frFace) {
        List<FaceBean> faceRegisterInfoList = faceDao.findAllFace();
        if (faceEngine == null || isProcessing || frFace == null) {
            return null;
        }
        if (faceRegisterInfoList == null || faceRegisterInfoList.size() == 0) {
            return null;
        }
        int maxIndex = -1;
        FaceFeature faceFeature = new FaceFeature();
        FaceSimilar faceSimilar = new FaceSimilar();
        float maxSimilar = 0;
        isProcessing = true;
        try {
            /**
             * 人脸信息比对
             * */
            for (int i = 0; i < faceRegisterInfoList.size(); i++) {
                //从注册过的用户中提取人脸特征信息开始比对;
                faceFeature.setFeatureData(Base64.decode(faceRegisterInfoList.get(i).getFeature(), Base64.DEFAULT));
                // Scores only replace the best when strictly greater, so ties keep the earlier
                // entry. For scores 0.4, 0.8 and 0.8 the match is index 1, and if no score exceeds
                // 0 the result is null.
                faceEngine.compareFaceFeature(frFace, faceFeature, faceSimilar);
                if (faceSimilar.getScore() > maxSimilar) {
                    maxSimilar = faceSimilar.getScore();
                    maxIndex = i;
                }
            }
        } catch (Exception e) {
            // An exception mid-scan keeps the best match found before it, so a partial scan can
            // still return a result.
            e.printStackTrace();
        } finally {
            isProcessing = false;
        }
        //匹配到人脸信息
        if (maxIndex != -1) {
            //设置日期格式
            if (simpleDateFormat == null) {
                // Built on first match and reused, stamping the result with the time of the match
                // as HH:mm:ss.
                simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            }
            Date date = new Date(System.currentTimeMillis());
            FaceBean face = faceRegisterInfoList.get(maxIndex);
            return new CompareResult(maxSimilar, face.getName(), face.getWorkerNo(), face.getGroupName(), face.getJob(), simpleDateFormat.format(date));
        } else {
            return null;
        }
    }


    /**
     * Returns a copy of the face rectangle adjusted to fit the image, or null for a null input. It
     * chooses one of three cases: shrink when the rectangle crosses an image edge, widen by half
     * its height when there is room, otherwise widen by the smallest margin.
     */
    private static Rect getBestRect(int width, int height, Rect srcRect) {
        if (srcRect == null) {
            return null;
        }

        // rect超出图像边界时向内收缩
        Rect rect = new Rect(srcRect);
        // The largest distance any edge lies beyond the image. In 640x480, (-20,50,300,400) gives
        // 20 and becomes (0,70,280,380). A rectangle exactly touching an edge gives 0 and is
        // returned unchanged.
        int biggerOffset = Math.max(-rect.left, Math.max(-rect.top, Math.max(rect.right - width, rect.bottom - height)));
        if (biggerOffset >= 0) {
            rect.inset(biggerOffset, biggerOffset);
            return rect;
        }

        // 空间足够时向外扩展半个高度
        int halfSquareLen = rect.height() / 2;
        if (rect.left - halfSquareLen > 0 && rect.right + halfSquareLen < width
                && rect.top - halfSquareLen > 0 && rect.bottom + halfSquareLen < height) {
            rect.inset(-halfSquareLen, -halfSquareLen);
            return rect;
        }

        // Grows by the smallest distance to any edge, so the result touches at least one edge.
        // (20,150,120,250) in 640x480 has margins 20, 520, 230 and 150, so it becomes
        // (0,130,140,270).
        int smallerOffset = Math.min(Math.min(Math.min(rect.left, width - rect.right), height - rect.bottom), rect.top);
        rect.inset(-smallerOffset, -smallerOffset);
        return rect;
    }

    /**
     * Builds the timestamp part of saved file names as year, month, day, hour, minute and second
     * joined by underscores.
     */
    private String getDate() {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);           // 获取年份
        // Calendar counts months from 0, so 1 is added to get the calendar month.
        int month = ca.get(Calendar.MONTH) + 1;     // 获取月份
        int day = ca.get(Calendar.DATE);            // 获取日
        int hour = ca.get(Calendar.HOUR_OF_DAY);    // 小时
        int minute = ca.get(Calendar.MINUTE);       // 分
        int second = ca.get(Calendar.SECOND);       // 秒

        StringBuilder date = new StringBuilder();
        date.append(year)
                .append("_")
                .append(month < 10 ? "0" + month : month)
                .append("_")
                .append(day)
                .append("_")
                .append(hour)
                .append("_")
                .append(minute)
                .append("_")
                .append(second);
        return date.toString();
    }
}
