package so;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.didi.map.outer.model.LatLng;

/**
 * Map helpers of the fence overlays: a view drawn into a marker bitmap, a corner mirrored through a point.
 */
public class MapUtils {

    /**
     * The corner mirrored through the given point, so that a view fitting the corner and its mirror has the
     * point at its centre; the corner itself when there is no point.
     */
    public static LatLng offsetLatLng(LatLng corner, LatLng center) {
        if (corner == null || center == null) {
            return corner;
        }
        return new LatLng(2 * center.latitude - corner.latitude, 2 * center.longitude - corner.longitude);
    }

    /** Measures and lays out the view at its wanted size and draws it into a bitmap; null when it has no size. */
    public static Bitmap viewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
