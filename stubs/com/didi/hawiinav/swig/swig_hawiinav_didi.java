/*
 * Stands in for the native route-guidance engine's swig_hawiinav_didi: the engine's native entry points (SWIG module class).
 * The guidance engine (RG_Create's handle) keeps the route it is handed (RG_SetRgData: the route of that id in the
 * route server's engine pack, its shape points, named sections, time and destinations) and guides along it from the
 * fixes it is given (RG_SetGPSPointWrap): each fix is matched onto the route from the last matched point on, and the
 * engine answers the matched point, the next intersection (the end of the named section the car is on; intersections
 * are numbered along the route from 1, the engine's turn kinds are not in the tree) and the distance to it, the
 * distance and time left, off the route (a fix farther from the route than the off-route distance, RG_SetVpOutWayDis)
 * and the arrival (fix, matched point, destination). The pack carries no cameras, so the engine reports none. Its
 * vehicle-position matcher (RG_PG_*) matches the fixes a run gives it onto the route it was given. Every other call
 * answers a neutral value (no route, no event, OK) or does the small thing its arguments say.
 */
package com.didi.hawiinav.swig;

import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;

import navi_guide_apply_service.NaviGuideServiceApply;

public class swig_hawiinav_didi {
    public static int getPbVersionFromNative() {
        return 0;
    }

    public static void RG_RGGeoPoints2LatLngs(long arg0, long arg1, ArrayList arg2) {
    }

    public static byte[] cdata_UShort(SWIGTYPE_p_unsigned_short arg0, int arg1) {
        return null;
    }

    public static void RG_GetRouteTags(SWIGTYPE_p_void arg0, BigInteger arg1, int[] arg2, RGRouteTag_t_pp arg3) {
    }

    public static void RG_GetTrafficLightsCnt(SWIGTYPE_p_void arg0, BigInteger arg1, long[] arg2, boolean arg3) {
    }

    public static void RG_GetRouteType(SWIGTYPE_p_void arg0, int[] arg1) {
    }

    public static void RG_GetTrafficInfo(SWIGTYPE_p_void arg0, BigInteger arg1, RGTrafficInfo_t arg2) {
    }

    public static void RG_GetTrafficTime(SWIGTYPE_p_void arg0, BigInteger arg1, long[] arg2) {
    }

    public static void RG_GetTtsToAiServer(SWIGTYPE_p_void arg0, ng_wchar_pp arg1) {
    }

    public static void RG_GetTunnelGeoPoints(SWIGTYPE_p_void arg0, BigInteger arg1, int[] arg2, TunnelGeoInfo_t_pp arg3) {
    }

    public static int RG_GetActiveLargeMapDistances(SWIGTYPE_p_void arg0, int[] arg1, int[] arg2) {
        return 0;
    }

    public static void RG_IsHaveMJOEvent(SWIGTYPE_p_void arg0, BigInteger arg1, boolean[] arg2) {
    }

    public static void LogJavaConfig(int arg0, String arg1) {
    }

    public static SWIGTYPE_p_void RG_Create(RGCreatPara_t arg0) {
        return new SWIGTYPE_p_void(new Guidance());
    }

    public static void RG_SetCameraDisplayStyle(SWIGTYPE_p_void arg0, RGCameraDisplayStyle arg1) {
    }

    public static void RG_SetPageType(SWIGTYPE_p_void arg0, RGPageTypeEnum arg1) {
    }

    public static void RG_SetTrafficAccidentConfig(SWIGTYPE_p_void arg0, RGAccidentConfig_t arg1) {
    }

    public static void RG_SetCommonParams(SWIGTYPE_p_void arg0, RGNaviCommonParams_t arg1) {
    }

    public static void RG_SetFunctionControlParams(SWIGTYPE_p_void arg0, RGFunctionControlParams_t arg1) {
    }

    public static void RG_SetBriefVoiceInfo(SWIGTYPE_p_void arg0, RGVoicePlayModeEnum arg1, String arg2) {
    }

    public static void RG_InsertTemporaryVoice(SWIGTYPE_p_void arg0, RGTemporaryVoice_t arg1) {
    }

    public static void RG_AddSafeNotifyInfo(SWIGTYPE_p_void arg0, RGSafeNotifyInfo_t arg1) {
    }

    public static void RG_NotifyAppAction(SWIGTYPE_p_void arg0, RGAppActionType arg1) {
    }

    public static int RG_MannalVoice(SWIGTYPE_p_void arg0) {
        return 0;
    }

    public static void RG_SetAccidentDialogState(SWIGTYPE_p_void arg0, BigInteger arg1, boolean arg2, boolean arg3) {
    }

    public static void RG_SetAvoidJamType(SWIGTYPE_p_void arg0, RGAvoidJamTypeEnum arg1) {
    }

    public static int RG_SetDayNightMode(SWIGTYPE_p_void arg0, RGZoneDayNightMode arg1) {
        return 0;
    }

    public static void rg_api_SetReadyToAddRouteCallback(SWIGTYPE_p_void arg0, boolean arg1) {
    }

    public static void RG_GetCodeSection(SWIGTYPE_p_void arg0, BigInteger arg1, RGRouteTag_t arg2, RGCodeSection_t arg3) {
    }

    public static void RG_SetMjoEnable(SWIGTYPE_p_void arg0, boolean arg1) {
    }

    public static BigInteger RG_GetCurRouteId(SWIGTYPE_p_void arg0) {
        Guidance guidance = guidance(arg0);
        return guidance == null ? BigInteger.ZERO : BigInteger.valueOf(guidance.routeId);
    }

    public static void RG_SwitchVoicePkg(SWIGTYPE_p_void arg0, String arg1) {
    }

    /** The car left the route: the last fix lay farther from it than the off-route distance. */
    public static void RG_GetDriverYawReason(SWIGTYPE_p_void arg0, BigInteger arg1, RGDriverYawReasonInfo_t arg2) {
        Guidance guidance = guidance(arg0);
        arg2.setHasReason(guidance != null && guidance.offRoute ? 1 : 0);
    }

    public static int RG_GetEtaEdaToIdxDestination(SWIGTYPE_p_void arg0, int arg1, int[] arg2, int[] arg3) {
        return 0;
    }

    /** The engine takes the route of id arg6 from the engine pack; 1 when the pack holds no such route. */
    public static int RG_SetRgData(SWIGTYPE_p_void arg0, byte[] arg1, int arg2, int arg3, int arg4, boolean arg5, BigInteger arg6, RGGPSPoint_t arg7, boolean arg8) {
        Guidance guidance = guidance(arg0);
        NaviGuideServiceApply.RouteGuidanceInfos pack;
        try {
            pack = NaviGuideServiceApply.RouteGuidanceInfos.parseFrom(Arrays.copyOf(arg1, arg2));
        } catch (java.io.IOException | RuntimeException e) {
            return 1;
        }
        for (int k = 0; guidance != null && k < pack.getRginfoCount(); k++) {
            NaviGuideServiceApply.RouteGuidanceInfo route = pack.getRginfo(k);
            if (route.getRouteid() == arg6.longValue() && route.getCoorCount() >= 2) {
                guidance.setRoute(route);
                return 0;
            }
        }
        return 1;
    }

    public static int RG_GetRouteEtaEdaToIdxDestination(SWIGTYPE_p_void arg0, BigInteger arg1, int arg2, int[] arg3, int[] arg4) {
        return 0;
    }

    public static int RG_SetRgDataV2(SWIGTYPE_p_void arg0, SWIGTYPE_p_void arg1, boolean arg2, BigInteger arg3, RGGPSPoint_t arg4, boolean arg5) {
        return 0;
    }

    public static void RG_GetLinkBriefs(SWIGTYPE_p_void arg0, BigInteger arg1, int[] arg2, LinkBrief_t_pp arg3) {
    }

    public static void RG_SetNeedIncreasePlayPriority(SWIGTYPE_p_void arg0, boolean arg1) {
    }

    public static void RG_GetLastMatchedSucessPoint(SWIGTYPE_p_void arg0, BigInteger arg1, RGGPSPoint_t arg2) {
        RG_GetMatchedPoint(arg0, arg1, arg2);
    }

    public static int RG_SetVPMode(SWIGTYPE_p_void arg0, VPMode_t arg1) {
        return 0;
    }

    public static void RG_GetTunnelDist(SWIGTYPE_p_void arg0, int[] arg1, int[] arg2) {
    }

    /** Metres a fix may lie from the route before the car is off it. */
    static int outWayDistance = 50;

    public static void RG_SetVpOutWayDis(int arg0) {
        outWayDistance = arg0;
    }

    public static int RG_GetTrafficLines(SWIGTYPE_p_void arg0, BigInteger arg1, int[] arg2, RGTrafficLine_t_pp arg3) {
        return 0;
    }

    public static void RG_SetVoiceOnLineComposeInfo(SWIGTYPE_p_void arg0, RGVoiceOnLineComposePara_t arg1) {
    }

    /** The last fix matched onto the route; 1 before one is. */
    public static int RG_GetMatchedPoint(SWIGTYPE_p_void arg0, BigInteger arg1, RGGPSPoint_t arg2) {
        Guidance guidance = guidance(arg0);
        if (guidance == null || guidance.matched == null) {
            return 1;
        }
        RGGPSPoint_t matched = guidance.matched;
        arg2.setRouteMapPos(matched.getRouteMapPos());
        arg2.setTimestamp(matched.getTimestamp());
        arg2.setVelocity(matched.getVelocity());
        arg2.setHeading(matched.getHeading());
        arg2.setLocationAccuracy(matched.getLocationAccuracy());
        return 0;
    }

    public static int RG_CalculateIntersectionOfCurrentRoute(SWIGTYPE_p_void arg0, RGGeoPoint_t_pp arg1, RGGeoPoint_t_pp arg2, int arg3, RGMapRoutePoint_t arg4, int[] arg5) {
        return 0;
    }

    public static int RG_GetTrafficLightIdxOfCurVehicleFront(SWIGTYPE_p_void arg0, BigInteger arg1) {
        return 0;
    }

    public static int RG_GetCanRouteBubbleTag(SWIGTYPE_p_void arg0, BigInteger arg1, int[] arg2, ng_char_pp arg3) {
        return 0;
    }

    public static int RG_GetCurActiveDisplayItemCnt(SWIGTYPE_p_void arg0, RGDIKindEnum arg1) {
        return 0;
    }

    public static boolean RG_IsVehicleInCrowedRoad(SWIGTYPE_p_void arg0) {
        return false;
    }

    public static int RG_NonExclusiveSelectRoute(SWIGTYPE_p_void arg0, BigInteger arg1, RGSelectRouteTypeEnum arg2) {
        return 0;
    }

    public static void RG_SetVpAccLimit(int arg0) {
    }

    public static int RG_ExclusiveSelectRoute(SWIGTYPE_p_void arg0, BigInteger arg1, RGSelectRouteTypeEnum arg2) {
        return 0;
    }

    public static BigInteger RG_GetBestRouteId(SWIGTYPE_p_void arg0) {
        return BigInteger.ZERO;
    }

    public static void RG_DistanceOfTwoRoutePoint_Wrap(SWIGTYPE_p_void arg0, double arg1, double arg2, int arg3, double arg4, double arg5, double arg6, int arg7, double arg8, int[] arg9) {
    }

    public static void RG_CloseCurrentMjo(SWIGTYPE_p_void arg0) {
    }

    public static int RG_SetGuideType(SWIGTYPE_p_void arg0, int arg1) {
        return 0;
    }

    public static int RG_AddNewRouteDataV2(SWIGTYPE_p_void arg0, SWIGTYPE_p_void arg1, int arg2) {
        return 0;
    }

    public static int RG_GetCurActiveDisplayItem(SWIGTYPE_p_void arg0, RGDIKindEnum arg1, int arg2, RGDIInfo_t arg3) {
        return 0;
    }

    public static int RG_Destroy(SWIGTYPE_p_void arg0) {
        return 0;
    }

    public static int RG_GetLastMatchedDisplayIntersectionItem(SWIGTYPE_p_void arg0, RGDIInfo_t arg1) {
        return 0;
    }

    public static boolean RG_IsVehicleInJamSection(SWIGTYPE_p_void arg0, RGMapRoutePoint_t arg1) {
        return false;
    }

    /** The destination: the distance along the route from the matched point, and its share of the route's time. */
    public static int RG_GetLastMatchedDisplayDestinationItem(SWIGTYPE_p_void arg0, RGDIInfo_t arg1) {
        Guidance guidance = guidance(arg0);
        if (guidance == null || guidance.matched == null) {
            return 1;
        }
        double left = guidance.leftFrom(guidance.matched.getRouteMapPos());
        arg1.setInfoKind(RGDIKindEnum.RGDIKind_Destination);
        arg1.setDistanceOfVehicleToTarget((int) Math.round(left));
        arg1.setTimeOfVehicleToTarget((int) Math.round(guidance.seconds * left / guidance.left[0]));
        return 0;
    }

    public static int RG_UpdateApolloPara() {
        return 0;
    }

    public static void RG_GetToastInfos(SWIGTYPE_p_void arg0, BigInteger arg1, int[] arg2, RGToastInfo_t_pp arg3) {
    }

    public static int RG_SetGpsWeak(SWIGTYPE_p_void arg0, boolean arg1) {
        return 0;
    }

    public static int RG_ClearTrafficIconPoints(SWIGTYPE_p_void arg0, BigInteger arg1) {
        return 0;
    }

    public static int RG_PassViaPoint(SWIGTYPE_p_void arg0) {
        return 0;
    }

    public static int RG_GetCurrentLinkBrief(SWIGTYPE_p_void arg0, LinkBrief_t arg1) {
        return 0;
    }

    /** The arrival: the last fix, the point it was matched to and the route's end, with the destination's number. */
    public static void RG_GetArrvieInfo(SWIGTYPE_p_void arg0, RGBIArrvie_t arg1) {
        Guidance guidance = guidance(arg0);
        boolean matched = guidance != null && guidance.matched != null;
        arg1.setOriginalPoint(matched ? guidance.fix.getRouteMapPos().getGeoPoint() : new RGGeoPoint_t());
        arg1.setMatchedPoint(matched ? guidance.matched.getRouteMapPos().getGeoPoint() : new RGGeoPoint_t());
        arg1.setDestPoint(matched ? guidance.routePoint(guidance.matcher.x.length - 1).getGeoPoint() : new RGGeoPoint_t());
        arg1.setDestNo(guidance == null ? 0 : guidance.destNo);
    }

    /**
     * A fix: matched onto the route from the last matched point on (RG_PG_Match); farther from the route than the
     * off-route distance, the car is off the route and the last matched point stays. arg2 is the matched point (off
     * the route, the fix); 1 without a route.
     */
    public static int RG_SetGPSPointWrap(SWIGTYPE_p_void arg0, RouteGuidanceGPSPoint arg1, RouteGuidanceGPSPoint arg2, int[] arg3) {
        Guidance guidance = guidance(arg0);
        if (guidance == null || arg1 == null || guidance.matcher.x.length < 2) {
            return 1;
        }
        RGGPSPoint_t fix = arg1.toRGGpsPoint();
        RGGPSPoint_t matched = new RGGPSPoint_t();
        int from = guidance.matcher.from;
        RG_PG_Match(new SWIGTYPE_p_void(guidance.matcher), fix, matched);
        matched.setLocationAccuracy(fix.getLocationAccuracy());
        RGGeoPoint_t at = fix.getRouteMapPos().getGeoPoint();
        RGGeoPoint_t on = matched.getRouteMapPos().getGeoPoint();
        guidance.fix = fix;
        guidance.offRoute = j4.GeoUtils.distanceBetween(at.getLat(), at.getLng(), on.getLat(), on.getLng()) > outWayDistance;
        if (guidance.offRoute) {
            guidance.matcher.from = from;
        } else {
            guidance.matched = matched;
        }
        RouteGuidanceGPSPoint answer = RouteGuidanceGPSPoint.fromRGGPSPoint(guidance.offRoute ? fix : matched);
        arg2.point = answer.point;
        arg2.segmentIndex = answer.segmentIndex;
        arg2.shapeOffset = answer.shapeOffset;
        arg2.heading = answer.heading;
        arg2.velocity = answer.velocity;
        arg2.timestamp = answer.timestamp;
        arg2.accuracy = answer.accuracy;
        return 0;
    }

    /**
     * The intersection ahead of the matched point: the end of the named section it lies in (the start of the next,
     * whose name is the road turned into; the last section's end is the route's end), its number along the route and
     * the distance to it along the route; 1 before a fix is matched.
     */
    public static int RG_GetNextMatchedDisplayIntersectionItem(SWIGTYPE_p_void arg0, RGDIInfo_t arg1) {
        Guidance guidance = guidance(arg0);
        if (guidance == null || guidance.matched == null) {
            return 1;
        }
        RGMapRoutePoint_t at = guidance.matched.getRouteMapPos();
        int section = -1;
        for (int i = 0; i < guidance.sectionStart.length; i++) {
            if (guidance.sectionStart[i] <= at.getCoorIdx()) {
                section = i;
            }
        }
        boolean last = section + 1 >= guidance.sectionStart.length;
        int target = last ? guidance.matcher.x.length - 1 : guidance.sectionStart[section + 1];
        RGDIIntersection_t intersection = new RGDIIntersection_t();
        intersection.setIntersection(section + 1);
        intersection.setTargetPos(guidance.routePoint(target));
        intersection.setOutRoadName(last ? null : guidance.sectionName[section + 1].codePoints().toArray());
        RGCheckTiming_t timing = new RGCheckTiming_t();
        timing.setEndPosOfRoute(guidance.routePoint(target));
        arg1.setInfoKind(RGDIKindEnum.RGDIKind_Intersection);
        arg1.setInfoDIIntersection(intersection);
        arg1.setCheckTiming(timing);
        arg1.setDistanceOfVehicleToTarget((int) Math.round(guidance.leftFrom(at) - guidance.left[target]));
        return 0;
    }

    public static void RG_GetReasonIcons(SWIGTYPE_p_void arg0, BigInteger arg1, int[] arg2, RGReasonForUnreasonableRoute_t_pp arg3) {
    }

    public static int RG_GetDistanceToFirstCodePoint(SWIGTYPE_p_void arg0, BigInteger arg1, int[] arg2) {
        return 0;
    }

    public static int RG_OpeningVoice(SWIGTYPE_p_void arg0, RGGPSPoint_t arg1, RGVISentenceScenceEnum arg2) {
        return 0;
    }

    public static void RG_GetMapPoints(SWIGTYPE_p_void arg0, BigInteger arg1, int[] arg2, RGGeoPoint_t_pp arg3) {
    }

    public static int RG_TryAppendBigProtobufDataV2(SWIGTYPE_p_void arg0, SWIGTYPE_p_void arg1, boolean arg2, BigInteger arg3, RGGPSPoint_t arg4, boolean arg5) {
        return 0;
    }

    public static int RG_SetTrafficIconPoints(SWIGTYPE_p_void arg0, BigInteger arg1, int arg2, RGTrafficIconPoint_t arg3) {
        return 0;
    }

    public static int RG_GetCanRouteIds(SWIGTYPE_p_void arg0, int[] arg1, ng_uint64_pp arg2) {
        return 0;
    }

    public static void RG_SetSystemTimeValid(SWIGTYPE_p_void arg0, boolean arg1) {
    }

    public static void RG_GetTrafficLights(SWIGTYPE_p_void arg0, BigInteger arg1, int[] arg2, RGMapRoutePoint_t_pp arg3) {
    }

    public static int RG_AddNewRouteData(SWIGTYPE_p_void arg0, byte[] arg1, int arg2, int arg3, int arg4, int arg5) {
        return 0;
    }

    public static int RG_GetPreviousMatchedDisplayIntersectionItem(SWIGTYPE_p_void arg0, RGDIInfo_t arg1) {
        return 0;
    }

    public static void RG_GetGpsHealth(SWIGTYPE_p_void arg0, GpsHealth_t arg1) {
    }

    public static void RG_ClearTemporaryVoice(SWIGTYPE_p_void arg0, RGTemporaryVoiceTypeEnum arg1) {
    }

    public static void RG_SetRejectAvoidJam(SWIGTYPE_p_void arg0, boolean arg1) {
    }

    public static void RG_GetMjoLinkData(SWIGTYPE_p_void arg0, BigInteger arg1, int[] arg2, RGMJOLinkModel_t_pp arg3) {
    }

    public static void RG_SetRouteRequestOption(SWIGTYPE_p_void arg0, RGRouteRequestOption_t arg1) {
    }

    public static void RG_GetMarkerSections(SWIGTYPE_p_void arg0, BigInteger arg1, int[] arg2, RGMarkerSection_t_pp arg3) {
    }

    public static int rg_api_SetSimTickCountCallback(boolean arg0) {
        return 0;
    }

    public static void RG_GetMatchedRouteInfo(SWIGTYPE_p_void arg0, RGMatchedRouteInfo_t arg1) {
    }

    public static void RG_SetTrafficJamDialogState(SWIGTYPE_p_void arg0, int arg1, boolean arg2) {
    }

    public static int RG_GetNextActionVoiceContent(SWIGTYPE_p_void arg0, ng_wchar_pp arg1, RGQueryActionVoiceTypeEnum arg2) {
        return 0;
    }

    public static void RG_SetTrafficStatus(SWIGTYPE_p_void arg0, byte[] arg1, int arg2, int arg3) {
    }

    public static int RG_GetNavVersion() {
        return 0;
    }

    public static void RG_SetVDRLowAccuracy(SWIGTYPE_p_void arg0, boolean arg1) {
    }

    public static int RG_GetNaviContext(SWIGTYPE_p_void arg0, char_p_pp arg1) {
        return 0;
    }

    public static void RG_SetVoiceAssistantState(SWIGTYPE_p_void arg0, RGVoiceAssistantStateEnum arg1) {
    }

    public static int rg_api_SimTickCountIncrease() {
        return 0;
    }

    public static void RG_GetMarkers(SWIGTYPE_p_void arg0, BigInteger arg1, int[] arg2, RGDIMarker_t_pp arg3) {
    }

    public static void RG_AddRouteSelectBroadcast(SWIGTYPE_p_void arg0, String arg1) {
    }

    public static void RG_GetRoadNames(SWIGTYPE_p_void arg0, BigInteger arg1, int[] arg2, RGRoadName_t_pp arg3) {
    }

    public static void RG_UpdateTrafficEtas(SWIGTYPE_p_void arg0, BigInteger arg1, int arg2, int[] arg3) {
    }

    public static void RG_UpdateOnlyEtas(SWIGTYPE_p_void arg0, int arg1, RGTrafficEtasInfo_t_pp arg2) {
    }

    public static int RG_GetDistanceToTerminalPoint(SWIGTYPE_p_void arg0, BigInteger arg1, long[] arg2) {
        return 0;
    }

    public static void RG_GetEtas(SWIGTYPE_p_void arg0, BigInteger arg1, int[] arg2, RGRemainTime_t_pp arg3) {
    }

    public static int RG_GetRouteEventType(SWIGTYPE_p_void arg0, BigInteger arg1) {
        return 0;
    }

    public static int RG_GetIdxTrafficLightsCnt(SWIGTYPE_p_void arg0, BigInteger arg1, int arg2, long[] arg3) {
        return 0;
    }

    public static int RG_GetRouteJamCost(SWIGTYPE_p_void arg0, BigInteger arg1, long[] arg2) {
        return 0;
    }

    public static int RG_GetRouteSavingTime(SWIGTYPE_p_void arg0, BigInteger arg1) {
        return 0;
    }

    public static SWIGTYPE_p_void Nav_CreatePbParser(byte[] arg0, int arg1, int arg2) {
        return null;
    }

    public static void Nav_DestroyPbParser(SWIGTYPE_p_void arg0) {
    }

    public static void Nav_GetPbData(SWIGTYPE_p_void arg0, RGPbData_t_pp arg1) {
    }

    /**
     * The engine's vehicle-position matcher (RG_PG_*): the route shape it was given, in the
     * engine's point coordinates (longitude x, latitude y), and the shape point the last fix was
     * matched after; a vehicle goes on along its route, so a fix is matched from there on.
     */
    static final class VpMatcher {
        double[] x = new double[0];
        double[] y = new double[0];
        int from;
    }

    /**
     * The guidance engine: the route it was handed (its id, shape in the matcher, metres left to the end from each
     * shape point, the named sections' first shape points and names, time in seconds, the last destination's number),
     * the last fix, the last fix matched onto the route, and whether the last fix was off the route.
     */
    static final class Guidance {
        final VpMatcher matcher = new VpMatcher();
        long routeId;
        double[] left = new double[0];
        int[] sectionStart = new int[0];
        String[] sectionName = new String[0];
        int seconds;
        int destNo;
        RGGPSPoint_t fix;
        RGGPSPoint_t matched;
        boolean offRoute;

        void setRoute(NaviGuideServiceApply.RouteGuidanceInfo route) {
            int count = route.getCoorCount();
            routeId = route.getRouteid();
            matcher.x = new double[count];
            matcher.y = new double[count];
            matcher.from = 0;
            left = new double[count];
            for (int i = count - 1; i >= 0; i--) {
                matcher.x[i] = route.getCoor(i).getLng();
                matcher.y[i] = route.getCoor(i).getLat();
                left[i] = i == count - 1 ? 0 : left[i + 1] + j4.GeoUtils.distanceBetween(matcher.y[i], matcher.x[i], matcher.y[i + 1], matcher.x[i + 1]);
            }
            sectionStart = new int[route.getRoadNameCount()];
            sectionName = new String[route.getRoadNameCount()];
            for (int i = 0; i < sectionStart.length; i++) {
                sectionStart[i] = route.getRoadName(i).getBeginPos().getCoorIdx();
                sectionName[i] = route.getRoadName(i).getName();
            }
            seconds = route.getTraffictime();
            destNo = 0;
            for (int i = 0; i < route.getEventCount(); i++) {
                NaviGuideServiceApply.DIInfo info = route.getEvent(i).getDiInfo();
                if (info.getInfoKind() == NaviGuideServiceApply.DIKindEnum.DIKind_Destination) {
                    destNo = Math.max(destNo, info.getInfoDIDest().getDestNo());
                }
            }
            fix = null;
            matched = null;
            offRoute = false;
        }

        /** Metres along the route from a point on it to the end. */
        double leftFrom(RGMapRoutePoint_t at) {
            int i = at.getCoorIdx();
            return i >= left.length - 1 ? 0 : left[i] - at.getShapeOffset() * (left[i] - left[i + 1]);
        }

        RGMapRoutePoint_t routePoint(int index) {
            RGGeoPoint_t point = new RGGeoPoint_t();
            point.setLng(matcher.x[index]);
            point.setLat(matcher.y[index]);
            RGMapRoutePoint_t routePoint = new RGMapRoutePoint_t();
            routePoint.setGeoPoint(point);
            routePoint.setCoorIdx(index);
            return routePoint;
        }
    }

    static Guidance guidance(SWIGTYPE_p_void handle) {
        return handle != null && handle.target() instanceof Guidance ? (Guidance) handle.target() : null;
    }

    public static SWIGTYPE_p_void RG_PG_CreateVPHandler(int arg0) {
        return new SWIGTYPE_p_void(new VpMatcher());
    }

    public static void RG_PG_SetRoute(SWIGTYPE_p_void arg0, RGGeoPoint_t_pp arg1, int arg2) {
        if (arg0 == null || !(arg0.target() instanceof VpMatcher) || arg1 == null || arg1.array == null) {
            return;
        }
        VpMatcher matcher = (VpMatcher) arg0.target();
        matcher.x = new double[arg2];
        matcher.y = new double[arg2];
        for (int i = 0; i < arg2; i++) {
            RGGeoPoint_t point = arg1.array.getitem(i);
            matcher.x[i] = point.getLng();
            matcher.y[i] = point.getLat();
        }
        matcher.from = 0;
    }

    /**
     * Matches the fix onto the route: the nearest point on the shape's segments from the last
     * matched shape point on (a planar projection in metres around each segment's start). The
     * output holds that point, the shape point before it, the offset along the segment (0 to 1)
     * and the segment's bearing; the answer is 2 (matched), or 0 with no route.
     */
    public static int RG_PG_Match(SWIGTYPE_p_void arg0, RGGPSPoint_t arg1, RGGPSPoint_t arg2) {
        if (arg0 == null || !(arg0.target() instanceof VpMatcher) || arg1 == null || arg2 == null) {
            return 0;
        }
        VpMatcher matcher = (VpMatcher) arg0.target();
        int count = matcher.x.length;
        if (count < 2) {
            return 0;
        }
        RGGeoPoint_t fix = arg1.getRouteMapPos().getGeoPoint();
        double[] nearest = nearestOnShape(matcher.x, matcher.y, Math.min(matcher.from, count - 2), fix.getLng(), fix.getLat());
        int bestIndex = (int) nearest[0];
        double bestOffset = nearest[1];
        int index = bestOffset >= 1 ? bestIndex + 1 : bestIndex;
        double offset = bestOffset >= 1 ? 0 : bestOffset;
        RGGeoPoint_t attached = new RGGeoPoint_t();
        attached.setLng(matcher.x[bestIndex] + bestOffset * (matcher.x[bestIndex + 1] - matcher.x[bestIndex]));
        attached.setLat(matcher.y[bestIndex] + bestOffset * (matcher.y[bestIndex + 1] - matcher.y[bestIndex]));
        RGMapRoutePoint_t position = new RGMapRoutePoint_t();
        position.setGeoPoint(attached);
        position.setCoorIdx(index);
        position.setShapeOffset(offset);
        arg2.setRouteMapPos(position);
        double north = matcher.y[bestIndex + 1] - matcher.y[bestIndex];
        double east = (matcher.x[bestIndex + 1] - matcher.x[bestIndex]) * Math.cos(Math.toRadians(matcher.y[bestIndex]));
        arg2.setHeading((float) ((Math.toDegrees(Math.atan2(east, north)) + 360) % 360));
        arg2.setVelocity(arg1.getVelocity());
        arg2.setTimestamp(arg1.getTimestamp());
        matcher.from = index;
        return 2;
    }

    /**
     * The nearest point to (lng, lat) on the segments of a shape in degrees (x longitude, y latitude), from
     * segment `from` on: a planar projection in metres around each segment's start. Answers the segment's
     * index and the offset along it (0 to 1). The passenger engine's matcher stand-in matches with it too.
     */
    public static double[] nearestOnShape(double[] x, double[] y, int from, double lng, double lat) {
        double bestDistance = Double.MAX_VALUE;
        int bestIndex = 0;
        double bestOffset = 0;
        for (int i = from; i < x.length - 1; i++) {
            double metresPerX = 111320.0 * Math.cos(Math.toRadians(y[i]));
            double bx = (x[i + 1] - x[i]) * metresPerX;
            double by = (y[i + 1] - y[i]) * 110540.0;
            double px = (lng - x[i]) * metresPerX;
            double py = (lat - y[i]) * 110540.0;
            double lengthSquared = bx * bx + by * by;
            double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / lengthSquared));
            double distance = Math.hypot(px - t * bx, py - t * by);
            if (distance < bestDistance) {
                bestDistance = distance;
                bestIndex = i;
                bestOffset = t;
            }
        }
        return new double[] {bestIndex, bestOffset};
    }

    public static void RG_PG_DestroyVPHandler(SWIGTYPE_p_void arg0) {
    }

    public static int RG_DistanceBetweenPoints(RGGeoPoint_t arg0, RGGeoPoint_t arg1) {
        return 0;
    }

    public static void RG_SetTrafficAccidentOption(SWIGTYPE_p_void arg0, boolean arg1, boolean arg2) {
    }

    public static void rg_api_setcallback(SWIGTYPE_p_void arg0, rg_api_callback arg1) {
    }

    public static void RG_PG_SetMJOMode(SWIGTYPE_p_void arg0, boolean arg1) {
    }

    public static int RG_PG_GetOffsetRate(SWIGTYPE_p_void arg0, RGMapRoutePoint_t arg1, double[] arg2) {
        return 0;
    }
}
