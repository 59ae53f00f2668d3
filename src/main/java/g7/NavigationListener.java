/*
 * Declares one callback interface through which navigation events reach an implementer: spoken and
 * tip text, route geometry and ids, progress and distance, arrival, camera, lane and traffic data,
 * map-state changes, and lifecycle steps such as start, stop, resume and destroy. Every method
 * returns void, so data flows only inward through the arguments, and the implementer cannot steer
 * the caller through return values.
 */
package g7;

import android.graphics.drawable.Drawable;

import ca.BroadcastInfo;
import ca.CameraDescriptor;
import ca.GpsPoint;
import ca.RequestCallback;
import ca.TraverPoint;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import java.util.ArrayList;
import java.util.List;

public interface NavigationListener {
    void onSpeakText(String text);
    void onRoutePoints(String id, List<LatLng> points);
    void onNaviStart();
    /**
     * Distance and duration arrive as int, while eta is a long, so narrowing eta to int in an
     * implementation can lose range.
     */
    void onProgressUpdate(int distance, int duration, long eta);
    void onArrived(NavArrivedEventBackInfo nav);
    void onBroadcast(String type, BroadcastInfo broadcast);
    void onStop();
    void onCameraList(String id, ArrayList<CameraDescriptor> cameras);
    void onIconChanged(String id, Drawable icon, int position);
    void onMapModeChanged(boolean walkMode);
    void onTipText(String text);
    void onReroute();
    void onNotice(String notice);
    void onMuteChanged(boolean mute);
    void onGpsChanged(boolean active);
    void onLaneInfo(int position, String info);
    void onCameraUpdate();
    void onDistanceChanged(int distance);
    void onOverviewChanged(boolean active);
    void onRecalculate();
    void onTrackingEnded();
    void onAlarm();
    void onImageChanged(String id, Drawable icon);
    void onResume();
    void onFullscreenChanged(boolean active);
    void onNightModeChanged(boolean night);
    void onLockChanged(boolean active);
    void onReady();
    void onZoomChanged(int zoom, int width, float distance);
    void onTrafficText(String text);
    void onCounterChanged(int counter);
    void onTitleChanged(String title);
    void onArrivedInfo(String id, NavArrivedEventBackInfo nav);
    void onTrafficUpdate();
    void onPanelShow();
    void onDestroy();
    void onRouteIds(int type, long[] ids);
    void onLocationChanged(LatLng location);
    void onNavInfo(GpsPoint point);
    void onTrafficResult(NavigationTrafficResult result);
    /**
     * This is the only method that also receives a RequestCallback, which gives the implementer an
     * object to answer through later instead of a return value.
     */
    void onRequestData(String type, RequestCallback callback, TraverPoint point);
    void onSetDistanceToNextEvent(int distance);
    void onSetTrafficEvent(List<Long> traffic);
    void onStepChanged(int step);
    void onRouteSegments(ArrayList<Integer> offsets, ArrayList<LatLng> segments);
}
