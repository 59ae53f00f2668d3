/*
 * Builds the request parameter maps and request objects that a key-report feature sends to its
 * back-end services, and wraps RPC service instances in dynamic proxies. Most builders start from
 * an empty HashMap, copy fields from FixInfo, OrderInfo, ReportItem or other inputs, and skip
 * optional strings that are null or empty. Many of them finish with addCommonParams, which adds
 * the shared product id and access key, and then log the map as JSON. The report and report-update
 * builders share putSubReportType and collectSubReportType to turn the user's selections into a
 * sub report type; the event builders share buildEventParameter. Each create method builds a
 * service through RpcServiceFactory and returns a proxy whose ServiceInvocationHandler passes
 * every call straight through.
 */
package report;

import android.content.Context;
import android.text.TextUtils;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.keyreport.ReportException;
import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.ReportService;
import com.didi.sdk.keyreport.tools.BitmapUtils;
import com.didi.sdk.keyreport.tools.SensorCollector;
import com.didi.sdk.keyreport.tools.FetchConfigService;
import com.didi.sdk.keyreport.tools.ClickTracker;
import com.didi.sdk.keyreport.tools.CommentService;
import com.didi.sdk.keyreport.tools.EventService;
import com.didi.sdk.keyreport.tools.EventDetailService;
import com.didi.sdk.keyreport.ui.MapParameter;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didi.sdk.keyreport.unity.ReverseParam;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didi.sdk.keyreport.userexp.entry.ExpGreatRequest;
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentRequest;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.google.gson.Gson;

import cr.EntranceData;
import cr.OrderInfo;
import df0.PoiLog;
import jq.KeyReportConstants;
import s40.DeviceInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequestHelper {
    /**
     * Requests the report count for one order; infotype 2 is the same value that the order-based
     * branch of getReportHistoryParameter sends.
     */
    public static HashMap<String, Object> getReportHistoryCountParameter(ReportHistoryParameter parameter) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("op", "getreportnumber");
        map.put("orderid", parameter.orderId);
        map.put("infotype", 2);
        addCommonParams(map);
        PoiLog.debug("ONE_KEY_REPORT_BAMAI", "getReportHistoryCountParameter %s", new Object[]{CommonUtil.mapToJson(map)});
        return map;
    }

    /**
     * Writes productid and acckey, replacing any values already under those keys. Callers that
     * invoke it last therefore make these two fixed values win over anything copied in earlier,
     * for example from extendValue. The raw HashMap type lets it take maps of any generic type.
     */
    public static void addCommonParams(HashMap map) {
        map.put("productid", 30000);
        map.put("acckey", "YOUR_ACC_KEY");
    }

    /**
     * Copies the three arguments into a new ExpPostCommentRequest without checking them.
     */
    public static ExpPostCommentRequest buildPostCommentRequest(String ticket, long id, int bizType) {
        ExpPostCommentRequest request = new ExpPostCommentRequest();
        request.setBizType(bizType);
        request.setId(id);
        request.setTicket(ticket);
        return request;
    }

    /**
     * Builds the submit-report request. item, info and orderInfo must be non-null, and
     * item.extraInfo and item.showInfo must be set; trafficInfo, mapParameter and the device
     * location are optional. Values are layered. entrance_id first takes the order source and is
     * replaced by the traffic entrance id when one is present. reporttype first takes
     * showInfo.report_type and may then be replaced by putSubReportType. addCommonParams runs near
     * the end, so its productid and acckey are final.
     */
    public static HashMap getReportParameter(Context context, ReportItem item, FixInfo info, OrderInfo orderInfo) {
        HashMap<String, Object> map = new HashMap<>();
        EntranceData trafficInfo = item.trafficInfo;
        map.put("entrance_id", orderInfo.getOrderSource());
        if (trafficInfo != null) {
            if (!TextUtils.isEmpty(trafficInfo.entrance_id)) {
                map.put("entrance_id", trafficInfo.entrance_id);
            }

            // The extend field is a JSON string holding only event_id. If building it fails, the
            // exception is printed and extend is left out of the map.
            JSONObject extend = new JSONObject();

            try {
                extend.put("event_id", trafficInfo.MessageId);
                map.put("extend", extend.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        map.put("op", item.extraInfo.mOp);
        Objects.requireNonNull(item.extraInfo);
        map.put("srcid", "1");
        Objects.requireNonNull(item.extraInfo);
        map.put("platform", "1");
        map.put("reportmode", item.showInfo.reportMode);
        // Drivers and users whose user type is the string "1" are sent usertype 1. Every other
        // user gets 2, for example a non-driver whose user type is "0" or null.
        if (CommonUtil.isDriver(info)) {
            map.put("usertype", 1);
        } else if ("1".equals(info.getUserType())) {
            map.put("usertype", 1);
        } else {
            map.put("usertype", 2);
        }

        MapParameter mapParameter = item.mapParameter;
        if (mapParameter != null) {
            if (!TextUtils.isEmpty(mapParameter.address)) {
                // The address is checked but never sent
                "null".equals(item.mapParameter.address);
            }

            // Address fields can hold the literal text "null", so poiname and poiid are sent only
            // when they are non-empty and not that text.
            if (!TextUtils.isEmpty(item.mapParameter.addressAmend) && !"null".equals(item.mapParameter.addressAmend)) {
                map.put("poiname", item.mapParameter.addressAmend);
            }

            if (!TextUtils.isEmpty(item.mapParameter.poiid) && !"null".equals(item.mapParameter.poiid)) {
                map.put("poiid", item.mapParameter.poiid);
            }
        }

        if (!TextUtils.isEmpty(info.getSdkVersion())) {
            map.put("sdkver", info.getSdkVersion());
        }

        // userid, appver and businessid are put even when null, while optional strings such as
        // nickname, token and the order ids are dropped when null or empty.
        map.put("userid", info.getUserId());
        if (!TextUtils.isEmpty(info.getNickname())) {
            map.put("nickname", info.getNickname());
        }

        map.put("appver", info.getAppVersion());
        map.put("businessid", info.getProductId());
        if (!TextUtils.isEmpty(info.getToken())) {
            map.put("token", info.getToken());
        }

        if (!TextUtils.isEmpty(orderInfo.getRouteID())) {
            map.put("routeid", orderInfo.getRouteID());
        }

        if (!TextUtils.isEmpty(orderInfo.getOrderID())) {
            map.put("orderid", orderInfo.getOrderID());
        }

        if (!TextUtils.isEmpty(orderInfo.getTravelID())) {
            map.put("travelid", orderInfo.getTravelID());
        }

        if (!TextUtils.isEmpty(orderInfo.getDirection())) {
            map.put("direction", orderInfo.getDirection());
        }

        map.put("reporttype", item.showInfo.report_type);
        // May overwrite the reporttype just put with a sub report type derived from the user's
        // selections; see putSubReportType.
        putSubReportType("reporttype", item, map);
        // updateable is sent as 1 when the driver update toast flag is set and 0 otherwise.
        map.put("updateable", item.extraInfo.driverNeedUpdateToast ? 1 : 0);
        if (!TextUtils.isEmpty(item.extraInfo.mDescription)) {
            map.put("description", item.extraInfo.mDescription);
        }

        // Coordinates are added only when a location is available; locationx carries the longitude
        // and locationy the latitude.
        DIDILocation location = CommonUtil.getLocation(context);
        if (location != null) {
            map.put("locationx", location.getLongitude());
            map.put("locationy", location.getLatitude());
        }

        addCommonParams(map);
        // In debug mode the finished map is logged and checked. A required key present with a null
        // value makes ReportException propagate out of this method.
        if (KeyReportConstants.DEBUG_MODE) {
            checkReportParameters(item, map, info);
        }

        PoiLog.debug("ONE_KEY_REPORT_BAMAI", "getReportParameter: %s", new Object[]{CommonUtil.mapToJson(map)});
        return map;
    }

    /**
     * The proxy uses the concrete service's class loader and all of its interfaces. The cast
     * throws ClassCastException when the created service does not implement FetchConfigService.
     * The other create methods follow the same pattern.
     */
    public static FetchConfigService createFetchConfigService(Context context, Class<? extends RpcService> serviceClass, String url) {
        RpcService service = new RpcServiceFactory(context).createService(serviceClass, url);
        ServiceInvocationHandler handler = new ServiceInvocationHandler(service);
        return (FetchConfigService) Proxy.newProxyInstance(service.getClass().getClassLoader(), service.getClass().getInterfaces(), handler);
    }

    /**
     * Sends only the ticket; no common parameters are added.
     */
    public static HashMap<String, Object> getFetchCommentConfigParameter(String ticket) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ticket", ticket);
        PoiLog.debug("ONE_KEY_REPORT_BAMAI", "======getFetchCommentConfigParameter: %s", new Object[]{CommonUtil.mapToJson(map)});
        return map;
    }

    public static HashMap<String, Object> getFetchGroupIdParameter() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("alloc_key", "map_event_group");
        PoiLog.debug("ONE_KEY_REPORT_BAMAI", "======getFetchGroupIdParameter: %s", new Object[]{CommonUtil.mapToJson(map)});
        return map;
    }

    /**
     * Long.parseLong throws NumberFormatException when id is null or not a decimal long. type is
     * always set to 2.
     */
    public static ExpGreatRequest buildGreatRequest(String ticket, int bizType, String id) {
        ExpGreatRequest request = new ExpGreatRequest();
        request.setBizType(bizType);
        request.setTicket(ticket);
        request.setType(2);
        request.setId(Long.parseLong(id));
        return request;
    }

    /**
     * Has two request shapes. When CommonUtil.isNewVersion accepts the parameter, the map carries
     * user and version fields plus any extra pairs from extendValue; otherwise it carries the
     * order-based form with maxnum 50. In both shapes addCommonParams runs last. An extendValue
     * pair named productid or acckey is therefore replaced, while pairs named op or platform do
     * replace the values put before them.
     */
    public static HashMap<String, Object> getReportHistoryParameter(ReportHistoryParameter parameter) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("op", "getreportinfo");
        if (CommonUtil.isNewVersion(parameter)) {
            map.put("platform", 1);
            map.put("app_version", parameter.appVersion);
            map.put("user_id", parameter.userId);
            map = addParametersFromExtendValue(map, parameter.extendValue);
            addCommonParams(map);
        } else {
            map.put("maxnum", 50);
            map.put("orderid", parameter.orderId);
            map.put("infotype", 2);
            addCommonParams(map);
        }

        PoiLog.debug("ONE_KEY_REPORT_BAMAI", "getReportHistoryParameter : %s", new Object[]{CommonUtil.mapToJson(map)});
        return map;
    }

    /**
     * A productId that Integer.parseInt rejects, including null or "", falls back to product id
     * 260. The coordinates are copied from latLng, which must be non-null. All other ReverseParam
     * fields keep the values a new object starts with.
     */
    public static ReverseParam buildReverseParam(LatLng latLng, String productId) {
        ReverseParam param = new ReverseParam();

        try {
            param.productid = Integer.parseInt(productId);
        } catch (NumberFormatException e) {
            param.productid = 260;
        }

        param.reverseLat = latLng.latitude;
        param.reverseLng = latLng.longitude;
        return param;
    }

    /**
     * Each optional string field is sent only when it is non-empty, except lang, which falls back
     * to "zh-CN". userType, mid, result, route_id, duration, order_id and mType are always put,
     * even when null.
     */
    public static HashMap<String, Object> getVerificationEventParam(VerificationEventParam param) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(param.productId)) {
            map.put("product_id", param.productId);
        }

        if (!TextUtils.isEmpty(param.accKey)) {
            map.put("acc_key", param.accKey);
        }

        if (!TextUtils.isEmpty(param.appVersion)) {
            map.put("app_version", param.appVersion);
        }

        if (!TextUtils.isEmpty(param.platform)) {
            map.put("platform", param.platform);
        }

        if (!TextUtils.isEmpty(param.appId)) {
            map.put("app_id", param.appId);
        }

        if (!TextUtils.isEmpty(param.requesterType)) {
            map.put("requester_type", param.requesterType);
        }

        if (!TextUtils.isEmpty(param.token)) {
            map.put("token", param.token);
        }

        if (!TextUtils.isEmpty(param.lang)) {
            map.put("lang", param.lang);
        } else {
            map.put("lang", "zh-CN");
        }

        if (!TextUtils.isEmpty(param.callerId)) {
            map.put("caller_id", param.callerId);
        }

        if (!TextUtils.isEmpty(param.extendParam)) {
            map.put("extend_param", param.extendParam);
        }

        if (!TextUtils.isEmpty(param.apiName)) {
            map.put("api_name", param.apiName);
        }

        if (!TextUtils.isEmpty(param.op)) {
            map.put("op", param.op);
        }

        if (!TextUtils.isEmpty(param.userId)) {
            map.put("userid", param.userId);
        }

        map.put("usertype", param.userType);
        map.put("mid", param.mid);
        map.put("mresult", param.result);
        map.put("route_id", param.route_id);
        if (!TextUtils.isEmpty(param.logid)) {
            map.put("logid", param.logid);
        }

        map.put("duration", param.duration);
        map.put("order_id", param.order_id);
        map.put("mtype", param.mType);
        PoiLog.debug("ONE_KEY_REPORT_BAMAI", " getVerificationEventParam: %s", new Object[]{CommonUtil.mapToJson(map)});
        return map;
    }

    /**
     * Applies only when multi-select is off and the item has a non-empty parallel_list, which must
     * not be null. The collected sub report type replaces the value under key only when it is
     * non-empty, and the return value says whether that happened. Named sub-parameters found
     * during collection are written into map either way.
     */
    public static boolean putSubReportType(String key, ReportItem item, HashMap<String, Object> map) {
        if (!KeyReportConstants.SUPPORT_MULTI_SELECT && !item.showInfo.parallel_list.isEmpty()) {
            String subReportType = collectSubReportType(map, item.showInfo.parallel_list);
            SensorCollector.logDebug("ReportJoey", "subReportType:" + subReportType);
            if (!TextUtils.isEmpty(subReportType)) {
                map.put(key, subReportType);
                return true;
            }
        }

        return false;
    }

    public static BitmapUtils createBitmapUtils(Context context, Class<? extends RpcService> serviceClass, String url) {
        RpcService service = new RpcServiceFactory(context).createService(serviceClass, url);
        ServiceInvocationHandler handler = new ServiceInvocationHandler(service);
        return (BitmapUtils) Proxy.newProxyInstance(service.getClass().getClassLoader(), service.getClass().getInterfaces(), handler);
    }

    /**
     * Logs every entry, then throws ReportException for the first required key, in iteration
     * order, that is mapped to null. A required key that is absent does not throw. For example, a
     * map without imei passes, while one holding orderid=null fails with "orderid should not be
     * null.".
     */
    public static void checkReportParameters(ReportItem item, HashMap<String, Object> map, FixInfo info) {
        SensorCollector.logVerbose("ReportJoey", "Params size:%d", new Object[]{map.size()});
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();

        // The outer loop body runs once; the return after the second pass ends it.
        while(true) {
            Map.Entry<String, Object> entry;
            while(iterator.hasNext()) {
                entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                if (KeyReportConstants.DEBUG_MODE) {
                    SensorCollector.logVerbose("ReportJoey", "parameters:(" + key + ":" + value + ")");
                }
            }

            // Keys that must carry a value
            List<String> requiredKeys = Arrays.asList("imei", "reporttype", "orderid", "locationx", "locationy", "citycode");
            iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                entry = iterator.next();
                String key = entry.getKey();
                if (requiredKeys.contains(key) && entry.getValue() == null) {
                    throw new ReportException(ReportException.ERROR_CODE_PARAMETER, key + " should not be null.");
                }
            }

            return;
        }
    }

    public static ClickTracker createClickTracker(Context context, Class<? extends RpcService> serviceClass, String url) {
        RpcService service = new RpcServiceFactory(context).createService(serviceClass, url);
        ServiceInvocationHandler handler = new ServiceInvocationHandler(service);
        return (ClickTracker) Proxy.newProxyInstance(service.getClass().getClassLoader(), service.getClass().getInterfaces(), handler);
    }

    /**
     * Builds the config fetch request. The product id and the access key are each sent under two
     * key spellings with the same value. When FixInfo has no access key but has a product id, the
     * key is looked up from that id; Integer.valueOf throws NumberFormatException when the id is
     * not numeric.
     */
    public static HashMap getFetchConfigParameter(FixInfo info, OrderInfo orderInfo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urbo", orderInfo.getUrbo());
        map.put("entrance_id", orderInfo.getOrderSource());
        map.put("platform", 2);
        map.put("requester_type", info.getRequesterType());
        map.put("product_id", info.getProductId());
        map.put("productid", info.getProductId());
        if (CommonUtil.isDriver(info)) {
            map.put("usertype", 1);
        } else if ("1".equals(info.getUserType())) {
            map.put("usertype", 1);
        } else {
            map.put("usertype", 2);
        }

        String accKey = info.getAccKey();
        if (TextUtils.isEmpty(accKey) && !TextUtils.isEmpty(info.getProductId())) {
            accKey = CommonUtil.getAccKey(Integer.valueOf(info.getProductId()));
        }

        map.put("acckey", accKey);
        map.put("acc_key", accKey);
        if (!TextUtils.isEmpty(info.getToken())) {
            map.put("token", info.getToken());
        }

        // An empty or null order status is sent as "0".
        String orderStatus = orderInfo.getOrderStatus();
        if (TextUtils.isEmpty(orderStatus)) {
            map.put("order_status", "0");
        } else {
            map.put("order_status", orderStatus);
        }

        if (!TextUtils.isEmpty(orderInfo.getOrderType())) {
            map.put("order_type", orderInfo.getOrderType());
        }

        if (!TextUtils.isEmpty(orderInfo.getCarpool())) {
            map.put("carpool", orderInfo.getCarpool());
        }

        map.put("app_version", info.getAppVersion());
        // group_name comes from the Apollo experiment for the driver or passenger toggle, or is
        // "empty"; see getGroupName.
        map.put("group_name", getGroupName(CommonUtil.isDriver(info)));
        PoiLog.debug("ONE_KEY_REPORT_BAMAI", "getFetchConfigParameter %s", new Object[]{CommonUtil.mapToJson(map)});
        return map;
    }

    /**
     * Unlike the other factories, the service interface here is fixed to ReportService instead of
     * being passed in.
     */
    public static ReportService createReportService(Context context, String url) {
        RpcService service = new RpcServiceFactory(context).createService(ReportService.class, url);
        ServiceInvocationHandler handler = new ServiceInvocationHandler(service);
        return (ReportService) Proxy.newProxyInstance(service.getClass().getClassLoader(), service.getClass().getInterfaces(), handler);
    }

    public static int boolToInt(boolean value) {
        return value ? 1 : 0;
    }

    public static EventDetailService createEventDetailService(Context context, Class<? extends RpcService> serviceClass, String url) {
        RpcService service = new RpcServiceFactory(context).createService(serviceClass, url);
        ServiceInvocationHandler handler = new ServiceInvocationHandler(service);
        return (EventDetailService) Proxy.newProxyInstance(service.getClass().getClassLoader(), service.getClass().getInterfaces(), handler);
    }

    /**
     * Passing an empty op keeps op out of the map, and passing a null context leaves out app_id.
     */
    public static HashMap<String, Object> getEventDetailParameter(FixInfo info, String eventId) {
        return buildEventParameter(info, eventId, "", null);
    }

    public static CommentService createCommentService(Context context, Class<? extends RpcService> serviceClass, String url) {
        RpcService service = new RpcServiceFactory(context).createService(serviceClass, url);
        ServiceInvocationHandler handler = new ServiceInvocationHandler(service);
        return (CommentService) Proxy.newProxyInstance(service.getClass().getClassLoader(), service.getClass().getInterfaces(), handler);
    }

    /**
     * The ticket is the FixInfo token; id and bizType are sent as given.
     */
    public static HashMap<String, Object> getFetchCommentParameter(FixInfo info, long id, int bizType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ticket", info.getToken());
        map.put("id", id);
        map.put("bizType", bizType);
        PoiLog.debug("ONE_KEY_REPORT_BAMAI", "======getFetchCommentParameter: %s", new Object[]{CommonUtil.mapToJson(map)});
        return map;
    }

    /**
     * Same as getEventDetailParameter, but the context lets buildEventParameter add app_id.
     */
    public static HashMap<String, Object> getEventDetailParameterWithApp(FixInfo info, String eventId, Context context) {
        return buildEventParameter(info, eventId, "", context);
    }

    /**
     * Shared by the event detail and event op builders. eventid and op are added only when
     * non-empty, app_id only when a context is given, and token only when non-empty. lang is fixed
     * to "zh-CN" and platform to 2, and the product id goes under both product_id and productid.
     */
    public static HashMap<String, Object> buildEventParameter(FixInfo info, String eventId, String op, Context context) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(eventId)) {
            map.put("eventid", eventId);
        }

        if (!TextUtils.isEmpty(op)) {
            map.put("op", op);
        }

        map.put("userid", info.getUserId());
        map.put("product_id", info.getProductId());
        String accKey = info.getAccKey();
        // With no access key, it is derived from the product id when one exists. Integer.valueOf
        // throws NumberFormatException when that id is not numeric.
        map.put("acc_key", TextUtils.isEmpty(accKey) && !TextUtils.isEmpty(info.getProductId()) ? CommonUtil.getAccKey(Integer.valueOf(info.getProductId()).intValue()) : accKey);
        map.put("lang", "zh-CN");
        map.put("app_version", info.getAppVersion());
        map.put("platform", 2);
        if (context != null) {
            map.put("app_id", DeviceInfo.getAppId(context.getApplicationContext()));
        }

        map.put("requester_type", info.getRequesterType());
        map.put("productid", info.getProductId());
        if (!TextUtils.isEmpty(info.getToken())) {
            map.put("token", info.getToken());
        }

        PoiLog.debug("ONE_KEY_REPORT_BAMAI", "getEventDetailParameter: %s", new Object[]{CommonUtil.mapToJson(map)});
        return map;
    }

    /**
     * Combines the two converted arguments with ReverseParam defaults. acckey is looked up from
     * the parsed product id, so a non-numeric productId yields the key for 260.
     */
    public static HashMap<String, Object> getReverseParameter(Context context, LatLng latLng, String productId) {
        HashMap<String, Object> map = new HashMap<>();
        ReverseParam param = buildReverseParam(latLng, productId);
        if (param == null) {
            return map;
        } else {
            map.put("if_version", 1);
            map.put("productid", param.productid);
            map.put("datatype", param.isPassenger);
            map.put("maptype", param.mapType);
            map.put("from_lng", param.reverseLng);
            map.put("from_lat", param.reverseLat);
            map.put("plng", param.userLng);
            map.put("plat", param.userLat);
            map.put("is_history", boolToInt(param.isHistory));
            map.put("is_filter_recom", boolToInt(param.isFilterRecom));
            map.put("is_fence", boolToInt(param.isFence));
            map.put("passengerid", param.passengerId);
            map.put("strategy", param.strategy);
            map.put("sdkmaptype", param.mapSdkType);
            map.put("acckey", CommonUtil.getAccKey(param.productid));
            // datatype is put a second time as "1", replacing param.isPassenger from above, so the
            // sent value is always "1".
            map.put("datatype", "1");
            if (context != null) {
                map.put("model", DeviceInfo.getModel(context.getApplicationContext()));
            }

            String maplevel = param.maplevel;
            // maplevel is sent only when it is non-null and non-empty.
            if (maplevel != null && !TextUtils.isEmpty(maplevel)) {
                map.put("maplevel", param.maplevel);
            }

            PoiLog.debug("ONE_KEY_REPORT_BAMAI", "getReverseParameter: %s", new Object[]{CommonUtil.mapToJson(map)});
            return map;
        }
    }

    public static HashMap<String, Object> getEventOpParameter(FixInfo info, String eventId, String op, Context context) {
        return buildEventParameter(info, eventId, op, context);
    }

    public static EventService createEventService(Context context, Class<? extends RpcService> serviceClass, String url) {
        RpcService service = new RpcServiceFactory(context).createService(serviceClass, url);
        ServiceInvocationHandler handler = new ServiceInvocationHandler(service);
        return (EventService) Proxy.newProxyInstance(service.getClass().getClassLoader(), service.getClass().getInterfaces(), handler);
    }

    /**
     * Builds the edit request for an existing report id. mapParameter must be non-null. address is
     * dropped when empty or "null", but poiname, the coordinates, description, reportid and token
     * are put even when null. reporttype follows the same sub-type override as getReportParameter,
     * and the common parameters are added last.
     */
    public static HashMap<String, Object> getReportUpdateParameter(Context context, ReportItem item, String reportId, String extraValue, String description, MapParameter mapParameter, String token) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("op", "didiappupdate");
        Objects.requireNonNull(item.extraInfo);
        map.put("srcid", "1");
        map.put("description", description);
        if (!TextUtils.isEmpty(mapParameter.address) && !"null".equals(mapParameter.address)) {
            map.put("address", mapParameter.address);
        }

        map.put("poiname", mapParameter.addressAmend);
        map.put("locationx", mapParameter.longitude);
        map.put("locationy", mapParameter.latitude);
        map.put("reportid", reportId);
        map.put("token", token);
        SensorCollector.logDebug("ReportJoey", "address:%s, latitude:%s, longitude:%s", mapParameter.address, mapParameter.latitude, mapParameter.longitude);
        map.put("reporttype", item.showInfo.report_type);
        putSubReportType("reporttype", item, map);
        addCommonParams(map);
        PoiLog.debug("ONE_KEY_REPORT_BAMAI", "getReportHistoryCountParameter %s", new Object[]{CommonUtil.mapToJson(map)});
        return map;
    }

    // Walks the selected items recursively, putting named sub-parameters into the map and returning the last plain sub report type
    public static String collectSubReportType(HashMap<String, Object> map, ArrayList<ItemShowInfo.ParallelItemInfo> list) {
        // In each parallel group, every selected item that has children is searched recursively
        // and scanning goes on. Scanning of the group stops at the first selected leaf. A leaf
        // with a parameter_name writes parameter_name=sub_report_type into map; a leaf without one
        // becomes the current result. Example: group A's selected leaf named "speed" with sub type
        // "3" adds speed=3, and group B's unnamed selected leaf with sub type "12" makes the
        // method return "12".
        if (list != null && !list.isEmpty()) {
            String subReportType = null;
            for (ItemShowInfo.ParallelItemInfo parallelItem : list) {
                ArrayList<ItemShowInfo.EventItemInfo> reportList = parallelItem.report_list;
                if (reportList != null && !reportList.isEmpty()) {
                    for (ItemShowInfo.EventItemInfo eventItem : parallelItem.report_list) {
                        if (eventItem != null && eventItem.is_selected) {
                            ArrayList<ItemShowInfo.ParallelItemInfo> childList = eventItem.parallel_list;
                            if (childList != null && !childList.isEmpty()) {
                                // The recursive result replaces subReportType even when it is
                                // null, so a later group with nested selections can erase an
                                // earlier plain value.
                                subReportType = collectSubReportType(map, eventItem.parallel_list);
                                continue;
                            }

                            if (!TextUtils.isEmpty(eventItem.parameter_name)) {
                                map.put(eventItem.parameter_name, eventItem.sub_report_type);
                                SensorCollector.logDebug("ReportJoey", "Get special parameter:%s, value:%s", eventItem.parameter_name, eventItem.sub_report_type);
                                break;
                            }

                            subReportType = eventItem.sub_report_type;
                            SensorCollector.logDebug("ReportJoey", "Get parameter_name null title:%s, value:%s", eventItem.sub_report_title, subReportType);
                            break;
                        }
                    }
                }
            }
            // The result is null when the list is non-empty but no unnamed selected leaf is
            // reached; putSubReportType then keeps the original report type.
            return subReportType;
        } else {
            // A null or empty list returns "", which putSubReportType also treats as nothing
            // found.
            SensorCollector.logDebug("ReportJoey", "Get sub item it error.");
            return "";
        }
    }

    /**
     * Drivers and passengers read different Apollo toggles. "empty" is returned when the toggle is
     * missing or not allowed, when it has no experiment, or, through the getString default, when
     * the experiment has no group_name. Only the first two cases reach the debug log.
     */
    public static String getGroupName(boolean isDriver) {
        IToggle toggle;
        if (isDriver) {
            toggle = Apollo.getToggle("one_key_driver_512_version_Android");
        } else {
            toggle = Apollo.getToggle("onekey_report_520_version_Android");
        }

        if (toggle != null && toggle.isAllow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                return experiment.getString("group_name", "empty");
            }
        }

        PoiLog.debug("ONE_KEY_REPORT_BAMAI", "getGroupName %s", new Object[]{"empty"});
        return "empty";
    }

    /**
     * Expects extendValue shaped like {"parameters":{...}}, copies each pair into map using
     * getString for the value, and returns the same map instance it was given. Example:
     * {"parameters":{"city":"1"}} adds city="1". On malformed JSON or a missing "parameters"
     * object the exception is printed, and any keys copied before the failure stay in map.
     */
    public static HashMap<String, Object> addParametersFromExtendValue(HashMap map, String extendValue) {
        if (TextUtils.isEmpty(extendValue)) {
            return map;
        } else {
            try {
                JSONObject extendJson = new JSONObject(extendValue);
                JSONObject parameters = extendJson.getJSONObject("parameters");
                Iterator<String> keys = parameters.keys();

                while(keys.hasNext()) {
                    String key = keys.next();
                    String value = parameters.getString(key);
                    map.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            PoiLog.debug("ONE_KEY_REPORT_BAMAI", "addParametersFromExtendvalue : %s", new Object[]{CommonUtil.mapToJson(map)});
            return map;
        }
    }

    /**
     * Builds the event update request with op "detailupdate". When FixInfo has no access key, the
     * key is always derived from the product id, so an empty or non-numeric product id throws
     * NumberFormatException here. description, report_type, button_type and userid are put even
     * when null.
     */
    public static HashMap<String, Object> getEventUpdateParameter(FixInfo info, String eventId, String reportType, String buttonType, String description, Context context) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("product_id", info.getProductId());
        String accKey = info.getAccKey();
        if (TextUtils.isEmpty(accKey)) {
            accKey = CommonUtil.getAccKey(Integer.valueOf(info.getProductId()));
        }

        if (!TextUtils.isEmpty(info.getToken())) {
            map.put("token", info.getToken());
        }

        map.put("acc_key", accKey);
        map.put("app_version", info.getAppVersion());
        map.put("platform", 2);
        if (context != null) {
            map.put("app_id", DeviceInfo.getAppId(context.getApplicationContext()));
        }

        map.put("requester_type", info.getRequesterType());
        map.put("description", description);
        map.put("lang", "zh-CN");
        map.put("eventid", eventId);
        map.put("srcid", 1);
        map.put("op", "detailupdate");
        map.put("report_type", reportType);
        map.put("button_type", buttonType);
        map.put("userid", info.getUserId());
        PoiLog.debug("ONE_KEY_REPORT_BAMAI", "getEventUpdateParameter: %s", new Object[]{CommonUtil.mapToJson(map)});
        return map;
    }

    /**
     * Builds the same request as buildGreatRequest, with the same parsing rule for id.
     */
    public static ExpGreatRequest createGreatRequest(String ticket, int bizType, String id) {
        ExpGreatRequest request = new ExpGreatRequest();
        request.setBizType(bizType);
        request.setTicket(ticket);
        request.setType(2);
        request.setId(Long.parseLong(id));
        return request;
    }

    // Forwards every proxied call to the wrapped RPC service
    public static class ServiceInvocationHandler implements InvocationHandler {
        /**
         * The wrapped service that receives every call; it is set once by the constructor.
         */
        public Object target;

        public ServiceInvocationHandler(Object target) {
            this.target = target;
        }

        /**
         * Treats a null argument array, which reflection passes for no-argument methods, as zero
         * arguments.
         */
        public static int argCount(Object[] args) {
            return args == null ? 0 : args.length;
        }

        /**
         * Callback arguments and null arguments are skipped, so only request payloads go through
         * Gson serialization.
         */
        public final void traceRequest(Method method, Object[] args) {
            String methodName = method == null ? "" : method.getName();
            int count = argCount(args);
            if (count > 0) {
                Gson gson = new Gson();

                for(int i = 0; i < count; ++i) {
                    Object arg = args[i];
                    if (arg != null && !(arg instanceof RpcService.Callback)) {
                        // The description is built but not used
                        String description = "request:" + methodName + "--" + gson.toJson(arg);
                    }
                }
            }

        }

        /**
         * Reflective invocation on the target works because the proxy implements only interfaces
         * of the target's own class, so each Method belongs to a type the target implements.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Every call goes to the target, including equals, hashCode and toString. An exception
            // thrown by the target reaches the proxy caller unwrapped.
            try {
                return method.invoke(this.target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
    }
}
