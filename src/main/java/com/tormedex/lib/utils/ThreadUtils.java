/*
 * Runs tasks on one shared cached pool whose threads are named bg and marked daemon. Idle threads
 * are reused, and a new one is made when all are busy.
 */
package com.tormedex.lib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Background work.
 */
public class ThreadUtils {

    /**
     * Daemon threads, so pending work never keeps the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "bg");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void runInBackground(Runnable runnable) {
        // Returns at once. The task's result and any exception it throws are not passed back to
        // the caller.
        EXECUTOR.execute(runnable);
    }
}
