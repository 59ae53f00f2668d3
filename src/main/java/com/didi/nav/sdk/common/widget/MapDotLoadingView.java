/*
 * Draws three small grey circles in a centred horizontal row and, while loading, moves a
 * full-opacity highlight across them with an endlessly repeating animator, leaving the others
 * dimmed to 0.35 alpha. startLoading builds the animator on first use and starts it only when it
 * is not already running. stopLoading cancels it and dims every dot, and release also drops the
 * animator, so the next startLoading builds a fresh one.
 */
package com.didi.nav.sdk.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Three-dot loading indicator of the guidance panel: while loading, the dots light up one after
 * the other.
 */
public class MapDotLoadingView extends LinearLayout {

    private static final int DOTS = 3;
    private final View[] dots = new View[DOTS];
    private ValueAnimator animator;

    public MapDotLoadingView(Context context) {
        this(context, null);
    }

    public MapDotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Dot diameter is 6 dp in pixels: at density 2.0 that is 12 px, with 6 px margins on each
        // side of every dot.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < DOTS; i++) {
            View dot = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.GRAY);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            addView(dot, params);
            dots[i] = dot;
        }
    }

    public void startLoading() {
        if (animator == null) {
            // Values run from 0 to DOTS; the int evaluator truncates, so over 900 ms each dot
            // holds the highlight for about 300 ms, and a value equal to DOTS matches no dot and
            // dims them all.
            animator = ValueAnimator.ofInt(0, DOTS);
            animator.setDuration(900);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    highlight((Integer) animation.getAnimatedValue());
                }
            });
        }
        // Repeated startLoading calls leave a running cycle alone instead of restarting it.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
        }
        // -1 matches no index, so every dot is dimmed even when the animator never ran or is null.
        highlight(-1);
    }

    public void release() {
        stopLoading();
        // stopLoading has already cancelled the animator; clearing the field makes startLoading
        // create and wire a new one.
        animator = null;
    }

    private void highlight(int index) {
        for (int i = 0; i < DOTS; i++) {
            dots[i].setAlpha(i == index ? 1f : 0.35f);
        }
    }
}
