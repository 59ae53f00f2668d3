/*
 * Produces intermediate map camera states by combining three evaluators: LatLngEvaluator for the
 * center, AngleEvaluator for rotation along the shorter turn, and the native float evaluator for
 * zoom and pitch. The interpolate flag affects only center and rotation, and zoom and pitch are
 * always interpolated. One MapStatus is reused as the result across calls.
 */
package m2;

import android.animation.TypeEvaluator;

import com.didi.hawaii.mapsdkv2.core.MapStatus;
import com.didi.hawaii.mapsdkv2.jni.NativeSpeedUp;
import com.didi.map.outer.model.LatLng;

public final class MapStatusEvaluator implements TypeEvaluator<MapStatus> {
    public final LatLngEvaluator latLngEvaluator = new LatLngEvaluator();
    public final AngleEvaluator angleEvaluator = AngleEvaluator.INSTANCE;
    public MapStatus result;
    // When set, the center and rotation jump straight to the end value instead of being interpolated.
    public boolean interpolate = false;

    public MapStatusEvaluator() {
    }

    public MapStatusEvaluator(boolean interpolate) {
        this.interpolate = interpolate;
    }

    @Override
    public MapStatus evaluate(float fraction, MapStatus startValue, MapStatus endValue) {
        MapStatus mapStatus = endValue;
        LatLng latLng = mapStatus.getCenter();
        if (!this.interpolate) {
            // When interpolated, latLng is the LatLngEvaluator's own reused instance, shared
            // across frames.
            latLng = this.latLngEvaluator.evaluate(fraction, startValue.getCenter(), endValue.getCenter());
        }
        float newZoom = NativeSpeedUp.floatEvaluateNative(startValue.getZoom(), endValue.getZoom(), fraction);
        float newRotation = mapStatus.getRotation();
        if (!this.interpolate) {
            // Boxed with Float.valueOf because AngleEvaluator takes Number values.
            newRotation = this.angleEvaluator.evaluate(fraction, Float.valueOf(startValue.getRotation()), Float.valueOf(endValue.getRotation()));
        }
        float newPitch = NativeSpeedUp.floatEvaluateNative(startValue.getPitch(), endValue.getPitch(), fraction);
        if (this.result != null) {
            this.result.set(latLng, newZoom, newRotation, newPitch);
        } else {
            this.result = new MapStatus(latLng, newZoom, newRotation, newPitch);
        }
        return this.result;
    }
}
