/*
 * Runs tasks on two lazily created shared pools. One is a single-thread pool that runs tasks one
 * after another in the order they are submitted. The other is a cached pool that adds threads as
 * needed. Each pool is created again when it is found null, shut down or terminated.
 */
package com.sdk.address.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorUtil {

    public static volatile ExecutorService singleExecutor = null;
    public static volatile ExecutorService cachedExecutor = null;

    public static void executeSingle(Runnable runnable) {
        // The check and the creation are done under one lock, so only one pool is created.
        synchronized (ExecutorUtil.class) {
            if (singleExecutor == null || singleExecutor.isShutdown() || singleExecutor.isTerminated()) {
                singleExecutor = Executors.newFixedThreadPool(1, Executors.defaultThreadFactory());
            }
        }

        // Runs on the pool's one thread, after any earlier task submitted here.
        singleExecutor.execute(runnable);
    }

    public static void executeCached(Runnable runnable) {
        if (cachedExecutor == null || cachedExecutor.isShutdown() || cachedExecutor.isTerminated()) {
            cachedExecutor = Executors.newCachedThreadPool(Executors.defaultThreadFactory());
        }

        cachedExecutor.execute(runnable);
    }
}
