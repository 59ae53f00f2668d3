/*
 * Ties a camera engine to the lifecycle of one activity, and ignores callbacks for any other
 * activity. Pausing that activity pauses the engine. Destroying it releases the engine and clears
 * any timer and loading. Resuming it restarts detection when the session asks for a restart.
 * Before that restart, tryShowLoading can hold the resume back while the engine is still closing
 * the camera. It shows a loading and hands polling to a CloseCameraTimerTask, which shares the
 * loading field and clears it when the wait ends.
 */
package tf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.safety.onesdk.R;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import java.util.Timer;

public class CameraActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;
    public final CameraEngine owner;
    /**
     * Non-null only while a close-camera wait is running; the timer task and onActivityDestroyed
     * both reset it to null.
     */
    public DiSafetyLoading loading;
    private Timer closeTimer;

    public CameraActivityCallbacks(CameraEngine owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
        this.loading = null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity == this.activity) {
            CameraEngine.callRelease(owner);
            // Cancels the polling timer so its task stops checking the engine after the activity
            // is gone.
            Timer currentTimer = closeTimer;
            if (currentTimer != null) {
                currentTimer.cancel();
                closeTimer = null;
            }
            DiSafetyLoading currentLoading = loading;
            if (currentLoading != null) {
                currentLoading.dismiss();
                loading = null;
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (activity == this.activity) {
            // A shown loading means the camera is still closing from before, so the engine is not
            // paused a second time.
            if (loading != null) {
                return;
            }
            CameraEngine.callPause(owner);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (activity != this.activity) {
            return;
        }
        // Nothing is restarted for an activity that is already finishing or destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // While closing is still in progress, the restart is left to the timer task, which starts
        // detection once closing ends.
        if (tryShowLoading(activity)) {
            return;
        }
        if (CameraEngine.getCameraSession(owner) != null && CameraEngine.getCameraSession(owner).needsRestart()) {
            CameraEngine.callStartDetecting(owner);
        }
    }

    public final boolean tryShowLoading(Activity activity) {
        // wait time in seconds, taken from the OneSDK_CloseCameraSwitch toggle
        IToggle iToggle = Apollo.getToggle("OneSDK_CloseCameraSwitch", false);
        // Defaults to 10 seconds when the toggle is missing or not allowed. An allowed toggle that
        // has an experiment replaces this with its waitTime param, and an empty param turns the
        // wait off.
        String waitTimeString = "10";
        if (iToggle != null && iToggle.allow()) {
            IExperiment iExperiment = iToggle.getExperiment();
            if (iExperiment != null) {
                waitTimeString = iExperiment.getParam("waitTime", "");
            }
        }
        if (TextUtils.isEmpty(waitTimeString)) {
            return false;
        }
        int waitTime = 0;
        try {
            // A value that is not a number leaves waitTime at 0, which disables the wait below.
            waitTime = Integer.parseInt(waitTimeString);
        } catch (Throwable e) {
            // ignore
        }
        if (waitTime <= 0) {
            // no close-camera protection
            return false;
        }
        if (CameraEngine.getEngine(owner) == null || !CameraEngine.getEngine(owner).isCameraClosing()) {
            return false;
        }
        // show a loading until the camera has been closed or the wait time is over
        loading = new DiSafetyLoading(activity.getApplicationContext())
                .setIconRes(R.drawable.safety_onesdk_loading)
                .setText(OneSdkManager.getLocalizedString(R.string.safety_onesdk_camera_is_openning))
        ;
        loading.show();

        final long startTime = System.currentTimeMillis();
        // For example, a waitTime of 10 gives a limit of 10000 ms.
        final long timeLimit = waitTime * 1000L;
        final Timer timer = new Timer();
        closeTimer = timer;

        // Polls every 500 ms, starting after 500 ms; with a 10 s limit the task gives up at about
        // the twentieth run.
        timer.schedule(new CloseCameraTimerTask(this, startTime, timeLimit, timer, activity), 500, 500);
        return true;
    }
}
