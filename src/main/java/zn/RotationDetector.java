/*
 * Converts two-finger touch events into incremental rotation callbacks. A pointer going down or up
 * with exactly two pointers records a baseline slope. Each move with two or more pointers converts
 * the old and new slopes to angles and reports their difference in degrees about the midpoint of
 * pointers 0 and 1. It then adopts the new slope as the baseline.
 */
package zn;

import android.view.MotionEvent;

/**
 * 旋转监听
 */
public class RotationDetector {
    // 此逻辑不支持一次旋转超过120°，所以增加一个最大角度阈值
    public static final int MAX_ANGLE_STEP = 120;
    public float firstX;
    public float firstY;
    public float secondX;
    public float secondY;
    public float previousAngle;
    public float currentAngle;
    public final RotateListener listener;

    public RotationDetector(RotateListener listener) {
        this.listener = listener;
    }

    public final float calculateSlope(MotionEvent event) {
        firstX = event.getX(0);
        firstY = event.getY(0);

        secondX = event.getX(1);
        secondY = event.getY(1);

        // Vertical alignment divides by zero, giving infinity, which atan turns into 90 degrees.
        return (secondY - firstY) / (secondX - firstX);
    }

    public void onTouchEvent(MotionEvent event) {
        int actionPointer = event.getActionMasked();
        switch (actionPointer) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    previousAngle = calculateSlope(event);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                if (event.getPointerCount() <= 1) break;

                currentAngle = calculateSlope(event);
                double currentRadian = Math.atan(currentAngle);
                double previousRadian = Math.atan(previousAngle);

                double delta = Math.toDegrees(currentRadian) - Math.toDegrees(previousRadian);
                // Since atan spans only -90 to 90, passing vertical jumps near 180 (89 to -89
                // gives -178), so such steps are dropped yet the baseline still advances.
                if(Math.abs(delta) <= MAX_ANGLE_STEP) {
                    listener.onRotate((float)delta, (secondX + firstX) / 2, (secondY + firstY) / 2);
                }
                previousAngle = currentAngle;
                break;
            }
        }
    }
}
