/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: posted by
 * the distance page 3.5 s after it opens with a screen reader on; from then on the page shows (and
 * announces) the quality tips, which it held back so as not to cut into the first announcement.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.detect.distance.DistanceFlashFaceLivenessDetectActivity;

public class OpenDelayTask implements Runnable {
    public final DistanceFlashFaceLivenessDetectActivity activity;

    public OpenDelayTask(DistanceFlashFaceLivenessDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.focusRequested = true;
    }
}
