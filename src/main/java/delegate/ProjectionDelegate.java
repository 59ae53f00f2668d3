package delegate;

import android.graphics.PointF;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * The common map's projection, as each map vendor computes it: the visible region, screen point and
 * geographic point of each other, metres per pixel.
 */
public interface ProjectionDelegate {
    VisibleRegion getVisibleRegion() throws MapNotExistApiException;

    PointF toScreenLocation(LatLng latlon) throws MapNotExistApiException;

    LatLng fromScreenLocation(PointF point) throws MapNotExistApiException;

    double metersPerPixel(double latitude) throws MapNotExistApiException;
}
