/*
 * Contract through which navigation logic drives a UI layer. The implementer receives lifecycle
 * calls (start, stop, resume, destroy, reset), clear and hide requests, many setters for map,
 * camera, sound and route display, and show calls for hints, arrival info, traffic and voice
 * tasks. Only isUiVisible returns a value, so callers can ask about visibility, but every other
 * interaction is a one-way command into the UI.
 */
package f0;

import android.graphics.drawable.Drawable;

import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.NavArrivedEventBackInfo;
import com.didi.common.navigation.data.NavSpeedInfo;
import com.didi.common.navigation.data.NavigationTrafficResult;

import h0.MapStateInfo;
import h0.RouteRequestCallback;
import h0.VoiceTask;

import java.util.List;

public interface NavigationUiListener {
    void clearAll();

    void clearHints();

    void clearRouteLine();

    void clearTraffic();

    void hideArrivedInfo();

    void hideRouteOverview();

    boolean isUiVisible();

    void onDestroyUi();

    void onHideLoading();

    void onIndexesUpdated(int i, long[] jArr);

    void onPathShown(String str, List<LatLng> list);

    /**
     * Length, eta and timestamp arrive as separate primitives, and this interface does not fix
     * their units.
     */
    void onProgressUpdated(int length, int eta, long timestamp);

    void onResumeUi();

    void onSetDistanceToNextEvent(int distance);

    void onSetTrafficEvent(List<Long> list);

    void onShowLoading();

    void onStateChanged(int state);

    void onUiReset();

    /**
     * This is the only member that takes a callback, so route results come back through
     * routeRequestCallback rather than a return value.
     */
    void requestRoutes(String str, RouteRequestCallback routeRequestCallback);

    void resetCamera();

    void resetRouteLine();

    void setBackgroundVisible(boolean visible);

    void setBroadcastText(String text);

    void setCameraMode(int mode);

    /**
     * The boolean pairs here and in setTrafficVisible and setLaneState are positional and unnamed,
     * so callers and implementations must agree on their order.
     */
    void setCompassState(boolean z, boolean z2);

    void setCurrentRoad(String str);

    void setEtaStyle(int style);

    void setHint(String hint);

    void setIconImage(String str, Drawable drawable);

    void setLaneState(boolean z, boolean z2, int i);

    void setMapState(MapStateInfo mapStateInfo);

    void setMapType(int type);

    void setMapZoom(int i, int i2, float f);

    void setMuteEnabled(boolean enabled);

    void setNightMode(boolean night);

    void setOverviewEnabled(boolean enabled);

    void setProgressMode(int mode);

    void setRerouteEnabled(boolean enabled);

    void setRouteBarVisible(boolean visible);

    void setRouteIcon(String str, Drawable drawable, int i);

    void setRouteLabel(String label);

    void setRouteVisible(boolean visible);

    void setSoundEnabled(boolean enabled);

    void setTipText(String text);

    void setTrafficVisible(boolean z, boolean z2);

    void setZoomEnabled(boolean enabled);

    void showArrivedDialog(String str, NavArrivedEventBackInfo navArrivedEventBackInfo);

    void showArrivedInfo(NavArrivedEventBackInfo navArrivedEventBackInfo);

    void showHint(int i, String hint);

    void showRouteOverview();

    void showTrafficResult(NavigationTrafficResult navigationTrafficResult);

    void showVoiceTask(VoiceTask voiceTask);

    void startNavigation();

    void stopNavigation();

    void updateSpeedInfo(NavSpeedInfo navSpeedInfo);
}
