/*
 * Draws a horizontal progress bar whose edge slides to each new value instead of jumping.
 * setProgress stores a fraction and starts a ValueAnimator whose updates move the right edge of
 * progressRect and invalidate the drawable. draw then fills the full shape and repaints the part
 * up to that edge, clipped to the shape. Subclasses supply the colours, corner radii, duration and
 * interpolator. fullRect is refreshed only inside draw, so setProgress measures widths from the
 * bounds seen at the last draw.
 */
package smoothprogress.drawable;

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

    public float progress = 0f;
    /**
     * Region from the left edge up to the animated position; outside draw only its right edge
     * changes.
     */
    public RectF progressRect;
    public RectF fullRect;
    public ValueAnimator animator;
    public Paint paint;
    public PorterDuffXfermode xfermode;
    public Path path = new Path();
    public Rect bounds;
    /**
     * Set to true when a callback is scheduled and to false by stop; start itself does not set it.
     */
    public boolean running;

    public SmoothProgressDrawable() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        fullRect = new RectF();
        progressRect = new RectF();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    public abstract long getDuration();

    @Nullable
    public abstract float[] getRadii();

    public abstract TimeInterpolator getInterpolator();

    public abstract int getProgressColor();

    public abstract int getBackgroundColor();

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Uses an offscreen layer so that the SRC_IN pass below combines only with the shape drawn
        // into this layer, not with what is already on the canvas.
        int saved = canvas.saveLayer(0, 0, (bounds = getBounds()).width(), bounds.height(), null, Canvas.ALL_SAVE_FLAG);
        //draw  background shape
        fullRect.left = bounds.left;
        fullRect.right = bounds.right;
        fullRect.top = bounds.top;
        fullRect.bottom = bounds.bottom;
        // The whole shape is filled with the progress colour first.
        paint.setColor(getProgressColor());
        path.reset();
        float[] radii = getRadii();
        if (radii != null) {
            path.addRoundRect(fullRect, radii, Path.Direction.CW);
        } else {
            path.addRect(fullRect, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);

        //draw background cover rect in progress
        progressRect.left = bounds.left;
        progressRect.top = bounds.top;
        progressRect.bottom = bounds.bottom;
        //just paint color
        paint.setColor(getBackgroundColor());
        paint.setXfermode(xfermode);
        canvas.drawRect(progressRect, paint);

        // Cleared so the next draw's first pass uses the normal mode.
        paint.setXfermode(null);
        canvas.restoreToCount(saved);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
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

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void scheduleSelf(@NonNull Runnable what, long when) {
        // The only place running becomes true.
        running = true;
        super.scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public final void onAnimatorUpdate(ValueAnimator animation) {
        // The animated value is an absolute x position between the from and to values built in
        // setProgress.
        progressRect.right = (Float) animation.getAnimatedValue();
        invalidateSelf();
    }

    public void setProgress(float progress) {
        MapRouterLog.log(TAG, "setProgress progress:" + progress);
        if (progress == 0) {
            progress = 0;
        }
        // Values above 1 are clamped to 1.
        if (progress > 1) {
            progress = 1;
        }
        // An unchanged fraction restarts nothing.
        if (this.progress == progress) {
            MapRouterLog.log(TAG, "setProgress return for progress not change");
            return;
        }
        // A running animation is cancelled so two animators never both write progressRect.right.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }

        // The start point is the last stored fraction, so after a cancel the edge restarts from
        // the previous target. Example: width 200 and progress 0.25 to 0.75 animates right from 50
        // to 150.
        final float from = progressRect.right = fullRect.width() * this.progress;
        final float to = fullRect.width() * progress;
        // Zero is applied at once, without animation.
        if (progress == 0) {
            progressRect.right = 0;
            invalidateSelf();
        } else {
            animator = ValueAnimator.ofFloat(from, to);
            animator.setDuration(getDuration());
            TimeInterpolator interpolator = getInterpolator();
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addUpdateListener(this::onAnimatorUpdate);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Places the edge exactly on the target after the last frame.
                    getProgressRect(SmoothProgressDrawable.this).right = to;
                    invalidateSelf();
                }
            });
            animator.start();
        }
        // Stored before the animation ends, so a call made during the animation measures from this
        // target.
        this.progress = progress;
    }

    public static RectF getProgressRect(SmoothProgressDrawable drawable) {
        return drawable.progressRect;
    }
}
