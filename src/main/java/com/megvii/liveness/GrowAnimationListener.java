/*
 * Animator update listener that passes each animated ratio to the egg view and, when the activity
 * has offsets enabled, also moves the camera preview scale toward zero.
 */
package com.megvii.liveness;

import android.animation.ValueAnimator;

import com.evvemex.csg.lv5.sdk.detect.distance.DistanceFlashFaceLivenessDetectActivity;

public class GrowAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final DistanceFlashFaceLivenessDetectActivity activity;

    public GrowAnimationListener(DistanceFlashFaceLivenessDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float ratio = (Float) animation.getAnimatedValue();
        activity.eggView.setGrowRatio(ratio);
        // Each axis moves linearly from the configured preview scale to 0: an origin of 1.2 at
        // ratio 0.25 gives 1.2 - 1.2 * 0.25 = 0.9, and ratio 1 gives 0.
        if (activity.offsetEnabled) {
            float originX = activity.detectConfig.previewScaleX;
            float dx = 0 - originX;
            float cx = originX + dx * ratio;

            float originY = activity.detectConfig.previewScaleY;
            float dy = 0 - originY;
            float cy = originY + dy * ratio;
            activity.cameraView.setPreviewScale(cx,cy);
        }
    }
}
