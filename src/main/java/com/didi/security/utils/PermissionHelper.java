package com.didi.security.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.didi.sdk.business.api.AppContextProvider;

import java.util.concurrent.Executor;

/**
 * The security SDK's run-and-check helpers: a permission check, work handed to an executor, work
 * delayed on the SDK's own thread, and the activity on top.
 */
public final class PermissionHelper {

    private static volatile Handler delayHandler;

    private PermissionHelper() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Runs the task on the executor; a failing task or a refused hand-over is dropped. */
    public static void execute(Executor executor, Runnable task) {
        try {
            executor.execute(() -> {
                try {
                    task.run();
                } catch (Throwable ignored) {
                }
            });
        } catch (Throwable ignored) {
        }
    }

    public static void runOn(Executor executor, Runnable task) {
        execute(executor, task);
    }

    /** Runs the task after the given seconds on the SDK's thread. */
    public static void postDelayed(Runnable task, long delaySeconds) {
        if (delayHandler == null) {
            synchronized (PermissionHelper.class) {
                if (delayHandler == null) {
                    HandlerThread thread = new HandlerThread("WSGDelay");
                    thread.start();
                    delayHandler = new Handler(thread.getLooper());
                }
            }
        }
        delayHandler.postDelayed(task, delaySeconds * 1000L);
    }

    public static Activity getTopActivity() {
        return AppContextProvider.getInstance().getTopActivity();
    }
}
