package com.jalmenex.project.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams quietly in finally blocks: a null stream is skipped and a failing close is
 * logged, so it does not hide the error that got there.
 */
public class IOUtils {

    private static final IOUtils INSTANCE = new IOUtils();

    public static IOUtils getInstance() {
        return INSTANCE;
    }

    public void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            LogUtils.e("close: " + e);
        }
    }
}
