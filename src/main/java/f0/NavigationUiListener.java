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

/**
 * UI side of navigation, covering map, camera, route line, traffic, hints, sound, progress,
 * arrival display and the start and stop of navigation.
 */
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

    /**
     * Receives an int together with an array of long indexes.
     */
    void onIndexesUpdated(int i, long[] jArr);

    void onPathShown(String str, List<LatLng> list);

    /**
     * Progress is passed as two ints and a long.
     */
    void onProgressUpdated(int i, int i2, long j);

    void onResumeUi();

    void onSetDistanceToNextEvent(int i);

    void onSetTrafficEvent(List<Long> list);

    void onShowLoading();

    void onStateChanged(int i);

    void onUiReset();

    /**
     * Route requests go through the UI layer, and the result arrives on the given callback.
     */
    void requestRoutes(String str, RouteRequestCallback routeRequestCallback);

    void resetCamera();

    void resetRouteLine();

    void setBackgroundVisible(boolean z);

    void setBroadcastText(String str);

    void setCameraMode(int i);

    /**
     * Takes two flags for the compass state.
     */
    void setCompassState(boolean z, boolean z2);

    void setCurrentRoad(String str);

    void setEtaStyle(int i);

    void setHint(String str);

    void setIconImage(String str, Drawable drawable);

    /**
     * Takes two flags and an int for the lane state.
     */
    void setLaneState(boolean z, boolean z2, int i);

    void setMapState(MapStateInfo mapStateInfo);

    void setMapType(int i);

    /**
     * The zoom is set from two ints and a float.
     */
    void setMapZoom(int i, int i2, float f);

    void setMuteEnabled(boolean z);

    void setNightMode(boolean z);

    void setOverviewEnabled(boolean z);

    void setProgressMode(int i);

    void setRerouteEnabled(boolean z);

    void setRouteBarVisible(boolean z);

    void setRouteIcon(String str, Drawable drawable, int i);

    void setRouteLabel(String str);

    void setRouteVisible(boolean z);

    void setSoundEnabled(boolean z);

    void setTipText(String str);

    /**
     * Traffic visibility is controlled by two independent flags.
     */
    void setTrafficVisible(boolean z, boolean z2);

    void setZoomEnabled(boolean z);

    void showArrivedDialog(String str, NavArrivedEventBackInfo navArrivedEventBackInfo);

    void showArrivedInfo(NavArrivedEventBackInfo navArrivedEventBackInfo);

    void showHint(int i, String str);

    void showRouteOverview();

    void showTrafficResult(NavigationTrafficResult navigationTrafficResult);

    void showVoiceTask(VoiceTask voiceTask);

    void startNavigation();

    void stopNavigation();

    void updateSpeedInfo(NavSpeedInfo navSpeedInfo);
}
