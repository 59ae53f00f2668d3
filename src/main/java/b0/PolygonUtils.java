/*
 * Tests whether a point lies inside a polygon, either directly in screen coordinates or, for
 * geographic coordinates, by first projecting every vertex and the target through the map's
 * projection to screen points. Null or empty input gives false.
 */
package b0;

import android.graphics.PointF;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Polygon;

import java.util.ArrayList;
import java.util.List;

public class PolygonUtils {

    public static boolean containsPoint(List<PointF> verticils, PointF target) {
        if (!EmptyUtils.isEmpty(verticils) && target != null) {
            return pointInPolygon(verticils.toArray(new PointF[verticils.size()]), target);
        }
        return false;
    }

    public static boolean containsLatLng(Map map, List<LatLng> polygon, LatLng target) {
        if (!EmptyUtils.isEmpty(polygon) && target != null && map != null && map.getProjection() != null) {
            List<PointF> vertices = new ArrayList<>();
            for (LatLng point : polygon) {
                // Null vertices are skipped, so the projected polygon can have fewer corners than
                // the input list.
                if (point != null) {
                    vertices.add(map.getProjection().toScreenLocation(point));
                }
            }
            return containsPoint(vertices, map.getProjection().toScreenLocation(target));
        }
        return false;
    }

    // Ray casting: toggles on each polygon edge crossed by a horizontal ray from the target
    public static boolean pointInPolygon(PointF[] polygon, PointF target) {
        boolean result = false;
        // j starts at the last vertex so the first edge tested closes the polygon; an empty array
        // skips the loop and returns false.
        int j = polygon.length - 1;
        for (int i = 0; i < polygon.length; i++) {
            // The y test keeps only edges straddling the target's row, which also keeps the
            // divisor nonzero. Example: square (0,0),(10,0),(10,10),(0,10) with target (5,5): only
            // the edges at x=10 and x=0 straddle; 5<10 toggles, 5<0 does not, so one crossing
            // gives true.
            if (((polygon[i].y > target.y) != (polygon[j].y > target.y))
                    && (target.x < (polygon[j].x - polygon[i].x) * (target.y - polygon[i].y) / (polygon[j].y - polygon[i].y) + polygon[i].x)) {
                result = !result;
            }
            j = i;
        }
        return result;
    }

    public static boolean containsLatLng(Map map, Polygon polygon, LatLng target) {
        if (polygon == null) {
            return false;
        }
        return containsLatLng(map, polygon.getPoints(), target);
    }
}
