/*
 * Keeps the app's user, session, project and form state as key/value entries in one private
 * SharedPreferences file, through static setter/getter pairs that need no instance. Every setter
 * gets an editor from getEditor, writes one entry and calls commit, so each call persists on its
 * own before it returns. Every getter reads through getSharedPreferences and returns a fixed
 * default when the key is absent. Both paths resolve the same file name and fall back to the
 * application context when the caller passes null. cleanShare and cleanGroupShare reset two
 * separate groups of entries by calling the setters one after another.
 */
package com.jalmenex.project.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalmenex.project.base.BaseApplication;

public class SesSharedReferences {

    /**
     * Name of the preferences file that every accessor reads and writes. It is public and not
     * final, so reassigning it at runtime sends later calls to a different file while earlier data
     * stays in the old one.
     */
    public static String SHAREPREFERENCE_NAME = "zgz";
    //是否登录
    public static String IS_LOGIN = "is_login";
    //用户ID
    public static String USER_ID = "usr_id";
    //用户姓名
    public static String USER_NAME = "user_name";
    //本地写入权限
    private static final String WRITABLE_FLAG = "writable";
    //令牌
    private static String TOKEN = "token";
    //用户类型
    private static String USER_TYPE = "user_type";
    //负责人id
    private static String MANAGER_ID = "manager_id";
    //logo
    private static String LOGO = "logo";
    //logo本地图片
    private static String LOGO_LOCAL = "logo_local";
    //性别
    private static String SEX = "0";
    /**
     * Key for the cached soft keyboard height, stored as an int. Like WRITABLE_FLAG, it is final
     * and cannot be reassigned.
     */
    private static final String SOFT_KEYBOARD_HEIGHT = "SoftKeyboardHeight";
    //用户号码
    public static String USER_PHONE = "user_phone";
    //人群类型
    private static String PID = "pid";
    //工作组名称
    private static String GROUP_NAME = "group_name";
    //负责人名称
    private static String MANAGER_NAME = "manager_name";
    //工作组头像
    private static String GROUP_IMG = "group_img";
    //工作组id
    private static String GROUP_ID = "group_id";
    //是否是创建者
    private static String STATUS = "status";
    //工作组创建时间
    private static String CREAT_TIME = "creat_time";
    //是否更换ip
    private static String CHANGE_IPF = "change_ipf";
    //更换ip
    private static String CHANGE_IP = "change_ip";
    //过期时间。
    private static String END_TIME = "end_time";
    /**
     * Key for the sign key string. Like the other private keys below, it is reached only through
     * its own setter and getter.
     */
    private static String SIGN_KEY = "sign_key";

    /**
     * Key for the sort update time, read and written through setLastTime and getLastTime.
     */
    private static String SORT_LAST_TIME = "sort_last_time";

    /**
     * Key for the user role id. cleanShare removes this entry through setUserRoleId(null).
     */
    private static String USER_ROLE_ID = "user_role_id";

    /**
     * The value under this key is a String, not a number, so getAuditStatusCount returns it as
     * text.
     */
    private static String AUDIT_STATUS_COUNT = "auditStatusCount";

    /**
     * The key text is "user_group_id". It is separate from GROUP_ID, which holds a long under
     * "group_id", and cleanShare removes only this one.
     */
    private static String WORK_GROUP_ID = "user_group_id";

    public static SharedPreferences.Editor getEditor(Context context) {
        // Returns a fresh editor on each call. Changes made on it are written only when the caller
        // commits or applies it, so an editor that is never committed loses its edits.
        return getSharedPreferences(context).edit();
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // A null context is allowed. The file is then opened through BaseApplication's context,
        // and a preferences file of the same name within the app is the same file whichever
        // context opens it.
        if (null == context) {
            return BaseApplication.getContext().getSharedPreferences(SHAREPREFERENCE_NAME, android.content.Context.MODE_PRIVATE);
        } else {
            // MODE_PRIVATE limits access to the file to this app's own uid.
            return context.getSharedPreferences(SHAREPREFERENCE_NAME, android.content.Context.MODE_PRIVATE);
        }
    }

    //用户登录状态
    public static void setUsrLoginState(Context mContext, boolean isLogin) {
        // Stored as a boolean. getUsrLoginState reads it back with getBoolean, and an absent key
        // reads as false.
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putBoolean(IS_LOGIN, isLogin);
        // commit writes to disk synchronously on the calling thread and returns whether it
        // succeeded. That result is dropped here and in every setter below.
        mEditor.commit();
    }

    //获取用户登录状态
    public static Boolean getUsrLoginState(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // The primitive read is boxed into a Boolean, so the result is never null. It reads false
        // until setUsrLoginState stores true.
        return sharedPreferences.getBoolean(IS_LOGIN, false);
    }

    //保存用户ID
    public static void setUserId(Context context, String userId) {
        SharedPreferences.Editor mEditor = getEditor(context);
        // Writing null removes the entry, so getUserId then returns its null default. cleanShare
        // relies on this.
        mEditor.putString(USER_ID, userId);
        mEditor.commit();
    }

    //获取用户ID
    public static String getUserId(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // Null means either that no id was saved or that cleanShare removed it.
        return sharedPreferences.getString(USER_ID, null);
    }

    public static String getUserName(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // Reads under the public USER_NAME key, the same key setUserName writes. cleanShare
        // removes this entry.
        return sharedPreferences.getString(USER_NAME, null);
    }

    //保存用户姓名
    public static void setUserName(Context context, String name) {
        SharedPreferences.Editor mEditor = getEditor(context);
        mEditor.putString(USER_NAME, name);
        mEditor.commit();
    }

    //保存号码
    public static void setUserPhone(Context context, String phone) {
        SharedPreferences.Editor mEditor = getEditor(context);
        // The phone entry is not touched by cleanShare, so it survives a reset of the login
        // entries.
        mEditor.putString(USER_PHONE, phone);
        mEditor.commit();
    }

    public static String getUserPhone(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString(USER_PHONE, null);
    }

    //保存token
    public static void setToken(Context mContext, String token) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // cleanShare writes null here, which removes the token together with the user id.
        mEditor.putString(TOKEN, token);
        mEditor.commit();
    }

    //获取token
    public static String getToken(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString(TOKEN, null);
    }

    //存用户类型
    public static void setUserType(Context mContext, String user_type) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // The String user type is kept under "user_type". The int overload setUserType(Context,
        // int) writes a separate "userType" entry, and nothing in this class keeps the two in
        // step.
        mEditor.putString(USER_TYPE, user_type);
        mEditor.commit();
    }

    //获取用户类型
    public static String getUserType(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString(USER_TYPE, null);
    }

    //存机构Id
    public static void setOrganId(Context mContext, String organid) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // The key is an inline literal rather than a named constant, so setOrganId and getOrganId
        // must keep the same spelling.
        mEditor.putString("organid", organid);
        mEditor.commit();
    }

    //取机构Id
    public static String getOrganId(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("organid", null);
    }

    //存机构名称
    public static void setOrganName(Context mContext, String organname) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("organname", organname);
        mEditor.commit();
    }

    //取机构名称
    public static String getOrganName(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("organname", null);
    }

    //存头像
    public static void setLogo(Context mContext, String logo) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString(LOGO, logo);
        mEditor.commit();
    }

    //取头像
    public static String getLogo(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // Null when no logo was stored or after cleanShare has removed it.
        return sharedPreferences.getString(LOGO, null);
    }

    //存头像本地图片
    public static void setLogoLocal(Context mContext, String sex) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // The local logo is stored under LOGO_LOCAL, separate from LOGO, and cleanShare leaves it
        // in place.
        mEditor.putString(LOGO_LOCAL, sex);
        mEditor.commit();
    }

    //取头像本地图片
    public static String getLogoLocal(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString(LOGO_LOCAL, null);
    }

    //保存性别
    public static void setSex(Context mContext, String sex) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // cleanShare writes "0" here rather than null, so the entry remains present after a reset.
        mEditor.putString(SEX, sex);
        mEditor.commit();
    }

    //获取性别
    public static String getSex(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // Defaults to "0" when absent, the same value cleanShare writes. A cleared value and a
        // never-set value therefore read the same.
        return sharedPreferences.getString(SEX, "0");
    }

    //存人群类型
    public static void setPid(Context mContext, int sex) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // Stored as an int. getPid returns 0 when unset, which is also what cleanShare writes.
        mEditor.putInt(PID, sex);
        mEditor.commit();
    }

    //取得人群类型
    public static int getPid(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getInt(PID, 0);
    }

    //存社会统一信用代码
    public static void setPcode(Context mContext, String code) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("code", code);
        mEditor.commit();
    }

    //取社会统一信用代码
    public static String getPcode(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("code", null);
    }

    //存工作组名称
    public static void setGroupName(Context mContext, String group_name) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString(GROUP_NAME, group_name);
        mEditor.commit();
    }

    //取工作组名称
    public static String getGroupName(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // Null when no group name was saved. Neither reset method touches this entry.
        return sharedPreferences.getString(GROUP_NAME, null);
    }

    //存负责人id
    public static void setManegerId(Context mContext, String manager_id) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString(MANAGER_ID, manager_id);
        mEditor.commit();
    }

    //取负责人id
    public static String getManagerId(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString(MANAGER_ID, null);
    }

    //存工作组头像
    public static void setGroupImg(Context mContext, String group_img) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString(GROUP_IMG, group_img);
        mEditor.commit();
    }

    //取工作组头像
    public static String getGroupImg(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString(GROUP_IMG, null);
    }

    //存工作组ID
    public static void setGroupId(Context mContext, long group_id) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // Stored with putLong, so it must be read back with getLong. Reading this key with
        // getString or getInt would throw ClassCastException.
        mEditor.putLong(GROUP_ID, group_id);
        mEditor.commit();
    }

    //取得工作组ID
    public static long getGroupId(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // Returns 0 when no group id has been stored. cleanShare does not reset this entry.
        return sharedPreferences.getLong(GROUP_ID, 0);
    }

    //保存是否是创建用户
    public static void setStatus(Context mContext, String status) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString(STATUS, status);
        // Kept as a String. cleanShare removes it with a null write.
        mEditor.commit();
    }

    //取得是否是创建用户
    public static String getStatus(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString(STATUS, null);
    }

    //保存创建日期
    public static void setCreatTime(Context mContext, String creat_time) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString(CREAT_TIME, creat_time);
        // The creation time is saved exactly as the caller passes it, with no formatting, and
        // cleanShare keeps it.
        mEditor.commit();
    }

    //取得创建日期
    public static String getCreatTime(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString(CREAT_TIME, null);
    }

    //存是否更改ip标志
    public static void setChangeIpflag(Context mContext, Boolean flag) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // flag is a boxed Boolean that is unboxed for putBoolean, so passing null throws
        // NullPointerException instead of clearing the entry.
        mEditor.putBoolean(CHANGE_IPF, flag);
        mEditor.commit();
    }

    //取得是否更改ip标志
    public static Boolean getChangeIPflag(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // Defaults to false when the flag was never saved.
        return sharedPreferences.getBoolean(CHANGE_IPF, false);
    }

    //存更改ip
    public static void setChangeIp(Context mContext, String changip) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString(CHANGE_IP, changip);
        mEditor.commit();
    }

    //取得更改ip
    public static String getChangeIP(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // Null until setChangeIp stores a value. This entry is independent of the CHANGE_IPF flag,
        // and neither reset method clears it.
        return sharedPreferences.getString(CHANGE_IP, null);
    }

    //存工作组过期时间
    public static void setEndTime(Context mContext, String end_time) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString(END_TIME, end_time);
        // The end time is stored as given. Nothing here parses it or compares it against the
        // clock.
        mEditor.commit();
    }

    //取得工作组过期时间
    public static String getEndTime(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString(END_TIME, null);
    }

    //存签名key
    public static void setSignKey(Context mContext, String sign_key) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString(SIGN_KEY, sign_key);
        mEditor.commit();
    }

    //取得签名key
    public static String getSignKey(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString(SIGN_KEY, null);
    }

    //存本地键盘缓存
    public static void setCachedKeyboardHeight(Context mContext, int flag) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // The given int is stored as the keyboard height under the final SOFT_KEYBOARD_HEIGHT key.
        mEditor.putInt(SOFT_KEYBOARD_HEIGHT, flag);
        mEditor.commit();
    }

    //取本地键盘缓存
    public static int getCachedKeyboardHeight(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // Returns 0 when no height has been cached.
        return sharedPreferences.getInt(SOFT_KEYBOARD_HEIGHT, 0);
    }

    //存本地写入权限
    public static void setCachedWritableFlag(Context mContext, boolean flag) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putBoolean(WRITABLE_FLAG, flag);
        mEditor.commit();
    }

    //取本地写入权限
    public static boolean getCachedWritableFlag(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // Returns false when the flag was never written.
        return sharedPreferences.getBoolean(WRITABLE_FLAG, false);
    }


    //保存排序更新时间
    public static void setLastTime(Context mContext, String last_time) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // Stored as text with no parsing, so the format is whatever the caller passed.
        mEditor.putString(SORT_LAST_TIME, last_time);
        mEditor.commit();
    }

    //取 排序更新时间
    public static String getLastTime(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString(SORT_LAST_TIME, null);
    }

    //保存用户角色ID
    public static void setUserRoleId(Context mContext, String last_time) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // cleanShare writes null here, which removes the role id. getUserRoleId reads the same
        // USER_ROLE_ID key.
        mEditor.putString(USER_ROLE_ID, last_time);
        mEditor.commit();
    }

    //保存待我审批的条目
    public static void setAuditStatusCount(Context mContext, String auditStatusCount){
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString(AUDIT_STATUS_COUNT, auditStatusCount);
        mEditor.commit();
    }

    //取待我审批的条目
    public static String getAuditStatusCount(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // Returns null, not "0", when no count has been saved.
        return sharedPreferences.getString(AUDIT_STATUS_COUNT, null);
    }

    //取当前项目名称projName
    public static String getprojName(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // The key "proj_name" is written only by setprojName, and neither reset method clears it.
        return sharedPreferences.getString("proj_name", null);
    }

    //保存当前项目名称
    public static void setprojName(Context mContext, String projName) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("proj_name", projName);
        mEditor.commit();
    }

    //取用户角色Id
    public static String getUserRoleId(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString(USER_ROLE_ID, null);
    }

    // 保存当前项目用工员工所属班组id
    public static void setWorkGroupId(Context mContext, String workGroupId) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // cleanShare writes null here, which removes the entry.
        mEditor.putString(WORK_GROUP_ID, workGroupId);
        mEditor.commit();
    }

    // 获取当前项目用工员工所属班组id
    public static String getWorkGroupId(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString(WORK_GROUP_ID, null);
    }

    // 清空保存的变量
    public static void cleanShare(Context mContext) {
        // Each setter commits on its own, so this method runs twelve separate disk writes in
        // order. A reader on another thread can see some entries cleared and others not yet
        // cleared. Entries such as the phone, organ id, user type and group id are left as they
        // are.
        setUserId(mContext, null);
        setUserName(mContext, null);
        // The login state is written as false rather than removed, so getUsrLoginState reads false
        // either way.
        setUsrLoginState(mContext, false);
        setLogo(mContext, null);
        setToken(mContext, null);
        // Sex and pid are reset to their getter defaults, "0" and 0, instead of being removed.
        setSex(mContext, "0");
        setPid(mContext, 0);
        setStatus(mContext, null);
        setUserRoleId(mContext, null);
        setWorkGroupId(mContext, null);

        // The city is set to the empty string, not null. getYsbCity therefore returns "" after a
        // reset but null if the city was never saved, so a check for null alone treats a reset
        // city as present.
        setYsbCity(mContext, "");
        // The type is removed with a null write, so getYsbCityType returns null afterwards.
        setYsbCityType(mContext, null);
    }

    // 保存班组名称
    public static void setBzmc(Context mContext, String logo) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // cleanGroupShare removes this entry with a null write.
        mEditor.putString("bzmc", logo);
        mEditor.commit();
    }

    //取班组名称
    public static String getBzmc(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("bzmc", null);
    }

    //保存浮浮百利
    public static void setFfbl(Context mContext, String sex) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("ffbl", sex);
        mEditor.commit();
    }

    // 获取浮浮百利
    public static String getFfbl(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("ffbl", null);
    }

    // 保存隶属单位
    public static void setSsdw(Context mContext, String ssdw) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("ssdw", ssdw);
        mEditor.commit();
    }

    // 获取隶属单位
    public static String getSsdw(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("ssdw", null);
    }

    // 保存是否特殊
    public static void setFlag2(Context mContext, String ssdw) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("flag2", ssdw);
        mEditor.commit();
    }

    // 获取是否特殊
    public static String getFlag2(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("flag2", null);
    }

    // 保存班组id
    public static void setKqbzId(Context mContext, String id) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // The key text is the bare "id". getKqbzId reads the same key, and cleanGroupShare removes
        // it.
        mEditor.putString("id", id);
        mEditor.commit();
    }

    // 获取班组id
    public static String getKqbzId(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("id", null);
    }

    // 保存班次名称
    public static void setBcmc(Context mContext, String bcmc) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("bcmc", bcmc);
        mEditor.commit();
    }

    // 获取班次名称
    public static String getBcmc(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("bcmc", null);
    }

    // 保存场地状态
    public static void setCdzt(Context mContext, String cdzt) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("cdzt", cdzt);
        mEditor.commit();
    }

    // 获取场地状态
    public static String getCdzt(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("cdzt", null);
    }

    // 保存基本时间
    public static void setJbsj(Context mContext, String jbsj) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("jbsj", jbsj);
        mEditor.commit();
    }

    // 获取基本时间
    public static String getJbsj(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("jbsj", null);
    }

    // 保存班次结果
    public static void setBcjg(Context mContext, String bcjg) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("bcjg", bcjg);
        mEditor.commit();
    }

    // 获取班次结果
    public static String getBcjg(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("bcjg", null);
    }

    // 保存考勤方式
    public static void setKqfs(Context mContext, int kqfs) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // Stored as an int. getKqfs returns 0 when unset, which is also the value cleanGroupShare
        // writes back.
        mEditor.putInt("kqfs", kqfs);
        mEditor.commit();
    }

    // 获取考勤方式
    public static int getKqfs(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getInt("kqfs", 0);
    }

    // 保存更多概述
    public static void setGdgs(Context mContext, String gdgs) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("gdgs", gdgs);
        mEditor.commit();
    }

    // 获取更多概述
    public static String getGdgs(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("gdgs", null);
    }

    // 保存基本税点
    public static void setJbsd(Context mContext, String jbsd) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("jbsd", jbsd);
        mEditor.commit();
    }

    // 获取基本税点
    public static String getJbsd(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("jbsd", null);
    }

    // 保存更多基本
    public static void setGdjb(Context mContext, String jbsd) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("gdjb", jbsd);
        mEditor.commit();
    }

    // 获取更多基本
    public static String getGdjb(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("gdjb", null);
    }

    // 保存提醒公式
    public static void setTxgs(Context mContext, String jbsd) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("txgs", jbsd);
        mEditor.commit();
    }

    // 获取提醒公式
    public static String getTxgs(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("txgs", null);
    }

    // 保存考勤设备
    public static void setKqsbList(Context mContext, String jbsd) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // The device list is one String under "kqsb", and getKqsbList returns it unchanged.
        mEditor.putString("kqsb", jbsd);
        mEditor.commit();
    }

    // 获取考勤设备
    public static String getKqsbList(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("kqsb", null);
    }

    // 保存创编内容
    public static void setCbnr(Context mContext, String jbsd) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("cbnr", jbsd);
        mEditor.commit();
    }

    // 获取创编内容
    public static String getCbnr(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("cbnr", null);
    }

    // 保存创编合同金额
    public static void setCbhtje(Context mContext, String jbsd) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // The entry key is "htje", so setCbhtje and getCbhtje must change together if it is
        // renamed.
        mEditor.putString("htje", jbsd);
        mEditor.commit();
    }

    // 获取创编合同金额
    public static String getCbhtje(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("htje", null);
    }

    // 保存合同创编附件
    public static void setCbhtFjName(Context mContext, String jbsd) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // The attachment name and path are separate entries under "cbhFjName" and "cbhFjPath", and
        // cleanGroupShare clears both.
        mEditor.putString("cbhFjName", jbsd);
        mEditor.commit();
    }

    // 获取合同创编附件
    public static String getCbhtFjName(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("cbhFjName", null);
    }

    // 保存合同创编附件
    public static void setCbhtFjPath(Context mContext, String jbsd) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("cbhFjPath", jbsd);
        mEditor.commit();
    }

    // 获取合同创编附件
    public static String getCbhtFjPath(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("cbhFjPath", null);
    }

    // 清空保存的变量
    public static void cleanGroupShare(Context mContext) {
        // Resets the entries written by the setters from setBzmc through setCbhtFjPath, plus the
        // device list and company id. Nineteen null writes remove their keys, and kqfs is written
        // back to 0; each step is committed separately. Entries cleared by cleanShare are not
        // touched here, so resetting both groups needs both calls.
        setKqsbList(mContext, null);
        // The company id is cleared with this group rather than by cleanShare.
        setCompanyId(mContext, null);
        setBzmc(mContext, null);
        setFfbl(mContext, null);
        setSsdw(mContext, null);
        setKqbzId(mContext, null);
        setFlag2(mContext, null);
        setBcmc(mContext, null);
        setCdzt(mContext, null);
        setJbsj(mContext, null);
        setBcjg(mContext, null);
        setGdgs(mContext, null);
        setJbsd(mContext, null);
        setGdjb(mContext, null);
        setTxgs(mContext, null);
        setCbnr(mContext, null);
        setCbhtje(mContext, null);
        setCbhtFjName(mContext, null);
        setCbhtFjPath(mContext, null);
        // kqfs is an int entry, so it is reset to 0, the getKqfs default, instead of null.
        setKqfs(mContext, 0);
    }

    // 保存企业ID
    public static void setCompanyId(Context mContext, String ssdw) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // Stored as a String. cleanGroupShare removes it.
        mEditor.putString("companyId", ssdw);
        mEditor.commit();
    }

    // 获取企业ID
    public static String getCompanyId(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("companyId", null);
    }

    // 保存预售办城市
    public static void setYsbCity(Context mContext, String cs) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("ysbcs", cs);
        mEditor.commit();
    }

    // 获取预售办城市
    public static String getYsbCity(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // Returns null if the city was never saved, or "" after cleanShare.
        return sharedPreferences.getString("ysbcs", null);
    }

    // 保存进入监理拜访页面的来源类型
    public static void setYsbCityType(Context mContext, String type) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("ysbCityType", type);
        mEditor.commit();
    }

    // 获取进入监理拜访页面的来源类型
    public static String getYsbCityType(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // Null after cleanShare or when never saved.
        return sharedPreferences.getString("ysbCityType", null);
    }

    // 保存头像
    public static void setHeadImg(Context mContext, String headImg) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // Stored under "headImg", separate from LOGO, and neither reset method clears it.
        mEditor.putString("headImg", headImg);
        mEditor.commit();
    }

    // 获取头像
    public static String getHeadImg(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("headImg", null);
    }
    // 保存强度设备id
    public static void setDeviceId(Context mContext, String deviceId) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // The "deviceId" entry is not reset by either clean method.
        mEditor.putString("deviceId", deviceId);
        mEditor.commit();
    }

    // 获取强度设备id
    public static String getDeviceId(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("deviceId", null);
    }
    // 保存工作页面菜单权限列表
    public static void setMenuList(Context mContext, String menuList) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // The menu list is kept as one String, and no parsing is done here.
        mEditor.putString("menuList", menuList);
        mEditor.commit();
    }
    // 获取工作页面菜单列表
    public static String getMenuList(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // Null until a menu list is saved. No reset method clears it.
        return sharedPreferences.getString("menuList", null);
    }
    // 保存是否现在推送过来的特殊员工标识
    public static void setIsSpecial(Context mContext, boolean isSpecial) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // Stored as a boolean. getIsSpecial reads false when unset, and no reset method clears it.
        mEditor.putBoolean("isSpecial", isSpecial);
        mEditor.commit();
    }

    // 保存项目地址
    public static void setProjAddress(Context mContext, String projAddress) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("projAddress", projAddress);
        mEditor.commit();
    }
    // 获取项目地址
    public static String getProjAddress(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("projAddress", null);
    }

    // 保存项目所在城市
    public static void setCity(Context mContext, String city) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // The key "city" is separate from the "ysbcs" city entry that cleanShare resets.
        mEditor.putString("city", city);
        mEditor.commit();
    }
    // 获取项目所在城市
    public static String getCity(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("city", null);
    }
    // 获取是否现在推送过来的特殊员工标识
    public static boolean getIsSpecial(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getBoolean("isSpecial", false);
    }
    // 保存人员的类型
    public static void setUserType(Context mContext, int userType) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // The int user type is stored under "userType", independent of the String one under
        // USER_TYPE.
        mEditor.putInt("userType", userType);
        mEditor.commit();
    }
    // 获取人员的类型，未保存时返回传入的默认值
    public static int getUserType(Context mContext,int userType){
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // The caller's userType argument is the fallback. For example, getUserType(ctx, -1)
        // returns -1 until setUserType(ctx, int) stores a value, and after storing 2 it returns 2.
        return sharedPreferences.getInt("userType", userType);
    }

    // 保存省份code
    public static void setProvinceCode(Context mContext, String provinceCode) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        // The province, city and area codes are three independent String entries. Saving one does
        // not update or clear the others, and neither reset method clears any of them.
        mEditor.putString("provinceCode", provinceCode);
        mEditor.commit();
    }

    // 获取省份code
    public static String getProvinceCode(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("provinceCode", null);
    }

    // 保存市code
    public static void setCityCode(Context mContext, String cityCode) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("cityCode", cityCode);
        mEditor.commit();
    }

    // 获取市code
    public static String getCityCode(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        return sharedPreferences.getString("cityCode", null);
    }

    // 保存区code
    public static void setAreaCode(Context mContext, String areaCode) {
        SharedPreferences.Editor mEditor = getEditor(mContext);
        mEditor.putString("areaCode", areaCode);
        mEditor.commit();
    }

    // 获取区code
    public static String getAreaCode(Context mContext) {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // Null when no area code has been saved.
        return sharedPreferences.getString("areaCode", null);
    }
}
