/*
 * Projection delegate that maps every input to the origin. Any coordinate goes to screen point (0,
 * 0), any screen point goes to latitude and longitude 0, 0, and all four corners of the visible
 * region are at 0, 0.
 */
package v;

import android.content.Context;
import android.graphics.PointF;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import delegate.ProjectionDelegate;

public class EmptyProjection implements ProjectionDelegate {

    public EmptyProjection(String env) {
        // does nothing
    }

    @Override
    public VisibleRegion getVisibleRegion() throws MapNotExistApiException {
        return new VisibleRegion(
                new LatLng(0d, 0d),
                new LatLng(0d, 0d),
                new LatLng(0d, 0d),
                new LatLng(0d, 0d));
    }

    @Override
    public PointF toScreenLocation(LatLng latlon) throws MapNotExistApiException {
        return new PointF(0, 0);
    }

    @Override
    public LatLng fromScreenLocation(PointF point) throws MapNotExistApiException {
        return new LatLng(0d, 0d);
    }

    /**
     * Returns 0 for any latitude; in double arithmetic, 100 meters divided by this value gives
     * positive infinity, not a pixel count.
     */
    @Override
    public double metersPerPixel(double latitude) throws MapNotExistApiException {
        return 0;
    }

    /**
     * Behaves the same as the one-argument constructor; the context is not kept.
     */
    public EmptyProjection(String env, Context context) {
        // does nothing
    }
}
