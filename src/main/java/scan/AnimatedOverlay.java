/*
 * Holds the drawing and animation state for an overlay on a scan activity. The constructor builds
 * an anti-aliased, round-capped paint whose stroke width scales with screen density.
 * startAnimation stamps a start time only on the transition into animating, and reset clears that
 * state. updateVisible keeps the overlay hidden whenever the activity's scan controller is paused.
 */
package scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.didi.sdk.foundation.qrscan.CaptureExtendActivity;

public class AnimatedOverlay {
    public final CaptureExtendActivity activity;
    public boolean animating;
    public boolean visible;
    public long startTime;
    public final Paint paint;
    public boolean pendingDraw;
    public final float density;
    public final float strokeWidth;
    public static final float DENSITY_PLUS = 0.5F;

    public AnimatedOverlay(CaptureExtendActivity activity) {
        this.paint = new Paint();
        this.activity = activity;
        this.paint.setAntiAlias(true);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.density = this.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds the scaled width upward, so a density of 2.0 gives 2.5 px and a
        // density of 3.0 gives 3.5 px. DENSITY_PLUS holds the same 0.5.
        this.strokeWidth = 1.0F * this.density + 0.5F;
        this.paint.setStrokeWidth(this.strokeWidth);
    }

    public void reset() {
        // The guard means calling reset while idle changes nothing.
        if (this.animating) {
            this.animating = false;
            this.startTime = 0L;
        }
    }

    public void update() {
    }

    public final void drawFrame(Canvas withCanvas, long now) {
    }

    public void draw(Canvas canvas) {
    }

    public final Context getContext() {
        return this.activity;
    }

    public void updateVisible(boolean whthVisible) {
        // The check is ordered so that a false request hides the overlay without querying the
        // controller. Hiding also clears pendingDraw, so a queued draw is dropped.
        if (!whthVisible || this.activity.getScanController().isPaused()) {
            this.visible = false;
            this.pendingDraw = false;
        } else {
            this.visible = true;
        }
    }

    public void startAnimation(boolean animationFinished) {
        // Both conditions must hold: with false, or while already animating, startTime keeps its
        // first value, so elapsed time is measured from the first start.
        if (animationFinished && !this.animating) {
            this.animating = true;
            this.startTime = System.currentTimeMillis();
        }
    }
}
