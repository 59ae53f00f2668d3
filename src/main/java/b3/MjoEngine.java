package b3;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.CoordUtil;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.SWIGTYPE_p_void;
import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;

import com.didi.map.outer.model.MercatorPoint;
import match.MatchPoint;

public class MjoEngine {

    public static final String TAG = "MJOEngineImpl";
    public static final byte   MATCH_OK_FLAG = 2;

    /**
     * The name is only used as a prefix in log lines.
     */
    public final String name;

    /**
     * The handle is set by create() and set to null by destroy(). The other methods pass it
     * straight to native code, so create() must run first.
     */
    public SWIGTYPE_p_void handle;

    public MjoEngine(String name) {
        this.name = name;
    }

    public void create() {
        handle = swig_hawiinav_didi.RG_PG_CreateVPHandler(1);
        // MJO mode is switched on right after the handler is created, before any route or match
        // call uses it.
        swig_hawiinav_didi.RG_PG_SetMJOMode(handle, true);
    }

    public void destroy() {
        swig_hawiinav_didi.RG_PG_DestroyVPHandler(handle);
        handle = null;
    }

    public boolean match(MatchPoint gpsPoint, MatchPoint matchedPoint) {
        final LatLng gpsLatLng = gpsPoint.attached;
        HWLog.log(TAG, name + ": mm gps output:" + gpsLatLng.longitude + "," + gpsLatLng.latitude +
                "," + gpsPoint.direction + "," + gpsPoint.locationAccuracy + "," + gpsPoint.velocity + "," + gpsPoint.timeStamp);
        // The native matcher takes Mercator coordinates. The result is turned back into a LatLng
        // after matching.
        MercatorPoint mercatorPoint = CoordUtil.toMercatorPoint(gpsLatLng);
        RGGPSPoint_t cur = new RGGPSPoint_t();
        RGMapRoutePoint_t routeMapPoint = new RGMapRoutePoint_t();
        RGGeoPoint_t route = new RGGeoPoint_t();
        route.setLng(mercatorPoint.longitude);
        route.setLat(mercatorPoint.latitude);
        routeMapPoint.setGeoPoint(route);

        // coorIdx and shapeOffset start at zero on input. The matcher fills in the real values in
        // output.
        routeMapPoint.setCoorIdx(0);
        routeMapPoint.setShapeOffset(0);
        cur.setRouteMapPos(routeMapPoint);
        cur.setHeading(gpsPoint.direction);
        cur.setLocationAccuracy(gpsPoint.locationAccuracy);
        cur.setVelocity(gpsPoint.velocity);
        // The timestamp is converted from milliseconds to seconds and cast to int. For example,
        // 1700000000123 becomes 1700000000.
        cur.setTimestamp((int) (gpsPoint.timeStamp / 1000L));
        // 以下字段暂无对应
        cur.setFlpBearing(0f);
        cur.setFlpConfidence(1f);
        cur.setFlpStatus(0);
        cur.setSource(0);
        cur.setGpsProvider(0);
        cur.setVdrConf(1);//可信度默认1
        //match finish output
        RGGPSPoint_t output = new RGGPSPoint_t();
        // ret is a bit set. Only the MATCH_OK_FLAG bit (value 2) is checked below.
        int ret = swig_hawiinav_didi.RG_PG_Match(handle, cur, output);
        double attachLng = output.getRouteMapPos().getGeoPoint().getLng();
        double attachLat = output.getRouteMapPos().getGeoPoint().getLat();
        int coorIdx = output.getRouteMapPos().getCoorIdx();
        double shapeOffset = output.getRouteMapPos().getShapeOffset();

        final LatLng location = CoordUtil.toLatLng(attachLng, attachLat);
        // matchedPoint is written even when the match fails, so callers must check the return
        // value before using it.
        matchedPoint.attached = location;
        matchedPoint.prePointIndex = coorIdx;
        matchedPoint.direction = output.getHeading();
        matchedPoint.shapeOffset = shapeOffset;

        HWLog.log(TAG, name + ": after mjo match: location=" +
                matchedPoint.attached + ",coorIndex=" + matchedPoint.prePointIndex +
                ",bearing=" + matchedPoint.direction + ",status=" + ret + ",shapeOffset=" +
                matchedPoint.shapeOffset);

        // The match counts as successful only if bit 2 is set and the coordinate index is not -1.
        return ((ret & MATCH_OK_FLAG) != 0 && output.getRouteMapPos().getCoorIdx() != -1);
    }

    public void setRouteLatLng(@NonNull ArrayList<LatLng> routes) {
        int count = routes.size();
        RGGeoPoint_tArray routeArray = new RGGeoPoint_tArray(count);

        for (int i = 0; i < count; ++i) {
            final LatLng temp = routes.get(i);
            MercatorPoint mercatorPoint = CoordUtil.toMercatorPoint(temp);
            RGGeoPoint_t node = new RGGeoPoint_t();
            node.setLng(mercatorPoint.longitude);
            node.setLat(mercatorPoint.latitude);
            routeArray.setitem(i, node);
        }

        // The route is sent in Mercator. count must equal the number of items set in the loop.
        swig_hawiinav_didi.RG_PG_SetRoute(handle, routeArray.cast(), count);
    }

    public double getOffsetRate(DidiMapExt.Mercator location, int coorIndex, double shapeOffset) {
        RGMapRoutePoint_t routeMapPointNow = new RGMapRoutePoint_t();
        RGGeoPoint_t nowGeoPoint = new RGGeoPoint_t();
        nowGeoPoint.setLat(location.latitude);
        nowGeoPoint.setLng(location.longitude);
        routeMapPointNow.setGeoPoint(nowGeoPoint);
        routeMapPointNow.setShapeOffset(shapeOffset);
        routeMapPointNow.setCoorIdx(coorIndex);
        double[] rate = new double[1];

        int status = swig_hawiinav_didi.RG_PG_GetOffsetRate(handle, routeMapPointNow, rate);

        HWLog.log(TAG, name + ": after mjo match: location=" + ",shapeOffset=" +
                shapeOffset + " matchedStatus = " + status + "offsetRate[0]=" + rate[0]);

        // Any nonzero native status gives a rate of 0, so a failure looks the same as a zero
        // offset.
        double offsetRate = 0;
        if (status == 0) {
            offsetRate = rate[0];
        }

        return offsetRate;
    }

    /**
     * These points are already Mercator, so they go in without conversion. The log keeps only the
     * integer part of each.
     */
    public void setRouteMercators(@NonNull ArrayList<DidiMapExt.Mercator> routes) {
        StringBuilder builder = new StringBuilder();
        int count = routes.size();
        RGGeoPoint_tArray routeArray = new RGGeoPoint_tArray(count);
        for (int i = 0; i < count; ++i) {
            final DidiMapExt.Mercator temp = routes.get(i);
            RGGeoPoint_t node = new RGGeoPoint_t();
            node.setLng(temp.longitude);
            node.setLat(temp.latitude);
            routeArray.setitem(i, node);

            builder.append((long)temp.longitude);
            builder.append(",");
            builder.append((long)temp.latitude);
            builder.append(";");
        }
        HWLog.log(TAG, name + ": routes " + builder.toString());
        swig_hawiinav_didi.RG_PG_SetRoute(handle, routeArray.cast(), count);
    }
}
