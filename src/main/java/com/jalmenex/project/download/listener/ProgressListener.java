/*
 * Callback for bytes transferred, total length and completion.
 */
package com.jalmenex.project.download.listener;

/**
 * Progress listener
 *
 */
public interface ProgressListener {
    void onProgress(long currentBytes, long contentLength, boolean done);
}
