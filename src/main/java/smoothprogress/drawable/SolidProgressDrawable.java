/*
 * Supplies a single-colour progress bar with a fixed corner radius, an 800 ms decelerating slide
 * and rounding on the top corners only. The colours come from the constructor or the setters, and
 * each setter invalidates so the next draw uses the new colour.
 */
package smoothprogress.drawable;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * 单色进度条 无渐变
 */
public class SolidProgressDrawable extends SmoothProgressDrawable {
    /**
     * In milliseconds, passed to ValueAnimator.setDuration.
     */
    public static final long DURATION = 800L;

    public float radius;
    public int progressColor;
    public int backgroundColor;

    public SolidProgressDrawable(float radius, int progressColor, int backgroundColor) {
        this.radius = radius;
        this.progressColor = progressColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public long getDuration() {
        return DURATION;
    }

    @Override
    public TimeInterpolator getInterpolator() {
        // Returns a new interpolator on each call; setProgress asks for one per animation.
        return new DecelerateInterpolator();
    }

    /**
     * 进度样式 默认：只有上方两角圆角
     *
     * @return 8个值为 4个角圆角的x-y半径 顺时针顺序：左上、右上、右下、左下
     */
    @Override
    public float[] getRadii() {
        // Example: radius 8 gives {8,8,8,8,0,0,0,0}, which rounds the two top corners and leaves
        // the bottom ones square.
        return new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f};
    }

    @Override
    public int getProgressColor() {
        return progressColor;
    }

    public void setColor(int color) {
        // This colour fills the whole shape in draw, beneath the repainted progress region.
        this.progressColor = color;
        invalidateSelf();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidateSelf();
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }
}
