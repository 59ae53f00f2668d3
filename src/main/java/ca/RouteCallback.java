package ca;

import com.didi.navi.core.model.NavArrivedEventBackInfo;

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
}
