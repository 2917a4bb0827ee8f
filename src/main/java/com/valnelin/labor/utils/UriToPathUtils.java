package com.valnelin.labor.utils;

import android.content.Context;
import android.net.Uri;

/**
 * The file path behind a picked or taken picture's URI.
 */
public class UriToPathUtils {
    public static String getPath(Context context, Uri uri) {
        return PhotoUtil.getRealPathFromUri(context, uri);
    }
}
