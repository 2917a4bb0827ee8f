/*
 * Keeps one shared single-thread executor, created lazily, so submitted tasks run one at a time in
 * submission order. unInit shuts it down and clears the field, so the next execute builds a fresh
 * one.
 */
package com.jalmenex.project.activities.clock.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadPool {

    private static ExecutorService pool;

    public static void init() {
        if (pool == null) {
            pool = Executors.newSingleThreadExecutor();
        }
    }

    public static void execute(Runnable runnable) {
        init();
        pool.execute(runnable);
    }

    public static void unInit() {
        if (pool != null && !pool.isShutdown()) {
            // shutdownNow interrupts the running task and drops queued ones.
            pool.shutdownNow();
            pool = null;
        }
    }
}
