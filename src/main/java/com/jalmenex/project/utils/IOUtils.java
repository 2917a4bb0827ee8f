/*
 * Closes any Closeable, skipping null and printing rather than throwing an IOException raised by
 * close.
 */
package com.jalmenex.project.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams without letting a failure on close escape.
 */
public class IOUtils {

    private static IOUtils instance;

    public static IOUtils getInstance() {
        if (instance == null) {
            instance = new IOUtils();
        }
        return instance;
    }

    /**
     * The method is static, so callers need no instance from getInstance.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
