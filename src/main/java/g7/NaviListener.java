package g7;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;

import java.util.ArrayList;

import ca.CameraDescriptor;
import ca.GpsPoint;
import ca.RouteInfo;
import ca.RouteProgress;
import ca.TraverPoint;

/**
 * What the driver's route control reports while it navigates: guidance (next step, distance to
 * the next event, road name, spoken text), progress on the route, arrival, rerouting and the
 * display toggles the engine asks for.
 */
public interface NaviListener {
    void onArrived(NavArrivedEventBackInfo arrivedInfo);

    void onBroadcast(String routeId, RouteInfo routeInfo);

    void onCameraUpdate();

    void onCruiseStarted();

    void onCruiseToggled(boolean enabled);

    void onDetailToggled(boolean shown);

    void onDistanceChanged(int laneIndex);

    void onDriverMessage(String message);

    void onFullscreenChanged(boolean fullscreen);

    void onIconLoaded(String key, Drawable icon);

    void onIconReady(String key, Drawable icon, int type);

    void onLocationChanged(LatLng location);

    void onMapTypeChanged(boolean enabled);

    void onMessageShown(String message);

    void onNavInfo(GpsPoint gpsPoint);

    void onNightModeToggled(boolean night);

    void onPointIndexChanged(int index);

    void onProgressUpdate(int laneCount, int emptyCount, long linkId);

    void onRecalculate();

    void onRequestData(String routeId, RouteProgress progress, TraverPoint traverPoint);

    void onResume();

    void onRetryWarning();

    void onRouteCleared();

    /** The turn of the next step and the sections it concerns. */
    void onRouteIds(int turn, long[] sections);

    void onRoutePoints(String routeId, ArrayList<CameraDescriptor> cameras);

    void onRouteRefreshed();

    void onRouteReset();

    void onRouteSegments(ArrayList<Integer> indexes, ArrayList<LatLng> points);

    /** Metres to the next step. */
    void onSetDistanceToNextEvent(int distance);

    void onSpeakText(String text);

    /** The engine's progress text value: metres left on the route. */
    void onStepChanged(int progress);

    void onStop();

    void onTipShown();

    /** The road of the next step. */
    void onTitleChanged(String title);

    void onTrackingLost();

    void onTrafficText(String text);

    void onTrafficUpdate();
}
