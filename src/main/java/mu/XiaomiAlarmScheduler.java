/*
 * Variant scheduler that sends both non-wakeup requests to the base class's ELAPSED_REALTIME
 * methods, so on the devices that receive it every alarm uses ELAPSED_REALTIME.
 */
package mu;

import android.app.PendingIntent;
import android.content.Context;

public final class XiaomiAlarmScheduler extends AlarmScheduler {

  @Override
  public void scheduleRepeatingNonWakeup(Context context, long delayMillis,
                                         long intervalMillis, PendingIntent intent) {
    super.scheduleRepeating(context, delayMillis, intervalMillis, intent);
  }

  @Override
  public void scheduleNonWakeup(Context context, long delayMillis,
                                PendingIntent intent) {
    super.scheduleWakeup(context, delayMillis, intent);
  }
}
