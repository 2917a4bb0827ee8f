/*
 * Retrofit callback that streams a downloaded response body into a file in a given directory and
 * reports progress and completion to a subclass. The constructor subscribes to FileLoadingBean
 * events on RxBus and relays them on the main thread to onLoading. onResponse writes the file
 * through saveFile, which calls onSuccess and then drops the subscription. Any exception while
 * saving is routed to onFailure, which subclasses supply from Retrofit's Callback.
 */
package com.jalmenex.project.fileload;

import com.jalmenex.project.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Retrofit 下载文件的 FileCallback
 */
public abstract class FileCallback implements Callback<ResponseBody> {
    /**
     * 目标文件存储的文件夹路径
     */
    private String destFileDir;
    /**
     * 目标文件存储的文件名
     */
    private String destFileName;

    private File dir;

    /**
     * RxSubscription管理器
     */
    private CompositeSubscription rxSubscriptions = new CompositeSubscription();

    public FileCallback(File dir, String destFileName) {
        destFileDir = destFileDir;
        this.dir = dir;
        this.destFileName = destFileName;
        // Subscribing here means progress events published from construction onward already reach
        // onLoading.
        subscribeLoadProgress();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // An error status (no body) or a failed write ends in onFailure, as a failed request
            // does.
            saveFile(response);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(call, e);
        }
    }

    /**
     * 将下载的文件写入本地存储
     * @throws Exception
     */
    public File saveFile(Response<ResponseBody> response) throws Exception {
        InputStream is = null;
        // Copies in chunks of 20480 bytes. read returns -1 at the end of the stream, and only the
        // len bytes actually read are written.
        byte[] buf = new byte[20480];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // The path is dir, then "/", then the name: dir /sdcard/app and name a.apk give
            // /sdcard/app/a.apk.
            File file = new File(dir + "/" + destFileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            LogUtils.e("=====下载文件名称："+destFileName);
            // The stream opens without append, so any existing file is overwritten from the start.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            onSuccess(file);
            // Once unsubscribed, the CompositeSubscription stays closed, so later FileLoadingBean
            // events no longer reach onLoading for this callback.
            unSubscribe();// 解除订阅
            return file;
        } finally {
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }
    /**
     * 订阅加载的进度条
     */
    private void subscribeLoadProgress(){
        rxSubscriptions.add(RxBus.getDefault().toObservable(FileLoadingBean.class)
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FileLoadingBean>() {
                    @Override
                    public void call(FileLoadingBean bean) {
                        onLoading(bean.getProgress(), bean.getTotal());
                    }
                }));
    }

    /**
     * 解除订阅
     */
    private void unSubscribe(){
        if (!rxSubscriptions.isUnsubscribed()) { // 取消订阅
            rxSubscriptions.unsubscribe();
        }
    }

    public abstract void onSuccess(File file);

    public abstract void onLoading(long progress, long total);
}
