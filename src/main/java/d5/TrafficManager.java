/*
 * Polls a traffic service for the current route and hands the results to a listener on the main
 * thread. The Runnable task runs on the timer's background looper: it encodes a request for the
 * route set through setRouteInfo, posts it through RpcClient, decodes the reply with Wire and
 * turns it into a TrafficInfo. The result goes to mHandler tagged with the route id it was fetched
 * for, and the handler forwards it only if that id still matches the current route. start, stop
 * and setPaused drive the timer, and stop also drops queued updates.
 */
package d5;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.didi.map.outer.model.LatLng;
import com.didi.hawiinav.v2.pb.order_route_api_proto.DoublePoint;
import com.didi.hawiinav.v2.pb.order_route_api_proto.NaviStatus;
import com.didi.map.sdk.proto.passenger.NaviTrafficSegment;
import com.didi.map.sdk.proto.passenger.TrafficItem;
import com.didi.map.sdk.proto.passenger.TrafficStatusReq;
import com.didi.map.sdk.proto.passenger.TrafficStatusRes;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

import ca.NaviBaseConfig;

import navurl.NavUrls;

import y4.RpcClient;
import y4.SctxToggles;
import y4.TraceUtil;

import z9.TrafficSegment;

public class TrafficManager {

    public static final int MSG_TRAFFIC_UPDATE = 101;
    public TimerWrapper timer = null;
    public Context context;
    /**
     * Read on the looper thread at each tick and on the main thread when a result arrives, so
     * replacing it makes results for the old route id get dropped.
     */
    public RouteInfo2 routeInfo = null;
    public TrafficListener listener = null;
    /**
     * Bound to the main looper, so onTrafficUpdate always runs on the main thread whichever thread
     * builds this manager.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TRAFFIC_UPDATE:
                    if (msg.obj instanceof com.didi.navi.outer.json.TrafficInfo) {
                        // A result is dropped when there is no listener or route, when either
                        // route id is empty, or when the ids differ. Example: a fetch for route
                        // 123 finishes after setRouteInfo switched to 456; its bundle still says
                        // 123, so the listener never sees it.
                        if (listener != null && routeInfo != null) {
                            String currentRouteId = routeInfo.getRouteId();
                            if (TextUtils.isEmpty(currentRouteId))
                                return;
                            Bundle data = msg.getData();
                            if (data == null)
                                return;
                            String routeId = data.getString("routeId");
                            if (TextUtils.isEmpty(routeId))
                                return;
                            if (currentRouteId.equals(routeId))
                                listener.onTrafficUpdate((com.didi.navi.outer.json.TrafficInfo) msg.obj);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    public Runnable task = new Runnable() {

        // Returns null for an empty id; otherwise the id must be decimal text, as it goes through
        // Long.valueOf. A missing phone number is sent as an empty string rather than left unset.
        public final byte[] buildRequest(String routeId) {
            if (TextUtils.isEmpty(routeId)) {
                return null;
            }
            TrafficStatusReq.Builder reqBuilder = new TrafficStatusReq.Builder()
                    .routeId(Long.valueOf(routeId))
                    .sdkmaptype("didi")
                    .routeEngineType("didi")
                    .version("6");
            if (routeInfo != null && !TextUtils.isEmpty(routeInfo.getTicket())) {
                reqBuilder.ticket(routeInfo.getTicket());
            } else {
                reqBuilder.ticket("");
            }
            reqBuilder.role(1)
                    .phoneNum(routeInfo != null && !TextUtils.isEmpty(routeInfo.getPhoneNum()) ?
                            routeInfo.getPhoneNum(): "");
            // When the toggle is on, the request sends is_navi 2 plus the car position and index
            // from NaviBaseConfig; when off, it sends is_navi 1 with no status.
            if (SctxToggles.isShowTrafficEventEnabled()) {
                reqBuilder.is_navi(2);
            } else {
                reqBuilder.is_navi(1);
            }
            if (SctxToggles.isShowTrafficEventEnabled()) {
                // Uses the car position and index last stored in NaviBaseConfig, narrowing the
                // coordinates to float.
                LatLng mLatlng = NaviBaseConfig.carpos;
                DoublePoint doublePoint = new DoublePoint.Builder()
                        .lat(((float) mLatlng.latitude))
                        .lng(((float) mLatlng.longitude)).build();
                NaviStatus naviStatus = new NaviStatus.Builder()
                        .coorStart(NaviBaseConfig.carindex)
                        .position(doublePoint)
                        .build();
                reqBuilder.status = naviStatus;
            }

            return reqBuilder.build().toByteArray();
        }

        @Override
        public void run() {
            if (routeInfo == null) {
                return;
            }
            String routeId = routeInfo.getRouteId();
            if (TextUtils.isEmpty(routeId)) {
                return;
            }
            byte[] req = buildRequest(routeId);
            if (req == null || req.length == 0) {
                return;
            }
            TrafficStatusRes trafficStatusRes;
            try {
                // Any exception from posting or parsing is printed and ends the tick without
                // notifying anyone, as does an empty reply. Only a ret of 0 below produces an
                // update.
                byte[] result = RpcClient.post(TraceUtil.buildTraceUrl(
                        NavUrls.DidiPassengerTrafficUrl, context),
                        req);
                if (result == null || result.length == 0) {
                    return;
                }
                trafficStatusRes = (new Wire()).parseFrom(result, TrafficStatusRes.class);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (trafficStatusRes == null) {
                return;
            }
            if (trafficStatusRes.ret.intValue() == 0) {
                com.didi.navi.outer.json.TrafficInfo trafficInfo = new com.didi.navi.outer.json.TrafficInfo();
                List<TrafficItem> trafficItem = trafficStatusRes.traffic;
                List<NaviTrafficSegment> trafficSegments = trafficStatusRes.traffic_segments;
                // An empty traffic list ends the tick even when segments or events are present,
                // including the event-toggle path, which never reads the list.
                if (trafficItem == null || trafficItem.isEmpty()) {
                    return;
                }
                if (trafficSegments != null && !trafficSegments.isEmpty()) {
                    List<traffic.TrafficSegment> trafficTimes = new ArrayList<>();
                    // A null segment still adds a default entry, so the list keeps the response's
                    // length and order.
                    for (NaviTrafficSegment segment : trafficSegments) {
                        traffic.TrafficSegment trafficTime = new traffic.TrafficSegment();
                        if (segment != null) {
                            trafficTime.segmentIndex = segment.segidx;
                            trafficTime.trafficTime = segment.time_s;
                        }
                        trafficTimes.add(trafficTime);
                    }
                    trafficInfo.trafficTimes = trafficTimes;
                }

                // With the toggle on, events travel as raw encoded bytes in data and
                // trafficStatuses stays unset; otherwise each item becomes a TrafficSegment.
                if (SctxToggles.isShowTrafficEventEnabled()) {
                    if (trafficStatusRes.naviEvents != null) {
                        trafficInfo.data = trafficStatusRes.naviEvents.toByteArray();
                    }
                } else {
                    List<TrafficSegment> trafficStatuses = new ArrayList<>();
                    for (TrafficItem item : trafficItem) {
                        TrafficSegment status = new TrafficSegment();
                        if (item != null) {
                            if (item.navi_traffic != null) {
                                // A missing event id becomes 0, other event fields are copied as
                                // they are, and points become LatLng only when present.
                                status.eventId = item.navi_traffic.event_id == null ? 0 : item.navi_traffic.event_id;
                                status.eventType = item.navi_traffic.event_type;
                                status.informType = item.navi_traffic.inform_type;
                                status.shapeType = item.navi_traffic.shape_type;
                                status.speed = item.navi_traffic.speed;
                            }
                            status.coorStart = item.startIndex;
                            status.coorEnd = item.endIndex;
                            if (item.startPoint != null)
                                status.startPoint = new LatLng(item.startPoint.lat.floatValue(),
                                        item.startPoint.lng.floatValue());
                            if (item.endPoint != null)
                                status.endPoint = new LatLng(item.endPoint.lat.floatValue(),
                                        item.endPoint.lng.floatValue());
                        }
                        trafficStatuses.add(status);
                    }
                    trafficInfo.trafficStatuses = trafficStatuses;
                }
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                // The route id the request was built for travels with the message so the handler
                // can compare it with the route current at delivery time.
                bundle.putString("routeId", routeId);
                msg.what = MSG_TRAFFIC_UPDATE;
                msg.obj = trafficInfo;
                msg.setData(bundle);
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * Takes effect at the next tick; a fetch already in flight keeps the old id, and the handler
     * later drops its result.
     */
    public void setRouteInfo(RouteInfo2 route) {
        routeInfo = route;
    }

    public interface RouteInfo2 {

        String getRouteId();

        String getPhoneNum();

        String getTicket();
    }

    /**
     * With a null context the field stays null and RpcClient is not initialised here, but the
     * timer is built either way, so the other methods find one.
     */
    public TrafficManager(Context context) {
        if (context != null) {
            this.context = context;
            // RpcClient gets the application context, so it does not hold on to an Activity.
            RpcClient.init(context.getApplicationContext());
        }
        this.timer = new TimerWrapper(task);
    }

    public boolean isActive() {
        return timer != null && timer.isActive();
    }

    /**
     * Pausing skips the task at each tick without ending the thread. Either value wakes the
     * looper, so unpausing runs a fetch at once if the looper is waiting.
     */
    public void setPaused(boolean b) {
        if (timer != null) {
            timer.setPaused(b);
        }
    }

    public void setListener(TrafficListener listener) {
        this.listener = listener;
    }

    /**
     * The looper waits before each run, so the first fetch comes after up to one timer period
     * unless setPaused wakes it sooner.
     */
    public void start() {
        if (timer != null) {
            timer.start();
        }
    }

    /**
     * Removing queued messages keeps already posted results from reaching the listener; a fetch
     * still running when this is called can post one more.
     */
    public void stop() {
        if (timer != null) {
            timer.stop();
        }
        if (mHandler != null) {
            mHandler.removeMessages(MSG_TRAFFIC_UPDATE);
        }
    }

    public boolean isCancelled() {
        return timer == null || timer.isCancelled();
    }

    public interface TrafficListener {

        void onTrafficUpdate(com.didi.navi.outer.json.TrafficInfo trafficInfo);
    }
}
