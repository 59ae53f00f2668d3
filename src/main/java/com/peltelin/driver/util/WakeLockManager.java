/*
 * Keeps the screen on and the keyguard off for driver work. One lazily created instance owns a
 * single bright, wakeup-causing wake lock shared by several reasons, each a bit flag. Acquiring
 * ORs a flag into wakeFlags and re-acquires; releasing clears bits and frees the lock only when no
 * flag remains. Separately, the keyguard is disabled while the screen is off, and a lifecycle
 * callback is registered so the next resumed activity re-enables it. The constructor and keyguard
 * code need the HHDriverApplication instance.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.app.HHDriverApplication;

/**
 * info:电源锁管理类
 */
public final class WakeLockManager {
    //屏幕保活模式
    public static final int NO_FLAG = -1;
    public static final int FLAG_SCREEN_LIGHT_ORDER_SERVING = 0x0001;
    public static final int FLAG_SCREEN_LIGHT_FAST_ORDER = 0x0002;
    public static final int FLAG_SCREEN_LIGHT_ONLINE_STATUS = 0x0004;
    public static final int FLAG_SCREEN_LIGHT_SIGN_SITE_LIST = 0x0008;
    public static final int FLAG_SCREEN_LIGHT_BROAD_ORDER = 0x0010;

    public static WakeLockManager instance;
    public final PowerManager.WakeLock wakeLock;

    /**
     * Acquiring 0x0001 and then 0x0004 gives 5. Releasing 0x0001 leaves 4, so the lock stays held.
     */
    public int wakeFlags = 0; // 记录Wakelock标记
    public KeyguardManager.KeyguardLock keyguardLock;//解锁锁
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks();

    public static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Runs on any resumed activity while registered; restoreKeyguard does nothing once
            // keyguardLock is null.
            WakeLockManager.getInstance().restoreKeyguard();
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    public static synchronized WakeLockManager getInstance() {
        if (instance == null) {
            instance = new WakeLockManager();
        }
        return instance;
    }

    public void disableKeyguardIfScreenOff() {
        if (isScreenOn()) {
            return;
        }
        disableKeyguard2();
    }

    public final void disableKeyguard2() {
        //如果已经获取到了锁，就不再执行了
        if (keyguardLock != null) {
            return;
        }
        KeyguardManager keyguardManager = (KeyguardManager)
                HHDriverApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        if (null == keyguardManager) {
            return;
        }
        String name = "Tag For Debug";
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.toLowerCase().startsWith("moto")
                || manufacturer.toLowerCase().startsWith("samsung")) {
            name = "Charge";
        }

        // The callbacks are registered before the keyguard is disabled, so the next resumed
        // activity restores it. Because keyguardLock guards entry, there is only one registration
        // at a time.
        HHDriverApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        keyguardLock = keyguardManager.newKeyguardLock(name);
        keyguardLock.disableKeyguard();
    }

    //判断屏幕是否亮着
    public boolean isScreenOn() {
        PowerManager pm = (PowerManager) HHDriverApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    public void acquireWakeLock(int flags) {
        AppLogger.getLogger().d("WakeLock.acquire()" + flags);
        AppLogger.getLogger().info("WakeLock.acquire()" + flags);
        // Releasing first keeps the hold count at one, since wake locks are reference-counted by
        // default, so a single release later frees the lock. The re-acquire with
        // ACQUIRE_CAUSES_WAKEUP also turns the screen on again.
        if (wakeLock.isHeld()) {
            wakeLock.release();
            AppLogger.getLogger().d("WakeLock.release.acquire");
            AppLogger.getLogger().info("WakeLock.release.acquire");
        }
        wakeFlags |= flags;
        wakeLock.acquire();
        AppLogger.getLogger().d("WakeLock.acquire()");
        AppLogger.getLogger().info("WakeLock.acquire()");
        AppLogger.getLogger().d("acquireWakeLock WakeLock.mFlags" + wakeFlags);
        AppLogger.getLogger().info("acquireWakeLock WakeLock.mFlags" + wakeFlags);
    }

    /**
     * 释放WakeLock
     */
    public void releaseWakeLock(int flags) {
        AppLogger.getLogger().d("WakeLock.release()" + flags);
        // Clearing a flag that was never set changes nothing.
        wakeFlags &= ~flags;
        if (wakeFlags == 0 && wakeLock.isHeld()) {
            wakeLock.release();
            AppLogger.getLogger().d("WakeLock.release()");
            AppLogger.getLogger().info("WakeLock.release()");
        }

        AppLogger.getLogger().d("releaseWakeLock WakeLock.mFlags" + wakeFlags);
        AppLogger.getLogger().info("releaseWakeLock WakeLock.mFlags" + wakeFlags);
    }

    public WakeLockManager() {
        PowerManager powerManager = (PowerManager) HHDriverApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        // The lock is held without a timeout until every flag is cleared. ON_AFTER_RELEASE then
        // keeps the screen on briefly after release.
        this.wakeLock = powerManager.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "WakeLock");
    }


    public final void restoreKeyguard() {
        if (keyguardLock != null) {
            HHDriverApplication.getInstance().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            keyguardLock.reenableKeyguard();
            // Clearing the field lets disableKeyguard2 run again the next time the screen is off.
            keyguardLock = null;
        }
    }
}
