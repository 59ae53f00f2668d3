/*
 * Converts traffic-jam data from the route-guidance engine's swig types into map-layer objects:
 * TrafficPoint markers for POI jams, event icons and jam causes, plus a TrafficJamCauseParam. It
 * also sorts TrafficJamTypeEnum values into a fixed code table and two groups that callers can
 * test. Every member is static, and the only shared state is the fixed typeCodes table. Each
 * coordinate goes through CoordUtil.toLatLng with longitude first and latitude second.
 */
package com.didi.hawiinav.core.engine.car;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.CoordUtil;
import com.didi.hawiinav.swig.RGDITrafficJamCause_t;
import com.didi.hawiinav.swig.RGDITrafficJamPOI_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.RGTrafficIconPoint_t;
import com.didi.hawiinav.swig.TrafficJamTypeEnum;
import com.didi.map.core.element.TrafficJamCauseParam;

import b3.RouteGuidanceJniWrapper;
import traffic.TrafficPoint;

import java.util.HashMap;

public class TrafficSectionDataHelper {

    /**
     * Fixed table from POI-style jam types to integer codes, filled by an anonymous HashMap
     * subclass initializer; a type not listed here has no code.
     */
    @NonNull
    public static final HashMap<TrafficJamTypeEnum, Integer> typeCodes = new HashMap<TrafficJamTypeEnum, Integer>() {{
        put(TrafficJamTypeEnum.TRAFFIC_JAM_SCHOOL, 3);
        put(TrafficJamTypeEnum.TRAFFIC_JAM_HOSPITAL, 4);
        put(TrafficJamTypeEnum.TRAFFIC_JAM_POI_RAILWAY_STATION, 11);
        put(TrafficJamTypeEnum.TRAFFIC_JAM_POI_BUS_STATION, 12);
        put(TrafficJamTypeEnum.TRAFFIC_JAM_POI_MALL, 13);
        put(TrafficJamTypeEnum.TRAFFIC_JAM_POI_INDUSTRIAL_PARK, 14);
        put(TrafficJamTypeEnum.TRAFFIC_JAM_POI_MARKET, 15);
    }};

    /**
     * Returns the table code, or -1 for any unlisted type, including null, since
     * HashMap.containsKey accepts null; checking first also keeps a missing key from unboxing a
     * null Integer.
     */
    public static int getTypeCode(TrafficJamTypeEnum type) {
        if (isMappedType(type)) {
            return typeCodes.get(type);
        }
        return -1;
    }

    public static boolean isMappedType(TrafficJamTypeEnum type) {
        return typeCodes.containsKey(type);
    }

    /**
     * Compares by identity, so a null type gives false here and in isLightLike.
     */
    public static boolean isAccidentLike(TrafficJamTypeEnum type) {
        return TrafficJamTypeEnum.TRAFFIC_JAM_ACCIDENT == type
                || TrafficJamTypeEnum.TRAFFIC_JAM_CONSTRUCTION == type
                || TrafficJamTypeEnum.TRAFFIC_JAM_TRAFFIC_CONTROL == type
                || TrafficJamTypeEnum.TRAFFIC_JAM_PUDDLE == type;
    }

    public static boolean isLightLike(TrafficJamTypeEnum type) {
        return TrafficJamTypeEnum.TRAFFIC_JAM_LIGHT == type
                || TrafficJamTypeEnum.TRAFFIC_JAM_CHARGE == type
                || TrafficJamTypeEnum.TRAFFIC_JAM_EXIT == type
                || TrafficJamTypeEnum.TRAFFIC_JAM_REASON_JOIN_MAIN == type
                || TrafficJamTypeEnum.TRAFFIC_JAM_REASON_TRAFFIC_INFLOWS == type;
    }

    /**
     * Turns a pass count into display text: 5 gives the over-three text, 2 gives the "about 2
     * times" text, and 0 or any negative count gives the third text.
     */
    public static String formatPassTimes(long times) {
        if (times > 3L) return "超过3次";
        if (1L <= times && times <= 3L) return "约" + times + "次";
        return "即将通过";
    }

    /**
     * Builds a hidden but clickable point whose level holds rid; with a null poiJam only these
     * settings are made. An exception while reading the start position is printed and the partly
     * filled point is still returned. The shape offset is cast to int.
     */
    @NonNull
    public static TrafficPoint buildPoiJamPoint(int rid, RGDITrafficJamPOI_t poiJam) {
        TrafficPoint pt = new TrafficPoint();
        pt.setVisible(false);
        pt.setClickable(true);
        pt.setLevel(rid);
        if (poiJam != null) {
            try {
                RGMapRoutePoint_t startPos = poiJam.getStartPos();
                pt.setPosition(CoordUtil.toLatLng(startPos.getGeoPoint().getLng(), startPos.getGeoPoint().getLat()));
                pt.setCoorIdx(startPos.getCoorIdx());
                pt.setShapeOffset((int) startPos.getShapeOffset());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pt;
    }

    /**
     * Hidden point keyed by the icon's event id as a long, its sub id and its type; the image URL
     * and video thumbnail URL go into content and subtitle, each passed through truncateString
     * with a limit of 512.
     */
    @NonNull
    public static TrafficPoint buildIconPoint(@NonNull RGTrafficIconPoint_t icon) {
        TrafficPoint accidentPoint = new TrafficPoint(icon.getEventId().longValue(), icon.getMSubId(), icon.getMType(), true,
                CoordUtil.toLatLng(icon.getPos().getLng(), icon.getPos().getLat()));
        HWLog.log("transferTrafficSectionSegments",
                "latlan in Accident = " + accidentPoint.getPosition());
        accidentPoint.setVisible(false);
        accidentPoint.setShapeOffset(icon.getShapeOffset());
        accidentPoint.setCoorIdx(icon.getCoorIdx());
        accidentPoint.setContent(RouteGuidanceJniWrapper.truncateString(icon.getImgUrl(), 512));
        accidentPoint.setSubtitle(RouteGuidanceJniWrapper.truncateString(icon.getVideoThumbUrl(), 512));
        return accidentPoint;
    }

    /**
     * Copies the scalar cause fields; the target position is set only when both the position and
     * its geo point are present, and otherwise stays at the param's default.
     */
    public static TrafficJamCauseParam buildCauseParam(@NonNull RGDITrafficJamCause_t cause) {
        TrafficJamCauseParam param = new TrafficJamCauseParam();
        param.setCauseType(cause.getCauseType());
        param.setDurationTime(cause.getDurationTime());
        param.setWaitTrafficLightCount(cause.getWaitTrafficLightCount());
        param.setJamUpdateTime(cause.getJamUpdateTime());
        if (cause.getPos() != null && cause.getPos().getGeoPoint() != null) {
            param.setTargetPos(CoordUtil.toLatLng(cause.getPos().getGeoPoint().getLng(), cause.getPos().getGeoPoint().getLat()));
        }
        return param;
    }

    /**
     * Reads the cause, its position and its geo point without null checks, so all three must be
     * present or a NullPointerException is thrown; clickable and level are not set here.
     */
    @NonNull
    public static TrafficPoint buildCausePoint(RGDITrafficJamCause_t cause) {
        TrafficPoint causePt = new TrafficPoint();
        causePt.setPosition(CoordUtil.toLatLng(cause.getPos().getGeoPoint().getLng(), cause.getPos().getGeoPoint().getLat()));
        causePt.setVisible(false);
        causePt.setCoorIdx(cause.getPos().getCoorIdx());
        causePt.setShapeOffset((int) cause.getPos().getShapeOffset());
        return causePt;
    }
}
