/*
 * Static entry point that forwards each alarm call to one shared AlarmScheduler. The scheduler is
 * chosen by device maker and model the first time any method runs and is reused after that.
 */
package mu;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import s40.DeviceInfo;

/**
 * 闹钟的工具类
 */
public final class AlarmSchedulers {

  /**
   * Null until getScheduler first runs; volatile so other threads see the chosen instance.
   */
  public static volatile AlarmScheduler scheduler;

  /**
   * The manufacturer is matched ignoring case, but the model prefix only as exactly MI or mi, so a
   * model starting with Mi does not match.
   */
  public static boolean isXiaomi() {
    return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
        || DeviceInfo.getModel().startsWith("MI") || DeviceInfo.getModel().startsWith("mi");
  }

  public static void scheduleRepeating(Context context, long delayMillis,
                                       long intervalMillis, PendingIntent intent) {
    AlarmScheduler scheduler = getScheduler();
    scheduler.scheduleRepeating(context, delayMillis, intervalMillis, intent);
  }

  /**
   * Synchronized so that concurrent first calls create only one instance. Xiaomi devices, the
   * K-TOUCH S2 model and Huawei makers get XiaomiAlarmScheduler; all other devices get the base
   * class.
   */
  public static synchronized AlarmScheduler getScheduler() {
    if (scheduler == null) {
      if (isXiaomi() || "K-TOUCH S2".equalsIgnoreCase(DeviceInfo.getModel())
          || "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
        scheduler = new XiaomiAlarmScheduler();
      } else {
        scheduler = new AlarmScheduler();
      }
    }
    return scheduler;
  }

  public static void scheduleRepeatingNonWakeup(Context context,
      long delayMillis, long intervalMillis, PendingIntent intent) {
    AlarmScheduler scheduler = getScheduler();
    scheduler.scheduleRepeatingNonWakeup(context, delayMillis,
        intervalMillis, intent);
  }

  public static void scheduleWakeup(Context context, long delayMillis,
                                       PendingIntent intent) {
    AlarmScheduler scheduler = getScheduler();
    scheduler.scheduleWakeup(context, delayMillis, intent);
  }

  public static void cancel(Context context, PendingIntent intent) {
    AlarmScheduler scheduler = getScheduler();
    scheduler.cancel(context, intent);
  }

  public static void scheduleNonWakeup(Context context, long delayMillis,
                                       PendingIntent intent) {
    AlarmScheduler scheduler = getScheduler();
    scheduler.scheduleNonWakeup(context, delayMillis, intent);
  }
}
