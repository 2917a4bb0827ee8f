package com.jalmenex.project.utils;

import java.io.File;
import java.io.IOException;

/**
 * Shrinks a picture for upload (see XBitmapUtils.getimage) and gives the shrunk file's path.
 */
public class CompressUtils {

    public static String bitmapToPath(String path) throws IOException {
        if (path == null || !new File(path).exists()) {
            throw new IOException("no picture at " + path);
        }
        return XBitmapUtils.getimage(null, path).substring(1);
    }
}
