/*
 * Keeps the screen lit with a bright wake lock while any holder bit in lightFlags is set, and can
 * turn off the keyguard until the app's next activity resume. acquireWakeLock() ORs a bit in and
 * acquires; clearFlags() removes bits and releases the lock once none remain. disableKeyguard()
 * creates a KeyguardLock and registers ResumeCallbacks; the next onActivityResumed calls
 * restoreKeyguard(), which unregisters the callbacks, re-enables the keyguard and drops the lock.
 * Static helpers add or clear the window flags that show an activity over the lock screen.
 */
package com.didi.sdk.foundation.tools;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;

import com.didi.sdk.business.api.ActivityLifecycleCallbacksAdapter;
import com.didi.sdk.business.api.AppContextProvider;
import com.peltelin.driver.util.SystemServiceUtil;

public final class ScreenLightManager {

    /**
     * Every bit set: clearFlags(FLAG_SCREEN_LIGHT_ALL) drops all holders at once and releases the
     * wake lock.
     */
    public static final int FLAG_SCREEN_LIGHT_ALL = 0xFFFFFFFF; // bitflag to control keepScreenOn All
    /**
     * Each holder flag is a distinct bit, so holders set and clear their own bits without
     * affecting each other.
     */
    public static final int FLAG_SCREEN_LIGHT_ORDER_SERVING = 0x00000001; // bitflag to control keepScreenOn FLAG_SCREEN_LIGHT_ORDER_SERVING
    public static final int FLAG_SCREEN_LIGHT_FAST_ORDER = 0x00000002; // bitflag to control keepScreenOn FLAG_SCREEN_LIGHT_FAST_ORDER
    public static final int FLAG_SCREEN_LIGHT_ONLINE_STATUS = 0x00000004; // bitflag to control keepScreenOn FLAG_SCREEN_LIGHT_ONLINE_STATUS
    public static final int FLAG_SCREEN_LIGHT_SIGN_SITE_LIST = 0x00000008; // bitflag to control keepScreenOn FLAG_SCREEN_LIGHT_SIGN_SITE_LIST
    public static final int FLAG_SCREEN_LIGHT_BROAD_ORDER = 0x00000010; // bitflag to control keepScreenOn FLAG_SCREEN_LIGHT_BROAD_ORDER

    public final Application.ActivityLifecycleCallbacks activityCallbacks =
            new ResumeCallbacks();

    /**
     * Built when the class initializes, which needs AppContextProvider to have a context by then.
     */
    public static final String WAKE_LOCK_TAG = AppContextProvider.getInstance().getContext().getPackageName() + ":WakeLock";

    public final PowerManager.WakeLock wakeLock;
    public static ScreenLightManager instance;
    /** The driver (uid) the screen is kept lit for. */
    public static volatile String userTag;
    /**
     * Bit set of current holders; 0 means nobody needs the screen lit.
     */
    public int lightFlags = 0;

    public final PowerManager powerManager = (PowerManager) SystemServiceUtil.getSystemService(AppContextProvider.getInstance().getContext(), Context.POWER_SERVICE);

    public ScreenLightManager() {
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
        // ON_AFTER_RELEASE keeps it on briefly after release.
        wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE, WAKE_LOCK_TAG);
    }

    public static synchronized ScreenLightManager getInstance() {
        if (instance == null) {
            instance = new ScreenLightManager();
        }
        return instance;
    }

    public static void setUserTag(String tag) {
        userTag = tag;
    }

    /**
     * A null activity is ignored, here and in clearLockScreenFlags.
     */
    public static void addLockScreenFlags(final Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }


    public static void clearLockScreenFlags(final Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    public void clearFlags(int flag) {
        lightFlags &= ~flag;
        // Releases only when the last bit is gone. Example: acquire(1) and acquire(2) give 3;
        // clearFlags(1) leaves 2 and the lock held; clearFlags(2) leaves 0 and releases it.
        if (lightFlags == 0 && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public void acquireWakeLock(int flag) {
        // Wake locks are reference counted by default, so releasing before re-acquiring keeps the
        // count at one and a single release in clearFlags frees it.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        lightFlags |= flag;
        wakeLock.acquire();
    }

    public boolean isScreenOn() {
        return powerManager.isScreenOn();
    }

    public KeyguardManager.KeyguardLock keyguardLock;

    public final void disableKeyguard() {
        // A non-null keyguardLock means the keyguard is already off, so repeat calls neither
        // create a second lock nor register the callbacks twice.
        if (keyguardLock != null) {
            return;
        }

        Application context = AppContextProvider.getInstance().getApplication();
        //调用系统服务KeyguardManager
        final KeyguardManager keyguardManager = (KeyguardManager)
                SystemServiceUtil.getSystemService(context, Context.KEYGUARD_SERVICE);
        // Without the service nothing is changed and keyguardLock stays null.
        if (keyguardManager == null) {
            return;
        }
        final String tag = (Build.MANUFACTURER.toLowerCase().startsWith("moto")
                || Build.MANUFACTURER.toLowerCase().startsWith("samsung"))
                ? "Charge" : "Tag For Debug";

        // Registered before the keyguard is disabled, so the next activity resume is sure to
        // restore it.
        context.registerActivityLifecycleCallbacks(activityCallbacks);
        keyguardLock = keyguardManager.newKeyguardLock(tag);
        keyguardLock.disableKeyguard();
    }

    public void disableKeyguardIfScreenOff() {
        // Only acts while the screen is off; with the screen on this call does nothing.
        if (isScreenOn()) {
            return;
        }

        disableKeyguard();
    }

    public final void restoreKeyguard() {
        // restoreKeyguard() does nothing unless disableKeyguard() succeeded; clearing keyguardLock
        // lets a later disableKeyguard() start again.
        if (keyguardLock != null) {
            AppContextProvider.getInstance().getApplication().unregisterActivityLifecycleCallbacks(activityCallbacks);
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
    }

    /**
     * Registered only while the keyguard is off, so only the first resume after disableKeyguard()
     * restores it.
     */
    public static class ResumeCallbacks extends ActivityLifecycleCallbacksAdapter {
        @Override
        public void onActivityResumed(final Activity activity) {
            // Activity恢复时重新启用键盘锁
            ScreenLightManager.getInstance().restoreKeyguard();
        }
    }
}
