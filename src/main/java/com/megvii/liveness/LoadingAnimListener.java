/*
 * Marks a LoadingCoverView as finished when the animation it listens to ends, by setting the
 * view's state to END.
 */
package com.megvii.liveness;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evvemex.csg.lv5.sdk.view.LoadingCoverView;

/**
 * Loading Animation Listener
 */
public class LoadingAnimListener extends AnimatorListenerAdapter {
    public final LoadingCoverView coverView;

    public LoadingAnimListener(LoadingCoverView animView) {
        coverView = animView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Only onAnimationEnd is overridden; the other callbacks keep AnimatorListenerAdapter's
        // empty defaults.
        coverView.state = LoadingCoverView.State.END;
    }
}
