/*
 * Once attached, the line posts its enter animation, and it shrinks on startExitAnimation. Both
 * animations scale the line vertically around its bottom edge. Each listener is added only when
 * its animation starts, so it has to be set before then.
 */
package com.didi.sdk.view.tips;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * The line that leads from a guide tip's anchor point up to its bubble: it grows up from the point
 * once shown, and shrinks back when the tip goes.
 */
public class TipsLineView extends View {
    private static final long ENTER_DURATION = 300L;

    private Animator.AnimatorListener enterListener;
    private Animator.AnimatorListener exitListener;

    public TipsLineView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#FC9153"));
    }

    public void setEnterAnimatorListener(Animator.AnimatorListener listener) {
        enterListener = listener;
    }

    public void setExitAnimatorLiener(Animator.AnimatorListener listener) {
        exitListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting delays the start until after layout, so getHeight is the laid-out height rather
        // than 0 when the pivot is set.
        post(this::startEnterAnimation);
    }

    private void startEnterAnimation() {
        // With the pivot at the bottom, the line grows upward from the anchor point.
        setPivotY(getHeight());
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, SCALE_Y, 0f, 1f);
        animator.setDuration(ENTER_DURATION);
        if (enterListener != null) {
            animator.addListener(enterListener);
        }
        animator.start();
    }

    public void startExitAnimation(long duration) {
        setPivotY(getHeight());
        // The exit starts from the current scale, so an exit during the enter shrinks from where
        // the line stands instead of jumping to full length.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, SCALE_Y, getScaleY(), 0f);
        animator.setDuration(duration);
        if (exitListener != null) {
            animator.addListener(exitListener);
        }
        animator.start();
    }
}
