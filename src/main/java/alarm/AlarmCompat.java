/*
 * Static helpers that set and clear a repeating alarm through the system alarm service. The
 * PendingIntent given to cancelAlarm must equal the one scheduled, or the alarm keeps running.
 */
package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

/** Alarm scheduling over the system AlarmManager. */
public final class AlarmCompat {

    private AlarmCompat() {
    }

    /** Repeats the operation every interval, the first run after triggerDelay; not waking the device. */
    public static void scheduleRepeatingNonWakeup(Context context, long triggerDelay, long interval,
                                                  PendingIntent operation) {
        // If the alarm service lookup returns null, both methods do nothing and do not tell the
        // caller.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Elapsed-realtime time counts from boot, so changes to the wall clock never move the
            // alarm. For example, a triggerDelay of 60000 fires one minute after this call.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + triggerDelay, interval, operation);
        }
    }

    public static void cancelAlarm(Context context, PendingIntent operation) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Cancel removes every alarm whose PendingIntent equals this one.
            alarmManager.cancel(operation);
        }
    }
}
