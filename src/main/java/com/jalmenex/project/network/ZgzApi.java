/*
 * Declares, as a Retrofit interface, the HTTP endpoints the app calls for login and verification
 * codes, face-recognition records, worker presence, smart-helmet binding and settings, messages,
 * file uploads, safety-hazard inspection, and sprayer and curing devices. Retrofit builds the
 * implementation at runtime and resolves each relative path against the base URL of the Retrofit
 * instance that creates it. Most methods return an RxJava Flowable, which sends nothing until
 * subscribed, with the payload wrapped in ZgzHttpResponse. Two return a Retrofit Call instead, and
 * two return CommonResultBean without the wrapper. No state is held here, so each request is
 * independent.
 */
package com.jalmenex.project.network;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.clock.model.BannerBean;
import com.jalmenex.project.activities.clock.model.OpenResultBean;
import com.jalmenex.project.activities.clock.model.OpenResultInfo;
import com.jalmenex.project.activities.clock.model.PullRecordBean;
import com.jalmenex.project.activities.clock.model.PullRecordBean2;
import com.jalmenex.project.activities.clock.model.PullRecordInfo;
import com.jalmenex.project.activities.epidemic.bean.DataReportBean;
import com.jalmenex.project.activities.epidemic.bean.DataReportSettingBean;
import com.jalmenex.project.activities.safetyInspection.SaveSecurityHazardFormBean;
import com.jalmenex.project.activities.safetyInspection.data.CondDictListData;
import com.jalmenex.project.activities.safetyInspection.data.PostFileMultipartResponse;
import com.jalmenex.project.activities.safetyInspection.data.PostRectifyRequestBean;
import com.jalmenex.project.activities.safetyInspection.data.PostVoiceFileResponse;
import com.jalmenex.project.activities.safetyInspection.data.SafetyCheckProjectResult;
import com.jalmenex.project.activities.safetyInspection.data.SafetyDangerListResult;
import com.jalmenex.project.activities.safetyInspection.data.SafetyDetailsResult;
import com.jalmenex.project.activities.safetyInspection.data.SafetyHomeResult;
import com.jalmenex.project.activities.safetyInspection.data.SafetyRedisHomeDataResult;
import com.jalmenex.project.activities.safetyInspection.data.SafetySettingDataResult;
import com.jalmenex.project.activities.wisdomSite.bean.LocationDetailBean;
import com.jalmenex.project.activities.wisdomSite.bean.RaiseDetailsBean;
import com.jalmenex.project.activities.wisdomSite.bean.RaiseListBean;
import com.jalmenex.project.activities.wisdomSite.bean.SmartSprayDetailsBean;
import com.jalmenex.project.activities.wisdomSite.bean.SprayListBean;
import com.jalmenex.project.activities.wisdomSite.bean.SprayRuleListBean;
import com.jalmenex.project.activities.wisdomSite.bean.TraceBean;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResultBean;
import com.jalmenex.project.base.mvp.ZgzHttpResponse;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.CurrentProSort;
import com.jalmenex.project.bean.DischargingInfoBean;
import com.jalmenex.project.bean.DischargingWarnBean;
import com.jalmenex.project.bean.EquipmentBean;
import com.jalmenex.project.bean.LabourMesgBean;
import com.jalmenex.project.bean.LocationSetBean;
import com.jalmenex.project.bean.LoginInfoBean;
import com.jalmenex.project.bean.MessageCountInfo;
import com.jalmenex.project.bean.MessageLoggingBean;
import com.jalmenex.project.bean.OrganInfo;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.bean.RealTimePresenterBean;
import com.jalmenex.project.bean.SignKeyInfoBean;
import com.jalmenex.project.bean.WorkerListBean;
import com.jalmenex.project.bean.menuListbean.MenuListInfo;
import com.jalmenex.project.params.LoginParams;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * JsonObject and typed bean bodies are serialized by the instance's converter, which must
 * understand Gson's JsonObject. RequestBody and MultipartBody parameters are sent as the caller
 * built them, so the caller sets their media type. Methods declaring a raw ZgzHttpResponse give
 * callers an untyped payload.
 */
public interface ZgzApi {

    @POST("user/menuList")
    Flowable<ZgzHttpResponse<List<MenuListInfo>>> getMenuList();

    @POST("user/login")
    Flowable<ZgzHttpResponse<LoginInfoBean>> login(@Body LoginParams loginParams);

    /**
     * This is the only GET. The phone value goes out as a URL-encoded query parameter, and
     * Retrofit leaves the parameter off entirely if phone is null.
     */
    @GET("restful/code/get")
    Flowable<ZgzHttpResponse<String>> verificationCode(@Query("phone") String phone);

    /**
     * Unlike verificationCode, the parameters travel in a caller-built JSON body, and the request
     * is a POST.
     */
    @POST("validatecode/send") // 发送验证码
    Flowable<ZgzHttpResponse<String>> verificationCodeProject(@Body JsonObject body);

    /**
     * Yields the same LoginInfoBean as login, but the body is a free-form JsonObject, so its field
     * names are fixed by the caller rather than by LoginParams.
     */
    @POST("restful/login")
    Flowable<ZgzHttpResponse<LoginInfoBean>> lobarLogin(@Body JsonObject requestBody);
    /**
     * Shares its path with the RequestBody overload below. Java picks the overload by the
     * argument's static type, so passing a JsonObject reaches this one and parses the result as
     * LabourMesgInfo rather than OpenResultInfo.
     */
    @POST("arcface/getOpenRecord")
    Flowable<ZgzHttpResponse<LabourMesgBean.LabourMesgInfo>>getOpenRecord(@Body JsonObject requestBody);

    /**
     * The response parses into the same LabourMesgInfo type as the JsonObject getOpenRecord.
     */
    @POST("kqWorkerAudit/getReadyAuditCount")
    Flowable<ZgzHttpResponse<LabourMesgBean.LabourMesgInfo>>getReadyAuditCount(@Body JsonObject jsonObject);

    /**
     * Returns a Call rather than a Flowable, so the caller runs it with execute or enqueue. The
     * body parses straight into PullRecordBean, without the ZgzHttpResponse wrapper.
     * pullRecordFace posts to this same path but keeps the wrapper.
     */
    @POST("arcface/pullRecord")
    Call<PullRecordBean> pullRecordFace2(@Body RequestBody jsonObject);

    /**
     * 领班认证刷脸
     */
    @POST("arcface/getOpenRecord")
    Flowable<ZgzHttpResponse<OpenResultInfo>> getOpenRecord(@Body RequestBody body);
    /**
     *集群设备绑定
     */
    @POST("safetyHat/bind")
    Flowable<ZgzHttpResponse> equipmentBinding(@Body JsonObject jsonObject);

    /**
     * The raw RequestBody must carry the media type the server expects, since no converter touches
     * it. The payload is a list of PullRecordInfo.
     */
    @POST("arcface/initByProjId")
    Flowable<ZgzHttpResponse<List<PullRecordInfo>>> getAllLaborInfo(@Body RequestBody body);

    /**
     * Same endpoint as pullRecordFace2, but reactive and wrapped, so the payload is
     * PullRecordBean2.
     */
    @POST("arcface/pullRecord")
    Flowable<ZgzHttpResponse<PullRecordBean2>> pullRecordFace(@Body RequestBody body);
    @POST("safetyHat/findBindWorker")
    Flowable<ZgzHttpResponse<EquipmentBean>> findBindWorker(@Body JsonObject jsonObject);

    /**
     * Any paging or filter values must travel inside the JSON body, since the method takes no
     * other parameter.
     */
    @POST("zjjMessage/zjjMessagePage")
    Flowable<ZgzHttpResponse<DataReportBean>> getDataReportList(@Body JsonObject body);

    @POST("zjjMessage/readMessage")
    Flowable<ZgzHttpResponse<String>> readDataReportMessage(@Body JsonObject jsonObject);

    /**
     * getZjjMessageSet below takes no body and returns these settings as DataReportSettingBean.
     */
    @POST("zjjMessageSet/save")
    Flowable<ZgzHttpResponse<String>> setDataReportMessage(@Body JsonObject body);


    @POST("zjjMessageSet/getZjjMessageSet")
    Flowable<ZgzHttpResponse<DataReportSettingBean>> getZjjMessageSet();

    /**
     * The caller builds the whole multipart body, boundary and parts included, and Retrofit sends
     * it unchanged.
     */
    @POST("safetyHat/fileUpload")
    Flowable<ZgzHttpResponse<PostVoiceFileResponse>> fileUpload(@Body MultipartBody request);

    //签到
    @POST("proj/worker/findRealTimePresenceWorker")
    Flowable<ZgzHttpResponse<RealTimePresenterBean>> findRealTimePresenceWorker(@Body JsonObject jsonObject);

    /**
     * Parses into the same RealTimePresenterBean as findRealTimePresenceWorker, so present and
     * absent results share one model.
     */
    @POST("proj/worker/findReportAbsenceWorker")
    Flowable<ZgzHttpResponse<RealTimePresenterBean>> findReportAbsenceWorker(@Body JsonObject jsonObject);

    //项目首页
    @POST("proj/projInfoAndStatement")
    Flowable<ZgzHttpResponse<CurrentProSort>> getProjectData(@Body JsonObject body);

    //项目首页 获取企业信息
    @POST("oms/projTenant/iconInfo")
    Flowable<ZgzHttpResponse<OrganInfo>> getEnterpriseData(@Body JsonObject body);

    //消息数量
    @POST("proj/message/getMessageCount")
    Flowable<ZgzHttpResponse<MessageCountInfo>> getMessageCount();

    //项目顶部气泡消息
    @POST("dynamic/getDynamicInformation")
    Flowable<ZgzHttpResponse<List<BannerBean.ResultBean>>> getBannerData();

    @POST("safetyHat/getSafetyHatSet")
    Flowable<ZgzHttpResponse<LocationSetBean>> getSafetyHatSet();

    /**
     * The pair dischargeInfo and dischargeWarnRec both post under intelligentSite but parse into
     * separate info and warning types.
     */
    @POST("intelligentSite/dischargeInfo")
    Flowable<ZgzHttpResponse<DischargingInfoBean>> dischargeInfo(@Body JsonObject jsonObject);
    /**
     *停卡设置提醒
     */
    @POST("safetyHat/setting")
    Flowable<ZgzHttpResponse<String>> strandedRemindSetting(@Body JsonObject jsonObject);

    @POST("intelligentSite/dischargeWarnRec")
    Flowable<ZgzHttpResponse<DischargingWarnBean>> dischargeWarnRec(@Body JsonObject jsonObject);
    /**
     *电量设置提醒
     */
    @POST("safetyHat/setting")
    Flowable<ZgzHttpResponse<String>> kwhRemindSetting(@Body JsonObject jsonObject);
    /**
     *区域设置
     */
    @POST("safetyHat/areaSetting")
    Flowable<ZgzHttpResponse<String>> areaSetting(@Body JsonObject jsonObject);


    /**
     * This is the only upload route that parses into PostFileMultipartResponse; the other uploads
     * yield PostVoiceFileResponse.
     */
    @POST("upload/files")//上传图片
    Flowable<ZgzHttpResponse<PostFileMultipartResponse>> postFileMultipartInfo(@Body MultipartBody request);

    /**
     * The video and voice methods post to the same path with the same response type. Only the
     * parts inside the MultipartBody tell the server what was sent.
     */
    @POST("upload/uploadVideo") //上传视频
    Flowable<ZgzHttpResponse<PostVoiceFileResponse>>  postVideoFileMultipartInfo(@Body MultipartBody request);

    @POST("upload/uploadVideo") //上传音频文件
    Flowable<ZgzHttpResponse<PostVoiceFileResponse>>  postVoiceFileMultipartInfo(@Body MultipartBody request);

    @POST("safetyHat/pushMessage") //语音对讲
    Flowable<ZgzHttpResponse<String>> pushMessage(@Body JsonObject body);

    //消息中心
    @POST("proj/message/readAll") //一键已读
    Flowable<ZgzHttpResponse<String>> readAllMessage(@Body JsonObject jsonObject);

    //消息中心
    @POST("intelligentSite/readMessage") //消息
    Flowable<ZgzHttpResponse<String>> readMessage(@Body JsonObject jsonObject);

    /**
     * Whatever filters or paging the list needs must be put in the JSON body by the caller.
     */
    @POST("safetyHat/getMessageList")//消息记录
    Flowable<ZgzHttpResponse<MessageLoggingBean>> getMessageList(@Body JsonObject body);

    /**
     * getPersonnelList and getWorkerList hit different paths but both parse into WorkerListBean.
     */
    @POST("safetyHat/selectImei")
    Flowable<ZgzHttpResponse<WorkerListBean>> getPersonnelList(@Body JsonObject body);

    @POST("safetyHat/findWorker")//人员统计
    Flowable<ZgzHttpResponse<WorkerListBean>> getWorkerList(@Body JsonObject body);

    @POST("safetyHat/trace")//智慧安全帽  查看明细
    Flowable<ZgzHttpResponse<TraceBean>> getTrace(@Body JsonObject body);

    /**
     * Returns CommonResultBean directly rather than inside ZgzHttpResponse, so code written for
     * the wrapper cannot read this response. fetchSafetyOpenServer does the same.
     */
    @POST("dynamic/themeShare")
    Flowable<CommonResultBean> fetchThemeShare(@Body JsonObject body);

    @POST("safetyHat/locationDetails")//智慧安全帽 位置详情
    Flowable<ZgzHttpResponse<LocationDetailBean>> locationDetails(@Body JsonObject body);

    @POST("intelligentSite/home")
    Flowable<ZgzHttpResponse<WisdomSiteResultBean>> wisdomSite();

    /**
     * Shares the getOpenRecord name with the arcface endpoint but lives under safety/safetyDanger
     * and parses into OpenResultBean.
     */
    @POST("safety/safetyDanger/getOpenRecord")
    Flowable<ZgzHttpResponse<OpenResultBean>> fetchSafetyOpenRecord(@Body JsonObject body);

    /**
     * As a Call, this can run synchronously with execute, blocking the calling thread until the
     * response arrives, or asynchronously with enqueue.
     */
    @POST("startup/getsignkey") // 签名
    Call<ZgzHttpResponse<SignKeyInfoBean>> fetchSignKey(@Body RequestBody requestBody);

    @POST("safety/safetyDanger/openServer")
    Flowable<CommonResultBean> fetchSafetyOpenServer(@Body JsonObject body);

    /**
     * The payload is a list, so an empty member set arrives as an empty list rather than as a
     * typed container.
     */
    @POST("safety/safetyDanger/projMemberList")
    Flowable<ZgzHttpResponse<List<ProjectMemberInfo>>> fetchSafetyProjMemberList(@Body JsonObject body);

    @POST("safety/safetyDanger/queryCondDictList")
    Flowable<ZgzHttpResponse<CondDictListData>> fetchCondDictList(@Body JsonObject body);

    /**
     * The body is the typed SaveSecurityHazardFormBean, so its JSON field names come from that
     * class through the converter rather than from the caller.
     */
    @POST("safety/safetyDanger/save")
    Flowable<ZgzHttpResponse<String>> postSaveSecurityHazardFormData(@Body SaveSecurityHazardFormBean body);

    @POST("safety/safetyDanger/list")
    Flowable<ZgzHttpResponse<SafetyDangerListResult>>fetchSafetyHazardListData(@Body JsonObject body);

    /**
     * Like the save call, this sends a typed bean body, PostRectifyRequestBean, and gets back only
     * a String payload.
     */
    @POST("safety/safetyDanger/passSave")
    Flowable<ZgzHttpResponse<String>>postRectificationRequest(@Body PostRectifyRequestBean body);

    @POST("safety/safetyDanger/form")
    Flowable<ZgzHttpResponse<SafetyDetailsResult>> fetchSafetyHazardFormData(@Body JsonObject body);

    @POST("safety/safetyDangerConfig/list")
    Flowable<ZgzHttpResponse<SafetyCheckProjectResult>> fetchSafetyCheckProjList(@Body JsonObject body);
    /**
     * safety/projSettings/save below writes what this form call reads. The read returns
     * SafetySettingDataResult, while the save takes a plain JsonObject.
     */
    @POST("safety/projSettings/form")
    Flowable<ZgzHttpResponse<SafetySettingDataResult>> fetchSafetyjSettingsData(@Body JsonObject body);
    /**
     * The real-time and cached home views post the same kind of body but parse into different
     * result types, SafetyHomeResult and SafetyRedisHomeDataResult.
     */
    @POST("safety/safetyDanger/realHome") // 首页-实时视图
    Flowable<ZgzHttpResponse<SafetyHomeResult>> fetchSafetyRealHome(@Body JsonObject body);

    @POST("safety/safetyDanger/redisHome") // 首页-缓存视图
    Flowable<ZgzHttpResponse<SafetyRedisHomeDataResult>> fetchSafetyRedisHome(@Body JsonObject body);
    /**
     * Only a String payload comes back, so callers needing the stored settings must call the form
     * endpoint again.
     */
    @POST("safety/projSettings/save")
    Flowable<ZgzHttpResponse<String>> postSafetySettingsSave(@Body JsonObject body);
    /**
     * 智慧洒水--列表
     *
     */
    @POST("spray/sprayDevice/list")
    Flowable<ZgzHttpResponse<List<SprayListBean>>> sprayDeviceList(@Body JsonObject body);
    /**
     * 智慧洒水--删除
     *
     */
    @POST("spray/sprayDevice/delete")
    Flowable<ZgzHttpResponse> sprayDelete(@Body JsonObject body);
    /**
     * 智慧洒水--详情
     *
     */
    @POST("spray/sprayDevice/details")
    Flowable<ZgzHttpResponse<SmartSprayDetailsBean>> sprayDeviceDetails(@Body JsonObject body);
    /**
     * 智慧洒水--间隔开启
     *
     */
    @POST("spray/sprayDevice/intervalOpen")
    Flowable<ZgzHttpResponse> sprayIntervalOpen(@Body JsonObject body);

    /**
     * The other sprayer commands use an untyped ZgzHttpResponse, but manual open declares a String
     * payload.
     */
    @POST("spray/sprayDevice/manualOpen")
    Flowable<ZgzHttpResponse<String>> sprayRuleManualOpen(@Body JsonObject body);

    /**
     * 智慧洒水--智慧洒水 定时开启
     *
     */
    @POST("spray/sprayDevice/timingOpen")
    Flowable<ZgzHttpResponse> sprayTimingOpen(@Body JsonObject body);
    /**
     * 智慧洒水--获取洒水规则列表
     *
     */
    @POST("spray/sprayRule/list")
    Flowable<ZgzHttpResponse<List<SprayRuleListBean>>> sprayRuleList(@Body JsonObject body);

    /**
     * 智慧养护--列表
     *
     */
    @POST("standardCuring/standardCuringDevice/list")
    Flowable<ZgzHttpResponse<RaiseListBean>> standardCuringDeviceList(@Body JsonObject body);
    /**
     * 智慧洒水--保存洒水规则
     *
     */
    @POST("spray/sprayRule/save")
    Flowable<ZgzHttpResponse> sprayRuleSave(@Body JsonObject body);
    /**
     * 智慧洒水--删除洒水规则
     *
     */
    @POST("spray/sprayRule/delete")
    Flowable<ZgzHttpResponse> sprayRuleDelete(@Body JsonObject body);
    /**
     * 智慧洒水--保存
     *
     */
    @POST("spray/sprayDevice/save")
    Flowable<ZgzHttpResponse> sprayDeviceSave(@Body JsonObject body);

    /**
     * 标养设备--详情
     *
     */
    @POST("standardCuring/standardCuringDevice/details")
    Flowable<ZgzHttpResponse<RaiseDetailsBean>> standardCuringDeviceDetails(@Body JsonObject body);
    /**
     * 标养设备--删除
     *
     */
    @POST("standardCuring/standardCuringDevice/delete")
    Flowable<ZgzHttpResponse> standardCuringDeviceDelete(@Body JsonObject body);
    /**
     * 标养设备--保存
     *
     */
    @POST("standardCuring/standardCuringDevice/save")
    Flowable<ZgzHttpResponse> standardCuringDeviceSave(@Body JsonObject body);
    /**
     * 标养设备--置顶
     *
     */
    @POST("standardCuring/standardCuringDevice/updatePriorityDisplay")
    Flowable<ZgzHttpResponse> standardCuringDevicePriorityDisplay(@Body JsonObject body);
}
