/*
 * Wraps a native route-guidance engine reached through SWIG bindings. initEngine creates the
 * engine and stores its pointer in handle. Route data is then loaded with setRgData, setNavDataV2,
 * addNewRouteData and related calls, and the getters read guidance state back, turning native
 * structs into plain Java objects such as LatLng lists, GuideInfo and TrafficSegment. Most
 * instance methods are synchronized on the wrapper and call MainThreadChecker.checkMainThread
 * first, so every call shares one lock and one handle; after destroy the handle is null. List
 * getters follow one pattern: an int[1] count and a pointer holder go to the engine, the returned
 * address is viewed as an array and copied item by item, and a zero count usually gives null.
 */
package b3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawiinav.common.utils.CoordUtil;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.swig.GpsHealth_t;
import com.didi.hawiinav.swig.LinkBrief_t;
import com.didi.hawiinav.swig.LinkBrief_tArray;
import com.didi.hawiinav.swig.LinkBrief_t_pp;
import com.didi.hawiinav.swig.RGAISafeStrategyEnum;
import com.didi.hawiinav.swig.RGAccidentConfig_t;
import com.didi.hawiinav.swig.RGAppActionType;
import com.didi.hawiinav.swig.RGAvoidJamTypeEnum;
import com.didi.hawiinav.swig.RGBIArrvie_t;
import com.didi.hawiinav.swig.RGCameraDisplayStyle;
import com.didi.hawiinav.swig.RGCodeSection_t;
import com.didi.hawiinav.swig.RGCreatPara_t;
import com.didi.hawiinav.swig.RGDIHint_t;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIIntersection_t;
import com.didi.hawiinav.swig.RGDIKindEnum;
import com.didi.hawiinav.swig.RGDILane_t;
import com.didi.hawiinav.swig.RGDIMarker_t;
import com.didi.hawiinav.swig.RGDIMarker_tArray;
import com.didi.hawiinav.swig.RGDIMarker_t_pp;
import com.didi.hawiinav.swig.RGDriverYawReasonInfo_t;
import com.didi.hawiinav.swig.RGFunctionConfigTypeEnum_t;
import com.didi.hawiinav.swig.RGFunctionControlParams_t;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_LonLat_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
import com.didi.hawiinav.swig.RGGeoPoint_t_pp;
import com.didi.hawiinav.swig.RGMJOLinkModel_t;
import com.didi.hawiinav.swig.RGMJOLinkModel_tArray;
import com.didi.hawiinav.swig.RGMJOLinkModel_t_pp;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_tArray;
import com.didi.hawiinav.swig.RGMapRoutePoint_t_pp;
import com.didi.hawiinav.swig.RGMarkerSection_t;
import com.didi.hawiinav.swig.RGMarkerSection_tArray;
import com.didi.hawiinav.swig.RGMarkerSection_t_pp;
import com.didi.hawiinav.swig.RGMatchedRouteInfo_t;
import com.didi.hawiinav.swig.RGNaviCommonParams_t;
import com.didi.hawiinav.swig.RGPageTypeEnum;
import com.didi.hawiinav.swig.RGQueryActionVoiceTypeEnum;
import com.didi.hawiinav.swig.RGReasonForUnreasonableRoute_t;
import com.didi.hawiinav.swig.RGReasonForUnreasonableRoute_tArray;
import com.didi.hawiinav.swig.RGReasonForUnreasonableRoute_t_pp;
import com.didi.hawiinav.swig.RGRemainTime_tArray;
import com.didi.hawiinav.swig.RGRemainTime_t_pp;
import com.didi.hawiinav.swig.RGRoadName_t;
import com.didi.hawiinav.swig.RGRoadName_tArray;
import com.didi.hawiinav.swig.RGRoadName_t_pp;
import com.didi.hawiinav.swig.RGRouteRequestOptionEnum;
import com.didi.hawiinav.swig.RGRouteRequestOption_t;
import com.didi.hawiinav.swig.RGRouteTag_t;
import com.didi.hawiinav.swig.RGRouteTag_tArray;
import com.didi.hawiinav.swig.RGRouteTag_t_pp;
import com.didi.hawiinav.swig.RGSafeNotifyInfo_t;
import com.didi.hawiinav.swig.RGSafeNotifyTypeEnum;
import com.didi.hawiinav.swig.RGSafeVoiceFlag;
import com.didi.hawiinav.swig.RGSelectRouteTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoiceTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoice_t;
import com.didi.hawiinav.swig.RGToastInfo_t;
import com.didi.hawiinav.swig.RGToastInfo_tArray;
import com.didi.hawiinav.swig.RGToastInfo_t_pp;
import com.didi.hawiinav.swig.RGTrafficEtasInfo_t;
import com.didi.hawiinav.swig.RGTrafficEtasInfo_tArray;
import com.didi.hawiinav.swig.RGTrafficIconPoint_t;
import com.didi.hawiinav.swig.RGTrafficInfo_t;
import com.didi.hawiinav.swig.RGTrafficLine_t;
import com.didi.hawiinav.swig.RGTrafficLine_tArray;
import com.didi.hawiinav.swig.RGTrafficLine_t_pp;
import com.didi.hawiinav.swig.RGVISentenceScenceEnum;
import com.didi.hawiinav.swig.RGVoiceAssistantStateEnum;
import com.didi.hawiinav.swig.RGVoiceOnLineComposePara_t;
import com.didi.hawiinav.swig.RGVoicePlayModeEnum;
import com.didi.hawiinav.swig.RGZoneDayNightMode;
import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_char;
import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_short;
import com.didi.hawiinav.swig.SWIGTYPE_p_void;
import com.didi.hawiinav.swig.TunnelGeoInfo_t;
import com.didi.hawiinav.swig.TunnelGeoInfo_tArray;
import com.didi.hawiinav.swig.TunnelGeoInfo_t_pp;
import com.didi.hawiinav.swig.VPMode_t;
import com.didi.hawiinav.swig.char_p_Array;
import com.didi.hawiinav.swig.ng_charArray;
import com.didi.hawiinav.swig.ng_char_pp;
import com.didi.hawiinav.swig.ng_uint64Array;
import com.didi.hawiinav.swig.ng_uint64_pp;
import com.didi.hawiinav.swig.ng_wcharArray;
import com.didi.hawiinav.swig.ng_wchar_pp;
import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.BlockAccidentApolloManager;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.RouteEtaResponse.RouteEtaInfo;
import com.didi.vdr.entity.GeoPoint;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.didi.map.outer.model.MercatorPoint;
import util.ByteUtils;
import p3.Route;
import r3.RouteParser;
import t3.DistanceFormatter;
import w2.MatchedPoint;
import y9.MatchedRouteInfo;
import z9.TrafficSegment;

/**
 * Holds one engine instance per wrapper object; the public fields are shared state that the MJO
 * methods and every native call read or write.
 */
public class RouteGuidanceJniWrapper {
    public static final int JNI_OK = 0;
    public static final int JNI_FAIL = 1;
    /**
     * Read from native code during class initialization, so the native library must already be
     * loaded when this class is first used, or class initialization fails.
     */
    public static final int RG_PB_VERSION = swig_hawiinav_didi.getPbVersionFromNative();
    public static final String TAG = "RGJniWrapper";
    /**
     * Opaque engine pointer: null until initEngine creates the engine, and null again after
     * destroy. Some methods return early when it is null; others pass it straight to native code.
     */
    public SWIGTYPE_p_void handle = null;
    /**
     * Original link ids from the last getMjoLinks call that found links, in native order;
     * indexOfMjoLinkId searches this array and getMjoLinkIds hands out the same array.
     */
    public String[] mjoLinkIds;
    /**
     * Last value given to setMjoEnable while an engine existed; hasMjoEvent reports an event only
     * when this is also true.
     */
    public boolean mjoEnable;

    /**
     * Copies len bytes from a native char buffer into a new Java array; a null pointer gives null.
     */
    public static byte[] bytesFromPointer(SWIGTYPE_p_unsigned_char pointer, int len) {
        if (pointer == null) {
            return null;
        }

        try {
            // The native buffer is read one getitem call at a time; len is taken as the buffer
            // size and nothing here checks it against the real buffer.
            ng_charArray arr = ng_charArray.frompointer(pointer);
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                byte b = (byte) (arr.getitem(i) & 0xff);
                bytes[i] = b;
            }
            return bytes;
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
        return null;
    }


    /**
     * Copies the Mercator point's longitude and latitude into a new native point; no projection
     * happens here, so callers convert with CoordUtil.toMercator first, as distanceBetweenPoints
     * does.
     */
    public static RGGeoPoint_t toRGGeoPoint(MercatorPoint point) {
        RGGeoPoint_t rgGeoPoint = new RGGeoPoint_t();
        rgGeoPoint.setLng(point.longitude);
        rgGeoPoint.setLat(point.latitude);
        return rgGeoPoint;
    }

    /**
     * Hands the raw native address of pointsAddr, taken through GeoPointArray.getPointer, to the
     * engine together with the count and the list.
     */
    public static void convertGeoPointsToLatLngs(RGGeoPoint_tArray pointsAddr, long total, ArrayList geoList) {
        swig_hawiinav_didi.RG_RGGeoPoints2LatLngs(RouteGuidanceJniWrapper.GeoPointArray.getPointer(pointsAddr), total, geoList);
    }

    /**
     * Turns a zero-terminated native wide-char string into little-endian UTF-16 bytes that end in
     * a two-byte zero terminator; a null pointer gives null.
     */
    public static byte[] wcharPointerToBytes(SWIGTYPE_p_unsigned_short ptr, int limit) {
        if (ptr == null) {
            return null;
        }

        ng_wcharArray arr = ng_wcharArray.frompointer(ptr);


        // The first pass counts units up to the first zero unit. The limit check runs before each
        // count, so at most limit - 1 units are kept: units A, B, C, D with limit 3 stop at len 2.
        int len = 0;
        int value = arr.getitem(0);

        for (int i = 1; value != 0; len++, i++) {
            if (i >= limit) {
                break;
            }

            value = arr.getitem(i);
        }

        // Two bytes per unit plus the terminator: for the string AB the result is 6 bytes, the low
        // and high byte of A, then of B, then 0 and 0.
        byte[] bytes = new byte[len * 2 + 2];
        int i = 1;
        // Writes each unit low byte first; when the loop ends, i is len + 1, so the two writes
        // after it put the terminator right after the last unit.
        for (int value1 = arr.getitem(0); i <= len; value1 = arr.getitem(i), ++i) {
            bytes[(i - 1) * 2] = (byte) value1;
            bytes[(i - 1) * 2 + 1] = (byte) (value1 >> 8);
        }

        bytes[(i - 1) * 2] = 0;
        bytes[(i - 1) * 2 + 1] = 0;

        return bytes;
    }

    // String转码UTF-16LE，不带bom
    public static String ushortPointerToString(SWIGTYPE_p_unsigned_short ptr, int limit) {
        if (ptr == null) {
            return null;
        }
        byte[] cdata;
        try {
            // cdata_UShort copies the native buffer into a Java byte array; a null or empty copy
            // gives null.
            cdata = swig_hawiinav_didi.cdata_UShort(ptr, limit);
            if (cdata == null || cdata.length == 0){
                return null;
            }
            // Counts UTF-16 code units two bytes at a time up to the first zero pair, so decoding
            // stops at the native terminator; an odd trailing byte is never counted. Example:
            // bytes 41 00 42 00 00 00 give total 2 and the string AB.
            int total = 0;
            int i = 0;
            while(i + 1 < cdata.length){
                if (cdata[i] == 0 && cdata[i+1] == 0){
                    break;
                }
                ++total;
                i+=2;
            }

            // The buffer is fetched from native code a second time, and only its first total * 2
            // bytes are decoded.
            return new String(swig_hawiinav_didi.cdata_UShort(ptr, limit), 0,total*2, "UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            wy.LogUtil.logError(e);
        }
        return null;
    }

    /**
     * Builds a string from a zero-terminated int buffer of code points; a null or empty array
     * gives null.
     */
    public static String intArrayToString(int[] intArray, int limit) {
        if (intArray == null) {
            return null;
        }
        try {
            if (intArray==null||intArray.length==0){
                return null;
            }
            int i =0 ;
            int len = 0;
            // Stops at the first zero, at the end of the array or at limit, whichever comes first.
            // Example: {0x41, 0x42, 0, 0x43} with limit 10 gives len 2 and the string AB.
            while (i<intArray.length && i<limit && intArray[i] != 0){
                i++;
                len++;
            }
            // Each int is treated as a Unicode code point, so a value outside the code point range
            // makes the String constructor throw; the exception is caught and null is returned. A
            // leading zero gives an empty string.
            return new String(intArray, 0, len);
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
        return null;
    }

    /** The text cut to at most limit characters; null stays null. */
    public static String truncateString(String text, int limit) {
        if (text == null || text.length() <= limit) {
            return text;
        }
        return text.substring(0, limit);
    }

    /**
     * Decodes a zero-terminated native wide-char string into a Java String; a null pointer gives
     * null.
     */
    public static String wcharPointerToString(SWIGTYPE_p_unsigned_short ptr, int limit) {
        if (ptr == null) {
            return null;
        }

        ng_wcharArray arr = ng_wcharArray.frompointer(ptr);

        // Uses the same cut rule as wcharPointerToBytes: the limit check comes before each append,
        // so at most limit - 1 chars are kept. With limit 4 and units W, X, Y, Z the result is
        // WXY.
        StringBuffer sb = new StringBuffer(limit);
        for (int i = 1, value = arr.getitem(0); value != 0; value = arr.getitem(i), ++i) {
            if (i >= limit) {
                break;
            }

            // Each 16-bit unit becomes one char, so surrogate pairs stay as two chars and are
            // neither merged nor checked.
            sb.append((char) value);
        }
        return sb.toString();
    }

    /**
     * Fills the value of each requested key from the route's tags, in place in keyList.
     */
    public synchronized void fillRouteTagKeys(long routeId, List<RouteTagKey> keyList) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // An empty key list returns before any native call is made.
        if (CollectionsUtils.isEmpty(keyList)) {
            return;
        }
        try {
            int[] count = new int[1];
            RGRouteTag_t_pp routeTagAddr = new RGRouteTag_t_pp();
            swig_hawiinav_didi.RG_GetRouteTags(handle, BigInteger.valueOf(routeId), count, routeTagAddr.cast());
            // When the route has no tags, every keyInfo.value stays as it was.
            if (count[0] == 0) {
                return;
            }
            RGRouteTag_tArray routeTagArr = RGRouteTag_tArray.frompointer(routeTagAddr.value());
            // A nested search, keys times tags: each non-empty key takes the value of the first
            // tag whose key matches, and keys with no match keep their previous value.
            for (RouteTagKey keyInfo : keyList) {
                if (TextUtils.isEmpty(keyInfo.key)) {
                    continue;
                }
                for (int i = 0; i < count[0]; i++) {
                    RGRouteTag_t routeTag_t = routeTagArr.getitem(i);
                    if (routeTag_t.getKey().equals(keyInfo.key)) {
                        keyInfo.value = routeTag_t.getValue();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
    }

    /**
     * Not synchronized, so it runs without the wrapper lock. The native count is a long narrowed
     * to int, and any exception gives 0, which looks the same as a route with no lights.
     */
    public int getTrafficLightsCount(long routeID) {
        MainThreadChecker.checkMainThread("nav_sdk");
        int intValue;
        try {
            long[] lightsCnt = new long[1];
            swig_hawiinav_didi.RG_GetTrafficLightsCnt(handle, BigInteger.valueOf(routeID), lightsCnt, true);
            intValue = (int) lightsCnt[0];
        } catch (Exception e) {
            wy.LogUtil.logError(e);
            return 0;
        }
        return intValue;
    }

    /**
     * Reads one route type value from the engine into a one-element array; -1 means the native
     * call threw.
     */
    public synchronized int getRouteType(long routeID) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] routeTypes = new int[1];
            swig_hawiinav_didi.RG_GetRouteType(handle, routeTypes);
            return routeTypes[0];
        } catch (Exception e) {
            wy.LogUtil.logError(e);
            return -1;
        }
    }

    /**
     * Linear search of the route's tags. It returns the value of the first tag whose key matches
     * and whose value is non-null, so a matching tag with a null value lets a later duplicate win.
     * No tags, no match or an exception all give an empty string, never null.
     */
    public synchronized String getRouteTagValue(long routeId, String key) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGRouteTag_t_pp routeTagAddr = new RGRouteTag_t_pp();
            swig_hawiinav_didi.RG_GetRouteTags(handle, BigInteger.valueOf(routeId), count, routeTagAddr.cast());
            if (count[0] == 0) {
                return "";
            }
            RGRouteTag_tArray routeTagArr = RGRouteTag_tArray.frompointer(routeTagAddr.value());
            for (int i = 0; i < count[0]; i ++) {
                RGRouteTag_t routeTag_t = routeTagArr.getitem(i);
                if (routeTag_t.getKey().equals(key)){
                    String value = routeTag_t.getValue();
                    if (value != null) {
                        return value;
                    }
                }
            }
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
        return "";
    }

    /**
     * The first tag with a matching key wins, whatever its value; its stored position becomes a
     * new LatLng through CoordUtil.fillLatLng. No tags, no match or an exception give null.
     */
    public synchronized LatLng getRouteTagPos(long routeId, String key) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGRouteTag_t_pp routeTagAddr = new RGRouteTag_t_pp();
            swig_hawiinav_didi.RG_GetRouteTags(handle, BigInteger.valueOf(routeId), count, routeTagAddr.cast());
            if (count[0] == 0) {
                return null;
            }
            RGRouteTag_tArray routeTagArr = RGRouteTag_tArray.frompointer(routeTagAddr.value());
            for (int i = 0; i < count[0]; i ++) {
                RGRouteTag_t routeTag_t = routeTagArr.getitem(i);
                if (routeTag_t.getKey().equals(key)){
                    LatLng latLng = new LatLng(0, 0);
                    CoordUtil.fillLatLng(routeTag_t.getPos().getLng(), routeTag_t.getPos().getLat(), latLng);
                    return latLng;
                }
            }
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }

        return null;
    }

    /**
     * Has no try block, so native or conversion errors reach the caller instead of being logged.
     * The result is a new ca.NavigationController.TrafficInfo holding copies of the native fields.
     */
    public synchronized ca.NavigationController.TrafficInfo getTrafficInfo(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        RGTrafficInfo_t trafficInfo = new RGTrafficInfo_t();
        swig_hawiinav_didi.RG_GetTrafficInfo(handle, BigInteger.valueOf(routeId), trafficInfo);

        String roadname;
        {
            // The road name arrives as a fixed-size int array. Each value up to the first zero
            // becomes one char, so a name that fills the whole array uses its full length.
            int[] iArray = trafficInfo.getRoadName();
            int len = iArray.length;
            StringBuffer sb = new StringBuffer(len);
            for (int i = 0; i < len; i++) {
                int value = iArray[i];
                if (value == 0) {
                    break;
                }
                sb.append((char) value);
            }
            roadname = sb.toString();
        }

        ca.NavigationController.TrafficInfo newTrafficInfo = new ca.NavigationController.TrafficInfo();
        newTrafficInfo.type = trafficInfo.getType();
        newTrafficInfo.distance = trafficInfo.getDistance();
        newTrafficInfo.time = trafficInfo.getTime();
        newTrafficInfo.roadName = roadname;
        newTrafficInfo.inJamSection = trafficInfo.getInJamSection();

        HWLog.i(TAG, "getTrafficInfo:" + newTrafficInfo);
        return newTrafficInfo;
    }

    /**
     * The engine writes a long into the one-element array and it is narrowed to int; getRouteInfo
     * divides this value by 60 when it builds a Route.
     */
    public synchronized int getTrafficTime(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        long[] trafficTime = new long[1];
        swig_hawiinav_didi.RG_GetTrafficTime(handle, BigInteger.valueOf(routeId), trafficTime);
        return (int) trafficTime[0];
    }

    /**
     * The engine stores a wide-char pointer into ngWcharPp. wcharPointerToString then decodes it,
     * keeping at most RG_MAX_SIZE_TO_AI_SERVER - 1 units, and returns null for a null pointer.
     */
    public synchronized String getTtsToAiServer() {
        MainThreadChecker.checkMainThread("nav_sdk");
        ng_wchar_pp ngWcharPp = new ng_wchar_pp();
        swig_hawiinav_didi.RG_GetTtsToAiServer(handle, ngWcharPp.cast());
        return wcharPointerToString(ngWcharPp.value(), swig_hawiinav_didiConstants.RG_MAX_SIZE_TO_AI_SERVER);
    }

    /**
     * Returns an array sized to the engine's count: empty when the count is 0, never null. Each
     * GeoPoint gets the native longitude and latitude truncated to int and the coordinate index,
     * plus the getEnd value as its flag and the default speed as its tunnel limit speed.
     */
    public synchronized GeoPoint[] getTunnelGeoPoints(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        int[] count = new int[1];
        TunnelGeoInfo_t_pp tunnelGeoPointInfo = new TunnelGeoInfo_t_pp();
        swig_hawiinav_didi.RG_GetTunnelGeoPoints(handle, BigInteger.valueOf(routeId), count, tunnelGeoPointInfo.cast());
        TunnelGeoInfo_tArray tunnelGeoArr = TunnelGeoInfo_tArray.frompointer(tunnelGeoPointInfo.value());
        GeoPoint[] tunnelGeoPoints = new GeoPoint[count[0]];
        for (int i = 0; i < count[0]; i++) {
            TunnelGeoInfo_t geoInfo = tunnelGeoArr.getitem(i);
            GeoPoint tunnelGeoPoint = new GeoPoint((int) geoInfo.getGeoPoint().getLng(), (int) geoInfo.getGeoPoint().getLat(), geoInfo.getCoor_index());
            tunnelGeoPoint.setFlag((short) geoInfo.getEnd());
            tunnelGeoPoint.setTunnelLimitSpeed(geoInfo.getDefaultSpeed());
            tunnelGeoPoints[i] = tunnelGeoPoint;
        }
        return tunnelGeoPoints;
    }

    /**
     * Returns 1 - left / total; for example, total 200 and left 50 give 0.75. The result is -1
     * when the native call fails or total is 0.
     */
    public synchronized float getTurnDistancePercent() {
        MainThreadChecker.checkMainThread("nav_sdk");
        int[] totalDistance = {-1};
        int[] leftDistance = {-1};
        float ret = -1;

        if (swig_hawiinav_didi.RG_GetActiveLargeMapDistances(handle, totalDistance, leftDistance) == swig_hawiinav_didiConstants.NG_RET_OK) {
            // A negative left distance is clamped to 0, so that case gives 1.0. There is no upper
            // clamp, so left 300 with total 200 gives -0.5.
            if (leftDistance[0] < 0) {
                leftDistance[0] = 0;
            }
            if (totalDistance[0] != 0) {
                ret = 1.0f - leftDistance[0] / (float) totalDistance[0];
            }
        }

        // Logs the values as they stand after clamping.
        HWLog.i("getTurnDistancePercent", "total=" + totalDistance[0] + "," + "left=" +
                leftDistance[0]);
        return ret;
    }

    /**
     * True only when the engine reports an event for the link and mjoEnable is set; with no engine
     * the result is false and no native call is made.
     */
    public synchronized boolean hasMjoEvent(BigInteger linkId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        boolean[] hasMjoEvent = new boolean[1];
        if (handle != null) {
            swig_hawiinav_didi.RG_IsHaveMJOEvent(handle, linkId, hasMjoEvent);
            HWLog.i("JniWrapperMJO", "hasMJOEvent:" + hasMjoEvent[0] + "," + "mjoEnable:" + mjoEnable);
            return hasMjoEvent[0] && mjoEnable;
        }
        return false;
    }

    /**
     * Creates the native engine once. When handle is already set the call does nothing, so changed
     * params are ignored until destroy runs. Every setter after RG_Create needs the new handle, so
     * creation must stay ahead of them.
     */
    public synchronized void initEngine(o3.NavigationParams params, String userInfoDir, String voicePkgDir) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            // Pushes the Java log level and log config into native code before the engine exists.
            swig_hawiinav_didi.LogJavaConfig(HWLog.getLogLevel(), HWLog.getLogConfig());
            HWLog.i(TAG, "initEngine jniLogLevel=" + HWLog.getLogLevel() + ", isDolphin="
                    + params.isDolphin());
            // Creation parameters: order id, forced-yaw and multi-yaw switches, order stage, the
            // user info directory, and the voice package path from params. The voicePkgDir
            // argument is used only at the end, for the brief voice setup.
            RGCreatPara_t rgCreatPara = new RGCreatPara_t();
            rgCreatPara.setOrder_id(params.getOrderId());
            rgCreatPara.setForce_yaw(params.isForceYaw());
            rgCreatPara.setUserNGInfoDir(userInfoDir);
            rgCreatPara.setSzVoicePkgPath(params.getVoicePkgPath());
            rgCreatPara.setMulti_yaw(params.isMultiYaw());
            rgCreatPara.setOrder_stage(params.getOrderStage());

            handle = swig_hawiinav_didi.RG_Create(rgCreatPara);
            swig_hawiinav_didi.RG_SetCameraDisplayStyle(handle, RGCameraDisplayStyle.Camera_Display_Style_New);
            // Maps the Java page type by its ordinal, so the order of the Java enum must match the
            // native enum's values; an ordinal the native enum lacks makes swigToEnum throw.
            RGPageTypeEnum rgPageType = RGPageTypeEnum.swigToEnum(params.getPageType().ordinal());
            swig_hawiinav_didi.RG_SetPageType(handle, rgPageType);
            // The accident option is on only when the global switch is open and params carries an
            // enabled accident option; a null option counts as off.
            swig_hawiinav_didi.RG_SetTrafficAccidentOption(handle,
                    BlockAccidentApolloManager.isApolloOpen() &&
                            params.getAccidentOption() != null && params.getAccidentOption().isEnabled(),
                    BlockAccidentApolloManager.isWindowAutoShow());

            // 抓路况
            RGAccidentConfig_t rgAccidentConfig = new RGAccidentConfig_t();
            // Bubble, dialog and image-preload distances come from static configuration getters;
            // radar display is forced on with a fixed distance of 5000.
            rgAccidentConfig.setSingleBubbleShowDistance(BlockAccidentApolloManager.getsAccidentDistanceThreshold());
            rgAccidentConfig.setFusionBubbleShowDistance(BlockAccidentApolloManager.getsFusionDistanceThreshold());
            rgAccidentConfig.setDialogShowDistance(BlockAccidentApolloManager.getsDialogDistanceThreshold());
            rgAccidentConfig.setIsAutoShowJamDialog(BlockAccidentApolloManager.isTrafficWindowAutoShow());
            rgAccidentConfig.setJamDialogImgPreloadDistance(BlockAccidentApolloManager.getsTrafficBubbleDistance());
            rgAccidentConfig.setJamDialogShowDistance(BlockAccidentApolloManager.getsTrafficWindowAutoShowDistance());
            rgAccidentConfig.setShowRadar(true);
            rgAccidentConfig.setShowRadarDistance(5000);
            swig_hawiinav_didi.RG_SetTrafficAccidentConfig(handle, rgAccidentConfig);

            RGNaviCommonParams_t naviCommonParams = new RGNaviCommonParams_t();
            // The trip id is read once from static tracker state at creation; this method does not
            // pass later changes to the engine.
            naviCommonParams.setTrip_id(ca.NavigationTrace.Tracker.tripId);
            swig_hawiinav_didi.RG_SetCommonParams(handle, naviCommonParams);

            // Turns on the jam-bubble-move function for this engine.
            RGFunctionControlParams_t functionControlParams = new RGFunctionControlParams_t();
            functionControlParams.setType(RGFunctionConfigTypeEnum_t.CONFIG_TYPE_JAM_BUBBLE_MOVE);
            functionControlParams.setOpen(true);
            swig_hawiinav_didi.RG_SetFunctionControlParams(handle, functionControlParams);

            // An unknown play mode makes swigToEnum throw after the engine has already been
            // created and stored in handle.
            RGVoicePlayModeEnum playMode = RGVoicePlayModeEnum.swigToEnum(params.getVoicePlayMode());
            swig_hawiinav_didi.RG_SetBriefVoiceInfo(handle, playMode, voicePkgDir);
        }
    }

    public void insertTemporaryVoice(RGTemporaryVoice_t voice) {
        swig_hawiinav_didi.RG_InsertTemporaryVoice(handle, voice);
    }

    /**
     * True only for a tag keyed charge whose value is exactly 1. Any other value for that key lets
     * the search go on, and an exception or a route with no tags gives false.
     */
    public synchronized boolean isChargeRoute(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGRouteTag_t_pp routeTagAddr = new RGRouteTag_t_pp();
            swig_hawiinav_didi.RG_GetRouteTags(handle, BigInteger.valueOf(routeId), count, routeTagAddr.cast());
            if (count[0] == 0) {
                return false;
            }
            RGRouteTag_tArray routeTagArr = RGRouteTag_tArray.frompointer(routeTagAddr.value());
            for (int i = 0; i < count[0]; i ++) {
                RGRouteTag_t routeTag_t = routeTagArr.getitem(i);
                if (routeTag_t.getKey().equals("charge")){
                    String value = routeTag_t.getValue();
                    if (value != null && "1".equals(value)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }

        return false;
    }

    /**
     * True only for a tag keyed IsMultiRoute whose value is exactly 1; any other value, no tags or
     * an exception give false.
     */
    public synchronized boolean isMultiRoute(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGRouteTag_t_pp routeTagAddr = new RGRouteTag_t_pp();
            swig_hawiinav_didi.RG_GetRouteTags(handle, BigInteger.valueOf(routeId), count, routeTagAddr.cast());
            if (count[0] == 0) {
                return false;
            }
            RGRouteTag_tArray routeTagArr = RGRouteTag_tArray.frompointer(routeTagAddr.value());
            for (int i = 0; i < count[0]; i ++) {
                RGRouteTag_t routeTag_t = routeTagArr.getitem(i);
                if (routeTag_t.getKey().equals("IsMultiRoute")){
                    String value = routeTag_t.getValue();
                    if (value != null && "1".equals(value)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
        return false;
    }

    /**
     * Builds one notify item from a JSON message and hands it to the engine; any pushType other
     * than 1 is ignored. Only JSONException is caught, so an out-of-range enum value from
     * swigToEnum reaches the caller.
     */
    public synchronized void addSafeNotifyInfo(int pushType, String message) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (pushType == 1) {
            RGSafeNotifyInfo_t item = new RGSafeNotifyInfo_t();
            try {
                JSONObject object = new JSONObject(message);
                // A missing, null or empty text becomes a single space instead of being left
                // unset.
                if (object.has("text") && !object.isNull("text") && !object.getString("text").isEmpty()) {
                    item.setTtsContent(object.getString("text"));
                } else {
                    item.setTtsContent(" ");
                }
                // A missing broadcast_type falls back to the TTS-only voice flag.
                if (object.has("broadcast_type") && !object.isNull("broadcast_type")) {
                    item.setVoiceFlag(RGSafeVoiceFlag.swigToEnum(object.getInt("broadcast_type")));
                } else {
                    item.setVoiceFlag(RGSafeVoiceFlag.RG_SAFE_VOICE_FLAG_ONLE_TTS);
                }
                // Without extra_info the item is sent with just its text and voice flag; with
                // extra_info present, strategy becomes mandatory.
                if (object.has("extra_info") && !object.isNull("extra_info")) {
                    JSONObject extraInfo = object.getJSONObject("extra_info");
                    // Each field check uses getString only to test for an empty value; the typed
                    // getter then parses it, and a non-numeric string throws JSONException, which
                    // drops the whole item.
                    if (extraInfo.has("strategy") && !extraInfo.isNull("strategy") && !extraInfo.getString("strategy").isEmpty()) {
                        item.setStrategy(RGAISafeStrategyEnum.swigToEnum(extraInfo.getInt("strategy")));
                    } else {
                        // A missing or empty strategy drops the item, so nothing reaches the
                        // engine.
                        return;
                    }

                    // A missing timestamp is sent as 0. Missing speed limit, speed, link id, map
                    // version and distance are only logged and left unset.
                    if (extraInfo.has("strategy_ready_timestamp") && !extraInfo.isNull("strategy_ready_timestamp") && !extraInfo.getString("strategy_ready_timestamp").isEmpty()) {
                        item.setTimestamp(extraInfo.getInt("strategy_ready_timestamp"));
                    } else {
                        item.setTimestamp(0);
                        HWLog.i("briraLiaData", "no timeStamp");
                    }
                    if (extraInfo.has("speed_lmt") && !extraInfo.isNull("speed_lmt") && !extraInfo.getString("speed_lmt").isEmpty()) {
                        item.setLimitSpeed(extraInfo.getInt("speed_lmt"));
                    } else {
                        HWLog.i("briraLiaData", "no speed_lmt");
                    }
                    if (extraInfo.has("speed") && !extraInfo.isNull("speed") && !extraInfo.getString("speed").isEmpty()) {
                        item.setAiUsedSpeed((float) extraInfo.getDouble("speed"));
                    } else {
                        HWLog.i("briraLiaData", "no speed");
                    }
                    if (extraInfo.has("action_level") && !extraInfo.isNull("action_level") && !extraInfo.getString("action_level").isEmpty()) {
                        item.setInterveneType(RGSafeNotifyTypeEnum.swigToEnum(extraInfo.getInt("action_level")));
                    } else {
                        // A missing action_level sends the NONE notify type.
                        item.setInterveneType(RGSafeNotifyTypeEnum.NONE_SAFE_NOTIFY);
                        HWLog.i("briraLiaData", "no action_level");
                    }
                    // The point is set only when both longitude and latitude are present; if
                    // either is missing, the point stays unset.
                    if (extraInfo.has("longitude") && !extraInfo.isNull("longitude") && !extraInfo.getString("longitude").isEmpty() && extraInfo.has("latitude") && !extraInfo.isNull("latitude") && !extraInfo.getString("latitude").isEmpty()) {
                        RGGeoPoint_LonLat_t geoPoint = new RGGeoPoint_LonLat_t();
                        geoPoint.setLng(extraInfo.getDouble("longitude"));
                        geoPoint.setLat(extraInfo.getDouble("latitude"));
                        item.setGeoPoint(geoPoint);
                    } else {
                        HWLog.i("briraLiaData", "no lng lat");
                    }
                    if (extraInfo.has("link_id") && !extraInfo.isNull("link_id") && !extraInfo.getString("link_id").isEmpty()) {
                        // link_id is read as a signed long and turned into the BigInteger the
                        // native id field takes.
                        item.setLinkId(BigInteger.valueOf(extraInfo.getLong("link_id")));
                    } else {
                        HWLog.i("briraLiaData", "no link_id");
                    }
                    if (extraInfo.has("map_version") && !extraInfo.isNull("map_version") && !extraInfo.getString("map_version").isEmpty()) {
                        item.setMapVersion(extraInfo.getString("map_version"));
                    } else {
                        HWLog.i("briraLiaData", "no map_version");
                    }
                    if (extraInfo.has("distance") && !extraInfo.isNull("distance") && !extraInfo.getString("distance").isEmpty()) {
                        item.setDistance(extraInfo.getInt("distance"));
                    } else {
                        HWLog.i("briraLiaData", "no distance");
                    }
                }
                // Example: {"text":"slow","extra_info":{"strategy":2}} sends text slow, the
                // TTS-only flag, strategy 2, timestamp 0 and the NONE notify type.
                swig_hawiinav_didi.RG_AddSafeNotifyInfo(handle, item);
            } catch (JSONException e) {
                wy.LogUtil.logError(e);
            }
        }
    }

    public synchronized void notifyAppAction(RGAppActionType actionType) {
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.RG_NotifyAppAction(handle, actionType);
    }

    /**
     * Returns the native status; unlike playManualVoiceNow, it does not check handle first.
     */
    public synchronized int playManualVoice() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_MannalVoice(handle);
    }

    /**
     * Not synchronized; with no engine the call does nothing.
     */
    public void setAccidentDialogState(long routeId, boolean update, boolean show) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            return;
        }
        swig_hawiinav_didi.RG_SetAccidentDialogState(handle, BigInteger.valueOf(routeId), update, show);
    }

    /**
     * Maps 0 to not-show, 1 to the new style and 2 to the old style. Any other value keeps the
     * default, the new style: for example, 5 sends AVOID_JAM_USE_NEW.
     */
    public synchronized void setAvoidJamType(int type) {
        MainThreadChecker.checkMainThread("nav_sdk");
        RGAvoidJamTypeEnum avoidJamType = RGAvoidJamTypeEnum.AVOID_JAM_USE_NEW;
        HWLog.d("navi", "setAvoidJamType flag=" + type);
        switch (type) {
            case 0:
                avoidJamType = RGAvoidJamTypeEnum.AVOID_JAM_NOT_SHOW;
                break;
            case 1:
                avoidJamType = RGAvoidJamTypeEnum.AVOID_JAM_USE_NEW;
                break;
            case 2:
                avoidJamType = RGAvoidJamTypeEnum.AVOID_JAM_USE_OLD;
                break;
        }

        swig_hawiinav_didi.RG_SetAvoidJamType(handle, avoidJamType);
    }

    /**
     * Must follow initEngine: with no engine the callback is dropped silently and is not kept for
     * later.
     */
    public synchronized void setEngineCallback(a3.GuidanceCallback callback) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            return;
        }

        swig_hawiinav_didi.rg_api_setcallback(handle, callback);
    }

    /**
     * True only when the native call returns 0; false also when no engine exists.
     */
    public synchronized boolean setDayNightMode(boolean isNight) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            return false;
        }

        int state;
        if (isNight) {
            state = swig_hawiinav_didi.RG_SetDayNightMode(handle, RGZoneDayNightMode.RGZone_Night_Mode);
        } else {
            state = swig_hawiinav_didi.RG_SetDayNightMode(handle, RGZoneDayNightMode.RGZone_Day_Mode);
        }
        return state == 0;
    }

    public synchronized void setReadyToAddRouteCallback(boolean isReady) {
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.rg_api_SetReadyToAddRouteCallback(handle, isReady);
    }

    /**
     * Serializes len, then toSendBuf1[i] and toSendBuf2[i] interleaved for each i, and sends the
     * buffer through ByteUtils instead of through the engine handle; the handle check only decides
     * whether anything is sent. Both arrays must hold at least len items, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public synchronized void sendIntPairs(int[] toSendBuf1, int[] toSendBuf2, int len) {
        if (handle == null || toSendBuf1 == null || toSendBuf2 == null) {
            return;
        }
        ByteUtils byteUtils = new ByteUtils();
        byteUtils.write(ByteUtils.intToBytes(len));
        // Example: len 2 with {1, 2} and {7, 8} writes 2, 1, 7, 2, 8 in that order.
        for (int i = 0; i < len; i++) {
            byteUtils.write(ByteUtils.intToBytes(toSendBuf1[i]));
            byteUtils.write(ByteUtils.intToBytes(toSendBuf2[i]));
        }
        byteUtils.send();
    }

    /**
     * Returns a route's code section only when the engine marks the route as a start supplement;
     * otherwise, or on an exception, the result is null.
     */
    public synchronized CodeSectionInfo getCodeSection(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            RGCodeSection_t codeSection_t = new RGCodeSection_t();
            // The tag is an in-out argument: key is_start_supplement with value 0 goes in. The
            // section counts only if the engine leaves the key unchanged and sets the value to 1.
            RGRouteTag_t routeTag_t = new RGRouteTag_t();
            routeTag_t.setKey(new String("is_start_supplement"));
            routeTag_t.setValue(new String("0"));
            swig_hawiinav_didi.RG_GetCodeSection(handle, new BigInteger(String.valueOf(routeId)), routeTag_t, codeSection_t);

            if (!routeTag_t.getKey().equals("is_start_supplement") || !routeTag_t.getValue().equals("1")) {
                return null;
            }
            RGMapRoutePoint_t beginPoint = codeSection_t.getBeginPos();
            RGMapRoutePoint_t endPoint = codeSection_t.getEndPos();
            String codeName = codeSection_t.getCodeName();
            // A negative coordinate index at either end means there is no usable section, so null
            // is returned.
            if (beginPoint.getCoorIdx() < 0) {
                return null;
            }
            if (endPoint.getCoorIdx() < 0) {
                return null;
            }
            RGGeoPoint_t pos2 = beginPoint.getGeoPoint();
            LatLng start = new LatLng(0, 0);
            CoordUtil.fillLatLng(pos2.getLng(), pos2.getLat(), start);
            RGGeoPoint_t pos3 = endPoint.getGeoPoint();
            LatLng end = new LatLng(0, 0);
            CoordUtil.fillLatLng(pos3.getLng(), pos3.getLat(), end);
            CodeSectionInfo info = new CodeSectionInfo();
            info.routeId = routeId;
            info.startNum = beginPoint.getCoorIdx();
            info.endNum = endPoint.getCoorIdx();
            info.code = codeSection_t.getCode();
            info.startPoint = start;
            info.endPoint = end;
            info.codeName = codeName;
            return info;
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }

        return null;
    }

    /**
     * Makes the same native call as playManualVoice, but skips it when no engine exists and
     * discards the status.
     */
    public synchronized void playManualVoiceNow() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            return;
        }
        swig_hawiinav_didi.RG_MannalVoice(handle);
    }

    /**
     * The nested synchronized calls re-enter the same lock; the result is null when the current
     * route has no points.
     */
    public synchronized List<LatLng> getCurRoutePoints() {
        return getMapPoints(getCurRouteId());
    }

    /**
     * With no engine neither the Java flag nor the native setting changes, so hasMjoEvent keeps
     * its old view.
     */
    public synchronized void setMjoEnable(boolean mjoEnabled) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            return;
        }
        mjoEnable = mjoEnabled;
        swig_hawiinav_didi.RG_SetMjoEnable(handle, mjoEnabled);
    }

    /**
     * The native id is an unsigned 64-bit BigInteger. longValue keeps its low 64 bits, so an id
     * above Long.MAX_VALUE comes back negative.
     */
    public synchronized long getCurRouteId() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_GetCurRouteId(handle).longValue();
    }

    /**
     * With no engine the call does nothing.
     */
    public synchronized void switchVoicePkg(String path) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            return;
        }
        swig_hawiinav_didi.RG_SwitchVoicePkg(handle, path);
    }

    /**
     * Only hasReason == 1 produces an object; any other value, or an exception, gives null. Toast
     * text and extra data are int arrays that intArrayToString decodes, each with its own size
     * limit.
     */
    public synchronized DriverYawReason getDriverYawReason(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            RGDriverYawReasonInfo_t yawReason_t = new RGDriverYawReasonInfo_t();
            swig_hawiinav_didi.RG_GetDriverYawReason(handle, BigInteger.valueOf(routeId), yawReason_t);
            int hasReason = yawReason_t.getHasReason();
            if (hasReason == 1) {
                DriverYawReason driverYawReason = new DriverYawReason();
                driverYawReason.setToastText(intArrayToString(yawReason_t.getToastText(), swig_hawiinav_didiConstants.RG_MAX_YAW_REASON_TOAST_SIZE));
                driverYawReason.setExtraData(intArrayToString(yawReason_t.getExtraData(), swig_hawiinav_didiConstants.RG_MAX_YAW_REASON_EXTRA_SIZE));
                return driverYawReason;
            } else {
                return null;
            }
        } catch (Exception e) {
            wy.LogUtil.logError(e);
            return null;
        }
    }

    /**
     * Makes the same native call that ends initEngine, here with a mode the caller chooses; an
     * unknown mode makes swigToEnum throw.
     */
    public synchronized void setBriefVoiceInfo(int mode, String pkgPath) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            return;
        }
        swig_hawiinav_didi.RG_SetBriefVoiceInfo(handle, RGVoicePlayModeEnum.swigToEnum(mode), pkgPath);
    }

    /**
     * eta and eda are passed as result arrays for the native call, and its status is returned.
     * There is no main-thread check here.
     */
    public synchronized int getEtaEdaToIdxDestination(int curLinkIdx, int[] eta, int[] eda) {
        return swig_hawiinav_didi.RG_GetEtaEdaToIdxDestination(handle, curLinkIdx, eta, eda);
    }

    /**
     * Returns the native result, or 0 when there is no engine, rawData is null or a
     * RuntimeException is thrown. rawData, with its own length, is what reaches the engine.
     * dataLen is divided by 1000 with integer division, so 12345 becomes 12.
     */
    public synchronized int setRgData(byte[] data, byte[] rawData, long dataLen, int routeType, boolean isForceUpdate, long routeId, RouteGuidanceGPSPoint startGPSPoint, boolean receiveTmcBroadcast) {
        MainThreadChecker.checkMainThread("nav_sdk");
        int ret = 0;
        try {
            if (handle != null && rawData != null) {
                // A null start point is passed on as null.
                RGGPSPoint_t gpsPoint = (startGPSPoint == null ? null : startGPSPoint.toRGGpsPoint());
                ret = swig_hawiinav_didi.RG_SetRgData(
                        handle,
                        rawData,
                        rawData.length,
                        (int) (dataLen / 1000),
                        routeType,
                        isForceUpdate,
                        BigInteger.valueOf(routeId),
                        gpsPoint,
                        receiveTmcBroadcast);
            }
        } catch (RuntimeException e) {
            wy.LogUtil.logError(e);
        }
        return ret;
    }

    public synchronized int getRouteEtaEdaToIdxDestination(long routeId, int curLinkIdx, int[] eta, int[] eda) {
        return swig_hawiinav_didi.RG_GetRouteEtaEdaToIdxDestination(handle, BigInteger.valueOf(routeId), curLinkIdx, eta, eda);
    }

    /**
     * Loads a parsed route into the engine by passing the RouteParser's native handle. Returns the
     * native status, or 0 when there is no engine, route or parser, or when a RuntimeException
     * occurs, such as a non-numeric route id in Long.valueOf.
     */
    public synchronized int setNavDataV2(Route route, boolean isForceUpdate, RouteGuidanceGPSPoint startGPSPoint, boolean receiveTmcBroadcast) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            if (handle != null && route != null) {
                RouteParser routeParser = route.getRouteHandle();
                if (routeParser != null) {
                    RGGPSPoint_t gpsPoint = (startGPSPoint == null ? null : startGPSPoint.toRGGpsPoint());
                    // A null parser handle is only logged; it is still passed to the engine.
                    if (routeParser.getHandle() == null) {
                        HWLog.i("setNavDataV2", "routeParser.getHandle() == null");
                    }
                    return swig_hawiinav_didi.RG_SetRgDataV2(
                            handle,
                            routeParser.getHandle(),
                            isForceUpdate,
                            BigInteger.valueOf(Long.valueOf(route.getRouteId())),
                            gpsPoint,
                            receiveTmcBroadcast);
                }
            }
        } catch (RuntimeException e) {
            wy.LogUtil.logError(e);
        }
        return 0;

    }

    /**
     * Only road names are filled; startNum and endNum stay 0. wcharPointerToString cuts each name
     * to RG_MAX_SIZE_NAME - 1 units. The result is null when the route has none or an exception
     * occurs.
     */
    public synchronized List<RouteSectionWithName> getFishboneRoads(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            LinkBrief_t_pp linkBriefSet = new LinkBrief_t_pp();
            swig_hawiinav_didi.RG_GetLinkBriefs(handle, new BigInteger(String.valueOf(routeId)), count, linkBriefSet.cast());
            if (count[0] == 0) {
                return null;
            }
            List<RouteSectionWithName> list = new ArrayList<>(count[0]);
            LinkBrief_tArray linkBriefArr = LinkBrief_tArray.frompointer(linkBriefSet.value());
            for (int i = 0; i < count[0]; i++) {
                RouteSectionWithName routeSectionWithName = new RouteSectionWithName();
                LinkBrief_t rt = linkBriefArr.getitem(i);
                routeSectionWithName.startNum = 0;
                routeSectionWithName.endNum = 0;
                routeSectionWithName.roadName = wcharPointerToString(rt.getRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_NAME);
                list.add(routeSectionWithName);
            }
            return list;
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }

        return null;
    }

    public synchronized void setNeedIncreasePlayPriority(boolean needToIncreasePlayPriority) {
        swig_hawiinav_didi.RG_SetNeedIncreasePlayPriority(handle, needToIncreasePlayPriority);

    }

    /**
     * The native return value is not checked, so the MatchedPoint carries whatever the engine
     * wrote into the new struct; null comes only from an exception.
     */
    public synchronized MatchedPoint getLastMatchedPoint(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            RGGPSPoint_t gpsPoint_t = new RGGPSPoint_t();
            swig_hawiinav_didi.RG_GetLastMatchedSucessPoint(handle, new BigInteger(String.valueOf(routeId)), gpsPoint_t);

            MatchedPoint matchedPoint = new MatchedPoint();

            RGMapRoutePoint_t routeMapPos = gpsPoint_t.getRouteMapPos();
            RGGeoPoint_t pos = routeMapPos.getGeoPoint();
            LatLng latLng = new LatLng(0, 0);
            CoordUtil.fillLatLng(pos.getLng(), pos.getLat(), latLng);
            matchedPoint.attached = latLng;
            matchedPoint.timeStamp = gpsPoint_t.getTimestamp();
            matchedPoint.velocity = gpsPoint_t.getVelocity();
            matchedPoint.locationDirection = gpsPoint_t.getHeading();
            matchedPoint.locationAccuracy = gpsPoint_t.getLocationAccuracy();

            matchedPoint.prePointIndex = routeMapPos.getCoorIdx();
            matchedPoint.shapeOffset = routeMapPos.getShapeOffset();

            return matchedPoint;
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }

        return null;
    }

    /**
     * 0 selects automatic via-point passing and any other value selects manual. The result is
     * always 1, even when there is no engine and nothing is sent.
     */
    public synchronized int setVpMode(int mode) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle != null) {
            if (mode == 0) {
                swig_hawiinav_didi.RG_SetVPMode(handle, VPMode_t.AutoPassViaPointMode);
            } else {
                swig_hawiinav_didi.RG_SetVPMode(handle, VPMode_t.ManualPassViaPointMode);
            }
        }
        return 1;
    }

    /**
     * total and left are result arrays for the native call; there is no null-handle check.
     */
    public synchronized void getTunnelDist(@NonNull int[] total, @NonNull int[] left) {
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.RG_GetTunnelDist(handle, total, left);
    }

    /**
     * Goes to a native setting that takes no engine handle, so it applies whether or not an engine
     * exists.
     */
    public synchronized void setVpOutWayDis(int dis) {
        MainThreadChecker.checkMainThread("nav_sdk");
        HWLog.i("hw", "jni RG_SetVpOutWayDis,dis :" + dis);
        swig_hawiinav_didi.RG_SetVpOutWayDis(dis);
    }

    /**
     * Converts each native traffic line into a TrafficSegment; the result is null when the route
     * has none or an exception occurs.
     */
    public synchronized List<TrafficSegment> getTrafficLines(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGTrafficLine_t_pp trafficLinePtr = new RGTrafficLine_t_pp();
            swig_hawiinav_didi.RG_GetTrafficLines(handle, BigInteger.valueOf(routeId), count, trafficLinePtr.cast());
            if (count[0] == 0) {
                return null;
            }

            RGTrafficLine_tArray trafficLineArr = RGTrafficLine_tArray.frompointer(trafficLinePtr.value());
            List<TrafficSegment> list = new ArrayList<TrafficSegment>();

            for (int i = 0; i < count[0]; i++) {
                RGTrafficLine_t trafficLine_t = trafficLineArr.getitem(i);
                TrafficSegment internalTrafficLine = new TrafficSegment();
                // shapeType is fixed to 1 and eventType is copied from status, so those two fields
                // always hold the same value.
                internalTrafficLine.shapeType = 1;
                internalTrafficLine.color = trafficLine_t.getColor();
                internalTrafficLine.status = trafficLine_t.getStatus().swigValue();
                internalTrafficLine.eventType = trafficLine_t.getStatus().swigValue();
                internalTrafficLine.coorStart = trafficLine_t.getTargetBeginPos().getCoorIdx();
                internalTrafficLine.coorEnd = trafficLine_t.getTargetEndPos().getCoorIdx();
                // Shape offsets are narrowed to int, which drops the fraction; the begin and end
                // ratios keep it.
                internalTrafficLine.coorStartShapeOffset = (int) trafficLine_t.getTargetBeginPos().getShapeOffset();
                internalTrafficLine.coorEndShapeOffset = (int) trafficLine_t.getTargetEndPos().getShapeOffset();
                internalTrafficLine.beginShapeOffRatio = trafficLine_t.getBeginShapeOffRatio();
                internalTrafficLine.endShapeOffRatio = trafficLine_t.getEndShapeOffRatio();

                {
                    RGGeoPoint_t pos = trafficLine_t.getTargetBeginPos().getGeoPoint();
                    // The start and end points are filled into the TrafficSegment's existing LatLng
                    // objects, not newly created ones.
                    CoordUtil.fillLatLng(pos.getLng(), pos.getLat(), internalTrafficLine.startPoint);

                }
                {
                    RGGeoPoint_t pos = trafficLine_t.getTargetEndPos().getGeoPoint();
                    CoordUtil.fillLatLng(pos.getLng(), pos.getLat(), internalTrafficLine.endPoint);
                }
                list.add(internalTrafficLine);
            }
            return list;
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }

        return null;
    }

    public synchronized int getAccidentOptionCount() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_MannalVoice(handle);
    }

    public synchronized void setVoiceOnLineComposeInfo(RGVoiceOnLineComposePara_t voiceComposePara) {
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.RG_SetVoiceOnLineComposeInfo(handle, voiceComposePara);
    }

    /**
     * Any non-zero native status gives null; otherwise the native struct is returned as filled.
     */
    public synchronized RGGPSPoint_t getMatchedPoint(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        RGGPSPoint_t point = new RGGPSPoint_t();
        if (swig_hawiinav_didi.RG_GetMatchedPoint(handle, BigInteger.valueOf(routeId), point) != 0) {
            return null;
        }

        return point;
    }

    /**
     * Asks the engine where the current route crosses the four edges built from two segments. The
     * result is null only when an input point is null.
     */
    public synchronized IntersectionCrossResult calculateIntersection(LatLng startPoint1, LatLng endPoint1,
                                                                      LatLng startPoint2, LatLng endPoint2) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (startPoint1 == null || endPoint1 == null || startPoint2 == null || endPoint2 == null) {
            return null;
        }

        // points1 and points2 pair up into the edges start1-end1, end1-end2, end2-start2 and
        // start2-start1: points2[i] is always the point after points1[i] around that loop.
        LatLng[] points1 = new LatLng[]{startPoint1, endPoint1, endPoint2, startPoint2};

        LatLng[] points2 = new LatLng[]{endPoint1, endPoint2, startPoint2, startPoint1};

        IntersectionCrossResult result = new IntersectionCrossResult();

        RGGeoPoint_tArray pointArr1 = new RGGeoPoint_tArray(points1.length);
        RGGeoPoint_tArray pointArr2 = new RGGeoPoint_tArray(points2.length);

        for (int i = 0; i < points1.length; i++) {
            // Each point is projected to Mercator before it goes to native code.
            MercatorPoint point = CoordUtil.toMercator(points1[i]);
            RGGeoPoint_t geoPoint = new RGGeoPoint_t();
            geoPoint.setLng(point.longitude);
            geoPoint.setLat(point.latitude);

            pointArr1.setitem(i, geoPoint);
        }

        for (int i = 0; i < points2.length; i++) {
            MercatorPoint point = CoordUtil.toMercator(points2[i]);
            RGGeoPoint_t geoPoint = new RGGeoPoint_t();
            geoPoint.setLng(point.longitude);
            geoPoint.setLat(point.latitude);

            pointArr2.setitem(i, geoPoint);
        }


        RGMapRoutePoint_t mapRoutePoint = new RGMapRoutePoint_t();
        int[] dis = new int[]{0};

        // On NG_RET_OK the result is filled. Otherwise interact stays false, the numbers stay 0
        // and pos stays null.
        if (swig_hawiinav_didi.RG_CalculateIntersectionOfCurrentRoute(handle, pointArr1.cast(), pointArr2.cast(), points1.length, mapRoutePoint, dis) == swig_hawiinav_didiConstants.NG_RET_OK) {
            result.interact = true;
            result.coorIndex = mapRoutePoint.getCoorIdx();
            result.shapeOffset = mapRoutePoint.getShapeOffset();
            result.distance = dis[0];
            result.pos = CoordUtil.toLatLng(mapRoutePoint.getGeoPoint().getLng(), mapRoutePoint.getGeoPoint().getLat());
        }

        return result;
    }

    public synchronized int getTrafficLightIdxOfCurVehicleFront(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_GetTrafficLightIdxOfCurVehicleFront(handle, BigInteger.valueOf(routeId));
    }

    /**
     * The engine returns a byte pointer and a length, and the bytes are decoded with the platform
     * default charset. A null pointer or a failed read gives an empty string. There is no
     * main-thread check here.
     */
    public synchronized String getCanRouteBubbleTag(long routeId) {
        ng_char_pp str = new ng_char_pp();
        int[] length = new int[1];
        swig_hawiinav_didi.RG_GetCanRouteBubbleTag(handle, BigInteger.valueOf(routeId), length, str.cast());
        byte[] bytes = RouteGuidanceJniWrapper.bytesFromPointer(str.value(), length[0]);
        if (bytes == null) {
            return "";
        }
        return new String(bytes);
    }

    public synchronized int getCurActiveDisplayItemCnt(RGDIKindEnum rgdiKind) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_GetCurActiveDisplayItemCnt(handle, rgdiKind);
    }

    public synchronized boolean isVehicleInCrowedRoad() {
        return swig_hawiinav_didi.RG_IsVehicleInCrowedRoad(handle);
    }

    /**
     * Non-exclusive selection, true only on NG_RET_OK. Unlike chooseRoute there is no range check,
     * so an unknown type makes swigToEnum throw.
     */
    public synchronized boolean multiChooseRoute(long routeId, int type) {
        MainThreadChecker.checkMainThread("nav_sdk");
        HWLog.i("hw", "jni RG_MultiChooseRoute,routeID :" + routeId);

        int status = swig_hawiinav_didi.RG_NonExclusiveSelectRoute(handle,
                new BigInteger(String.valueOf(routeId)),
                RGSelectRouteTypeEnum.swigToEnum(type));
        return swig_hawiinav_didiConstants.NG_RET_OK == status;
    }


    /**
     * Goes to a native setting that takes no engine handle.
     */
    public synchronized void setVpAccLimit(int vpAccLimit) {
        MainThreadChecker.checkMainThread("nav_sdk");
        HWLog.i("hw", "jni RG_SetVpAccLimit,acc :" + vpAccLimit);
        swig_hawiinav_didi.RG_SetVpAccLimit(vpAccLimit);
    }

    /**
     * Exclusive selection. A type outside the native range from NONE to AVOIDJAM_CANCLE returns
     * false without calling the engine. The check treats every value inside that range as valid,
     * so it relies on the range having no gaps.
     */
    public synchronized boolean chooseRoute(long routeId, int chooseRauteType) {
        MainThreadChecker.checkMainThread("nav_sdk");
        HWLog.i("hw", "jni RG_ChooseRoute,routeID :" + routeId + "chooseType=" + chooseRauteType);
        if (chooseRauteType > RGSelectRouteTypeEnum.RG_SELECT_ROUTE_TYPE_AVOIDJAM_CANCLE.swigValue() || chooseRauteType < RGSelectRouteTypeEnum.RG_SELECT_ROUTE_TYPE_NONE.swigValue()) {
            return false;
        }
        int status = swig_hawiinav_didi.RG_ExclusiveSelectRoute(handle,
                new BigInteger(String.valueOf(routeId)),
                RGSelectRouteTypeEnum.swigToEnum(chooseRauteType));
        return swig_hawiinav_didiConstants.NG_RET_OK == status;
    }

    /**
     * The BigInteger id is narrowed with longValue, as in getCurRouteId.
     */
    public synchronized long getBestRouteId() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_GetBestRouteId(handle).longValue();
    }

    /**
     * Writes the distance between two route points to distOut[0], or -1 when there is no engine.
     * point1 goes in with index 0 and offset 0.0, while point2 carries the caller's link id and
     * shape offset. Both LatLng values are passed as they are, with no Mercator step.
     */
    public synchronized void getRoutePointDistance(LatLng point1, LatLng point2, int rtLinkID, double rtShapeOffset, int[] distOut) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            distOut[0] = -1;
            return;
        }

        swig_hawiinav_didi.RG_DistanceOfTwoRoutePoint_Wrap(handle, point1.longitude, point1.latitude, 0, 0.0, point2.longitude, point2.latitude, rtLinkID, rtShapeOffset, distOut);
    }

    public synchronized void closeCurrentMjo() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            return;
        }
        swig_hawiinav_didi.RG_CloseCurrentMjo(handle);
    }

    public synchronized int setGuideType(int guideType) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_SetGuideType(handle, guideType);
    }

    /**
     * Adds another parsed route to the engine with the given flag. A null route returns early; a
     * null parser causes an exception that is caught and logged.
     */
    public synchronized void addNewRouteDataV2(Route route, int flag) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (route == null) {
            return;
        }
        HWLog.i("hw", "jni RG_AddNewRouteDataV2 route = " + route.getRouteId());
        try {
            RouteParser routeParser = route.getRouteHandle();
            swig_hawiinav_didi.RG_AddNewRouteDataV2(handle, routeParser.getHandle(), flag);
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
    }

    public synchronized int getCurActiveDisplayItem(RGDIKindEnum type, int index, RGDIInfo_t rgdiInfo_t) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_GetCurActiveDisplayItem(handle, type, index, rgdiInfo_t);
    }

    /**
     * Frees the engine and clears handle, so a second call does nothing; there is no main-thread
     * check. Afterwards, methods that check handle return early, while the others pass null to
     * native code.
     */
    public synchronized void destroy() {
        if (handle != null) {
            swig_hawiinav_didi.RG_Destroy(handle);
            handle = null;
        }
    }

    /**
     * Assembles the guidance for the last matched intersection: turn, target, timing end, optional
     * new target, road signs and jam state, then destination distance and time, the first lane
     * item and all hint items. The result is null when there is no engine, the item is not an
     * intersection, or an exception occurs.
     */
    public synchronized GuideInfo getLastMatchedIntersection() {
        MainThreadChecker.checkMainThread("nav_sdk");

        try {
            if (handle == null) {
                return null;
            }
            // One RGDIInfo_t is reused for every query below, and each query overwrites it, so its
            // fields are copied out before the next native call.
            RGDIInfo_t guideInfo = new RGDIInfo_t();

            swig_hawiinav_didi.RG_GetLastMatchedDisplayIntersectionItem(handle, guideInfo);
            if (guideInfo.getInfoKind() != RGDIKindEnum.RGDIKind_Intersection) {
                return null;
            }
            RGDIIntersection_t intersection = guideInfo.getInfoDIIntersection();
            GuideInfo hwGuideInfo = new GuideInfo();
            hwGuideInfo.turnIcon = (int) intersection.getIntersection();
            hwGuideInfo.newTurnIcons = intersection.getNewIntersections();
            hwGuideInfo.continuousTurnIndex = intersection.getNextIntersection();
            {
                int[] arr = intersection.getNextSegOutRoadName();
                int limit = swig_hawiinav_didiConstants.RG_MAX_SIZE_ROUTE_NAME;
                hwGuideInfo.continuousRoadName = intArrayToString(arr, limit);
            }

            {
                RGMapRoutePoint_t pos = intersection.getTargetPos();
                hwGuideInfo.targetCoorIndex = pos.getCoorIdx();
                hwGuideInfo.targetShapeOffset = pos.getShapeOffset();
                RGGeoPoint_t rtPos = pos.getGeoPoint();
                // targetPos is a final LatLng created by the constructor, so it is filled in place
                // rather than replaced.
                CoordUtil.fillLatLng(rtPos.getLng(), rtPos.getLat(), hwGuideInfo.targetPos);
            }

            {
                // The timing end position comes from the check-timing part of the same
                // intersection item.
                RGMapRoutePoint_t pos = guideInfo.getCheckTiming().getEndPosOfRoute();
                hwGuideInfo.timeEndCoorIndex = pos.getCoorIdx();
                hwGuideInfo.timeEndShapeOffset = pos.getShapeOffset();
                RGGeoPoint_t rtPos = pos.getGeoPoint();
                CoordUtil.fillLatLng(rtPos.getLng(), rtPos.getLat(), hwGuideInfo.timeEndPos);
            }

            {
                // The new-target fields are set only when the engine created a new target;
                // otherwise hasNewTargetPoint stays false and the fields keep their defaults.
                if (intersection.getIsCreateNewTarget()) {
                    hwGuideInfo.hasNewTargetPoint = true;
                    RGMapRoutePoint_t newTargetPos = intersection.getNewTargetPos();
                    hwGuideInfo.newTargetCoorIndex = newTargetPos.getCoorIdx();
                    hwGuideInfo.newTargetShapeOffset = newTargetPos.getShapeOffset();
                    hwGuideInfo.newTargetOffsetRate = intersection.getNewTargetOffsetRate();
                    RGGeoPoint_t pos = newTargetPos.getGeoPoint();
                    CoordUtil.fillLatLng(pos.getLng(), pos.getLat(), hwGuideInfo.newTargetPos);
                }
            }

            int[] roadSigns = intersection.getOutRoadName();
            // Replaces the default placeholder road name. An array that starts with zero gives an
            // empty string, and an empty array gives null.
            hwGuideInfo.roadSigns = intArrayToString(roadSigns, swig_hawiinav_didiConstants.RG_MAX_SIZE_ROUTE_NAME);
            hwGuideInfo.segmentLeftDistance = guideInfo.getDistanceOfVehicleToTarget();
            hwGuideInfo.actionLength = (int) intersection.getActionLength();
            hwGuideInfo.maxActionLength = intersection.getMaxActionLength();
            hwGuideInfo.connectionLength = intersection.getConnectLength();
            hwGuideInfo.tailMaxActionLength = intersection.getTailMaxActionLength();

            RGMapRoutePoint_t jamSection = new RGMapRoutePoint_t();
            // jamSection is read only when the vehicle is in a jam section; otherwise
            // hasJamSection stays false.
            if (swig_hawiinav_didi.RG_IsVehicleInJamSection(handle, jamSection)) {
                hwGuideInfo.hasJamSection = true;
                RGGeoPoint_t geoPoint = jamSection.getGeoPoint();
                CoordUtil.fillLatLng(geoPoint.getLng(), geoPoint.getLat(), hwGuideInfo.jamSectionEndPoint);
            }

            swig_hawiinav_didi.RG_GetLastMatchedDisplayDestinationItem(handle, guideInfo);
            // Without a destination item the partly filled result is returned: remaining distance
            // and time stay 0, and lane and hints are not read.
            if (guideInfo.getInfoKind() != RGDIKindEnum.RGDIKind_Destination) {
                return hwGuideInfo;
            }
            hwGuideInfo.RouteLeftDistance = guideInfo.getDistanceOfVehicleToTarget();
            hwGuideInfo.leftTime = guideInfo.getTimeOfVehicleToTarget();

            // Only the first active lane item is converted.
            int num = swig_hawiinav_didi.RG_GetCurActiveDisplayItemCnt(handle, RGDIKindEnum.RGDIKind_Lane);
            if (num > 0) {
                swig_hawiinav_didi.RG_GetCurActiveDisplayItem(handle, RGDIKindEnum.RGDIKind_Lane, 0, guideInfo);
                RGDILane_t rgLane = guideInfo.getInfoDILane();
                if (rgLane != null) {
                    hwGuideInfo.laneInfo = LaneInfo.fromLane(rgLane);
                }
            }
            num = swig_hawiinav_didi.RG_GetCurActiveDisplayItemCnt(handle, RGDIKindEnum.RGDIKind_Hint);
            if (num > 0) {
                // One slot per active hint; a slot whose item has no hint type stays 0.
                hwGuideInfo.hints = new int[num];
                for (int i = 0; i < num; i++) {
                    swig_hawiinav_didi.RG_GetCurActiveDisplayItem(handle, RGDIKindEnum.RGDIKind_Hint, i, guideInfo);
                    RGDIHint_t rgdiHint_t = guideInfo.getInfoDIHint();
                    if (rgdiHint_t != null && rgdiHint_t.getSegHintType() != null) {
                        hwGuideInfo.hints[i] = rgdiHint_t.getSegHintType().swigValue();
                    }
                }
            }
            return hwGuideInfo;
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }

        return null;
    }

    public synchronized int updateApolloPara() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_UpdateApolloPara();
    }

    /**
     * Returns the text of the first toast whose kind equals toastType. The result is null when the
     * route has no toasts, and an empty string when none matches, the text array is empty, or an
     * exception occurs.
     */
    public synchronized String getToastInfo(long routeId, int toastType) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGToastInfo_t_pp toastInfoPtr = new RGToastInfo_t_pp();
            swig_hawiinav_didi.RG_GetToastInfos(handle, BigInteger.valueOf(routeId), count, toastInfoPtr.cast());

            if (count[0] == 0) {
                return null;
            }

            RGToastInfo_tArray toastInfoArr = RGToastInfo_tArray.frompointer(toastInfoPtr.value());
            for (int i = 0; i < count[0]; i++) {
                RGToastInfo_t toastInfo = toastInfoArr.getitem(i);
                if (toastInfo.getKind().swigValue() != toastType) {
                    continue;
                }
                {
                    // Each value up to the first zero becomes one char.
                    int[] iArray = toastInfo.getText();
                    int len = iArray.length;
                    if (len == 0) {
                        return "";
                    }
                    StringBuffer sb = new StringBuffer(len);
                    for (int j = 0; j < len; j++) {
                        int value = iArray[j];
                        if (value == 0) {
                            break;
                        }
                        sb.append((char) value);
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
        return "";
    }

    public synchronized int setGpsWeak(boolean useWeak) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_SetGpsWeak(handle, useWeak);
    }

    public synchronized int clearTrafficIconPoints(long routeID) {
        MainThreadChecker.checkMainThread("nav_sdk");
        int status = swig_hawiinav_didi.RG_ClearTrafficIconPoints(handle, BigInteger.valueOf(routeID));
        return status;
    }

    /**
     * Returns the native status, or 1 when there is no engine.
     */
    public synchronized int passViaPoint() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle != null) {
            return swig_hawiinav_didi.RG_PassViaPoint(handle);
        }
        return 1;
    }

    /**
     * Null only when the engine reports NG_RET_FAIL; any other status returns the struct as
     * filled.
     */
    public synchronized LinkBrief_t getCurrentLinkBrief() {
        MainThreadChecker.checkMainThread("nav_sdk");
        LinkBrief_t linkBrief_t = new LinkBrief_t();
        int curHighwayStatus = swig_hawiinav_didi.RG_GetCurrentLinkBrief(handle, linkBrief_t);

        if (curHighwayStatus == swig_hawiinav_didiConstants.NG_RET_FAIL) {
            return null;
        }

        return linkBrief_t;
    }

    /**
     * Converts the engine's arrival record into a NavArrivedEventBackInfo holding the original,
     * matched and destination points; the result is null with no engine. The route id is the
     * current route id as a decimal string, and the callback type is fixed to 1.
     */
    public synchronized NavArrivedEventBackInfo getArrivedEventInfo() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            return null;
        }

        RGBIArrvie_t arrvieInfo_t = new RGBIArrvie_t();
        swig_hawiinav_didi.RG_GetArrvieInfo(handle, arrvieInfo_t);


        LatLng originalPoint = new LatLng(0, 0);
        CoordUtil.fillLatLng(arrvieInfo_t.getOriginalPoint().getLng(), arrvieInfo_t.getOriginalPoint().getLat(),
                originalPoint);

        LatLng matchedPoint = new LatLng(0, 0);
        CoordUtil.fillLatLng(arrvieInfo_t.getMatchedPoint().getLng(), arrvieInfo_t.getMatchedPoint().getLat(),
                matchedPoint);

        LatLng destPoint = new LatLng(0, 0);
        CoordUtil.fillLatLng(arrvieInfo_t.getDestPoint().getLng(), arrvieInfo_t.getDestPoint().getLat(),
                destPoint);

        NavArrivedEventBackInfo arrivedEventBackInfo = new NavArrivedEventBackInfo();
        arrivedEventBackInfo.setOriginalPoint(originalPoint);
        arrivedEventBackInfo.setMatchedPoint(matchedPoint);
        arrivedEventBackInfo.setDestPoint(destPoint);
        arrivedEventBackInfo.setDestNo((int) arrvieInfo_t.getDestNo());
        // getCurRouteId re-enters the wrapper lock, which nested synchronized calls on the same
        // object allow.
        arrivedEventBackInfo.setRouteId(String.valueOf(getCurRouteId()));
        arrivedEventBackInfo.setCallBackType(1);

        return arrivedEventBackInfo;
    }

    /**
     * Passes one GPS point to the engine and returns a new point that the same native call fills;
     * isBack is passed to that call as a result array.
     */
    public synchronized RouteGuidanceGPSPoint setGpsPointWrap(RouteGuidanceGPSPoint gpsPoint_t, @NonNull int[] isBack) {
        MainThreadChecker.checkMainThread("nav_sdk");
        RouteGuidanceGPSPoint ret = new RouteGuidanceGPSPoint();
        swig_hawiinav_didi.RG_SetGPSPointWrap(handle, gpsPoint_t, ret, isBack);
        return ret;
    }

    /**
     * Works like getLastMatchedIntersection but for the next intersection, with fewer fields: no
     * new turn icons, new target, tail length, jam state, lane or hints. The result is null when
     * there is no engine, the native call fails or the item is not an intersection.
     */
    public synchronized GuideInfo getNextIntersection() {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            if (handle == null) {
                return null;
            }
            RGDIInfo_t guideInfo = new RGDIInfo_t();

            int ret = swig_hawiinav_didi.RG_GetNextMatchedDisplayIntersectionItem(handle, guideInfo);
            if (ret != swig_hawiinav_didiConstants.NG_RET_OK) {
                return null;
            }
            if (guideInfo.getInfoKind() != RGDIKindEnum.RGDIKind_Intersection) {
                return null;
            }

            RGDIIntersection_t intersection = guideInfo.getInfoDIIntersection();
            GuideInfo hwGuideInfo = new GuideInfo();
            hwGuideInfo.turnIcon = (int) intersection.getIntersection();
            hwGuideInfo.continuousTurnIndex = intersection.getNextIntersection();
            {
                int[] arr = intersection.getNextSegOutRoadName();
                int limit = swig_hawiinav_didiConstants.RG_MAX_SIZE_ROUTE_NAME;
                hwGuideInfo.continuousRoadName = intArrayToString(arr, limit);
            }

            hwGuideInfo.targetCoorIndex = intersection.getTargetPos().getCoorIdx();
            hwGuideInfo.targetShapeOffset = intersection.getTargetPos().getShapeOffset();
            {
                RGGeoPoint_t pos = intersection.getTargetPos().getGeoPoint();
                CoordUtil.fillLatLng(pos.getLng(), pos.getLat(), hwGuideInfo.targetPos);
            }
            {
                RGMapRoutePoint_t pos = guideInfo.getCheckTiming().getEndPosOfRoute();
                hwGuideInfo.timeEndCoorIndex = pos.getCoorIdx();
                hwGuideInfo.timeEndShapeOffset = pos.getShapeOffset();
                RGGeoPoint_t rtPos = pos.getGeoPoint();
                CoordUtil.fillLatLng(rtPos.getLng(), rtPos.getLat(), hwGuideInfo.timeEndPos);
            }
            int[] roadSigns = intersection.getOutRoadName();
            hwGuideInfo.roadSigns = intArrayToString(roadSigns, swig_hawiinav_didiConstants.RG_MAX_SIZE_ROUTE_NAME);
            hwGuideInfo.segmentLeftDistance = guideInfo.getDistanceOfVehicleToTarget();
            hwGuideInfo.actionLength = (int) intersection.getActionLength();
            hwGuideInfo.maxActionLength = intersection.getMaxActionLength();
            hwGuideInfo.connectionLength = intersection.getConnectLength();

            // A separate struct holds the destination item, so the intersection struct read above
            // stays intact.
            RGDIInfo_t guideInfo2 = new RGDIInfo_t();
            swig_hawiinav_didi.RG_GetLastMatchedDisplayDestinationItem(handle, guideInfo2);
            if (guideInfo2.getInfoKind() != RGDIKindEnum.RGDIKind_Destination) {
                return hwGuideInfo;
            }
            hwGuideInfo.RouteLeftDistance = guideInfo2.getDistanceOfVehicleToTarget();
            hwGuideInfo.leftTime = guideInfo2.getTimeOfVehicleToTarget();
            return hwGuideInfo;
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
        return null;
    }

    /**
     * Builds one icon parameter per reason record, each tagged with the route id as a string, with
     * its link list parsed by RouteParser.parseUnreasonableLinks. The result is null when there
     * are no records or an exception occurs.
     */
    public synchronized List<ReasonForUnreasonableRouteIconParam> getReasonIcons(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            List<ReasonForUnreasonableRouteIconParam> list = new ArrayList<>();

            int[] count = new int[1];
            RGReasonForUnreasonableRoute_t_pp ptr = new RGReasonForUnreasonableRoute_t_pp();
            swig_hawiinav_didi.RG_GetReasonIcons(handle, BigInteger.valueOf(routeId), count, ptr.cast());

            if (count[0] == 0) {
                return null;
            }
            RGReasonForUnreasonableRoute_tArray arr = RGReasonForUnreasonableRoute_tArray.frompointer(ptr.value());
            List<LatLng> coors = new ArrayList<>();

            if (arr != null) {
                for (int i = 0; i < count[0]; i++) {
                    ReasonForUnreasonableRouteIconParam param = new ReasonForUnreasonableRouteIconParam();
                    RGReasonForUnreasonableRoute_t rt = arr.getitem(i);
                    param.type = rt.getType().swigValue();
                    param.trafficRegulationsType = rt.getTrafficRegulationsType().swigValue();
                    param.coorIndex = rt.getTargetPos().getCoorIdx();
                    param.shapeOffset = rt.getTargetPos().getShapeOffset();
                    param.actualLocation = CoordUtil.toLatLng(rt.getActualLocation().getLng(), rt.getActualLocation().getLat());
                    param.iconAngle = rt.getIconAngle();
                    param.reasonID =  rt.getReasonID();
                    param.oneTheRoute = rt.getOnTheRoute();
                    param.routeId = String.valueOf(routeId);
                    param.linkList = RouteParser.parseUnreasonableLinks(rt.getLinkAttrs(), rt.getLinkAttrsCnt());
                    list.add(param);
                }
            }

            return list;
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }

        return null;
    }

    /**
     * Returns the distance the engine writes; if the engine writes nothing, the result is the
     * array's initial 0.
     */
    public synchronized int getDistanceToFirstCodePoint(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        HWLog.i("hw", "jni RG_GetDistanceToFirstCodePoint,routeId :" + routeId);
        int[] distance = new int[1];
        swig_hawiinav_didi.RG_GetDistanceToFirstCodePoint(
                handle,
                new BigInteger(String.valueOf(routeId)),
                distance);
        return distance[0];
    }

    /**
     * Projects both points to Mercator first; the native call takes no engine handle, and the
     * method is not synchronized.
     */
    public int distanceBetweenPoints(LatLng p1, LatLng p2) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_DistanceBetweenPoints(RouteGuidanceJniWrapper.toRGGeoPoint(CoordUtil.toMercator(p1)), RouteGuidanceJniWrapper.toRGGeoPoint(CoordUtil.toMercator(p2)));
    }

    /**
     * Flattens traffic lines into triples of status, begin index and end index. Example: two lines
     * give six ints, s1, b1, e1, s2, b2, e2. The result is null when there are none.
     */
    public synchronized List<Integer> getTrafficLineStatus(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGTrafficLine_t_pp trafficLinePtr = new RGTrafficLine_t_pp();
            swig_hawiinav_didi.RG_GetTrafficLines(handle, BigInteger.valueOf(routeId), count, trafficLinePtr.cast());

            if (count[0] == 0) {
                return null;
            }

            RGTrafficLine_tArray trafficLineArr = RGTrafficLine_tArray.frompointer(trafficLinePtr.value());
            List<Integer> list = new ArrayList<Integer>();

            for (int i = 0; i < count[0]; i++) {
                RGTrafficLine_t trafficLine_t = trafficLineArr.getitem(i);
                list.add(trafficLine_t.getStatus().swigValue());
                list.add(trafficLine_t.getTargetBeginPos().getCoorIdx());
                list.add(trafficLine_t.getTargetEndPos().getCoorIdx());
            }
            return list;
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }

        return null;
    }

    /**
     * The type is mapped by swigToEnum, which throws on an unknown value; a null gpsPoint throws
     * as well.
     */
    public synchronized int openingVoice(RouteGuidanceGPSPoint gpsPoint, int type) {
        MainThreadChecker.checkMainThread("nav_sdk");
        RGVISentenceScenceEnum voiceType = RGVISentenceScenceEnum.swigToEnum(type);
        gpsPoint.toRGGpsPoint();
        return swig_hawiinav_didi.RG_OpeningVoice(handle, gpsPoint.toRGGpsPoint(), voiceType);
    }

    /**
     * Returns the route polyline as LatLngs in native order; the result is null when the route has
     * no points or an exception occurs.
     */
    public synchronized List<LatLng> getMapPoints(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGGeoPoint_t_pp mapPointsPtr = new RGGeoPoint_t_pp();
            swig_hawiinav_didi.RG_GetMapPoints(handle, BigInteger.valueOf(routeId), count, mapPointsPtr.cast());

            if (count[0] == 0) {
                return null;
            }

            List<LatLng> list = new ArrayList<>(count[0]);
            RGGeoPoint_tArray geoPoints = RGGeoPoint_tArray.frompointer(mapPointsPtr.value());
            for (int i = 0; i < count[0]; i++) {
                RGGeoPoint_t rgGeoPoint = geoPoints.getitem(i);
                LatLng latLng = new LatLng(0, 0);
                CoordUtil.fillLatLng(rgGeoPoint.getLng(), rgGeoPoint.getLat(), latLng);
                list.add(latLng);
            }
            return list;
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }

        return null;
    }

    /**
     * Takes the same inputs as setNavDataV2 and returns 0 when there is no engine, route or
     * parser. There is no try block here, so a non-numeric route id makes Long.valueOf throw to
     * the caller.
     */
    public synchronized int tryAppendBigProtobufDataV2(Route route, boolean isForceUpdate, RouteGuidanceGPSPoint startGPSPoint, boolean receiveTmcBroadcast) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            return 0;
        }
        if (route == null) {
            return 0;
        }
        RouteParser routeParser = route.getRouteHandle();
        if (routeParser == null) {
            return 0;
        }

        RGGPSPoint_t gpsPoint = (startGPSPoint == null ? null : startGPSPoint.toRGGpsPoint());
        return swig_hawiinav_didi.RG_TryAppendBigProtobufDataV2(
                handle,
                routeParser.getHandle(),
                isForceUpdate,
                BigInteger.valueOf(Long.valueOf(route.getRouteId())),
                gpsPoint,
                receiveTmcBroadcast);
    }

    public synchronized RouteGuidanceGPSPoint transformGpsPoint(RouteGuidanceGPSPoint gpsPoint) {
        MainThreadChecker.checkMainThread("nav_sdk");
        gpsPoint.toRGGpsPoint();

        return RouteGuidanceGPSPoint.fromRGGPSPoint(new RGGPSPoint_t());
    }

    public synchronized void discardData(byte[] data) {

    }

    public synchronized int setTrafficIconPoints(long routeId, int destNum, RGTrafficIconPoint_t iconPoints) {
        MainThreadChecker.checkMainThread("nav_sdk");
        int res = swig_hawiinav_didi.RG_SetTrafficIconPoints(handle, BigInteger.valueOf(routeId), destNum, iconPoints);
        return res;
    }

    /**
     * Returns candidate route ids in native order: an empty list when the count is 0, null only
     * after an exception. Each unsigned id keeps its low 64 bits through longValue.
     */
    public synchronized List<Long> getCanRouteIds() {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            List<Long> routeIdList = new LinkedList<>();
            int[] count = new int[1];
            ng_uint64_pp routeIdsPtr = new ng_uint64_pp();

            swig_hawiinav_didi.RG_GetCanRouteIds(handle, count, routeIdsPtr.cast());
            ng_uint64Array routeIds64ItemArr = ng_uint64Array.frompointer(routeIdsPtr.value());
            if (routeIds64ItemArr != null) {
                for (int i = 0; i < count[0]; i++) {
                    routeIdList.add(routeIds64ItemArr.getitem(i).longValue());
                }
            }
            return routeIdList;
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
        return null;
    }

    public synchronized void setSystemTimeValid(boolean isValid) {
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.RG_SetSystemTimeValid(handle, isValid);
    }

    /**
     * Keeps only the geographic position of each light; the route index and offset are dropped.
     * The result is null when there are none.
     */
    public synchronized List<LatLng> getTrafficLights(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGMapRoutePoint_t_pp routePtr = new RGMapRoutePoint_t_pp();
            swig_hawiinav_didi.RG_GetTrafficLights(handle, BigInteger.valueOf(routeId), count, routePtr.cast());

            if (count[0] == 0) {
                return null;
            }

            List<LatLng> list = new ArrayList<>(count[0]);
            RGMapRoutePoint_tArray routePoints = RGMapRoutePoint_tArray.frompointer(routePtr.value());
            for (int i = 0; i < count[0]; i++) {
                RGMapRoutePoint_t rgMapRoutePoint_t = routePoints.getitem(i);
                RGGeoPoint_t geo = rgMapRoutePoint_t.getGeoPoint();
                LatLng latLng = new LatLng(0, 0);
                CoordUtil.fillLatLng(geo.getLng(), geo.getLat(), latLng);
                list.add(latLng);
            }
            return list;
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
        return null;
    }

    /**
     * data must not be null: its length is read in the log line before the try block, so a null
     * array throws to the caller.
     */
    public synchronized void addNewRouteData(byte[] data, int destNum, int nRemainDist, int routeType) {
        MainThreadChecker.checkMainThread("nav_sdk");
        HWLog.d("navdev", "RouteGuidanceJniWrapper-RG_AddNewRouteData");
        HWLog.i("hw", "jni RG_AddNewRouteData,data size :" + data.length);
        try {
            swig_hawiinav_didi.RG_AddNewRouteData(
                    handle,
                    data,
                    data.length,
                    destNum,
                    nRemainDist,
                    routeType
            );
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
    }

    /**
     * Reads the item as an intersection whenever the native call returns NG_RET_OK. The result is
     * null with no engine, a failed call or an exception.
     */
    public synchronized IntersectionInfo getPreviousIntersection() {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            if (handle == null) {
                return null;
            }
            RGDIInfo_t guideInfo = new RGDIInfo_t();

            int ret = swig_hawiinav_didi.RG_GetPreviousMatchedDisplayIntersectionItem(handle, guideInfo);
            if (ret != swig_hawiinav_didiConstants.NG_RET_OK) {
                return null;
            }

            IntersectionInfo intersectionInfo = new IntersectionInfo();
            RGDIIntersection_t intersection = guideInfo.getInfoDIIntersection();
            intersectionInfo.turnIcon = (int) intersection.getIntersection();
            intersectionInfo.newTurnIcons = intersection.getNewIntersections();
            intersectionInfo.continuousTurnIndex = intersection.getNextIntersection();
            {
                int[] arr = intersection.getNextSegOutRoadName();
                int limit = swig_hawiinav_didiConstants.RG_MAX_SIZE_ROUTE_NAME;
                intersectionInfo.continuousRoadName = intArrayToString(arr, limit);
            }

            {
                RGMapRoutePoint_t pos = intersection.getTargetPos();
                intersectionInfo.targetCoorIndex = pos.getCoorIdx();
                intersectionInfo.targetShapeOffset = pos.getShapeOffset();
                RGGeoPoint_t rtPos = pos.getGeoPoint();
                CoordUtil.fillLatLng(rtPos.getLng(), rtPos.getLat(), intersectionInfo.targetPos);
            }

            int[] roadSigns = intersection.getOutRoadName();
            intersectionInfo.roadSigns = intArrayToString(roadSigns, swig_hawiinav_didiConstants.RG_MAX_SIZE_ROUTE_NAME);
            intersectionInfo.segmentLeftDistance = guideInfo.getDistanceOfVehicleToTarget();
            intersectionInfo.actionLength = (int) intersection.getActionLength();
            intersectionInfo.maxActionLength = intersection.getMaxActionLength();
            intersectionInfo.connectionLength = intersection.getConnectLength();
            return intersectionInfo;
        } catch (Exception e) {
            wy.LogUtil.logError(e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Puts five native GPS counters into a new map; the result is null with no engine. The
     * back_gps counter is stored under the key point_back.
     */
    public synchronized Map<String, Long> getGpsHealth() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            return null;
        }

        GpsHealth_t gpsHealth = new GpsHealth_t();
        swig_hawiinav_didi.RG_GetGpsHealth(handle, gpsHealth);

        Map<String, Long> map = new HashMap<>();
        map.put("all_gps", gpsHealth.getAll_gps());
        map.put("angle_gps", gpsHealth.getAngle_gps());
        map.put("av_gps", gpsHealth.getAv_gps());
        map.put("point_back", gpsHealth.getBack_gps());
        map.put("no_gps", gpsHealth.getNo_gps());

        return map;
    }

    /**
     * Works like getRoutePointDistance, except that the first point carries its own index and
     * shape offset; distOut[0] is -1 with no engine.
     */
    public synchronized void getDistanceOfTwoRoutePoints(int idx, double shapeOffset,
                                                         LatLng latLngType, int rtLinkID,
                                                         double rtShapeOffset, LatLng compareLinkLatLng, int[] distOut) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            distOut[0] = -1;
            return;
        }

        swig_hawiinav_didi.RG_DistanceOfTwoRoutePoint_Wrap(handle, latLngType.longitude, latLngType.latitude, idx, shapeOffset, compareLinkLatLng.longitude, compareLinkLatLng.latitude, rtLinkID, rtShapeOffset, distOut);
    }

    public void clearTemporaryVoice(RGTemporaryVoiceTypeEnum type) {
        swig_hawiinav_didi.RG_ClearTemporaryVoice(handle, type);
    }

    /**
     * Returns the position of linkId in the ids saved by the last getMjoLinks; -1 when none are
     * saved or no entry matches.
     */
    public synchronized int indexOfMjoLinkId(String linkId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (mjoLinkIds == null) {
            return -1;
        }
        for (int i = 0; i < mjoLinkIds.length; i++) {
            if (mjoLinkIds[i].equals(linkId)) {
                return i;
            }
        }
        return -1;
    }

    public synchronized void setRejectAvoidJam(boolean rejectAvoidJam) {
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.RG_SetRejectAvoidJam(handle, rejectAvoidJam);
    }

    /**
     * Reads the engine's MJO links for a color, returns them as MJOLinkInfo objects and saves
     * their original ids in mjoLinkIds. The result is null with no engine or no links, and in that
     * case mjoLinkIds keeps its earlier content.
     */
    public synchronized ArrayList<DidiMapExt.MJOLinkInfo> getMjoLinks(BigInteger color) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            return null;
        }

        ArrayList<DidiMapExt.MJOLinkInfo> mjoLinkInfos = new ArrayList<>();

        RGMJOLinkModel_t_pp rgmjoLinkModel_t_pp = new RGMJOLinkModel_t_pp();
        int[] count = new int[1];
        swig_hawiinav_didi.RG_GetMjoLinkData(handle, color, count, rgmjoLinkModel_t_pp.cast());

        RGMJOLinkModel_tArray peakPointList = RGMJOLinkModel_tArray.frompointer(rgmjoLinkModel_t_pp.value());

        if (count[0] == 0) {
            return null;
        }
        if (peakPointList == null) {
            return null;
        }

        // The id array is replaced as a whole and sized to the native count. A null native item is
        // skipped in the list but leaves its array slot null, so list positions match array
        // positions only when no item is null.
        mjoLinkIds = new String[count[0]];

        for (int i = 0; i < count[0]; i++) {
            RGMJOLinkModel_t rgmjoLinkModel_t = peakPointList.getitem(i);
            if (rgmjoLinkModel_t == null) {
                continue;
            }
            DidiMapExt.MJOLinkInfo linkInfo = new DidiMapExt.MJOLinkInfo(rgmjoLinkModel_t.getLinkId().longValue(), rgmjoLinkModel_t.getDirection(), rgmjoLinkModel_t.getLinkDistance());
            mjoLinkIds[i] = rgmjoLinkModel_t.getOriginalinkId().toString();
            mjoLinkInfos.add(linkInfo);
        }
        return mjoLinkInfos;
    }

    /**
     * 1 asks for no new route; 0 and every other value ask for a new route. With no engine nothing
     * is sent.
     */
    public synchronized void setRouteRequestOption(int type) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            return;
        }
        RGRouteRequestOptionEnum rgRequestOptionEnum;
        switch (type) {
            case 1:
                rgRequestOptionEnum = RGRouteRequestOptionEnum.NO_NEW_ROUTE;
                break;
            case 0:
                rgRequestOptionEnum = RGRouteRequestOptionEnum.NEW_ROUTE;
                break;
            default:
                rgRequestOptionEnum = RGRouteRequestOptionEnum.NEW_ROUTE;
                break;
        }
        RGRouteRequestOption_t rgRequestOption = new RGRouteRequestOption_t();
        rgRequestOption.setRoute_scene_type(rgRequestOptionEnum);
        swig_hawiinav_didi.RG_SetRouteRequestOption(handle, rgRequestOption);
    }

    /**
     * Returns the start and end of each marker section, both as route point index and as LatLng;
     * the result is null when there are none or an exception occurs.
     */
    public synchronized List<RouteSection> getMarkerSections(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGMarkerSection_t_pp markerSectionPtr = new RGMarkerSection_t_pp();
            BigInteger bigIntegerRouteId = new BigInteger(String.valueOf(routeId));
            swig_hawiinav_didi.RG_GetMarkerSections(handle, bigIntegerRouteId, count, markerSectionPtr.cast());

            if (count[0] == 0) {
                return null;
            }

            List<RouteSection> list = new ArrayList<>();
            RGMarkerSection_tArray markerSectionArr = RGMarkerSection_tArray.frompointer(markerSectionPtr.value());
            for (int i = 0; i < count[0]; i++) {
                RGMarkerSection_t markerSection_t = markerSectionArr.getitem(i);
                RGMapRoutePoint_t startPoint = markerSection_t.getBeginPos();
                RGMapRoutePoint_t endPoint = markerSection_t.getEndPos();
                RGGeoPoint_t pos = startPoint.getGeoPoint();
                LatLng start = new LatLng(0, 0);
                CoordUtil.fillLatLng(pos.getLng(), pos.getLat(), start);
                RGGeoPoint_t pos2 = endPoint.getGeoPoint();
                LatLng end = new LatLng(0, 0);
                CoordUtil.fillLatLng(pos2.getLng(), pos2.getLat(), end);

                RouteSection section = new RouteSection();
                section.routeId = routeId;
                section.startNum = startPoint.getCoorIdx();
                section.endNum = endPoint.getCoorIdx();
                section.startPoint = start;
                section.endPoint = end;
                list.add(section);
            }
            return list;
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
        return null;
    }

    /**
     * Toggles a native setting that takes no engine handle; the result is always JNI_OK.
     */
    public synchronized int setSimTickCountCallback(boolean isEnable) {
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.rg_api_SetSimTickCountCallback(isEnable);
        return JNI_OK;
    }

    /**
     * Link ids and route id are unsigned native numbers turned into decimal strings, and the
     * source is fixed to gps. The result is null only with no engine; the native status is not
     * checked.
     */
    public synchronized MatchedRouteInfo getMatchedRouteInfo() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            return null;
        }

        RGMatchedRouteInfo_t rgMatchedRouteInfo_t = new RGMatchedRouteInfo_t();
        swig_hawiinav_didi.RG_GetMatchedRouteInfo(handle, rgMatchedRouteInfo_t);

        String linkId = rgMatchedRouteInfo_t.getLinkId().toString();
        String linkIdRaw = rgMatchedRouteInfo_t.getLinkIdRaw().toString();

        RGGPSPoint_t matchPoint = rgMatchedRouteInfo_t.getMatchPoint();

        RGMapRoutePoint_t mapRoutePoint = matchPoint.getRouteMapPos();
        RGGeoPoint_t pos = mapRoutePoint.getGeoPoint();
        int coorIndex = mapRoutePoint.getCoorIdx();
        double shapeOffset = mapRoutePoint.getShapeOffset();

        LatLng latLng = new LatLng(0, 0);
        CoordUtil.fillLatLng(pos.getLng(), pos.getLat(), latLng);
        float locDirection = matchPoint.getHeading();
        float velocity = matchPoint.getVelocity();
        long timeStamp = matchPoint.getTimestamp();
        float locationAccuracy = matchPoint.getLocationAccuracy();

        return new MatchedRouteInfo(
                linkId,
                linkIdRaw,
                coorIndex,
                shapeOffset,
                latLng,
                locDirection,
                locationAccuracy,
                velocity,
                timeStamp,
                "gps",
                rgMatchedRouteInfo_t.getRouteId().toString()
        );
    }

    /**
     * Not synchronized; with no engine nothing is sent.
     */
    public void setTrafficJamDialogState(long routeId, boolean show) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            return;
        }
        swig_hawiinav_didi.RG_SetTrafficJamDialogState(handle, (int) routeId, show);
    }

    /**
     * Only types 1 and 2 are queried; other types return null without a native call. The wide-char
     * result is kept only on NG_RET_OK and is cut to RG_MAX_SIZE_MSG - 1 chars.
     */
    public synchronized String getNextActionVoiceContent(int voiceType) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (voiceType != 1 && voiceType != 2) {
            return null;
        }

        ng_wchar_pp voiceIdsPtr = new ng_wchar_pp();
        RGQueryActionVoiceTypeEnum rgQueryActionVoiceTypeEnum = RGQueryActionVoiceTypeEnum.swigToEnum(voiceType);

        int res = swig_hawiinav_didi.RG_GetNextActionVoiceContent(handle, voiceIdsPtr.cast(), rgQueryActionVoiceTypeEnum);

        if (res == swig_hawiinav_didiConstants.NG_RET_OK) {
            return wcharPointerToString(voiceIdsPtr.value(), swig_hawiinav_didiConstants.RG_MAX_SIZE_MSG);
        }

        return null;
    }

    /**
     * The timestamp is divided by 1000 with integer division and narrowed to int, so 5500 becomes
     * 5. A null buffer or a missing engine skips the call; len is passed on as given.
     */
    public synchronized void setTrafficStatus(byte[] buf, int len, long timeStamp) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null || buf == null) {
            return;
        }

        swig_hawiinav_didi.RG_SetTrafficStatus(handle, buf, len, (int) (timeStamp / 1000L));
    }

    public synchronized int getNavVersion() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_GetNavVersion();
    }

    public void setVdrLowAccuracy(boolean flag) {
        swig_hawiinav_didi.RG_SetVDRLowAccuracy(handle, flag);
    }

    /**
     * A one-slot char pointer array receives the context string. A null result from native code,
     * or no engine, gives an empty string.
     */
    public synchronized String getNaviContext() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null) {
            return "";
        }
        char_p_Array charArray = new char_p_Array(1);
        swig_hawiinav_didi.RG_GetNaviContext(handle, charArray.cast());
        String context = charArray.getitem(0);
        HWLog.i(TAG, "getNaviContext=" + context);
        if (context == null) {
            return "";
        }
        return context;
    }

    /**
     * Only 0 and 1 are forwarded; any other value is dropped without a native call.
     */
    public synchronized void setVoiceAssistantState(int state) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (state == 0 || state == 1) {
            swig_hawiinav_didi.RG_SetVoiceAssistantState(handle, RGVoiceAssistantStateEnum.swigToEnum(state));
        }
    }

    /**
     * Returns the field itself, so callers share the array and may see it replaced by the next
     * getMjoLinks.
     */
    public String[] getMjoLinkIds() {
        return mjoLinkIds;
    }

    /**
     * Steps a native counter that takes no engine handle; the result is always JNI_OK.
     */
    public synchronized int simTickCountIncrease() {
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.rg_api_SimTickCountIncrease();
        return JNI_OK;
    }

    /**
     * Returns the message text and position of each marker, with mRouteId left at 0. The result is
     * null when there are none or an exception occurs.
     */
    public synchronized List<MarkerInfo> getMarkers(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGDIMarker_t_pp markerPtr = new RGDIMarker_t_pp();
            BigInteger bigIntegerRouteId = new BigInteger(String.valueOf(routeId));
            swig_hawiinav_didi.RG_GetMarkers(handle, bigIntegerRouteId, count, markerPtr.cast());

            if (count[0] == 0) {
                return null;
            }

            List<MarkerInfo> list = new ArrayList<>();
            RGDIMarker_tArray markerPtrArr = RGDIMarker_tArray.frompointer(markerPtr.value());
            for (int i = 0; i < count[0]; i++) {
                MarkerInfo markerInfo = new MarkerInfo();
                RGDIMarker_t rt = markerPtrArr.getitem(i);
                markerInfo.msg = intArrayToString(rt.getMsg(), swig_hawiinav_didiConstants.RG_MAX_SIZE_MSG);
                RGMapRoutePoint_t posPtr = rt.getTargetPos();
                RGGeoPoint_t pos = posPtr.getGeoPoint();
                LatLng latLng = new LatLng(0, 0);
                CoordUtil.fillLatLng(pos.getLng(), pos.getLat(), latLng);
                markerInfo.mPos = latLng;

                list.add(markerInfo);
            }
            return list;
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
        return null;
    }

    public synchronized void addRouteSelectBroadcast(String broadcast) {
        swig_hawiinav_didi.RG_AddRouteSelectBroadcast(handle, broadcast);
    }

    /**
     * Each road name keeps its start and end route point index, and ByteUtils.bytesToUtf16String
     * decodes the name bytes with RG_MAX_SIZE_NAME as the limit. The result is null when there are
     * none or an exception occurs.
     */
    public synchronized List<RouteSectionWithName> getRoadNames(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");

        try {
            int[] count = new int[1];
            RGRoadName_t_pp roadNamePtr = new RGRoadName_t_pp();
            BigInteger bigIntegerRouteId = new BigInteger(String.valueOf(routeId));
            swig_hawiinav_didi.RG_GetRoadNames(handle, bigIntegerRouteId, count, roadNamePtr.cast());

            if (count[0] == 0) {
                return null;
            }

            List<RouteSectionWithName> list = new ArrayList<>(count[0]);
            RGRoadName_tArray arr = RGRoadName_tArray.frompointer(roadNamePtr.value());
            for (int i = 0; i < count[0]; i++) {
                RouteSectionWithName routeSectionWithName = new RouteSectionWithName();
                RGRoadName_t rt = arr.getitem(i);
                routeSectionWithName.startNum = rt.getBeginPos().getCoorIdx();
                routeSectionWithName.endNum = rt.getEndPos().getCoorIdx();
                routeSectionWithName.roadName = ByteUtils.bytesToUtf16String(rt.getRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_NAME);
                list.add(routeSectionWithName);
            }

            return list;
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
        return null;
    }

    /**
     * The count passed is the array length; a null array or a missing engine skips the call.
     */
    public synchronized void updateTrafficEtas(long routeId, int[] updateTimes) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null || updateTimes == null) {
            return;
        }
        swig_hawiinav_didi.RG_UpdateTrafficEtas(handle, BigInteger.valueOf(routeId), updateTimes.length, updateTimes);
    }

    /**
     * Assembles a Route from separate engine queries: time, distance, points, tags, road names,
     * lights, traffic and yaw reason. Each query is a nested synchronized call; null results are
     * skipped, and any exception makes the whole result null.
     */
    public synchronized Route getRouteInfo(long id) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            // The time from getTrafficTime is divided by 60 with integer division, so 185 becomes
            // 3, and the distance is narrowed to int.
            Route route = new Route(getTrafficTime(id) / 60, (int) getDistanceToTerminalPoint(id));
            route.setRouteName(String.valueOf(id));

            List<LatLng> mapPoints = getMapPoints(id);
            if (mapPoints != null) {
                route.points.addAll(mapPoints);
            }

            // Tag lookups return an empty string or null when a tag is missing; innerRoutePos is
            // read both as a value and as a position.
            String tag = getRouteTagValue(id, "routeTraitName");
            LatLng tollPos = getRouteTagPos(id, "tollPos");
            String innerRoutePos = getRouteTagValue(id, "innerRoutePos");
            LatLng innerRoutePos1 = getRouteTagPos(id, "innerRoutePos");
            String tollPrice = getRouteTagValue(id, "toll_charge_price");
            route.routeTag = tag;
            route.tollPos = tollPos;
            route.innerRouteValue = innerRoutePos;
            route.innerRoutePos = innerRoutePos1;
            route.tollChargePrice = tollPrice;
            route.setRouteEventType(getRouteEventType(id));
            HWLog.i("ccTestt", "routeId :" + id + "tags:" + tag + "," + tollPos + "," + innerRoutePos + "," + innerRoutePos1 + "," + tollPrice);

            List<RouteSectionWithName> roadNames = getRoadNames(id);
            if (roadNames != null) {
                route.roadnames.addAll(roadNames);
            }

            List<RouteSectionWithName> fishboneRoads = getFishboneRoads(id);
            if (fishboneRoads != null) {
                route.fishboneRoadnames.addAll(fishboneRoads);
            }
            route.distanceInfo = DistanceFormatter.format(route.distance);

            List<LatLng> trafficLights = getTrafficLights(id);
            if (trafficLights != null) {
                for (LatLng trafficLight : trafficLights) {
                    route.lights.add(trafficLight);
                }
            }

            List<TrafficSegment> trafficLines = getTrafficLines(id);
            if (trafficLines != null) {
                route.traffics.addAll(trafficLines);
            }

            // trafficIndexList receives the flat status, begin and end triples from
            // getTrafficLineStatus.
            List<Integer> trafficLineStatus = getTrafficLineStatus(id);

            if (trafficLineStatus != null) {
                route.trafficIndexList.addAll(trafficLineStatus);
            }

            String keyRoadName = getRouteTagValue(id, "KeyRoadName");
            HWLog.i("wrapper", "KeyRoadName = " + keyRoadName + " id: " + id);
            route.setKeyRoadName(keyRoadName);

            route.driverYawReason = getDriverYawReason(id);

            return route;
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
        return null;
    }

    /**
     * Sends the per-segment ETA lists of several routes in one call; a null or empty list, or a
     * missing engine, skips the call.
     */
    public synchronized void updateOnlyEtas(List<RouteEtaInfo> etas) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (handle == null || etas == null || etas.size() <= 0) {
            return;
        }

        RGTrafficEtasInfo_tArray tArray = new RGTrafficEtasInfo_tArray(etas.size());
        int count = 0;
        for (RouteEtaInfo eta : etas) {
            RGTrafficEtasInfo_t etasInfo_t = new RGTrafficEtasInfo_t();
            etasInfo_t.setRouteId(BigInteger.valueOf(eta.routeId));
            // Each route is capped at RG_MAX_SEGEMENT_ETAS values. If the cap were 8 and a route
            // had 11 values, the count sent would be 8 and only the first 8 values would be
            // copied. A shorter list leaves the rest of the fixed array at 0.
            etasInfo_t.setRemainTimeCnt(Math.min(eta.etaSeconds.size(), swig_hawiinav_didiConstants.RG_MAX_SEGEMENT_ETAS));

            int[] array = new int[swig_hawiinav_didiConstants.RG_MAX_SEGEMENT_ETAS];
            int size1 = eta.etaSeconds.size();
            if (size1 > swig_hawiinav_didiConstants.RG_MAX_SEGEMENT_ETAS) {
                size1 = swig_hawiinav_didiConstants.RG_MAX_SEGEMENT_ETAS;
            }

            for (int r = 0; r < size1; r++) {
                int s = eta.etaSeconds.get(r);
                array[r] = s;
            }

            etasInfo_t.setRemainTimes(array);
            tArray.setitem(count, etasInfo_t);
            count++;
        }

        // The count passed equals the native array's size, with one item per input route in list
        // order.
        swig_hawiinav_didi.RG_UpdateOnlyEtas(handle, etas.size(), tArray.cast());
    }

    /**
     * The first ABTest tag decides, and any value other than A means true. No such tag, no tags,
     * or an exception such as a null value give false.
     */
    public synchronized boolean isAbTestGroupB(long id) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGRouteTag_t_pp routeTagAddr = new RGRouteTag_t_pp();
            swig_hawiinav_didi.RG_GetRouteTags(handle, BigInteger.valueOf(id), count, routeTagAddr.cast());
            if (count[0] == 0) {
                return false;
            }
            RGRouteTag_tArray routeTagArr = RGRouteTag_tArray.frompointer(routeTagAddr.value());
            for (int i = 0; i < count[0]; i ++) {
                new MarkerInfo();
                RGRouteTag_t routeTag_t = routeTagArr.getitem(i);
                if (routeTag_t.getKey().equals("ABTest")){
                    return !(routeTag_t.getValue().equals("A"));
                }
            }
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }

        return false;
    }

    /**
     * Not synchronized; returns 0 when the native call throws.
     */
    public long getDistanceToTerminalPoint(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            long[] distance = new long[1];
            swig_hawiinav_didi.RG_GetDistanceToTerminalPoint(handle, BigInteger.valueOf(routeId), distance);
            return distance[0];
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
        return 0;
    }

    /**
     * Returns only the first entry's time; -1 when the engine reports no entries or an exception
     * occurs.
     */
    public synchronized long getRemainTimeToDestination(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGRemainTime_t_pp remainTimePtr = new RGRemainTime_t_pp();
            swig_hawiinav_didi.RG_GetEtas(handle, BigInteger.valueOf(routeId), count, remainTimePtr.cast());

            if (count[0] == 0) {
                return -1;
            }

            RGRemainTime_tArray rtArr = RGRemainTime_tArray.frompointer(remainTimePtr.value());
            if (rtArr != null && count[0] > 0) {
                return rtArr.getitem(0).getTime();
            }
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }

        return -1;
    }

    /**
     * Returns -1 when the native call throws.
     */
    public synchronized int getRouteEventType(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            return swig_hawiinav_didi.RG_GetRouteEventType(handle, BigInteger.valueOf(routeId));
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
        return -1;
    }

    /**
     * A negative idx falls back to the whole-route count from getTrafficLightsCount. Otherwise the
     * engine is asked with idx, the long result is narrowed to int, and an exception gives 0. Not
     * synchronized.
     */
    public int getIdxTrafficLightsCount(int idx, long routeId) {
        if (idx < 0) {
            return getTrafficLightsCount(routeId);
        }

        MainThreadChecker.checkMainThread("nav_sdk");
        int intValue;
        try {
            long[] lightsCnt = new long[1];
            swig_hawiinav_didi.RG_GetIdxTrafficLightsCnt(handle, BigInteger.valueOf(routeId), idx, lightsCnt);
            intValue = (int) lightsCnt[0];
        } catch (Exception e) {
            wy.LogUtil.logError(e);
            return 0;
        }
        return intValue;
    }

    /**
     * The long result is narrowed to int, and an exception gives 0. Not synchronized.
     */
    public int getRouteJamCost(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        int intValue;
        try {
            long[] jamCost = new long[1];
            swig_hawiinav_didi.RG_GetRouteJamCost(handle, BigInteger.valueOf(routeId), jamCost);
            intValue = (int) jamCost[0];
        } catch (Exception e) {
            wy.LogUtil.logError(e);
            return 0;
        }
        return intValue;
    }

    /**
     * Returns -1 when the native call throws.
     */
    public synchronized int getRouteSavingTime(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            return swig_hawiinav_didi.RG_GetRouteSavingTime(handle, BigInteger.valueOf(routeId));
        } catch (Exception e) {
            wy.LogUtil.logError(e);
        }
        return -1;
    }

    /**
     * A subclass that reaches RGGeoPoint_tArray.getCPtr, so that convertGeoPointsToLatLngs can
     * hand a raw native address to the engine.
     */
    public static class GeoPointArray extends RGGeoPoint_tArray {

        public GeoPointArray(int nelements) {
            super(nelements);
        }

        /**
         * cMemoryOwn tells the SWIG wrapper whether this Java object frees the native memory when
         * it is deleted.
         */
        public GeoPointArray(long cPtr, boolean cMemoryOwn) {
            super(cPtr, cMemoryOwn);
        }

        public static long getPointer(RGGeoPoint_tArray obj) {
            return RGGeoPoint_tArray.getCPtr(obj);
        }
    }

    /**
     * Result of calculateIntersection: interact is false and pos is null unless the engine found a
     * crossing.
     */
    public static class IntersectionCrossResult {
        public boolean interact;
        public int coorIndex;
        public double shapeOffset;
        public int distance;
        public LatLng pos;
    }

    /**
     * Intersection guidance plus destination distance and time, lane, hints and jam state, as
     * filled by getLastMatchedIntersection and, in part, by getNextIntersection.
     */
    public static class GuideInfo extends IntersectionInfo {
        public int[] hints;
        public LaneInfo laneInfo;
        public int leftTime;
        public int RouteLeftDistance;
        /**
         * Starts at -1; the getters shown fill hints, not this field.
         */
        public int hint;
        public boolean hasJamSection;
        /**
         * Created here and filled in place when hasJamSection is set.
         */
        public LatLng jamSectionEndPoint;
        public String key;
        public int timeEndCoorIndex;
        public double timeEndShapeOffset;
        public LatLng timeEndPos;

        public GuideInfo() {
            leftTime = 0;
            RouteLeftDistance = 0;
            hint = -1;

            hasJamSection = false;
            jamSectionEndPoint = new LatLng(0, 0);

            key = null;

            timeEndCoorIndex = 0;
            timeEndShapeOffset = 0.0;
            timeEndPos = new LatLng(0, 0);
        }

        /**
         * Built once from the target index and the shape offset with two decimals, then cached:
         * index 12 and offset 3.456 give 12_3.46, using the default locale's decimal separator.
         * Later changes to the target do not update a cached key.
         */
        public String getKey() {
            if (key == null) {
                key = String.format(Locale.getDefault(), "%d_%.2f", targetCoorIndex, targetShapeOffset);
            }

            return key;
        }

        @Override
        public String toString() {
            return super.toString() + " GuidInfo{ " +
                    leftTime +
                    "," + RouteLeftDistance +
                    "," + laneInfo +
                    "," + hint +
                    "," + Arrays.toString(hints) +
                    "," + hasJamSection +
                    "," + jamSectionEndPoint + "}";
        }
    }

    /**
     * Guidance for one intersection: turn icon, target point on the route, action lengths and road
     * signs. targetPos and newTargetPos are final and created here, so the getters fill them in
     * place.
     */
    public static class IntersectionInfo {
        public String continuousRoadName;
        public long continuousTurnIndex;
        public boolean hasNewTargetPoint;
        public long[] newTurnIcons;
        public int targetCoorIndex;
        public double targetShapeOffset;
        public final LatLng targetPos;
        public int actionLength;
        public int maxActionLength;
        public long connectionLength;
        public int newTargetCoorIndex;
        public double newTargetShapeOffset;
        public float newTargetOffsetRate;
        public final LatLng newTargetPos;
        public int tailMaxActionLength;
        public int turnIcon;
        public String roadSigns;
        public int segmentLeftDistance;


        public IntersectionInfo() {
            targetCoorIndex = 0;
            targetShapeOffset = 0.0;
            targetPos = new LatLng(0, 0);
            actionLength = 0;
            maxActionLength = 0;
            connectionLength = 0;

            newTargetCoorIndex = 0;
            newTargetShapeOffset = 0.0;
            newTargetOffsetRate = 0.0f;
            newTargetPos = new LatLng(0, 0);
            tailMaxActionLength = 0;

            // Defaults for fields the engine never filled: turn icon 1 and a fixed placeholder
            // road name.
            turnIcon = 1;
            roadSigns = "无名路";
            segmentLeftDistance = 0;
        }

        @Override
        public String toString() {
            return "IntersectionInfo{ " +
                    targetCoorIndex +
                    "," + targetShapeOffset +
                    "," + targetPos +
                    "," + actionLength +
                    "," + maxActionLength +
                    "," + connectionLength +
                    ", newTargetCoorIndex=" + newTargetCoorIndex +
                    "," + newTargetShapeOffset +
                    "," + newTargetOffsetRate +
                    "," + newTargetPos +
                    "," + turnIcon +
                    ", newTurnIcons=" + Arrays.toString(newTurnIcons) +
                    "," + roadSigns +
                    "," + segmentLeftDistance +
                    "," + tailMaxActionLength +
                    "," + continuousTurnIndex +
                    "," + continuousRoadName + "}";
        }
    }

    /**
     * Filled by getCodeSection; startNum and endNum are the route point indexes of the section
     * ends and are never negative in a returned object.
     */
    public static class CodeSectionInfo {
        public int code;
        public String codeName;
        public int endNum;
        public LatLng endPoint;
        public long routeId;
        public int startNum;
        public LatLng startPoint;
    }

    /**
     * One marker section from getMarkerSections, given as route point indexes and LatLngs.
     */
    public static class RouteSection {
        public int endNum;
        public LatLng endPoint;
        public long routeId;
        public int startNum;
        public LatLng startPoint;
    }

    /**
     * One marker from getMarkers: msg is the decoded text and mPos the position.
     */
    public static class MarkerInfo {
        public LatLng mPos;
        public long mRouteId;
        public String msg;
    }

    /** One route as the engine holds it: id, length in metres and time in seconds. */
    public static class RouteDetail {
        public long routeId;
        public int distance;
        public int timeSeconds;
    }

    /** Where guidance stands on a route: the matched point index, and what is left to drive. */
    public static class RouteOverview {
        public long routeId;
        public int pointIndex;
        public int remainDistance;
        public int remainTimeSeconds;
    }

    /** The route a guidance session refers to (current or backup). */
    public static class RouteRefInfo {
        public long routeId;
        public String routeName;
    }

    /** A segment of a route as the engine holds it. */
    public static class RouteSegment {
    }

    /** A route's details as the engine holds them. */
    public static class RouteDetails {
    }

    /** The bounds of a route between two points. */
    public static class RouteBounds {
    }

    /** The traffic of a route as the engine holds it. */
    public static class TrafficInfo {
    }

    /** One traffic stretch of a route: route point indexes and its status. */
    public static class TrafficItem {
        public int startIndex;
        public int endIndex;
        public int status;
    }
}
