/*
 * Interpolates a PointF by evaluating x and y separately with the native float evaluator and
 * writing both into one reused result that every call returns, so callers copy it to keep a value.
 */
package m2;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import com.didi.hawaii.mapsdkv2.jni.NativeSpeedUp;

public class PointFEvaluator implements TypeEvaluator<PointF> {
    public PointF result;

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        float x = NativeSpeedUp.floatEvaluateNative(startValue.x, endValue.x, fraction);
        float y = NativeSpeedUp.floatEvaluateNative(startValue.y, endValue.y, fraction);
        if (this.result != null) {
            this.result.set(x, y);
        } else {
            this.result = new PointF(x, y);
        }
        return this.result;
    }
}
