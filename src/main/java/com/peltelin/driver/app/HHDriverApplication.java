package com.peltelin.driver.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.DriverAppService;
import com.didi.sdk.business.api.LifecycleContext;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;

import registry.ComponentRegistry;

/**
 * The driver app's Application. Android calls onCreate when the process starts; the launcher calls it
 * again once the driver has agreed to the privacy agreement. The app's own start-up runs once, and
 * only after that agreement.
 */
public class HHDriverApplication extends Application {

    private static HHDriverApplication sInstance;

    private boolean created;
    private boolean initialized;
    private int startedActivities;

    public static HHDriverApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    @Override
    public void onCreate() {
        if (!created) {
            created = true;
            super.onCreate();
            registerActivityLifecycleCallbacks(new ForegroundCounter());
            AppContextProvider.getInstance().attach(this);
            // The resource helpers of tools.utils.ktx read the app context that init gives them.
            com.didi.sdk.tools.utils.ktx.AppContextKtKt.init(this);
        }
        if (initialized || !PrivacyProtocolManager.INSTANCE.isPrivacyAgreed()) {
            return;
        }
        initialized = true;
        // The app's own start-up: the listeners that the service registry lists.
        LifecycleContext context = new LifecycleContext(this, isMainProcess());
        for (DriverAppService listener : ComponentRegistry.getAll(DriverAppService.class)) {
            AppLogger.getInstance().info("HHDriverApplication", "onCreate " + listener.getClass().getName());
            listener.onCreate(context);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isDebuggable() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** True in the app's main process, whose name is the package name. */
    public boolean isMainProcess() {
        String process = getProcessName();
        return process == null || process.equals(getPackageName());
    }

    /** True while one of the app's activities is started. */
    public boolean isRunningInForeground() {
        return startedActivities > 0;
    }

    public String getVersionName() {
        return AbTestConfig.getInstance().getVersionName();
    }

    private final class ForegroundCounter implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
