/*
 * Bridges a LocationSource to a single LocationObserver. start registers this producer as the
 * source's listener, onLocationChanged keeps a copy of each location whose status is 2 and
 * forwards it, and stop unregisters and drops the observer. Separately, resolveLocation supplies a
 * starting position for a route: it prefers the source's latest fix and otherwise builds one from
 * the route's first point, heading toward the first distinct point. The exit flag and observer
 * field are shared between the synchronized start and stop and the unsynchronized callback.
 */
package z2;

import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.map.outer.model.LatLng;

import j4.GeoUtils;

import p3.RouteInfo;

/**
 * 位置源
 */

public class LocationProducer implements com.didi.hawiinav.location.NavLocationListener {

    public static final String TAG = "LocProducer";
    public LocationSource upstream;
    public boolean exit = false;
    public LocationObserver observer;
    public k5.NavLocation location;

    public LocationProducer(LocationSource upstream) {
        this.upstream = upstream;
    }

    /**
     * 从规划结构的第一个点位获取
     */
    @Nullable
    public final k5.NavLocation locationFromPoints(RouteInfo result) {
        // An empty point list gives a null first point, so the method returns null.
        LatLng first = result.points.size() > 0 ? result.points.get(0) : null;
        k5.NavLocation pos = null;
        if (first != null) {
            pos = new k5.NavLocation();
            pos.latitude = first.latitude;
            pos.longitude = first.longitude;
            LatLng second = null;
            if (result.points.size() >= 2) {
                // Null points and points equal to the first are skipped, so the bearing is taken
                // between two distinct positions, e.g. for points A, A, B the bearing is A to B.
                for (int i = 1; i < result.points.size(); i++) {
                    LatLng point = result.points.get(i);
                    if (point != null && (first.latitude != point.latitude || first.longitude != point.longitude)) {
                        second = point;
                        break;
                    }
                }
            }
            float mRouteAngle = 0;
            // 计算出规划线路起始点的第一个角度
            if (second != null) {
                mRouteAngle = GeoUtils.computeBearing(first, second);
            }

            // A bearing of 0, including the case with no distinct second point, is stored as 360.
            if (mRouteAngle == 0)
                mRouteAngle = 360;

            pos.direction = mRouteAngle;

            // 计算第一个速度
            double speed;
            // Without an upstream the speed is 0.0; otherwise it is the source's current speed,
            // not anything derived from the route.
            if (upstream == null) {
                speed = 0.0;
            } else {
                speed = upstream.getSpeed();
            }

            pos.speed = speed;
        }

        return pos;
    }

    public synchronized void stop() {
        exit = true;
        observer = null;
        if (upstream != null) {
            upstream.unregister(this);
        }
    }

    public LocationSource getUpstream() {
        return upstream;
    }

    public k5.NavLocation resolveLocation(RouteInfo result) {
        // Routes with fewer than two points give null before the source is consulted.
        if (result == null || result.points.size() < 2) {
            return null;
        }
        k5.NavLocation location = upstream.getLatestLocation();
        if (location != null) {
            HWLog.log(1, TAG, "getLatestLocation=" + location);
            return location;
        }

        // Fallback when the source has no fix yet: a position synthesized from the route start.
        location = locationFromPoints(result);
        HWLog.log(1, TAG, "getFirstPoint=" + location);
        return location;
    }

    @Override
    public void onLocationChanged(k5.NavLocation location) {
        if (exit || location == null) {
            HWLog.print("hw", "mExit || location == null");
            return;
        }
        // 过滤个位置上报
        if (location.status == 2) {
            if (this.location == null) {
                // Allocated once and then overwritten with copyFrom on each accepted location.
                this.location = new k5.NavLocation();
            }
            this.location.copyFrom(location);
            // The observer is read once into a local, so a concurrent stop that nulls the field
            // cannot cause a null dereference between the check and the call.
            LocationObserver currentObserver = observer;
            if (currentObserver != null) {
                currentObserver.onLocation(location);
            } else {
                HWLog.print("hw", "mObserver == null");
            }
        }
    }

    public synchronized void start(LocationObserver observer) {
        this.observer = observer;
        // Clearing exit lets a producer that was stopped earlier deliver locations again.
        exit = false;
        if (upstream != null) {
            upstream.register(this);
        }
    }

}
