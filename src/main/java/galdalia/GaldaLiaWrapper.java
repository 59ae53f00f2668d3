/*
 * Forwards each GaldaLia call to a NavController2 that the constructor creates and initializes,
 * and keeps the route, options, location source, CarEngine and crossing-picture flag in public
 * fields. The controller reads three of these back through the anonymous DeviceWrapper: the latest
 * location, the CarEngine and the crossing flag. Location fixes go from onLocationChanged into a
 * LocationAdapter, and that adapter exists only after the controller has first asked for a
 * location. setRoute and setOptions both push the stored options to the controller, so the latest
 * options follow every route change.
 */
package galdalia;

import android.content.Context;

import androidx.annotation.NonNull;

import ca.LocationInfo2;
import ca.LocationProvider;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.NavLogger;
import com.didi.hawiinav.core.engine.car.CarEngine;
import com.didi.hawiinav.core.engine.car.EngineCallback;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;

import j3.NaviEngine;
import navi.NaviOptions;

import navstatus.NavStatus;

import report.ExceptionReporter;

import route.Route;

import track.LocationPoint;

import gps.LocationSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts a NavController2 to the GaldaLia interface and keeps the route, options, location
 * listener, CarEngine and crossing-picture flag that the controller reads back through
 * deviceWrapper.
 */
public class GaldaLiaWrapper implements GaldaLia {

    /**
     * Set only by setRouteResult and handed to the controller on demand through
     * deviceWrapper.getCarEngine; it stays null until then.
     */
    public CarEngine carEngine = null;
    public NaviOptions options = null;
    public Route currentRoute = null;
    public LocationProvider listener = null;
    /**
     * Created lazily by deviceWrapper.getLatestLocation, so it is null until the controller first
     * asks for a location.
     */
    public LocationAdapter realGpsProvider = null;
    /**
     * Starts false; the controller sees changes only when it next calls
     * isCrossingEnlargePictureEnable, because the value is not pushed.
     */
    public boolean crossingEnlargePictureEnable = false;

    /**
     * Passed to the controller in the constructor, so the controller pulls state from this wrapper
     * instead of having it pushed.
     */
    public final DeviceWrapper deviceWrapper = new DeviceWrapper() {
        @Override
        public LocationSource getLatestLocation() {
            // Lazily creates the GPS provider and binds the current listener to it.
            if(getRealGpsProvider(GaldaLiaWrapper.this) == null){
                // The adapter is created once, on the first call, and every later call reuses the
                // same instance.
                setRealGpsProvider(GaldaLiaWrapper.this, new LocationAdapter());
            }
            // The listener is rebound on every call, so a source set later through
            // setLocationSource takes effect on the next location request.
            if (getListener(GaldaLiaWrapper.this) != null) {
                getRealGpsProvider(GaldaLiaWrapper.this).setLocationSource(getListener(GaldaLiaWrapper.this));
            }
            return getRealGpsProvider(GaldaLiaWrapper.this);
        }

        @Override
        public boolean isCrossingEnlargePictureEnable() {
            return GaldaLiaWrapper.isCrossingEnlargePictureEnable(GaldaLiaWrapper.this);
        }

        @Override
        public CarEngine getCarEngine() {
            return GaldaLiaWrapper.getCarEngine(GaldaLiaWrapper.this);
        }
    };

    @NonNull
    public final NavController2 navController ;

    public GaldaLiaWrapper(Context context) {

        this.navController = new NavController2();
        this.navController.init(this.deviceWrapper, context);
        // options still holds its initial null here; the controller gets real options only once
        // setOptions or setRoute runs.
        this.navController.setOptions(options);
    }

    /**
     * Returns the adapter it stored, so callers can assign and use it in one expression.
     */
    public static LocationAdapter setRealGpsProvider(GaldaLiaWrapper wrapper, LocationAdapter realGpsProvider) {
        wrapper.realGpsProvider = realGpsProvider;
        return realGpsProvider;
    }

    public static LocationAdapter getRealGpsProvider(GaldaLiaWrapper wrapper) {
        return wrapper.realGpsProvider;
    }

    public static LocationProvider getListener(GaldaLiaWrapper wrapper) {
        return wrapper.listener;
    }

    public static CarEngine getCarEngine(GaldaLiaWrapper wrapper) {
        return wrapper.carEngine;
    }

    public static boolean isCrossingEnlargePictureEnable(GaldaLiaWrapper wrapper) {
        return wrapper.crossingEnlargePictureEnable;
    }

    @Override
    public void setRoute(Route rt) {
        if (rt == null) {
            NavLogger.log( "NavigationEngineWrapper:rt == null");
            return;
        }
        if (this.navController == null) {
            NavLogger.log( "NavigationEngineWrapper:this.naviEnginer == null");
            return;
        }
        // Controller state is cleared before the new route is stored and applied, so nothing from
        // the previous route carries over.
        this.navController.clearState();
        this.currentRoute = rt;
        this.navController.applyRoute(this.currentRoute, false);
        // Options are pushed again after each route is applied, so the value last given to
        // setOptions, null included, follows every new route.
        this.navController.setOptions(this.options);
    }

    @Override
    public int getIndexByTime(long time) {
        if(this.navController != null){
            return this.navController.getIndexByTime(time);
        }
        // Falls back to index 0 when no controller is present.
        return 0;
    }

    @Override
    public void saveBinaryData(String dataType, byte[] binaryData, long timeStamp){
        if (this.navController == null) {
            return;
        }
        this.navController.saveBinaryData(dataType,binaryData,timeStamp);
    }

    @Override
    public void SwitchToRoadType(int type, int flag) {
        if(this.navController != null){
            this.navController .switchToRoadType(type, flag);
        }
    }

    @Override
    public void setContext(String context) {
        if(this.navController != null){
            this.navController.setCityCode(context);
        }
    }

    @Override
    public Route getCurrentRoute() {
        return this.currentRoute;
    }

    @Override
    public String getNaviContext() {
        return this.navController.getNaviContext();
    }

    @Override
    public int getRecentlyPassedIndex() {
        if(this.navController != null){
            return this.navController.getRecentlyPassedIndex();
        }
        // Returns -1 when no controller is present, which is distinct from any valid index 0 or
        // above.
        return -1;
    }

    @Override
    public void sendEvent(int eventId, Object param) {
        if(this.navController != null){
            this.navController.sendEvent(eventId, param);
        }
    }

    @Override
    public void setEngineCallback(EngineCallback engineCallback) {
        if(this.navController != null){
            this.navController.setEngineCallback(engineCallback);
        }
    }

    @Override
    public void setVoiceEnabled(boolean enable) {
        this.navController.setVoiceEnabled(enable);
    }

    public String getNameAt(long time) {
        if (this.navController == null) {
            return null;
        }
        return this.navController.getNameAt(time);
    }

    @Override
    public int indexOfRoute(Route rt) {
        if (rt == null) {
            // A null route yields the engine's failure code and does not reach the controller.
            return swig_hawiinav_didiConstants.NG_RET_FAIL;
        } else if (this.navController == null) {
            return swig_hawiinav_didiConstants.NG_RET_FAIL;
        }
        return this.navController.indexOfRoute(rt);
    }

    @Override
    public void removeRoute(Route route) {
        if (route == null) {
            return;
        } else if (this.navController == null) {
            return;
        }
        // The given route replaces currentRoute and is sent to the controller as an update, not
        // removed from it.
        this.currentRoute = route;
        this.navController.updateRoute(this.currentRoute);
    }

    @Override
    public void setLocationSource(LocationProvider listener) {
        // Only stored here; it reaches the GPS adapter on the controller's next getLatestLocation
        // call.
        this.listener= listener;
    }

    @Override
    public synchronized boolean selectRouteWithFlag(Route route, boolean UseGpsInfo, int gpsIndex) {
        if(this.navController != null){
            return this.navController.selectRouteWithFlag(route, UseGpsInfo, gpsIndex);
        }
        return false;
    }

    @Override
    public void startNavi() {
        try {
            if(this.navController != null){
                this.navController.startNav();
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    @Override
    public void resetRoute() {
        if(this.navController != null){
            this.navController.resetRoute();
        }
    }

    @Override
    public boolean isNavigating() {
        if(this.navController != null){
            return this.navController.isNavigating();
        }
        return false;
    }

    @Override
    public void setRouteResult(CarEngine carEngine) {
        // Only stored; the controller fetches it through deviceWrapper.getCarEngine.
        this.carEngine = carEngine;
    }

    @Override
    public void setRouteListener(@NonNull NavStatus navStatusListener) {
        if(this.navController != null){
            this.navController.setRouteListener(navStatusListener);
        }
    }

    @Override
    public List<ReasonForUnreasonableRouteIconParam> getUnreasonableIcons(String policy) {
        if (this.navController == null) {
            // Returns a new empty list instead of null when there is no controller.
            return new ArrayList<>();
        }
        return this.navController.getUnreasonableRouteIcons(policy);
    }

    @Override
    public void onLocationChanged(LocationInfo2 info, int sourceType, String mapMatchData) {
        LocationAdapter provider = this.realGpsProvider;
        if(provider != null){
            provider.onLocationChanged(info, sourceType, mapMatchData);
        }else{
            HWLog.logMessage("hw", "realGpsProvider == null");
        }
    }

    @Override
    public void selectRoute(Route route) {
        // Only records the route locally; the controller is not told about it.
        this.currentRoute = route;
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
        this.crossingEnlargePictureEnable = enable;
    }

    @Override
    public void setNeedIncreasePlayPriority(boolean needIncrease) {
        if(this.navController != null){
            this.navController.setPlayPriorityBoost(needIncrease);
        }
    }

    @Override
    public void setPassPointNavMode(int passPointMode) {
        if(this.navController != null){
            this.navController.setPassPointMode(passPointMode);
        }
    }

    @Override
    public void stopNavi() {
        if (this.navController == null) {
            return;
        }
        // Clears controller state and forgets the route, so getCurrentRoute returns null until
        // another route is set or selected.
        this.navController.clearState();
        this.currentRoute = null;
    }

    @Override
    public NaviEngine getNaviConfig() {
        if(this.navController != null){
            return this.navController.getRouteInfo();
        }
        return null;
    }

    @Override
    public LocationPoint getLocationAt(long time) {
        if(this.navController != null){
            return this.navController.getLocationAt(time);
        }
        return null;
    }

    @Override
    public void setOptions(NaviOptions options) {
        // Kept so that later setRoute calls can push these options again after applying a route.
        this.options = options;
        if(this.navController != null){
            this.navController.setOptions(this.options);
        }
    }
}
