/*
 * Builds a route-planning POST request, parses the binary response into route details, and retries
 * with growing delays when the request fails or comes back empty. The constructor picks the
 * endpoint URL from the business type and fills the navigation parameters with platform data,
 * feature switches and recent locations. start posts onStartRequest and then sendRequest to the
 * main thread. Each attempt gets fresh session and sequence ids, and its network callbacks check
 * the shared cancelled flag under the instance lock before posting a result or scheduling a retry.
 * Subclasses supply onResult, onStartRequest, onRetry and isRetryableCode.
 */
package x3;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import ca.LocationInfo2;
import ca.NavConfig;
import ca.NavigationController;
import ca.RouteDetails;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.NavApollo;
import com.didi.hawiinav.common.utils.NavTracker;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.MapApolloHawaii;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.DeviceUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import h3.LocationConverter;

import j3.PlatformInfo;
import j3.RoutePlanDescriptor;

import util.ByteUtils;
import j4.RequestIds;

import navurl.NavUrls;

import p3.PoiItem;
import p3.Route;
import p3.RoutePointInfo;

import r3.RouteParseResult;
import r3.RouteParser;

import y3.DriverParams;
import y3.NaviParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RouteRequester {
    /**
     * Counts retries already scheduled. It is incremented before each delayed resend and compared
     * with getMaxRetry before the increment.
     */
    public int retryCount = 0;
    /**
     * Once set, every later callback treats the requester as inactive. It is set by cancel and by
     * a failed retry check in canRetry or shouldRetryOnEmpty.
     */
    public boolean cancelled = false;
    /**
     * Every posted task runs on the main looper, so onStartRequest, sendRequest, onRetry and
     * onResult run in the order they were posted.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public long requestStartTime = 0;
    public NavigationController.NavigationRequestStateCallback listener = null;

    public y3.DriverParams baseParams;
    public y3.NaviParams naviParams;
    public String url;
    public String seq;
    public String sessionId;

    public int mode;
    public NaviRequestBuilder request;

    public void setListener(NavigationController.NavigationRequestStateCallback listener) {
        this.listener = listener;
    }

    public RouteRequester(DriverParams baseParams, NaviParams naviParams) {


        this.baseParams = baseParams;
        this.naviParams = naviParams;

        // Business type 10000 gets its own URL, and 9006 falls back to the self-drive URL. Other
        // types from 9000 to 9998 choose between the driver URL and the hot-map URL. For example,
        // 9500 as a driver type gets the driver URL, while 9999 fails the upper bound and also
        // gets the self-drive URL.
        if(baseParams.getBizType() == 10000) {
            url = NavUrls.DiDiDolphinUrl;
        } else if(baseParams.getBizType() >= 9000 && baseParams.getBizType() < 9999) {
            if(baseParams.getBizType() == 9006) {
                url = NavUrls.DidiSelfDriveUrl;
            } else {
                if(DeviceUtil.isDriverBizType(baseParams.getBizType())) {
                    url = NavUrls.DiDi_Driver_DolphinUrl;
                } else if(NavApollo.isHotMapUrlEnabled()) {
                    url = NavUrls.DidiSelfDriveForHotMapUrl;
                } else {
                    url = NavUrls.DidiSelfDriveUrl;
                }
            }
        } else {
            url = NavUrls.DidiSelfDriveUrl;
        }

        // The trace id is generated here so that setTraceId below stores the new id and not the
        // previous one.
        NavConfig.generateTraceId();

        naviParams.setOs(PlatformInfo.getOsName());
        naviParams.setReqTime(HWSystem.currentTime());
        // Converts the phone time from milliseconds to whole seconds before the int cast, so
        // 12345678 ms becomes 12345.
        naviParams.setPhoneTime((int) (naviParams.getPhoneTimeMillis() / 1000));
        naviParams.setVersion("6");
        naviParams.setDdfp(MapUtil.getDDFP());
        naviParams.setTraceId(NavConfig.getTraceId());
        naviParams.setDataSource(1);
        naviParams.setVecEnlarge(NavApollo.useVecEnlarge ? 1:0);
        naviParams.setDiaUpgrade(NavApollo.getDiaUpgrade());
        naviParams.setFbRoadname(MapApolloHawaii.isOpenFbRoadName() ? 1:0);
        naviParams.setFishbone(NavApollo.isFishboneEnabled() ? 1:0);
        naviParams.setMulti(NavApollo.isMultiRouteEnabled() ? 1 :0);
        naviParams.setNgFlag(4);
        naviParams.setNgVersion(b3.RouteGuidanceJniWrapper.RG_PB_VERSION);//* 算路结果packbuff 版本号
        naviParams.setYawVersion(1);
        naviParams.setNeedMission(NavApollo.isNeedMission);
        naviParams.setDeviceId(HWSystem.getOmegaId());
        naviParams.setNeedTrafficEvent(true);
        // Asks for up to 20 recent locations and converts each one with LocationConverter, keeping
        // their order, for the history points of the request.
        List<DIDILocation> historyList = DIDILocBusinessHelper.getInstance().getRecentLocations(20);
        List<LocationInfo2> historyPoints = new ArrayList<>();
        for (DIDILocation location : historyList) {
            LocationInfo2 missionLocationInfo = LocationConverter.convert(location);
            historyPoints.add(missionLocationInfo);
        }
        naviParams.setHistoryPoints(historyPoints);

    }

    /**
     * Writes nothing when response logging is switched off or the body is null. Otherwise the log
     * record is four bytes longer than the body, so a 100-byte body is written as 104 bytes.
     */
    public static void logResponse(byte[] data, int type, long l_endTime) {
        if (!NavApollo.isResponseLogEnabled() || data == null) return;

        // 4-byte type header followed by the raw response body
        byte[] logData = new byte[data.length + 4];
        System.arraycopy(ByteUtils.intToBytes(type), 0, logData, 0, 4);
        System.arraycopy(data, 0, logData, 4, data.length);
        HWLog.writeBytes((byte) 1, logData, l_endTime);
    }

    /**
     * These static forwarders let the anonymous network callback reach the instance methods. Each
     * one only delegates.
     */
    public static long getRequestStartTime(RouteRequester requester) {
        return requester.requestStartTime;
    }

    public static void scheduleRetryOf(RouteRequester requester) {
        requester.scheduleRetry();
    }

    public static boolean isActiveOf(RouteRequester requester) {
        return requester.isActive();
    }

    public static boolean shouldRetryOf(RouteRequester requester) {
        return requester.canRetry();
    }

    public static void fillPassPointsOf(RouteRequester requester, Route route) {
        requester.fillPassPoints(route);
    }

    public static void sendRequestOf(RouteRequester requester) {
        requester.sendRequest();
    }

    public static boolean shouldRetryOnEmptyOf(RouteRequester requester, ArrayList routes, int retCode) {
        return requester.shouldRetryOnEmpty(routes, retCode);
    }

    /**
     * Every call to onResult in this class is posted through mainHandler, whether it comes from
     * cancel, a failed request or a parsed response.
     */
    public abstract void onResult(@NonNull RouteRequestResult result);

    public abstract void onStartRequest();

    public abstract void onRetry(int count);

    /**
     * retryCount is raised before the post, so the first retry gets a delay of retryDelay(1),
     * which is 2000 ms. The Runnable reads the field when it runs, so onRetry gets the count
     * current at that moment.
     */
    public final void scheduleRetry() {
        retryCount++;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRetry(retryCount);
                sendRequest();
            }
        }, retryDelay(retryCount));
    }

    // Backoff delay in milliseconds for the given retry attempt
    public long retryDelay(int count) {
        // Worked values: count 0 gives 0 ms, 1 to 3 give 2 s, 4 to 5 give 5 s, 6 to 10 give 10 s,
        // and 11 to 15 give 20 s. 16 to 20 give 30 s, 21 to 25 give 60 s, and anything larger
        // gives 120 s.
        if (count == 0) return 0;
        if (count < 4) return 2000;
        if (count < 6) return 5000;
        if (count < 11) return 10000;
        if (count < 16) return 20000;
        if (count < 21) return 30000;
        if (count < 26) return 60000;
        return 120 * 1000;
    }

    public abstract boolean isRetryableCode(int retCode);


    /**
     * All five conditions must hold: a retryable code, not cancelled, no routes, retries left, and
     * retry not switched off. If any one fails, cancelled is set, so a response that carries
     * routes also ends the requester.
     */
    public final boolean shouldRetryOnEmpty(ArrayList<RouteDetails> routes, int retCode) {
        boolean shouldRetry = isRetryableCode(retCode) && isNotCancelled() && routes.isEmpty() && retryCount < getMaxRetry()
                && !NavApollo.isRetryDisabled();
        if (!shouldRetry) cancelled = true;
        return shouldRetry;
    }

    /**
     * This is the failure-path check and ignores the return code and the routes. With the default
     * maximum of 10, counts 0 to 9 allow another attempt and count 10 marks the requester
     * cancelled.
     */
    public final boolean canRetry() {
        boolean shouldRetry = isNotCancelled() && retryCount < getMaxRetry()
                && !NavApollo.isRetryDisabled();
        if (!shouldRetry) cancelled = true;
        return shouldRetry;
    }

    /**
     * Gives the same result as isNotCancelled. The callbacks use it as their gate.
     */
    public final boolean isActive() {
        if (!isNotCancelled()) return false;
        return true;
    }

    public final boolean isNotCancelled() {
        if (cancelled) return false;
        return true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        // This takes the same lock as the network callbacks, so a cancel cannot interleave with
        // their check-then-post steps.
        synchronized (this) {
        if (cancelled) return;
        cancelled = true;
        // This drops every pending task on this handler, including a queued start, a delayed retry
        // or an unsent result, before it posts the code 90000 result. The early return above keeps
        // a second cancel from posting another result.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onResult(new RouteRequestResult(null, String.valueOf(90000), ""));
            }
        });
        }
    }

    /**
     * onStartRequest is posted before sendRequest, and the handler runs them in that order. The
     * request builder is created on the calling thread before the send is posted, so sendRequest
     * always finds it set.
     */
    public void start() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onStartRequest();
            }
        });

        request = new NaviRequestBuilder(baseParams, naviParams);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sendRequest();
            }
        });
    }

    public boolean isRetrying() {
        return retryCount > 0;
    }

    public final void sendRequest() {


        // Every attempt, retries included, gets new ids. seq must be a numeric string, because
        // Long.valueOf throws on anything else.
        sessionId = RequestIds.sessionId();
        seq = RequestIds.seq();
        naviParams.setSeq(Long.valueOf(seq));
        naviParams.setSessionId(sessionId);

        Map<String,String> headers = new HashMap<>();
        // The retry header is sent only when retryCount is above zero, which means only on resends
        // made through scheduleRetry.
        if (isRetrying()) {
            headers.put("DidiMap-Retry", String.valueOf(1));
        }

        requestStartTime = HWSystem.currentTime();

        if (naviParams.getEventType() == 0) {
            HWLog.log("req", "NgPackStrategy = " + naviParams.getNgPackStrategy());
        }

        // For event type 0 with pack strategy 1, this replaces the constructor's URL with the
        // basic endpoint, or its driver variant. The new value stays in the field for later
        // retries.
        if (naviParams.getEventType() == 0 && naviParams.getNgPackStrategy() == 1) {
            url = NavUrls.DiDiDolphinUrlForBasic;
            if(DeviceUtil.isDriverBizType(baseParams.getBizType())) {
                url = NavUrls.DiDi_Driver_DolphinUrlForBasic;
            }
        }

        AsyncNetUtils.doPost(url, request.buildRequestBytes(), new AsyncNetUtils.Callback() {
            @Override
            public void onFailed(int errCode, Exception e) {
                // On failure, an inactive requester ignores the callback. Otherwise it schedules a
                // retry while retries remain, or posts a result with no routes and code 90001.
                synchronized (RouteRequester.this) {
                if (!isActive()) return;
                if (shouldRetryOf(RouteRequester.this)) {
                    scheduleRetryOf(RouteRequester.this);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onResult(new RouteRequestResult(null, String.valueOf(90001), ""));
                        }
                    });
                }
                }
            }

            @Override
            public void onSuccess(byte[] data) {
                // This quick check skips logging and parsing for a cancelled requester. The check
                // is repeated under the lock below because parsing takes time.
                if (!isActive()) {
                    return;
                }

                long l_endTime = HWSystem.currentTime();
                if (naviParams.getEventType() == 0) {
                    HWLog.log("req","RouteRequester onSuccess, cost time = " + (l_endTime - getRequestStartTime(RouteRequester.this)) +
                            ", body size = " + (data != null ? data.length : 0));
                }

                // Request cost is tracked only for event types 0, 1, 6 and 8.
                if (naviParams.getEventType() == 0 || naviParams.getEventType() == 1 || naviParams.getEventType() == 6 || naviParams.getEventType() == 8) {
                    long time = l_endTime - getRequestStartTime(RouteRequester.this);
                    HWLog.log("req", "cost time = " + time + ", type = " + naviParams.getEventType());
                    NavTracker.trackRequestCost(time,"selfnavi", naviParams.getEventType());
                }

                // The start and end points are copied into new PoiItem objects with new LatLng
                // values, and the parser receives them with the event type.
                RouteParser parser = new RouteParser(data);
                PoiItem start = new PoiItem();
                start.point = new LatLng(naviParams.getStartPoint().point.latitude, naviParams.getStartPoint().point.longitude);
                start.uid = naviParams.getStartPoint().uid;
                start.name = naviParams.getStartPoint().name;
                PoiItem end = new PoiItem();
                end.point = new LatLng(naviParams.getEndPoint().point.latitude, naviParams.getEndPoint().point.longitude);
                end.uid = naviParams.getEndPoint().uid;
                end.name = naviParams.getEndPoint().name;

                RouteParseResult parseResult = parser.parseRoutes(naviParams.getEventType(),start,end);
                long l_end = HWSystem.currentTime();
                if (naviParams.getEventType() == 0) {
                    HWLog.log("req", "RouteRequester parse done, parse time = " + (l_end - l_endTime));
                    HWLog.log("req", "RouteRequester getNgPackStrategy = " + naviParams.getNgPackStrategy());
                }

                final ArrayList<Route> routes = parseResult.routes;
                final int retCode = parseResult.retCode;
                final String recommendInfo = parseResult.recommendInfo;

                ArrayList<RouteDetails> rds = new ArrayList<>();
                // Each parsed route is wrapped with the plan id and route strategy. Routes with
                // pack strategy 1 also carry naviParams as an extra, and each route has its pass
                // points filled before it is added.
                if (routes != null && routes.size() > 0) {
                    for (Route r : routes) {
                        RoutePlanDescriptor rpd = new RoutePlanDescriptor(r);
                        rpd.setPlanId(naviParams.getPlanId());
                        rpd.setStrategy(naviParams.getRouteStrategy());
                        if (r.ngPackStrategy == 1){
                            rpd.putExtra("naviParams", naviParams);
                        }
                        fillPassPointsOf(RouteRequester.this, r);
                        rds.add(rpd);
                    }
                    // Plan cost is tagged from the first route's pack strategy: strategy 2 reports
                    // 2, strategy 1 reports 3, and any other value reports 4.
                    int s = routes.get(0).ngPackStrategy;

                    if (s == 2) {
                        NavTracker.trackPlanCost(naviParams.getPlanId(), l_endTime - getRequestStartTime(RouteRequester.this), 2);
                    } else if (s == 1) {
                        NavTracker.trackPlanCost(naviParams.getPlanId(), l_endTime - getRequestStartTime(RouteRequester.this), 3);
                    } else {
                        NavTracker.trackPlanCost(naviParams.getPlanId(), l_endTime - getRequestStartTime(RouteRequester.this), 4);
                    }
                }

                synchronized (RouteRequester.this) {
                // Checking again under the lock means a cancel during parsing stops this result
                // from being posted.
                if (!isActive()) return;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RouteRequester.this.onResult(new RouteRequestResult(rds, String.valueOf(retCode), recommendInfo));

                        // For return code 40000, the request map from AsyncNetUtils is tracked as
                        // JSON with HTML escaping turned off.
                        if (retCode == 40000) {
                            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                            String paramsStr = gson.toJson(AsyncNetUtils.netRequestMap);
                            NavTracker.trackRequestParams(naviParams.getEventType(), paramsStr);
                        }
                    }
                });

                logResponse(data, naviParams.getEventType(), l_endTime);

                // The result has already been posted when this runs, so an empty but retryable
                // response reaches onResult and then triggers a resend. onResult can therefore run
                // several times for one requester.
                if (shouldRetryOnEmptyOf(RouteRequester.this, rds, retCode)) scheduleRetryOf(RouteRequester.this);
                }
            }

        }, headers);
    }


    public String getSessionId() {
        return sessionId;
    }

    public String getSeq() {
        return seq;
    }

    public boolean hasListener() {
        return  listener != null;
    }

    /**
     * routes is null for the cancel (90000) and failure (90001) results. errorCode holds the
     * decimal text of the code, and toString leaves the routes out.
     */
    public static class RouteRequestResult {
        public String errorCode;
        public String recommendInfo;
        public ArrayList<RouteDetails> routes;

        public RouteRequestResult(ArrayList<RouteDetails> routes, String errorCode, String recommendInfo) {
            this.routes = routes;
            this.errorCode = errorCode;
            this.recommendInfo = recommendInfo;
        }

        @Override
        public String toString() {
            return "RouteRequestResult{" +
                    "errorCode='" + errorCode + '\'' +
                    ", recommendInfo='" + recommendInfo + '\'' +
                    '}';
        }
    }

    /**
     *  最大重试次数，默认10次
     */
    public int getMaxRetry() {
        // The limit is compared with retryCount before the increment, so a limit of 10 allows
        // retry counts 1 through 10 and 11 attempts in all.
        return 10;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 将路线的passPoint中的其他信息填充上
     */
    public final void fillPassPoints(Route route) {
        // Copies uid, name, address and point from the requested pass points onto the parsed ones,
        // matched by index. A size mismatch is only logged. The loop stops at the end of the
        // shorter list.
        List<NaviPoi> targetList = naviParams.getPassPoints();
        List<RoutePointInfo> sourceList = route.getPassPoints();
        // If either list is null, nothing is copied and nothing is logged.
        if (targetList == null || sourceList == null) {
            return;
        }
        if (targetList.size() != sourceList.size()) {
            HWLog.log("navpass", "route parser error pass=" + targetList.size() + ",target size="
                    + sourceList.size());
        }
        for (int i = 0; i < sourceList.size() && i < targetList.size(); i++) {
            NaviPoi pass = targetList.get(i);
            // This changes the parsed route's own pass points in place. For example, with 3
            // requested and 2 parsed, the mismatch is logged and the first 2 are filled.
            sourceList.get(i).uid = pass.uid;
            sourceList.get(i).name = pass.name;
            sourceList.get(i).addr = pass.address;
            sourceList.get(i).poiLatlng = pass.point;
        }
        HWLog.log("navpass", "route map passPoints=" + sourceList.size());
    }

}
