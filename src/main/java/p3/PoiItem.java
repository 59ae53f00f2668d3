/*
 * Holds a place's uid, name, address and coordinate on top of BasePoi, and gives value equality, a
 * proximity test and two ways to copy. equals and hashCode both read name, addr and point, so an
 * item works as a hash key only while those fields stay unchanged after insertion. The two copy
 * paths differ: the copy constructor carries type but not uid, while copy() carries uid but not
 * type.
 */
package p3;

import com.didi.hawaii.utils.ObjectUtils;
import com.didi.map.outer.model.LatLng;

import j4.GeoUtils;
import u3.BasePoi;

public class PoiItem extends BasePoi {
    public static final int POITYPE_NORMAL = 0;

    public PoiItem() {
    }

    public String uid = "";

    public String name = "";

    public String addr = "";

    @Override
    public boolean equals(Object obj) {
        // Equality compares name, addr and point only; uid and type are ignored, so items with
        // different uids can be equal. hashCode uses the same fields to match.
        if (obj instanceof PoiItem) {
            PoiItem other = (PoiItem) obj;

            if (!ObjectUtils.isEqual(other.name, name))
                return false;

            if (!ObjectUtils.isEqual(other.addr, addr))
                return false;

            if (!ObjectUtils.isEqual(other.point, point))
                return false;
            return true;
        }

        return false;

    }

    @Override
    public int hashCode() {
        // Folds the three fields with the usual multiplier 31, and a null field contributes 0.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (addr != null ? addr.hashCode() : 0);
        result = 31 * result + (point != null ? point.hashCode() : 0);
        return result;
    }

    /**
     * The bound is inclusive, so points exactly distance apart count as near, and a null point on
     * either side gives false; the unit is whatever GeoUtils.distanceBetween returns.
     */
    public boolean isNear(PoiItem item, int distance) {
        if (point != null && item.point != null) {
            if (GeoUtils.distanceBetween(point, item.point) <= distance) {
                return true;
            }
        }
        return false;
    }

    public PoiItem(PoiItem poiItem) {
        this.name = poiItem.name;
        this.addr = poiItem.addr;
        // Builds a new LatLng from the source point instead of sharing the reference, and does so
        // without checking it for null.
        this.point = new LatLng(poiItem.point);
        this.type = poiItem.type;
    }

    public LatLng point;

    public PoiItem copy() {
        PoiItem item = new PoiItem();
        item.uid = this.uid;
        item.name = this.name;
        item.addr = this.addr;
        // A null point stays null in the copy instead of being passed to the LatLng constructor.
        if (point != null) {
            item.point = new LatLng(this.point);
        }
        return item;
    }
}
