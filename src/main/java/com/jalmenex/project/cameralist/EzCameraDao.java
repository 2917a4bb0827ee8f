/*
 * Wraps the camera service's HTTP calls. Each method fills a request object, posts it as JSON
 * through OkHttpUtils and passes the raw response string to the caller's Handler under a message
 * code, leaving parsing to the caller. Device-list replies use 500, token and address replies use
 * 504, and default-video and video-list replies use 506. Each request object is created on first
 * use and then overwritten field by field on later calls, so one EzCameraDao instance reuses the
 * same objects.
 */
package com.jalmenex.project.cameralist;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.jalmenex.project.cameralist.result_dro.GetAdressParams;
import com.jalmenex.project.cameralist.result_dro.VideoListPramas;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.ChangecrmaParamas;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

public class EzCameraDao {

    private static EzCameraDao mInstance;
    private Gson gson = new Gson();
    private EzVideoListPramas ezVideoListPramas;
    private VideoListPramas videoListPramas;//获取视频流的实体类
    private GetAdressParams getAdressParams;//获取地址的参数类
    private ChangecrmaParamas changecrmaParamas;//设置投放视频的实体类

    /**
     * Builds one shared instance lazily with double-checked locking; callers may also construct
     * their own with new, as ElectronActivity does.
     */
    public static EzCameraDao getInstance() {
        if (mInstance == null) {
            synchronized (EzCameraDao.class) {
                if (mInstance == null)
                    mInstance = new EzCameraDao();
            }
        }
        return mInstance;
    }

    /**
     * 获取摄像头列表接口
     * @param context
     * @param token
     * @param pageStart 起始页
     * @param pagesize
     * @param handler
     * @param progressBar
     */
    public void getDeviceList(final Context context, String token, int pageStart, int pagesize, final Handler handler, final DialogProgress progressBar) {
        if (ezVideoListPramas == null){
            ezVideoListPramas = new EzVideoListPramas();
        }
        // Gson serializes field names, so these values are sent as pageStart and pageSize.
        // ElectronActivity passes 0 and 10, which gives a body with pageStart 0 and pageSize 10.
        ezVideoListPramas.setCurrentpage(pageStart);
        ezVideoListPramas.setPagesize(pagesize);
        String url = Constants.IP_TEST +"/ys7/camera/list";
        OkHttpUtils.post(context, url, gson.toJson(ezVideoListPramas), new LoadingListener() {
            @Override
            public void onSuccess(String response) {
                HandlerMessageUtils.sendSucMsg(handler, 500, response);

            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                // On failure the exception and the progress dialog shown before the call go to
                // Utils.connectionTimeOut, while an empty reply sends no message.
                Utils.connectionTimeOut(progressBar,context,e);
            }
        });
    }




    /**
     * 设置投放项目
     * @param context
     * @param uuid
     * @param channelNo
     * @param proId
     * @param handler
     * @param progressBar
     */

    public void changeDevice(final Context context, String  uuid,String channelNo,int proId, final Handler handler, final DialogProgress progressBar) {
        if (changecrmaParamas == null){
            changecrmaParamas = new ChangecrmaParamas();
        }
        changecrmaParamas.setChannelNo(channelNo);
        changecrmaParamas.setDeviceSerial(uuid);
        // The project id is sent as text, so 42 becomes "42".
        changecrmaParamas.setProjId(proId+"");
        String url =  Constants.IP_TEST +"/ys7/camera/set/default/video";
        OkHttpUtils.post(context, url, gson.toJson(changecrmaParamas), new LoadingListener() {
            @Override
            public void onSuccess(String response) {
                //返回的数据
                HandlerMessageUtils.sendSucMsg(handler, 506, response);

            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progressBar,context,e);
            }
        });
    }


    /**
     * 获取视频列表
     * @param context
     * @param deviceId
     * @param handler
     */
    public void getVideoList(final Context context, final String deviceId, final Handler handler) {
        if (videoListPramas == null){
            videoListPramas = new VideoListPramas();
        }
        // Only the device serial is set before the body is posted to the URL that Urls supplies.
        videoListPramas.setDeviceSerial(deviceId);
        String url = Urls.getVIDEOLIST();
        OkHttpUtils.post(context, url, gson.toJson(videoListPramas), new LoadingListener() {
            @Override
            public void onSuccess(String response) {
                HandlerMessageUtils.sendSucMsg(handler, 506, response);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }




    /**
     * 获取token接口
     * @param context
     * @param handler
     * @param progress
     */
    public void getToken(final Context context, final Handler handler, final DialogProgress progress) {
        String url = Urls.getGETTOKEN();
        OkHttpUtils.post(context, url, gson.toJson(ezVideoListPramas), new LoadingListener() {
            @Override
            public void onSuccess(String response) {
                // ElectronActivity parses message 504 as a token reply and then requests the
                // device list.
                HandlerMessageUtils.sendSucMsg(handler,504, response);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context,e);
            }
        });
    }


    //获取摄像头地址
    public void getAdress(final Context context, final String Token, String deviceSerial,int channelNo, final Handler handler) {
        if (getAdressParams == null){
            getAdressParams = new GetAdressParams();
        }
        // The token, serial and channel overwrite the previous call's values in the shared params
        // object, and the raw reply is logged before it is forwarded.
        getAdressParams.setAccessToken(Token);
        getAdressParams.setDeviceSerial(deviceSerial);
        getAdressParams.setChannelNo(channelNo);
        String url = Constants.IP_TEST + "/ys7/api/device/camera/list";
        OkHttpUtils.post(context, url, gson.toJson(getAdressParams), new LoadingListener() {
            @Override
            public void onSuccess(String response) {
                Log.e("aaa", response);
                HandlerMessageUtils.sendSucMsg(handler, 504, response);
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }



}
