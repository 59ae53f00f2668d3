package ca;

import com.didi.navi.core.model.NavArrivedEventBackInfo;

import java.util.List;

import navapi.NavigationCallback;

/**
 * The route observer of the engine facade (j3.NaviEngine.setRouteObserver): guidance along the
 * current route as the engine reports it, on the main thread. The facade hands its messages to the
 * engine message switch (navigation.NavigationManager), whose progress callback this observer is.
 */
public interface RouteCallback extends NavigationCallback {
    /** The turn of the next step (its icon) and the sections it concerns. */
    void onTimingsUpdated(String routeId, int turnIcon, long[] sections);

    /** Metres to the next step. */
    void onHintShown(String routeId, int distanceToNextStep);

    /** Metres left to the destination. */
    void onProgressText(String routeId, int leftDistance);

    /** The road of the next step. */
    void onNameUpdated(String routeId, String roadName);

    /** Arrival at the end of the route the engine guided. */
    void onArrivedAtRoute(String routeId, NavArrivedEventBackInfo info);

    /** The route point the car was last matched after. */
    void onPointIndexChanged(int pointIndex);

    /**
     * The camera ahead and its speed limit (6001): the metres to it and whether the car is over
     * the limit.
     */
    default void onSpeedInfoUpdate(boolean overSpeed, int alertDistance, List<CameraDescriptor> cameras) {
    }
}
