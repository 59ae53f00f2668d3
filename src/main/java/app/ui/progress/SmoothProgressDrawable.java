/*
 * Draws a horizontal progress bar: a track in the background color fills the bounds, and a
 * foreground rectangle covers it from the left edge up to the current fill position. setProgress
 * turns a 0..1 fraction into that pixel position and either jumps there (for zero) or animates to
 * it with a ValueAnimator. rectF carries the fill edge between setProgress, animation frames and
 * draw. Subclasses choose the duration, curve, corner radii and colors.
 */
package app.ui.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import n8.MapRouterLog;

public abstract class SmoothProgressDrawable extends Drawable implements Animatable {

    public static final String TAG = "SmoothProgress";

    public Rect bounds;
    public Paint paint;
    public boolean running;
    /**
     * Last target fraction passed to setProgress, not the animated position; it is what the next
     * call compares against and starts from.
     */
    public float progress = 0;

    public PorterDuffXfermode xfermode;

    /**
     * Applied to the whole offscreen layer in draw, so track and fill fade together.
     */
    private int layerAlpha = 255;

    public Path path = new Path();
    public RectF rectF;

    public SmoothProgressDrawable() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        rectF = new RectF();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    public abstract long getDuration();

    public abstract TimeInterpolator getInterpolator();

    @Nullable
    public abstract float[] getCornerRadii();

    public abstract int getForegroundColor();

    public abstract int getBackgroundColor();

    public ValueAnimator animator;

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Drawing goes into an offscreen layer with the alpha from setAlpha, so the SRC_IN fill
        // below keeps only the pixels the track shape has already painted in this layer.
        int layerNo = canvas.saveLayerAlpha(0, 0, (bounds = getBounds()).width(), bounds.height(), layerAlpha, 31);
        // The track spans the bounds; the fill's right edge keeps the value from the last
        // setProgress or animation frame.
        rectF.left = bounds.left;
        rectF.top = bounds.top;
        rectF.bottom = bounds.bottom;
        float fillRight = rectF.right;
        rectF.right = bounds.right;
        paint.setColor(getBackgroundColor());
        path.reset();
        float[] roundRectRadius = getCornerRadii();
        if (roundRectRadius != null)
        {
            path.addRoundRect(rectF, roundRectRadius, Path.Direction.CW);
        }
        else 
        {
            path.addRect(rectF, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
        // The fill edge is put back, so the foreground rectangle runs from the left bound to the
        // saved right edge.
        rectF.right = fillRight;
        paint.setColor(getForegroundColor());
        // With SRC_IN the square-cornered foreground rectangle is clipped to the rounded track, so
        // its corners follow the track's corners.
        paint.setXfermode(xfermode);
        canvas.drawRect(rectF, paint);
        // The mode is cleared so the shared paint does not carry SRC_IN into the next draw of the
        // track.
        paint.setXfermode(null);
        canvas.restoreToCount(layerNo);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void setAlpha(int alpha) {
        layerAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is a pixel x position, produced from the start and end positions set
        // up in setProgress.
        rectF.right = (float) animation.getAnimatedValue();
        invalidateSelf();
    }

    public void setProgress(float progress) {
        MapRouterLog.log(TAG, "setProgress progress:" + progress);
        // This comparison is true for both signed zeros, so either becomes plain 0; values above 1
        // are capped so the fill never passes the right edge.
        if (progress == -0f) {
            progress = 0f;
        }
        if (progress > 1) {
            progress = 1;
        }
        // An unchanged target leaves any running animation alone and does not redraw.
        if (this.progress == progress)
        {
            MapRouterLog.log(TAG, "setProgress return for progress not change");
            return;
        }
        if (animator != null && animator.isRunning())
        {
            // On Android, cancel also fires the old end listener, which sets the old target edge;
            // the line after the next then overwrites it with the start position.
            animator.cancel();
            animator = null;
        }
        // The new animation starts from the previous target, not from a mid-animation position.
        // Example: width 200 and progress going from 0.25 to 0.75 animates the edge from 50 to 150
        // px.
        float start = getBounds().width() * this.progress;
        rectF.right = start;
        float endX = getBounds().width() * progress;
        // Going back to zero snaps the bar empty without animating.
        if (progress == 0f)
        {
            // reset to 0, update immediately
            rectF.right = 0f;
            invalidateSelf();
        }
        else
        {
            animator = ValueAnimator.ofFloat(start, endX);
            animator.setDuration(getDuration());
            TimeInterpolator interpolator = getInterpolator();
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addUpdateListener(this::onAnimationUpdate);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The end callback pins the edge at the exact target, in case the last frame
                    // stopped short of it.
                    getRectF(SmoothProgressDrawable.this).right = endX;
                    invalidateSelf();
                }
            });
            animator.start();
        }
        // Stored after the animation starts so the next call measures from this target.
        this.progress = progress;
    }
    
    /**
     * Static accessor the anonymous end listener uses to reach this drawable's rectangle.
     */
    public static RectF getRectF(SmoothProgressDrawable drawable) {
        return drawable.rectF;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void scheduleSelf(@NonNull Runnable what, long when) {
        // This is the only place running becomes true. start therefore only invalidates while it
        // is still false, and stop only clears the flag.
        running = true;
        super.scheduleSelf(what, when);
    }

    @Override
    public void start() {
        if (isRunning()) {
            return;
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!isRunning()) {
            return;
        }
        running = false;
    }
}
