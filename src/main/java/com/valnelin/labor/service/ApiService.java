/*
 * Declares the HTTP endpoints that Retrofit turns into a working client at runtime, with one
 * method per relative path. Every method returns an RxJava Observable of a typed reply, so the
 * request runs when the Observable is subscribed and the body is converted into the declared type.
 * Inputs arrive as a bean serialized by the configured converter, a caller-built okhttp
 * RequestBody, a query parameter or multipart parts. Paths have no leading slash, so each resolves
 * under the base URL of the Retrofit instance; most sit under restful/, while the face detect and
 * srv/version calls use other prefixes.
 */
package com.valnelin.labor.service;

import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.bean.AddMyProjBean;
import com.valnelin.labor.bean.AddMySkillBean;
import com.valnelin.labor.bean.ArcfaceBean;
import com.valnelin.labor.bean.AttendanceLaborBean;
import com.valnelin.labor.bean.AuthenticationBean;
import com.valnelin.labor.bean.BioAssayBean;
import com.valnelin.labor.bean.CardOCRBean;
import com.valnelin.labor.bean.CheckBeforeSignlogBean;
import com.valnelin.labor.bean.CityListBean;
import com.valnelin.labor.bean.CollectionJobListBean;
import com.valnelin.labor.bean.DeleteCollectionJobBean;
import com.valnelin.labor.bean.DeleteMyProjBean;
import com.valnelin.labor.bean.DeleteMySkillBean;
import com.valnelin.labor.bean.FindingDetailsBean;
import com.valnelin.labor.bean.GetAppVersionBean;
import com.valnelin.labor.bean.GetProjXxBean;
import com.valnelin.labor.bean.GoodsListBean;
import com.valnelin.labor.bean.GroupWokerListBean;
import com.valnelin.labor.bean.KqWorkerAuditBean;
import com.valnelin.labor.bean.LocationMatchingBean;
import com.valnelin.labor.bean.LoginPostBean;
import com.valnelin.labor.bean.LookingLiveListBean;
import com.valnelin.labor.bean.OpenRecordBean;
import com.valnelin.labor.bean.OpinionBean;
import com.valnelin.labor.bean.ProjListBean;
import com.valnelin.labor.bean.ProjXxBean;
import com.valnelin.labor.bean.ReadyByProjIdBean;
import com.valnelin.labor.bean.SaveSignImgBean;
import com.valnelin.labor.bean.SelectJobBean;
import com.valnelin.labor.bean.SignlogBean;
import com.valnelin.labor.bean.SystemMesgBean;
import com.valnelin.labor.bean.UpdateLoginBean;
import com.valnelin.labor.bean.UpdateMyDataBean;
import com.valnelin.labor.bean.UpdateProjStatusBean;
import com.valnelin.labor.bean.UpdateSystemMesgBean;
import com.valnelin.labor.bean.UploadImgFileBean;
import com.valnelin.labor.bean.UserIdBean;
import com.valnelin.labor.bean.UserLoginBean;
import com.valnelin.labor.bean.UserPhoneBean;
import com.valnelin.labor.bean.ValidateBean;
import com.valnelin.labor.bean.WechatLoginBean;
import com.valnelin.labor.bean.WorkerSalaryBean;
import com.valnelin.labor.bean.WorkerSiglogBean;
import com.valnelin.labor.bean.WorkersDataBean;
import com.valnelin.labor.response.AddressListResponse;
import com.valnelin.labor.response.ArcfaceResponse;
import com.valnelin.labor.response.AttendanceLaborResponse;
import com.valnelin.labor.response.AuthenticationResponse;
import com.valnelin.labor.response.BioAssayResponse;
import com.valnelin.labor.response.CardOCRResponse;
import com.valnelin.labor.response.CheckBeforeSignlogResponse;
import com.valnelin.labor.response.CityListResponse;
import com.valnelin.labor.response.CollectionJobListResponse;
import com.valnelin.labor.response.FindingDetailsResponse;
import com.valnelin.labor.response.GetProjXxResponse;
import com.valnelin.labor.response.GoodsCommentResponse;
import com.valnelin.labor.response.GoodsDetailsResponse;
import com.valnelin.labor.response.GoodsListResponse;
import com.valnelin.labor.response.GoodsOrderResponse;
import com.valnelin.labor.response.GuideResponse;
import com.valnelin.labor.response.IsAutonymResponse;
import com.valnelin.labor.response.IsNewProjResponse;
import com.valnelin.labor.response.KqDdListResponse;
import com.valnelin.labor.response.KqWorkerTotalResponse;
import com.valnelin.labor.response.LocationMatchingResponse;
import com.valnelin.labor.response.LoginResponse;
import com.valnelin.labor.response.LookingLiveListResponse;
import com.valnelin.labor.response.ManagerResponse;
import com.valnelin.labor.response.OpenRecordResponse;
import com.valnelin.labor.response.OrderDetailsResponse;
import com.valnelin.labor.response.OrderListResponse;
import com.valnelin.labor.response.OrderLogisticsResponse;
import com.valnelin.labor.response.OrderSaveResponse;
import com.valnelin.labor.response.ProjListResponse;
import com.valnelin.labor.response.ProjXxResponse;
import com.valnelin.labor.response.PullRecordResponse;
import com.valnelin.labor.response.ReadyByProjIdResponse;
import com.valnelin.labor.response.RecordResponse;
import com.valnelin.labor.response.SaveBaseResponse;
import com.valnelin.labor.response.SaveSignImgResponse;
import com.valnelin.labor.response.SelectJobListResponse;
import com.valnelin.labor.response.SignlogResponse;
import com.valnelin.labor.response.SystemMesgResponse;
import com.valnelin.labor.response.TxlNameResponse;
import com.valnelin.labor.response.UpdateSystemMesgResponse;
import com.valnelin.labor.response.UploadImgFileResponse;
import com.valnelin.labor.response.UserLoginResponse;
import com.valnelin.labor.response.UserPhoneResponse;
import com.valnelin.labor.response.ValidateResponse;
import com.valnelin.labor.response.VersionResponse;
import com.valnelin.labor.response.WageStatisticsResponse;
import com.valnelin.labor.response.WorkerInfoResponse;
import com.valnelin.labor.response.WorkerSalaryResponse;
import com.valnelin.labor.response.WorkerSiglogResponse;
import com.valnelin.labor.response.WorkerUserBaseResponse;
import com.valnelin.labor.response.WorkerUserResponse;
import com.valnelin.labor.response.WorkersDataResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * get 请求 验证码
     */
    @GET("restful/code/get")
    Observable<BaseResponse> verificationCode(@Query("phone") String phone);

    /**
     * get 请求 登录导航get
     */
    @GET("restful/startup/guidePage?clientType=android")
    Observable<GuideResponse> guidePage();

    /**
     * get 请求 经理电话
     */
    @GET("restful/get/manager")
    Observable<ManagerResponse> manager();

    /**
     * post 请求 获取手机请求
     */
    @POST("restful/get/user")
    Observable<UserPhoneResponse> userPhone(@Body UserPhoneBean userPhoneBean);

    /**
     * post 请求 登录
     */
    @POST("restful/login")
    Observable<LoginResponse> login(@Body LoginPostBean loginPostBean);

    /**
     * post 请求 更新键登录
     */
    @POST("restful/updateLogin")
    Observable<BaseResponse> updateLogin(@Body UpdateLoginBean updateLoginBean);

    /**
     * post 请求 微信登录
     */
    @POST("restful/wechatLogin")
    Observable<LoginResponse> wechatLogin(@Body WechatLoginBean wechatLoginBean);

    /**
     * post 请求 工友首页(有项目-信息补全 或  无项目-工程界面)
     */
    @POST("restful/RealName/authentication")
    Observable<AuthenticationResponse> authentication(@Body AuthenticationBean authenticationBean);

    /**
     * post 请求 获取参建单位列表
     */
    @POST("restful/proj/getGroupWokerList")
    Observable<TxlNameResponse> getGroupWokerList(@Body GroupWokerListBean groupWokerListBean);

    /**
     * post 请求 查看项目信息
     */
    @POST("restful/NFkqWorker/get")
    Observable<ProjXxResponse> getProjXx(@Body ProjXxBean projXxBean);

    /**
     * post 请求 查看项目信息 new
     */
    @POST("restful/proj/get")
    Observable<GetProjXxResponse> getProjXxInfo(@Body GetProjXxBean getProjXxBean);

    /**
     * post 请求 获得人员生物检测异常返回
     */
    @POST("face-api/face/rgb/detect")
    Observable<BioAssayResponse> bioAssay(@Body BioAssayBean bioAssayBean);

    /**
     * post 请求 获得人员工资信息
     */
    @POST("restful/proj/workerSalary")
    Observable<WorkerSalaryResponse> getWorkerSalary(@Body WorkerSalaryBean workerSalaryBean);

    /**
     * post 请求 考勤统计
     */
    @POST("restful/proj/salaryStatistics")
    Observable<WageStatisticsResponse> getWageStatistics(@Body ProjXxBean projXxBean);

    /**
     * post 请求 获得人员考勤日志
     */
    @POST("restful/proj/workerSiglog/list")
    Observable<WorkerSiglogResponse> getWorkerSiglog(@Body WorkerSiglogBean workerSiglogBean);

    /**
     * post 请求 获得某个人所有项目
     */
    @POST("restful/user/workerInfo")
    Observable<WorkerInfoResponse> getWorkerInfo(@Body UserIdBean userIdBean);

    /**
     * post 请求 清除劳务工所有推送
     */
    @POST("restful/job/deleteList")
    Observable<BaseResponse> deleteList(@Body UserIdBean userIdBean);

    /**
     * post 请求 获得一个项目不同日历打卡记录
     */
    @POST("restful/proj/kqWorkerTotal")
    Observable<KqWorkerTotalResponse> getKqWorkerTotal(@Body WorkerSiglogBean workerSiglogBean);

    /**
     * post 请求 劳务工所有活跃项目
     */
    @POST("restful/proj/list")
    Observable<ProjListResponse> getProjList(@Body ProjListBean projListBean);

    /**
     * Shares the ArcfaceBean request type with initByProjId, so adding or renaming a field in that
     * bean changes the body of both calls.
     */
    @POST("restful/arcface/pullRecord")
    Observable<PullRecordResponse> pullRecord(@Body ArcfaceBean arcfaceBean);

    /**
     * post 请求 劳务工系统消息
     */
    @POST("restful/system/msg/get")
    Observable<SystemMesgResponse> systemMesg(@Body SystemMesgBean systemMesgBean);

    /**
     * Takes the FindingDetailsBean type that getFindingDetails also posts, so the two requests
     * stay coupled through one bean class; the reply is typed only as the bare BaseResponse, with
     * no payload class.
     */
    @POST("restful/job/add")
    Observable<BaseResponse> addCollectionJobs(@Body FindingDetailsBean findingDetailsBean);

    /**
     * Removal uses its own DeleteCollectionJobBean rather than the FindingDetailsBean of
     * addCollectionJobs, so the two request bodies are shaped by different classes; both replies
     * are the bare BaseResponse.
     */
    @POST("restful/job/delete")
    Observable<BaseResponse> deleteCollectionJobs(@Body DeleteCollectionJobBean deleteCollectionJobBean);

    /**
     * Reads detail through restful/work/job/get, while saving and removing collected jobs go
     * through restful/job/add and restful/job/delete, so the path prefixes differ even though the
     * request bean is shared with addCollectionJobs.
     */
    @POST("restful/work/job/get")
    Observable<FindingDetailsResponse> getFindingDetails(@Body FindingDetailsBean findingDetailsBean);

    /**
     * City lookups return a CityListResponse. Like every call here, the request is built only when
     * the Observable is subscribed, so subscribing again repeats the POST.
     */
    @POST("restful/work/job/cityList")
    Observable<CityListResponse> cityList(@Body CityListBean cityListBean);

    /**
     * Collected-job listing posts a CollectionJobListBean and reads a CollectionJobListResponse;
     * it sits under restful/job alongside the add, delete and deleteList calls.
     */
    @POST("restful/job/collectionJobList")
    Observable<CollectionJobListResponse> collectionJobList(@Body CollectionJobListBean collectionJobListBean);

    /**
     * The Java name getSelectJobList differs from the jobList path segment, so search for the path
     * string to find where this endpoint is used.
     */
    @POST("restful/work/job/jobList")
    Observable<SelectJobListResponse> getSelectJobList(@Body SelectJobBean selectJobBean);

    /**
     * Likewise, the getLookingLiveList name maps to restful/work/job/list and returns a
     * LookingLiveListResponse for a LookingLiveListBean.
     */
    @POST("restful/work/job/list")
    Observable<LookingLiveListResponse> getLookingLiveList(@Body LookingLiveListBean lookingLiveListBean);

    /**
     * Profile updates reply with the bare BaseResponse, so only the fields that class holds reach
     * the subscriber; this call's return type carries no changed data back.
     */
    @POST("restful/user/updateMyData")
    Observable<BaseResponse> updateMyData(@Body UpdateMyDataBean updateMyDataBean);

    /**
     * POST 上传照片 @Multipart 表单上传
     */
    @Multipart
    @POST("restful/upload/files")
    Observable<UploadImgFileResponse> uploadImgFile(@Part("formParam") UploadImgFileBean uploadImgFileBean, @Part MultipartBody.Part file);

    /**
     * post 请求 判断劳务工是不是已经认证
     */
    @POST("restful/worker/isAutonym")
    Observable<IsAutonymResponse> isAutonym(@Body UserIdBean userIdBean);

    /**
     * POST 实名认证 @Multipart 表单上传
     */
    @Multipart
    @POST("restful/upload/files")
    Observable<UploadImgFileResponse> uploadFiles(@Part("formParam") RequestBody formParam, @Part List<MultipartBody.Part> param);

    /**
     * POST 实名认证
     */
    @POST("restful/proj/worker/get")
    Observable<WorkersDataResponse> getWorkersData(@Body WorkersDataBean workersDataBean);

    /**
     * POST 通讯录个人信息
     */
    @POST("restful/user/record")
    Observable<RecordResponse> getRecord(@Body UserIdBean userIdBean);

    /**
     * POST 用户修改项目
     */
    @POST("restful/user/updateMyProj")
    Observable<BaseResponse> updateMyProj(@Body AddMyProjBean addMyProjBean);

    /**
     * POST 用户修改工种
     */
    @POST("restful/user/updateMySkill")
    Observable<BaseResponse> updateMySkill(@Body AddMySkillBean addMySkillBean);

    /**
     * POST 用户增加项目
     */
    @POST("restful/user/addMyProj")
    Observable<BaseResponse> addMyProj(@Body AddMyProjBean addMyProjBean);

    /**
     * POST 用户增加工种
     */
    @POST("restful/user/addMySkill")
    Observable<BaseResponse> addMySkill(@Body AddMySkillBean addMySkillBean);

    /**
     * POST 用户删除项目
     */
    @POST("restful/user/deleteMyProj")
    Observable<BaseResponse> deleteMyProj(@Body DeleteMyProjBean deleteMyProjBean);

    /**
     * POST 用户删除工种
     */
    @POST("restful/user/deleteMySkill")
    Observable<BaseResponse> deleteMySkill(@Body DeleteMySkillBean deleteMySkillBean);

    /**
     * post 请求 验证通过开门
     */
    @POST("restful/arcface/getOpenRecord")
    Observable<OpenRecordResponse> openRecord(@Body OpenRecordBean openRecordBean);


    /**
     * Sends the same OpenRecordBean type as openRecord but reads a KqDdListResponse, so one
     * request bean class feeds two endpoints with different reply shapes, and a field change in
     * the bean affects both.
     */
    @POST("restful/arcface/getArcSet")
    Observable<KqDdListResponse> getArcSet(@Body OpenRecordBean openRecordBean);


    /**
     * POST 员工考勤检测信息录入
     */
    @POST("restful/arcface/signlog")
    Observable<SignlogResponse> signlog(@Body SignlogBean signlogBean);

    /**
     * post 请求 接到推送刷新接口
     */
    @POST("restful/system/msg/update")
    Observable<UpdateSystemMesgResponse> updateSystemMesg(@Body UpdateSystemMesgBean updateSystemMesgBean);

    /**
     * POST 员工考勤检测(闸机)
     */
    @POST("restful/arcface/initByProjId")
    Observable<ArcfaceResponse> initByProjId(@Body ArcfaceBean arcfaceBean);

    /**
     * POST 员工考勤检测(闸机)
     */
    @POST("restful/arcface/anroiInitByProjId")
    Observable<ReadyByProjIdResponse> readyByProjId(@Body ReadyByProjIdBean readyByProjIdBean);

    /**
     * POST 保存签名图片
     */
    @POST("restful/arcface/anroiSaveSignImg")
    Observable<SaveSignImgResponse> saveSignImg(@Body SaveSignImgBean saveSignImgBean);

    /**
     * POST 提交劳务工考勤信息
     */
    @POST("restful/arcface/anroiSignlog")
    Observable<AttendanceLaborResponse> attendanceLaborInformation(@Body AttendanceLaborBean attendanceLaborBean);

    /**
     * POST 考勤前检查
     */
    @POST("restful/arcface/checkBeforeSignlog")
    Observable<CheckBeforeSignlogResponse> checkBeforeSignlog(@Body CheckBeforeSignlogBean checkBeforeSignlogBean);

    /**
     * POST 保存考勤人员审核
     */
    @POST("restful/kqWorkerAudit/save")
    Observable<SaveBaseResponse> kqWorkerAudit(@Body KqWorkerAuditBean saveBaseBean);

    /**
     * POST 身份证所有信息和图片检测返回
     */
    @POST("restful/worker/getIdCardOCR")
    Observable<CardOCRResponse> getIdCardOCR(@Body CardOCRBean cardOCRBean);

    /**
     * POST 提交意见信息提交
     */
    @POST("restful/RealName/opinion/add")
    Observable<BaseResponse> opinionYjfk(@Body OpinionBean opinionBean);

    /**
     * POST 判断是不是点击身份
     */
    @POST("restful/qrcode/project/validate")
    Observable<ValidateResponse> validate(@Body ValidateBean validateBean);

    /**
     * POST 判断某个工人是否签过合同
     */
    @POST("restful/qrcode/workerUser")
    Observable<WorkerUserResponse> workerUser(@Body UserIdBean userIdBean);

    /**
     * Overloads workerUser by parameter type. A UserIdBean argument selects
     * restful/qrcode/workerUser and a WorkerUserResponse; a ValidateBean argument selects
     * restful/qrcode/workerUser/validate and a WorkerUserBaseResponse. Java resolves the overload
     * at compile time from the argument's static type, so workerUser(null) is ambiguous and does
     * not compile, while a cast null compiles but Retrofit rejects the null body.
     */
    @POST("restful/qrcode/workerUser/validate")
    Observable<WorkerUserBaseResponse> workerUser(@Body ValidateBean validateBean);

    /**
     * POST 判断是否为新项目
     */
    @POST("restful/worker/checkIsNewProj")
    Observable<IsNewProjResponse> isNewProj(@Body UserIdBean userIdBean);

    /**
     * POST 获得匹配地址
     */
    @POST("restful/user/locationMatchingGroup")
    Observable<LocationMatchingResponse> locationMatchingGroup(@Body LocationMatchingBean locationMatchingBean);

    /**
     * POST 闸机人脸流程验证后，验证是否更新了身份证或者面部
     */
    @POST("restful/worker/updateProjStatus")
    Observable<BaseResponse> updateProjStatus(@Body UpdateProjStatusBean updateProjStatusBean);

    /**
     * POST 根据APP包名获取对应的版本信息
     */
    @POST("srv/version/latest")
    Observable<VersionResponse> versionLatest(@Body GetAppVersionBean versionBean);

    /**
     * POST 根据APP包名(app)获取最新版本信息
     */
    @POST("restful/proj/version/latest")
    Observable<VersionResponse> versionLatestLabor(@Body GetAppVersionBean versionBean);

    /**
     * POST 登录成功后拿到个人信息
     */
    @POST("restful/user/getAllUserInfo")
    Observable<UserLoginResponse> userUpdateLogin(@Body UserLoginBean userLoginBean);


    /**
     * Goods and order calls take a raw okhttp RequestBody, so the converter is bypassed for the
     * request and the caller must encode the bytes and set the media type. Only the reply passes
     * through the converter, typed as ResultResponse<GoodsCommentResponse>.
     */
    @POST("restful/goods/comment")
    Observable<ResultResponse<GoodsCommentResponse>> goodsComment(@Body RequestBody requestBody);

    /**
     * Uses the same raw-body pattern; the reply payload type is GoodsDetailsResponse inside
     * ResultResponse.
     */
    @POST("restful/goods/detail")
    Observable<ResultResponse<GoodsDetailsResponse>> goodsDetail(@Body RequestBody requestBody);

    /**
     * goodsList is the one goods call with a typed bean, so here the converter serializes
     * GoodsListBean into the body instead of the caller encoding it.
     */
    @POST("restful/goods/list")
    Observable<ResultResponse<GoodsListResponse>> goodsList(@Body GoodsListBean goodsListBean);

    /**
     * Placing a purchase returns a GoodsOrderResponse payload inside ResultResponse; the request
     * bytes come entirely from the caller's RequestBody.
     */
    @POST("restful/goods/tobuy")
    Observable<ResultResponse<GoodsOrderResponse>> goodsToBuy(@Body RequestBody requestBody);

    /**
     * Address delete and save reply with ResultResponse<String>, so the payload is read as a plain
     * string rather than an object.
     */
    @POST("restful/address/delete")
    Observable<ResultResponse<String>> addressDelete(@Body RequestBody requestBody);

    /**
     * Has no parameters, so Retrofit posts an empty request body. The List<AddressListResponse>
     * element type is kept because Retrofit reads the method's generic return type, not an erased
     * class.
     */
    @POST("restful/address/list")
    Observable<ResultResponse<List<AddressListResponse>>> addressList();

    /**
     * Shares the ResultResponse<String> reply shape with addressDelete.
     */
    @POST("restful/address/save")
    Observable<ResultResponse<String>> addressSave(@Body RequestBody requestBody);

    /**
     * orderComment and orderConfirm both reply with a string payload, so neither returns an
     * updated order object.
     */
    @POST("restful/order/comment")
    Observable<ResultResponse<String>> orderComment(@Body RequestBody requestBody);

    @POST("restful/order/confirm")
    Observable<ResultResponse<String>> orderConfirm(@Body RequestBody requestBody);

    /**
     * Order detail, list and logistics each read a distinct payload class from the same
     * ResultResponse wrapper.
     */
    @POST("restful/order/detail")
    Observable<ResultResponse<OrderDetailsResponse>> orderDetails(@Body RequestBody requestBody);

    @POST("restful/order/list")
    Observable<ResultResponse<OrderListResponse>> orderList(@Body RequestBody requestBody);

    @POST("restful/order/logistics")
    Observable<ResultResponse<OrderLogisticsResponse>> orderLogistics(@Body RequestBody requestBody);

    /**
     * orderPay and orderSave both read OrderSaveResponse, so a change to that class affects the
     * reply of both calls.
     */
    @POST("restful/order/pay")
    Observable<ResultResponse<OrderSaveResponse>> orderPay(@Body RequestBody requestBody);

    /**
     * Posts to restful/system/dataPoint/update rather than an order path, yet uses the same
     * raw-body, string-payload shape as the order calls.
     */
    @POST("restful/system/dataPoint/update")
    Observable<ResultResponse<String>> dataPoint(@Body RequestBody requestBody);

    /**
     * orderPayCall replies with only a string payload, unlike orderPay, whose reply carries an
     * OrderSaveResponse.
     */
    @POST("restful/order/payCall")
    Observable<ResultResponse<String>> orderPayCall(@Body RequestBody requestBody);

    /**
     * Shares the OrderSaveResponse payload with orderPay and, like the other order calls, sends
     * the caller's RequestBody unchanged.
     */
    @POST("restful/order/save")
    Observable<ResultResponse<OrderSaveResponse>> orderSave(@Body RequestBody requestBody);
}
