/*
 * Checks that MapZoomHelper centres the camera on the usable points of a list, skipping a null
 * entry and points with a zero latitude or a NaN coordinate.
 */
package maputil;

import static org.junit.Assert.assertEquals;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The camera fitted to the points given, those with no place (none, 0, not a number) left out. */
@RunWith(RobolectricTestRunner.class)
public class MapZoomHelperTest {

    @Test
    public void cameraFitsTheValidPointsOnly() {
        DidiMap map = new DidiMap(new MapView(RuntimeEnvironment.getApplication()));
        MapZoomHelper helper = new MapZoomHelper(RuntimeEnvironment.getApplication(), () -> map);

        helper.zoomToFit(Arrays.asList(new LatLng(39.90, 116.40), null, new LatLng(0, 116.90),
                new LatLng(39.80, Double.NaN), new LatLng(39.70, 116.20)), map);

        // Only (39.90, 116.40) and (39.70, 116.20) survive, so the expected centre is their
        // midpoint: (39.90 + 39.70) / 2 = 39.80 and (116.40 + 116.20) / 2 = 116.30.
        LatLng target = map.getCameraPosition().target;
        assertEquals(39.80, target.latitude, 1e-9);
        assertEquals(116.30, target.longitude, 1e-9);
    }
}
