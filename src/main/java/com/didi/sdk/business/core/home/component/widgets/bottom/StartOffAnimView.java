package com.didi.sdk.business.core.home.component.widgets.bottom;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The ripple behind the start-off button while the driver is listening for orders: it pulses
 * (fades in and out) between {@link #start()} and {@link #stop()}.
 */
public class StartOffAnimView extends View {

    @Nullable
    private ObjectAnimator animator;

    public StartOffAnimView(Context context) {
        this(context, null);
    }

    public StartOffAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setAlpha(0f);
    }

    public void start() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0.1f, 0.5f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setAlpha(0f);
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }
}
