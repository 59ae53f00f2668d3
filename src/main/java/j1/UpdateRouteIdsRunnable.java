/*
 * Runs on the work dispatcher and passes its task's route IDs and timestamp to the native
 * updateRouteIds. Any Throwable is caught, logged with its stack trace and reported under
 * "eskf_work_thread", so it does not reach the dispatcher.
 */
package j1;

import android.util.Log;

import com.didi.flp.utils.FlpLog;
import com.didi.flp.v3.jni.JniUtils;

import l1.ErrorReporter;

public class UpdateRouteIdsRunnable implements Runnable {

    public final RouteUpdateTask task;

    public UpdateRouteIdsRunnable(RouteUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            JniUtils.INSTANCE.updateRouteIds(task.routeIds, task.timestamp);
        } catch (Throwable e) {
            FlpLog.log("[FLP] --> updateRouteIds throwable:" + Log.getStackTraceString(e));
            ErrorReporter.report("eskf_work_thread", Log.getStackTraceString(e));
        }
    }
}
