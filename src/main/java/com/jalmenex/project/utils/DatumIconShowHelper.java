package com.jalmenex.project.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;

import java.io.File;
import java.util.Locale;

/**
 * Shows the icon of a project file by its suffix and opens a downloaded file with an app that
 * views its kind. The kind showIcon returns is what openFile is given back.
 */
public class DatumIconShowHelper {

    public static final int IMAGE = 1, WORD = 2, EXCEL = 3, PPT = 4, PDF = 5, TEXT = 6, OTHER = 7;

    /** The kind of a file by its suffix (without the dot, any case). */
    public static int kindOf(String suffix) {
        String s = suffix == null ? "" : suffix.toLowerCase(Locale.ROOT);
        switch (s) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return IMAGE;
            case "doc": case "docx":
                return WORD;
            case "xls": case "xlsx":
                return EXCEL;
            case "ppt": case "pptx":
                return PPT;
            case "pdf":
                return PDF;
            case "txt":
                return TEXT;
            default:
                return OTHER;
        }
    }

    /** Sets the icon of the file's kind on view and returns the kind. */
    public static int showIcon(String suffix, ImageView view) {
        int kind = kindOf(suffix);
        int[] icons = {R.drawable.datum_icon_image, R.drawable.datum_icon_word, R.drawable.datum_icon_excel,
                R.drawable.datum_icon_ppt, R.drawable.datum_icon_pdf, R.drawable.datum_icon_text, R.drawable.datum_icon_other};
        if (view != null) {
            view.setImageResource(icons[kind - 1]);
        }
        return kind;
    }

    static String mimeOf(int kind) {
        switch (kind) {
            case IMAGE: return "image/*";
            case WORD: return "application/msword";
            case EXCEL: return "application/vnd.ms-excel";
            case PPT: return "application/vnd.ms-powerpoint";
            case PDF: return "application/pdf";
            case TEXT: return "text/plain";
            default: return "*/*";
        }
    }

    /** Opens the local file at path with a viewer of its kind. */
    public static void openFile(Context context, int kind, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            CommonUtilsKt.showShortToast(context, "请先下载文件");
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, "com.jalmenex.zgz.provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, mimeOf(kind));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CommonUtilsKt.showShortToast(context, "没有可以打开此文件的应用");
        }
    }
}
