/*
 * Linearly interpolates two PointF values for ValueAnimator and returns a fresh point for each
 * frame.
 */
package l9;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class PointFEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        PointF startPoint = (PointF) startValue;
        PointF endPoint = (PointF) endValue;

        // Start (0,0), end (10,20) and fraction 0.5 give (5,10).
        float x = startPoint.x + fraction * (endPoint.x - startPoint.x);
        float y = startPoint.y + fraction * (endPoint.y - startPoint.y);
        return new PointF(x, y);
    }
}
