/*
 * Runs the file operations of a project's data room and of the wiki folders: uploading, listing
 * files and folders, renaming, deleting and recording a wiki file action. One lazily created
 * instance keeps a params object per request kind, created on first use and refilled on each call,
 * which Gson turns into JSON for OkHttpUtils to post or send with a file. Results reach the
 * caller's Handler as codes 300, 500 or 503, or a UIProgressListener for one upload variant.
 * Failures mostly go to Utils.connectionTimeOut, while folderHandle only logs.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.download.listener.impl.UIProgressListener;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.FileFormParam;
import com.jalmenex.project.params.FileIdParams;
import com.jalmenex.project.params.FileListParams;
import com.jalmenex.project.params.FileRenameParams;
import com.jalmenex.project.params.FolderListParams;
import com.jalmenex.project.params.WikiFolderHandleParams;
import com.jalmenex.project.params.WikiFoldersParams;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.io.File;

/**
 * description 资料室文件操作类
 */

public class FileDao {

    /**
     * fileParam is shared by both uploadFile overloads, so each call overwrites the user, project,
     * parent and type last set by either of them.
     */
    private FileFormParam             fileParam;
    private FileListParams            fileListParams;
    private FileRenameParams          fileRenameParams;
    private FileIdParams              fileIdParams;
    private   WikiFoldersParams       wikiFoldersParams;
    private FolderListParams          folderListParams;
    private   WikiFolderHandleParams  wikiFolderHandleParams;

    private Gson gson = new Gson();

    private static FileDao mInstance;

    public static FileDao getInstance() {
        if (mInstance == null) {
            synchronized (FileDao.class) {
                if (mInstance == null) {
                    mInstance = new FileDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * Upload variant that reports through listener rather than a handler; the params JSON, the
     * File and the upload address go to OkHttpUtils.uploadFileUI and no failure handling happens
     * here. new File throws NullPointerException when filePath is null, before any request starts.
     */
    public void uploadFile(final Context context, String userId, String projId, String parentId, int type,
                           String filePath, UIProgressListener listener) {
        if (fileParam == null) {
            fileParam = new FileFormParam();
        }
        fileParam.setUserId(userId);
        fileParam.setProjId(projId);
        fileParam.setParentId(parentId);
        fileParam.setType(type);
        // Logs the params JSON at error level; toJson runs again for the request, giving the same
        // text since nothing changes in between.
        LogUtils.e("参数：" + gson.toJson(fileParam, FileFormParam.class));

        OkHttpUtils.uploadFileUI(context, gson.toJson(fileParam, FileFormParam.class), new File(filePath), Urls.getDATUM_FILE_UPLOAD(), listener);
    }

    /**
     * Handler variant of the upload: same params and address, sent through OkHttpUtils.upload,
     * with success reported as code 503 and the response string.
     */
    public void uploadFile(final Context context, String userId, String projId, String parentId, int type,
                           String filePath, final Handler handler, final DialogProgress progressDialog) {
        if (fileParam == null) {
            fileParam = new FileFormParam();
        }
        fileParam.setUserId(userId);
        fileParam.setProjId(projId);
        fileParam.setParentId(parentId);
        fileParam.setType(type);
        LogUtils.e("参数：" + gson.toJson(fileParam, FileFormParam.class));

        OkHttpUtils.upload(context, gson.toJson(fileParam, FileFormParam.class), new File(filePath), Urls.getDATUM_FILE_UPLOAD(), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                HandlerMessageUtils.sendSucMsg(handler, 503, str);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                // Only this failure path in the file logs the exception before passing it to
                // Utils.connectionTimeOut.
                LogUtils.e(e.toString());
                //超时
                Utils.connectionTimeOut(progressDialog, context, e);
            }
        });
    }

    /**
     * Lists one page of a project's files filtered by name, type and parent folder and sorted by
     * orderBy; projId is a long and the page size is always the number 20.
     */
    public void fileList(final Context context, long projId, String name, String type, String parentId, String orderBy,
                         int currentPage, final Handler handler, final DialogProgress progressDialog) {
        if (fileListParams == null) {
            fileListParams = new FileListParams();
        }
        fileListParams.setProjId(projId);
        fileListParams.setName(name);
        fileListParams.setParentId(parentId);
        fileListParams.setType(type);
        fileListParams.setOrderBy(orderBy);
        fileListParams.setCurrentPage(currentPage);
        fileListParams.setPageSize(20);

        OkHttpUtils.post(context, Urls.getDATUM_FILE_LIST(), gson.toJson(fileListParams), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                HandlerMessageUtils.sendSucMsg(handler, 300, str);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                //超时
                Utils.connectionTimeOut(progressDialog, context, e);
            }
        });
    }

    public void folderList(final Context context, String folderId, String name, String orderBy,
                           int currentPage, int hasFolderId,
                           final Handler handler, final DialogProgress progressDialog) {
        if (folderListParams == null) {
            folderListParams = new FolderListParams();
        }

        // Only the value 1 sends the given folderId. For example hasFolderId 0 or 2 with folderId
        // "abc" sends folderId as "", and because it is an empty string rather than null, Gson
        // still writes the key.
        if (1 == hasFolderId) {
            folderListParams.setFolderId(folderId);
        }else {
            folderListParams.setFolderId("");
        }
        folderListParams.setName(name);
        folderListParams.setOrderBy(orderBy);
        folderListParams.setCurrentPage(currentPage);
        folderListParams.setPageSize(20);

        OkHttpUtils.post(context, Urls.getWIKI_FILE_LIST(), gson.toJson(folderListParams), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                HandlerMessageUtils.sendSucMsg(handler, 300, str);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                //超时
                Utils.connectionTimeOut(progressDialog, context, e);
            }
        });
    }

    /**
     * Sends the file id and new name; the reply arrives as code 300, the same code used by
     * fileList, folderList and del.
     */
    public void rename(final Context context, long id, String name, final Handler handler, final DialogProgress progressDialog) {
        if (fileRenameParams == null) {
            fileRenameParams = new FileRenameParams();
        }
        fileRenameParams.setId(id);
        fileRenameParams.setName(name);

        OkHttpUtils.post(context, Urls.getDATUM_FILE_RENAME(), gson.toJson(fileRenameParams), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                HandlerMessageUtils.sendSucMsg(handler, 300, str);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                //超时
                Utils.connectionTimeOut(progressDialog, context, e);
            }
        });
    }

    /**
     * Sends only the file id to the delete address; a handler also serving rename or the lists
     * sees the same code 300.
     */
    public void del(final Context context, long id, final Handler handler, final DialogProgress progressDialog) {
        if (fileIdParams == null) {
            fileIdParams = new FileIdParams();
        }
        fileIdParams.setId(id);

        OkHttpUtils.post(context, Urls.getDATUM_FILE_DEL(), gson.toJson(fileIdParams), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                HandlerMessageUtils.sendSucMsg(handler, 300, str);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                //超时
                Utils.connectionTimeOut(progressDialog, context, e);
            }
        });
    }


    //获取WIKI用户文件
    public void getWikiFolders(final Context context, int currentPage,
                               final Handler handler, final DialogProgress progressDialog) {
        // Asks for one page of the user's wiki folders with a page size of 20; unlike the other
        // lists here, the reply comes back as code 500.
        if (wikiFoldersParams == null) {
            wikiFoldersParams = new WikiFoldersParams();
        }
        wikiFoldersParams.setCurrentPage(currentPage);
        wikiFoldersParams.setPageSize(20);

        OkHttpUtils.post(context, Urls.getWIKI_FILE_FOLDER(), gson.toJson(wikiFoldersParams), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                HandlerMessageUtils.sendSucMsg(handler, 500, str);
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onFailure(Exception e) {
                //超时
                Utils.connectionTimeOut(progressDialog, context, e);
            }
        });
    }

    //wiki上传用户文件后保存文件
    public void folderHandle(final Context context, long fileId, String handleType) {
        // Sets the file id and handle type on the reused params object for the wiki handle
        // address.
        if (wikiFolderHandleParams == null) {
            wikiFolderHandleParams = new WikiFolderHandleParams();
        }
        wikiFolderHandleParams.setFileId(fileId);
        wikiFolderHandleParams.setHandleType(handleType);
        // No handler or dialog is involved. Success, empty replies and failures only write a log
        // line, so the caller never learns the outcome.
        OkHttpUtils.post(context, Urls.getWIKI_FILE_HANDLE(), gson.toJson(wikiFolderHandleParams), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                LogUtils.e("上传用户文件操作成功");
            }

            @Override
            public void onEmpty() {
                LogUtils.e("上传用户文件操作返回为空");
            }

            @Override
            public void onFailure(Exception e) {
                LogUtils.e("上传用户文件操作失败：" + e.toString());
            }
        });
    }


}
