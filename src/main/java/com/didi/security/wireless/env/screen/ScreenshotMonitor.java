/*
 * Detects screenshots on Android 14 (UPSIDE_DOWN_CAKE) and above by attaching an
 * Activity.ScreenCaptureCallback to each started activity, and records the latest capture time.
 * init runs once, resolves the Application and schedules startMonitoring. That goes on only when
 * the config value is 1 and the API level is 34 or higher, and registerActivityCallbacks also
 * requires DETECT_SCREEN_CAPTURE. It then registers the current top activity and hooks the
 * lifecycle to register on start and unregister on stop, all on a single-thread executor. Captures
 * arrive on callbackExecutor and call onScreenshot, which stores the time in the volatile
 * screenshotTime and reports it; getScreenshotJson reads that value.
 */
package com.didi.security.wireless.env.screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.didi.security.utils.ConfigUtils;
import com.didi.security.utils.PermissionHelper;

import java.util.WeakHashMap;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ScreenshotMonitor {
    public Context context;
    public AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Register and unregister tasks run one at a time in submission order, so an activity's start
     * task runs before its stop task.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set by the first successful init and 0 before that.
     */
    public static long initTime = 0;
    /**
     * Written on the callbackExecutor thread and read by getScreenshotJson; volatile so the read
     * sees the latest capture.
     */
    public volatile long screenshotTime = 0l;

    private ScreenshotMonitor() {}

    public static ScreenshotMonitor getInstance() {
        return Holder.getInstance();
    }

    public static class Holder {
        public static final ScreenshotMonitor INSTANCE = new ScreenshotMonitor();

        private Holder() {}

        public static ScreenshotMonitor getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The system delivers onScreenCaptured on this thread, kept apart from the registration
     * executor.
     */
    public final Executor callbackExecutor = Executors.newSingleThreadExecutor();

    /**
     * Keys are held weakly, so an activity that is collected without being stopped drops out. The
     * value is the exact instance that unregister must hand back to the activity.
     */
    public final WeakHashMap<Activity, Activity.ScreenCaptureCallback> callbacks =
            new WeakHashMap<>();
    public final BlockingDeque<String> pendingEvents =
            new LinkedBlockingDeque<>(SD_MAX_DAILY_NUM);
    private static final int SD_MAX_DAILY_NUM = 10;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        try {
            // compareAndSet admits a single caller even when init races.
            if (ScreenshotMonitor.getInstance().started.compareAndSet(false, true)) {
                ScreenshotMonitor.getInstance().context = context;
                initTime = System.currentTimeMillis();
                Application app = null;
                if (context instanceof Application) {
                    app = (Application) context;
                } else {
                    Context appContext = context.getApplicationContext();
                    if (appContext instanceof Application) {
                        app = (Application) appContext;
                    }
                }
                // The lambda needs an effectively final copy; it is null when no Application could
                // be resolved.
                Application finalApp = app;
                PermissionHelper.postDelayed(
                        () -> {
                            ScreenshotMonitor.startMonitoring(finalApp);
                        },
                        3L);
            }
        } catch (Throwable t) {

        }
    }

    public static void startMonitoring(Application app) {
        ScreenshotMonitor.getInstance().checkSettingAndStart(app);
    }

    public final void checkSettingAndStart(Application app) {
        int ret1 = ConfigUtils.getInt("wsg_screenshot_noti_enabled", "screen_shot", 0);
        // Both conditions must hold; a missing setting defaults to 0 and disables monitoring.
        if (1 == ret1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ScreenshotMonitor.getInstance().registerActivityCallbacks(app);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    @Keep
    public class DDScreenCaptureCallback implements Activity.ScreenCaptureCallback {
        private ScreenCaptureListener listener;

        public DDScreenCaptureCallback(ScreenCaptureListener listener) {
            this.listener = listener;
        }

        @Keep
        @Override
        public void onScreenCaptured() {
            if (listener != null) {
                listener.onCaptured(System.currentTimeMillis());
            }
        }
    }

    public interface ScreenCaptureListener {
        public void onCaptured(long dateTime);
    }

    public final void registerActivityCallbacks(Application app) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return;
        }
        // Without DETECT_SCREEN_CAPTURE this returns before any registration or lifecycle hook.
        if (!PermissionHelper.hasPermission(app, Manifest.permission.DETECT_SCREEN_CAPTURE)) {
            return;
        }
        // The activity already on top has started before the lifecycle hook exists, so it would
        // get no onActivityStarted; it is registered directly instead.
        PermissionHelper.execute(
                ScreenshotMonitor.getInstance().executor,
                () -> {
                    registerTopActivity();
                });

        // With a null app the top activity is still registered, but later activities are not
        // tracked.
        if (app != null) {
            app.registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(
                                @NonNull Activity activity, @Nullable Bundle bundle) {}

                        @Override
                        public void onActivityStarted(@NonNull Activity activity) {
                            // Start and stop hand work to the same single-thread executor, so
                            // registration and removal for an activity happen in lifecycle order.
                            PermissionHelper.execute(
                                    ScreenshotMonitor.getInstance().executor,
                                    () -> {
                                        handleStarted(activity);
                                    });
                        }

                        public final void handleStarted(Activity activity) {
                            registerCallback(activity);
                        }

                        @Override
                        public void onActivityResumed(@NonNull Activity activity) {}

                        @Override
                        public void onActivityPaused(@NonNull Activity activity) {}

                        @Override
                        public void onActivityStopped(@NonNull Activity activity) {
                            PermissionHelper.execute(
                                    ScreenshotMonitor.getInstance().executor,
                                    () -> {
                                        handleStopped(activity);
                                    });
                        }

                        public final void handleStopped(Activity activity) {
                            unregisterCallback(activity);
                        }

                        @Override
                        public void onActivitySaveInstanceState(
                                @NonNull Activity activity, @NonNull Bundle outState) {}

                        @Override
                        public void onActivityDestroyed(@NonNull Activity activity) {}
                    });
        }
    }

    /**
     * Both keys are always present. Example: time 12500 and initTime 10000 give
     * Screenshot2StartTime 2500; with no capture, both are 0.
     */
    public String getScreenshotJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            long time = screenshotTime;
            jsonObject.put("ScreenshotTime", time);
            long screenshot2StartTime = 0;
            if (time > 0) {
                screenshot2StartTime = time - initTime;
            }
            jsonObject.put("Screenshot2StartTime", screenshot2StartTime);
        } catch (Exception ignored) {

        }
        return jsonObject.toString();
    }

    /**
     * Runs on the callbackExecutor thread; it overwrites the time with each capture and then
     * reports "screen_shot" with an empty payload.
     */
    public final void onScreenshot(long time) {
        screenshotTime = time;
        com.didi.security.wireless.SecurityManager.report("screen_shot", "");
    }

    /**
     * On the paths shown, this runs only after registerActivityCallbacks has checked
     * DETECT_SCREEN_CAPTURE.
     */
    @SuppressLint("MissingPermission")
    public final void unregisterCallback(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                return;
            }
            if (activity == null) {
                return;
            }
            // WeakHashMap is not thread-safe, so every access is inside this lock.
            synchronized (callbacks) {
                if (callbacks.containsKey(activity)) {
                    // The stored instance is passed back so the activity removes the same callback
                    // it was given.
                    activity.unregisterScreenCaptureCallback(
                            ScreenCaptureCaster.cast(callbacks.get(activity)));
                    callbacks.remove(activity);
                }
            }
        } catch (Throwable t) {
        }
    }

    @SuppressLint("MissingPermission")
    public final void registerCallback(Activity activity) {
        // 仅 Android 14+ 支持
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                return;
            }
            DDScreenCaptureCallback callback =
                    new DDScreenCaptureCallback(
                            new ScreenCaptureListener() {
                                @Override
                                public void onCaptured(long time) {
                                    onScreenshot(time);
                                }
                            });

            if (activity == null) {
                return;
            }

            // containsKey stops double registration, for example when registerTopActivity and
            // onActivityStarted both reach the same activity; the map entry and the registration
            // happen under the same lock.
            synchronized (callbacks) {
                if (!callbacks.containsKey(activity)) {
                    callbacks.put(activity, callback);
                    activity.registerScreenCaptureCallback(callbackExecutor, callback);
                }
            }

        } catch (Throwable t) {
        }
    }

    public final void registerTopActivity() {
        // getTopActivity may return null, in which case nothing is registered.
        Activity top = PermissionHelper.getTopActivity();
        if (top != null) {
            registerCallback(top);
        }
    }
}
