/*
 * Converts a point animation into per-call offsets by remembering the last interpolated position.
 */
package m2;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import androidx.annotation.NonNull;

public class DeltaPointEvaluator implements TypeEvaluator<PointF> {
    @NonNull
    public PointF lastPoint = new PointF();
    public PointF result;

    // Returns the offset travelled since the previous evaluation.
    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        float x = (endValue.x - startValue.x) * fraction;
        float y = (endValue.y - startValue.y) * fraction;
        // Example: with end minus start at (10, 0), fractions 0.3 then 0.5 give (3, 0) then (2,
        // 0).
        float dx = x - this.lastPoint.x;
        float dy = y - this.lastPoint.y;
        if (this.result != null) {
            // The same PointF is returned on every call, so callers must copy it to keep a value.
            this.result.set(dx, dy);
        } else {
            this.result = new PointF(dx, dy);
        }
        this.lastPoint.set(x, y);
        return this.result;
    }
}
