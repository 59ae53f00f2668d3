/*
 * Turns route-planning response bytes into a RouteResponse holding one Route per route guidance
 * entry. parseRouteResponse first tries to read the bytes as a DriverOrderRouteRes wrapper, takes
 * its return code, event and extend data, and decodes the inner engine pack through
 * RouteJsonDecoder; otherwise the raw bytes themselves are read as RouteGuidanceInfos. Each
 * guidance entry then fills a Route with coordinates, pass points matched to sorted destination
 * events, road names, lights, traffic segments and tag values. The static DriverInfo.mapVersion is
 * overwritten along the way, so after parsing it holds the last route's map version.
 */
package i3;

import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.CoordUtil;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.RouteJson;
import com.google.protobuf.InvalidProtocolBufferException;

import j3.DriverInfo;
import j4.Utf16Codec;
import p3.Route;
import p3.RoutePointInfo;
import r3.RouteResponse;
import routeplan.RoutePlanParam;
import t3.DistanceFormatter;
import z9.TrafficSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import navi_guide_apply_service.NaviGuideServiceApply;

import order_route_api_proto.OrderRouteApi;

/**
 * 司机导航的protobuffer解析类
 */
public final class DriverRouteParser {

    /**
     * Destination number and route coordinate index read from a destination display event; used
     * only to give pass points their coordinate index.
     */
    public static class DestinationInfo {
        public int destNo;
        public int coorIdx;
    }

    public static final Comparator<DestinationInfo> DEST_NO_COMPARATOR = new Comparator<DestinationInfo>() {
        @Override
        public int compare(DestinationInfo l, DestinationInfo r) {
            // Orders by destNo ascending: destNo 3 against 1 returns 2, so 1 sorts first.
            return l.destNo - r.destNo;
        }
    };

    /**
     * Sorts the list in place; a null list is left alone.
     */
    public static void sortDestinations(List<DestinationInfo> dest) {
        if (dest != null) {
            Collections.sort(dest, DEST_NO_COMPARATOR);
        }
    }

    /**
     * CoordUtil.toLatLng takes longitude first, then latitude, as in every conversion in this
     * class.
     */
    public static LatLng mapRoutePointToLatLng(NaviGuideServiceApply.MapRoutePoint NGSAMapRoutePoint) {
        return CoordUtil.toLatLng(NGSAMapRoutePoint.getGeoPoint().getLng(), NGSAMapRoutePoint.getGeoPoint().getLat());
    }

    /**
     * Always returns a RouteResponse with type 2; its routes list is empty when no guidance data
     * could be parsed, and parseTime is copied unchanged into every Route.
     */
    public static RouteResponse parseRouteResponse(byte[] data, RoutePlanParam request, int type, @Nullable NavigationWrapper_V2 wrapper, long parseTime) {
        OrderRouteApi.DriverOrderRouteRes res = null;
        try {
            // A failed parse leaves res null, and the whole input is then treated as plain
            // RouteGuidanceInfos bytes further down.
            res = OrderRouteApi.DriverOrderRouteRes.parseFrom(data);
        } catch (Exception e) {
            //在OrderRouteApi.DriverOrderRouteRes异常的时候 res地址为null
        }
        byte[] routedata = data;
        byte[] event = null;
        byte[] extendData = null;
        RouteResponse rsp = new RouteResponse();
        rsp.ret_code = 0;
        if (res != null) { // 剥外皮，获取rg内容
            // A nonzero wrapper code is kept in rsp.ret_code and later copied into each Route;
            // routes are still parsed.
            if (res.getRet() != 0) {
                rsp = new RouteResponse();
                rsp.ret_code = res.getRet();
            }
            if (res.getRouteEngineResPack() == null) {
                HWLog.log("hw", "NavigationRouteParserJson---parseCarNavRouteProtoBuf：res.hasRouteEngineResPack()=" + res.hasRouteEngineResPack() + "res.getRouteEngineResPack()=" +
                        (null != res.getRouteEngineResPack() ? res.getRouteEngineResPack().toString() : "null") +
                        "res.getRouteEngineResPack().size()=" + res.getRouteEngineResPack().size());
                // Returns the response with its return code but no routes list.
                return rsp;
            }
            RouteJson json = new RouteJson();
            json.data = res.getRouteEngineResPack().toByteArray();

            if (res.getEvent() != null) {
                event = res.getEvent().toByteArray();
            }
            if (res.getExtendData() != null) {
                extendData = res.getExtendData().toByteArray();
            }
            // decode works on json.data in place, and the result, not the raw pack, becomes the
            // bytes parsed below.
            RouteJsonDecoder.decode(json);
            routedata = json.data;
        }

        // 用routedata解析其中的内容
        NaviGuideServiceApply.RouteGuidanceInfos rgis = null;
        try {
            // Null or empty route bytes skip parsing, leaving rgis null and the route list empty.
            if(routedata != null && routedata.length > 0) {
                rgis = NaviGuideServiceApply.RouteGuidanceInfos.parseFrom(routedata);
            }
        }catch (com.google.protobuf.InvalidProtocolBufferException e){
            String request_url = "null";
            if (request != null) {
                // The request string is rebuilt only to log it next to the parse error, with type
                // 1 passed as true.
                request_url = request.buildRequestString(type == 1, type, null);
            }
            HWLog.log("navsdk", "localtime=" + new Date().toString() + ";request_url=" + request_url + ";msg=" + e.getMessage());
            HWLog.log("hw", "NavigationRouteParserJson---parseCarNavRouteProtoBuf：InvalidProtocolBufferException=" + e.getMessage());
            e.printStackTrace();
        }catch (Exception e){

        }

        ArrayList<Route> routes = new ArrayList<Route>();
        if (rgis != null) {
            // 经过点id=下标
            List<RoutePointInfo> passPoints = new LinkedList<RoutePointInfo>();
            // Each pass point's pointIndex is its position in the passing point list, starting at
            // 0.
            for (int i = 0; i < rgis.getPassingPointCount(); i++) {
                RoutePointInfo info = toRoutePointInfo(rgis.getPassingPoint(i));
                info.pointIndex = i;
                passPoints.add(info);
            }

            // 路径数据
            for (int k = 0; k < rgis.getRginfoCount(); k++) {
                NaviGuideServiceApply.RouteGuidanceInfo rgi = rgis.getRginfo(k);
                // Static field shared across the process; with several routes the last one's map
                // version wins.
                DriverInfo.mapVersion = rgi.getMapVersion();
                //目的点列表
                List<DestinationInfo> destList = new ArrayList<DestinationInfo>();

                for (int i = 0; i < rgi.getEventCount(); i++) {
                    NaviGuideServiceApply.Event e = rgi.getEvent(i);
                    if (e.getEventKind() == NaviGuideServiceApply.EventKindEnum.EventKind_Display) {
                        NaviGuideServiceApply.DIInfo info = e.getDiInfo();
                        if (info.getInfoKind() == NaviGuideServiceApply.DIKindEnum.DIKind_Destination) {
                            NaviGuideServiceApply.DIDestination diDest = info.getInfoDIDest();
                            int coorIdx = diDest.getTargetPos().getCoorIdx();
                            int destNo = diDest.getDestNo();
                            DestinationInfo destInfo = new DestinationInfo();
                            destInfo.destNo = destNo;
                            destInfo.coorIdx = coorIdx;
                            destList.add(destInfo);
                        }
                    }
                }
                // After sorting, the entry with the largest destNo is dropped, so with N pass
                // points a consistent response leaves exactly N destinations to pair with them.
                sortDestinations(destList);
                if (!destList.isEmpty()) {
                    destList.remove(destList.size() - 1);
                }
                Route rt;
                // traffictime is divided by 60 with integer division, so 125 becomes 2.
                rt = new Route(rgi.getTraffictime() / 60, rgi.getDistance());
                // Confidence comes only from the wrapper; raw guidance bytes give 0.
                rt.setConfidence(res == null ?0 : res.getConfidence());
                rt.oradata = null;
                // Every Route of one response references the same routedata, event and extendData
                // arrays.
                rt.rgdata = routedata;
                rt.event = event;
                rt.extendData = extendData;

                rt.lightCnt = rgi.getTrafficLightCount();

                List<NaviGuideServiceApply.RouteTag> list = rgi.getTagList();
                if(list != null && list.size() > 0) {
                    for(NaviGuideServiceApply.RouteTag tag:list) {
                        // The same tag keys are read again in the multi-route ETA block below,
                        // which writes the same fields.
                        if(tag.getKey().equals("routeTraitName")) {
                            rt.routeTag = tag.getValue();
                        }else if(tag.getKey().equals("tollPos")) {
                            NaviGuideServiceApply.GeoPoint pos = tag.getPos();
                            rt.tollPos = CoordUtil.toLatLng(pos.getLng(), pos.getLat());
                        }
                    }
                }
                rt.setPassPointPos(type);

                if (rgi.getStartNavi() != null) {
                    rt.setStartNaviSentence(rgi.getStartNavi().getSentence());
                    HWLog.log("hw", "RouteStartNaviSentence_" + rt.getStartNaviSentence());
                }

                if (request != null) {
                    // From and to are set only when a request is given.
                    rt.setFrom(request.from);
                    rt.setRouteOption(request.to);
                }

                // 填充经过点
                if (passPoints.size() != destList.size()) {
                    // Counts differ, so no destination can be trusted for coordinates; each pass
                    // point is still added, with coorIndex -1 marking no coordinate.
                    HWLog.logWithLevel(1, "passNodeBug", "Data inconsistence of passPoint and passPointIndex");
                    for (int j = 0; j < passPoints.size(); j++) {
                        RoutePointInfo info = new RoutePointInfo(passPoints.get(j)); // 拷贝一份，不要修改原始数据
                        info.pointIndex = j;
                        info.coorIndex = -1; // 置为无效
                        rt.addPassPoint(info, 0, 0);
                    }
                } else {
                    // Pairs by position: destNos 2, 1, 3 sort to 1, 2, 3, the last is dropped, and
                    // pass point 0 gets destNo 1's coordinate index, pass point 1 destNo 2's.
                    for (int j = 0; j < passPoints.size(); j++) {
                        RoutePointInfo info = new RoutePointInfo(passPoints.get(j)); // 拷贝一份，不要修改原始数据
                        info.pointIndex = j;
                        info.coorIndex = destList.get(j).coorIdx;
                        rt.addPassPoint(info, 0, 0);
                    }
                }
                rt.distanceInfo = DistanceFormatter.format(rt.distance);
                // Both branches fill rt.points the same way; any type other than -1 also logs
                // every point and the marker section count.
                if (type != -1) {
                    HWLog.log("hw", "route parse time:" + rt.time);
                    HWLog.log("hw", "\n\n\n");
                    HWLog.log("hw", "print all point in route start");
                    StringBuilder sb = new StringBuilder();
                    sb.append("Route_" + Long.toString(rgi.getRouteid()) + "_points:");
                    for (int i = 0; i < rgi.getCoorCount(); i++) {
                        LatLng latlng = CoordUtil.toLatLng(rgi.getCoor(i).getLng(),rgi.getCoor(i).getLat());
                        rt.points.add(latlng);
                        sb.append(latlng.longitude + "," + latlng.latitude + ";");
                    }
                    HWLog.log("hw", sb.toString());
                    HWLog.log("hw", "print all point in route end");
                    HWLog.log("hw", "\n\n\n");
                    HWLog.log("mul","Route_" + Long.toString(rgi.getRouteid()) + "_MarkerSectionCount:" + rgi.getMarkerSectionCount());
                } else {
                    for (int i = 0; i < rgi.getCoorCount(); i++) {
                        LatLng latlng = CoordUtil.toLatLng(rgi.getCoor(i).getLng(),rgi.getCoor(i).getLat());
                        rt.points.add(latlng);
                    }
                }

                // Cleared first so the list holds only this response's names.
                rt.roadnames.clear();
                for (int j = 0; j < rgi.getRoadNameCount(); j++) {
                    RouteSectionWithName segWithName = new RouteSectionWithName();
                    NaviGuideServiceApply.RouteRoadName roadName = rgi.getRoadName(j);
                    // Begin and end coordinate indexes bound the part of rt.points the name
                    // applies to.
                    segWithName.roadName = Utf16Codec.toNullTerminatedUtf16(roadName.getName());
                    segWithName.startNum = roadName.getBeginPos().getCoorIdx();
                    segWithName.endNum = roadName.getEndPos().getCoorIdx();
                    rt.roadnames.add(segWithName);
                }

                rt.fishboneRoadnames.clear();
                for (int n = 0; n < rgi.getFishboneCount(); n++) {
                    RouteSectionWithName fishboneWithName = new RouteSectionWithName();
                    NaviGuideServiceApply.LinkBrief fishboneRoadname = rgi.getFishbone(n);
                    // Fishbone entries with an empty name are skipped; kept ones carry 0 for both
                    // indexes.
                    if (fishboneRoadname.getRoadName() != null && fishboneRoadname.getRoadName().length() > 0) {
                        fishboneWithName.roadName = Utf16Codec.toNullTerminatedUtf16(fishboneRoadname.getRoadName());
                        fishboneWithName.startNum = 0;
                        fishboneWithName.endNum = 0;
                        rt.fishboneRoadnames.add(fishboneWithName);
                    }
                }

                // Light positions are converted the same way as the route coordinates.
                for (int j = 0; j < rgi.getTrafficLightCount(); j++) {
                    NaviGuideServiceApply.MapRoutePoint point = rgi.getTrafficLight(j);
                    rt.lights.add(mapRoutePointToLatLng(point));
                }

                // The numeric route id, as text, is the route's name.
                rt.setRouteName(Long.toString(rgi.getRouteid()));
                rt.args = rgi.getArgs();


                //路况信息

                NaviGuideServiceApply.RouteTrafficInfo trafficInfo = rgi.getTrafficInfo();
                // trafficIndexList gets three ints per traffic line, status, begin index, end
                // index, so two lines give six entries.
                for (int i = 0; i < trafficInfo.getLineStatusCount(); i++) {
                    NaviGuideServiceApply.TrafficStatusLine lineStatus = trafficInfo.getLineStatus(i);
                    rt.trafficIndexList.add(lineStatus.getStatus().getNumber()); // 拥堵状态
                    rt.trafficIndexList.add(lineStatus.getBeginPos().getCoorIdx()); // 拥堵状态的起始点索引
                    rt.trafficIndexList.add(lineStatus.getEndPos().getCoorIdx()); // 拥堵状态的结束点索引
                    TrafficSegment traffic = new TrafficSegment();
                    traffic.color = lineStatus.getColor();
                    traffic.status = lineStatus.getStatus().getNumber();
                    // Each segment gets shapeType 1, and its eventType repeats the status number.
                    traffic.shapeType = 1;
                    traffic.eventType = lineStatus.getStatus().getNumber();


                    traffic.coorStart = lineStatus.getBeginPos().getCoorIdx();
                    traffic.coorStartShapeOffset = lineStatus.getBeginPos().getShapeOffset();
                    traffic.coorEnd = lineStatus.getEndPos().getCoorIdx();
                    traffic.coorEndShapeOffset = lineStatus.getEndPos().getShapeOffset();
                    traffic.startPoint = CoordUtil.toLatLng(lineStatus.getBeginPos().getGeoPoint().getLng(), lineStatus.getBeginPos().getGeoPoint().getLat());
                    traffic.endPoint = CoordUtil.toLatLng(lineStatus.getEndPos().getGeoPoint().getLng(), lineStatus.getEndPos().getGeoPoint().getLat());
                    traffic.beginShapeOffRatio = lineStatus.getBeginShapeOffRatio();
                    traffic.endShapeOffRatio = lineStatus.getEndShapeOffRatio();
                    rt.traffics.add(traffic);

                }
                // Without a wrapper the code stays 0; with one, rsp.ret_code is 0 or the wrapper's
                // nonzero return code.
                rt.ret_code = 0;
                if (null != res) {
                    rt.ret_code = rsp.ret_code;
                }

                rt.routeParseTime = parseTime;
                //第一条路线，且有多条路线时，从标签中解析ETA信息
                if (k == 0 && Math.abs(type) == 5 && rgis.getRginfoList().size() > 1 && rgi.getTagList()!=null && rgi.getTagCount() > 0) {


                    // Runs only for the first route, when type is 5 or -5, more than one route
                    // exists and the first route has tags.
                    long dynamicETA = 0L;

                    long originETA = 0L;  //非动态
                    for(int i = 0; i < rgi.getTagCount(); i++) {
                        if(rgi.getTag(i)!=null && rgi.getTag(i).getKey() != null){
                            if(rgi.getTag(i).getKey().equals("originRouteETA")) {
                                // A non-numeric ETA tag value makes Long.valueOf throw
                                // NumberFormatException, which this method does not catch.
                                originETA = Long.valueOf(rgi.getTag(i).getValue());
                                HWLog.log("hw", "originRouteETA = " + originETA);
                            }else if(rgi.getTag(i).getKey().equals("dynamicRouteETA")) {
                                dynamicETA = Long.valueOf(rgi.getTag(i).getValue());
                                HWLog.log("hw", "dynamicRouteETA = " + dynamicETA);
                            }else if(rgi.getTag(i).getKey().equals("KeyRoadName")) {
                                String keyRoadName = rgi.getTag(i).getValue();
                                // KeyRoadName is set only in this block, so routes outside it
                                // never get one.
                                rt.setKeyRoadName(keyRoadName);
                                HWLog.log("hw", "KeyRoadName = " + keyRoadName);
                                HWLog.log("json", "KeyRoadName = " + keyRoadName);
                            }else if(rgi.getTag(i).getKey().equals("routeTraitName")) {
                                rt.routeTag = rgi.getTag(i).getValue();
                            }else if(rgi.getTag(i).getKey().equals("tollPos")) {
                                NaviGuideServiceApply.GeoPoint pos = rgi.getTag(i).getPos();
                                rt.tollPos = CoordUtil.toLatLng(pos.getLng(), pos.getLat());
                            }
                        }
                    }

                    //正数代表 普通路线多出来的 时间
                    rt.dynamicETA = originETA - dynamicETA;
                    // A missing tag counts as 0: origin 900 and dynamic 840 give 60, while only
                    // origin 900 gives 900.
                    HWLog.log("jeremy", "originETA=" + originETA + " - dynamicETA=" + dynamicETA + "---" + "rt.dynamicETA=" + rt.dynamicETA);

                }

                routes.add(rt);
            }
        }
        // The routes list is assigned even when empty, so callers see an empty list, not null, on
        // this path.
        rsp.type = 2;
        rsp.routes = routes;
        return rsp;
    }

    /**
     * Copies address, name and coordinate only; pointIndex and coorIndex are set by the caller.
     */
    public static RoutePointInfo toRoutePointInfo(NaviGuideServiceApply.RoutePOI NGSA){
        RoutePointInfo info = new RoutePointInfo();
        info.addr=NGSA.getAddr();
        info.name=NGSA.getName();
        info.point=CoordUtil.toLatLng(NGSA.getGeoPoint().getLng(), NGSA.getGeoPoint().getLat());
        return info;
    }
}
