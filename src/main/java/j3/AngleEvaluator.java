package j3;

import android.animation.TypeEvaluator;

/* Interpolates angles in degrees along the shorter way round. */
public class AngleEvaluator implements TypeEvaluator<Number> {
    public static final AngleEvaluator INSTANCE = new AngleEvaluator();

    @Override
    public Float evaluate(float f, Number number, Number number2) {
        float floatValue = number.floatValue();
        // The difference is wrapped into [-180, 180]; from 350 to 10 it is +20, not -340.
        float floatValue2 = number2.floatValue() - floatValue;
        if (floatValue2 > 180.0f) {
            floatValue2 -= 360.0f;
        } else if (floatValue2 < -180.0f) {
            floatValue2 += 360.0f;
        }
        // The % keeps the sign, so a negative start can give a negative result, for example -10.
        return Float.valueOf((floatValue + f * floatValue2) % 360.0f);
    }
}
