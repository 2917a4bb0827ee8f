/*
 * Shows an update prompt and, once the user confirms, deletes all stored face records, downloads
 * an APK with Retrofit and shows a progress dialog that cannot be closed. The flow starts in
 * showCustomMessage. Its update button calls loadFile, which opens the progress dialog, starts a
 * timed early progress and enqueues the request. FileCallback then reports loading, success or
 * failure. showCustomMessage stores version for the progress dialog's label, so it must run first.
 * The static count is shared by every progress dialog.
 */
package com.valnelin.labor.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.valnelin.labor.R;
import com.valnelin.labor.dialog.fileload.FileCallback;
import com.valnelin.labor.dialog.fileload.FileResponseBody;
import com.valnelin.labor.dialog.interf.DownloadFileCallBack;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.db.FaceDao;
import com.youth.banner.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

public class FileLoadUtils {
    private String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator + "DCB_DEFAULT_DIR";//下载文件存放目录
    private String destFileName = "zgz.apk";//下载文件名称
    private Context mContext;
    private Dialog lDialog;
    private DownloadFileCallBack downlaodFileCallBack;
    private MyProgressDownloadBar myProgressDownloadBar;
    private String updateContent, version;
    private Retrofit.Builder retrofitBuilder;

    /**
     * The callback receives the downloaded File only when the download succeeds.
     */
    public FileLoadUtils(Context context, DownloadFileCallBack downlaodFileCallBack) {   //实例化，需要上下文参数
        mContext = context;
        this.downlaodFileCallBack = downlaodFileCallBack;
    }

    void showLoadPross() {
    }


    /**
     * Must run on the main thread, since it creates and shows a dialog before starting the
     * asynchronous request.
     */
    private void loadFile(String url) {   //文件下载IO
        LogUtils.e("下载路径：" + url);
        if (retrofitBuilder == null) {
            retrofitBuilder = new Retrofit.Builder();
        }

        // Creates myProgressDownloadBar first, because the steps and callbacks below all use it.
        showCustomProgressBarDialog();

        // The APK is saved under the app's external files directory, not under destFileDir.
        File file = new File(mContext.getExternalFilesDir(null).getPath());

        if (!file.exists()) {//创建目录
            file.mkdir();
        }
        // Advances the bar by one step every 500 ms up to 6%, so the dialog shows movement before
        // real progress arrives.
        myProgressDownloadBar.initStartProgress(500);
        // The builder is reused, so each call replaces its base URL. Retrofit requires that URL to
        // end in "/", and it resolves the relative path "zgz.apk" against it.
        Retrofit retrofit = retrofitBuilder.baseUrl(url).client(initOkHttpClient()).build();//加这个可以实现下载进度监听

        retrofit.create(IFileLoad.class).loadFile().enqueue(new FileCallback(file, destFileName) {
            @Override
            public void onSuccess(File file) {
                LogUtils.d("===请求成功===");
                downlaodFileCallBack.fileCallBack(file);
                myProgressDownloadBar.dismiss();
            }

            @Override
            public void onLoading(long progress, long total) {
                // Example: 2,500,000 of 10,000,000 bytes gives 25. Total must be non-zero, because
                // long division by zero throws ArithmeticException.
                int percent = (int) ((100 * progress) / total);
                // Real progress only takes over above initValue, so the early ticks (1 to 6) are
                // not pushed back down by small real percentages.
                if (percent > MyProgressDownloadBar.initValue){
                    myProgressDownloadBar.setProgress(percent);
                }
                LogUtils.d("===请求中===" + percent);
            }

            @Override
            public void onFailure(Call<ResponseBody> c, Throwable t) {
                LogUtils.d("===请求失败===");
                myProgressDownloadBar.dismiss();
                CommonUtilsKt.showShortToast(mContext, "下载失败");
            }
        });
    }

    /**
     * Builds a fresh client for each download.
     */
    private OkHttpClient initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 100,000 ms, so a connection may take up to 100 seconds.
        builder.connectTimeout(1000 * 100, TimeUnit.MILLISECONDS);
        // As a network interceptor, it replaces each response's body with a FileResponseBody built
        // from the original response before FileCallback reads it.
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new FileResponseBody(originalResponse))
                        .build();
            }
        });
        return builder.build();
    }

    public void setContent(String updateContent) {
        this.updateContent = updateContent;
    }

    /**
     * A controlbar value of 1 hides the close button, which leaves updating as the only way out.
     * The dialog is not cancelable, and its key listener consumes every key, Back included.
     */
    public void showCustomMessage(int controlbar, String url, String updateContent, String version) {  //实例化自定义对话框，需要文本文字和是否全覆盖控制参数
        this.version = version;
        View view = LayoutInflater.from(mContext).inflate(R.layout.update_version, null);
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(view, new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        TextView tv_bug = view.findViewById(R.id.tv_bug);
        ImageView img_close = view.findViewById(R.id.img_close);
        TextView tv_servsion = view.findViewById(R.id.tv_servsion);
        if (controlbar == 1) {  //判断是否全覆盖
            img_close.setVisibility(View.GONE);
        }
        tv_bug.setText(updateContent);
        TextView tv_updata = view.findViewById(R.id.tv_updata);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        tv_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Stored face records are deleted before the download starts, even if the download
                // later fails.
                FaceDao faceDao = new FaceDao(mContext);
                faceDao.deleteAllFace();
                loadFile(url);    //下载文件
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    /**
     * Reads version, so it shows "Vnull" if showCustomMessage has not set version first.
     */
    public void showCustomProgressBarDialog() {  //实例化自定义进度条对话框
        myProgressDownloadBar = new MyProgressDownloadBar(mContext);
        myProgressDownloadBar.setVersion("V" + version);

        myProgressDownloadBar.setCancelable(false);
        Objects.requireNonNull(myProgressDownloadBar.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        myProgressDownloadBar.show();

        // Returning true consumes every key event, so Back cannot close the dialog. It closes only
        // through onSuccess or onFailure.
        myProgressDownloadBar.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;

            }
        });
    }

    /**
     * Retrofit service with a fixed relative path. It returns the raw ResponseBody so FileCallback
     * can write it to disk.
     */
    public interface IFileLoad {
        @GET("zgz.apk")
        Call<ResponseBody> loadFile();
    }

    public static class MyProgressDownloadBar extends Dialog{

        /**
         * Static, so it is shared by all instances. Each initStartProgress call resets it to 0.
         */
        public static int count;
        /**
         * Threshold shared by the early ticker and the real-progress check in loadFile.
         */
        public static final int initValue = 5;

        private RxTextRoundProgressBar view_progress_bar;
        private TextView tv_version;

        public MyProgressDownloadBar(Context context) {
            super(context);
            setContentView(R.layout.view_my_progress_download);
            tv_version = findViewById(R.id.tv_version);
            view_progress_bar = findViewById(R.id.rx_round);
        }

        /**
         * Skips redraws when the value is unchanged, for example when an early tick and a real
         * percentage land on the same number.
         */
        public void setProgress(int progress){
            if (view_progress_bar.getProgress() != progress){
                view_progress_bar.setProgress(progress);
                view_progress_bar.setProgressText(progress + "%");
            }
        }

        public void setVersion(String version){
            tv_version.setText(version);
        }

        /**
         * Ticks are emitted on the io scheduler and observed on the main thread, so each view
         * update runs on the UI thread.
         */
        public void initStartProgress(long intervalTime){
            count = 0;
            Observable.interval(intervalTime, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {

                        private Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            this.disposable = disposable;
                        }

                        @Override
                        public void onNext(Long l) {
                            // The sequence is 1, 2, ..., 6. Disposal happens after 6 is shown,
                            // because the check is count > 5.
                            count++;
                            setProgress(count);
                            if (count > initValue){
                                disposable.dispose();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
