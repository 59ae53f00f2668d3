/*
 * Holds one DriverNavigation, built by NavigationFactory.createDriver for the map's vendor, and
 * forwards every driver navigation call to it. Each method checks the field for null first. When
 * no driver exists for the vendor, or creation failed, setters do nothing and getters return 0,
 * false or null. A listener on the map rebuilds the driver whenever the vendor changes, so the
 * object behind navigation can differ between calls. The session-driving methods (start, stop,
 * location and status updates, destination changes) are synchronized on the wrapper, so they do
 * not interleave with one another.
 */
package c0;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.CarMarker;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.DriverNavType;

import f0.LatestLocationListener;
import f0.NavigationListener;
import f0.NavigationUiListener;
import f0.RouteSearchCallback;

import h0.DriverProperty;
import h0.LocationInfo2;
import h0.RouteInfoProxy;

import e0.NavLogger;

import i0.DriverNavigation;

import map.api.ZoomPointsElement;

import java.util.ArrayList;
import java.util.List;

public class NavigationWrapper {
    /**
     * Public and replaced by initNavigation, so a caller holding this reference directly may keep
     * an instance that a vendor change has already destroyed.
     */
    public DriverNavigation navigation;

    /**
     * With a null map, createDriver throws while reading the vendor, initNavigation catches it and
     * leaves navigation null, and no vendor listener is added. The wrapper then does nothing
     * unless initNavigation is called again.
     */
    public NavigationWrapper(final Context context,final Map map) {
        initNavigation(context, map);
        if (null != map) {
            // Rebuilds the navigation on vendor switch; the old instance is destroyed before it
            // is replaced.
            map.addOnMapVendorChangeListener(new Map.OnMapVendorChangeListener() {
                @Override
                public void onMapVendorChanged(MapVendor mapVendor) {
                    // If the new vendor has no driver, such as AMAP, createDriver returns null and
                    // every wrapper call becomes a no-op until the next vendor change.
                    if (navigation != null) {
                        navigation.destroy();
                    }
                    initNavigation(context, map);
                }
            });
        }
    }

    public void setDriverProperty(DriverProperty property) {
        if (navigation != null) {
            navigation.setDriverProperty(property);
        }
    }

    public void setZoomPointsElements(List<LatLng> zoomPoints,List<ZoomPointsElement> elements){
        if (navigation != null) navigation.setZoomPointsElements(zoomPoints, elements);
    }

    public void setDriverConfig(boolean isPhoneOnline, DriverNavType navType) {
        if (navigation != null) {
            navigation.setDriverConfig(isPhoneOnline, navType);
        }
    }

    public void setLocationMarkerBitmap(BitmapDescriptor bitmapDescriptor) {
        if (navigation != null) {
            navigation.setLocationMarkerBitmap(bitmapDescriptor);
        }
    }

    /**
     * Forwards to the driver's setSearchRouteCallbck, with the name as the driver declares it.
     */
    public void setSearchRouteCallback(RouteSearchCallback searchRouteCallback) {
        if (navigation != null) {
            navigation.setSearchRouteCallbck(searchRouteCallback);
        }
    }

    /**
     * Passes health and planId through unchanged; the wrapper adds only the null check and the
     * lock.
     */
    public synchronized void onLocationChanged(LocationInfo2 location, int health, String planId) {
        if (navigation != null) {
            navigation.onLocationChanged(location, health, planId);
        }
    }

    public void setCarMarkerBitmap(BitmapDescriptor icon) {
        if (navigation != null) {
            navigation.setCarMarkerBitmap(icon);
        }
    }

    /**
     * Returns 0 when there is no driver, which reads the same as no time remaining.
     */
    public int getRemainTime() {
        if (navigation != null) {
            return navigation.getRemainTime();
        }
        return 0;
    }

    public void setFetchLatestLocationListener(LatestLocationListener listener) {
        if (navigation != null) {
            navigation.setGetLatestLocationListener(listener);
        }
    }

    public void setMarkerOverlayVisible(boolean overlayVisible) {
        if (navigation != null) {
            navigation.setMarkerOvelayVisible(overlayVisible);
        }
    }

    public void setZoomPoints(List<LatLng> zoomPoints) {
        if (navigation != null) {
            navigation.setZoomPoints(zoomPoints);
        }
    }

    /**
     * Returns false both when the driver reports missing options and when there is no driver at
     * all.
     */
    public synchronized boolean checkNaviRequriedOptions() {
        if (navigation != null) {
            return navigation.checkNaviRequriedOptions();
        }
        return false;
    }

    public CarMarker getCarMarker() {
        if (navigation != null) {
            return navigation.getCarMarker();
        }
        return null;
    }

    /**
     * Returns null when there is no driver, so callers must handle null separately from a returned
     * list.
     */
    public synchronized ArrayList<RouteInfoProxy> startSctxNavi(SctxNaviParam sctxNaviParam) {
        if (navigation != null) {
            return navigation.startSctxNavi(sctxNaviParam);
        }
        return null;
    }

    public LatLng getCarPosition() {
        if (navigation != null) {
            return navigation.getCarPosition();
        }
        return null;
    }

    public synchronized void stop() {
        if (navigation != null) {
            navigation.stop();
        }
    }

    public synchronized void start(String naviParams,int naviNum, int version) {
        if (navigation != null) {
            navigation.start(naviParams, naviNum, version);
        }
    }

    public synchronized void pause4Navigation(SctxNaviParam sctxNaviParam) {
        if (navigation != null) {
            navigation.pause4Navigation(sctxNaviParam);
        }
    }

    /**
     * The listener is stored as the driver's off-route search callback.
     */
    public void setOffRouteListener(NavigationListener offRouteListener) {
        if (navigation != null) {
            navigation.setSearchOffRouteCallback(offRouteListener);
        }
    }

    /**
     * 根据客户端接入的地图SDK类型，初始化NavigationWrapper内部的DriverNavigation实例
     */
    public final void initNavigation(Context context, Map mapView) {
        // Catches anything that escapes createDriver, such as the NullPointerException from a null
        // map, and leaves navigation null. The previous driver is not destroyed here: the vendor
        // listener does that before calling this, and a direct caller must do it too.
        try {
            navigation = NavigationFactory.createDriver(context, mapView);
        } catch (Exception e) {
            navigation = null;
        }
    }

    public void setNaviCallback(NavigationUiListener naviCallback) {
        if (navigation != null) {
            navigation.setNaviCallback(naviCallback);
        }
    }

    public LatLng getReportCarPosition() {
        if (navigation != null) {
            return navigation.getReportCarPosition();
        }
        return null;
    }

    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (navigation != null) {
            navigation.setNavigationLineMargin(left, top, right, bottom);
        }
    }

    public void zoomToNaviRoute(List<LatLng> zoomPoints) {
        if (navigation != null) {
            navigation.zoomToNaviRoute(zoomPoints);
        }
    }

    /**
     * Forwards bid, errno and data unchanged, under the same lock as location updates.
     */
    public synchronized void onStatusUpdate(String bid, int errno, String data) {
        if (navigation != null) {
            navigation.onStatusUpdate(bid, errno, data);
        }
    }

    public synchronized boolean isArriveDest() {
        if (navigation != null) {
            return navigation.isArriveDest();
        }
        return false;
    }

    public synchronized void resumeAfterNavigation(SctxNaviParam sctxNaviParam) {
        if (navigation != null) {
            navigation.resumeAfterNavigation(sctxNaviParam);
        }
    }

    public void setNavLogger(NavLogger navLogger) {
        if (navigation != null) {
            navigation.setNavLogger(navLogger);
        }
    }

    public synchronized void modifyDestination(LocationInfo2 locationInfo, LatLng latLng) {
        if (navigation != null) {
            navigation.modifyDestination(locationInfo, latLng);
        }
    }

    public synchronized void setRetryCount(int count) {
        if (navigation != null) {
            navigation.setRetryCount(count);
        }
    }

    public void setTrafficIconPosition(int index, String text, LatLng latlng) {
        if (navigation != null) {
            navigation.setTrafficIconPosition(index, text, latlng);
        }
    }

    public synchronized void setStartDestinationPosition(LocationInfo2 from, LatLng to) {
        if (navigation != null) {
            navigation.setStartDestinationPosition(from, to);
        }
    }

    public void setClientVersion(String version) {
        if (navigation != null) {
            navigation.setClientVersion(version);
        }
    }

    /**
     * Forwards to the driver's IsMandatoryLocalNav, and returns false when there is no driver.
     */
    public boolean isMandatoryLocalNav() {
        if (navigation != null) {
            return navigation.IsMandatoryLocalNav();
        }
        return false;
    }

    /**
     * Uses the two-argument zoomToNaviRoute overload, which also takes the ZoomPointsElement
     * entries.
     */
    public void zoomToNaviRouteWithPoints(List<LatLng> naviPoints, List<ZoomPointsElement> elements) {
        if (navigation != null) {
            navigation.zoomToNaviRoute(naviPoints, elements);
        }
    }

    public boolean isSctxStarted() {
        if (navigation != null) {
            return navigation.isSctxStarted();
        }
        return false;
    }

    /**
     * Destroys the driver but keeps both the reference and the map listener. Later calls still
     * reach the destroyed instance, and a later vendor change still builds a new driver.
     */
    public void destroy() {
        if (navigation != null) {
            navigation.destroy();
        }
    }
}
