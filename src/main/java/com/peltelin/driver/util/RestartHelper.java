/*
 * Wraps a launcher intent in an immutable pending intent and sets a one-shot alarm to fire it
 * RESTART_DELAY_MS after the call.
 */
package com.peltelin.driver.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.peltelin.driver.launcher.LauncherActivity;

/**
 * Brings the app back up after its process ends: an alarm starts the launcher shortly after.
 */
public final class RestartHelper {

    public static final long RESTART_DELAY_MS = 300L;

    private RestartHelper() {
    }

    public static void scheduleRestart(Context context) {
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK drops the old
        // task's activities so the launcher starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot and does not wake the device, so with a delay of 300
        // the launcher opens about 0.3 s later.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + RESTART_DELAY_MS, pending);
    }
}
