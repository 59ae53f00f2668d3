/*
 * Lets the user drag a LinearLayout around the screen with one finger, keeps it inside the screen
 * area above the status bar height, and on release either treats the touch as a click or slides
 * the view back to the left edge. When draggable, onTouchEvent hands every event to handleTouch.
 * ACTION_DOWN records the raw pointer, the view position and the time. ACTION_MOVE shifts the view
 * by the pointer delta through moveView. ACTION_UP goes to handleRelease, which tries isClick
 * first and otherwise calls snapToEdge.
 */
package com.peltelin.driver.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.peltelin.driver.util.ViewScaler;

public class MoveLayout extends LinearLayout {
    /**
     * Raw screen coordinates of the previous pointer event; moveView applies only the change since
     * this point.
     */
    public float lastX;
    public float lastY;
    public float startViewX;
    public float startViewY;
    /**
     * Pointer and view positions and the time at ACTION_DOWN; isClick compares against them and
     * restores the view to startViewX/startViewY.
     */
    public float downX;
    public float downY;
    public long downTimeMs;
    public int viewHeight;
    public int viewWidth;
    public int screenHeight;
    public int screenWidth;
    public int statusBarHeight;
    /**
     * Kept separately because handleTouch consumes the events without calling super.onTouchEvent,
     * so the platform's own click handling never runs while draggable.
     */
    public View.OnClickListener clickListener;
    public boolean draggable = true;
    public static final float DRAG_THRESHOLD = 20.0f;
    public static final long CLICK_TIMEOUT_MS = 250;
    public static final long SNAP_DURATION_MS = 100;
    public static final float DRAG_SLOP = 20.0f;

    public MoveLayout(Context context) {
        super(context);
    }

    public MoveLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When dragging is off, normal LinearLayout handling applies, including the listener
        // registered through super.setOnClickListener.
        return draggable ? handleTouch(event) : super.onTouchEvent(event);
    }

    public final boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Sizes are captured lazily on the first touch, once the view has been laid out
                if (viewHeight <= 0 || viewWidth <= 0) {
                    viewHeight = getHeight();
                    viewWidth = getWidth();
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    screenWidth = metrics.widthPixels;
                    screenHeight = metrics.heightPixels;
                    statusBarHeight = ViewScaler.getStatusBarHeight();
                    // A negative status bar height is clamped so it can never enlarge the vertical
                    // range in moveView.
                    if (statusBarHeight < 0) {
                        statusBarHeight = 0;
                    }
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                downX = lastX;
                downY = lastY;
                startViewX = getX();
                startViewY = getY();
                downTimeMs = System.currentTimeMillis();
                return true;

            case MotionEvent.ACTION_MOVE:
                moveView(event.getRawX(), event.getRawY());
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;

            case MotionEvent.ACTION_UP:
                handleRelease(event.getRawX(), event.getRawY());
                return true;

            // Other actions, such as ACTION_CANCEL, are consumed without snapping or clicking, so
            // the view stays where it was dragged.
            default:
                return true;
        }
    }

    /**
     * Counts as a click only when the pointer moved at most DRAG_SLOP px on each axis and was held
     * at most CLICK_TIMEOUT_MS; e.g. down at (100,200) and up at (110,205) after 150 ms is a
     * click, while up at (130,205) is not.
     */
    public final boolean isClick(float currentX, float currentY) {
        float dx = currentX - downX;
        float dy = currentY - downY;
        float dt = System.currentTimeMillis() - downTimeMs;
        if (Math.abs(dx) > DRAG_SLOP || Math.abs(dy) > DRAG_SLOP || Math.abs(dt) > CLICK_TIMEOUT_MS) {
            return false;
        }
        // Undoes any small movement made during the click so the view does not drift.
        setX(startViewX);
        setY(startViewY);
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return true;
    }

    /**
     * Offsets are relative to the last event, so callers must update lastX/lastY after each call,
     * as handleTouch does.
     */
    public final void moveView(float currentX, float currentY) {
        float deltaX = currentX - lastX;
        float deltaY = currentY - lastY;
        float newX = getX() + deltaX;
        float newY = getY() + deltaY;
        if (newX < 0.0f) {
            newX = 0.0f;
        }
        // Right edge clamp: with screenWidth 1080 and viewWidth 200, a newX of 950 becomes 880.
        if (viewWidth + newX > screenWidth) {
            newX = screenWidth - viewWidth;
        }
        if (newY < 0.0f) {
            newY = 0.0f;
        }
        // Bottom clamp subtracts the status bar: screenHeight 1920, statusBarHeight 60 and
        // viewHeight 100 limit newY to 1760.
        if (viewHeight + newY > screenHeight - statusBarHeight) {
            newY = (screenHeight - viewHeight) - statusBarHeight;
        }
        setX(newX);
        setY(newY);
    }

    // Animates the view back to the left screen edge
    public final void snapToEdge() {
        // A view already at x 0 starts no animation.
        if (getX() > 0.0f) {
            ValueAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0.0f);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(SNAP_DURATION_MS);
            animator.start();
        }
    }

    public final void handleRelease(float currentX, float currentY) {
        if (isClick(currentX, currentY)) {
            return;
        }
        snapToEdge();
    }

    /**
     * Records the listener as well, so isClick can call it during a drag-enabled touch.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        super.setOnClickListener(listener);
        clickListener = listener;
    }
}
