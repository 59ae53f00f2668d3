/*
 * Supplies the fixed settings the base progress drawable asks for: an 800 ms animation on a
 * decelerating curve, one radius for every corner and two colors. The colors can be changed later
 * through the setters, which repaint.
 */
package app.ui.progress;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorInt;

public class RoundProgressDrawable extends SmoothProgressDrawable {

    public static final long DEFAULT_DURATION = 800;

    public float radius;
    public int foregroundColor, backgroundColor;

    public RoundProgressDrawable(float radius, @ColorInt int foregroundColor, @ColorInt int backgroundColor) {
        this.radius = radius;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public long getDuration() {
        return DEFAULT_DURATION;
    }

    @Override
    public TimeInterpolator getInterpolator() {
        // A new interpolator is returned on each call, and setProgress asks for one per animation
        // it builds.
        return new DecelerateInterpolator();
    }

    @Override
    public float[] getCornerRadii() {
        // Path.addRoundRect reads eight values, an x and a y radius for each of the four corners,
        // so repeating one radius rounds all corners equally.
        return new float[] { radius, radius, radius, radius,
                radius, radius, radius, radius };
    }

    @Override
    public int getForegroundColor() {
        return foregroundColor;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Both setters redraw at once.
     */
    public void setForegroundColor(@ColorInt int color) {
        foregroundColor = color;
        invalidateSelf();
    }

    public void setBackgroundColor(@ColorInt int color) {
        backgroundColor = color;
        invalidateSelf();
    }
}
