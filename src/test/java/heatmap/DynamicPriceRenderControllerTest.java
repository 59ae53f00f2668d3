package heatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.sdk.foundation.map.xmaprouter.XMaprouterView;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The hot map's price labels as its page would render them (no page of the tree does): a label
 * whose title and colour stay keeps its marker and moves, the others' markers go, new ones come;
 * no labels clear the map.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicPriceRenderControllerTest {

    private static HeatInfoResult.DynamicPriceLabel label(String title, int level, double lat, double lng) {
        HeatInfoResult.DynamicPriceLabel label = new HeatInfoResult.DynamicPriceLabel();
        label.title = title;
        label.bgColorLevel = level;
        label.location = new LatLng(lat, lng);
        return label;
    }

    @Test
    public void labelsKeepTheirMarkersWhileTitleAndColourStay() {
        XMaprouterView map = new XMaprouterView(RuntimeEnvironment.getApplication());
        DynamicPriceRenderController controller = new DynamicPriceRenderController();
        controller.addDynamicPriceMarkers(map, new ArrayList<>(Arrays.asList(
                label("+3", 1, 39.90, 116.39), label("+5", 2, 39.91, 116.40))));
        assertEquals(2, map.markers.size());
        Marker plusThree = map.markers.get(0);

        // "+3" again in the same colour, elsewhere; "+5" gone; "+3" in another colour is a new label.
        controller.addDynamicPriceMarkers(map, new ArrayList<>(Arrays.asList(
                label("+3", 1, 39.92, 116.41), label("+3", 3, 39.93, 116.42))));
        assertEquals(2, map.markers.size());
        assertSame(plusThree, map.markers.get(0));
        assertEquals(39.92, plusThree.getPosition().latitude, 1e-9);
        assertEquals(Integer.valueOf(3), map.labelLevels.get(map.markers.get(1)));

        controller.addDynamicPriceMarkers(map, new ArrayList<>());
        assertTrue(map.markers.isEmpty());
    }
}
