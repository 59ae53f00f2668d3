/*
 * Paints a rounded card and, over its left part, a fill whose width is the progress fraction of
 * the bounds. The fill is clipped to the card's rounded outline, so it follows the corners. Each
 * setter changes a paint or the fraction and calls invalidateSelf so the owning view redraws.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A guidance card's background that doubles as its progress bar: a rounded card in the foreground
 * colour, its left part (the progress, a fraction from 0 to 1) filled in the progress colour.
 */
public class CardProgressDrawable extends Drawable {
    private final float radius;
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The rectangle and the path are reused fields, so draw allocates nothing per frame.
     */
    private final RectF cardRect = new RectF();
    private final Path clipPath = new Path();
    private float progress;

    public CardProgressDrawable(float radius, int foregroundColor, int progressColor) {
        this.radius = radius;
        foregroundPaint.setColor(foregroundColor);
        progressPaint.setColor(progressColor);
    }

    public void setForegroundColor(int color) {
        foregroundPaint.setColor(color);
        invalidateSelf();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidateSelf();
    }

    /** The part of the card filled as progress, from 0 to 1. */
    public void setProgress(float progress) {
        // The value is clamped into 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidateSelf();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        cardRect.set(bounds);
        canvas.drawRoundRect(cardRect, radius, radius, foregroundPaint);
        // At zero progress both the fill and its clip are skipped.
        if (progress > 0f) {
            clipPath.reset();
            clipPath.addRoundRect(cardRect, radius, radius, Path.Direction.CW);
            // save and restore keep the clip from affecting anything drawn after this drawable.
            canvas.save();
            canvas.clipPath(clipPath);
            // For bounds 200 px wide starting at x 0 and a progress of 0.3, the fill covers x 0 to
            // 60.
            canvas.drawRect(bounds.left, bounds.top, bounds.left + bounds.width() * progress, bounds.bottom, progressPaint);
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha goes to both paints. A later colour setter replaces that paint's alpha with the
        // new colour's own alpha.
        foregroundPaint.setAlpha(alpha);
        progressPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        foregroundPaint.setColorFilter(colorFilter);
        progressPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners leave pixels uncovered and the
        // colours may carry alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
