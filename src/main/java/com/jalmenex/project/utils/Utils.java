/*
 * Static and instance helpers for an Android app. They cover connectivity and version checks,
 * dp/px conversion, "HH:mm" and "yyyy-MM-dd" string comparisons, EditText input filters, and
 * format validators. They also split Chinese address text, look up area names and ids, convert
 * photos to greyscale, derive a device id, and read the stored menu tree for permission lists.
 * getAddress fills three static area tables through a callback and then reads them. The menu
 * string from SesSharedReferences is decoded by deSerialization, which undoes serialize's encoding
 * (serialization, then ISO-8859-1, then URL encoding), so the two must change together.
 */
package com.jalmenex.project.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.bean.menuListbean.MenuChildrenOneInfo;
import com.jalmenex.project.bean.menuListbean.MenuChildrenTwoInfo;
import com.jalmenex.project.bean.menuListbean.MenuListInfo;
import com.jalmenex.project.interfaces.AreaDataCallBack;
import com.jalmenex.project.view.DialogProgress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * Lazily created shared instance, set once by getInstance; the constructor stays public, so
     * callers may also create their own instances.
     */
    private static Utils utils = null;

    public Utils() {
    }

    /**
     * Double-checked creation: the first check skips the lock once the instance exists, and the
     * second check under the class lock keeps two racing threads from each creating one.
     */
    public static Utils getInstance() {
        if (utils == null) {
            synchronized (Utils.class) {
                if (utils == null) {
                    utils = new Utils();
                }
            }
        }
        return utils;
    }

    /**
     * 判断是否存在SD卡
     *
     * @return true:存在
     * false:不存在
     */
    public static boolean haveSdCard() {
        // True only for the fully mounted state; a read-only mount or a missing or removed card
        // all give false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断是否有网络
     *
     * @return true:有网络
     * false:没网络
     */
    public boolean isNetworkAvailable(Context context) {
        // Toasts only when there is no active network at all; an active network that reports
        // itself unavailable returns false without a toast.
        NetworkInfo netinfo = getNetworkInfo(context);
        if (netinfo != null)
            return netinfo.isAvailable();
        else
            CommonUtilsKt.showShortToast(context, "当前网络不可使用");
        return false;
    }

    /**
     * 判断是否有网络
     *
     * @return true:有网络
     * false:没网络
     */
    public boolean isNetwork(Context context) {
        // Same check as isNetworkAvailable but silent, for background callers that must not show
        // UI.
        NetworkInfo netinfo = getNetworkInfo(context);
        if (netinfo != null) return netinfo.isAvailable();
        return false;
    }

    /**
     * 获取NetworkInfo 相关信息
     *
     * @param context
     * @return
     */
    private NetworkInfo getNetworkInfo(Context context) {
        NetworkInfo netinfo = null;
        // A null context falls back to the application context, so callers without an Activity can
        // still query connectivity.
        if (context == null) {
            context = BaseApplication.getContext();
        }
        ConnectivityManager connManager = (android.net.ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the service is missing, null is returned, and both callers treat that as "no
        // network".
        if (connManager != null)
            netinfo = connManager.getActiveNetworkInfo();
        return netinfo;
    }

    /**
     * MD5加密
     *
     * @param sourceString 需要加密的字符串
     * @return 加密后的字符串
     */
    public static String Md5Encode(String sourceString) {
        String resultString = null;
        try {
            resultString = sourceString;
            // Hashes the string's bytes in the platform default charset and renders each digest
            // byte as two lowercase hex digits, so the result is always 32 characters; a null
            // input throws, since only a missing algorithm is caught.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(resultString.getBytes());
            byte byteData[] = md.digest();
            StringBuffer md5sb = new StringBuffer("");
            for (int i = 0; i < byteData.length; i++) {
                // Masking turns a signed byte such as -1 into 255, giving "ff" instead of
                // "ffffffff"; values below 16, such as 0x0A, get a leading zero and become "0a".
                int b = (0xFF & byteData[i]);
                if (b < 0x10)
                    md5sb.append("0");
                md5sb.append(Integer.toHexString(b));
            }
            resultString = md5sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            resultString = null;
        }
        return resultString;
    }

    /**
     * 获得版本号
     *
     * @param context
     * @return 返回整型数据的版本号
     */
    public static int getVersionNumber(Context context)  {
        try {
            // Returns the integer version code of this app's own package, or 0 if the package
            // lookup fails.
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获得版本名称
     *
     * @param context
     * @return 返回版本名称，获取失败返回空字符串
     */
    public String getVersionName(Context context)  {
        try {
            // Returns the display version name, or an empty string if the lookup fails.
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    // 递归清除缓存文件夹
    public boolean clearCache(String path) throws Exception {
        File file = new File(path);
        // Directories are emptied depth-first, because File.delete only removes a directory once
        // it is empty.
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File f : listFiles) {
                    // Stops at the first child that cannot be deleted and returns false, leaving
                    // the remaining siblings and the parent in place.
                    if (!clearCache(f.getAbsolutePath())) {
                        return false;
                    }
                }
            }
        }

        // Removes the file, or the now-empty directory; a path that does not exist also yields
        // false here.
        return file.delete();
    }

    /**
     * 用Pattern类的matches()方法判断内容是否完全匹配正则表达式
     *
     * @param regex 正则表达式
     * @param str   验证的类容
     * @return
     */
    public boolean isValid(String regex, String str) {
        // The pattern is compiled on every call, and matches() needs the whole string to match:
        // regex "\\d+" against "12a" gives false.
        Pattern pattern = Pattern.compile(regex);
        java.util.regex.Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 根据手机的分辨率从dp转成px
     */
    public static int dip2px(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: at density
        // 2.75, 10dp is 27.5 + 0.5 = 28 → 28px.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从px(像素)转成dp
     */
    public static int px2dip(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 28px at density 2.75 is 10.18 + 0.5 → 10dp.
        return (int) (px / scale + 0.5f);
    }

    /**
     * 判断应用是否存活
     *
     * @param context     上下文内容
     * @param processName 进程包名称
     * @return
     */
    public boolean isAppAlive(Context context, String processName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> listInfo = activityManager.getRunningAppProcesses();
        // Needs an exact process-name match among running processes; both outcomes are written to
        // the log under the same tag.
        for (int i = 0; i < listInfo.size(); i++) {
            if (listInfo.get(i).processName.equals(processName)) {
                LogUtils.getInstance().e("NotificationLaunch", String.format("the %s is running, isAppAlive return true", processName));
                return true;
            }
        }
        LogUtils.getInstance().e("NotificationLaunch", String.format("the %s is not running, isAppAlive return false", processName));
        return false;
    }

    /**
     * 比较时间大小
     *
     * @param time1
     * @param time2
     * @return
     */
    public static boolean TimeCompare(String time1, String time2) {
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            // Inclusive comparison: "09:00" against "09:00" gives true, and any parse failure
            // gives false.
            Date dt1 = sdf.parse(time1);
            Date dt2 = sdf.parse(time2);
            if (dt1.getTime() <= dt2.getTime()) {
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 比较时间大小
     *
     * @param time1
     * @param time2
     * @return
     */
    public static boolean TimeCompareTime(String time1, String time2) {
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // Unlike TimeCompare, null inputs return false and equal times also return false ("09:00",
        // "09:00" → false).
        if (time1 != null && time2 != null) {
            try {
                Date dt1 = sdf.parse(time1);
                Date dt2 = sdf.parse(time2);
                if (dt1.getTime() < dt2.getTime()) {
                    result = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Builds a borderless dialog from dailog_set_title with a transparent window background, so
     * only the layout's own drawable shows; name goes into tv_name and content into tv_title, and
     * the close icon dismisses it.
     */
    public static void showTitleDailog(Context context, String name, String content) {
        AlertDialog setTitleDialog = null;
        setTitleDialog = new AlertDialog.Builder(context).create();
        setTitleDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View setTitleView = View.inflate(context, R.layout.dailog_set_title, null);
        setTitleDialog.setView(setTitleView, 0, 0, 0, 0);

        final AlertDialog finalSetTitleDialog = setTitleDialog;
        ImageView ivClose = setTitleView.findViewById(R.id.iv_close);
        TextView tvContent = setTitleView.findViewById(R.id.tv_title);
        TextView tvTitle = setTitleView.findViewById(R.id.tv_name);
        tvTitle.setText(name);
        tvContent.setText(content);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalSetTitleDialog.dismiss();
            }
        });
        setTitleDialog.show();
    }


    /**
     * 返回两个时间之间的时间差
     *
     * @param dept        开始时间
     * @param arrt        结束时间
     * @param isNextADay true:结束时间在第二天
     * @return
     */
    public static long TimeCalculation(String dept, String arrt, boolean isNextADay) {
        long numberDayTime = 0;
        DateFormat fmt = new SimpleDateFormat("HH:mm");
        try {
            // Result is in milliseconds; a parse failure returns 0. Same-day example: "08:00" to
            // "10:30" gives 9,000,000 ms.
            Date deptTime = fmt.parse(dept);
            Date arrivalTime = fmt.parse(arrt);
            if (isNextADay) {
                // SimpleDateFormat is lenient by default, so "24:00" parses as the next day's
                // 00:00. Example: dept "22:30", arrt "01:15" gives 5,400,000 + 4,500,000 =
                // 9,900,000 ms.
                Date ts2 = fmt.parse("24:00");
                Date ts3 = fmt.parse("00:00");
                numberDayTime = (ts2.getTime() - deptTime.getTime()) + (arrivalTime.getTime() - ts3.getTime());
            } else {
                // 毫秒ms
                numberDayTime = arrivalTime.getTime() - deptTime.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return numberDayTime;
    }

    /**
     * 禁止输入空格
     *
     * @param mEdittext
     */
    public static void setEditTextInhibitInputSpace(EditText mEdittext) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Rejects a change only when its text is exactly one space; pasted text such as "a
                // b" contains a space but is accepted. Returning null keeps the input unchanged.
                if (" ".contentEquals(source)) {//判断是否空格，输入空格不显示
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces every filter already on the field, so this and
        // setEditTextLengthLimit cancel each other; whichever is called last wins.
        mEdittext.setFilters(new InputFilter[]{filter});
    }

    /**
     * 限制输入框输入字数
     *
     * @param mEdittext
     * @param maxNum
     */
    public static void setEditTextLengthLimit(EditText mEdittext, int maxNum) {
        //限制输入字数
        mEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
    }

    /**
     * 禁止输入特殊字符
     *
     * @param mEdittext
     */
    public static void setEditTextInhibitInputSpeChat(EditText mEdittext) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // ASCII and full-width punctuation; the pattern is compiled again for every edit.
                Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]");
                Matcher matcher = pattern.matcher(source.toString());
                // find() drops the whole inserted chunk if any one character matches, so pasting
                // "ab#c" inserts nothing.
                if (matcher.find()) return "";
                return null;
            }
        };
        mEdittext.setFilters(new InputFilter[]{filter});
    }

    /**
     * 正则匹配邮箱格式
     *
     * @param email
     * @return 匹配成功返回true，匹配失败返回false
     */
    public static boolean isEmail(String email) {
        if (email == null)
            return false;
        Pattern p = Pattern
                .compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 校验身份证号格式
     *
     * @param idNo 校验号码
     * @return 返回类型为boolean值
     */
    public static boolean personIdValidation(String idNo) {
        String regularExpression = "^\\d{15}$|^\\d{17}[0-9Xx]$";
        // Accepts 15 digits, or 17 digits plus a final digit, X or x; only the length and
        // characters are checked. A null argument throws.
        return idNo.matches(regularExpression);
    }

    /**
     * ListView滚动到对应的位置
     *
     * @param value
     * @param data
     * @return
     */
    public static int scrollToPosition(String value, String[] data) {
        int position = 0;
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                // Returns the index of the first equal entry, or 0 when there is no match or data
                // is null, so "not found" and "first item" look the same to the caller.
                if (value.equals(data[i])) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * 将图片转换成Base64编码的字符串
     *
     * @param picPath 图片路径（绝对路径）
     * @return
     */
    public static String imageToBase64(String picPath) {
        if (TextUtils.isEmpty(picPath)) {
            return null;
        }
        FileInputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(picPath);
            // The whole file is read in one read call into a buffer sized by available(); an empty
            // path or any I/O error returns null.
            data = new byte[is.available()];
            is.read(data);
            // Flag 0 is Base64.DEFAULT, which inserts a line break every 76 output characters.
            result = Base64.encodeToString(data, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 比较两个时间的大小 日期格式为yyyy-MM-dd
     *
     * @param DATE1
     * @param DATE2
     * @return
     */
    public static boolean isDate2Bigger(String DATE1, String DATE2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(DATE1);
            dt2 = sdf.parse(DATE2);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        // Returns true when DATE1 is on or before DATE2, e.g. "2020-01-01" against "2020-01-01"
        // gives true; an unparseable date gives false.
        return dt1.getTime() <= dt2.getTime() ? true : dt1.getTime() <= dt2.getTime() ? true : false;
    }


    /**
     * 进行地址信息的剥离
     * format：[{\"province\"=\"安徽省\",\"city\"=\"合肥市\", \"county\"=\"长丰县\", \"village\"=\"岗集镇\"}]
     *
     * @param address
     * @return
     */
    public static List<Map<String, String>> addressResolution(String address) {
        List<Map<String, String>> list = null;
        if (!StringUtils.isEmpty(address)) {
            Map<String, String> map = new LinkedHashMap<>();
            list = new ArrayList<>();
            String[] provinceSplits = null;
            String province = null;
            String[] citys = null;
            String city = null;
            String[] countys = null;
            String county = null;
            String village = null;
            // split cuts at every occurrence, so only the text before the first marker and the
            // segment between the first and second markers are used. Example: "安徽省合肥市长丰县岗集镇" gives
            // province "安徽省" and the rest "合肥市长丰县岗集镇".
            if (address.contains("省")) {
                provinceSplits = address.split("省");
                province = provinceSplits[0] + "省";
            } else if (address.contains("自治区")) {
                provinceSplits = address.split("自治区");
                province = provinceSplits[0] + "自治区";
            }
            map.put("province", province == null ? "" : province.trim());
            // No province marker, as with a municipality such as "北京市朝阳区…": the city is taken from
            // the start of the full address, and "行政区" is only checked on this branch.
            if (provinceSplits == null) {
                if (address.contains("市")) {
                    citys = address.split("市");
                    city = citys[0] + "市";
                } else if (address.contains("自治州")) {
                    citys = address.split("自治州");
                    city = citys[0] + "自治州";
                } else if (address.contains("盟")) {
                    citys = address.split("盟");
                    city = citys[0] + "盟";
                } else if (address.contains("地区")) {
                    citys = address.split("地区");
                    city = citys[0] + "地区";
                } else if (address.contains("行政区")) {
                    citys = address.split("行政区");
                    city = citys[0] + "行政区";
                }
            } else if (provinceSplits.length > 1) {
                if (provinceSplits[1].contains("市")) {
                    citys = provinceSplits[1].split("市");
                    city = citys[0] + "市";
                } else if (provinceSplits[1].contains("自治州")) {
                    citys = provinceSplits[1].split("自治州");
                    city = citys[0] + "自治州";
                } else if (provinceSplits[1].contains("盟")) {
                    citys = provinceSplits[1].split("盟");
                    city = citys[0] + "盟";
                } else if (provinceSplits[1].contains("地区")) {
                    citys = provinceSplits[1].split("地区");
                    city = citys[0] + "地区";
                }
            }
            map.put("city", city == null ? "" : city.trim());
            // "市" is tested before "县", "旗" and "区", so the first listed marker present wins; here
            // "长丰县" becomes the county. The "county" key is added only when a remainder after the
            // city exists.
            if (citys != null && citys.length > 1) {
                if (citys[1].contains("市")) {
                    countys = citys[1].split("市");
                    county = countys[0] + "市";
                } else if (citys[1].contains("县")) {
                    countys = citys[1].split("县");
                    county = countys[0] + "县";
                } else if (citys[1].contains("旗")) {
                    countys = citys[1].split("旗");
                    county = countys[0] + "旗";
                } else if (citys[1].contains("区")) {
                    countys = citys[1].split("区");
                    county = countys[0] + "区";
                }
                map.put("county", county == null ? "" : county.trim());
            }
            // Whatever follows the county marker, here "岗集镇", becomes "village"; the key is absent
            // when nothing follows.
            if (countys != null && countys.length > 1) {
                // 区县之后的剩余部分作为村镇
                village = countys[1];
                map.put("village", village == null ? "" : village.trim());
            }
            // The list always holds a single map, with keys in insertion order; an empty or null
            // address returns null rather than an empty list.
            list.add(map);
        }
        return list;
    }


    /**
     * Area tables shared by every getAddress call. Each entry is a "name?id" string, split on '?'
     * with the name first; the city and district maps are keyed by parent name, as the lookups
     * below use them.
     */
    private static String[] mProvinceDatas;
    /**
     * key - 省 value - 市
     */
    private static HashMap<String, String[]> mCitisDatasMap;
    /**
     * key - 市 values - 区
     */
    private static HashMap<String, String[]> mDistrictDatasMap;

    /**
     * 根据省市区信息查询对应位置 from Assets
     *
     * @param addressId 省
     * @param cityId    市
     * @param disId     区/县
     * @param typeCount 1：通过省市区专用ID查询对应的名称   2：通过省市区名称查询对应的专用ID
     * @return 以逗号分隔的省、市、区，未匹配到的部分为空字符串
     */
    public static String getAddress(Activity activity, String addressId, String cityId, String disId, int typeCount) {
        // Lookups below read the static tables as the callback last stored them; if they were
        // never filled, the loops over them would throw.
        new ParseAreaDataHepler().initDatas(activity, true, new AreaDataCallBack() {
            @Override
            public void getAreaData(String[] provinceDatas, HashMap<String, String[]> citisDatasMap, HashMap<String, String[]> districtDatasMap) {
                mProvinceDatas = provinceDatas;
                mCitisDatasMap = citisDatasMap;
                mDistrictDatasMap = districtDatasMap;
            }

            @Override
            public void getArearDataWithoutId(String[] provinceDatas, Map<String, String[]> citisDatasMap, Map<String, String[]> districtDatasMap) {

            }
        });
        String province = "";
        String city = "";
        String district = "";
        // typeCount 1 maps ids to names. Each level is keyed by the name found one level up, so if
        // the province id has no match, city and district stay empty too.
        if (typeCount == 1) {
            /*******************************通过省市区专用ID查询到对应的名称***********************************************************/
            for (String ss : mProvinceDatas) {
                String[] sp = ss.split("\\?");
                if (sp.length > 0) {
                    // A "name?id" entry is matched on its id part, sp[1], and the name part,
                    // sp[0], is taken.
                    if (sp[1].equals(addressId)) {
                        province = sp[0];
                        break;
                    }
                }
            }
            String[] citys = mCitisDatasMap.get(province);
            if (citys != null) {
                for (String ss : citys) {
                    String[] sp = ss.split("\\?");
                    if (sp.length > 0) {
                        if (sp[1].equals(cityId)) {
                            city = sp[0];
                            break;
                        }
                    }
                }
            }

            String[] dis = mDistrictDatasMap.get(city);
            if (dis != null) {
                for (String ss : dis) {
                    String[] sp = ss.split("\\?");
                    if (sp.length > 0) {
                        if (sp[1].equals(disId)) {
                            district = sp[0];
                            break;
                        }
                    }
                }
            }
        } else if (typeCount == 2) {
            // typeCount 2 maps names to ids: sp[0] is matched and sp[1] returned. The child tables
            // are keyed directly by the given province and city names.
            for (String ss : mProvinceDatas) {
                String[] sp = ss.split("\\?");
                if (sp.length > 0) {
                    if (sp[0].equals(addressId)) {
                        province = sp[1];
                        break;
                    }
                }
            }
            String[] citys = mCitisDatasMap.get(addressId);
            if (citys != null) {
                for (String ss : citys) {
                    String[] sp = ss.split("\\?");
                    if (sp.length > 0) {
                        if (sp[0].equals(cityId)) {
                            city = sp[1];
                            break;
                        }
                    }
                }
            }
            String[] dis = mDistrictDatasMap.get(cityId);
            if (dis != null) {
                for (String ss : dis) {
                    String[] sp = ss.split("\\?");
                    if (sp.length > 0) {
                        if (sp[0].equals(disId)) {
                            district = sp[1];
                            break;
                        }
                    }
                }
            }
        }

        // Always three comma-joined parts with blanks for misses, e.g. ",," when nothing matched
        // or when typeCount is neither 1 nor 2.
        return province + "," + city + "," + district;
    }

    /**
     * 网络链接超时
     *
     * @param pd
     */
    public static void connectionTimeOut(DialogProgress pd, Context context, Exception e) {
        // Dismisses the progress dialog, then broadcasts "refresh_button" on API levels above Q so
        // listeners can re-enable refresh; the broadcast is sent even when the toast is skipped.
        if (pd != null) {
            pd.dismiss();
        }
        if (isAndroidTen()) {
            Intent intent = new Intent();
            intent.setAction("refresh_button");
            context.sendBroadcast(intent);
        }
        // A plain Exception with no message, whose toString is exactly the class name, is handled
        // silently after the steps above; e must not be null.
        if ("java.lang.Exception".equals(e.toString())) {
            return;
        }
        // Timeouts get their own message; every other error gets the generic retry message.
        if (e instanceof SocketTimeoutException) {
            CommonUtilsKt.showShortToast(context, "连接超时！");
        } else {
            CommonUtilsKt.showShortToast(context, "网络连接错误，请重新尝试！");
        }
    }

    /**
     * 网络链接超时
     */
    public static void connectionTimeOut(Context context, Exception e) {
        // Same handling as the overload above, for callers with no progress dialog.
        if (isAndroidTen()) {
            Intent intent = new Intent();
            intent.setAction("refresh_button");
            context.sendBroadcast(intent);
        }
        if ("java.lang.Exception".equals(e.toString())) {
            return;
        }
        if (e instanceof SocketTimeoutException) {
            CommonUtilsKt.showShortToast(context, "连接超时！");
        } else {
            CommonUtilsKt.showShortToast(context, "网络连接错误，请重新尝试！");
        }
    }

    /**
     * 格式化为保留两位小数的字符串
     *
     * @param num
     * @return
     */
    public static String decimalOfTow(String num) {
        // Only these three zero spellings short-circuit to "0"; null or empty returns "" and
        // non-numeric text throws NumberFormatException.
        if ("0".equals(num) || ".00".equals(num) || "0.00".equals(num)) {
            return "0";
        } else {
            // "#.00" always prints two decimals with no forced leading zero and half-even
            // rounding: 3.14159 → "3.14", 0.5 → ".50".
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            String decNum = "";
            if (!StringUtils.isEmpty(num)) {
                decNum = decimalFormat.format(Double.parseDouble(num));
            }
            return decNum;
        }
    }

    /**
     * 关闭页面时或者关闭FragMent时关闭Timer和Activity
     *
     * @param activity
     * @param pd
     */
    public static void finishActivity(Activity activity, DialogProgress pd) {
        // Stops the dialog's timer before finishing, so it does not fire against a closed screen;
        // either argument may be null.
        if (pd != null) {
            pd.dismissTimer();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 判断微信是否安装
     *
     * @param context
     * @return boolean
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for one fixed package name; true on the first exact match.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 检验ip地址输入正确性
     *
     * @return Pattern.matches(regex, data) 返回false表示验证错误 ；返回true
     * 表示验证通过
     */
    public static boolean ckechEmailLegal(String data) {
        // 正则表达式规则
        String regex = "(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)\\.(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)\\.(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)\\.(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)";
        return Pattern.matches(regex, data);
    }

    /**
     * JSON 处理 搜索报文解析
     *
     * @param responseText json文本
     */
    public static String analyzeJSON3(String responseText) {
        String current = "";
        try {
            // Returns the "worker" value from inside the "result" object as a string, or "" on any
            // JSON error, including a missing key.
            JSONObject jsonObject = new JSONObject(responseText);
            Object jsonResult = jsonObject.get("result");
            // Re-parsing result's toString accepts both a nested object and a string holding JSON
            // text.
            JSONObject jsonObject_next = new JSONObject(jsonResult.toString());
            Object worker = jsonObject_next.get("worker");
            current = worker.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return current;
    }

    /**
     * 获取布局的高度&宽度
     *
     * @param view
     * @param isGetMeasureHeight true:获取高度 ； false获取宽度
     * @return
     */
    public static int getViewHeight(View view, boolean isGetMeasureHeight) {
        // Measures with no size limits, so the result is the content's natural size, not its
        // laid-out size; a null view gives 0.
        if (view == null) {
            return 0;
        }
        int height = 0;
        if (isGetMeasureHeight) {
            // The flag argument picks which measured dimension is returned: height when true,
            // width when false.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.UNSPECIFIED);
            height = view.getMeasuredHeight();
        } else {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredWidth();
        }
        return height;
    }

    /**
     * 将日期格式化为指定格式的字符串
     *
     * @param date
     * @param format
     * @return
     */
    public static String dateToString(Date date, String format) {
        // Builds a new formatter per call in the default locale, which avoids sharing a
        // non-thread-safe SimpleDateFormat.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 返回系统版本是否高于Android10
     *
     * @return
     */
    public static boolean isAndroidTen() {
        // True only above API level Q; Q itself returns false, unlike isAndroidTenDeviceId.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
    }

    /**
     * 返回系统版本是否为Android10及以上
     *
     * @return
     */

    public static boolean isAndroidTenDeviceId() {
        // Inclusive version of the check: true on API level Q and above.
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }

    /***
     * 将图片转为黑白，缩放后保存
     *
     * @param bitmap:源图片
     * @param file:想要生成的图片
     */
    public static void convertToBlackWhite(Bitmap bitmap, File file) {
        int width = bitmap.getWidth();           //获得图像的宽高
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies the pixels row by row, with stride equal to width, so pixel (x, y) sits at index
        // width * y + x.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int alpha = 0xFF << 24;
        //逐像素转为灰度
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);
                // Weighted luminance with weights 0.3, 0.59 and 0.11, truncated: red 200, green
                // 100, blue 50 → 60 + 59 + 5.5 = 124.5 → 124.
                grey = (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11);
                // The grey value is copied into R, G and B, and alpha is forced to opaque, so any
                // source transparency is dropped.
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        // RGB_565 keeps 5 or 6 bits per channel, so greys are stored with reduced precision.
        Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);     //新建图像
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height);
        // Scales and center-crops to exactly 480×480, so non-square images lose their edges,
        // before the JPEG is written.
        Bitmap resizeBmp = ThumbnailUtils.extractThumbnail(newBmp, 480, 480);
        saveBitmap(resizeBmp, file);
    }

    /**
     * 将图片保存到本机
     *
     * @param b        : 获得的Bitmap对象
     * @param saveFile : 保存时文件的名字
     */
    public static void saveBitmap(Bitmap b, File saveFile) {
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(saveFile);  //通过Io流的形式来写入到本地
            // JPEG at quality 100; failures are printed, not thrown, so callers cannot tell
            // whether the file was written.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取当前时间日期
     *
     * @param type 0:返回当前年月  1：返回当前年份   2：返回当前月份   其他：返回空字符串
     * @return
     */
    public static String returnCurrDate(int type) {
        String currentDate = "";
        Calendar cal;
        cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added. Type 0 pads to two digits (March → "03"),
        // while type 2 does not (→ "3"); any other type returns "".
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        if (type == 0) { // 返回当前年月
            currentDate = year + "年" + (month < 10 ? ("0" + month) : month) + "月";
        } else if (type == 1) { //返回当前年份
            currentDate = year + "";
        } else if (type == 2) {//返回当前月份
            currentDate = month + "";
        }
        return currentDate;
    }

    /**
     * 三个小数比较  value>value1 返回1，value<value1且value<value2 返回2，否则返回0
     *
     * @param value
     * @param value1
     * @param value2
     * @return
     */
    public static int doubleCompare(String value, String value1, String value2) {

        // Parse errors throw NumberFormatException and null throws; neither is caught here.
        double v = Double.parseDouble(value);
        double v1 = Double.parseDouble(value1);
        double v2 = Double.parseDouble(value2);

        // BigDecimal is built from the parsed double, so the comparisons work on the double
        // values.
        BigDecimal b = new BigDecimal(v);
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // 大于
        int priceResult1 = b.compareTo(b1);
        // 低于
        int priceResult = b.compareTo(b2);

        int ss = 0;
        // value2 is consulted only when value < value1. Examples: (5, 3, x) → 1; (2, 3, 4) → 2;
        // (2, 3, 1) → 0; value equal to value1 → 0.
        if (priceResult1 > 0) {
            ss = 1;

        } else if (priceResult1 < 0) {
            if (priceResult < 0) {
                ss = 2;
            }
        }

        return ss;
    }

    public static boolean doubleCompareDouble(String value, String value2) {

        double v = Double.parseDouble(value);
        double v2 = Double.parseDouble(value2);

        // Returns true when value >= value2, e.g. ("2.5", "2.5") → true.
        BigDecimal b = new BigDecimal(v);
        BigDecimal b2 = new BigDecimal(v2);
        // 大于
        int priceResult1 = b.compareTo(b2);

        boolean ss = false;
        if (priceResult1 >= 0) {
            ss = true;
        }
        return ss;
    }

    public static String getUniqueID(Context cxt) {
        String id = Settings.Secure.getString(cxt.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String uniqueID = null;
        // A name-based UUID from ANDROID_ID gives the same result for the same id; an empty id or
        // the one excluded constant skips to the fallbacks.
        if (!TextUtils.isEmpty(id) && !"9774d56d682e549c".equals(id)) {
            // 此设备id对应的字符串在Android操作系统中是唯一的，为64位字符串，生成UUID，但是并不唯一，可以认为基本唯一
            try {
                // nameUUIDFromBytes builds a version-3, MD5-based UUID from the UTF-8 bytes.
                uniqueID = UUID.nameUUIDFromBytes(id.getBytes("utf8")).toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Fallback order: hardware-derived id, then a random UUID; the random one changes on every
        // call, since nothing is stored.
        if (TextUtils.isEmpty(uniqueID)) {
            uniqueID = getUUID();
        }
        if (TextUtils.isEmpty(uniqueID)) {
            uniqueID = UUID.randomUUID().toString();
        }
        return uniqueID;
    }

    /**
     * @return 获取UUID
     */
    private static String getUUID() {
        // 主板
        String m_szBoardCheckCode = "35" + Build.BOARD.length() % 10;
        // Each build field adds one digit, its length modulo 10; for example, a 12-character BOARD
        // adds "2". The code is "35" followed by 13 such digits.
        m_szBoardCheckCode += Build.BRAND.length() % 10;
        m_szBoardCheckCode += Build.CPU_ABI.length() % 10;
        m_szBoardCheckCode += Build.DEVICE.length() % 10;
        m_szBoardCheckCode += Build.DISPLAY.length() % 10;
        m_szBoardCheckCode += Build.HOST.length() % 10;
        m_szBoardCheckCode += Build.ID.length() % 10;
        m_szBoardCheckCode += Build.MANUFACTURER.length() % 10;
        m_szBoardCheckCode += Build.MODEL.length() % 10;
        m_szBoardCheckCode += Build.PRODUCT.length() % 10;
        m_szBoardCheckCode += Build.TAGS.length() % 10;
        m_szBoardCheckCode += Build.TYPE.length() % 10;
        m_szBoardCheckCode += Build.USER.length() % 10;

        UUID m_sbUUID = null;
        try {
            String serial;
            // getSerial, on O and above, can throw when the app lacks permission to read it; the
            // catch below covers that case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
            // The check-code hash fills the high 64 bits and the serial's hash fills the low 64
            // bits.
            m_sbUUID = new UUID(m_szBoardCheckCode.hashCode(), serial.hashCode());
            return m_sbUUID.toString();
        } catch (Exception e) {
            // Without a serial, the low bits use a fixed constant, so the id then depends only on
            // the build-field lengths.
            m_sbUUID = new UUID(m_szBoardCheckCode.hashCode(), -905839116);
            return m_sbUUID.toString();
        }
    }

    /**
     * @param mo 对象
     * @return 对序列化对象进行编码并转换成String类型
     * @throws IOException
     */
    public static String serialize(List<MenuListInfo> mo) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Every element must be Serializable, or writeObject throws NotSerializableException.
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(mo);
        // ISO-8859-1 maps each byte to exactly one char, so no bytes are lost; URL encoding then
        // makes the string safe to store as text.
        String byteArrayString = URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8");
        oos.close();
        baos.close();
        return byteArrayString;
    }

    /**
     * @param byteArrayString 字符串对象
     * @return 对序列化对象字符串反编码并生成对象
     * @throws IOException, ClassNotFoundException
     */
    private static List<MenuListInfo> deSerialization(String byteArrayString) throws IOException, ClassNotFoundException {
        // Undoes serialize in reverse order: URL-decode, recover the raw bytes with ISO-8859-1,
        // then read the object.
        String redStr = URLDecoder
                .decode(byteArrayString, "UTF-8");
        ByteArrayInputStream bais = new ByteArrayInputStream(
                redStr.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bais);
        // The cast is unchecked; a stored list of another type fails only when its elements are
        // used.
        List<MenuListInfo> object = (List<MenuListInfo>) ois.readObject();
        ois.close();
        bais.close();
        return object;
    }

    /**
     * 安全隐患
     *
     * @return
     */
    public static HashMap<String, String> isSafetyVisibleMap() {
        // Maps status codes "1"–"5" to display strings; "4" and "5" share the same text.
        HashMap<String, String> bundle = new HashMap<>();
        bundle.put("1", UIUtils.getString(R.string.safety_need_rectify));
        bundle.put("2", UIUtils.getString(R.string.safety_need_review));
        bundle.put("3", UIUtils.getString(R.string.safety_need_out_rectify));
        bundle.put("4", UIUtils.getString(R.string.safety_already_rectify));
        bundle.put("5", UIUtils.getString(R.string.safety_already_rectify));
        return bundle;
    }

    /**
     * 设置权限
     */
    public static List<String> isSettingVisible(Context context, String modeName, String menuName) {
        List<String> bundle = new ArrayList<>();
        // Decodes the stored menu tree. Any failure, including a decode error or a null modeName,
        // is printed and leaves the list empty.
        String menu_list = SesSharedReferences.getMenuList(context);
        if (!StringUtils.isEmpty(menu_list)) {
            try {
                List<MenuListInfo> listInfos = deSerialization(menu_list);
                if (listInfos != null && listInfos.size() > 0) {
                    for (int i = 0; i < listInfos.size(); i++) {
                        MenuListInfo info = listInfos.get(i);
                        if (info != null) {
                            String enName = info.getEnName();
                            // Only the first top-level entry whose enName equals modeName is
                            // handled; the method returns right after it.
                            if (modeName.equals(enName)) {
                                List<MenuChildrenOneInfo> listOnes = info.getChildren();
                                if (listOnes != null && listOnes.size() > 0) {
                                    for (int j = 0; j < listOnes.size(); j++) {
                                        MenuChildrenOneInfo one = listOnes.get(j);
                                        if (one != null) {
                                            // For the application and work-platform menus, the
                                            // child whose enName equals menuName contributes its
                                            // grandchildren's names. The special menuName "1"
                                            // instead collects the names of every other child.
                                            if (context.getString(R.string.application).equals(enName) || context.getString(R.string.work_platform).equals(enName)) {
                                                if (menuName.equals(one.getEnName())) {
                                                    List<MenuChildrenTwoInfo> listTws = one.getChildren();
                                                    if (listTws != null && listTws.size() > 0) {
                                                        for (int k = 0; k < listTws.size(); k++) {
                                                            MenuChildrenTwoInfo menuChildrenTwoInfo = listTws.get(k);
                                                            if (menuChildrenTwoInfo != null) {
                                                                bundle.add(menuChildrenTwoInfo.getEnName());
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if ("1".equals(menuName)) {
                                                        bundle.add(one.getEnName());
                                                    }
                                                }
                                            } else if (context.getString(R.string.smart_site).equals(enName)) {
                                                // Smart-site and data-report menus contribute all
                                                // first-level child names, and menuName is ignored.
                                                bundle.add(one.getEnName());
                                            } else if (context.getString(R.string.dataReport).equals(enName)) {
                                                bundle.add(one.getEnName());
                                            }
                                        }
                                    }
                                }
                                // Returns after the first matching module, even if its children
                                // list is empty.
                                return bundle;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    /**
     * 工作台表格
     *
     * @return
     */
    public static List<String> gztTable(Context context) {
        List<String> bundle = new ArrayList<>();
        String menu_list = SesSharedReferences.getMenuList(context);
        if (!StringUtils.isEmpty(menu_list)) {
            try {
                List<MenuListInfo> listInfos = deSerialization(menu_list);
                if (listInfos != null && listInfos.size() > 0) {
                    for (int i = 0; i < listInfos.size(); i++) {
                        MenuListInfo info = listInfos.get(i);
                        if (info != null) {
                            // Collects every non-null top-level menu name in stored order; a
                            // missing or undecodable menu gives an empty list.
                            bundle.add(info.getEnName());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    /**
     * 显示无权限
     *
     * @param context
     */
    public static void showToast(Context context) {
        // Fixed "no permission" toast.
        CommonUtilsKt.showShortToast(context, "暂无权限");
    }

    /**
     * 判断两个列表包含的元素是否相同
     */
    public static boolean equalList(List<String> mList1, List<String> mList2) {
        boolean areEqual = false;
        if (mList1 == null || mList2 == null) {
            return areEqual;
        }

        // Equal sizes plus mutual containsAll means order is ignored and repeat counts are not
        // compared: ["a","a","b"] and ["a","b","b"] both count as equal. Null on either side gives
        // false.
        if (mList1.size() != mList2.size()) {
            return false;
        }
        if (mList2.containsAll(mList1) && mList1.containsAll(mList2)) {
            areEqual = true;
        }

        return areEqual;
    }

    /**
     * 获取手机当前系统版本
     * return: Android 8.1.0
     */
    public static String getPhoneVersion() {
        // Prefixes the release string, e.g. "Android 8.1.0".
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * 获取品牌和机型
     * return：samsung SM-G970U
     */
    public static String getPhoneName() {
        // Brand and model joined by a space.
        return Build.BRAND + " " + Build.MODEL;
    }
}
