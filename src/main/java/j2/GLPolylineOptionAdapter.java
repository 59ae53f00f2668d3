/*
 * Converts a non-road PolylineOptions into a GLPolyline.Option, copying alpha, visibility,
 * z-index, points, width, color and level.
 */
package j2;

import androidx.annotation.NonNull;

import com.didi.hawaii.mapsdkv2.core.MapHost;
import com.didi.hawaii.mapsdkv2.core.overlay.GLPolyline;
import com.didi.map.outer.model.PolylineOptions;

public final class GLPolylineOptionAdapter implements Converter<GLPolyline.Option, PolylineOptions> {

    @NonNull
    @Override
    public GLPolyline.Option convert(PolylineOptions polylineOptions, MapHost context) {
        // Road polylines are rejected because GLRouteOptionAdapter handles them, along with the
        // borders, arrows and color sections this adapter ignores.
        if (polylineOptions.isRoad()) {
            throw new IllegalArgumentException("PolylineOptions.isRoad() can't be true, use GLRouteOptionAdapter instead.");
        }
        GLPolyline.Option polyline = new GLPolyline.Option();
        polyline.setAlpha(polylineOptions.getAlpha());
        polyline.setVisible(polylineOptions.isVisible());
        // The z-index is narrowed to int by the cast.
        polyline.setZIndex((int) polylineOptions.getZIndex());
        polyline.setPoints(util.PointConverter.convertPoints(polylineOptions.getPoints()));
        polyline.setWidth(polylineOptions.getWidth());
        polyline.setColor(polylineOptions.getColor());
        polyline.setLevel(polylineOptions.getLevel());
        return polyline;
    }
}
