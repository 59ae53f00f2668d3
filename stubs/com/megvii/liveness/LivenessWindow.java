/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: run by the
 * liveness page before it looks its views up; it keeps the page's window from being dimmed while
 * the detection runs (its screen colour is the light).
 */
package com.megvii.liveness;

import android.app.Activity;
import android.view.WindowManager;

public final class LivenessWindow {
    private LivenessWindow() {
    }

    public static void clearDim(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
