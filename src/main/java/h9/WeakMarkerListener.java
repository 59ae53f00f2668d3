/*
 * Keeps a marker behind a weak reference so the animator's listener does not hold it alive;
 * getMarker yields null once the marker is collected.
 */
package h9;

import android.animation.ValueAnimator;

import com.didi.map.outer.model.Marker;

import java.lang.ref.WeakReference;

public class WeakMarkerListener implements ValueAnimator.AnimatorUpdateListener {
    public WeakReference<Marker> marker;

    public WeakMarkerListener(Marker marker) {
        this.marker = new WeakReference<>(marker);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

    }

    public Marker getMarker() {
        // The field is public and may be reassigned to null, hence this check.
        if (marker != null) {
            return marker.get();
        }
        return null;
    }
}
