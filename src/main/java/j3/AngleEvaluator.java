/*
 * Animation evaluator that blends two angles in degrees, first wrapping their difference into the
 * range -180 to 180 so the rotation takes the shorter way.
 */
package j3;

import android.animation.TypeEvaluator;

/* Interpolates angles in degrees along the shorter way round. */
public class AngleEvaluator implements TypeEvaluator<Number> {
    public static final AngleEvaluator INSTANCE = new AngleEvaluator();

    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        float start = startValue.floatValue();
        float delta = endValue.floatValue() - start;
        if (delta > 180.0f) {
            delta -= 360.0f;
        } else if (delta < -180.0f) {
            delta += 360.0f;
        }
        // Example: start 350 and end 10 give a delta of -340, which wraps to 20; at fraction 0.5
        // this yields 360 % 360 = 0. Java's % keeps the sign of its left side, so negative sums
        // stay negative.
        return Float.valueOf((start + fraction * delta) % 360.0f);
    }
}
