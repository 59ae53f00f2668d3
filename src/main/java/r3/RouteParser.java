/*
 * Converts one route response buffer into Java route models by reading native structures through
 * SWIG-generated wrappers. The constructor opens the native parser and records the raw bytes.
 * parseRoutes then reads order-level data once and builds one Route per navigation-guide record,
 * calling parseBlockInfos, parseReasonInfos (which uses parseUnreasonableLinks) and
 * parseToastInfos for each record, and a short-lived native matcher to snap intersection codes
 * onto the route. The shared handle is freed by release(), by parseRoutes when it yields no
 * routes, or by finalize when a config flag allows it. parseAvoidInterInfos and the static list
 * converters work on their own inputs.
 */
package r3;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b3.RouteGuidanceJniWrapper;

import ba.PickupPageGuide;
import ba.ToastInfo;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.CoordUtil;
import com.didi.hawiinav.common.utils.NaviConfig;
import com.didi.hawiinav.location.NaviRecorder;
import com.didi.hawiinav.route.search.NaviGuideOriginData;
import com.didi.hawiinav.swig.RGDITrafficImage_t;
import com.didi.hawiinav.swig.RGDITrafficImage_tArray;
import com.didi.hawiinav.swig.RGDriverDistanceInfo;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
import com.didi.hawiinav.swig.RGGeoPoint_tList;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.RGNaviGuidePbData_t;
import com.didi.hawiinav.swig.RGNaviGuidePbData_tArray;
import com.didi.hawiinav.swig.RGOrderPbData_t;
import com.didi.hawiinav.swig.RGPassingPoint_t;
import com.didi.hawiinav.swig.RGPassingPoint_tArray;
import com.didi.hawiinav.swig.RGPbData_t;
import com.didi.hawiinav.swig.RGPbData_tArray;
import com.didi.hawiinav.swig.RGPbData_t_pp;
import com.didi.hawiinav.swig.RGPickupGuidePicInfo;
import com.didi.hawiinav.swig.RGReasonForUnreasonableLinkAttr;
import com.didi.hawiinav.swig.RGReasonForUnreasonableLinkAttr_tArray;
import com.didi.hawiinav.swig.RGReasonForUnreasonableRoute_t;
import com.didi.hawiinav.swig.RGReasonForUnreasonableRoute_tArray;
import com.didi.hawiinav.swig.RGRoadName_t;
import com.didi.hawiinav.swig.RGRoadName_tArray;
import com.didi.hawiinav.swig.RGRouteAvoidInterInfo;
import com.didi.hawiinav.swig.RGRouteAvoidInterInfoList;
import com.didi.hawiinav.swig.RGRouteNaviCode;
import com.didi.hawiinav.swig.RGRouteNaviCodeList;
import com.didi.hawiinav.swig.RGShowParams;
import com.didi.hawiinav.swig.RGToastInfo_t;
import com.didi.hawiinav.swig.RGToastInfo_tArray;
import com.didi.hawiinav.swig.RGTrafficLine_t;
import com.didi.hawiinav.swig.RGTrafficLine_tArray;
import com.didi.hawiinav.swig.RGWaitPickupPageGuidePicInfo;
import com.didi.hawiinav.swig.SWIGTYPE_p_void;
import com.didi.hawiinav.swig.StringList;
import com.didi.hawiinav.swig.ng_charArray;
import com.didi.hawiinav.swig.ng_wcharArrayArray;
import com.didi.hawiinav.swig.string_tArray;
import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.core.element.ReasonForUnreasonableRouteLinkAttr;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MercatorPoint;
import com.didi.navi.outer.navigation.DriverDistanceInfo;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import j4.NativeTextUtil;

import p3.PoiItem;
import p3.Route;
import p3.RoutePointInfo;

import t3.DistanceFormatter;

import z9.TrafficSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one native route-protobuf parser handle and turns its native structures into Java route
 * models. The handle stays valid until release(); the Route objects made by parseRoutes keep a
 * reference back to this parser through setRouteHandle.
 */
public class RouteParser {

    /**
     * Native parser handle; null means never created or already released, and every instance
     * method that touches native data checks it first.
     */
    public SWIGTYPE_p_void handle = null;

    /**
     * Creates the native parser over the whole buffer, passing the current time divided by 1000
     * and cast to int, then hands the same bytes to NaviRecorder. An empty array gives a zero
     * length but still creates a parser.
     */
    public RouteParser(byte[] data) {
        handle = swig_hawiinav_didi.Nav_CreatePbParser(data,data.length,
                (int)(HWSystem.currentTime()/1000));
        NaviRecorder.saveRoute(data);
    }

    /**
     * Can be called more than once: after the first call the handle is null, so the later calls,
     * including the one from finalize, do nothing.
     */
    public void release() {
        if (handle != null) {
            swig_hawiinav_didi.Nav_DestroyPbParser(handle);
            handle = null;
        }
    }

    /**
     * Returns null once the parser is released. Otherwise it reads the parser's data record and
     * builds the result with NaviGuideOriginData.copyBytes from the native pointer and the
     * reported size.
     */
    public byte[] getNgData(){
        byte[] result = null;
        if (handle != null) {
            RGPbData_t_pp rgPbData_tPp = new RGPbData_t_pp();
            // The native call writes a pointer into the pointer-to-pointer holder, and value()
            // then dereferences it into a usable record.
            swig_hawiinav_didi.Nav_GetPbData(handle, rgPbData_tPp.cast());
            RGPbData_t rgPbData_t = rgPbData_tPp.value();
            HWLog.i("getNgDataFromParser", "NgDataSize="+rgPbData_t.getNgDataSize());
            result =  NaviGuideOriginData.copyBytes(rgPbData_t.getNgData(), rgPbData_t.getNgDataSize());
        }else {
            result = null;
            HWLog.i("getNgDataFromParser", "handle=null");
        }
        return result;
    }

    public SWIGTYPE_p_void getHandle(){
        return handle;
    }

    /**
     * Never returns null: a null input gives an empty list. The native size is a long and is
     * compared against an int index, so the order of entries is kept as stored.
     */
    @NonNull
    public static List<String> toStringList(@Nullable StringList stringList) {
        List<String> stringList1 = new ArrayList<>();
        if (stringList != null) {
            long size = stringList.size();
            for (int i = 0; i < size; i++) {
                stringList1.add(stringList.get(i));
            }
        }
        return stringList1;
    }

    public static void log(String info) {
        HWLog.i("RouteParser", info);
    }


    /**
     * Builds LatLng from latitude first and longitude second. A null list gives an empty list
     * rather than null.
     */
    @NonNull
    public static List<LatLng> toLatLngList(@Nullable RGGeoPoint_tList geoPointTList) {
        List<LatLng> latLngList = new ArrayList<>();
        if (geoPointTList != null) {
            long size = geoPointTList.size();
            for (int i = 0; i < size; i++) {
                RGGeoPoint_t geoPointT = geoPointTList.get(i);
                latLngList.add(new LatLng(geoPointT.getLat(), geoPointT.getLng()));
            }
        }
        return latLngList;
    }

    /**
     * Frees the native parser on garbage collection only when NaviConfig.isChangeRouteParseGc is
     * set; otherwise the handle lives until release() or an empty parse result.
     */
    @Override
    public void finalize() throws Throwable {
        if (NaviConfig.isChangeRouteParseGc) {
            release();
        }
        super.finalize();
    }

    /**
     * Builds one bubble parameter per traffic-jam image record of a route, using getJamImageCnt as
     * the count over the array view. A null image pointer gives an empty list.
     */
    @NonNull
    public final ArrayList<ClickBlockBubbleParam> parseBlockInfos(@NonNull RGNaviGuidePbData_t routeInfo) {
        ArrayList<ClickBlockBubbleParam> blockParams = new ArrayList<>();
        RGDITrafficImage_t jamImageInfo = routeInfo.getJamImageInfo();
        if (jamImageInfo == null) return blockParams;
        RGDITrafficImage_tArray trafficImageTArray = RGDITrafficImage_tArray.frompointer(jamImageInfo);
        int jamImageCnt = routeInfo.getJamImageCnt();

        if (trafficImageTArray != null) {
            for (int i = 0; i < jamImageCnt; i++) {
                ClickBlockBubbleParam blockParam = new ClickBlockBubbleParam();
                RGDITrafficImage_t imageT = trafficImageTArray.getitem(i);
                // Strings from native int or wide-char buffers are read with a maximum length of
                // 512.
                blockParam.blockRoadName = RouteGuidanceJniWrapper.intArrayToString(imageT.getRoadName(), 512);
                RGGeoPoint_t geoPointT = imageT.getPicPos();
                // Records without a picture position are logged and skipped, so the result can be
                // shorter than jamImageCnt; with 3 records where the second has no position, the
                // list holds 2.
                if (geoPointT == null) {
                    HWLog.i("parseImageBlockInfo", "geoPoint == null");
                    continue;
                }
                blockParam.latLng = CoordUtil.toLatLng(geoPointT.getLng(), geoPointT.getLat());
                blockParam.updateInterval = imageT.getImgInterval();
                blockParam.blockLength = imageT.getJamLength();
                blockParam.imgSource = RouteGuidanceJniWrapper.intArrayToString(imageT.getImageSource(), 512);
                blockParam.blockRoadName = RouteGuidanceJniWrapper.intArrayToString(imageT.getRoadName(), 512);
                blockParam.priority = imageT.getPriority();
                blockParam.status = imageT.getStatus();

                // Image and thumbnail URLs are added even when empty, so their lists keep one
                // entry per native slot, while the video lists below drop empty strings.
                ng_wcharArrayArray url = ng_wcharArrayArray.frompointer(imageT.getJamImgUrls());
                if (url != null) {
                    for (int j = 0; j < imageT.getJamImgUrlCnt(); j++) {
                        String urlStr = RouteGuidanceJniWrapper.wcharPointerToString(url.getitem(j), 512);
                        blockParam.blockImgUrl.add(urlStr);
                    }
                }

                ng_wcharArrayArray thumb = ng_wcharArrayArray.frompointer(imageT.getThumbUrls());
                if (thumb != null) {
                    for (int j = 0; j < imageT.getJamThumbImgUrlCnt(); j++) {
                        String thumbUrl = RouteGuidanceJniWrapper.wcharPointerToString(thumb.getitem(j), 512);
                        blockParam.thumbUrl.add(thumbUrl);
                    }
                }
                ng_wcharArrayArray video = ng_wcharArrayArray.frompointer(imageT.getJamVideoUrls());
                // Each URL list is read only up to its own count field; a count of 0 leaves that
                // list as the parameter object created it.
                if (video != null) {
                    for (int j = 0; j < imageT.getJamVideoUrlCnt(); j++) {
                        String urlStr = RouteGuidanceJniWrapper.wcharPointerToString(video.getitem(j), 512);
                        if (!TextUtils.isEmpty(urlStr)) {
                            blockParam.blockVideoUrls.add(urlStr);
                        }
                    }
                }
                ng_wcharArrayArray videoThumb = ng_wcharArrayArray.frompointer(imageT.getJamVideoThumbUrls());
                if (videoThumb != null) {
                    for (int j = 0; j < imageT.getJamVideoThumbUrlCnt(); j++) {
                        String thumbUrl = RouteGuidanceJniWrapper.wcharPointerToString(videoThumb.getitem(j), 512);
                        if (!TextUtils.isEmpty(thumbUrl)) {
                            blockParam.blockVideoThumbUrls.add(thumbUrl);
                        }
                    }
                }
                blockParams.add(blockParam);
            }
        }
        return blockParams;
    }

    /**
     * Makes one icon parameter per unreasonable-route reason, using getReasonCnt as the count.
     * Each entry is tagged with the routeId passed in, so icons can be grouped per route later.
     */
    @NonNull
    public final ArrayList<ReasonForUnreasonableRouteIconParam> parseReasonInfos(@NonNull RGNaviGuidePbData_t routeInfo, String routeId) {
        ArrayList<ReasonForUnreasonableRouteIconParam> mReasons = new ArrayList<>();
        RGReasonForUnreasonableRoute_t reasonInfo = routeInfo.getReasonInfo();
        if (reasonInfo == null) return mReasons;
        RGReasonForUnreasonableRoute_tArray reasonArray = RGReasonForUnreasonableRoute_tArray.frompointer(reasonInfo);
        int reasonArraySize = routeInfo.getReasonCnt();
        HWLog.i("parseReasonForUnreasonableRoute", "reasonArraySize=" + reasonArraySize);
        if (reasonArray != null) {
            for (int i = 0; i < reasonArraySize; i++) {
                ReasonForUnreasonableRouteIconParam mReason = new ReasonForUnreasonableRouteIconParam();
                RGReasonForUnreasonableRoute_t reason = reasonArray.getitem(i);

                // Enum fields are stored as their integer SWIG values, not as enum objects.
                mReason.type = reason.getType().swigValue();
                mReason.trafficRegulationsType = reason.getTrafficRegulationsType().swigValue();
                // CoordUtil.toLatLng takes longitude first here, which is the reverse of the
                // LatLng constructor order used in toLatLngList.
                mReason.actualLocation = CoordUtil.toLatLng(reason.getActualLocation().getLng(), reason.getActualLocation().getLat());
                mReason.iconAngle = reason.getIconAngle();
                mReason.reasonID = reason.getReasonID();
                mReason.oneTheRoute = reason.getOnTheRoute();
                mReason.linkList = parseUnreasonableLinks(reason.getLinkAttrs(), reason.getLinkAttrsCnt());
                // coorIndex and shapeOffset together give the position on the route's point list:
                // the index of a shape point plus an offset from it.
                mReason.coorIndex = reason.getTargetPos().getCoorIdx();
                mReason.shapeOffset = reason.getTargetPos().getShapeOffset();
                mReason.routeId = routeId;

                mReasons.add(mReason);
            }
        }
        return mReasons;
    }

    /**
     * Converts a native array of link attributes into Java links, each with its Mercator geometry.
     * A null pointer or a count of 0 or less gives an empty list, and only the count passed in is
     * read from the pointer.
     */
    public static List<ReasonForUnreasonableRouteLinkAttr> parseUnreasonableLinks(RGReasonForUnreasonableLinkAttr link_attr_ts, int attr_ts_cnt) {
        log("parserUnreasonableLink:" + attr_ts_cnt);
        List<ReasonForUnreasonableRouteLinkAttr> links = new ArrayList<>();
        if (link_attr_ts == null) {
            log("parserUnreasonableLink=null");
            return links;
        }
        RGReasonForUnreasonableLinkAttr_tArray linkData = RGReasonForUnreasonableLinkAttr_tArray.frompointer(link_attr_ts);

        if (attr_ts_cnt > 0 && linkData != null) {
            for (int linkIndex = 0; linkIndex < attr_ts_cnt; linkIndex++) {
                RGReasonForUnreasonableLinkAttr linkAttr = linkData.getitem(linkIndex);
                ReasonForUnreasonableRouteLinkAttr link = new ReasonForUnreasonableRouteLinkAttr();
                // The native link id is unwrapped to a primitive long through longValue.
                link.linkId = linkAttr.getLinkId().longValue();
                link.linkLevel = linkAttr.getLinkLevel();
                link.geoList = new ArrayList<>();
                int linkGeosCnt = linkAttr.getLinkGeosCnt();

                RGGeoPoint_tArray p_linkGeos = RGGeoPoint_tArray.frompointer(linkAttr.getLinkGeos());

                // A link with no geometry is still added, with an empty geoList.
                if (linkGeosCnt > 0 && p_linkGeos != null) {
                    for (int geoIndex = 0; geoIndex < linkGeosCnt; geoIndex++) {
                        RGGeoPoint_t geoPoint = p_linkGeos.getitem(geoIndex);
                        // MercatorPoint is built with longitude first, then latitude, straight
                        // from the stored values without CoordUtil conversion.
                        MercatorPoint point = new MercatorPoint(geoPoint.getLng(), geoPoint.getLat());
                        link.geoList.add(point);
                    }
                }
                links.add(link);
            }
        } else {
            log("parserUnreasonableLink <=0");
        }
        return links;
    }


    /**
     * Builds the Route list for one response. passIndex, startPoint and endPoint are copied onto
     * every route made, and retCode and mandatory are set before any route parsing so callers can
     * read them even when no route is produced. A released parser returns a default result and
     * does not touch native memory.
     */
    public RouteParseResult parseRoutes(int passIndex, PoiItem startPoint, PoiItem endPoint) {
        RouteParseResult parseResult = new RouteParseResult();
        if (handle == null) {
            return  parseResult;
        }
        RGPbData_t_pp rgPbData_tPp = new RGPbData_t_pp();
        swig_hawiinav_didi.Nav_GetPbData(handle, rgPbData_tPp.cast());
        RGPbData_t rgPbData_t = rgPbData_tPp.value();
        RGOrderPbData_t rgOrderPbData_t = rgPbData_t.getOrderPbData();
        parseResult.retCode = rgOrderPbData_t.getRet_code();
        parseResult.mandatory = rgOrderPbData_t.getMandatory();

        // The array view starts at the parser's own record, so index 0 below is that same record.
        RGPbData_tArray naviPbTArray = RGPbData_tArray.frompointer(rgPbData_t);
        // With no array view, no routes exist, so the check below always releases the handle
        // before returning.
        if (naviPbTArray == null) {
            parseResult.recommendInfo = rgPbData_t.getNgInfos() != null ? rgPbData_t.getNgInfos().getRecommendInfo() : "";
            if (parseResult.routes.isEmpty()) {
                release();
            }
            return parseResult;
        }
        ArrayList<Route> lineResults = new ArrayList<>();
        int trafficEventSize = rgOrderPbData_t.getTrafficEventSize();
        ng_charArray p_event = ng_charArray.frompointer(rgOrderPbData_t.getTrafficEvent());
        // Traffic-event and extend-data bytes are copied into Java arrays of the reported sizes.
        // If the pointer view is null the array stays all zeros at that length. Every route in
        // this call shares the same two array instances.
        byte[] mEvent = new byte[trafficEventSize];
        if (p_event != null) {
            for (int i = 0; i < trafficEventSize; i++) {
                mEvent[i] = (byte) p_event.getitem(i);
            }
        }
        int extendDataSize = rgOrderPbData_t.getExtendDataSize();
        ng_charArray p_extendData = ng_charArray.frompointer(rgOrderPbData_t.getExtendData());
        byte[] mExtendData = new byte[extendDataSize];
        if (p_extendData != null) {
            for (int i = 0; i < extendDataSize; i++) {
                mExtendData[i] = (byte) p_extendData.getitem(i);
            }
        }

        double confidence = rgOrderPbData_t.getConfidence();

        int mainSideYawType = rgOrderPbData_t.getMainSideYawType();

        String avoidEventId = rgOrderPbData_t.getAvoidEventId();

        RGWaitPickupPageGuidePicInfo RGWaitPickupPageGuidePicInfo = rgOrderPbData_t.getPickupPageGuidePic();
        PickupPageGuide pagePickupGuide = null;
        // The pickup page guide is built only when the native record exists and its has-guide flag
        // is set. The light and dark picture sets each need their own flag too. One instance is
        // shared by all routes of this response.
        if (RGWaitPickupPageGuidePicInfo != null && rgOrderPbData_t.getHasWaitPickupGuide()){
            pagePickupGuide = new PickupPageGuide();
            pagePickupGuide.setDesc(RGWaitPickupPageGuidePicInfo.getPicPointId());
            pagePickupGuide.setDrvRemindMsg(RGWaitPickupPageGuidePicInfo.getDrvRemindMsg());
            RGPickupGuidePicInfo light_info = RGWaitPickupPageGuidePicInfo.getLightPicInfo();
            RGPickupGuidePicInfo dark_info = RGWaitPickupPageGuidePicInfo.getDarkPicInfo();


            if (light_info != null && RGWaitPickupPageGuidePicInfo.getHasLight()){
                int cnt = light_info.getPicUrlCnt();
                PickupPageGuide.PicInfo tmpInfo = new PickupPageGuide.PicInfo();
                tmpInfo.thumbPicUrl = light_info.getThumbPicUrl();
                tmpInfo.picUrls = new ArrayList<>();
                string_tArray p_str = string_tArray.frompointer(light_info.getPicUrls());

                if (p_str != null) {
                    // Reads exactly getPicUrlCnt entries from the string array view; with a count
                    // of 0 the picUrls list stays empty but the PicInfo is still attached.
                    for (int j = 0; j < cnt; j++) {
                        tmpInfo.picUrls.add(p_str.getitem(j));

                    }
                }
                pagePickupGuide.setLightPicInfo(tmpInfo);
            }
            if (dark_info != null && RGWaitPickupPageGuidePicInfo.getHasDark()){
                int cnt = dark_info.getPicUrlCnt();
                PickupPageGuide.PicInfo tmpInfo = new PickupPageGuide.PicInfo();
                tmpInfo.thumbPicUrl = dark_info.getThumbPicUrl();
                tmpInfo.picUrls = new ArrayList<>();
                string_tArray p_str = string_tArray.frompointer(dark_info.getPicUrls());

                if (p_str != null) {
                    for (int j = 0; j < cnt; j++) {
                        tmpInfo.picUrls.add(p_str.getitem(j));
                    }
                }
                pagePickupGuide.setDarkPicInfo(tmpInfo);
            }

            HWLog.i("waitPicinfo", "pic info "+RGWaitPickupPageGuidePicInfo.getHasLight()+
                    "==night ="+RGWaitPickupPageGuidePicInfo.getHasDark());
        }

        // ngPbCnt decides how many routes are built; a count of 0 gives an empty route list and,
        // further down, releases the handle.
        int ngPbCnt = rgPbData_t.getNgInfos().getNgPbCnt();
        RGPbData_t naviPbT = naviPbTArray.getitem(0);
        int ngPackStrategy = naviPbT.getNgInfos().getNgPackageStrategy();


        // Order-level toasts are parsed once, and the same list instance is assigned to every
        // route, apart from the per-route toastList filled later.
        int toastSize = naviPbT.getNgInfos().getToastSize();
        RGToastInfo_tArray pbToastsArray = RGToastInfo_tArray.frompointer(naviPbT.getNgInfos().getToastInfos());
        ArrayList<ToastInfo> toastInfoList = new ArrayList<>();
        if (pbToastsArray != null) {
            for (int j = 0; j < toastSize; j++) {
                ToastInfo toast = new ToastInfo();
                RGToastInfo_t rgToastInfo_t = pbToastsArray.getitem(j);
                toast.kind = rgToastInfo_t.getKind().swigValue();
                toast.info = NativeTextUtil.normalize(NativeTextUtil.decode(rgToastInfo_t.getText()));
                toastInfoList.add(toast);
            }
        }

        RGNaviGuidePbData_tArray rgNaviGuidePbData_tArray = RGNaviGuidePbData_tArray.frompointer(naviPbT.getNgInfos().getNgPbData());
        if (rgNaviGuidePbData_tArray != null) {
            for (int i = 0; i < ngPbCnt; i++) {
                RGNaviGuidePbData_t pbNavigation = rgNaviGuidePbData_tArray.getitem(i);
                // The first constructor argument is the ETA divided by 60, while etaTimeSecond
                // keeps the raw seconds; for example 754 seconds gives 12 under integer division.
                Route lineResult = new Route(pbNavigation.getEta() / 60, pbNavigation.getEda());
                // Each route keeps a reference to this parser, which is why the handle is released
                // only when no route was produced.
                lineResult.setRouteHandle(this);
                lineResult.setPassPointPos(passIndex);
                lineResult.etaTimeSecond = pbNavigation.getEta();
                lineResult.routeParseTime = HWSystem.currentTime() / 1000;
                lineResult.event = mEvent;
                lineResult.extendData = mExtendData;
                lineResult.setConfidence(confidence);
                lineResult.setRouteRank(mainSideYawType);
                lineResult.setLabelText(avoidEventId);
                // The numeric route id is stored as its decimal string and reused as the routeId
                // tag on the reason icons below.
                lineResult.setRouteName(String.valueOf(pbNavigation.getRouteId()));
                lineResult.setOriginPoi(startPoint);
                lineResult.setRouteOption(endPoint);
                lineResult.ngPackStrategy = ngPackStrategy;
                lineResult.blockInfos = parseBlockInfos(pbNavigation);
                lineResult.reasonInfos = parseReasonInfos(pbNavigation, String.valueOf(pbNavigation.getRouteId()));

                int mapPointSize = pbNavigation.getMapPointsCnt();
                RGGeoPoint_tArray geoPoints = RGGeoPoint_tArray.frompointer(pbNavigation.getMapPoints());
                if (geoPoints != null) {
                    // When the map-point array is null, points stay empty and no route is loaded
                    // into the matcher below.
                    RouteGuidanceJniWrapper.convertGeoPointsToLatLngs(geoPoints, mapPointSize, lineResult.points);
                }
                NaviRecorder.saveTrajectory(lineResult.getRouteId(), lineResult.points);
                lineResult.distanceInfo = DistanceFormatter.format(lineResult.distance);
                lineResult.lightCnt = pbNavigation.getLightCnt();
                lineResult.routeTag = pbNavigation.getRouteTraitNameTag();
                lineResult.isCharge = pbNavigation.getIsCharge();
                lineResult.pageGuidePicInfo = pagePickupGuide;
                // A non-numeric, empty or null restrict type makes Integer.parseInt throw
                // NumberFormatException, which is logged and mapped to 0; "3" gives 3.
                int type = 0;
                try {
                    type = Integer.parseInt(pbNavigation.getHitRestrictType());
                }
                catch(NumberFormatException e){
                    HWLog.i("pbparser_sdk", "restrict_type=" + pbNavigation.getHitRestrictType());
                    type = 0;
                }
                lineResult.hitRestrictType = type;
                lineResult.toastInfoList = toastInfoList;
                // The toll position is set only when both coordinates are non-zero, so a value
                // with either coordinate at exactly 0.0 is treated as absent and tollPos keeps the
                // Route's default.
                if (pbNavigation.getTollPos().getLng() != 0.0d && pbNavigation.getTollPos().getLat() != 0.0d) {
                    lineResult.tollPos = CoordUtil.toLatLng(pbNavigation.getTollPos().getLng(), pbNavigation.getTollPos().getLat());
                }
                lineResult.tollChargePrice = pbNavigation.getTollChargePrice();
                // 解析道路点信息
                RGPassingPoint_tArray passingPointTArray = RGPassingPoint_tArray.frompointer(pbNavigation.getPassPoints());
                if (passingPointTArray != null) {
                    // The loop runs size - 1 times and reads all entries but the last: with 3 pass
                    // points, entries 0 and 1 are added; with 0 or 1, none are.
                    int size = pbNavigation.getPassPointsCnt();
                    for (int j = 0; j < size - 1; j++) {
                        RGPassingPoint_t rgPassingPointT = passingPointTArray.getitem(j);
                        RoutePointInfo pointInfoT = new RoutePointInfo();
                        pointInfoT.coorIndex = (int)rgPassingPointT.getCoorIdx();
                        pointInfoT.pointIndex = (int)rgPassingPointT.getIndex();
                        pointInfoT.point = CoordUtil.toLatLng(rgPassingPointT.getGeoPoint().getLng(), rgPassingPointT.getGeoPoint().getLat());
                        lineResult.addPassPoint(pointInfoT, 0, 0);
                    }
                }
                // 解析道路名
                RGRoadName_tArray roadNameTArrayArray = RGRoadName_tArray.frompointer(pbNavigation.getRoadName());
                if (roadNameTArrayArray != null) {
                    int start = 0, end = 0;
                    int roadNameSize = pbNavigation.getRoadNameCnt();
                    // roadnames is cleared first, so it holds only this response's sections.
                    // startNum and endNum are coordinate indices, for example 0 and 14 for a name
                    // covering route points 0 through 14.
                    lineResult.roadnames.clear();
                    for (int j = 0; j < roadNameSize; j++) {
                        RGRoadName_t roadNameT = roadNameTArrayArray.getitem(j);
                        RouteSectionWithName sectionWithName = new RouteSectionWithName();
                        sectionWithName.roadName = NativeTextUtil.decode(roadNameT.getRoadName());
                        start = roadNameT.getBeginPos().getCoorIdx();
                        end = roadNameT.getEndPos().getCoorIdx();
                        sectionWithName.startNum = start;
                        sectionWithName.endNum = end;
                        lineResult.roadnames.add(sectionWithName);
                    }
                }
                // 实况条
                RGTrafficLine_tArray rgTrafficLine_tArray = RGTrafficLine_tArray.frompointer(pbNavigation.getTrafficLine());
                if (rgTrafficLine_tArray != null) {
                    int trafficSize = pbNavigation.getTrafficLineCnt();
                    ArrayList<TrafficSegment> events = new ArrayList<>();
                    ArrayList<Integer> indexList = new ArrayList<>();

                    // Each traffic segment stores its status twice, as status and as eventType,
                    // and always uses shapeType 1.
                    for (int j = 0; j < trafficSize; j++) {
                        RGTrafficLine_t rgTrafficLine_t = rgTrafficLine_tArray.getitem(j);
                        TrafficSegment trafficH = new TrafficSegment();
                        trafficH.shapeType = 1;
                        trafficH.color = rgTrafficLine_t.getColor();
                        trafficH.status = rgTrafficLine_t.getStatus().swigValue();
                        trafficH.eventType = rgTrafficLine_t.getStatus().swigValue();
                        trafficH.coorStart = rgTrafficLine_t.getTargetBeginPos().getCoorIdx();
                        trafficH.coorEnd = rgTrafficLine_t.getTargetEndPos().getCoorIdx();
                        trafficH.coorStartShapeOffset = (int)rgTrafficLine_t.getTargetBeginPos().getShapeOffset();
                        trafficH.coorEndShapeOffset = (int)rgTrafficLine_t.getTargetEndPos().getShapeOffset();
                        trafficH.beginShapeOffRatio = rgTrafficLine_t.getBeginShapeOffRatio();
                        trafficH.endShapeOffRatio = rgTrafficLine_t.getEndShapeOffRatio();
                        trafficH.startPoint = CoordUtil.toLatLng(rgTrafficLine_t.getTargetBeginPos().getGeoPoint().getLng(),
                                rgTrafficLine_t.getTargetBeginPos().getGeoPoint().getLat());
                        trafficH.endPoint = CoordUtil.toLatLng(rgTrafficLine_t.getTargetEndPos().getGeoPoint().getLng(),
                                rgTrafficLine_t.getTargetEndPos().getGeoPoint().getLat());
                        events.add(trafficH);
                        // trafficIndexList is a flat list of triples (status, begin index, end
                        // index), one per segment; with 2 segments it has 6 entries, and segment k
                        // occupies positions 3k to 3k+2.
                        indexList.add(rgTrafficLine_t.getStatus().swigValue());
                        indexList.add(rgTrafficLine_t.getTargetBeginPos().getCoorIdx());
                        indexList.add(rgTrafficLine_t.getTargetEndPos().getCoorIdx());
                    }
                    lineResult.traffics = events;
                    lineResult.trafficIndexList = indexList;
                    lineResult.futureTrafficTag = pbNavigation.getFutureTrafficTag();
                    lineResult.futureTrafficTagETA = pbNavigation.getFutureTrafficTagETA();
                    RGGeoPoint_t rgFutureTrafficPos = pbNavigation.getFutureTrafficPos();
                    // The future-traffic position follows the same rule as the toll position: null
                    // or any zero coordinate leaves it unset.
                    if (rgFutureTrafficPos != null && rgFutureTrafficPos.getLng() != 0.0d && rgFutureTrafficPos.getLat() != 0.0d) {
                        lineResult.futureTrafficPos = CoordUtil.toLatLng(rgFutureTrafficPos.getLng(),rgFutureTrafficPos.getLat());
                    }
                    // Per-route toasts and the future-traffic fields are filled only inside this
                    // branch, so a route without a traffic-line array keeps their defaults.
                    lineResult.toastList = parseToastInfos(pbNavigation);
                    lineResult.futureTrafficToast = lineResult.getToastText(5);
                }

                //路口方向信息
                RGRouteNaviCodeList rgRouteNaviCodeT = rgOrderPbData_t.getRouteNaviCodes();
                // A temporary native matcher is created for each route and loaded with this
                // route's map points. It is destroyed in the finally block below on every path,
                // so it does not leak.
                SWIGTYPE_p_void handler = swig_hawiinav_didi.RG_PG_CreateVPHandler(1);
                try {
                if (geoPoints != null) {
                    swig_hawiinav_didi.RG_PG_SetRoute(handler, geoPoints.cast(), mapPointSize);
                }
                // The intersection codes come from the order-level list shared by all routes. Each
                // is matched against this route only when its route id equals the route's id, or
                // when the route's id is 0, in which case every code is taken.
                if(rgRouteNaviCodeT.size() > 0){
                    for(int j = 0; j < rgRouteNaviCodeT.size(); j++){
                        RGRouteNaviCode naviCode = rgRouteNaviCodeT.get(j);
                        if(naviCode.getRouteId().equals(pbNavigation.getRouteId()) || pbNavigation.getRouteId().longValue() == 0L){

                        } else{
                            continue;
                        }
                        RouteIntersectionInfo intersectionInfo = new RouteIntersectionInfo();
                        intersectionInfo.intersectionCode =naviCode.getCodeValue();
                        intersectionInfo.intersectionDes = naviCode.getCodeDes();
                        intersectionInfo.leftDistanceToIntersection = naviCode.getDistance();
                        // Builds a synthetic GPS fix at the code's coordinate with zero heading,
                        // speed and timestamp and full confidence, so the matcher snaps by
                        // position alone; the snapped point becomes targetPosition.
                        RGGPSPoint_t gpsPoint_t =  new RGGPSPoint_t();
                        RGMapRoutePoint_t mapRoutePoint_t = new RGMapRoutePoint_t();
                        mapRoutePoint_t.setGeoPoint(naviCode.getGeo());
                        gpsPoint_t.setRouteMapPos(mapRoutePoint_t);
                        gpsPoint_t.setHeading(0.0f);
                        gpsPoint_t.setLocationAccuracy(0.0f);
                        gpsPoint_t.setVelocity(0.0f);
                        gpsPoint_t.setTimestamp(0);
                        gpsPoint_t.setFlpBearing(0.0f);
                        gpsPoint_t.setFlpConfidence(1.0f);
                        gpsPoint_t.setFlpStatus(0);
                        gpsPoint_t.setSource(0);
                        gpsPoint_t.setGpsProvider(0);
                        gpsPoint_t.setVdrConf(1);

                        RGGPSPoint_t targtGps = new RGGPSPoint_t();
                        swig_hawiinav_didi.RG_PG_Match(handler, gpsPoint_t, targtGps);
                        intersectionInfo.targetPosition = CoordUtil.toLatLng(targtGps.getRouteMapPos().getGeoPoint().getLng(), targtGps.getRouteMapPos().getGeoPoint().getLat());
                        lineResult.routeIntersectionInfo.add(intersectionInfo);
                    }
                }

                //pbDriverDistanceInfo相关信息填充
                RGDriverDistanceInfo rgDriverDistanceInfo = rgOrderPbData_t.getDriverDistanceInfo();

                // Driver distance data is copied only when the Route already carries a
                // DriverDistanceInfo object. The two distances are overwritten only when ret is 0,
                // otherwise they keep earlier values but are still logged.
                if (rgDriverDistanceInfo != null && lineResult.driverDistanceInfo != null){

                    lineResult.driverDistanceInfo.ret = rgDriverDistanceInfo.getRet();
                    if (lineResult.driverDistanceInfo.ret == 0) {
                        lineResult.driverDistanceInfo.currentToOrderStartWalkingDistance = rgDriverDistanceInfo.getCurrentToOrderStartWalkingDistance();
                        lineResult.driverDistanceInfo.currentToDestinationDistanceMinusEstimate = rgDriverDistanceInfo.getCurrentToDestinationDistanceMinusEstimate();
                    }
                    HWLog.i("pbparser_sdk","driverDistanceInfo ret=" + lineResult.driverDistanceInfo.ret +
                            " currentToOrderStartWalkingDistance=" + lineResult.driverDistanceInfo.currentToOrderStartWalkingDistance +
                            " currentToDestinationDistanceMinusEstimate=" + lineResult.driverDistanceInfo.currentToDestinationDistanceMinusEstimate);
                }
                } finally {
                    swig_hawiinav_didi.RG_PG_DestroyVPHandler(handler);
                }
                lineResults.add(lineResult);
            }
        }
        // recommendInfo falls back to an empty string when the record's guide info is null, the
        // same rule as the early-return branch.
        parseResult.routes = lineResults;
        parseResult.recommendInfo = rgPbData_t.getNgInfos() != null ? rgPbData_t.getNgInfos().getRecommendInfo() : "";

        // A parse that yields no Route objects frees the native parser at once, since no Route
        // holds a reference to it.
        if (parseResult.routes.isEmpty()) {
            release();
        }
        return parseResult;
    }

    /**
     * Returns null, not an empty list, when the data is null, the toast count is 0 or less, or the
     * array view is null. Callers must tell "no toasts" from an empty list.
     */
    @Nullable
    public final ArrayList<ToastInfo> parseToastInfos(RGNaviGuidePbData_t data) {
        if (data == null || data.getToastSize() <= 0) {
            return null;
        }
        ArrayList<ToastInfo> toastInfos = null;
        int toastSize = data.getToastSize();
        RGToastInfo_tArray p_toastInfo_t = RGToastInfo_tArray.frompointer(data.getToastInfo());
        if (p_toastInfo_t != null) {
            toastInfos = new ArrayList<>(toastSize);
            for (int i = 0; i < toastSize; i++) {
                ToastInfo info = new ToastInfo();
                RGToastInfo_t infoT = p_toastInfo_t.getitem(i);
                info.kind = infoT.getKind().swigValue();
                // Toast text is decoded from its native form and then normalized, the same two
                // steps used for order-level toasts in parseRoutes.
                info.info = NativeTextUtil.normalize(NativeTextUtil.decode(infoT.getText()));
                toastInfos.add(info);
            }
        }
        return toastInfos;
    }

    /**
     * Appends to prl.priteTiaInterInfoList; entries already in that list are kept. A null list,
     * a null prl or an empty list leaves it unchanged.
     */
    public final void parseAvoidInterInfos(@NonNull RouteParseResult prl, RGRouteAvoidInterInfoList priteTiaInterInfoList) {
        if (null == priteTiaInterInfoList) {
            return;
        }
        if (null == prl) {
            return;
        }
        long infoSize = priteTiaInterInfoList.size();
        if (infoSize <= 0) {
            return;
        }
        for (int i = 0; i < infoSize; i++) {
            RGRouteAvoidInterInfo info = priteTiaInterInfoList.get(i);
            NavRouteAvoidInterInfo avoidInterInfo = new NavRouteAvoidInterInfo();
            avoidInterInfo.iconType = info.getIconType();
            // iconPosition stays unset when the icon site is null. Note the LatLng order here is
            // latitude first, unlike the CoordUtil calls.
            if (info.getIconSite() != null) {
                avoidInterInfo.iconPosition = new LatLng(info.getIconSite().getLat(), info.getIconSite().getLng());
            }
            avoidInterInfo.iconHint = info.getIconHint();
            avoidInterInfo.geos = toLatLngList(info.getVecGeos());
            avoidInterInfo.imgUrl = info.getImgUrl();
            avoidInterInfo.labelTitle = info.getLabelTitle();
            avoidInterInfo.labelDesc = toStringList(info.getVecLabelDesc());
            avoidInterInfo.locDescription = info.getLocDescription();
            avoidInterInfo.explainType = info.getExplainType();
            // A show style is attached only when the has-show flag is set and the params object is
            // non-null; strokeWidth is turned into a string by concatenation, so a width of 3
            // becomes "3".
            if (info.getHasShow()) {
                RGShowParams showParams = info.getShow();
                if (showParams != null) {
                    avoidInterInfo.show = new NavRouteAvoidInterInfo.ShowStyle();
                    avoidInterInfo.show.fillColor = showParams.getFillColor();
                    avoidInterInfo.show.strokeColor = showParams.getStrokeColor();
                    avoidInterInfo.show.strokeWidth = "" + showParams.getStrokeWidth();
                }
            }
            avoidInterInfo.iconId = info.getIconId();
            avoidInterInfo.angle = info.getIconAngle();
            avoidInterInfo.routeId = info.getRouteId();
            // Native drawing types 1, 2 and 3 map to NoPassing, NotRecommend and OverallDetour.
            // Every other value, including 0 and negatives, maps to Normal.
            switch (info.getDtype()) {
                case 1:
                    avoidInterInfo.drawingtype = NavRouteAvoidInterInfo.DrawingType.NoPassing;
                    break;
                case 2:
                    avoidInterInfo.drawingtype = NavRouteAvoidInterInfo.DrawingType.NotRecommend;
                    break;
                case 3:
                    avoidInterInfo.drawingtype = NavRouteAvoidInterInfo.DrawingType.OverallDetour;
                    break;
                default:
                    avoidInterInfo.drawingtype = NavRouteAvoidInterInfo.DrawingType.Normal;
                    break;
            }
            prl.priteTiaInterInfoList.add(avoidInterInfo);
        }
    }

}
