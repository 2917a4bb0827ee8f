/*
 * Static helpers for the worker screens: image loading with Glide, input filters, IM user names
 * and manager checks, decimal sums, device and package info, Base64 and bitmap file writing, asset
 * copying, and date checks. Most methods return a fallback value (false, 0, "" or null) instead of
 * throwing when a lookup or IO call fails. tcLogin signs out by clearing stored preferences,
 * closing every activity that BaseActivity tracks, and routing to the login screen. The class
 * keeps no state of its own; getInstance returns one shared instance, though all methods are
 * static.
 */
package com.valnelin.labor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valnelin.labor.MyApplication;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.constans.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Helpers of the worker side's screens.
 */
public class CommUtils {

    private static final CommUtils INSTANCE = new CommUtils();

    public static CommUtils getInstance() {
        return INSTANCE;
    }

    /** Loads url into imageView, showing placeholder while loading and when it fails. */
    public static void displayBlendImgView(Context context, ImageView imageView, String url, int placeholder) {
        // An empty url skips Glide and shows the placeholder at once.
        if (StringUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /** Forbids spaces in editText and limits its length to maxLength. */
    public static void setEditTextInhibitInputSpaceAndTextLength(EditText editText, int maxLength) {
        // Replaces any filters already on editText; NO_SPACE runs first, then the length limit.
        editText.setFilters(new InputFilter[]{NO_SPACE, new InputFilter.LengthFilter(maxLength)});
    }

    public static void setEditTextInhibitInputSpace(EditText editText) {
        editText.setFilters(new InputFilter[]{NO_SPACE});
    }

    private static final InputFilter NO_SPACE = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only input that is exactly one space is dropped, by returning ""; pasted text such
            // as "a b" is kept whole, because returning null accepts the source unchanged.
            return " ".equals(source.toString()) ? "" : null;
        }
    };

    /**
     * The IM user name of a worker: "labor_" + userId on the production server, "labor_cs_" +
     * userId on any other (test) server.
     */
    public static String isZsOrCs(int userId) {
        // followServerSetting runs first so HOST_URL_IP matches the current server; a null host
        // counts as a test server, e.g. userId 42 gives "labor_cs_42".
        Constants.followServerSetting();
        String host = Constants.HOST_URL_IP == null ? "" : Constants.HOST_URL_IP;
        return host.contains("www.partner-host.example") ? "labor_" + userId : "labor_cs_" + userId;
    }

    /** True when the group owner (an IM user name) is one of the managers (MyApplication.allManager). */
    public static boolean containsGroupUser(String groupOwner) {
        if (StringUtils.isEmpty(groupOwner) || MyApplication.allManager == null) {
            return false;
        }
        // Takes the text after the last underscore, e.g. "labor_cs_42" gives "42"; with no
        // underscore, lastIndexOf is -1, so the whole name is used.
        String id = groupOwner.substring(groupOwner.lastIndexOf('_') + 1);
        return MyApplication.allManager.contains(id);
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            // Finds the package by name; NameNotFoundException means it is not installed.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Exact decimal sum of a and b. */
    public static Double add(Double a, Double b) {
        // Building each BigDecimal from the double's decimal text, not its binary value, makes 0.1
        // + 0.2 give 0.3 instead of 0.30000000000000004; a null counts as 0.
        BigDecimal x = new BigDecimal(String.valueOf(a == null ? 0d : a));
        BigDecimal y = new BigDecimal(String.valueOf(b == null ? 0d : b));
        return x.add(y).doubleValue();
    }

    public static Double add(Double a, String b) {
        // Empty or blank b counts as 0; other text that is not a number makes Double.valueOf throw
        // NumberFormatException.
        return add(a, StringUtils.isEmpty(b) ? 0d : Double.valueOf(b));
    }

    public static void startVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates for 200 ms.
            vibrator.vibrate(200);
        }
    }

    /** Pads view by the status bar's height so it sits below the status bar. */
    public static void setImmerseLayout(View view, Activity activity) {
        // Looks up the framework's status_bar_height dimen by name; if it is not found, the top
        // padding becomes 0. Only the top padding changes.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static boolean isValid(String regex, String input) {
        // Pattern.matches needs the whole input to match, not just a part of it; null input gives
        // false.
        return input != null && Pattern.matches(regex, input);
    }

    public static int getVersionNumber(Context context) {
        PackageInfo info = packageInfo(context);
        // When package info can't be read, this gives 0 and getVersionName gives "".
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** An id of this device (its Android id), sent with clock-in records. */
    public static String getImei(Context context) {
        // A null ANDROID_ID becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String fileToBase64(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read() returns -1 at the end, which stops the loop; NO_WRAP gives one line with no
            // line breaks. An IO failure returns null.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap base64ToBitmap(String base64) {
        // decodeByteArray returns null when the bytes are not a picture it can decode.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The token is no longer valid: the stored login is cleared and the app returns to login. */
    public static void tcLogin(Context context) {
        // Order matters: stored login cleared, then every tracked activity closed, then the login
        // screen opened.
        MySharedPreferences.clear(context);
        BaseActivity.removeALLActivity();
        ARouter.getInstance().build("/jalmenex/zgz/AppLoginActivity").navigation();
    }

    /** Writes bitmap to file as JPEG. */
    public static void saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; a null bitmap writes nothing, and IO errors are only printed,
            // not passed to the caller.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static int resultYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int resultMonth() {
        // Calendar months start at 0, so +1 gives 1..12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int resultDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as unavailable.
        return info != null && info.isConnected();
    }

    /** True when date2 ("yyyy-MM-dd") is later than date1. */
    public static boolean isDate2Bigger(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // Strictly later only: equal dates, unparsable text or null give false.
            return sdf.parse(date2).getTime() > sdf.parse(date1).getTime();
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    public static boolean haveSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }

    /**
     * Copies the asset name to the app's cache and returns its path; when the asset is missing, the
     * raw resource rawId is copied instead.
     */
    public static String getAssetsResource(Context context, String name, int rawId) {
        File out = new File(context.getCacheDir(), name);
        // A copy already in the cache is returned without copying again.
        if (out.exists()) {
            return out.getAbsolutePath();
        }
        InputStream in;
        // When the asset can't be opened, the raw resource rawId is read instead.
        try {
            in = context.getAssets().open(name);
        } catch (IOException e) {
            in = context.getResources().openRawResource(rawId);
        }
        // Both streams are closed by try-with-resources; a copy failure returns null.
        try (InputStream src = in; FileOutputStream dst = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = src.read(buf)) > 0; ) {
                dst.write(buf, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return out.getAbsolutePath();
    }

    /** The place name shown for a located city: the district when it is a county (县), else the city, without a trailing 市. */
    public static String extractLocation(String city, String district) {
        // A district containing 县 wins over the city; otherwise the city is used with one trailing
        // 市 removed, e.g. city "A市" gives "A". A null city with no county district returns null.
        String name = !StringUtils.isEmpty(district) && district.contains("县") ? district : city;
        if (name != null && name.endsWith("市")) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }

    /** Writes the drawable resId to file (under the cache dir when file is relative) and returns it. */
    public static File drawableToFile(Context context, int resId, File file) {
        // A relative file is resolved under the app's cache directory.
        File target = file.isAbsolute() ? file : new File(context.getCacheDir(), file.getPath());
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no intrinsic size (reported as -1) is drawn into an 8×8 bitmap.
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 8;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 8;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new android.graphics.Canvas(bitmap));
        }
        saveBitmap(bitmap, target);
        return target;
    }

    /** Makes the picture black and white and writes it to file. */
    public static void convertToBlackWhite(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // The weights 0.3, 0.59 and 0.11 add up to 1, so gray stays in 0..255; e.g. pure red
            // (255, 0, 0) gives 76. Alpha is kept.
            int gray = (int) (Color.red(c) * 0.3 + Color.green(c) * 0.59 + Color.blue(c) * 0.11);
            pixels[i] = Color.argb(Color.alpha(c), gray, gray, gray);
        }
        // Writes into a new bitmap, so the source bitmap is left as it was.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        saveBitmap(result, file);
    }
}
