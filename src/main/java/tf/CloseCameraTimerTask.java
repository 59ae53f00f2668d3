/*
 * Runs on the java.util.Timer thread started by CameraActivityCallbacks.tryShowLoading, and on
 * each tick checks whether the engine has finished closing the camera. When closing ends, it
 * dismisses the shared loading and starts detection if the session needs a restart. When timeLimit
 * milliseconds have passed since startTime, it stops, shows an error toast, reports a camera error
 * to the listener and dismisses the loading. The timer and loading are shared with the callbacks
 * object, which may cancel the timer first.
 */
package tf;

import android.app.Activity;

import com.didi.safety.onesdk.R;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import java.util.Timer;
import java.util.TimerTask;

public class CloseCameraTimerTask extends TimerTask {
    public final CameraActivityCallbacks callbacks;
    public final long startTime;
    public final long timeLimit;
    public final Timer timer;
    public final Activity activity;

    public CloseCameraTimerTask(CameraActivityCallbacks callbacks, long startTime, long timeLimit, Timer timer, Activity activity) {
        this.callbacks = callbacks;
        this.startTime = startTime;
        this.timeLimit = timeLimit;
        this.timer = timer;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The engine is gone or has finished closing. The timer cancels itself so it stops
        // polling, the loading is cleared so resume can run normally again, and detection that
        // the resume held back starts again.
        if (CameraEngine.getEngine(callbacks.owner) == null || !CameraEngine.getEngine(callbacks.owner).isCameraClosing()) {
            timer.cancel();
            DiSafetyLoading loading = callbacks.loading;
            if (loading != null) {
                loading.dismiss();
                callbacks.loading = null;
            }
            if (CameraEngine.getCameraSession(callbacks.owner) != null && CameraEngine.getCameraSession(callbacks.owner).needsRestart()) {
                CameraEngine.callStartDetecting(callbacks.owner);
            }
            return;
        }
        // The camera is still closing here. Ticks before the limit do nothing; for example, with a
        // 10000 ms limit, the first tick at 10000 ms or more elapsed ends the wait.
        if (System.currentTimeMillis() - startTime >= timeLimit) {
            timer.cancel();

            ToastHelper.showShortError(activity.getApplicationContext(), OneSdkManager.getLocalizedString(R.string.safety_onesdk_camera_open_fail));

            if (CameraEngine.getCameraListener(callbacks.owner) != null) {
                CameraEngine.getCameraListener(callbacks.owner).onCameraError(new Exception("close camera blocked, timeLimit=" + timeLimit));
            }

            DiSafetyLoading loading = callbacks.loading;
            if (loading != null) {
                loading.dismiss();
                callbacks.loading = null;
            }
        }
    }
}
