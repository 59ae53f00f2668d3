/*
 * Stands in for the map SDK's extra track-point component: it makes the map's extra data of a located
 * point (MapTrackExtraPointData) from the location, which the app stores and sends with each track
 * point. The stand-in copies the location's position, accuracy and time; no map engine runs.
 */
package mapextra;

import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public final class ComponentStarter {

    private static final ComponentStarter INSTANCE = new ComponentStarter();

    private ComponentStarter() {
    }

    public static ComponentStarter getInstance() {
        return INSTANCE;
    }

    public MapTrackExtraPointData createMapExtraPoint(LocationParam param) {
        if (param == null || param.location == null) {
            return null;
        }
        DIDILocation location = param.location;
        return new MapTrackExtraPointData.Builder()
                .lat(location.getLatitude())
                .lng(location.getLongitude())
                .accuracy(location.getAccuracy())
                .timestamp(location.getTime())
                .build();
    }
}
