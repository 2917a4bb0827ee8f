/*
 * Builds every server and web-page address the client uses by joining a base host from Constants
 * onto a fixed path. The getter methods join Constants.IP_TEST to a path each time they are
 * called, so they always reflect the current value of that constant. The public static fields are
 * joined only once, when the class is initialized, from Constants.IP_H5, Constants.IP_TEST,
 * HOST_BASE_CLIENT or a fixed absolute address. HOST_BASE_CLIENT is declared first because Java
 * runs static initializers in textual order, and the fields that read it by simple name would not
 * compile if it were moved below them.
 */
package com.jalmenex.project.constants;

/**
 * Holds only static members and no per-instance state. The fields are neither final nor private,
 * so any code can overwrite them at runtime. A field built from another field, such as one built
 * from HOST_BASE_CLIENT, copies that string at initialization. Reassigning HOST_BASE_CLIENT later
 * therefore does not change the fields that were already built from it.
 */
public class Urls {

    //公共接口域名
    public static String HOST_BASE_CLIENT = "" + Constants.IP_TEST;
    /**
     * Each getter joins the host to its path on every call without caching anything. If
     * Constants.IP_TEST held a host value H, this call would return H followed by
     * "/startup/getsignkey". A change to IP_TEST is picked up on the very next call.
     */
    public static String getGETSIGNKEY_URL() { return Constants.IP_TEST+"/startup/getsignkey"; }
    public static String getLOGIN_URL() {return Constants.IP_TEST+"/user/login"; }
    /**
     * The name is spelled as declared and callers must use it exactly, although the path it
     * returns is the validatecode send endpoint.
     */
    public static String getVILDATACODE_SEND_URL() {return Constants.IP_TEST + "/validatecode/send"; }
    /**
     * Returns the user update path. The similarly named getUPDATE below returns a different
     * endpoint.
     */
    public static String getUPDATE_INFO() { return Constants.IP_TEST + "/user/update"; }
    public static String getFEEDBACK() { return Constants.IP_TEST + "/feedback/save"; }
    /**
     * Resolves to the same path as the LOGINOUT_URL field near the end of the class. That field is
     * fixed at class initialization from HOST_BASE_CLIENT, while this getter re-reads IP_TEST on
     * each call, so the two can differ if the host changes.
     */
    public static String getLOGIN_OUT() { return Constants.IP_TEST + "/user/logout"; }
    /**
     * Points to the latest-version endpoint, not to a user or project update, despite the generic
     * name.
     */
    public static String getUPDATE() { return Constants.IP_TEST + "/srv/version/latest"; }
    public static String getPROJECT_ADD() { return Constants.IP_TEST + "/proj/add"; }
    public static String getPROJECT_UPDATE() { return Constants.IP_TEST + "/proj/update"; }
    public static String getPROJECT_MEMBER_ADD() { return Constants.IP_TEST + "/proj/member/add"; }
    /**
     * This is the only project path that ends in a slash. Anything appended to the result
     * therefore follows the slash directly, with no separator added.
     */
    public static String getPROJECT_INFO() { return Constants.IP_TEST + "/proj/get/"; }
    /**
     * Uses a separate detail path, distinct from the one returned by getPROJECT_INFO.
     */
    public static String getPROJECT_DETAIL_INFO() { return Constants.IP_TEST + "/proj/detail"; }
    public static String getPROJECT_LIST() { return Constants.IP_TEST + "/proj/list"; }
    public static String getPROJECT_MEMBER_DEL() { return Constants.IP_TEST + "/proj/member/delete"; }
    public static String getPROJECT_MEMBER_UPDATE() { return Constants.IP_TEST + "/proj/member/update"; }
    /**
     * Returns the path that creates a project QR code. The next getter returns a path one segment
     * deeper that validates a scanned code.
     */
    public static String getPROJECT_QR_CODE_CREAT() { return Constants.IP_TEST + "/proj/qrcode/project"; }
    public static String getPROJECT_QR_VALIDATE() { return Constants.IP_TEST + "/proj/qrcode/project/validate"; }//二维码验证工程
    public static String getLabor_QR_VALIDATE() { return Constants.IP_TEST + "/proj/qrcode/workerUser/validate"; }//扫描注册劳务
    /**
     * Unlike the neighbouring QR getters, this path does not sit under the proj prefix.
     */
    public static String getDAKAJI_QR_VALIDATE() { return Constants.IP_TEST + "/moredian/device/activation"; }//打卡机二维码激活
    /**
     * The method name is spelled as declared. The path it returns adds a member application rather
     * than a member directly.
     */
    public static String getPROJECT_JION() { return Constants.IP_TEST + "/proj/member/apply/add"; }
    public static String getPROJECT_UN_NEW_NUM() { return Constants.IP_TEST + "/proj/notify"; } //未读数量
    public static String getPROJECT_MEMBER_IN() { return Constants.IP_TEST + "/proj/member/confirm"; } //邀请成员  入场
    public static String getPROJECT_MANAGER_ID() { return Constants.IP_TEST + "/proj//member/getmanager"; } //获取管理员ID
    public static String getPROJECT_STATUS_UPDATE() { return Constants.IP_TEST + "/proj/status/update"; } //修改状态
    //main  任务
    public static String getCURRENT_PRO() { return Constants.IP_TEST + "/proj/current"; } //获取当前项目id
    /**
     * The task getters all share the proj/task prefix, so only the last segments tell list, save,
     * get, status update, comment and delete apart.
     */
    public static String getTASK_LIST() { return Constants.IP_TEST + "/proj/task/list"; } //获取任务列表
    public static String getTASK_ADD() { return Constants.IP_TEST + "/proj/task/save"; } //添加新任务
    public static String getPROJECT_MEMBERS() { return Constants.IP_TEST + "/proj/member/list"; } //获取项目成员
    /**
     * Task details come from a get path, while plan details use a detail path. Callers must not
     * assume one naming scheme across modules.
     */
    public static String getTASK_DETAIL() { return Constants.IP_TEST + "/proj/task/get"; } //任务详情
    /**
     * The name is spelled as declared. The path targets the nested status/update segment under
     * task.
     */
    public static String getTASK_STASUS_UPDATE() { return Constants.IP_TEST + "/proj/task/status/update"; } //更改状态
    public static String getTASK_COMMENT_LIST() { return Constants.IP_TEST + "/proj/task/comment/list"; } //任务评论
    public static String getTASK_COMMENT_ADD() { return Constants.IP_TEST + "/proj/task/comment/save"; } //修改和添加评论
    /**
     * Deletion has its own path, separate from save, which handles both creation and editing.
     */
    public static String getTASK_DEL() { return Constants.IP_TEST + "/proj/task/delete"; } //删除任务
    //进度
    public static String getPROJECT_PLAN() { return Constants.IP_TEST + "/proj/plan/list"; } //进度
    /**
     * The plan getters use the proj/plan prefix. The plan status change in getPLAN_STATUS_SAVE
     * uses a separate planComment path instead.
     */
    public static String getPROJECT_PLAN_DETAIL() { return Constants.IP_TEST + "/proj/plan/detail"; } //进度详情
    public static String getPROJECT_PLAN_ADD() { return Constants.IP_TEST + "/proj/plan/save"; } //进度添加和修改
    public static String getPROJECT_PLAN_DEL() { return Constants.IP_TEST + "/proj/plan/delete"; } //条件删除进度
    //记录
    public static String getJ_RECORD_LIST() { return Constants.IP_TEST + "/proj/record/list"; } //记录接口
    /**
     * Record save and delete share the proj/record prefix. The record detail path is the
     * J_RECORD_DETAIL field, which is fixed at class initialization rather than built per call.
     */
    public static String getJ_RECORD_SAVE() { return Constants.IP_TEST + "/proj/record/save"; } //添加记录接口
    public static String getJ_RECORD_DEL() { return Constants.IP_TEST + "/proj/record/delete"; } //删除记录
    //考勤
    public static String getATTEND_LIST() { return Constants.IP_TEST + "/proj/attnd/list"; } //考勤接口
    /**
     * Shares the proj/attnd prefix with the attendance list. The newer attendance statistics
     * getters further down use proj/kq instead.
     */
    public static String getATTEND_SAVE() { return Constants.IP_TEST + "/proj/attnd/save"; } //补卡提交
    //公告
    public static String getNOTICE_LIST() { return Constants.IP_TEST + "/proj/notice/list"; } //公告list
    public static String getNOTICE_DETAIL() { return Constants.IP_TEST + "/proj/notice/detail"; } //公告详情
    /**
     * Publishing and the notice comment save use different save paths, one directly under notice
     * and one under notice/comment.
     */
    public static String getNOTICE_SAVE() { return Constants.IP_TEST + "/proj/notice/save"; } //新建公告发布
    public static String getNOTICE_DEL() { return Constants.IP_TEST + "/proj/notice/delete"; } //删除公告
    public static String getNOTICE_COMMENT_LIST() { return Constants.IP_TEST + "/proj/notice/comment/list"; } //公告评论列表
    public static String getNOTICE_COMMENT_SAVE() { return Constants.IP_TEST + "/proj/notice/comment/save"; } //保存评论
    public static String getNOTICE_COMMENT_DEL() { return Constants.IP_TEST + "/proj/notice/comment/delete"; } //删除评论
    /**
     * Read records sit under notice/read rather than under the notice comment paths.
     */
    public static String getNOTICE_READ_RECORD() { return Constants.IP_TEST + "/proj/notice/read/list"; } //公告阅读记录
    /**
     * A general upload path outside the proj prefix. Construction file data uses its own upload
     * path, returned by getDATUM_FILE_UPLOAD.
     */
    public static String getUPLOAD_FILES_URL() { return Constants.IP_TEST + "/upload/files"; } //上传文件
    //场景审批
    public static String getPURCHASE_SAVE() { return Constants.IP_TEST + "/proj/flow/purchase/save"; } //发起请购单
    /**
     * The purchase flow paths all start with proj/flow. Purchase requests use the purchase segment
     * and generated orders use the order segment, in both save and get.
     */
    public static String getPURCHASE_SAVE_ORDER() { return Constants.IP_TEST + "/proj/flow/order/save"; } //根据请购单生成采购单
    public static String getPURCHASE_LIST() { return Constants.IP_TEST + "/proj/flow/list"; } //审批列表
    public static String getPURCHASE_PURCHASE_DETAIL() { return Constants.IP_TEST + "/proj/flow/purchase/get"; } //采购申请详情
    public static String getPURCHASE_ORDER_DETAIL() { return Constants.IP_TEST + "/proj/flow/order/get"; } //采购单详情
    /**
     * One save path serves both comments and approvals, so the request content, not the address,
     * distinguishes them.
     */
    public static String getPURCHASE_COMMENT() { return Constants.IP_TEST + "/proj/flow/comment/save"; } //评论或审批
    public static String getPURCHASE_COMMENT_LIST() { return Constants.IP_TEST + "/proj/flow/comment/list"; } //评论列表
    /**
     * The name mentions email, but the path it returns is the flow print endpoint.
     */
    public static String getPURCHASE_EMAIL() { return Constants.IP_TEST + "/proj/flow/print"; } //打印邮箱提交
    /**
     * A single handle path drives transitions in the purchase flow. The target step is not encoded
     * in the address.
     */
    public static String getPURCHASE_HANDLE() { return Constants.IP_TEST + "/proj/flow/handle"; } //操作采购流转流程
    //施工资料
    public static String getDATUM_FILE_UPLOAD() { return Constants.IP_TEST + "/proj/filedata/upload"; } //上传文件
    /**
     * Listing, renaming and deleting share the proj/filedata prefix. Fetching a single file's
     * details uses the DATUM_FILE_DETAIL field, which is fixed at initialization.
     */
    public static String getDATUM_FILE_LIST() { return Constants.IP_TEST + "/proj/filedata/list"; } //数据list
    public static String getDATUM_FILE_RENAME() { return Constants.IP_TEST + "/proj/filedata/rename"; } //文件改名
    public static String getDATUM_FILE_DEL() { return Constants.IP_TEST + "/proj/filedata/delete"; } //删除资料
    //文档管理
    public static String getWIKI_FILE_FOLDER() { return Constants.IP_TEST + "/wiki/file/folders"; } //文件夹
    /**
     * Document management lives under the wiki prefix, outside proj. Folders, file listing and
     * file operations each have their own last segment.
     */
    public static String getWIKI_FILE_LIST() { return Constants.IP_TEST + "/wiki/file/list"; } //文件list
    public static String getWIKI_FILE_HANDLE() { return Constants.IP_TEST + "/wiki/file/handle"; } //操作文件
    //二级主页
    public static String getPLATFORM_SORT_LIST() { return Constants.IP_TEST + "/user/moduleSort/list"; } //排序列表
    /**
     * Returns the proj/info path, which is distinct from the paths of getPROJECT_INFO and
     * getPROJECT_DETAIL_INFO.
     */
    public static String getPROJECT_INFO_PLATFORM() { return Constants.IP_TEST + "/proj/info"; } //获取项目信息
    /**
     * Same path as the DELAY_PRO field at the end of the class. Changing one path does not change
     * the other.
     */
    public static String getPROJECT_TASK_DO() { return Constants.IP_TEST + "/proj/task/do/list"; } //待办列表
    /**
     * Saving and listing the module order share the user/moduleSort prefix and not the proj one.
     */
    public static String getPROJECT_SAVE_SORT() { return Constants.IP_TEST + "/user/moduleSort/save"; } //保存排序
    //进度状态更新
    public static String getPLAN_STATUS_SAVE() { return Constants.IP_TEST + "/proj/planComment/save"; }
    //材料管理
    public static String getSTUFF_SUPPLIER_LIST() { return Constants.IP_TEST + "/proj/bm/supplier/list"; } //供应商列表
    /**
     * The name says save, but the path ends in add, as with the classify add path below.
     */
    public static String getSTUFF_SUPPLIER_SAVE() { return Constants.IP_TEST + "/proj/bm/supplier/add"; } //添加供应商
    public static String getSTUFF_TYPE_LIST() { return Constants.IP_TEST + "/proj/bm/classify/list"; } //材料分类列表搜索
    public static String getSTUFF_TYPE_ADD() { return Constants.IP_TEST + "/proj/bm/classify/add"; } //添加材料种类
    /**
     * The name refers to inbound records, yet the path targets the material list. The inbound
     * records list comes from getSTUFF_IN_LIST.
     */
    public static String getSTUFF_IN_RECORD() { return Constants.IP_TEST + "/proj/bm/material/list"; } //入库搜索记录
    /**
     * These material getters use the proj/bm prefix. The MATERRIAL_ fields near the end of the
     * class point to separate proj/stock paths.
     */
    public static String getSTUFF_IN() { return Constants.IP_TEST + "/proj/bm/inbound/add"; } //材料管理里入库
    public static String getSTUFF_OUT() { return Constants.IP_TEST + "/proj/bm/outbound/add"; } //材料管理里出库
    public static String getSTUFF_IN_LIST() { return Constants.IP_TEST + "/proj/bm/inbound/list"; } //入库列表
    public static String getSTUFF_OUT_LIST() { return Constants.IP_TEST + "/proj/bm/outbound/list"; } //出库列表
    public static String getSTUFF_IN_DETAIL() { return Constants.IP_TEST + "/proj/bm/inbound/detail"; } //入库详情
    public static String getSTUFF_OUT_DETAIL() { return Constants.IP_TEST + "/proj/bm/outbound/detail"; } //出库详情
    /**
     * Stock is queried in three ways: grouped by classify, as a flat stock list, or as a single
     * stock detail. Search goes through the material segment instead.
     */
    public static String getSTUFF_STOCK_CLASSIFY() { return Constants.IP_TEST + "/proj/bm/classify/stock"; } //库存分类材料列表
    public static String getSTUFF_STOCK_LIST() { return Constants.IP_TEST + "/proj/bm/stock/list"; } //库存材料列表
    public static String getSTUFF_STOCK_DETAIL() { return Constants.IP_TEST + "/proj/bm/stock/detail"; } //库存材料详情
    public static String getSTUFF_STOCK_SEARCH() { return Constants.IP_TEST + "/proj/bm/material/search"; } //库存材料搜索
    //劳务实名:劳务实名登记
    public static String getLABOUR_JOB_TYPE() { return Constants.IP_TEST + "/proj/kq/worker/job/list"; } //工种接口
    /**
     * This method has no get prefix, unlike every other getter, so callers must refer to it by
     * this exact name.
     */
    public static String add_JOB_TYPE() { return Constants.IP_TEST + "/proj/kq/worker/add/jobs"; } //添加工种
    public static String getLABOUR_GROUP_LIST() { return Constants.IP_TEST + "/proj/kq/worker/group/list"; } //班组列表
    public static String getLABOUR_WORKER_ADD() { return Constants.IP_TEST + "/proj/kq/worker/save"; } //新增劳务
    public static String getLABOUR_WORKER_CHANGE() { return Constants.IP_TEST + "/proj/kq/worker/updateWork"; } //工人合同调换班组
    public static String getLABOUR_WORKER_DETAIL() { return Constants.IP_TEST + "/proj/kq/worker/get"; } //劳务人员详情
    /**
     * The name says confirm, but the path is the plain worker list.
     */
    public static String getLABOUR_CONFIRM_LIST() { return Constants.IP_TEST + "/proj/kq/worker/list"; } //人员核实列表
    public static String getLABOUR_WORKER_UPDATE() { return Constants.IP_TEST + "/proj/kq/worker/update"; } //劳务人员信息修改
    /**
     * Audit and delete are separate worker paths under proj/kq/worker, next to save, update and
     * updateWork.
     */
    public static String getLABOUR_WORKER_AUDIT() { return Constants.IP_TEST + "/proj/kq/worker/audit"; } //审核合同人员
    public static String getLABOUR_DEL() { return Constants.IP_TEST + "/proj/kq/worker/delete"; } //删除合同人员
    //权根据角色获取权限接口
    public static String getROLE_MENU_LIST() { return Constants.IP_TEST + "/user/roleMenu/list"; }
    //工资  班组长
    public static String getTEAMSALARY() { return Constants.IP_TEST + "/proj/workgroup/salary/statistics"; } //统计调用
    /**
     * Returns the same path as getSALARY_DETAIL, just as getTEAMSALARY matches
     * getSALARY_LEADER_LIST. Editing one getter of either pair leaves its twin unchanged.
     */
    public static String getTEAMSALARYLIST() { return Constants.IP_TEST + "/proj/workgroup/salary/workerdetail/list"; }
    //工资  劳务经理列表
    public static String getSALARYCONFIRM() { return Constants.IP_TEST + "/proj/workgroup/salary/wgl/confirm"; }
    //工资  劳务经理 修改可发
    public static String getSALARYMANAGER() { return Constants.IP_TEST + "/proj/workgroup/salary/manager/confirm"; }
    //月份调用借口
    public static String getSALARYMONTH() { return Constants.IP_TEST + "/proj/workgroup/salary/month"; }
    //劳务经理工资汇总列表
    public static String getSALARYLIST() { return Constants.IP_TEST + "/proj/workgroup/salary/audit/list"; }
    //班组数量
    public static String getGROUPCOUNT() { return Constants.IP_TEST + "/proj/kq/worker/group/count"; }
    //劳务经理分配工资
    public static String getSALARY_LEADER_LIST() {return Constants.IP_TEST + "/proj/workgroup/salary/statistics";}
    //劳务经理  工资明细
    public static String getSALARY_DETAIL() {return Constants.IP_TEST + "/proj/workgroup/salary/workerdetail/list";}
    //开启合同时间工资汇总列表
    public static String getSALARY_SUMLIST() {return Constants.IP_TEST + "/proj/workgroup/worker/salary/statistics";}
    //劳务离职接口
    public static String getSALARY_OVER() {return Constants.IP_TEST + "/proj/workgroup/worker/leavejob";}
    //工资账户  新增班组长
    public static String getADD_GROUP_LEADER() {return Constants.IP_TEST + "/proj/member/add/wgl";}
    //劳务获取排班规则
    public static String getSCHEDRULE() {return Constants.IP_TEST + "/proj/kq/worker/group/schedRule";}
    //获取日考勤
    public static String getDAYAETAILS() {return Constants.IP_TEST + "/proj/kq/statis/dayDetails";}
    //获取日考勤
    public static String getDAYAETAILS2() {return Constants.IP_TEST + "/proj/kq/statis/dayDetailsNew";}
    //获取查看往期日考勤
    public static String getPAST_DAYAETAILS() {return Constants.IP_TEST + "/proj/kq/statis/pastDayDetails";}
    //获取查看往期月考勤
    public static String getPAST_MONTHAETAILS() {return Constants.IP_TEST + "/proj/kq/statis/pastMonthDetails";}
    //日考勤统计
    public static String getSTATISDAY() {return Constants.IP_TEST + "/proj/kq/statis/statisDay";}
    //月考勤统计
    public static String getSTATISMONTH() {return Constants.IP_TEST + "/proj/kq/statis/statisMonth";}
    //个人考勤明细（劳务人员以个人身份登录的）
    public static String getPERSONDETAILS() {return Constants.IP_TEST + "/proj/kq/statis/personDetails";}
    //获取当月所有考勤日历
    public static String getCurrMonthError() {return Constants.IP_TEST + "/proj/kq/worker/getShiftsInfoByWorkerIdAndDate";}
    //获取个人考勤月 （劳务人员以个人身份登录的）
    public static String getPERSONMONTHAILS() {return Constants.IP_TEST +"/proj/kq/statis/personalCountDetail";}

    //首页工作台超管管理模块
    public static String getMANAGERINFO() {return Constants.IP_TEST +"/proj/manager/notAuditCount";}

    //首页考勤
    public static String getWORKLIST() {return Constants.IP_TEST +"/proj/workgroup/worker/list";}

    //视频
    public static String getVIDEOLIST() { return Constants.IP_TEST + "/ys7/api/device/camera/list"; }
    /**
     * The video getters share their own prefix outside proj. Camera listing, combined device and
     * camera listing, and token retrieval each use a separate path.
     */
    public static String getSHEBEILIST() { return Constants.IP_TEST + "/ys7/api/deviceAndCamera/list"; }
    /**
     * Used for fetching a key token. Like the other getters, it is rebuilt from IP_TEST on every
     * call.
     */
    public static String getGETTOKEN() { return Constants.IP_TEST + "/ys7/api/keyToken/get"; }

    //签证工程新增修改
    public static String getQIANZ_XM() { return Constants.IP_TEST + "/visa/findVisaQuoteList"; }
    /**
     * The visa getters all use the visa prefix. The paginated list, the quote list, code lookup,
     * combined save-or-update and per-id detail are separate paths.
     */
    public static String getQIANZ_LIEB() { return Constants.IP_TEST + "/visa/findPageVisaList"; }
    public static String getQIANZ_BIANHAO() { return Constants.IP_TEST + "/visa/findProjNameAndGetCode"; }
    /**
     * One path serves both creating and updating a visa, so the request payload, not the address,
     * decides which happens.
     */
    public static String getQIANZ_UPDATE() { return Constants.IP_TEST + "/visa/saveOrUpdateVisa"; }
    public static String getQIANZ_VASASINFO() { return Constants.IP_TEST + "/visa/findVisaDtlById"; }

    //自定义
    public static String getUP_ZDY() { return Constants.IP_TEST + "/visa/saveCustomVisaData"; }
    /**
     * Custom visa data is read by project from this path and written through getUP_ZDY. The two
     * use different last segments.
     */
    public static String getGET_ZDY() { return Constants.IP_TEST + "/visa/findCustomVisDataByProjId"; }

    //进度审批信息查休
    public static String getAddProCheck() { return Constants.IP_TEST + "/proj/message/updateMessageStatus"; }

    //查字典
    public static String getZdData() { return Constants.IP_TEST + "/sys/dict/list"; }

//================================网页=========================================================
    //天气接口
    public static String WEATHER_URL = Constants.IP_TEST + "/h5/app.top.html";
    //以下为 H5 静态页面
    public static String REGISTER_URL = Constants.IP_H5 + "/register/role.choose.html";
    /**
     * The H5 page fields are built from Constants.IP_H5 once, at class initialization. The weather
     * field above them is the exception, because it is built from IP_TEST.
     */
    public static String USER_AGREEMENT_URL = Constants.IP_H5 + "/protocol.html";
    /**
     * The protocol and privacy pages are plain static HTML paths with no query string.
     */
    public static String PRIVACY_AGREEMENT_URL = Constants.IP_H5 + "/privacy.html";
    /**
     * The help page sits in its own help folder, unlike the other H5 pages that sit at the top
     * level.
     */
    public static String HELP = Constants.IP_H5 + "/help/help.html";
    //关于我们
    public static String ABOUT_US = Constants.IP_H5 + "/about.us.html";
    //日历
    public static String HL = Constants.IP_H5 + "/calendar.html";
    //印章
    public static String NI_FENG_YIN = Constants.IP_H5 + "/signet/appNfyIndex.html";
    //app banner 图
    public static String TOP1 = Constants.IP_H5 + "/images/app/b01.png";
    /**
     * The three banner image fields differ only in their numbered file name under images/app.
     */
    public static String TOP2 = Constants.IP_H5 + "/images/app/b02.png";
    /**
     * The find-material field further down ends with a question mark, and so does the game login
     * address. Anything appended to either becomes the query string.
     */
    public static String TOP3 = Constants.IP_H5 + "/images/app/b03.png";
    //成员申请
    public static String APPLY_MANAGER = Constants.IP_H5 + "/apply.html";
    //分享地址
    public static String SHARE_URL = Constants.IP_H5 + "/download.html";
    //注册
    public static String REGISTER = Constants.IP_H5 + "/register/register1.html";
    //找材料
    public static String FIND_STUFF = Constants.IP_H5 + "/material/classify.html?";
    //游戏地址
    public static String GAME_URL = "http://gamecenter.egret-labs.org/Api.login?";
    //游戏群组地址
    public static String YL = "http://gamecenter.egret-labs.org/Group?chanId=22349";
    //信息详情
    public static String J_RECORD_DETAIL = HOST_BASE_CLIENT + "/proj/record/detail";
    //退出
    public static String LOGINOUT_URL = HOST_BASE_CLIENT + "/user/logout";
    //施工资料文件详情
    public static String DATUM_FILE_DETAIL = HOST_BASE_CLIENT + "/proj/filedata/get";
    //施工进度状态调整
    public static String PROJECT_PLAN_STATUS = HOST_BASE_CLIENT + "/proj/plan/status";
    //施工进度进度调整
    public static String PROJECT_PLAN_PROGRESS = HOST_BASE_CLIENT + "/proj/progress/update";
    //材料管理
    //材料列表
    public static String MATERRIAL_LIST = HOST_BASE_CLIENT + "/proj/stock/list";
    //材料添加
    public static String MATERRIAL_ADD = HOST_BASE_CLIENT + "/proj/stock/save";
    //材料详情
    public static String MATERRIAL_DETAIL = HOST_BASE_CLIENT + "/proj/stock/get";
    //材料入库
    public static String MATERRIAL_IN= HOST_BASE_CLIENT + "/proj/stock/in";
    //材料出库
    public static String MATERRIAL_OUT = HOST_BASE_CLIENT + "/proj/stock/out";
    //材料记录列表
    public static String MATERRIAL_RECORD_LIST = HOST_BASE_CLIENT + "/proj/stock/record/list";
    //材料记录详情
    public static String MATERRIAL_RECORD_Detail = HOST_BASE_CLIENT + "/proj/stock/record/get";
    //材料记录删除
    public static String MATERRIAL_RECORD_Detail_DEL= HOST_BASE_CLIENT + "/proj/stock/record/delete";
    //SWITCH PRO
    public static String SWITCH_PRO= HOST_BASE_CLIENT + "/proj/switch";
    //延期处理
    public static String DELAY_PRO= HOST_BASE_CLIENT + "/proj/task/do/list";

}
