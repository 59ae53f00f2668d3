/*
 * Receives CameraAnimator notices when a step or intermediate frame finishes.
 */
package v2;

import com.didi.navi.core.auto.MapAutoCameraDescriptor;

public interface CameraListener {

    void onStepCompleted(MapAutoCameraDescriptor finalPosition);

    void onAnimationCompleted(MapAutoCameraDescriptor position);
}
