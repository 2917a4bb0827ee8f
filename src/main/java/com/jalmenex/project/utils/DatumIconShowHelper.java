/*
 * Maps a file suffix to one of ten type codes, and maps that code to an icon and a MIME type
 * through two arrays indexed by the code. showIcon and openFile both take the code that typeOf
 * produces. openFile wraps the file in a FileProvider content URI and starts a view intent,
 * showing a toast when no app accepts it.
 */
package com.jalmenex.project.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalmenex.project.R;

import java.io.File;
import java.util.Locale;

/**
 * Construction documents: picks a file's icon and type code from its suffix and opens a
 * downloaded file with an app that views that type.
 */
public class DatumIconShowHelper {

    /**
     * Each code is the index into MIME and ICONS, so both arrays must keep this order, and a new
     * type needs an entry in each.
     */
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_WORD = 2;
    public static final int TYPE_EXCEL = 3;
    public static final int TYPE_PPT = 4;
    public static final int TYPE_PDF = 5;
    public static final int TYPE_TXT = 6;
    public static final int TYPE_ZIP = 7;
    public static final int TYPE_VIDEO = 8;
    public static final int TYPE_AUDIO = 9;

    private static final String[] MIME = {"*/*", "image/*", "application/msword", "application/vnd.ms-excel",
            "application/vnd.ms-powerpoint", "application/pdf", "text/plain", "application/zip", "video/*", "audio/*"};
    private static final int[] ICONS = {R.mipmap.icon_file_other, R.mipmap.icon_file_img, R.mipmap.icon_file_word,
            R.mipmap.icon_file_excel, R.mipmap.icon_file_ppt, R.mipmap.icon_file_pdf, R.mipmap.icon_file_txt,
            R.mipmap.icon_file_zip, R.mipmap.icon_file_video, R.mipmap.icon_file_audio};

    /** The type code of a suffix (with or without the dot). */
    public static int typeOf(String suffix) {
        if (suffix == null) {
            return TYPE_OTHER;
        }
        // Locale.ROOT keeps lower-casing the same under every device locale; for example ".DOCX"
        // becomes "docx", then TYPE_WORD, the word icon and application/msword.
        String s = suffix.toLowerCase(Locale.ROOT);
        if (s.startsWith(".")) {
            s = s.substring(1);
        }
        switch (s) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return TYPE_IMAGE;
            case "doc": case "docx": case "wps":
                return TYPE_WORD;
            case "xls": case "xlsx": case "csv":
                return TYPE_EXCEL;
            case "ppt": case "pptx":
                return TYPE_PPT;
            case "pdf":
                return TYPE_PDF;
            case "txt": case "log":
                return TYPE_TXT;
            case "zip": case "rar": case "7z":
                return TYPE_ZIP;
            case "mp4": case "avi": case "mov": case "3gp": case "mkv":
                return TYPE_VIDEO;
            case "mp3": case "wav": case "amr": case "aac":
                return TYPE_AUDIO;
            default:
                return TYPE_OTHER;
        }
    }

    /** Shows the suffix's icon in head and returns its type code. */
    public static int showIcon(String suffix, ImageView head) {
        int type = typeOf(suffix);
        if (head != null) {
            // typeOf only returns 0 to 9, so this index is always in range.
            head.setImageResource(ICONS[type]);
        }
        return type;
    }

    /** Opens the file at path with a viewer for its type; says so when the device has none. */
    public static void openFile(Activity activity, int type, String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // The content URI under the provider authority lets another app open the file, and the
        // read-permission flag below grants that app access to it.
        Uri uri = FileProvider.getUriForFile(activity, "com.jalmenex.zgz.provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, MIME[type >= 0 && type < MIME.length ? type : TYPE_OTHER]);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
