/*
 * Schedules, replaces and cancels alarms for a PendingIntent through the system AlarmManager.
 * Every public method quietly returns when the context, intent or alarm service is null. Every
 * scheduling method first cancels any alarm already set for that intent, so a new call replaces
 * the old alarm rather than adding a second one. Delays are counted from elapsedRealtime, so time
 * the device spends asleep counts toward them.
 */
package mu;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.peltelin.driver.util.SystemServiceUtil;

/**
 * 闹钟开启的工具类
 */
public class AlarmScheduler {
  /**
   * Uses ELAPSED_REALTIME, so a due alarm waits until the device is awake. With delay 5000 and
   * interval 60000, the first fire is five seconds from now and then one every minute.
   */
  public void scheduleRepeating(Context context, long delayMillis,
                                long intervalMillis, PendingIntent intent) {
    if (context == null || intent == null) {
      return;
    }

      AlarmManager am = (AlarmManager) SystemServiceUtil.getSystemService(context, Context.ALARM_SERVICE);
      if (am == null) {
          return;
      }

    am.cancel(intent);
    am.setRepeating(AlarmManager.ELAPSED_REALTIME,
        SystemClock.elapsedRealtime() + delayMillis, intervalMillis, intent);
  }

  /**
   * One-shot alarm on ELAPSED_REALTIME, fired delayMillis after now.
   */
  public void scheduleWakeup(Context context, long delayMillis,
                                PendingIntent intent) {
    if (context == null || intent == null) {
      return;
    }

      AlarmManager am = (AlarmManager) SystemServiceUtil.getSystemService(context, Context.ALARM_SERVICE);
      if (am == null) {
          return;
      }

    am.cancel(intent);
    am.set(AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + delayMillis, intent);
  }

  /**
   * Uses ELAPSED_REALTIME_WAKEUP, so the alarm wakes the device when it is due.
   */
  public void scheduleRepeatingNonWakeup(Context context, long delayMillis,
                                long intervalMillis, PendingIntent intent) {
    if (context == null || intent == null) {
      return;
    }

      AlarmManager am = (AlarmManager) SystemServiceUtil.getSystemService(context, Context.ALARM_SERVICE);
      if (am == null) {
          return;
      }

    am.cancel(intent);
    am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
        SystemClock.elapsedRealtime() + delayMillis, intervalMillis, intent);
  }

  public void cancel(Context context, PendingIntent intent) {
    if (context == null || intent == null) {
      return;
    }

      AlarmManager am = (AlarmManager) SystemServiceUtil.getSystemService(context, Context.ALARM_SERVICE);
      if (am == null) {
          return;
      }

    am.cancel(intent);
  }

  /**
   * One-shot alarm on ELAPSED_REALTIME_WAKEUP.
   */
  public void scheduleNonWakeup(Context context, long delayMillis,
                                PendingIntent intent) {
    if (context == null || intent == null) {
      return;
    }

      AlarmManager am = (AlarmManager) SystemServiceUtil.getSystemService(context, Context.ALARM_SERVICE);
      if (am == null) {
          return;
      }

    am.cancel(intent);
    am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
        SystemClock.elapsedRealtime() + delayMillis, intent);
  }
}
