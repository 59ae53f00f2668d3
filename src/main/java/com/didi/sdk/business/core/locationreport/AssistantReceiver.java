/*
 * Static helpers that drive periodic collection uploads. They schedule or cancel a repeating alarm
 * that broadcasts ACTION_ASSISTANT to the configured package every five minutes. They also send
 * upload actions to UploadServiceController with a "force" flag in a Bundle and code 12. Cancel
 * and start build an identical PendingIntent (request code 0, same action and package), which is
 * what lets cancel match the scheduled alarm. initAssistant cancels the alarm and then requests a
 * forced upload followed by a normal one.
 */
package com.didi.sdk.business.core.locationreport;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.locationreport.upload.UploadServiceController;

import java.util.Calendar;

import alarm.AlarmCompat;

public class AssistantReceiver {
    /**
     * 1000 * 60 * 5 = 300000 ms, the same five minutes as BASIC_DELAY_MS.
     */
    public static final long DEFAULT_INTERVAL_MS = 1000 * 60 * 5;

    public static final String ACTION_ASSISTANT = "action.service.assistant";
    public static final long BASIC_DELAY_MS = 300000;
    public final long lastUploadTime;

    public static int uploadState = 0;

    public AssistantReceiver() {
        lastUploadTime = 0L;
    }

    public static void uploadCollectInfo(boolean isForce) {
        Context context = AppContextProvider.getInstance().getAppContext();
        Bundle bundle = new Bundle();
        bundle.putBoolean("force", isForce);
        UploadServiceController.sendAction(context, "HH_ACTION_UPLOAD_COLLECT_INFO", bundle, 12);
    }

    /**
     * Buckets the current local hour: before startTime gives 0, the six hours from startTime give
     * 1, up to endTime gives 2, and later gives 3. For example, start 6, end 20 at 14:00 gives 2.
     * If endTime <= startTime + 6, slot 2 cannot occur.
     */
    public static int getTimeSlot(int startTime, int endTime) {
        long currentMillis = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentMillis);
        int hour = c.get(Calendar.HOUR_OF_DAY);

        int timeSlot = 0;
        if (hour < startTime) {
            timeSlot = 0;
        } else if (hour < startTime + 6) {
            timeSlot = 1;
        } else if (hour < endTime) {
            timeSlot = 2;
        } else {
            timeSlot = 3;
        }

        return timeSlot;
    }

    public static void cancelAssistantAlarm() {
        Context context = AppContextProvider.getInstance().getAppContext();
        Intent intent = new Intent(ACTION_ASSISTANT);
        intent.setPackage(AbTestConfig.getInstance().getPackageName());
        // FLAG_CANCEL_CURRENT replaces any existing equal PendingIntent, and the same request
        // code, action and package make this one equal to the one startAssistantAlarm scheduled.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmCompat.cancelAlarm(context, sender);
    }

    public static void startAssistantAlarm() {
        // Resets the shared static upload state each time the alarm is started.
        uploadState = 0;
        Context context = AppContextProvider.getInstance().getAppContext();
        Intent intent = new Intent(ACTION_ASSISTANT);
        intent.setPackage(AbTestConfig.getInstance().getPackageName());
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long frequency = DEFAULT_INTERVAL_MS;
        // Both the first delay and the repeat period are DEFAULT_INTERVAL_MS.
        AlarmCompat.scheduleRepeatingNonWakeup(context, frequency, frequency, sender);
    }

    public static void uploadBasicCollectInfo() {
        // A non-forced basic upload delayed by BASIC_DELAY_MS (five minutes).
        uploadBasicCollectInfoWithDelay(false, BASIC_DELAY_MS);
    }

    public static void initAssistant() {

        cancelAssistantAlarm();
        // The forced upload is queued before the normal one.
        uploadCollectInfo(true);
        uploadCollectInfo(false);
    }

    public static void uploadBasicCollectInfoWithDelay(boolean isForce, long delayMills) {
        Context context = AppContextProvider.getInstance().getAppContext();
        Bundle bundle = new Bundle();
        bundle.putBoolean("force", isForce);
        UploadServiceController.sendActionWithDelay(context, "HH_ACTION_UPLOAD_BASIC_COLLECT_INFO", bundle,
                12, delayMills);
    }
}
