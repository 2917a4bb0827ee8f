package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalmenex.project.activities.clock.model.AddKqddBean;
import com.jalmenex.project.bean.BzLggzInfo;
import com.jalmenex.project.bean.ItemBean;
import com.jalmenex.project.bean.KqSched;
import com.jalmenex.project.bean.KqSchedRules;
import com.jalmenex.project.bean.LaborWagesParams;
import com.jalmenex.project.bean.LabourInOrOuTInfo;
import com.jalmenex.project.bean.SaveContractorsBean;
import com.jalmenex.project.bean.SaveKqDeviceBean;
import com.jalmenex.project.bean.SaveSchedBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.AddLabourWorks;
import com.jalmenex.project.params.LabourAuditParams;
import com.jalmenex.project.params.LabourConfirmParams;
import com.jalmenex.project.params.LabourDelParams;
import com.jalmenex.project.params.LabourRepeatParams;
import com.jalmenex.project.params.LabourUpdateParams;
import com.jalmenex.project.params.LgshAddLabourWorks;
import com.jalmenex.project.params.SalaryDetailParams;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one Gson and a set of reusable parameter beans and no other state, so any method may be
 * called in any order; each call only fills a body, starts the post and returns before the reply
 * arrives.
 */
public class LabourDao {
    /**
     * Set once by getInstance; the public constructor can still create separate instances, each
     * with its own Gson and its own parameter fields.
     */
    private static LabourDao mInstance;
    /**
     * Built in the constructor and used by nearly every method to turn a JsonObject or bean into
     * the request body string handed to OkHttpUtils.
     */
    private Gson gson;
    /**
     * Replaced by a new bean on every add or change call that uses it, so fields from an earlier
     * worker never carry over into the next request.
     */
    private AddLabourWorks addLabourWorks;
    /**
     * Created on the first detail call and reused after that; idCardNo and id are overwritten
     * every time, so only those two values vary between requests.
     */
    private LabourRepeatParams labourRepeatParams;
    /**
     * Rebuilt by every getConfirmLabour call because workerGroupId is set only conditionally; a
     * reused bean would keep an old group filter in a request that omits it.
     */
    private LabourConfirmParams labourConfirmParams;
    /**
     * Reused by updateLabourInfo; id, salary and work hour are all rewritten on each call, so
     * nothing from a previous update is left in the body.
     */
    private LabourUpdateParams labourUpdateParams;
    /**
     * Reused by audit; status, remarks and the id array are all rewritten on each call before
     * serialization.
     */
    private LabourAuditParams labourAuditParams;
    /**
     * Reused by del; only the numeric id is set, and it is overwritten each time.
     */
    private LabourDelParams labourDelParams;
    /**
     * Reused by getBzBJobSalary; group id, page and the page size "20" are rewritten on every
     * call.
     */
    private BzLggzInfo bzLggzInfo;
    /**
     * Rebuilt by every leaderTotalSalary call, since projId is set only when given and a reused
     * bean would keep an earlier project.
     */
    private LaborWagesParams leaderTotalParams;
    /**
     * Reused by salaryDetail, with group id and month overwritten on each call.
     */
    private SalaryDetailParams salaryDetailParams;

    /**
     * Only the Gson is built here; every parameter field starts null and is filled in lazily by
     * the method that owns it.
     */
    public LabourDao() {
        gson = new Gson();
    }

    /**
     * Returns the shared instance, creating it on first use; the second null check inside the lock
     * stops two threads that both saw null from each building an instance.
     */
    public static LabourDao getInstance() {
        if (mInstance == null) {
            synchronized (LabourDao.class) {
                if (mInstance == null) {
                    mInstance = new LabourDao();
                }
            }
        }
        return mInstance;
    }

    /***
     * 获取班组的数据
     */
    public void getGroupData(final Context context, final Handler handler, final DialogProgress progress) {
        // Sends no body; the raw response goes to the handler under code 507, the same code del
        // uses, so a handler that issues both requests can't tell their replies apart by code.
        OkHttpUtils.postWithOutKey(context, Urls.getLABOUR_GROUP_LIST(), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 507, result);
            }

            // An empty reply sends nothing to the handler and leaves the progress dialog
            // untouched, so the caller gets no callback for this case; most methods below share
            // this behaviour.
            @Override
            public void onEmpty() {

            }

            // Failures go to Utils.connectionTimeOut with the dialog and context rather than to
            // the handler, so the handler sees no message when the request fails.
            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    /***
     * 获取工种
     */
    public void getJobType(final Context context, final Handler handler, final DialogProgress progress) {
        // Same body-less pattern as getGroupData, for the job-type list, reported under code 501,
        // which no other method in this class uses.
        OkHttpUtils.postWithOutKey(context, Urls.getLABOUR_JOB_TYPE(), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 501, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    /***
     * 保存工种
     */
    public void addJobType(final Context context, String name, final Handler handler, final DialogProgress progress) {
        // Body is a one-key object; for name "Mason" the posted string is {"name":"Mason"}.
        JsonObject object = new JsonObject();
        object.addProperty("name", name);

        // Reported under code 500, which getAllLabour, getConfirmLabour, updateLabourInfo and
        // several other methods here also use.
        OkHttpUtils.post(context, Urls.add_JOB_TYPE(), gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    /***
     * 添加劳务管理
     */
    public void addLabourWroks(final Context context, String projId,
                               String isReal, String name, String groupId, String mobile,
                               String idCardNo, String idCardAddr, String bankCardName,
                               String bankCardNo, String job, String salary,
                               String workHour, String idCardFrontImg, String idCardBackImg,
                               String bankCardImg, String verifyFace, String address,
                               String commitmentImg, List<ItemBean> projQualifications,
                               String empCategory, String personnelType, String validityStart,
                               String validityEnd, String issuingAuthority, String sex,
                               String nation, String dateBirth, String culture,
                               int health, String headImage, String politicsType,
                               String contractNo, String contractPeriodType, String contractDate,
                               String contractExpire, String contract, String contractName,
                               final Handler handler, final DialogProgress progress,
                               Boolean personCardVerify, String workerType, boolean useProjectWorkerType,
                               String major, String certificateNum, LabourInOrOuTInfo labourInOrOuTInfo, String bankCode,
                               String educationFileName, String commerceInsuranceName, String educationFilePath,
                               String commerceInsurancePath, String dataSource, int auditId, String uifUserId,
                               String hasWorkerInjuryInsurance, String hasAccidentInsurance, String miurInsurance,
                               String endowmentInsurance, String emergencyContact, String emergencyPhone,
                               int automaticFlag, String isInsurance) {
        // An empty uifUserId selects a LgshAddLabourWorks bean held in a local variable; otherwise
        // the shared addLabourWorks field is rebuilt and also carries uifUserId. Both branches
        // post to the same add endpoint and report under code 504.
        if (StringUtils.isEmpty(uifUserId)) {
            // A local bean, so this branch never touches the shared addLabourWorks field, and no
            // other call can change it before it is serialized below.
            LgshAddLabourWorks lgshAddLabourWorks = new LgshAddLabourWorks();
            lgshAddLabourWorks.setIsInsurance(isInsurance);// 是否投保
            lgshAddLabourWorks.setAutomaticFlag(automaticFlag);//是否自动保存
            // Id stays null because this sends a new record; changeLabourWroks is the path that
            // sends a real id.
            lgshAddLabourWorks.setId(null);
            // projId and groupId must be decimal integer strings: "12" becomes 12, while null, ""
            // or "12a" makes Integer.valueOf throw NumberFormatException before any request is
            // sent.
            lgshAddLabourWorks.setProjId(Integer.valueOf(projId));
            lgshAddLabourWorks.setIsReal(isReal);
            lgshAddLabourWorks.setName(name);
            lgshAddLabourWorks.setGroupId(Integer.valueOf(groupId));
            lgshAddLabourWorks.setMobile(mobile);
            lgshAddLabourWorks.setIdCardNo(idCardNo);
            lgshAddLabourWorks.setIdCardAddr(idCardAddr);
            lgshAddLabourWorks.setBankCardName(bankCardName);
            lgshAddLabourWorks.setBankCardNo(bankCardNo);
            lgshAddLabourWorks.setJob(job);
            lgshAddLabourWorks.setSalary(salary);
            lgshAddLabourWorks.setWorkHour(workHour);
            lgshAddLabourWorks.setIdCardFrontImg(idCardFrontImg);
            lgshAddLabourWorks.setIdCardBackImg(idCardBackImg);
            lgshAddLabourWorks.setBankCardImg(bankCardImg);
            lgshAddLabourWorks.setVerifyFace(verifyFace);
            lgshAddLabourWorks.setAddress(address);
            lgshAddLabourWorks.setEmergencyContact(emergencyContact);//紧急联系人
            lgshAddLabourWorks.setEmergencyContactPhone(emergencyPhone);//紧急联系人电话
            lgshAddLabourWorks.setCommitmentImg(commitmentImg);
            lgshAddLabourWorks.setPoliticsType(politicsType);//政治面貌
            //合同信息
            lgshAddLabourWorks.setContractNo(contractNo);
            lgshAddLabourWorks.setContractPeriodType(contractPeriodType);
            lgshAddLabourWorks.setContractDate(contractDate);
            lgshAddLabourWorks.setContractExpire(contractExpire);
            lgshAddLabourWorks.setContract(contract);
            lgshAddLabourWorks.setContractName(contractName);
            lgshAddLabourWorks.setKqWorkerInfoEntryexitFile(labourInOrOuTInfo);//离退场记录信息
            lgshAddLabourWorks.setBankCode(bankCode);//银行编码
            lgshAddLabourWorks.setEducationFileName(educationFileName);//上传证书名称
            lgshAddLabourWorks.setEducationFilePath(educationFilePath);//上传证书路径
            lgshAddLabourWorks.setCommerceInsuranceName(commerceInsuranceName);//上传保险名称
            lgshAddLabourWorks.setCommerceInsurancePath(commerceInsurancePath);//上传保险路径
            // Title falls back to "0" when no worker type is given. This branch ignores
            // useProjectWorkerType, so the type always goes into title and projectWorkerType is
            // never set here.
            if (StringUtils.isEmpty(workerType)) {
                lgshAddLabourWorks.setTitle("0");
            } else {
                lgshAddLabourWorks.setTitle(workerType);//工种id
            }
            lgshAddLabourWorks.setMajor(major);//专业
            lgshAddLabourWorks.setCertificateNum(certificateNum);//证书编号
            lgshAddLabourWorks.setProjQualifications(projQualifications);//项目资质
            lgshAddLabourWorks.setEmpCategory(empCategory);//专业类别
            //人员信息
            lgshAddLabourWorks.setPersonnelType(personnelType);
            lgshAddLabourWorks.setValidityStart(validityStart);
            lgshAddLabourWorks.setValidityEnd(validityEnd);
            lgshAddLabourWorks.setIssuingAuthority(issuingAuthority);
            lgshAddLabourWorks.setSex(sex);
            lgshAddLabourWorks.setNation(nation);
            lgshAddLabourWorks.setDateBirth(dateBirth);
            lgshAddLabourWorks.setCulture(culture);
            lgshAddLabourWorks.setHealth(health);
            lgshAddLabourWorks.setHeadImage(headImage);
            // auditId is sent only on this branch; the uifUserId branch below leaves it unset on
            // its bean.
            lgshAddLabourWorks.setAuditId(auditId);
            lgshAddLabourWorks.setDataSource(dataSource);
            // auditType is fixed to "1" in both branches of this overload; the second overload and
            // changeLabourWroks never set it.
            lgshAddLabourWorks.setAuditType("1");
            // personCardVerify is unboxed here, so it must not be null or a NullPointerException
            // is thrown; when false the setter is skipped and the bean keeps its own default for
            // that field.
            if (personCardVerify) {
                lgshAddLabourWorks.setPersonCardVerify(personCardVerify);//是否实人认证通过
            }
            //添加保险信息
            lgshAddLabourWorks.setHasAccidentInsurance(hasAccidentInsurance);//意外险购买情况
            lgshAddLabourWorks.setHasWorkerInjuryInsurance(hasWorkerInjuryInsurance);//工伤险购买情况
            lgshAddLabourWorks.setMiurInsurance(miurInsurance);
            lgshAddLabourWorks.setEndowmentInsurance(endowmentInsurance);//养老金缴费
            // gson.toJson runs as the argument is evaluated, so the body string is fixed before
            // the post starts and the bean can't affect it afterwards.
            OkHttpUtils.post(context, Urls.getLABOUR_WORKER_ADD(), gson.toJson(lgshAddLabourWorks), new LoadingListener() {
                @Override
                public void onSuccess(String result) {
                    // Logs the raw response, then relays it under 504, the same code detail,
                    // bjKqDevice, deleteKqDevice and others use.
                    LogUtils.e("json" + result);
                    HandlerMessageUtils.sendSucMsg(handler, 504, result);
                }

                @Override
                public void onEmpty() {
                    // An empty reply is only logged; the handler gets no message and the dialog is
                    // left as it is.
                    LogUtils.e("aaaaaa");
                }

                @Override
                public void onFailure(Exception e) {
                    // Logs the exception text first, then passes dialog, context and exception to
                    // Utils.connectionTimeOut.
                    LogUtils.e("aaaaaa=" + e.toString());
                    Utils.connectionTimeOut(progress, context, e);
                }
            });

        } else {
            // A fresh bean replaces the shared field so no value from an earlier add or change
            // call survives into this request.
            addLabourWorks = new AddLabourWorks();
            addLabourWorks.setIsInsurance(isInsurance);// 是否投保
            addLabourWorks.setAutomaticFlag(automaticFlag);//是否自动保存
            addLabourWorks.setId(null);
            addLabourWorks.setProjId(Integer.valueOf(projId));
            addLabourWorks.setIsReal(isReal);
            addLabourWorks.setName(name);
            addLabourWorks.setGroupId(Integer.valueOf(groupId));
            addLabourWorks.setMobile(mobile);
            addLabourWorks.setIdCardNo(idCardNo);
            addLabourWorks.setIdCardAddr(idCardAddr);
            addLabourWorks.setBankCardName(bankCardName);
            addLabourWorks.setBankCardNo(bankCardNo);
            addLabourWorks.setJob(job);
            addLabourWorks.setSalary(salary);
            addLabourWorks.setWorkHour(workHour);
            addLabourWorks.setIdCardFrontImg(idCardFrontImg);
            addLabourWorks.setIdCardBackImg(idCardBackImg);
            addLabourWorks.setBankCardImg(bankCardImg);
            addLabourWorks.setVerifyFace(verifyFace);
            // This bean's address setter is spelled setAdress, unlike setAddress on
            // LgshAddLabourWorks; both take the same address argument.
            addLabourWorks.setAdress(address);
            addLabourWorks.setEmergencyContact(emergencyContact);//紧急联系人
            addLabourWorks.setEmergencyContactPhone(emergencyPhone);//紧急联系人电话
            addLabourWorks.setCommitmentImg(commitmentImg);
            addLabourWorks.setPoliticsType(politicsType);//政治面貌
            //合同信息
            addLabourWorks.setContractNo(contractNo);
            addLabourWorks.setContractPeriodType(contractPeriodType);
            addLabourWorks.setContractDate(contractDate);
            addLabourWorks.setContractExpire(contractExpire);
            addLabourWorks.setContract(contract);
            addLabourWorks.setContractName(contractName);
            addLabourWorks.setKqWorkerInfoEntryexitFile(labourInOrOuTInfo);//离退场记录信息
            addLabourWorks.setBankCode(bankCode);//银行编码
            addLabourWorks.setEducationFileName(educationFileName);//上传证书名称
            addLabourWorks.setEducationFilePath(educationFilePath);//上传证书路径
            addLabourWorks.setCommerceInsuranceName(commerceInsuranceName);//上传保险名称
            addLabourWorks.setCommerceInsurancePath(commerceInsurancePath);//上传保险路径
            // With useProjectWorkerType set, the type goes to projectWorkerType and title stays
            // unset; otherwise title gets the type, or "0" when it is empty. For example
            // workerType "" with the flag false sends title "0", and workerType "7" with the flag
            // true sends projectWorkerType "7" and no title.
            if (useProjectWorkerType)
                addLabourWorks.setProjectWorkerType(workerType);
            else {
                if (StringUtils.isEmpty(workerType))
                    addLabourWorks.setTitle("0");
                else
                    addLabourWorks.setTitle(workerType);//工种id
            }
            addLabourWorks.setMajor(major);//专业
            addLabourWorks.setCertificateNum(certificateNum);//证书编号
            addLabourWorks.setProjQualifications(projQualifications);//项目资质
            addLabourWorks.setEmpCategory(empCategory);//专业类别
            //人员信息
            addLabourWorks.setPersonnelType(personnelType);
            addLabourWorks.setValidityStart(validityStart);
            addLabourWorks.setValidityEnd(validityEnd);
            addLabourWorks.setIssuingAuthority(issuingAuthority);
            addLabourWorks.setSex(sex);
            addLabourWorks.setNation(nation);
            addLabourWorks.setDateBirth(dateBirth);
            addLabourWorks.setCulture(culture);
            addLabourWorks.setHealth(health);
            addLabourWorks.setHeadImage(headImage);
            // Same auditType as the first branch, but this branch also sends uifUserId and no
            // auditId.
            addLabourWorks.setAuditType("1");
            addLabourWorks.setDataSource(dataSource);
            addLabourWorks.setUifUserId(uifUserId);
            // Unboxed like the first branch, so a null argument throws; false leaves the field
            // unset.
            if (personCardVerify) {
                addLabourWorks.setPersonCardVerify(personCardVerify);//是否实人认证通过
            }
            //添加保险信息
            addLabourWorks.setHasAccidentInsurance(hasAccidentInsurance);//意外险购买情况
            addLabourWorks.setHasWorkerInjuryInsurance(hasWorkerInjuryInsurance);//工伤险购买情况
            addLabourWorks.setMiurInsurance(miurInsurance);
            addLabourWorks.setEndowmentInsurance(endowmentInsurance);//养老金缴费
            // Same endpoint and code 504 as the first branch, so the handler can't tell from the
            // code which bean was sent.
            OkHttpUtils.post(context, Urls.getLABOUR_WORKER_ADD(), gson.toJson(addLabourWorks), new LoadingListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.e("json" + result);
                    HandlerMessageUtils.sendSucMsg(handler, 504, result);
                }

                @Override
                public void onEmpty() {
                    LogUtils.e("aaaaaa");
                }

                @Override
                public void onFailure(Exception e) {
                    LogUtils.e("aaaaaa=" + e.toString());
                    Utils.connectionTimeOut(progress, context, e);
                }
            });
        }
    }

    /***
     * 添加劳务管理
     */
    public void addLabourWroks(final Context context, String projId,
                               String isReal, String name, String groupId, String mobile,
                               String idCardNo, String idCardAddr, String bankCardName,
                               String bankCardNo, String job, String salary,
                               String workHour, String idCardFrontImg, String idCardBackImg,
                               String bankCardImg, String verifyFace, String address,
                               String commitmentImg, List<ItemBean> projQualifications,
                               String empCategory, String personnelType, String validityStart,
                               String validityEnd, String issuingAuthority, String sex,
                               String nation, String dateBirth, String culture,
                               int health, String headImage, String politicsType,
                               String contractNo, String contractPeriodType, String contractDate,
                               String contractExpire, String contract, String contractName,
                               final Handler handler, final DialogProgress progress,
                               Boolean personCardVerify, String workerType, boolean useProjectWorkerType,
                               String major, String certificateNum, LabourInOrOuTInfo labourInOrOuTInfo, String bankCode,
                               String educationFileName, String commerceInsuranceName, String educationFilePath,
                               String commerceInsurancePath,String hasWorkerInjuryInsurance,
                               String hasAccidentInsurance,String miurInsurance,String endowmentInsurance,
                               String emergencyContact,String emergencyPhone,int automaticFlag,
                               String isInsurance
                               ) {
        // This overload has no dataSource, auditId or uifUserId parameters and always rebuilds the
        // shared AddLabourWorks bean; it sets neither auditType nor dataSource, so those stay at
        // the new bean's defaults.
        addLabourWorks = new AddLabourWorks();
        addLabourWorks.setIsInsurance(isInsurance);// 是否投保
        addLabourWorks.setAutomaticFlag(automaticFlag);//是否自动保存
        addLabourWorks.setId(null);
        // Same precondition as the other overload: projId and groupId must parse as integers or
        // Integer.valueOf throws before anything is posted.
        addLabourWorks.setProjId(Integer.valueOf(projId));
        addLabourWorks.setIsReal(isReal);
        addLabourWorks.setName(name);
        addLabourWorks.setGroupId(Integer.valueOf(groupId));
        addLabourWorks.setMobile(mobile);
        addLabourWorks.setIdCardNo(idCardNo);
        addLabourWorks.setIdCardAddr(idCardAddr);
        addLabourWorks.setBankCardName(bankCardName);
        addLabourWorks.setBankCardNo(bankCardNo);
        addLabourWorks.setJob(job);
        addLabourWorks.setSalary(salary);
        addLabourWorks.setWorkHour(workHour);
        addLabourWorks.setIdCardFrontImg(idCardFrontImg);
        addLabourWorks.setIdCardBackImg(idCardBackImg);
        addLabourWorks.setBankCardImg(bankCardImg);
        addLabourWorks.setVerifyFace(verifyFace);
        addLabourWorks.setAdress(address);
        addLabourWorks.setEmergencyContact(emergencyContact);//紧急联系人
        addLabourWorks.setEmergencyContactPhone(emergencyPhone);//紧急联系人电话
        addLabourWorks.setCommitmentImg(commitmentImg);
        addLabourWorks.setPoliticsType(politicsType);//政治面貌
        //合同信息
        addLabourWorks.setContractNo(contractNo);
        addLabourWorks.setContractPeriodType(contractPeriodType);
        addLabourWorks.setContractDate(contractDate);
        addLabourWorks.setContractExpire(contractExpire);
        addLabourWorks.setContract(contract);
        addLabourWorks.setContractName(contractName);
        addLabourWorks.setKqWorkerInfoEntryexitFile(labourInOrOuTInfo);//离退场记录信息
        addLabourWorks.setBankCode(bankCode);//银行编码
        addLabourWorks.setEducationFileName(educationFileName);//上传证书名称
        addLabourWorks.setEducationFilePath(educationFilePath);//上传证书路径
        addLabourWorks.setCommerceInsuranceName(commerceInsuranceName);//上传保险名称
        addLabourWorks.setCommerceInsurancePath(commerceInsurancePath);//上传保险路径
        // Same worker-type rule as the uifUserId branch above: projectWorkerType when the flag is
        // set, else title with "0" standing in for an empty type.
        if (useProjectWorkerType)
            addLabourWorks.setProjectWorkerType(workerType);
        else {
            if (StringUtils.isEmpty(workerType))
                addLabourWorks.setTitle("0");
            else
                addLabourWorks.setTitle(workerType);//工种id
        }
        addLabourWorks.setMajor(major);//专业
        addLabourWorks.setCertificateNum(certificateNum);//证书编号
        addLabourWorks.setProjQualifications(projQualifications);//项目资质
        addLabourWorks.setEmpCategory(empCategory);//专业类别
        //人员信息
        addLabourWorks.setPersonnelType(personnelType);
        addLabourWorks.setValidityStart(validityStart);
        addLabourWorks.setValidityEnd(validityEnd);
        addLabourWorks.setIssuingAuthority(issuingAuthority);
        addLabourWorks.setSex(sex);
        addLabourWorks.setNation(nation);
        addLabourWorks.setDateBirth(dateBirth);
        addLabourWorks.setCulture(culture);
        addLabourWorks.setHealth(health);
        addLabourWorks.setHeadImage(headImage);
        // Must be non-null for the unboxing; false leaves the field unset on the bean.
        if (personCardVerify) {
            addLabourWorks.setPersonCardVerify(personCardVerify);//是否实人认证通过
        }
        //添加保险信息
        addLabourWorks.setHasAccidentInsurance(hasAccidentInsurance);//意外险购买情况
        addLabourWorks.setHasWorkerInjuryInsurance(hasWorkerInjuryInsurance);//工伤险购买情况
        addLabourWorks.setMiurInsurance(miurInsurance);
        addLabourWorks.setEndowmentInsurance(endowmentInsurance);//养老金缴费
        // Posts to the same add endpoint and reports under the same code 504 as the other
        // overload, so callers read the reply the same way.
        OkHttpUtils.post(context, Urls.getLABOUR_WORKER_ADD(), gson.toJson(addLabourWorks), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("json" + result);
                HandlerMessageUtils.sendSucMsg(handler, 504, result);
            }

            @Override
            public void onEmpty() {
                LogUtils.e("aaaaaa");
            }

            @Override
            public void onFailure(Exception e) {
                LogUtils.e("aaaaaa=" + e.toString());
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }


    /***
     * 更新劳务管理
     */
    public void changeLabourWroks(final Context context, String id, String projId,
                                  String isReal, String name, String groupId, String mobile,
                                  String idCardNo, String idCardAddr, String bankCardName,
                                  String bankCardNo, String job, String salary,
                                  String workHour, String idCardFrontImg, String idCardBackImg,
                                  String bankCardImg, String verifyFace, String address,
                                  String commitmentImg, List<ItemBean> projQualifications,
                                  String empCategory, String personnelType, String validityStart,
                                  String validityEnd, String issuingAuthority, String sex,
                                  String nation, String dateBirth, String culture,
                                  int health, String politicsType, String contractNo,
                                  String contractPeriodType, String contractDate, String contractExpire,
                                  String contract, String contractName, String headImage,
                                  final Handler handler, final DialogProgress progress,
                                  Boolean personCardVerify, String workerType, boolean useProjectWorkerType,
                                  String major, String certificateNum, LabourInOrOuTInfo labourInOrOuTInfo, String bankCode,
                                  String educationFileName, String commerceInsuranceName, String educationFilePath,
                                  String commerceInsurancePath  ,
                                  String hasWorkerInjuryInsurance,
                                  String hasAccidentInsurance,String miurInsurance,String endowmentInsurance,
                                  String emergencyContact,String emergencyPhone,int automaticFlag,
                                  String isInsurance) {
        // Update variant of the add path: rebuilds the same shared bean, but with the caller's id,
        // posts to the change endpoint and reports under code 506.
        addLabourWorks = new AddLabourWorks();
        addLabourWorks.setIsInsurance(isInsurance);// 是否投保
        addLabourWorks.setAutomaticFlag(automaticFlag);//是否自动保存
        // The id is what separates an update from the add requests, which always send null here.
        addLabourWorks.setId(id);
        // projId and groupId must parse as integers, or Integer.valueOf throws
        // NumberFormatException before the request is built.
        addLabourWorks.setProjId(Integer.valueOf(projId));
        addLabourWorks.setIsReal(isReal);
        addLabourWorks.setName(name);
        addLabourWorks.setGroupId(Integer.valueOf(groupId));
        addLabourWorks.setMobile(mobile);
        addLabourWorks.setIdCardNo(idCardNo);
        addLabourWorks.setIdCardAddr(idCardAddr);
        addLabourWorks.setBankCardName(bankCardName);
        addLabourWorks.setBankCardNo(bankCardNo);
        addLabourWorks.setJob(job);
        addLabourWorks.setSalary(salary);
        addLabourWorks.setWorkHour(workHour);
        addLabourWorks.setIdCardFrontImg(idCardFrontImg);
        addLabourWorks.setIdCardBackImg(idCardBackImg);
        addLabourWorks.setBankCardImg(bankCardImg);
        addLabourWorks.setVerifyFace(verifyFace);
        addLabourWorks.setAdress(address);
        addLabourWorks.setEmergencyContact(emergencyContact);//紧急联系人
        addLabourWorks.setEmergencyContactPhone(emergencyPhone);//紧急联系人电话
        addLabourWorks.setCommitmentImg(commitmentImg);
        addLabourWorks.setPoliticsType(politicsType);//政治面貌
        //合同信息
        addLabourWorks.setContractNo(contractNo);
        addLabourWorks.setContractPeriodType(contractPeriodType);
        addLabourWorks.setContractDate(contractDate);
        addLabourWorks.setContractExpire(contractExpire);
        addLabourWorks.setContract(contract);
        addLabourWorks.setContractName(contractName);
        // headImage is set among the contract fields here, while the add methods set it with the
        // personal details; the body gets the same field either way.
        addLabourWorks.setHeadImage(headImage);
        addLabourWorks.setKqWorkerInfoEntryexitFile(labourInOrOuTInfo);//离退场记录信息
        addLabourWorks.setBankCode(bankCode);//银行编码
        addLabourWorks.setEducationFileName(educationFileName);//上传证书名称
        addLabourWorks.setEducationFilePath(educationFilePath);//上传证书路径
        addLabourWorks.setCommerceInsuranceName(commerceInsuranceName);//上传保险名称
        addLabourWorks.setCommerceInsurancePath(commerceInsurancePath);//上传保险路径
        // Worker type follows the same flag rule as the add methods: projectWorkerType when set,
        // else title or "0".
        if (useProjectWorkerType)
            addLabourWorks.setProjectWorkerType(workerType);
        else {
            if (StringUtils.isEmpty(workerType))
                addLabourWorks.setTitle("0");
            else
                addLabourWorks.setTitle(workerType);//工种id
        }
        addLabourWorks.setMajor(major);//专业
        addLabourWorks.setCertificateNum(certificateNum);//证书编号
        addLabourWorks.setProjQualifications(projQualifications);//项目资质
        addLabourWorks.setEmpCategory(empCategory);//专业类别
        //人员信息
        addLabourWorks.setPersonnelType(personnelType);
        addLabourWorks.setValidityStart(validityStart);
        addLabourWorks.setValidityEnd(validityEnd);
        addLabourWorks.setIssuingAuthority(issuingAuthority);
        addLabourWorks.setSex(sex);
        addLabourWorks.setNation(nation);
        addLabourWorks.setDateBirth(dateBirth);
        addLabourWorks.setCulture(culture);
        addLabourWorks.setHealth(health);
        // Unboxed, so null throws a NullPointerException; false leaves the field unset.
        if (personCardVerify) {
            addLabourWorks.setPersonCardVerify(personCardVerify);//是否实人认证通过
        }
        //添加保险信息
        addLabourWorks.setHasAccidentInsurance(hasAccidentInsurance);//意外险购买情况
        addLabourWorks.setHasWorkerInjuryInsurance(hasWorkerInjuryInsurance);//工伤险购买情况
        addLabourWorks.setMiurInsurance(miurInsurance);
        addLabourWorks.setEndowmentInsurance(endowmentInsurance);//养老金缴费

        // No auditType, dataSource or uifUserId is set on this path, unlike the first add
        // overload.
        OkHttpUtils.post(context, Urls.getLABOUR_WORKER_CHANGE(), gson.toJson(addLabourWorks), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                // Code 506 is used only by this method in this class, so the handler can identify
                // an update reply by its code.
                HandlerMessageUtils.sendSucMsg(handler, 506, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    /***
     * 获取人员列表信息
     */
    public void getAllLabour(final Context context, String workerName, int currentPage, int workerStatus, final Handler handler, final DialogProgress progress) {
        // Builds a paged query with page size fixed at 20; currentPage 3 asks for the third page
        // of 20 for the given name and status.
        JsonObject object = new JsonObject();
        object.addProperty("currentPage", currentPage);
        object.addProperty("pageSize", 20);
        object.addProperty("workerName", workerName);
        object.addProperty("workerStatus", workerStatus);
        // The stored project id must be an integer string; anything else makes Integer.valueOf
        // throw before the post.
        object.addProperty("projId", Integer.valueOf(SesSharedReferences.getPid(context)));
        // Shares the confirm-list endpoint with getConfirmLabour; this method filters by stored
        // project, that one by group and flag.
        OkHttpUtils.post(context, Urls.getLABOUR_CONFIRM_LIST(), gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    /**
     * Looks up one worker by id card number and id through the reused LabourRepeatParams; the
     * reply comes under code 504, shared with the add methods.
     */
    public void detail(final Context context, String idCardNo, String id, final Handler handler, final DialogProgress progress) {
        if (labourRepeatParams == null)
            labourRepeatParams = new LabourRepeatParams();
        labourRepeatParams.setIdCardNo(idCardNo);
        labourRepeatParams.setId(id);
        OkHttpUtils.post(context, Urls.getLABOUR_WORKER_DETAIL(), gson.toJson(labourRepeatParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 504, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }


    /***
     * 获取班组长待确认列表
     */
    public void getConfirmLabour(final Context context, String workerName, String workerGroupId, String flag,
                                 String currentPage, int workerStatus, final Handler handler, final DialogProgress progress) {
        // A new bean each call because the group filter is optional; reusing one would carry an
        // earlier group id into a request meant to omit it.
        labourConfirmParams = new LabourConfirmParams();
        // Group id is set only when non-empty and not "0", so "0" and "" both leave workerGroupId
        // unset and the list is not narrowed to a group.
        if (!StringUtils.isEmpty(workerGroupId) && !"0".equals(workerGroupId))
            labourConfirmParams.setWorkerGroupId(workerGroupId);
        labourConfirmParams.setFlag(flag);
        labourConfirmParams.setCurrentPage(currentPage);
        // Page size is the string "20" here, while getAllLabour sends the number 20.
        labourConfirmParams.setPageSize("20");
        labourConfirmParams.setWorkerName(workerName);
        labourConfirmParams.setWorkerStatus(workerStatus);
        OkHttpUtils.post(context, Urls.getLABOUR_CONFIRM_LIST(), gson.toJson(labourConfirmParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    /***
     * 更新人员信息
     */
    public void updateLabourInfo(final Context context, String id, String salary, String workhour,
                                 final Handler handler, final DialogProgress progress) {
        // Reuses the update bean; all three fields are rewritten each call, so no earlier value is
        // left behind.
        if (labourUpdateParams == null) labourUpdateParams = new LabourUpdateParams();
        labourUpdateParams.setId(id);
        labourUpdateParams.setSalary(salary);
        labourUpdateParams.setWorkHour(workhour);

        OkHttpUtils.post(context, Urls.getLABOUR_WORKER_UPDATE(), gson.toJson(labourUpdateParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    /**
     * Sends one audit status and remark for a whole batch of worker ids in a single request; the
     * reply comes under code 300, also used by saveSched, checkGroupName and others.
     */
    public void audit(final Context context, String auditStatus, String failedRemarks,
                      String[] idList, final Handler handler, final DialogProgress progress) {
        if (labourAuditParams == null) labourAuditParams = new LabourAuditParams();
        labourAuditParams.setAuditStatus(auditStatus);
        labourAuditParams.setFailedRemarks(failedRemarks);
        // The array is only read when the bean is serialized at the post below, within this same
        // call, so changing it after the method returns can't alter the body.
        labourAuditParams.setIdList(idList);
        OkHttpUtils.post(context, Urls.getLABOUR_WORKER_AUDIT(), gson.toJson(labourAuditParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 300, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    /**
     * Deletes one worker by numeric id through the reused bean; the reply comes under 507, also
     * used by getGroupData.
     */
    public void del(final Context context, int id, final Handler handler, final DialogProgress progress) {
        if (labourDelParams == null) labourDelParams = new LabourDelParams();
        labourDelParams.setId(id);
        OkHttpUtils.post(context, Urls.getLABOUR_DEL(), gson.toJson(labourDelParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 507, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    /****
     * 获取工资汇总列表
     */
    public void SalarySum(final Context context, String workerGroupId, String workerId, final Handler handler, final DialogProgress progress) {
        // Uses the inner SalarySumParams, created per call, so the two ids never outlive this
        // request; the reply comes under 1004, a code no other method here uses.
        SalarySumParams params = new SalarySumParams();
        params.setWorkerGroupId(workerGroupId);
        params.setWorkerId(workerId);
        OkHttpUtils.post(context, Urls.getSALARY_SUMLIST(), gson.toJson(params), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 1004, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    /****
     * 获取班组申请的工资条列表
     */
    public void getBzBJobSalary(final Context context, String workerId, int currentPage, final Handler handler, final DialogProgress progress) {
        // The workerId argument is stored as the bean's workerGroupId, so callers pass a group id
        // through this parameter.
        if (bzLggzInfo == null) bzLggzInfo = new BzLggzInfo();
        bzLggzInfo.setWorkerGroupId(workerId);
        bzLggzInfo.setCurrentPage(currentPage);
        bzLggzInfo.setPageSize("20");
        OkHttpUtils.post(context, Urls.getSALARY_LEADER_LIST(), gson.toJson(bzLggzInfo), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    /**
     * A fresh bean each call because projId is conditional; status is always "done" and page size
     * "20".
     */
    public void leaderTotalSalary(final Context context, String projId, int currentPage, final Handler handler, final DialogProgress progress) {
        leaderTotalParams = new LaborWagesParams();
        // An empty projId leaves the project unset; a non-empty one must be an integer string, or
        // parseInt throws NumberFormatException before the post.
        if (!StringUtils.isEmpty(projId))
            leaderTotalParams.setProjId(Integer.parseInt(projId));
        leaderTotalParams.setCurrentPage(currentPage);
        leaderTotalParams.setPageSize("20");
        leaderTotalParams.setStatus("done");

        OkHttpUtils.post(context, Urls.getSALARYLIST(), gson.toJson(leaderTotalParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    /**
     * workerId is sent as workerGroupId and salaryManth as salaryMonth on the reused bean; both
     * are overwritten each call.
     */
    public void salaryDetail(final Context context, String workerId, String salaryManth, final Handler handler, final DialogProgress progress) {
        if (salaryDetailParams == null)
            salaryDetailParams = new SalaryDetailParams();
        salaryDetailParams.setWorkerGroupId(workerId);
        salaryDetailParams.setSalaryMonth(salaryManth);
        OkHttpUtils.post(context, Urls.getSALARY_DETAIL(), gson.toJson(salaryDetailParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    /**
     * 根据身份证获取信息
     */

    public void getpeopleInfo(final Context context, String idCardNo, final Handler handler, final DialogProgress progress) {


        // Uses org.json rather than Gson for this body; if put throws, the stack trace is printed
        // and the request still goes out with an object lacking idCardNo.
        JSONObject object = new JSONObject();
        try {
            object.put("idCardNo", idCardNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL is Constants.IP_TEST plus a fixed path rather than a Urls getter; the reply
        // comes under 505, used by no other method here.
        OkHttpUtils.post(context, Constants.IP_TEST + "/proj/kq/worker/exportWorkerByIdCardNo", object.toString(), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 505, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    /**
     * Searches by name at a fixed group path; the reply comes under the shared code 500.
     */
    public void getSearchTianYanCha(final Context context, String name, final Handler handler, final DialogProgress progress) {
        String url = Constants.IP_TEST + "/proj/kq/worker/group/searchTianYanCha";
        JsonObject object = new JsonObject();
        object.addProperty("name", name);
        OkHttpUtils.post(context, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    /**
     * Requests the company type list for the stored project id, which must parse as an integer or
     * Integer.valueOf throws.
     */
    public void getDwlx(final Context mContext, final Handler handler, final DialogProgress progress) {
        String url = Constants.IP_TEST + "/proj/kq/worker/company/getCompanyTypeList";
        JsonObject object = new JsonObject();
        object.addProperty("projId", Integer.valueOf(SesSharedReferences.getPid(mContext)));
        OkHttpUtils.post(mContext, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });
    }

    /**
     * Body-less request for the device group list of the current project; the reply comes under
     * 500.
     */
    public void getAttendanceSet(final Context mContext, final Handler handler, final DialogProgress progress) {
        String url = Constants.IP_TEST + "/proj/kq/worker/group/getDeviceGroupListByProjId";
        OkHttpUtils.postWithOutKey(mContext, url, new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });
    }

    /**
     * queryParam is only tested for null and its value never goes into the body. Non-null sends
     * page currentPage of 20 for the stored project; null sends page 1 of 100 with no projId and
     * ignores currentPage.
     */
    public void getCompanyList(final Context mContext, final int currentPage, String queryParam, final Handler handler, final DialogProgress progress) {
        String url = Constants.IP_TEST + "/proj/kq/worker/company/getCompanyListByProjId";
        JsonObject object = new JsonObject();
        if (queryParam != null) {
            object.addProperty("currentPage", currentPage);
            object.addProperty("pageSize", 20);
            // Only this branch reads the stored project id, so the null branch works even when
            // none is stored.
            object.addProperty("projId", Integer.valueOf(SesSharedReferences.getPid(mContext)));
        } else {
            object.addProperty("currentPage", 1);
            object.addProperty("pageSize", 100);
        }

        OkHttpUtils.post(mContext, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                // Code 100 is shared with many device, group and lookup methods in this class.
                HandlerMessageUtils.sendSucMsg(handler, 100, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });
    }

    /**
     * Fetches one group search result's details by id; the reply comes under 100.
     */
    public void searchTianYanChaInfoById(final Context mContext, String id, final Handler handler, final DialogProgress progress) {
        String url = Constants.IP_TEST + "/proj/kq/worker/group/searchTianYanChaInfoById";
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        OkHttpUtils.post(mContext, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 100, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });
    }

    /**
     * Serializes the caller's SaveContractorsBean as given, with no fields added or checked here;
     * the reply comes under 504.
     */
    public void saveUnitConstruction(final Context mContext, SaveContractorsBean bean, final Handler handler, final DialogProgress progress) {
        String url = Constants.IP_TEST + "/oms/kqWorkerCompanySource/save";
        OkHttpUtils.post(mContext, url, gson.toJson(bean), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 504, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });
    }

    /**
     * Paged device list, 20 per page, with no project id in the body; the reply comes under 100.
     */
    public void getKqDeviceList(final Context context,  final int currentPage, final Handler handler, final DialogProgress progress) {
        String url = Constants.IP_TEST + "/kqDevice/list";
        JsonObject object = new JsonObject();
        object.addProperty("currentPage", currentPage);
        object.addProperty("pageSize", 20);

        OkHttpUtils.post(context, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 100, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }


    public void deleteKqDevice(final Context mContext, String id, final Handler handler, final DialogProgress progress) {
        // The id is appended to the path as is, with no encoding, so it must already be a valid
        // path segment; no body is sent.
        String url = Constants.IP_TEST + "/kqDevice/delete/" + id;
        OkHttpUtils.postWithOutKey(mContext, url, new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 504, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });

    }

    /**
     * Builds a device bean whose id fields depend on protocolType; the checks call "Q".equals and
     * so on, so a null protocolType just matches no branch.
     */
    public void saveKqDevice(final Context mContext, String deviceId, String faceIp,
                             String deviceName, String deviceAddress, int deviceType, int installType, List<String> list,String protocolType, final Handler handler, final DialogProgress progress) {
        String url = Constants.IP_TEST + "/kqDevice/save";
        SaveKqDeviceBean bean = new SaveKqDeviceBean();
        // Numbers become strings: deviceType 2 becomes "2" and installType 1 becomes "1".
        bean.setDeviceType(deviceType + "");
        bean.setDeviceAddress(deviceAddress);
        bean.setInstallType(installType + "");
        // protocolType picks the id fields: "Q" sends deviceId and deviceName; "R" sends
        // mdDeviceSn when deviceType is 2 and deviceId otherwise; "V" sends deviceId and faceIp;
        // any other value sends none of them. For example "R" with deviceType 2 puts the device id
        // in mdDeviceSn and leaves deviceId unset.
        if("Q".equals(protocolType)){
            bean.setDeviceId(deviceId);
            bean.setDeviceName(deviceName);
        }else if("R".equals(protocolType)){
            if(deviceType==2){
                bean.setMdDeviceSn(deviceId);
            }else{
                bean.setDeviceId(deviceId);
            }
        }else if("V".equals(protocolType)){
                bean.setDeviceId(deviceId);
                bean.setFaceIp(faceIp);
        }
        // A null or empty group list leaves kqDeviceGroupList unset instead of sending an empty
        // list.
        if (list != null && list.size() > 0) {
            bean.setKqDeviceGroupList(list);
        }

        OkHttpUtils.post(mContext, url, gson.toJson(bean), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 100, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });

    }

    /**
     * Fetches one device by the id appended to the path, with no body; the reply comes under 504.
     */
    public void bjKqDevice(final Context mContext, String id, final Handler handler, final DialogProgress progress) {
        String url = Constants.IP_TEST + "/kqDevice/get/" + id;
        OkHttpUtils.postWithOutKey(mContext, url, new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 504, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });

    }

    /**
     * Same bean rules as saveKqDevice; the record id goes in the path, while deviceId goes in the
     * body as the protocol branch dictates.
     */
    public void upDateKqDevice(final Context mContext, String id, String deviceId, String faceIp,
                               String deviceName, String deviceAddress, int deviceType, int installType, List<String> list,String protocolType, final Handler handler, final DialogProgress progress) {
        String url = Constants.IP_TEST + "/kqDevice/update/" + id;
        SaveKqDeviceBean bean = new SaveKqDeviceBean();
        bean.setDeviceType(deviceType + "");
        bean.setDeviceAddress(deviceAddress);
        bean.setInstallType(installType + "");
        // Same protocolType branching as saveKqDevice; changing one without the other would make
        // save and update send different fields for the same device.
        if("Q".equals(protocolType)){
            bean.setDeviceId(deviceId);
            bean.setDeviceName(deviceName);
        }else if("R".equals(protocolType)){
            if(deviceType==2){
                bean.setMdDeviceSn(deviceId);
            }else{
                bean.setDeviceId(deviceId);
            }
        }else if("V".equals(protocolType)){
            bean.setDeviceId(deviceId);
            bean.setFaceIp(faceIp);
        }
        // As in saveKqDevice, a null or empty list leaves the group list unset.
        if (list != null && list.size() > 0) {
            bean.setKqDeviceGroupList(list);
        }

        OkHttpUtils.post(mContext, url, gson.toJson(bean), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 100, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });

    }

    /**
     * Always sends projId, deviceIds, groupName, paidRate, companyId, schedId and signType;
     * projectPart and contractSum are added only when non-empty.
     */
    public void saveAddGroup(final Context mContext, String deviceIds, int projId, String groupName, String paidRate
            , String companyId, String schedId, String projectPart, String contractSum, String contractName, String contractPath, int signType, final Handler handler, final DialogProgress progress) {
        String url = Constants.IP_TEST + "/proj/kq/worker/group/save";
        JsonObject object = new JsonObject();
        object.addProperty("projId", projId);
        object.addProperty("deviceIds", deviceIds);
        object.addProperty("groupName", groupName);
        object.addProperty("paidRate", paidRate);
        object.addProperty("companyId", companyId);
        object.addProperty("schedId", schedId);
        object.addProperty("signType",signType);
        if (!StringUtils.isEmpty(projectPart)) {
            object.addProperty("projectPart", projectPart);
        }
        if (!StringUtils.isEmpty(contractSum)) {
            object.addProperty("contractSum", contractSum);
        }
        // contractPath is sent only with a non-empty contractName, so a path given without a name
        // is dropped.
        if (!StringUtils.isEmpty(contractName)) {
            object.addProperty("contractName", contractName);
            object.addProperty("contractPath", contractPath);
        }
        // Logs the full body before sending.
        Log.e("添加考勤班组参数：", gson.toJson(object));
        OkHttpUtils.post(mContext, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 100, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });

    }


    /**
     * Wraps the schedule and its rule list in one SaveSchedBean so both go in a single request;
     * the reply comes under 300.
     */
    public void saveSched(final Context mContext, KqSched sched, List<KqSchedRules> list, final Handler handler, final DialogProgress progress) {
        String url = Constants.IP_TEST + "/proj/kq/worker/group/saveSched";
        SaveSchedBean bean = new SaveSchedBean();
        bean.setKqSched(sched);
        bean.setKqSchedRules(list);
        Log.e("添加考勤规则参数：", gson.toJson(bean));
        OkHttpUtils.post(mContext, url, gson.toJson(bean), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 300, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });

    }


    /**
     * Deletes one company source record by id; the body is logged first and the reply comes under
     * 504.
     */
    public void deleteContractors(final Context mContext, String id, final Handler handler, final DialogProgress progress) {
        String url = Constants.IP_TEST + "/oms/kqWorkerCompanySource/delete";
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        Log.e("删除参建单位你参数：", gson.toJson(object));
        OkHttpUtils.post(mContext, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 504, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });

    }


    /**
     * Fetches one company source record by id; the reply comes under 200, used only here.
     */
    public void getUpData(final Context mContext, String id, final Handler handler, final DialogProgress progress) {
        String url = Constants.IP_TEST + "/oms/kqWorkerCompanySource/get";
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        Log.e("修改参建单位的参数：", gson.toJson(object));
        OkHttpUtils.post(mContext, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 200, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });

    }

    /***
     * 班组获取工种
     */
    public void getProjClassify(final Context context, final Handler handler, final DialogProgress progress){
        // Shows the dialog itself before the request, so progress must be non-null; no other
        // method in this class does this.
        if(!progress.isShowing())
            progress.show();
        OkHttpUtils.postWithOutKey(context, Constants.IP_TEST+"/sys/dict/worker", new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 100, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                // On failure the handler first gets error code 404, then the dialog goes to
                // Utils.connectionTimeOut; this is the only method here that also tells the
                // handler about a failure.
                HandlerMessageUtils.sendErrorMsg(handler, 404);
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    /***
     * 重新进场
     */
    public void AnewEnter(final Context context, String id, final Handler myhandler, final DialogProgress progress){
        // Sends the given id as workerId to the resume path; the reply comes under 100 on
        // myhandler.
        String url = Constants.IP_TEST+"/proj/workgroup/worker/resume";
        JsonObject object = new JsonObject();
        object.addProperty("workerId", id);

        OkHttpUtils.post(context, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(myhandler, 100, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }
    // 验证名称是否存在

    public void checkGroupName(final Context mContext, String name, String id, int projId, final Handler handler, final DialogProgress progress) {
        // id is added only when non-empty, so the same check serves a group without an id and an
        // existing one that passes its own id.
        String url = Constants.IP_TEST + "/proj/kq/worker/group/checkout";
        JsonObject object = new JsonObject();
        object.addProperty("name", name);
        object.addProperty("projId", projId);
        if (!StringUtils.isEmpty(id)) {
            object.addProperty("id", id);
        }
        OkHttpUtils.post(mContext, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 300, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });

    }

    /***
     * 判断考勤机类型
     */
    public void getKqDeviceType(final Context mContext, String id, final Handler handler, final DialogProgress progress) {
        // Sends the device id to the white-list lookup path; the reply comes under 300.
        String url = Constants.IP_TEST + "/proj/kq/worker/findByDeviceIdWhiteList";
        JsonObject object = new JsonObject();
        object.addProperty("deviceId", id);
        gson.toJson(object);
        OkHttpUtils.post(mContext, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 300, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });
    }

    /**
     * Builds an AddKqddBean for a sign-in location; detailAddress goes to signAddress and
     * addressInfo to detailAddress.
     */
    public void saveOrUpdate(final Context mContext, String mapImg, String id, String detailAddress, String
            addressInfo, String arcId, double latitude, double longitude
            , int flag, int meter, String customArea, int[] intArr, final Handler handler, final DialogProgress progress) {
        String url = Constants.IP_TEST + "/arcset/saveOrUpdate";
        AddKqddBean bean = new AddKqddBean();
        // An empty id leaves the bean's id unset; a non-empty one is sent with the rest.
        if (!StringUtils.isEmpty(id)) {
            bean.setId(id);
        }
        bean.setSignAddress(detailAddress);
        bean.setDetailAddress(addressInfo);
        bean.setArcfaceSetId(arcId);
        // Coordinates are sent as strings: latitude 30.5 becomes "30.5".
        bean.setLatitude(String.valueOf(latitude));
        bean.setLongitude(String.valueOf(longitude));
        bean.setMapImg(mapImg);
        // flag 2 selects a "custom" area and sends customArea; any other flag selects "default"
        // and sends meter as text, so meter 300 becomes rangeArea "300".
        if (flag == 2) {
            bean.setAreaType("custom");
            bean.setCustomArea(customArea);
        } else {
            bean.setAreaType("default");
            bean.setRangeArea(String.valueOf(meter));
        }
        // A null array leaves groupArrId unset.
        if (intArr != null) {
            bean.setGroupArrId(intArr);
        }
        OkHttpUtils.post(mContext, url, gson.toJson(bean), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 300, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });
    }
    //获取人员信息的维护字段

    public void getMandatoryParam(final Context mContext, final Handler handler, final DialogProgress progress) {
        // Body-less request for the worker fields that must be maintained; the reply comes under
        // 300.
        String url = Constants.IP_TEST + "/proj/kq/worker/getMandatoryParam";
        OkHttpUtils.postWithOutKey(mContext, url, new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 300, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });
    }
    //省市区的选择参数

    public void getByReportCode(final Context mContext, final Handler handler, final DialogProgress progress) {
        // The only method here that sends a multipart form rather than JSON.
        String url = Constants.IP_TEST + "/oms/platformRequiredParam/getByReportCode";
        // Province, city and area codes are read from shared preferences once, at the moment of
        // this call, and become three form fields.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("reportProvince", SesSharedReferences.getProvinceCode(mContext))
                .addFormDataPart("reportCity", SesSharedReferences.getCityCode(mContext))
                .addFormDataPart("reportArea", SesSharedReferences.getAreaCode(mContext))
                .build();
        // The reply comes under 604, used only by this method.
        OkHttpUtils.post(mContext, url, body, new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 604, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });
    }

    public void getAutomaticFlag(final Context mContext, final Handler handler, final DialogProgress progress) {
        // Body-less request; the reply comes under 603, used only here.
        String url = Constants.IP_TEST + "/proj/kq/worker/getAutomaticFlag";
        OkHttpUtils.postWithOutKey(mContext, url, new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 603, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });
    }
    //离场人员提交证明材料

    public void leaveFile(final Context mContext, String id, String laborFileApply, String salaryFileProve , final Handler handler, final DialogProgress progress) {
        // Only non-null file fields are added, so a null leaves its key out while an empty string
        // is still sent.
        String url = Constants.IP_TEST + "/proj/kq/worker/leaveFile";
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        if(laborFileApply!=null){
            object.addProperty("laborFileApply",laborFileApply);
        }

        if(salaryFileProve!=null){
            object.addProperty("salaryFileProve",salaryFileProve);
        }

        OkHttpUtils.post(mContext, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 300, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });
    }
    //获取银行编码列表

    public void getBanckData(final Context mContext,String bankName, final Handler handler, final DialogProgress progress) {
        String url = Constants.IP_TEST + "/sys/dict/bankList";
        // An empty bankName sends a body-less request; otherwise a {"bankName": ...} body goes to
        // the same URL. Both branches report under 601.
        if(StringUtils.isEmpty(bankName)){
            OkHttpUtils.postWithOutKey(mContext, url, new LoadingListener() {
                @Override
                public void onSuccess(String result) {
                    HandlerMessageUtils.sendSucMsg(handler, 601, result);
                }

                @Override
                public void onEmpty() {

                }

                @Override
                public void onFailure(Exception e) {
                    Utils.connectionTimeOut(progress, mContext, e);
                }
            });
        }else{
            JsonObject object = new JsonObject();
            object.addProperty("bankName",bankName);
            OkHttpUtils.post(mContext, url,gson.toJson(object), new LoadingListener() {
                @Override
                public void onSuccess(String result) {
                    HandlerMessageUtils.sendSucMsg(handler, 601, result);
                }

                @Override
                public void onEmpty() {

                }

                @Override
                public void onFailure(Exception e) {
                    Utils.connectionTimeOut(progress, mContext, e);
                }
            });
        }

    }
    //获取云信用劳务工人

    public void getUifWorkerView(final Context mContext,String uifUserId, final Handler handler, final DialogProgress progress) {
        // Sends uifUserId alone; the reply comes under 102, used only here.
        String url = Constants.IP_TEST + "/uifUserView/get";
        JsonObject object = new JsonObject();
        object.addProperty("uifUserId",uifUserId);
        OkHttpUtils.post(mContext, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 102, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });

    }
    //新增人员班组长待审核列表

    public void getKqWorkerAudit(final Context mContext, int projId, final Handler handler, final DialogProgress progress) {
        // projId is sent as a number; the reply comes under the shared code 100.
        String url = Constants.IP_TEST + "/kqWorkerAudit/list";
        JsonObject object = new JsonObject();
        object.addProperty("projId", projId);
        OkHttpUtils.post(mContext, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 100, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });
    }
    //审核人员详情

    public void getUifWorker(final Context mContext, int uifWorkerId, String dataSource, final Handler handler, final DialogProgress progress) {
        // uifWorkerId and dataSource together pick the record; the reply comes under 103, used
        // only here.
        String url = Constants.IP_TEST + "/uifWorkerView/get";
        JsonObject object = new JsonObject();
        object.addProperty("uifWorkerId", uifWorkerId);
        object.addProperty("dataSource", dataSource);
        OkHttpUtils.post(mContext, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 103, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });

    }
    //驳回人员申请

    public void kqWorkerAuditDisagree(final Context mContext,  String dataSource,int id,final Handler handler, final DialogProgress progress){
        // id and dataSource together pick the record to reject; the reply comes under 104, used
        // only here.
        String url = Constants.IP_TEST + "/kqWorkerAudit/disagree";
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("dataSource", dataSource);
        OkHttpUtils.post(mContext, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 104, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });
    }
    //身份证识别

    public void cardOcrResult(final Context mContext, String idImage,final Handler handler, final DialogProgress progress){
        // Sends the image string under key "IDImage"; the reply comes under 107, which idBankOCR
        // also uses, so the handler must know which one it called.
        String url = Constants.IP_TEST + "/proj/kq/worker/getIdCardOCR";
        JsonObject object = new JsonObject();
        object.addProperty("IDImage", idImage);
        OkHttpUtils.post(mContext, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 107, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });
    }
    //银行卡识别

    public void idBankOCR(final Context mContext, String idBank,final Handler handler, final DialogProgress progress){
        // Sends the image string under key "IDBank"; same code 107 as cardOcrResult.
        String url = Constants.IP_TEST + "/proj/kq/worker/getIdBankOCR";
        JsonObject object = new JsonObject();
        object.addProperty("IDBank", idBank);
        OkHttpUtils.post(mContext, url, gson.toJson(object), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 107, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }
        });
    }

    /**
     * Holds the two ids sent by SalarySum; one is built per call, and Gson writes its two String
     * fields as the body.
     */
    class SalarySumParams {
        String workerGroupId;
        String workerId;

        public String getWorkerGroupId() {
            return workerGroupId;
        }

        public void setWorkerGroupId(String workerGroupId) {
            this.workerGroupId = workerGroupId;
        }

        public String getWorkerId() {
            return workerId;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }
    }
}
