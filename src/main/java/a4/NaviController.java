/*
 * Declares the navigation control contract: setting, selecting, checking and removing routes,
 * starting, resetting and stopping guidance, feeding location fixes, looking up recorded
 * positions, and setting listeners, options and display flags.
 */
package a4;

import androidx.annotation.NonNull;

import ca.LocationInfo2;
import ca.LocationProvider;

import com.didi.hawiinav.core.engine.car.CarEngine;
import com.didi.hawiinav.core.engine.car.SpeakListener;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;

import j3.NaviEngine;
import j3.NaviOptions;

import o3.RouteListener;

import p3.Route;

import w2.LocationRecord;

import java.util.List;

public interface NaviController {
    public abstract void setRoute(Route p1);

    public abstract int getIndexByTime(long p1);

    public abstract void saveBinaryData(String fileName, byte[] data, long size);

    public abstract void SwitchToRoadType(int p1, int p2);

    public abstract void setContext(String p1);

    public abstract Route getCurrentRoute();

    public abstract String getNaviContext();

    public abstract int getRecentlyPassedIndex();

    public abstract void dispatchEvent(int p1, Object p2);

    public abstract void setSpeakListener(SpeakListener p1);

    public abstract void setDemoMode(boolean p1);

    public abstract int indexOfRoute(Route p1);

    public abstract void selectRoute(Route p1);

    /**
     * Takes the same LocationProvider type that LocationAdapter.setLocationSource and
     * NaviContext.createLocationConfig work with.
     */
    public abstract void setLocationSource(LocationProvider p1);

    public abstract boolean checkRoute(Route p1, boolean p2, int p3);

    public abstract void startNavi();

    public abstract void resetNavi();

    public abstract boolean isNavigating();

    /**
     * Receives a CarEngine, the type that NaviContext.getCarEngine hands out.
     */
    public abstract void setRouteResult(CarEngine p1);

    public abstract void setRouteListener(@NonNull RouteListener p1);

    public abstract List<ReasonForUnreasonableRouteIconParam> getUnreasonableIcons(String p1);

    /**
     * Same argument shape as LocationAdapter.onLocationUpdate: a fix, a GPS signal int and a city
     * id string.
     */
    public abstract void onLocationChanged(LocationInfo2 p1, int p2, String p3);

    public abstract void removeRoute(Route p1);

    public abstract void setCrossingEnlargePictureEnable(boolean p1);

    public abstract void setNeedIncreasePlayPriority(boolean p1);

    public abstract void setPassPointNavMode(int p1);

    public abstract void stopNavi();

    public abstract NaviEngine getNaviConfig();

    /**
     * Time-based lookup returning a LocationRecord, alongside getIndexByTime, which maps a time to
     * an int index.
     */
    public abstract LocationRecord getLocationAt(long timestamp);

    public abstract void setOptions(NaviOptions optionNavi);
}
