package ca;

import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;

import java.util.List;

/**
 * The route observer of the engine facade (j3.NaviEngine.setRouteObserver): guidance along the
 * current route as the engine reports it, on the main thread.
 */
public interface RouteCallback {
    /** The turn of the next step (its icon) and the sections it concerns. */
    void onTimingsUpdated(String routeId, int turnIcon, long[] sections);

    /** Metres to the next step. */
    void onHintShown(String routeId, int distanceToNextStep);

    /** Metres left to the destination. */
    void onProgressText(String routeId, int leftDistance);

    /** The road of the next step. */
    void onNameUpdated(String routeId, String roadName);

    void onArrived(NavArrivedEventBackInfo info);

    /** The route point the car was last matched after. */
    void onPointIndexChanged(int pointIndex);

    /**
     * The camera ahead and its speed limit (6001): the metres to it and whether the car is over
     * the limit.
     */
    default void onSpeedInfoUpdate(boolean overSpeed, int alertDistance, List<CameraDescriptor> cameras) {
    }

    /** The cameras along the route ahead (1016). */
    default void onExploreCameraEvent(List<CameraDescriptor> cameras) {
    }

    /** The car left the route (4003). */
    default void onDriverYaw(DriverYawReason reason) {
    }
}
