/*
 * Feeds SWIG-generated engine records through the static builders of TrafficSectionDataHelper. It
 * then checks the fields of the TrafficPoint and TrafficJamCauseParam objects they return. The
 * first test covers field copying, including truncation, a fractional offset and missing places.
 * The second covers how jam type enums map to codes and groups, and how a pass count is worded.
 */
package com.didi.hawiinav.core.engine.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.hawiinav.swig.RGDITrafficJamCause_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.RGTrafficIconPoint_t;
import com.didi.hawiinav.swig.TrafficJamTypeEnum;
import com.didi.map.core.element.TrafficJamCauseParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;

import traffic.TrafficPoint;

/** The engine's jam records turned into the map's traffic points and jam causes. */
@RunWith(RobolectricTestRunner.class)
public class TrafficSectionDataHelperTest {

    /**
     * Builds an engine geo point, which the builders carry over as the map point's latitude and
     * longitude.
     */
    private static RGGeoPoint_t geo(double lat, double lng) {
        RGGeoPoint_t point = new RGGeoPoint_t();
        point.setLat(lat);
        point.setLng(lng);
        return point;
    }

    @Test
    public void iconAndCauseRecordsBecomeMapPoints() {
        RGTrafficIconPoint_t icon = new RGTrafficIconPoint_t();
        // The event id arrives as a BigInteger and comes out as a long.
        icon.setEventId(BigInteger.valueOf(9001));
        icon.setMType(2);
        icon.setMSubId(7);
        icon.setPos(geo(39.9, 116.4));
        icon.setCoorIdx(12);
        icon.setShapeOffset(35);
        // The image URL is 17 + 600 = 617 characters long.
        icon.setImgUrl("http://127.0.0.1/" + "x".repeat(600));
        icon.setVideoThumbUrl("http://127.0.0.1/thumb.jpg");
        TrafficPoint point = TrafficSectionDataHelper.buildIconPoint(icon);
        assertEquals(9001L, point.eventId);
        assertEquals(7, point.subId);
        assertEquals(2, point.type);
        // Icon points are built hidden.
        assertFalse(point.visible);
        assertEquals(39.9, point.getPosition().latitude, 1e-9);
        assertEquals(116.4, point.getPosition().longitude, 1e-9);
        assertEquals(12, point.coorIdx);
        assertEquals(35, point.shapeOffset);
        // Only the first 512 of the 617 characters are kept as content.
        assertEquals(512, point.content.length());
        // The video thumbnail URL becomes the subtitle.
        assertEquals("http://127.0.0.1/thumb.jpg", point.subtitle);

        RGMapRoutePoint_t at = new RGMapRoutePoint_t();
        at.setGeoPoint(geo(39.8, 116.3));
        at.setCoorIdx(4);
        // A fractional shape offset, which the cause point stores as a whole number.
        at.setShapeOffset(20.7);
        RGDITrafficJamCause_t cause = new RGDITrafficJamCause_t();
        cause.setCauseType(3);
        cause.setDurationTime(600);
        cause.setWaitTrafficLightCount(2);
        cause.setJamUpdateTime(1700000000L);
        cause.setPos(at);
        TrafficJamCauseParam param = TrafficSectionDataHelper.buildCauseParam(cause);
        assertEquals(3, param.causeType);
        assertEquals(600, param.durationTime);
        assertEquals(2, param.waitTrafficLightCount);
        assertEquals(39.8, param.targetPos.latitude, 1e-9);
        TrafficPoint causePoint = TrafficSectionDataHelper.buildCausePoint(cause);
        assertEquals(4, causePoint.coorIdx);
        // 20.7 becomes 20: the fraction is dropped, not rounded.
        assertEquals(20, causePoint.shapeOffset);

        // A cause with no place has no target; a jam with no start keeps only its route and taps.
        cause.setPos(null);
        assertNull(TrafficSectionDataHelper.buildCauseParam(cause).targetPos);
        TrafficPoint poiJam = TrafficSectionDataHelper.buildPoiJamPoint(5, null);
        assertEquals(5, poiJam.level);
        assertTrue(poiJam.clickable);
        assertNull(poiJam.getPosition());
    }

    @Test
    public void jamKindsAndPassTimes() {
        assertEquals(3, TrafficSectionDataHelper.getTypeCode(TrafficJamTypeEnum.TRAFFIC_JAM_SCHOOL));
        assertEquals(15, TrafficSectionDataHelper.getTypeCode(TrafficJamTypeEnum.TRAFFIC_JAM_POI_MARKET));
        // A kind with no code, here the accident type, gives -1, and so does a null type.
        assertEquals(-1, TrafficSectionDataHelper.getTypeCode(TrafficJamTypeEnum.TRAFFIC_JAM_ACCIDENT));
        assertEquals(-1, TrafficSectionDataHelper.getTypeCode(null));
        // A puddle is grouped with accidents and a traffic light is not; an exit is grouped with
        // lights.
        assertTrue(TrafficSectionDataHelper.isAccidentLike(TrafficJamTypeEnum.TRAFFIC_JAM_PUDDLE));
        assertFalse(TrafficSectionDataHelper.isAccidentLike(TrafficJamTypeEnum.TRAFFIC_JAM_LIGHT));
        assertTrue(TrafficSectionDataHelper.isLightLike(TrafficJamTypeEnum.TRAFFIC_JAM_EXIT));

        // Counts above 3 share one fixed wording, which names 3 even for 4. Counts from 1 to 3 get
        // a wording that contains the count itself.
        assertEquals("超过3次", TrafficSectionDataHelper.formatPassTimes(4));
        assertEquals("约3次", TrafficSectionDataHelper.formatPassTimes(3));
        assertEquals("约1次", TrafficSectionDataHelper.formatPassTimes(1));
        // A count of 0 has a fixed wording of its own.
        assertEquals("即将通过", TrafficSectionDataHelper.formatPassTimes(0));
    }
}
