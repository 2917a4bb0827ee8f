// Stand-in for the Ezviz SDK's media scanner helper (com.videogo.util.MediaScanner): adds a saved file to the gallery.
package com.videogo.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {
    private final Context context;

    public MediaScanner(Context context) {
        this.context = context;
    }

    public void scanFile(String path, String type) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
