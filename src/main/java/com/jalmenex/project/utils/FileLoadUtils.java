/*
 * Offers an app update in a dialog and, when the user accepts, clears the stored face records and
 * downloads an APK while a progress dialog is shown. The path runs from showCustomMessage through
 * the update button's click handler to loadFile. loadFile opens the progress dialog, starts a
 * short timed ramp on its bar and queues a Retrofit call for IFileLoad. The download's
 * FileCallback then moves the bar, or passes the saved file to the DownloadFileCallBack, or
 * reports failure. The version text set by showCustomMessage is read later for the progress
 * dialog's label, so that method must run first.
 */
package com.jalmenex.project.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.db.FaceDao;
import com.jalmenex.project.fileload.FileCallback;
import com.jalmenex.project.fileload.FileResponseBody;
import com.jalmenex.project.interfaces.DownloadFileCallBack;
import com.valnelin.labor.utils.RxTextRoundProgressBar;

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
    private Context mContext;
    private String version;
    private String updateContent;
    private Retrofit.Builder retrofit;
    private Dialog lDialog;
    private MyProgressDownloadBarProject myProgressDownloadBarProject;
    private DownloadFileCallBack downlaodFileCallBack;
    private String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCB_DEFAULT_DIR";
    /**
     * Used as the name of the saved file; IFileLoad requests a path with the same text.
     */
    private String destFileName = "zgz.apk";
    /**
     * The url becomes the Retrofit base URL and the fixed path "zgz.apk" is resolved against it,
     * so the url must end with '/', or Retrofit's baseUrl throws.
     */
    private void loadFile(String url) {
        LogUtils.e("下载路径："+url);
        // One builder is kept and reused, and each download overwrites its base URL and client
        // before building a new service.
        if (null == retrofit) {
            retrofit = new Retrofit
                    .Builder();
        }
        showCustomProgressBarDialog();
        // The file is saved into the app-specific external files directory, and the directory is
        // created only if it is missing.
        File fileOld = new File(mContext.getExternalFilesDir(null).getPath());
        if (!fileOld.exists()) {
            fileOld.mkdir();
        }
        // Starts a timed ramp that ticks every 500 ms and shows 1% to 6% over about three seconds,
        // so the bar moves before the network reports anything.
        myProgressDownloadBarProject.initStartProgress(500);
        retrofit.baseUrl(url)
                .client(initOkHttpClient())
                .build()
                .create(IFileLoad.class)
                .loadFile()
                .enqueue(new FileCallback(fileOld,destFileName){
                    @Override
                    public void onSuccess(File file) {
                        LogUtils.d("===请求成功===");
                        // The caller gets the file before the progress dialog closes.
                        downlaodFileCallBack.fileCallBack(file);
                        myProgressDownloadBarProject.dismiss();
                    }

                    @Override
                    public void onLoading(long progress, long total) {
                        // The value is a whole-number percentage: 2,500,000 of 10,000,000 bytes
                        // gives 25.
                        int index = (int) (progress * 100 / total);
                        Log.d("lxp","==========================="+index);
                        // Values of 5 or less are skipped, so early real progress does not pull
                        // the bar back below the startup ramp.
                        if (index>5)
                        myProgressDownloadBarProject.setProgress(index);
                        LogUtils.d("===请求中===" + index);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtils.d("===请求失败===");
                        myProgressDownloadBarProject.dismiss();
                        CommonUtilsKt.showShortToast(mContext, "下载失败");

                    }
                });
    }

    void showLoadPross() {

    }


    /**
     * The context is used for the dialogs, the FaceDao and the failure toast. The callback
     * receives only successfully downloaded files.
     */
    public FileLoadUtils(Context mContext, DownloadFileCallBack downlaodFileCallBack) {
        this.mContext = mContext;
        this.downlaodFileCallBack = downlaodFileCallBack;
    }

    //拦截器
    private OkHttpClient initOkHttpClient() {
        OkHttpClient.Builder mOkHttpClient = new OkHttpClient.Builder();
        // 100000 ms is a 100-second connect timeout.
        mOkHttpClient.connectTimeout(100000, TimeUnit.MILLISECONDS);
        mOkHttpClient.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // As a network interceptor, this runs on every response, and it replaces each body
                // with a FileResponseBody built from that response.
                Response proceed = chain.proceed(chain.request());
                return proceed.newBuilder().body(new FileResponseBody(proceed)).build();
            }
        });
        return mOkHttpClient.build();
    }

    public void setContent(String content) {
        this.updateContent = content;
    }

    /**
     * lastVersion is stored for the progress dialog's label. content is the text shown in the
     * dialog, and downloadPath is the base URL passed to loadFile.
     */
    public void showCustomMessage(int joinAll, String downloadPath, String content, String lastVersion) {
        this.version = lastVersion;
        View view = LayoutInflater.from(mContext).inflate(R.layout.update_version, null);
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvBug = (TextView) view.findViewById(R.id.tv_bug);
        ImageView imgClose = (ImageView) view.findViewById(R.id.img_close);
        TextView tvVersion = (TextView) view.findViewById(R.id.tv_servsion);
        // When joinAll is 1, the close icon is hidden, so updating is the only way out of the
        // dialog.
        if (joinAll == 1) {
            imgClose.setVisibility(View.GONE);
        }
        tvBug.setText(content);
        TextView tvUpdata = (TextView) view.findViewById(R.id.tv_updata);
        dialog.setCancelable(false);
        //        设置透明背景
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        tvUpdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //清空人脸数据
                FaceDao faceDao = new FaceDao(mContext);
                // All face records are deleted before the download starts, whether or not the
                // download later succeeds.
                faceDao.deleteAllFace();
                loadFile(downloadPath);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every key event, Back included, is consumed. Together with setCancelable(false),
                // this means only the buttons can close the dialog.
                return true;
            }
        });
    }

    public void showCustomProgressBarDialog() {//带进度条的Dialog
        // Each call builds a new dialog and replaces the field, and the download callbacks act on
        // whichever instance the field holds.
        myProgressDownloadBarProject = new MyProgressDownloadBarProject(mContext);
        myProgressDownloadBarProject.setVersion("V" + version);
        myProgressDownloadBarProject.setCancelable(false);
        Objects.requireNonNull(myProgressDownloadBarProject.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        myProgressDownloadBarProject.show();
        myProgressDownloadBarProject.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    /**
     * The GET path is relative, so it is appended to the base URL given in loadFile.
     */
    public interface IFileLoad {
        @GET("zgz.apk")
        Call<ResponseBody> loadFile();
    }

    /**
     * 有渐变数字的圆形进度条
     * 使用在项目的下载APK文件
     */
    public static class MyProgressDownloadBarProject extends Dialog {

        /**
         * A custom view that draws a round bar with its percentage text.
         */
        private RxTextRoundProgressBar view_progress_bar;

        private TextView tv_version;

        public final static int initValue=5;//初始值
        /**
         * The field is static, so all instances share one counter, which initStartProgress resets
         * to 0.
         */
        public static int count;

        public MyProgressDownloadBarProject(Context context) {
            super(context);
            setContentView(R.layout.view_my_progress_download_project);
            tv_version = (TextView) findViewById(R.id.tv_version);
            view_progress_bar = (RxTextRoundProgressBar) findViewById(R.id.rx_round);
        }

        /**
         * A redraw happens only when the value changes, and the label is written as, for example,
         * "42%".
         */
        public void setProgress(int progress) {
            if (view_progress_bar.getProgress() != progress) {
                view_progress_bar.setProgress(progress);
                view_progress_bar.setProgressText(progress + "%");
            }
        }

        public void setVersion(String version) {
            tv_version.setText(version);
        }

        /**
         * 初始化 进度自增
         * @param intervalMillisecond 自增时间
         */
        public  void initStartProgress(long intervalMillisecond){
            count = 0;
            // Ticks are delivered on the main thread because setProgress changes views.
            Observable.interval(intervalMillisecond, TimeUnit.MILLISECONDS).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        private Disposable disposable;
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable=d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            count++;
                            setProgress(count);
                            // The ramp stops on the tick where count becomes 6, so the bar shows
                            // 1% to 6%, with the last value drawn before the stream is disposed.
                            if (count>initValue){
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
