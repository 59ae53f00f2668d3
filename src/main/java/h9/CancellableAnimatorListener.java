/*
 * Base animator listener that turns each animation end into one callback, onFinished or
 * onCancelled, depending on whether onAnimationCancel ran since the last start; update and repeat
 * do nothing here.
 */
package h9;

import android.animation.Animator;
import android.animation.ValueAnimator;

public abstract class CancellableAnimatorListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    public boolean cancelled;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so this flag is the only
        // way to tell the two ends apart.
        if (cancelled) {
            onCancelled();
        } else {
            onFinished();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // The flag is cleared in onAnimationStart, so a restarted animation starts uncancelled.
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public abstract void onFinished();

    public abstract void onCancelled();
}
