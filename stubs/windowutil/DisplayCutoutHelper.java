/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: sets how
 * a window's layout meets the display cutout (the liveness pages ask for the short edges from API
 * 28 on).
 */
package windowutil;

import android.view.WindowManager;

public final class DisplayCutoutHelper {
    private DisplayCutoutHelper() {
    }

    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
