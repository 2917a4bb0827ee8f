/*
 * Adjusts a header view's height for screens with a notch. modifyTheHeight picks a branch from the
 * lowercased build brand and asks a vendor-specific check whether a notch exists. It then writes a
 * fixed pixel height into the view's layout params. Brands without their own branch go through the
 * NotchFit library's callback. The vendor checks reach system classes by reflection and return
 * false, 0 or {0, 0} when the class or method is absent or the call fails. modifyTheHeight2
 * instead grows a view by the status bar height.
 */
package com.jalmenex.project.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.wcl.notchfit.NotchFit;
import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

import java.lang.reflect.Method;

/**
 * 功能：刘海屏适配工具
 */

public class LiuHaiScreenUtils {

    /**
     * Feature flag passed to FtFeature.isFeatureSupport in hasNotchAtVivo.
     */
    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    public static final int VIVO_FILLET = 0x00000008;//是否有圆角

    /**
     * 功能：通过反射读取系统属性的整数值，失败时返回0
     * */
    public static int getInt(String key, Activity activity) {
        int result = 0;
        try {
            ClassLoader classLoader =activity.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties =  classLoader.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = int.class;
            Method getInt =SystemProperties.getMethod("getInt", paramTypes);
            //参数
            Object[] params = new Object[2];
            params[0] = new String(key);
            params[1] = new Integer(0);
            // SystemProperties.getInt is static, so the receiver argument is ignored; the 0 passed
            // as default means a missing key also yields 0.
            result = (Integer) getInt.invoke(SystemProperties,params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean hasNotchAtHuawei(Context context) {
        // Stays false on devices without HwNotchSizeUtil, since loadClass then throws and the
        // catch keeps the default.
        boolean ret = false;
        try {
            //加载ClassLoader全包名找到HwNotchSizeUtil
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            //获取类中的hasNotchInScreen，获取该方法
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            //反射拿到返回的值
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            Log.e("Huawei", "hasNotchInScreen Exception");
        }
        return ret;
    }

    public static boolean hasNotchAtVivo(Context context) {
        // Asks FtFeature whether the VIVO_NOTCH flag is supported; any reflection failure leaves
        // false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = new Class[1];
            paramTypes[0] = int.class;
            Method get = FtFeature.getMethod("isFeatureSupport",paramTypes);
            Object[] params = new Object[1];
            params[0] = VIVO_NOTCH;
            ret = (boolean) get.invoke(FtFeature, params);
        } catch (Exception e) {
            Log.e("Vivo", "hasNotchAtVivo Exception");
        }
        return ret;
    }

    public static boolean hasNotchAtOPPO(Context context) {
        // Not reflective: the package manager simply reports whether this feature string is a
        // system feature.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     *  功能：将状态栏高度加到View的高度上
     * */
    public static void modifyTheHeight2(Context context,View pView){
        ViewGroup.LayoutParams params2 = pView.getLayoutParams();
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
        // Adds to whatever height is already set, so each call grows the view again: 120 + 60
        // gives 180, and a second call gives 240.
        params2.height = params2.height + statusBarHeight;
        pView.setLayoutParams(params2);
    }

    /**
     * 功能：根据机型的刘海调整View的高度
     * */
    public static void modifyTheHeight(Context context, Activity activity, View relativeLayout){
        // The brand is lowercased so the string matches below work whatever case the build
        // reports.
        String mobilePhoneBrand = android.os.Build.BRAND.toLowerCase();
        String mobilePhoneModel = android.os.Build.MODEL.toLowerCase();
        Log.e("mobilePhoneBrand",mobilePhoneBrand);
        if("oppo".equals(mobilePhoneBrand)){
            // Notched oppo and vivo devices get a fixed 165 px; without a notch the height is left
            // alone.
            if(hasNotchAtOPPO(context)) {
                ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
                params.height = 165;
                relativeLayout.setLayoutParams(params);
            }
        } else if("vivo".equals(mobilePhoneBrand)){
            if (hasNotchAtVivo(context)){
                ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
                params.height = 165;
                relativeLayout.setLayoutParams(params);
            }
        }else if ("xiaomi".equals(mobilePhoneBrand)){
            //小米
            int i = getInt("ro.miui.notch",activity);
            if(i == 1){
                // Used when the system has no notch_height dimen, so such devices take the 190
                // branch.
                int notchHeight = 82;//默认值
                int resourceId = context.getResources().getIdentifier("notch_height", "dimen",
                        "android");
                if(resourceId>0){
                    //屏幕刘海高度
                    notchHeight = context.getResources().getDimensionPixelSize(resourceId);
                }
                ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
                // A notch taller than 85 px gets 200, otherwise 190: a 90 px notch gives 200, the
                // default 82 gives 190.
                if(notchHeight > 85){
                    params.height = 200;
                }else {
                    params.height = 190;
                }
                relativeLayout.setLayoutParams(params);
            }
        }else if("huawei".equals(mobilePhoneBrand)){
            if (hasNotchAtHuawei(context)){
                int[] size = getNotchSize(context);

                ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
                // Index 1 of getNotchSize is read as the notch height; when the reflective call
                // fails it is 0, giving 190.
                if(size[1] > 85){
                    params.height = 200;
                }else {
                    params.height = 190;
                }
                relativeLayout.setLayoutParams(params);
            }
        }else if("honor-yal-al00".equals(mobilePhoneBrand+"-"+mobilePhoneModel)){
            ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
            params.height = 220;
            relativeLayout.setLayoutParams(params);
        }else {//其他机型用NotchFit获取刘海信息
            NotchFit.fit(activity, NotchScreenType.FULL_SCREEN, new OnNotchCallBack() {
                @Override
                public void onNotchReady(NotchProperty notchProperty) {
                    // The height changes only inside this callback, and only for a notch taller
                    // than 130 px; shorter notches leave the view unchanged.
                    if (notchProperty.isNotchEnable()) {
                        //存在刘海
                        int notchHeight = notchProperty.getNotchHeight();
                        Log.e("获取UI刘海适配=========",""+notchHeight);
                        if(notchHeight>130){
                            ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
                            params.height = 300;
                            relativeLayout.setLayoutParams(params);
                        }
                    }
                }
            });
        }
    }

    /**
     * 功能：获取手机刘海的宽高
     * */
    public static int[] getNotchSize(Context context) {
        // Returned when reflection fails, which modifyTheHeight then treats as a notch height of
        // 0.
        int[] ret = new int[]{0, 0};
        try {
            //加载ClassLoader全包名找到HwNotchSizeUtil
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            //获取类中的getNotchSize，获取该方法
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            //反射拿到返回的值
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        }
        return ret;
    }
}
