/*
 * Tracks whether an animation is running and whether it was cancelled. Subclasses hook onEnd,
 * which runs before running is cleared, and overrides of the start and cancel hooks must call
 * super.
 */
package com.kf.universal.pay.onecar.view.loadingview.loadingbar;

import android.animation.Animator;

import androidx.annotation.CallSuper;

abstract class PayLoadingAnimatorListener implements Animator.AnimatorListener {

    public boolean running = false;

    public boolean cancelled = false;

    public PayLoadingAnimatorListener() {
    }

    public final void onAnimationEnd(Animator animation) {
        onEnd(animation);
        running = false;
    }

    public void onEnd(Animator animation) {
    }

    public boolean isRunning() {
        // False as soon as a cancel arrives, even before the end callback clears running.
        return running && !cancelled;
    }

    @Override
    @CallSuper
    public void onAnimationStart(Animator animation) {
        cancelled = false;
        running = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @CallSuper
    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }
}
