/*
 * Slides a ScreenMarker across the screen by animating a PointF from a start point to an end point
 * on an accelerate-decelerate curve. PointFEvaluator supplies each intermediate point, and the
 * update listener writes it to the marker.
 */
package l9;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.didi.map.outer.model.ScreenMarker;

public class PointAnimator {

    /**
     * Holds the animator from the latest animate call that got past the equality check, so cancel
     * stops only that one.
     */
    public ValueAnimator animator;

    public void cancel() {
        if (null != animator) {
            animator.cancel();
        }
    }

    public void animate(final ScreenMarker marker, PointF startPoint, PointF endPoint,
                        AnimatorListenerAdapter animatorListener, long duration) {

        // Equal points mean no movement, so no animator is built and any earlier one stays in the
        // field.
        if (startPoint.equals(endPoint)) {
            return;
        }

        animator = new ValueAnimator();
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setObjectValues(startPoint, endPoint);

        animator.setEvaluator(new PointFEvaluator());//播放过程中，每一帧都回调这里，直到最终播放完毕
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame is skipped if the marker or the animated value is null, so a null
                // marker is tolerated.
                if (null != marker && null != animation && null != animation.getAnimatedValue()) {
                    PointF position = (PointF) animation.getAnimatedValue();

                    marker.setScreenPosition(position);
                }
            }
        });

        // The optional listener is added before start so it receives every lifecycle callback.
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        animator.start();
    }
}
