/*
 * Forwards file downloads to OkHttpUtils. download passes its progress and completion listeners
 * straight through, while downloadImg records the reported path in SesSharedReferences as the
 * local logo path. The class is a lazily created singleton.
 */
package com.jalmenex.project.dao;

import android.content.Context;

import com.jalmenex.project.download.listener.impl.UIProgressListener;
import com.jalmenex.project.interfaces.FileDownPathCallBack;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.utils.SesSharedReferences;

public class DownloadDao {
    private static DownloadDao mInstance;

    /**
     * The second null check under the class lock ensures only one instance is ever created.
     */
    public static DownloadDao getInstance() {
        if (mInstance == null) {
            synchronized (DownloadDao.class) {
                if (mInstance == null) {
                    mInstance = new DownloadDao();
                }
            }
        }
        return mInstance;
    }

    private String savePath = "";

    public void download(String downloadUrl, String savePath, UIProgressListener
            uiProgressRequestListener, FileDownPathCallBack listener) {
        OkHttpUtils.download(downloadUrl, savePath, uiProgressRequestListener, listener);
    }

    /**
     * The final context captured in the callback is used after the download finishes, so it must
     * still be usable when the path arrives.
     */
    public void downloadImg(final Context context, String url, String savePath) {
        OkHttpUtils.downloadImg(url, savePath, new FileDownPathCallBack() {

            @Override
            public void path(String path) {
                // The path the download reports is stored as the local logo path under this
                // context. A failed download reports null, which clears it.
                SesSharedReferences.setLogoLocal(context, path);
            }
        });
    }
}
