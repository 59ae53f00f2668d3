package com.didi.map.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.PolylineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A route line coloured by its traffic: each run's start point, a ratio of the way along its
 * segment, is put into the line's points, and each run's colour starts at that point.
 */
@RunWith(RobolectricTestRunner.class)
public class LineColorGeneratorUtilTest {
    @Test
    public void runsStartAtTheirPointsAlongTheLine() {
        LatLng a = new LatLng(39.90, 116.39);
        LatLng b = new LatLng(39.91, 116.39);
        LatLng c = new LatLng(39.91, 116.40);
        PolylineOptions line = new PolylineOptions().points(Arrays.asList(a, b, c));

        // smooth (1) from the line's start, jam (3) from half way along b-c
        LineColorGeneratorUtil.genLineColorsWithShapeOffsetRatio2(line,
                Arrays.asList(1, 0, 1, 3, 1, 2), Arrays.asList(0, 50));

        assertEquals(4, line.getInsertedPoints().size());
        LatLng middle = line.getInsertedPoints().get(2);
        assertEquals(39.91, middle.latitude, 1e-6);
        assertEquals(116.395, middle.longitude, 1e-6);
        assertArrayEquals(new int[]{1, 3}, line.colors);
        assertArrayEquals(new int[]{0, 2}, line.colorIndexes);
        assertEquals(Integer.valueOf(3), line.getIndexMap().get(2));
    }

    @Test
    public void aStartPastTheLineLeavesItsColours() {
        PolylineOptions line = new PolylineOptions().points(Arrays.asList(new LatLng(39.9, 116.39), new LatLng(39.91, 116.39)));
        LineColorGeneratorUtil.genLineColorsWithShapeOffsetRatio2(line, Arrays.asList(1, 5, 6), Arrays.asList(0));
        assertEquals(null, line.colors);
    }
}
