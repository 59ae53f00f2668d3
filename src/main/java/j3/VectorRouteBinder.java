/*
 * Adapts a VectorBinder to the map's route-binding interface: setRoute loads route points into the
 * binder, and bindPos matches each GPS fix against that route and converts the match into a
 * BindPos in planar coordinates. The binder is created and initialized with the object and
 * released when it is finalized.
 */
package j3;

import com.didi.hawiinav.common.utils.CoordUtil;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;

import a3.PlanarPoint;
import b3.VectorBinder;
import ca.MatchPoint;

public class VectorRouteBinder implements DidiMapExt.RouteBindEngine {
    public final VectorBinder binder = new VectorBinder("VecBind");

    public VectorRouteBinder() {
        binder.init();
    }

    @Override
    public DidiMapExt.BindPos bindPos(LatLng latLng, float direction, float gpsAccuracy, float speed, long time) {
        MatchPoint point = new MatchPoint();
        MatchPoint outAttach = new MatchPoint();
        point.attached = new LatLng(latLng.latitude, latLng.longitude);
        point.direction = direction;
        point.locationAccuracy = gpsAccuracy;
        point.velocity = speed;
        point.timeStamp = time;
        // A false match sets index to -1, while bindOk is read separately from
        // outAttach.isValidAttach, so the two can disagree.
        boolean ok = binder.match(point, outAttach);
        PlanarPoint planarPoint = CoordUtil.toPlanar(outAttach.attached);
        DidiMapExt.BindPos result = new DidiMapExt.BindPos();
        result.index = ok ? outAttach.prePointIndex : -1;
        result.shapeOffset = outAttach.shapeOffset;
        result.pos = new DidiMapExt.Mercator();
        result.pos.latitude = planarPoint.latitude;
        result.pos.longitude = planarPoint.longitude;
        result.bindOk = outAttach.isValidAttach;
        result.heading = outAttach.direction;
        // The offset rate is computed after the position is converted, so it uses the planar
        // coordinates rather than the raw latitude and longitude.
        result.offsetRate = binder.getOffsetRate(result.pos, result.index, result.shapeOffset);
        return result;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        binder.release();
    }

    @Override
    public void setRoute(ArrayList<DidiMapExt.Mercator> mercators) {
        binder.setRouteLatLng(mercators);
    }
}
