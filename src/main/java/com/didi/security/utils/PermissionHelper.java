package com.didi.security.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.didi.sdk.business.api.AppContextProvider;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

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

    /** Whether the app may list the installed apps (the hack app check needs it). */
    public static boolean hasPermission(Context context) {
        return hasPermission(context, "android.permission.QUERY_ALL_PACKAGES");
    }

    /** The permissions the app asks for in its manifest that it has been granted, comma-separated. */
    public static String listGranted(Context context) {
        StringBuilder granted = new StringBuilder();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (hasPermission(context, permission)) {
                        if (granted.length() > 0) {
                            granted.append(',');
                        }
                        granted.append(permission);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return granted.toString();
    }

    /** The task's answer if it comes within the milliseconds, else the fallback (the task is cancelled). */
    public static Object runWithTimeout(Callable<?> task, long timeoutMillis, Object fallback) {
        FutureTask<?> future = new FutureTask<>(task);
        Thread thread = new Thread(future, "WSGTimeout");
        thread.setDaemon(true);
        thread.start();
        try {
            return future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Throwable t) {
            future.cancel(true);
            return fallback;
        }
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
