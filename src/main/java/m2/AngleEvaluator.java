/*
 * Interpolates angles in degrees along the shorter turn; being stateless, one shared instance
 * serves all callers.
 */
package m2;

import android.animation.TypeEvaluator;

public class AngleEvaluator implements TypeEvaluator<Number> {
    public static final AngleEvaluator INSTANCE = new AngleEvaluator();

    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        float start = startValue.floatValue();
        float difference = endValue.floatValue() - start;
        // Example: 350 to 10 gives -340, wrapped to 20; since % keeps the sign, 10 to 350 at
        // fraction 1 ends at -10.
        if (difference > 180.0f) {
            difference -= 360.0f;
        } else if (difference < -180.0f) {
            difference += 360.0f;
        }
        return (start + (fraction * difference)) % 360.0f;
    }
}
