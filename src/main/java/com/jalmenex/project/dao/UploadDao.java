/*
 * Uploads local files to the server through OkHttpUtils, sending with them a JSON form that holds
 * a user id, a file type and a sub-directory. Every method fills the singleton's one FormParam,
 * serializes it with Gson and then starts a single- or multi-file upload. The caller's Handler
 * gets the raw response string on success, under code 500 or, in the tagged overload, the caller's
 * Tag. On failure it gets a bare 502 with no payload, and on an empty response nothing.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.FormParam;
import com.jalmenex.project.utils.HandlerMessageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Four upload methods share one form object and one Gson.
 */
public class UploadDao {
    private static UploadDao mInstance = null;

    /**
     * Overwritten in full by each upload method before serializing, so a value from an earlier
     * upload never reaches a later one.
     */
    private FormParam formParam;

    private Gson gson = new Gson();

    /**
     * Creates the instance on the first call; the check inside the lock stops two threads from
     * each constructing one.
     */
    public static UploadDao getInstance() {
        if (mInstance == null) {
            synchronized (UploadDao.class) {
                if (mInstance == null) {
                    mInstance = new UploadDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * key is passed straight to OkHttpUtils.upload; this method does not use it in any other way.
     */
    public void uploadFile(final Context context, String userId, String fileType, String subDir, String filePath, String key, final Handler handler) {

        if (formParam == null) {
            formParam = new FormParam();
        }
        formParam.setUserId(userId);
        formParam.setFileType(fileType);
        formParam.setSubDir(subDir);


        // The explicit FormParam.class makes Gson serialize by that declared type. new
        // File(filePath) throws NullPointerException if filePath is null, before any request is
        // made.
        OkHttpUtils.upload(context, gson.toJson(formParam,FormParam.class), new File(filePath), key, new LoadingListener() {

            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onEmpty() {

            }

            // For a single-file upload, failure posts 502, as the multi-file uploads do.
            @Override
            public void onFailure(Exception e) {
                HandlerMessageUtils.sendSucMsg(handler, 502);
            }
        });
    }   public void uploadMuliteFile(final Context context, String userId, String fileType, String subDir, ArrayList<String> filePath, final Handler handler) {

        // Fills the same three fields as uploadFile, and the form is reused between methods.
        if (formParam == null) {
            formParam = new FormParam();
        }
        formParam.setUserId(userId);
        formParam.setFileType(fileType);
        formParam.setSubDir(subDir);

        // The whole list of paths goes to OkHttpUtils.uploadMulite in one call, so there is one
        // reply for all files rather than one per file.
        OkHttpUtils.uploadMulite(context, gson.toJson(formParam,FormParam.class), filePath, new LoadingListener() {

            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                HandlerMessageUtils.sendSucMsg(handler, 502);
            }
        });
    }
    /**
     * Builds the same form, calls the same upload and replies with the same codes as the untagged
     * uploadMuliteFile; only the method name differs.
     */
    public void uploadXmtxFile(final Context context, String userId, String fileType, String subDir, ArrayList<String> filePath, final Handler handler) {

        if (formParam == null) {
            formParam = new FormParam();
        }
        formParam.setUserId(userId);
        formParam.setFileType(fileType);
        formParam.setSubDir(subDir);

        OkHttpUtils.uploadMulite(context, gson.toJson(formParam, FormParam.class), filePath, new LoadingListener() {

            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                HandlerMessageUtils.sendSucMsg(handler, 502);
            }
        });
    }
    /**
     * The same upload as the other overload, but success is tagged with the caller's Tag instead
     * of 500, so several uploads can share one Handler.
     */
    public void uploadMuliteFile(final Context context, String userId, String fileType, String subDir, ArrayList<String> filePath, final int Tag,final Handler handler) {

        if (formParam == null) {
            formParam = new FormParam();
        }
        formParam.setUserId(userId);
        formParam.setFileType(fileType);
        formParam.setSubDir(subDir);

        OkHttpUtils.uploadMulite(context, gson.toJson(formParam,FormParam.class), filePath, new LoadingListener() {

            @Override
            public void onSuccess(String result) {
                // The response body is delivered under Tag. For example, passing Tag 7 makes the
                // success message carry code 7.
                HandlerMessageUtils.sendSucMsg(handler, Tag, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                // Failure ignores Tag and always sends 502, so the Handler cannot tell from the
                // code which tagged upload failed.
                HandlerMessageUtils.sendSucMsg(handler, 502);
            }
        });
    }


}
