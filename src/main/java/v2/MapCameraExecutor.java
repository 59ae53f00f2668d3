/*
 * Applies camera descriptors to a map marker: each action sets the marker's rotation and position,
 * then calls the listener's onAnimationEnd on the calling thread before returning. getContextParam
 * reads the marker back as a descriptor stamped with the present time.
 */
package v2;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;

public final class MapCameraExecutor implements OnMapAutoCameraExecutor {

    public Marker map;
    public int lastIndex = -1;

    public MapCameraExecutor(Marker aMap) {
        this.map = aMap;
    }

    @Override
    public void executeAction(MapAutoCameraDescriptor descriptor, com.didi.map.outer.model.animation.Animation.AnimationListener animationListener) {
        // Every early return still ends the listener, so CameraAnimator's loop is released rather
        // than held on its wait.
        if (descriptor == null) {
            animationListener.onAnimationEnd();
            return;
        }
        if (descriptor.center == null) {
            animationListener.onAnimationEnd();
            return;
        }
        if (map == null) {
            animationListener.onAnimationEnd();
            return;
        }
        // Kept so getContextParam reports the last applied index; it stays -1 until a descriptor
        // is applied.
        lastIndex = descriptor.index;
        MarkerOptions p = map.getOptions();
        // Only rotation and position reach the marker; the descriptor's scale is not applied.
        p.rotation(descriptor.rotateAngle);
        p.position(descriptor.center);
        map.setMarkerOptions(p);
        animationListener.onAnimationEnd();
    }

    @Override
    public MapAutoCameraDescriptor getContextParam() {
        MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        if (map == null) {
            // Without a marker, the descriptor keeps its constructed values.
            return descriptor;
        }
        descriptor.rotateAngle = map.getRotation();
        descriptor.center = map.getPosition();
        descriptor.endTime = HWSystem.currentTime();
        descriptor.index = lastIndex;
        return descriptor;
    }

    @Override
    public void checkParam(MapAutoCameraDescriptor descriptor) {

    }
}
