/*
 * Interpolates a map coordinate by passing latitude and longitude separately to the native
 * evaluator and storing them in one reused LatLng.
 */
package m2;

import android.animation.TypeEvaluator;

import com.didi.hawaii.mapsdkv2.jni.NativeSpeedUp;
import com.didi.map.outer.model.LatLng;

public class LatLngEvaluator implements TypeEvaluator<LatLng> {
    public LatLng result;

    @Override
    public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
        double longitude = NativeSpeedUp.doubleEvaluateNative(startValue.longitude, endValue.longitude, fraction);
        double latitude = NativeSpeedUp.doubleEvaluateNative(startValue.latitude, endValue.latitude, fraction);
        // Updating the fields in place avoids a new LatLng per frame, so callers get the same
        // object back each time.
        if (this.result != null) {
            this.result.longitude = longitude;
            this.result.latitude = latitude;
        } else {
            this.result = new LatLng(latitude, longitude);
        }
        return this.result;
    }
}
