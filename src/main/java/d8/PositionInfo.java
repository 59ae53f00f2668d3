/*
 * An immutable position with a name and an address, each fixed at construction; none of them is
 * checked for null.
 */
package d8;

import com.didi.map.outer.model.LatLng;

public class PositionInfo {

    public final LatLng position;
    public final String name;
    public final String address;

    /**
     * The parameters map in order: latLng to position, eloc_name to name and eloc_address to
     * address.
     */
    public PositionInfo(LatLng latLng, String eloc_name, String eloc_address) {
        this.position = latLng;
        this.name = eloc_name;
        this.address = eloc_address;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
