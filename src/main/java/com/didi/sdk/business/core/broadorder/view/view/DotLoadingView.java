/*
 * Draws three dots side by side and, while running, lights the next one every 300 ms through a
 * Runnable that reposts itself on the view. start and stop also show and hide the view, and
 * attaching to or detaching from a window resumes or pauses the cycle.
 */
package com.didi.sdk.business.core.broadorder.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Three dots that light up one after another while a grab is on its way.
 */
public class DotLoadingView extends View {

    public static final int DOT_COUNT = 3;
    public static final long STEP_MS = 300L;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int litDot;
    public boolean running;

    public final Runnable step = new Runnable() {
        @Override
        public void run() {
            litDot = (litDot + 1) % DOT_COUNT;
            invalidate();
            // Reposts only while running, so once stop clears the flag, a step that is already
            // running posts no further step.
            if (running) {
                postDelayed(this, STEP_MS);
            }
        }
    };

    public DotLoadingView(Context context) {
        this(context, null);
    }

    public DotLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void start() {
        // The guard stops a second start from queuing a second Runnable, which would make the dots
        // step twice as fast.
        if (!running) {
            running = true;
            setVisibility(VISIBLE);
            postDelayed(step, STEP_MS);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(step);
        setVisibility(GONE);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            // Removes any pending step before reposting, so only one chain of steps runs after the
            // view is reattached.
            removeCallbacks(step);
            postDelayed(step, STEP_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(step);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius fits both the height and a ninth of the width; for 90×20 px, r = min(10, 10)
        // = 10, gap = (90 - 60) / 4 = 7.5, and the dot centres are at 17.5, 45 and 72.5.
        float r = Math.min(getHeight() / 2f, getWidth() / (DOT_COUNT * 3f));
        if (r <= 0) {
            return;
        }
        float gap = (getWidth() - DOT_COUNT * 2 * r) / (DOT_COUNT + 1);
        for (int i = 0; i < DOT_COUNT; i++) {
            paint.setAlpha(i == litDot ? 255 : 90);
            canvas.drawCircle(gap + r + i * (2 * r + gap), getHeight() / 2f, r, paint);
        }
    }
}
