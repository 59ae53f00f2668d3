/*
 * Builds a mission record the way the engine's structs hold it: texts as zero-filled int arrays,
 * and lists as a first element plus a count. Then checks what MissionConverter.convertMission and
 * charsToString make of it.
 */
package b3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.hawiinav.swig.RGBIMission_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
import com.didi.hawiinav.swig.RGVBIButtonInfo_t;
import com.didi.hawiinav.swig.RGVBIButtonInfo_tArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;

import mission.Route;

/**
 * The engine's mission record as the converter reads it: the zero-ended texts, the points it shows
 * and its area in 1e6 degrees, its type kept as the distance, and its buttons (none that is missing).
 */
@RunWith(RobolectricTestRunner.class)
public class MissionConverterTest {

    /**
     * Puts the text's char codes at the front of an array of the given size and leaves the rest 0,
     * the end mark that charsToString stops at. A text longer than size would throw.
     */
    private static int[] chars(String text, int size) {
        int[] codes = new int[size];
        for (int i = 0; i < text.length(); i++) {
            codes[i] = text.charAt(i);
        }
        return codes;
    }

    private static RGGeoPoint_t point(double lat, double lng) {
        RGGeoPoint_t point = new RGGeoPoint_t();
        point.setLat(lat);
        point.setLng(lng);
        return point;
    }

    @Test
    public void aMissionRecordBecomesARoute() {
        // Reading stops at the first 0 even when codes follow it, and also at the given limit, so
        // 3 of the 5 letters come back. An empty array gives null.
        assertEquals("Hi", MissionConverter.charsToString(new int[]{72, 105, 0, 33}, 32));
        assertEquals("Hel", MissionConverter.charsToString(chars("Hello", 8), 3));
        assertNull(MissionConverter.charsToString(new int[0], 32));

        RGBIMission_t mission = new RGBIMission_t();
        mission.setMissionId(7);
        mission.setMissionType(2);
        mission.setRouteId(BigInteger.valueOf(4242));
        mission.setMissionTitle(chars("Pick up", 32));
        mission.setMissionPicUrl(chars("http://pic", 512));
        RGGeoPoint_tArray shown = new RGGeoPoint_tArray(2);
        shown.setitem(0, point(39.9, 116.39));
        shown.setitem(1, point(39.75, 116.5));
        // Only the first point is passed; the count of 2 tells the converter how many to read from
        // there.
        mission.setShowPoss(shown.getitem(0));
        mission.setShowPossCnt(2);
        RGVBIButtonInfo_tArray buttons = new RGVBIButtonInfo_tArray(2);
        RGVBIButtonInfo_t ok = new RGVBIButtonInfo_t();
        ok.setButtonTitle(chars("OK", 32));
        ok.setButtonType(1);
        ok.setButtonValue(5);
        buttons.setitem(0, ok);
        mission.setButtonInfo(buttons.getitem(0));
        // Two buttons are counted but only the first is filled in, and only that one becomes a
        // segment.
        mission.setButtonCnt(2);

        Route route = MissionConverter.convertMission(mission);
        assertEquals(7, route.id);
        assertEquals(2, route.distance);
        assertEquals(4242, route.routeId);
        assertEquals("Pick up", route.name);
        assertEquals("http://pic", route.code);
        assertEquals(2, route.routePoints.size());
        // 39.75 degrees times 1e6 gives 39750000.
        assertEquals(39750000, route.routePoints.get(1).getLatitudeE6());
        assertNull(route.missionCoors);
        assertEquals(1, route.segments.size());
        assertEquals("OK", route.segments.get(0).title);
        // The segment's startOffset carries the button type, 1.
        assertEquals(1, route.segments.get(0).startOffset);
    }
}
