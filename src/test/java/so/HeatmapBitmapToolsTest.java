/*
 * Builds heat cells as rectangles and passes them to HeatmapBitmapTools.createHeatBitmap with the
 * application context. The tests check the returned bitmap's size, padded bounds, centre point and
 * sample pixel colours; native graphics mode makes getPixel report drawn colours. A separate test
 * signs a driver into LoginStore and reads the session DrivingParams gives back.
 */
package so;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.didi.nav.driving.sdk.params.DrivingParams;
import com.didi.sdk.foundation.map.navi.NaviProcessor;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;
import com.didi.unifylogin.store.LoginStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import u7.DriverSession;

/**
 * The hot map's heat cells drawn into one bitmap (no page of the tree draws them yet): the size
 * follows the cells' extent at 600 pixels a degree plus 15% padding each side, north on top, each
 * cell in its colour; an extent over three degrees is drawn at half size; a flat extent gives no
 * bitmap. The driver its out-of-memory report names comes from the registry's driver session.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeatmapBitmapToolsTest {

    /**
     * Corners run south-west, south-east, north-east, north-west, so the cell covers south to
     * north in latitude and west to east in longitude; every cell gets transparency 1.0.
     */
    private static HeatInfoResult.HeatCell cell(String color, double south, double west, double north, double east) {
        HeatInfoResult.HeatCell cell = new HeatInfoResult.HeatCell();
        cell.color = color;
        cell.transparency = 1.0;
        cell.vertex = new ArrayList<>();
        double[][] corners = {{south, west}, {south, east}, {north, east}, {north, west}};
        for (double[] c : corners) {
            HeatInfoResult.HeatLatLng point = new HeatInfoResult.HeatLatLng();
            point.lat = c[0];
            point.lng = c[1];
            cell.vertex.add(point);
        }
        return cell;
    }

    @Test
    public void cellsAreDrawnInTheirColoursOverThePaddedBounds() {
        List<HeatInfoResult.HeatCell> cells = Arrays.asList(
                cell("#FF0000", 40.0, 116.0, 40.25, 117.0),
                cell("#0000FF", 40.25, 116.0, 40.5, 117.0));

        HeatmapBitmapTools.BitmapWithBounds result =
                HeatmapBitmapTools.createHeatBitmap(RuntimeEnvironment.getApplication(), cells, 1.0);

        assertTrue(HeatmapBitmapTools.isValid(result));
        Bitmap bitmap = result.bitmap;
        // Together the cells span one degree of longitude, giving 600 pixels, and 15% of that, 90,
        // is added on each side: 780. The half degree of latitude gives 300 plus 45 twice: 390.
        assertEquals(600 + 2 * 90, bitmap.getWidth());
        assertEquals(300 + 2 * 45, bitmap.getHeight());
        // The bounds grow by the same 15% in degrees: 0.075 of latitude and 0.15 of longitude on
        // each side.
        assertEquals(40.0 - 0.075, result.bounds.southwest.latitude, 1e-6);
        assertEquals(116.0 - 0.15, result.bounds.southwest.longitude, 1e-6);
        assertEquals(40.5 + 0.075, result.bounds.northeast.latitude, 1e-6);
        assertEquals(117.0 + 0.15, result.bounds.northeast.longitude, 1e-6);
        assertEquals(40.25, result.latLng.latitude, 1e-9);
        assertEquals(116.5, result.latLng.longitude, 1e-9);
        // north (the blue cell) on top, the red cell below it, the padding empty
        int top = bitmap.getPixel(390, 100);
        // x 390 is the horizontal middle, y 290 lies in the lower half of the 390-pixel height
        // where the southern red cell falls, and (20, 20) sits inside both paddings.
        int bottom = bitmap.getPixel(390, 290);
        assertTrue(Color.blue(top) > 200 && Color.red(top) < 50 && Color.alpha(top) > 200);
        assertTrue(Color.red(bottom) > 200 && Color.blue(bottom) < 50 && Color.alpha(bottom) > 200);
        assertEquals(0, Color.alpha(bitmap.getPixel(20, 20)));
    }

    @Test
    public void anExtentOverThreeDegreesIsDrawnAtHalfSize() {
        HeatmapBitmapTools.BitmapWithBounds result = HeatmapBitmapTools.createHeatBitmap(
                RuntimeEnvironment.getApplication(),
                Arrays.asList(cell("#FF0000", 40.0, 116.0, 40.5, 120.0)), 1.0);

        // Four degrees wide: 2400 pixels plus 360 padding each side gives 3120, halved to 1560;
        // the height 390 halves to 195.
        assertEquals((4 * 600 + 2 * 4 * 90) / 2, result.bitmap.getWidth());
        assertEquals((300 + 2 * 45) / 2, result.bitmap.getHeight());
    }

    @Test
    public void aFlatExtentGivesNoBitmap() {
        HeatmapBitmapTools.BitmapWithBounds flat = HeatmapBitmapTools.createHeatBitmap(
                RuntimeEnvironment.getApplication(),
                Arrays.asList(cell("#FF0000", 40.0, 116.0, 40.0, 117.0)), 1.0);

        // South equals north, so the latitude span is zero: a result still comes back but without
        // a bitmap, while a null cell list gives no result at all.
        assertNull(flat.bitmap);
        assertFalse(HeatmapBitmapTools.isValid(flat));
        assertNull(HeatmapBitmapTools.createHeatBitmap(RuntimeEnvironment.getApplication(), null, 1.0));
    }

    @Test
    public void theReportsDriverIsTheRegistrysSessionOfTheSignedInDriver() {
        LoginStore.getInstance().init(RuntimeEnvironment.getApplication());
        LoginStore.getInstance().saveLoginInfo("ticket-7", "13800000007", 7007L, 1);

        // The session must be the navigation processor carrying the stored uid as a string and the
        // stored phone; the finally block clears the login so it does not reach other tests.
        try {
            DriverSession session = DrivingParams.getInstance().getDriverSession();

            assertTrue(session instanceof NaviProcessor);
            assertEquals("7007", session.getUserId());
            assertEquals("13800000007", session.getPhone());
        } finally {
            LoginStore.getInstance().clear();
        }
    }
}
