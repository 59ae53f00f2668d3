/*
 * Pairs a map point with an int type code.
 */
package w2;

import com.didi.map.outer.model.LatLng;

public class TypedPoint {
    public LatLng mapPoint;
    public int type;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TypedPoint) {
            TypedPoint typedPoint = (TypedPoint) obj;
            LatLng point = this.mapPoint;
            // Equal only when the types match and this mapPoint is non-null and equals the
            // other's, so two null mapPoints never compare equal.
            return typedPoint != null && this.type == typedPoint.type && point != null && point.equals(typedPoint.mapPoint);
        }
        return false;
    }
}
