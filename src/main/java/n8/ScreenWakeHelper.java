/*
 * Keeps one process-wide helper that holds a screen-bright wake lock and can dismiss the keyguard.
 * The wake lock turns the screen on when acquired and keeps it lit briefly after release;
 * acquireWakeLock and releaseWakeLock check isHeld, so at most one hold is taken and a release
 * without a hold does nothing. clearReferences releases the lock and drops the singleton, so a
 * later getInstance builds a fresh helper with its own lock.
 */
package n8;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.peltelin.driver.util.SystemServiceUtil;

public class ScreenWakeHelper {

    public Context context;
    public PowerManager.WakeLock wakeLock = null;
    public static ScreenWakeHelper instance;

    public ScreenWakeHelper(Context paramContext) {
        context = paramContext;
        PowerManager localPowerManager = (PowerManager) SystemServiceUtil.getSystemService(context, "power");
        // When the power service is unavailable, wakeLock stays null and acquiring or releasing
        // does nothing.
        if (null != localPowerManager) {
            wakeLock = localPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "WakeLock");
        }
    }

    public synchronized static ScreenWakeHelper getInstance(Context context) {
        if (instance == null) {
            // Only the first call's context is used, and only its application context is kept.
            instance = new ScreenWakeHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A held wake lock is released here. The next getInstance builds a new helper with its own
     * lock.
     */
    public void clearReferences() {
        releaseWakeLock();
        if (context != null) {
            context = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    @SuppressLint("MissingPermission")
    public final void disableKeyguard() {
        KeyguardManager localKeyguardManager = (KeyguardManager) SystemServiceUtil.getSystemService(context, "keyguard");
        if (null != localKeyguardManager) {
            String manufacture = Build.MANUFACTURER;
            // Manufacturers whose lowercased name starts with "moto" or "samsung" get a keyguard
            // lock tagged "Charge"; all others use "Tag For Debug". In both branches a
            // SecurityException from disableKeyguard is swallowed, leaving the keyguard as it was.
            if (!(manufacture.toLowerCase().startsWith("moto") || manufacture.toLowerCase().startsWith("samsung"))) {
                KeyguardManager.KeyguardLock localKeyguardLock = localKeyguardManager.newKeyguardLock("Tag For Debug");
                try {
                    localKeyguardLock.disableKeyguard();
                } catch (SecurityException localSecurityException) {
                }
            } else {
                KeyguardManager.KeyguardLock localKeyguardLock = localKeyguardManager.newKeyguardLock("Charge");
                try {
                    localKeyguardLock.disableKeyguard();
                } catch (SecurityException localSecurityException) {
                }
            }
        }
    }

    public void disableKeyguardIfScreenOff() {
        if (isScreenOn()){
            return;
        }
        disableKeyguard();
    }

    public void acquireWakeLock() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public boolean isScreenOn() {
        PowerManager localPowerManager = (PowerManager) SystemServiceUtil.getSystemService(context, Context.POWER_SERVICE);
        // A missing power service counts as screen off, so disableKeyguardIfScreenOff then goes on
        // to disable the keyguard.
        if ((null == localPowerManager) || (!localPowerManager.isScreenOn())) {
            return false;
        }
        return true;

    }
}
