/*
 * Sends tasks to one shared cached thread pool. Idle threads are reused and new ones are started
 * when all are busy. Tasks may therefore run at the same time and finish in any order.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread.
 */
public class ThreadUtil {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void runInThread(Runnable task) {
        POOL.execute(task);
    }
}
