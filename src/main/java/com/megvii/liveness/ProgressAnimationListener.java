/*
 * Forwards each value of a ValueAnimator to the activity's progress display.
 */
package com.megvii.liveness;

import android.animation.ValueAnimator;

import com.evvemex.csg.lv5.sdk.base.DetectBaseActivity;

/**
 * 进度更新监听器
 */
public class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final DetectBaseActivity activity;

    public ProgressAnimationListener(DetectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // This cast requires an int animator such as ValueAnimator.ofInt; a float animator would
        // throw ClassCastException here.
        int progress = (Integer) animation.getAnimatedValue();
        activity.updateProgressPercent(progress);
    }
}
