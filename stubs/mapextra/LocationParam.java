/*
 * Stands in for the map SDK's location parameter of its extra track-point component: the location that
 * the component makes a point's extra data from.
 */
package mapextra;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public class LocationParam {

    public final DIDILocation location;

    public LocationParam(DIDILocation location) {
        this.location = location;
    }
}
