/*
 * Connects a car navigation engine to app-side listeners on Android. Locations, routes and attach
 * positions go into carEngine, and navEventListener is handed to it in initialize. The inner
 * EngineCallback turns incoming events into plain model objects and posts them to eventHandler as
 * Messages keyed by a numeric what code. handleMessage unpacks each one on the handler's thread
 * and calls mapListener, when set, before uiListener. Route state is shared by both sides:
 * setRoute and clearRoute reset naviRouteCurrent, progress, the attached point and routeInserted,
 * and the attach and traffic-insert paths drop events whose route id no longer matches the current
 * route. Traffic updates pass through ShapeCalculator, which can insert points into the route,
 * after which engine point indices are remapped with mapIndex.
 */
package norvalin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.core.engine.car.PassengerCarEngineJNI;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;

import attach.AttachInfo;
import w2.ElectronicEyeInfo;
import w2.RouteOffset;
import config.NaviConfig;
import guide.IntersectionInfo;
import guide.LaneData;
import image.BitmapHelper;
import location.GpsLocation;
import ca.CameraDescriptor;
import model.LaneInfo;
import model.LocationInfo;
import ca.LocationProvider;
import j3.NaviEventListener;
import model.OrderInfo;
import ca.RouteDetails;
import model.TraverLocation;
import ca.TraverPoint;
import model.VoiceEvent;
import model.VoiceListener;
import park.NoParkInfo;
import parse.RouteInfo;
import parse.RouteTrafficInfo;
import i3.NavigationPlannerJson;
import planner.TrafficParser;
import point.NaviPointInfo;
import e3.PoiQuery;
import route.NaviRoute;
import route.RouteGuide;
import shape.ShapeCalculator;
import smoothmove.SmoothMoveListener;
import sound.BeepAssets;
import state.NaviState;
import traffic.TrafficItem;
import traffic.TrafficSection;
import o3.NaviUtils;
import voice.RoutePlanItem;
import voice.StatusInfo;
import voice.VoiceInfo;

/**
 * Construct this on a thread that has a Looper: eventHandler uses the no-argument Handler
 * constructor, which binds to the constructing thread's Looper, and every listener call from
 * handleMessage runs on that thread.
 */
public class NavigationEasyManager {
    /**
     * Right-edge lane background, laneEdgeWidth by laneHeight pixels, filled once by
     * initLaneBitmaps and drawn behind the last lane in mergeLaneBitmaps; stays null if the asset
     * or context was missing.
     */
    public Bitmap laneBgRight;
    /**
     * Background drawn behind every lane that is neither first nor last, laneMiddleWidth wide.
     */
    public Bitmap laneBgMiddle;
    /**
     * Last integer reported through EngineCallback.c.
     */
    public int currentProgress;
    /**
     * Left-edge background, drawn behind the first lane; with a single lane, this is the only
     * background used.
     */
    public Bitmap laneBgLeft;
    /**
     * Route from the last setRoute call with isOffRoute false; cleared by clearRoute.
     */
    public NaviRoute naviRouteOriginal = null;
    /**
     * Route being guided. Its id is what the attach, traffic-insert and replay paths compare
     * incoming route ids against, and getRemainingTime reads its planned time and point count.
     */
    public NaviRoute naviRouteCurrent = null;
    public List<Point> pointList = new ArrayList<>();
    /**
     * First listener told of each handled event; may be null, and every dispatch checks it first.
     */
    public NaviEventListener mapListener = null;
    /**
     * Receives only attach moves (code 1001) and replayed last-valid locations (code 4001); it
     * gets no other events.
     */
    public SmoothMoveListener galdaLiaListener = null;
    /**
     * Called after mapListener with the same data, except that for inserted traffic it receives
     * copied points instead of the insert ratio.
     */
    public NaviEventListener uiListener = null;
    /**
     * Gets the whole off-route info object from internalOffRouteListener after the two navigation
     * listeners have been given its type.
     */
    public OffRouteListener offRouteListener = null;
    /**
     * Created in initialize when absent; setUserAttachPoints and setJsonInfo do nothing while it
     * is null.
     */
    public NavigationPlannerJson navigationPlanner = null;
    public VoiceListener voiceListener = null;
    /**
     * When false, playVoice replaces each "[p0]" token in the voice text before passing it on;
     * when true, which is the default, the text is passed unchanged.
     */
    public boolean placeholderFilterEnabled = true;
    /**
     * Engine that takes locations, routes and attach positions; navEventListener is passed to it
     * in initialize.
     */
    public final com.didi.hawiinav.core.engine.car.hundredthirteenkgwxvmefm carEngine = new com.didi.hawiinav.core.engine.car.hundredthirteenkgwxvmefm();
    public final PassengerCarEngineJNI passengerEngine = new PassengerCarEngineJNI();
    public final String placeholderToken;
    /**
     * prePointIndex of the latest attach update (code 1001), already remapped if points were
     * inserted. getRemainingTime divides it by the route's point count, and route changes reset it
     * to 0.
     */
    public int routeProgressIndex;
    public int lastSegmentIndex;
    /**
     * SystemClock.uptimeMillis() when the route was set or navigation was started or simulated;
     * getRemainingTime measures elapsed seconds from here.
     */
    public long routeStartTime;
    public long routeTimestamp;
    /**
     * Application context stored by initialize; null until then, in which case lane assets cannot
     * be loaded.
     */
    public Context context;
    /**
     * Road-matched point from the latest attach update, or null when that update had no valid
     * attach.
     */
    public LatLng attachedPoint;
    /**
     * Shallow ArrayList.clone of the list last given to sendTrafficUpdate, taken before insertion,
     * so it is kept even when the insert produces nothing to post.
     */
    public ArrayList<TrafficItem> trafficItems;
    /**
     * List last posted with code 1026, kept by reference: the clear() in setRoute and clearRoute
     * therefore also empties the list the caller passed to sendTrafficSections.
     */
    public ArrayList<TrafficSection> trafficSectionList;
    /**
     * Created lazily by the first sendTrafficUpdate that finds a current route; until then
     * resolveCoorIndex returns indices unchanged and no remapping happens.
     */
    public ShapeCalculator shapeCalculator;
    /**
     * Set once an insert result that carries inserted points is handled for the current route.
     * While true, engine point indices go through shapeCalculator.mapIndex before listeners see
     * them.
     */
    public boolean routeInserted;
    public LocationProvider missionListener;
    public String naviSource;
    /**
     * Lanes drawn with the generic non-bus fallback image since q last reset it to 0; B reports
     * this value as emptyCount when lanes are hidden.
     */
    public int unknownLaneCount;
    /**
     * Fans one off-route report out on the calling thread, without going through eventHandler.
     */
    public OffRouteListener internalOffRouteListener;
    /**
     * Parses raw traffic bytes in updateTrafficData; its traffics list then becomes the update.
     */
    public TrafficParser trafficParser;
    public Handler eventHandler;
    /**
     * Pixel sizes set by initLaneBitmaps from 35, 32 and 44 dp. They stay 0 without a context, so
     * createBitmap throws in mergeLaneBitmaps and buildLaneBitmap returns null.
     */
    public int laneEdgeWidth;
    public int laneMiddleWidth;
    public int laneHeight;
    /**
     * Guard so the three backgrounds are loaded at most once per instance; nothing resets it.
     */
    public boolean laneImagesLoaded;
    public final EngineCallback navEventListener;
    public com.didi.navi.outer.json.hundredthirteengomzpfq_2 jsonInfo;
    /**
     * Handler on the application's main Looper, created in initialize.
     */
    public Handler mainHandler;

    /**
     * Sets defaults, builds the off-route relay and the message handler, and calls initialize
     * last, because initialize passes navEventListener to carEngine and that field is only
     * assigned just before.
     */
    public NavigationEasyManager(Context ctx) {
        placeholderToken = "[p0]";
        routeProgressIndex = 0;
        lastSegmentIndex = 0;
        routeStartTime = 0L;
        routeTimestamp = 0L;
        context = null;
        attachedPoint = null;
        trafficItems = null;
        trafficSectionList = null;
        shapeCalculator = null;
        routeInserted = false;
        missionListener = null;
        naviSource = "";
        unknownLaneCount = 0;
        internalOffRouteListener = new OffRouteListener() {
            @Override
            public void onOffRoute(com.didi.hawiinav.core.engine.car.hundredthirteenpcuaoppbf_2.hundredthirteenpcuaoppbf_3 info) {
                HWLog.log("hw", "onOffRoute");
                // Both navigation listeners get only info.type; offRouteListener below gets the
                // full object.
                if (mapListener != null) {
                    mapListener.onOffRoute(info.type);
                }
                if (uiListener != null) {
                    uiListener.onOffRoute(info.type);
                }
                if (offRouteListener != null) {
                    offRouteListener.onOffRoute(info);
                }
            }
        };
        trafficParser = new TrafficParser(null);
        // Dispatches engine events to the listeners on the handler's thread
        eventHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LaneInfo laneInfo;
                ArrayList cameraList;
                super.handleMessage(msg);
                if (msg == null) {
                    return;
                }
                switch (msg.what) {
                    // Attach update posted by hundredthirteendzdaw. The progress index and
                    // attached point are updated before any listener runs, so a listener that
                    // reads them sees this update's values.
                    case 1001:
                        RouteState routeState = (RouteState) msg.obj;
                        TraverLocation traverLocation = routeState.traverLocation;
                        if (traverLocation != null) {
                            // Only overwritten when a location is present; otherwise the previous
                            // index stays.
                            routeProgressIndex = traverLocation.prePointIndex;
                        }
                        LatLng attached;
                        // attachedPoint is cleared whenever the location is missing, not matched
                        // to the road, or has no attached point.
                        if (traverLocation != null && traverLocation.isValidAttach && (attached = traverLocation.attached) != null) {
                            attachedPoint = attached;
                        } else {
                            attachedPoint = null;
                        }
                        if (galdaLiaListener != null) {
                            // Gets the possibly null location and step data plus the matched flag;
                            // uiListener below gets the same pair with an empty route id.
                            galdaLiaListener.onMove(routeState.traverLocation, routeState.traverPoint,
                                    routeState.matched);
                        }
                        if (uiListener != null) {
                            uiListener.onAttach("", routeState.traverLocation, routeState.traverPoint);
                        }
                        break;
                    // arg1 is the traffic-light count, already raised from 0 to 1 by t(), and the
                    // section ids travel in the Bundle under "sections".
                    case 1004:
                        if (mapListener != null) {
                            mapListener.onTrafficSections("", msg.arg1, msg.getData().getLongArray("sections"));
                        }
                        if (uiListener != null) {
                            uiListener.onTrafficSections("", msg.arg1, msg.getData().getLongArray("sections"));
                        }
                        break;
                    case 1005:
                        if (mapListener != null) {
                            mapListener.onBriefText("", (String) msg.obj);
                        }
                        if (uiListener != null) {
                            uiListener.onBriefText("", (String) msg.obj);
                        }
                        break;
                    // Distance posted by v(), passed on as arg1.
                    case 1006:
                        if (mapListener != null) {
                            mapListener.onDistanceToEnd("", msg.arg1);
                        }
                        if (uiListener != null) {
                            uiListener.onDistanceToEnd("", msg.arg1);
                        }
                        break;
                    // Value posted by r(), passed on as arg1.
                    case 1007:
                        if (mapListener != null) {
                            mapListener.onTimeToEnd("", msg.arg1);
                        }
                        if (uiListener != null) {
                            uiListener.onTimeToEnd("", msg.arg1);
                        }
                        break;
                    case 1008:
                        if (mapListener != null) {
                            mapListener.onHideGuide();
                        }
                        if (uiListener != null) {
                            uiListener.onHideGuide();
                        }
                        break;
                    case 1009:
                        if (mapListener != null) {
                            mapListener.onShowGuide();
                        }
                        if (uiListener != null) {
                            uiListener.onShowGuide();
                        }
                        break;
                    // Icon drawable from hundredthirteenbndoas, with that method's integer passed
                    // as the third listener argument.
                    case 1010:
                        Drawable drawable = (Drawable) msg.obj;
                        int lane = msg.arg1;
                        if (mapListener != null) {
                            mapListener.onIconChanged("", drawable, lane);
                        }
                        if (uiListener != null) {
                            uiListener.onIconChanged("", drawable, lane);
                        }
                        break;
                    case 1011:
                        if (mapListener != null) {
                            mapListener.onHideIcon();
                        }
                        if (uiListener != null) {
                            uiListener.onHideIcon();
                        }
                        break;
                    // LaneInfo built by q(); its laneBitmap is null when the lane image could not
                    // be composed.
                    case 1012:
                        laneInfo = (LaneInfo) msg.obj;
                        if (mapListener != null) {
                            mapListener.onShowLane("", laneInfo);
                        }
                        if (uiListener != null) {
                            uiListener.onShowLane("", laneInfo);
                        }
                        break;
                    // LaneInfo from B(), holding only lane count, link id and the fallback-lane
                    // count.
                    case 1013:
                        laneInfo = (LaneInfo) msg.obj;
                        if (mapListener != null) {
                            mapListener.onHideLane(laneInfo);
                        }

                        if (uiListener != null) {
                            uiListener.onHideLane(laneInfo);
                        }
                        break;
                    // Camera list from hundredthirteenbefbav; a null obj reaches both listeners as
                    // a null list.
                    case 1014:
                        if (msg.obj == null) {
                            cameraList = null;
                        } else {
                            cameraList = (ArrayList) msg.obj;
                        }
                        if (mapListener != null) {
                            mapListener.onCameras("", cameraList);
                        }
                        if (uiListener != null) {
                            uiListener.onCameras("", cameraList);
                        }
                        break;
                    // Posted both by g() with a descriptor and by C() without one, so listeners
                    // must accept a null camera. Each listener gets onCamera and then
                    // onCameraChanged.
                    case 1015:
                        CameraDescriptor cameraInfo = null;
                        if (msg.obj != null) {
                            cameraInfo = (CameraDescriptor) msg.obj;
                        }
                        if (mapListener != null) {
                            mapListener.onCamera(cameraInfo);
                            mapListener.onCameraChanged();
                        }
                        if (uiListener != null) {
                            uiListener.onCamera(cameraInfo);
                            uiListener.onCameraChanged();
                        }
                        break;
                    case 1018:
                        Drawable lanePicture = (Drawable) msg.obj;
                        if (mapListener != null) {
                            mapListener.onLanePicture("", lanePicture);
                        }
                        if (uiListener != null) {
                            uiListener.onLanePicture("", lanePicture);
                        }
                        break;
                    case 1019:
                        if (mapListener != null) {
                            mapListener.onHideLanePicture();
                        }
                        if (uiListener != null) {
                            uiListener.onHideLanePicture();
                        }
                        break;
                    case 1020:
                        NavArrivedEventBackInfo arrivedInfo = (NavArrivedEventBackInfo) msg.obj;
                        if (mapListener != null) {
                            mapListener.onArrivedEvent(arrivedInfo);
                        }
                        if (uiListener != null) {
                            uiListener.onArrivedEvent(arrivedInfo);
                        }
                        break;
                    case 1024:
                        VoiceInfo ttsInfo = (VoiceInfo) msg.obj;
                        if (mapListener != null) {
                            mapListener.onVoice(ttsInfo);
                        }
                        if (uiListener != null) {
                            uiListener.onVoice(ttsInfo);
                        }
                        break;
                    // Traffic insert result from sendTrafficUpdate. The route is checked again
                    // here because setRoute or clearRoute may run between posting and handling,
                    // and a result for a replaced route id is dropped.
                    case 1025:
                        ShapeCalculator.InsertResult updateInfo = (ShapeCalculator.InsertResult) msg.obj;
                        if (updateInfo == null) {
                            break;
                        }
                        if (naviRouteCurrent == null) {
                            break;
                        }
                        if (naviRouteCurrent.getRouteId() == null) {
                            break;
                        }
                        if (!naviRouteCurrent.getRouteId().equals(updateInfo.routeId)) {
                            break;
                        }

                        // Only a non-null point list marks the route as inserted; checkRouteAttach
                        // then re-sends the stored attach so its indices are remapped against the
                        // new points.
                        if (updateInfo.insertedPoints != null) {
                            routeInserted = true;
                            navEventListener.checkRouteAttach();
                        }

                        // Listeners get new LatLng objects with null entries skipped, or null when
                        // no points were inserted.
                        ArrayList<LatLng> points = copyLatLngList(updateInfo.insertedPoints);

                        if (mapListener != null) {
                            mapListener.onTrafficInserted(updateInfo.insertedTraffics, updateInfo.insertedRatio);
                        }

                        if (uiListener != null) {
                            uiListener.onTrafficInsertedPoints(updateInfo.insertedTraffics, points);
                        }
                        break;
                    // Only replaces the stored section list reference; no listener is called.
                    case 1026:
                        trafficSectionList = (ArrayList) msg.obj;
                        break;
                    case 1033:
                        String vcTextrpt = (String) msg.obj;
                        if (mapListener != null) {
                            mapListener.onVoiceText(vcTextrpt);
                        }
                        if (uiListener != null) {
                            uiListener.onVoiceText(vcTextrpt);
                        }
                        break;
                    // Arrival notice from hundredthirteenwmoimkg; the route id passed on is read
                    // from the info object, so a null obj would fail here.
                    case 1035:
                        NavArrivedEventBackInfo arrivalInfo = (NavArrivedEventBackInfo) msg.obj;
                        if (mapListener != null) {
                            mapListener.onArrived(arrivalInfo.getRouteId(), arrivalInfo);
                        }
                        if (uiListener != null) {
                            uiListener.onArrived(arrivalInfo.getRouteId(), arrivalInfo);
                        }
                        break;
                    // Route event posted by hundredthirteenpcuaoppbf; it carries no data.
                    case 1036:
                        if (mapListener != null) {
                            mapListener.onRouteEvent();
                        }
                        if (uiListener != null) {
                            uiListener.onRouteEvent();
                        }
                        break;
                    case 1037:
                        String rptExtraMeg = (String) msg.obj;
                        if (mapListener != null) {
                            mapListener.onExtraText(rptExtraMeg);
                        }
                        if (uiListener != null) {
                            uiListener.onExtraText(rptExtraMeg);
                        }
                        break;
                    // Boxed boolean posted by hundredthirteensegco.
                    case 2001:
                        if (mapListener != null) {
                            mapListener.onFrontCamera((Boolean) msg.obj);
                        }
                        if (uiListener != null) {
                            uiListener.onFrontCamera((Boolean) msg.obj);
                        }
                        break;
                    // Last valid location replayed by checkRouteAttach; only galdaLiaListener is
                    // told, and routeProgressIndex and attachedPoint are left as they were.
                    case 4001:
                        TraverLocation attachResult = (TraverLocation) msg.obj;
                        if (galdaLiaListener != null) {
                            galdaLiaListener.onLocation(attachResult);
                        }
                        break;
                    // Codes with no case here are ignored, including several that
                    // removeAllMessages clears.
                    default:
                        break;
                }
            }
        };
        laneEdgeWidth = 0;
        laneMiddleWidth = 0;
        laneHeight = 0;
        laneImagesLoaded = false;
        navEventListener = new EngineCallback();
        jsonInfo = null;
        mainHandler = null;
        initialize(ctx);
    }

    /**
     * Converts parsed route data into a NaviRoute wrapped in a RoutePlanDescriptor. Returns null
     * when info or its point list is null or empty; points are copied into new LatLng objects and
     * a null route id becomes an empty name.
     */
    public static RouteDetails buildRouteDescriptor(RouteInfo info) {
        if (info == null) {
            return null;
        }
        if (info.points == null) {
            return null;
        }
        if (info.points.size() <= 0) {
            return null;
        }
        // routeIndex starts at 0 and serves as the route index, as the default traffic item's
        // start index and ratios, and later as the loop counter.
        int routeIndex = 0;
        NaviRoute route = new NaviRoute(info.eta, routeIndex);
        for (LatLng p : info.points) {
            route.points.add(new LatLng(p));
        }
        String strId = info.routeid;
        if (strId == null) {
            strId = "";
        }
        route.setRouteName(strId);
        route.type = 1;
        route.roadnames = info.roadnames;
        // Only the last toll and the last toll price are kept, and only when both lists are
        // non-empty; three tolls and two prices leave the third toll and the second price.
        if (info.tollList != null && info.tollPrices != null && info.tollList.size() > 0 && info.tollPrices.size() > 0) {
            route.tollList.clear();
            route.tollPrices.clear();
            route.tollList.add(info.tollList.get(info.tollList.size() - 1));
            route.tollPrices.add(info.tollPrices.get(info.tollPrices.size() - 1));
        }
        route.lights = info.lightList;
        route.isShowLight = info.isShowLight;
        route.hideIndex = info.hideIndex;
        route.destinationPoint = info.destinationPoint;
        route.circleFillCorlor = info.circleFillCorlor;
        route.circleStrokeColor = info.circleStrokeColor;
        List trafficList = info.traffics;
        // Without traffic data, one status-0 item spans the whole route, for 50 points from index
        // 0 to 49 with both ratios 0, so the loop below always has at least one item.
        if (trafficList == null || trafficList.isEmpty()) {
            HWLog.log("ParseRoute", "trafficItems is empty");
            trafficList = new ArrayList();
            RouteTrafficInfo default_traffic_item = new RouteTrafficInfo();
            default_traffic_item.startIndex = routeIndex;
            default_traffic_item.endIndex = info.points.size() - 1;
            default_traffic_item.status = 0;
            default_traffic_item.startPoint = info.points.get(routeIndex);
            default_traffic_item.endPoint = info.points.get(info.points.size() - 1);
            default_traffic_item.startRatio = routeIndex;
            default_traffic_item.endRatio = routeIndex;
            trafficList.add(default_traffic_item);
        }
        if (trafficList.size() > 0) {
            // indexList is flat, three entries per item in the order status, start index, end
            // index; two items give six entries.
            ArrayList<Integer> indexList = new ArrayList<>();
            ArrayList<TrafficItem> routeTraffics = new ArrayList<>();

            for (routeIndex = 0; routeIndex < trafficList.size(); routeIndex++) {
                RouteTrafficInfo temp = (RouteTrafficInfo) trafficList.get(routeIndex);
                indexList.add(temp.status);
                indexList.add(temp.startIndex);
                indexList.add(temp.endIndex);
                TrafficItem t1 = new TrafficItem();
                // The status value is reused as color, status and event type.
                int coeff = temp.status;
                t1.color = coeff;
                t1.status = coeff;
                t1.eventType = coeff;
                t1.coorStart = temp.startIndex;
                t1.coorEnd = temp.endIndex;
                t1.beginShapeOffRatio = temp.startRatio;
                t1.endShapeOffRatio = temp.endRatio;
                t1.startPoint = new LatLng(temp.startPoint);
                t1.endPoint = new LatLng(temp.endPoint);
                routeTraffics.add(t1);
            }
            route.trafficIndexList = indexList;
            route.traffics = routeTraffics;
        }
        RouteGuide routeGuide = new RouteGuide();
        routeGuide.setEndIndex(info.points.size() - 1);
        IntersectionInfo busCostInfo = new IntersectionInfo();
        busCostInfo.intersection = 60;
        routeGuide.setIntersection(busCostInfo);
        return new RoutePlanDescriptor(route);

    }

    /**
     * Forwards a non-null key to voiceListener; does nothing when either is null.
     */
    public void notifyVoiceKey(String key) {
        if (voiceListener == null) {
            return;
        }
        if (key == null) {
            return;
        }
        voiceListener.onVoiceKey(key);
    }

    /**
     * No-op while navigationPlanner is null, which is only the case when initialize got a null
     * context.
     */
    public void setUserAttachPoints(List<LatLng> pointList) {
        if (navigationPlanner == null) {
            return;
        }
        navigationPlanner.setUserAttachPoints(pointList);
    }

    /**
     * This and the next three setters write process-wide static fields in NaviUtils and NaviState,
     * so every instance shares the values.
     */
    public void setRecordLog(boolean enabled) {
        NaviUtils.RECORD_LOG = enabled;
    }

    public void setPhoneNumber(String phone) {
        NaviUtils.DidiPhoneNumber = phone;
    }

    public void setOrder(OrderInfo order) {
        NaviState.DidiOrder = order;
    }

    public void setTraverId(String id) {
        NaviUtils.DidiTraverId = id;
    }

    public void setPlaceholderFilterEnabled(boolean enabled) {
        placeholderFilterEnabled = enabled;
    }

    public void setGaldaLiaListener(SmoothMoveListener listener) {
        galdaLiaListener = listener;
    }

    /**
     * Uses the current time from HWSystem as the new destination id; initialize sets it back to 0.
     */
    public void resetDestinationId() {
        NaviUtils.DidiDestinationId = HWSystem.currentTime();
    }

    public final long getDestinationId() {
        return NaviUtils.DidiDestinationId;
    }

    /**
     * Returns index unchanged until both a shape calculator and a current route exist; otherwise
     * the calculator resolves it against the current route id and the given point.
     */
    public int resolveCoorIndex(int index, LatLng point) {
        if (shapeCalculator == null || naviRouteCurrent == null) {
            return index;
        }
        return shapeCalculator.resolveCoorIndex(naviRouteCurrent.getRouteId(), index, point);
    }

    /**
     * Static engine call that reads no state of this object.
     */
    public int computeShapeOffset(LatLng stFrom, LatLng stTo) {
        return PassengerCarEngineJNI.computeShapeOffset(stFrom, stTo);
    }

    /**
     * Uptime clock, which stops during deep sleep, so elapsed times in getRemainingTime exclude
     * time spent asleep.
     */
    public final long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    /**
     * With density 2.0, the edge width is 35 × 2 + 0.5 = 70.5, cast to 70 px; the middle is 64 px
     * and the height 88 px. A null context leaves the flag false, so a later call can retry.
     */
    public final void initLaneBitmaps(Context context) {
        if (context == null) {
            return;
        }
        if (laneImagesLoaded) {
            return;
        }

        laneEdgeWidth = dpToPx(context, 35.0f);
        laneMiddleWidth = dpToPx(context, 32.0f);
        laneHeight = dpToPx(context, 44.0f);

        laneBgLeft = loadLaneBitmap(context, "lane_bg_left.9.png", laneEdgeWidth, laneHeight);
        laneBgRight = loadLaneBitmap(context, "lane_bg_right.9.png", laneEdgeWidth, laneHeight);
        laneBgMiddle = loadLaneBitmap(context, "lane_bg_middle.9.png", laneMiddleWidth, laneHeight);

        // Set even if some loads returned null, so missing backgrounds are not retried.
        laneImagesLoaded = true;
    }

    /**
     * Drops both routes and resets the same per-route state as setRoute, but leaves the timing
     * fields and shapeCalculator untouched.
     */
    public void clearRoute() {
        HWLog.log("hw", "clearRoute");
        HWLog.log("navsdk", "clearRoute naviRouteOrinal=null");
        naviRouteOriginal = null;
        naviRouteCurrent = null;
        if (trafficSectionList != null) {
            trafficSectionList.clear();
        }
        routeProgressIndex = 0;
        attachedPoint = null;
        lastSegmentIndex = 0;
        routeInserted = false;
    }

    /**
     * Composes one guidance image from the lane codes in lane and the per-lane flags in newFlag.
     * Both must be non-empty and of equal length, or the result is null; property supplies the bus
     * flags, matched by position.
     */
    public final Bitmap buildLaneBitmap(LaneData laneInfo) {
        if (laneInfo == null) {
            return null;
        }
        if (laneInfo.lane == null) {
            return null;
        }
        if (laneInfo.lane.length() == 0) {
            return null;
        }
        if (laneInfo.newFlag == null || laneInfo.newFlag.length() == 0) {
            return null;
        }
        int totalLanes = laneInfo.lane.length();
        if (laneInfo.newFlag.length() != totalLanes) {
            return null;
        }

        char[] laneChars = laneInfo.lane.toCharArray();
        char[] flagChars = "".toCharArray();
        if (laneInfo.newFlag != null && laneInfo.newFlag.length() > 0) {
            flagChars = laneInfo.newFlag.toCharArray();
        }
        char[] busFlags = laneInfo.property.toCharArray();

        // Sizes and backgrounds must exist before merging; this uses the stored application
        // context, not a caller's.
        initLaneBitmaps(context);
        Bitmap[] laneBitmaps = createLaneBitmaps(laneChars, flagChars, busFlags);

        // Any drawing exception, such as zero sizes when no context was ever set, yields null, so
        // q still posts its lane info, only without a bitmap.
        try {
            return mergeLaneBitmaps(laneBitmaps);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs one fix through carEngine.hundredthirteenjwxtmua and copies the AttachInfo it fills
     * into options, with new LatLng objects for both points. The engine's boolean is returned as
     * is; info and options must be non-null.
     */
    public boolean matchLocation(LocationInfo info, TraverLocation options) {
        AttachInfo point = new AttachInfo();
        GpsLocation locationInfo = new GpsLocation();
        locationInfo.longitude = info.getLongitude();
        locationInfo.latitude = info.getLatitude();
        locationInfo.accuracy = info.accuracy;
        locationInfo.altitude = info.altitude;
        locationInfo.direction = info.direction;
        locationInfo.speed = info.getSpeed();
        boolean result = carEngine.hundredthirteenjwxtmua(locationInfo, point);
        options.attached = new LatLng(point.attached);
        options.direction = point.roadDirection;
        options.isValidAttach = point.isValidAttach;
        options.location = new LatLng(point.location);
        options.prePointIndex = point.prePointIndex;
        options.velocity = point.velocity;
        options.shapeOffset = point.shapeOffset;
        return result;
    }

    /**
     * Inserts traffic into the current route and posts the result as code 1025. It returns without
     * posting when there is no route or route id, or when the calculator gives no result or no
     * inserted traffic.
     */
    public final void sendTrafficUpdate(ArrayList<TrafficItem> list, byte[] bytes) {
        if (naviRouteCurrent == null) {
            return;
        }
        if (naviRouteCurrent.getRouteId() == null) {
            return;
        }
        // Snapshot taken before insertion, so getTrafficItems reflects this update even when
        // nothing is posted.
        trafficItems = (ArrayList) list.clone();
        if (shapeCalculator == null) {
            shapeCalculator = new ShapeCalculator();
        }
        ShapeCalculator.InsertResult updateInfo = shapeCalculator.insertTraffics(naviRouteCurrent, list);
        if (updateInfo == null) {
            return;
        }
        if (updateInfo.insertedTraffics == null) {
            return;
        }
        if (naviRouteCurrent == null) {
            return;
        }
        if (naviRouteCurrent.getRouteId() == null) {
            return;
        }

        // Delivery goes through eventHandler so that the routeInserted update and the listener
        // calls happen on the handler's thread.
        Message message = eventHandler.obtainMessage();
        message.obj = updateInfo;
        message.what = 1025;
        eventHandler.sendMessage(message);
    }

    /**
     * Lays lanes out left to right: the first and last slots are laneEdgeWidth wide and inner
     * slots laneMiddleWidth. With edge 70 and middle 64, four lanes give 70 + 64 + 64 + 70 = 268
     * px, and one lane gives 70 px.
     */
    public final Bitmap mergeLaneBitmaps(Bitmap[] laneBitmaps) {
        if (laneBitmaps == null) {
            return null;
        }
        int totalLanes = laneBitmaps.length;
        if (totalLanes < 1) {
            return null;
        }
        int resultWidth = 0;
        for (int i = 0; i < totalLanes; ++i) {
            if (i != 0 && i != totalLanes - 1) {
                resultWidth = resultWidth + laneMiddleWidth;
            } else {
                resultWidth = resultWidth + laneEdgeWidth;
            }
        }

        Bitmap result = Bitmap.createBitmap(resultWidth, laneHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        int xOffset = 0;

        for (int i = 0; i < totalLanes; ++i) {
            // With one lane, index 0 is both first and last, and only the left background is
            // drawn.
            if (i == 0) {
                if (laneBgLeft != null) {
                    canvas.drawBitmap(laneBgLeft, xOffset, 0, null);
                }
            } else if (i == totalLanes - 1) {
                if (laneBgRight != null) {
                    canvas.drawBitmap(laneBgRight, xOffset, 0, null);
                }
            } else if (laneBgMiddle != null) {
                canvas.drawBitmap(laneBgMiddle, xOffset, 0, null);
            }
            if (laneBitmaps[i] != null) {
                // Arrows sit 4 px below the top of their slot; a null arrow leaves only the
                // background.
                canvas.drawBitmap(laneBitmaps[i], xOffset, 4, null);
            }

            // Same width rule as the total above, so the last slot ends exactly at resultWidth.
            if (i != 0 && i != totalLanes - 1) {
                xOffset = xOffset + laneMiddleWidth;
            } else {
                xOffset = xOffset + laneEdgeWidth;
            }
        }

        canvas.save();
        canvas.restore();
        return result;
    }

    /**
     * Loads one arrow image per lane and returns null if the lane or flag arrays are null or
     * differ in length. busFlags may be shorter or null, in which case the lane is treated as not
     * a bus lane.
     */
    public Bitmap[] createLaneBitmaps(char[] laneChars, char[] direction, char[] busFlags) {
        if (laneChars == null) {
            return null;
        }
        if (direction == null) {
            return null;
        }
        int total = laneChars.length;
        if (direction.length != total) {
            return null;
        }
        Bitmap[] result = new Bitmap[total];
        for (int i = 0; i < total; ++i) {
            boolean isBus;

            try {
                // '1' marks a bus lane; an out-of-range index or a null array lands in the catch
                // and gives false.
                isBus = busFlags[i] == '1';
            } catch (Exception e) {
                isBus = false;
            }

            // Lane 'A' with flag '0' gives "lane_a.png", flag 'B' gives "lane_a_b.png", and a bus
            // lane gives "lane_a_bus.png".
            String resName = buildLaneImageName(laneChars[i], direction[i], isBus);
            result[i] = NaviUtils.loadBitmapOptions(context, resName, false);
            if (result[i] != null) {
                result[i] = BitmapHelper.adjust(result[i]);
            } else {
                // When the specific image is missing, a generic bus or generic lane image is used,
                // and only the generic non-bus fallback counts toward unknownLaneCount.
                if (isBus) {
                    result[i] = NaviUtils.loadBitmapOptions(context, "lane_d_bus.png", false);
                } else {
                    result[i] = NaviUtils.loadBitmapOptions(context, "lane_d.png", false);
                    ++unknownLaneCount;
                }
                if (result[i] != null) {
                    result[i] = BitmapHelper.adjust(result[i]);
                }
            }
        }
        return result;
    }

    /**
     * Copies the fix into a GpsLocation and hands it to carEngine.hundredthirteenpcuaoppbf.
     */
    public void updateLocation(LocationInfo info, int i, String s) {
        GpsLocation locationInfo = new GpsLocation();
        locationInfo.longitude = info.getLongitude();
        locationInfo.latitude = info.getLatitude();
        locationInfo.accuracy = info.accuracy;
        locationInfo.altitude = info.altitude;
        locationInfo.direction = info.direction;
        locationInfo.speed = info.getSpeed();
        carEngine.hundredthirteenpcuaoppbf(locationInfo);
    }

    /**
     * Seconds left are the larger of two estimates: planned minutes × 60 minus elapsed seconds,
     * and planned time scaled by the unreached share of points. For time 10, that is 600 s; after
     * 120 s the first gives 480, and index 50 of 200 gives 600 − 150 = 450, so 480 is returned.
     * naviRouteCurrent must be set.
     */
    public final long getRemainingTime() {
        int elapsedSeconds = (int) ((getUptimeMillis() - routeStartTime) / 1000);
        int remainingTime = naviRouteCurrent.time * 60 - elapsedSeconds;
        float pointRatio = naviRouteCurrent.points.size();
        float ratio = (float) routeProgressIndex / pointRatio;
        // The cap keeps the progress estimate at 0 or more, so the result never drops below 0,
        // even after the planned time has passed.
        if (ratio > 1) {
            ratio = 1;
        }
        int duration = naviRouteCurrent.time;
        int totalTime = duration * 60;
        return Math.max(remainingTime, totalTime - (int) (totalTime * ratio));
    }

    public NaviRoute getCurrentRoute() {
        return naviRouteCurrent;
    }

    /**
     * Parses the route id as a decimal long; no route, a null id and a non-numeric id all give 0.
     */
    public long getCurrentRouteId() {
        if (naviRouteCurrent == null) {
            HWLog.log("hw", "getCurrentRouteId null");
            return 0L;
        } else {
            try {
                return Long.valueOf(naviRouteCurrent.getRouteId());
            } catch (Exception e) {
                HWLog.log("hw", "getCurrentRouteId exception routeId:" + naviRouteCurrent.getRouteId());
                return 0;
            }
        }
    }

    /**
     * Draws source stretched to width × height into a new ARGB_8888 bitmap; null if source or
     * context is null, and source itself is not changed.
     */
    public final Bitmap resizeBitmap(Context context, Bitmap source, int width, int height) {
        if (source != null) {
            if (context == null) {
                return null;
            }
            Drawable drawable = new BitmapDrawable(context.getResources(), source);
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return output;
        } else {
            return null;
        }
    }

    /**
     * Builds a valid attach at the given point and passes it to
     * carEngine.hundredthirteenzmkrpemfe. Location and attached point are the same LatLng object,
     * velocity is 0, the one direction serves as both location and road direction, and it is
     * stamped with the current time.
     */
    public void setAttachPosition(LatLng point, int prePointIndex, int shapeOffset, float locationDirection) {
        AttachInfo attachInfo = new AttachInfo();
        LatLng location = attachInfo.location = new LatLng(point);
        attachInfo.locationDirection = locationDirection;
        attachInfo.isValidAttach = true;
        attachInfo.attached = location;
        attachInfo.velocity = 0.0F;
        attachInfo.prePointIndex = prePointIndex;
        attachInfo.roadDirection = locationDirection;
        attachInfo.timeStamp = HWSystem.currentTime();
        attachInfo.shapeOffset = shapeOffset;
        carEngine.hundredthirteenzmkrpemfe(attachInfo);
    }

    /**
     * Posts the list by reference as code 1026; the handler stores it without copying.
     */
    public final void sendTrafficSections(ArrayList<TrafficSection> sections) {
        Message message = eventHandler.obtainMessage();
        message.obj = sections;
        message.what = 1026;
        eventHandler.sendMessage(message);
    }

    /**
     * Renders the named drawable into a new width × height ARGB_8888 bitmap; null if the name, the
     * context or the loaded drawable is missing.
     */
    public final Bitmap loadLaneBitmap(Context context, String assetName, int width, int height) {
        if (assetName == null) {
            return null;
        }
        if (context == null) {
            return null;
        }
        Drawable drawable = NaviUtils.loadDrawable(context, assetName);
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 1, 2 and 3 map to 0, 1 and 2, and 4 stays 4; any other value, including 0 and negatives,
     * maps to 3.
     */
    public final int convertLaneType(int laneType) {
        switch (laneType) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 4;
            default:
                return 3;
        }
    }

    public boolean isDebugEnabled() {
        return false;
    }

    /**
     * Adding 0.5 before the cast rounds half up: 35 dp at density 1.5 is 52.5 + 0.5 = 53 px.
     */
    public final int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public String getVersion() {
        return "0.1.8";
    }

    public Context getContext() {
        return context;
    }

    /**
     * Clears pending messages for each listed code, including codes with no case in handleMessage;
     * a message already being handled is not affected. Call it before dropping listeners so queued
     * events do not arrive afterwards.
     */
    public void removeAllMessages() {
        eventHandler.removeMessages(1001);
        eventHandler.removeMessages(1002);
        eventHandler.removeMessages(1003);
        eventHandler.removeMessages(1004);
        eventHandler.removeMessages(1005);
        eventHandler.removeMessages(1006);
        eventHandler.removeMessages(1007);
        eventHandler.removeMessages(1008);
        eventHandler.removeMessages(1009);
        eventHandler.removeMessages(1010);
        eventHandler.removeMessages(1011);
        eventHandler.removeMessages(1012);
        eventHandler.removeMessages(1013);
        eventHandler.removeMessages(1014);
        eventHandler.removeMessages(1015);
        eventHandler.removeMessages(1018);
        eventHandler.removeMessages(1019);
        eventHandler.removeMessages(1020);
        eventHandler.removeMessages(1021);
        eventHandler.removeMessages(1022);
        eventHandler.removeMessages(1024);
        eventHandler.removeMessages(1025);
        eventHandler.removeMessages(1026);
        eventHandler.removeMessages(1029);
        eventHandler.removeMessages(1030);
        eventHandler.removeMessages(1033);
        eventHandler.removeMessages(1035);
        eventHandler.removeMessages(1036);
        eventHandler.removeMessages(1037);
        eventHandler.removeMessages(2001);
        eventHandler.removeMessages(4001);
    }

    /**
     * Returns null for a null or empty list and skips null points; otherwise listeners get a new
     * list of new LatLng objects, not the insert result's list.
     */
    public final ArrayList<LatLng> copyLatLngList(ArrayList<LatLng> list) {
        if (list == null) {
            return null;
        }
        int size = list.size();
        if (size <= 0) {
            return null;
        }
        ArrayList<LatLng> copy = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            LatLng point = list.get(i);
            if (point != null) {
                copy.add(new LatLng(point));
            }
        }
        return copy;
    }

    public void onEmptyLogEvent(String msg1, int event, String msg2) {
    }

    /**
     * Codes and flags are lower-cased, and flag '0' adds no suffix. A bus lane ignores the flag
     * entirely: ('C', '2', true) gives "lane_c_bus.png".
     */
    public final String buildLaneImageName(char laneCode, char flag, boolean isSpecialLane) {
        StringBuffer sbName = new StringBuffer();
        sbName.append("lane").append('_').append(String.valueOf(laneCode).toLowerCase());
        if (isSpecialLane) {
            sbName.append('_').append("bus").append('.').append("png");
        } else if (flag == '0') {
            sbName.append('.').append("png");
        } else {
            sbName.append('_').append(String.valueOf(flag).toLowerCase());
            sbName.append('.').append("png");
        }
        return sbName.toString();
    }

    /**
     * Sets a process-wide static flag, shared by every instance.
     */
    public void markArrivedDestination() {
        HWLog.log("navsdk", "set boArrivedDestination=true");
        NaviState.boArrivedDestination = true;
    }

    public ArrayList<TrafficItem> getTrafficItems() {
        return trafficItems;
    }

    /**
     * Does nothing for a null ctx, which leaves context and navigationPlanner null and carEngine
     * without navEventListener. Only the application context is kept in this object.
     */
    public final void initialize(Context ctx) {
        if (ctx == null) {
            return;
        }
        context = ctx.getApplicationContext();

        mainHandler = new Handler(ctx.getApplicationContext().getMainLooper());
        carEngine.hundredthirteengwpxe(navEventListener);
        BitmapHelper.init(ctx);
        NetUtil.initNet(ctx.getApplicationContext(), MapUtil.getUserAgent());

        // Each initialization resets the shared static destination id to 0.
        NaviUtils.DidiDestinationId = 0L;
        NaviUtils.strNetType = HWSystem.getNetworkType();
        NaviUtils.strPackageName = HWSystem.getPackageName();

        // The planner is created once; later initialize calls keep the existing one.
        if (navigationPlanner == null) {
            navigationPlanner = new NavigationPlannerJson(null, false);
        }
    }

    public void setUiListener(NaviEventListener listener) {
        uiListener = listener;
    }

    public void setOffRouteListener(OffRouteListener listener) {
        offRouteListener = listener;
    }

    public void setMissionListener(LocationProvider locationProvider) {
        missionListener = locationProvider;
    }

    public void setMapListener(NaviEventListener listener) {
        mapListener = listener;
    }

    public void setNaviSource(String source) {
        naviSource = source;
    }

    public void setRoute(RoutePlanDescriptor descriptor, boolean isOffRoute) {
        HWLog.log("hw", "setRoute route:" + (descriptor == null) + " isOffRoute:" + isOffRoute);
        HWLog.log("navsdk", "setRoute naviRouteOrinal:" + descriptor);
        if (descriptor == null) {
            return;
        }
        // The original route is replaced only when isOffRoute is false. A route set with isOffRoute
        // true replaces just the current route, and the original stays as it was.
        if (!isOffRoute) {
            naviRouteOriginal = descriptor.route;
        }
        // Each accepted route resets progress, the attach point and insert state, so indices from
        // the previous route are not remapped or reused; timing restarts here and again in
        // startNavi.
        naviRouteCurrent = descriptor.route;
        if (trafficSectionList != null) {
            trafficSectionList.clear();
        }
        routeProgressIndex = 0;
        attachedPoint = null;
        lastSegmentIndex = 0;
        routeInserted = false;
        routeStartTime = getUptimeMillis();
        routeTimestamp = getUptimeMillis();
    }

    /**
     * Stores the object and forwards it to the planner when one exists.
     */
    public void setJsonInfo(com.didi.navi.outer.json.hundredthirteengomzpfq_2 routeDownloader) {
        jsonInfo = routeDownloader;
        if (navigationPlanner != null) {
            navigationPlanner.setJsonInfo(routeDownloader);
        }
    }

    /**
     * Copies the items into a new ArrayList, the type sendTrafficUpdate takes; a null list is
     * ignored.
     */
    public void updateTraffic(List<TrafficItem> list) {
        if (list == null) {
            return;
        }
        ArrayList<TrafficItem> trafficInfo = new ArrayList<>();
        trafficInfo.addAll(list);
        sendTrafficUpdate(trafficInfo, null);
    }

    /**
     * When parse returns null nothing is sent; otherwise the parser's own traffics list is used as
     * the update.
     */
    public void updateTrafficData(byte[] bytes) {
        byte[] data = trafficParser.parse(bytes);
        if (data == null) {
            return;
        }
        sendTrafficUpdate(trafficParser.traffics, data);
    }

    /**
     * onAttached is called at once on the calling thread; passing null detaches without any
     * callback.
     */
    public void setVoiceListener(VoiceListener listener) {
        voiceListener = listener;
        if (listener == null) {
            return;
        }
        listener.onAttached();
    }

    /**
     * Restarts timing only, and only when a route is set; the engine is not called.
     */
    public void simulateNavi() {
        HWLog.log("hw", "simulateNavi");
        if (naviRouteCurrent == null) {
            return;
        }
        routeStartTime = getUptimeMillis();
        routeTimestamp = getUptimeMillis();
    }

    /**
     * Without a route it reports a message through the static hundredthirteenrspen call and
     * returns. Otherwise it hands the route to carEngine and restarts the timing used by
     * getRemainingTime.
     */
    public void startNavi() {
        HWLog.log("hw", "startNavi");
        NaviRoute currentRoute = naviRouteCurrent;
        if (currentRoute == null) {
            com.didi.hawiinav.common.utils.hundredthirteenfhsyc_2.hundredthirteenrspen("NavigationEasyManager:this.naviRouteCurrent == null");
            return;
        }
        carEngine.hundredthirteenfhsyc(currentRoute);
        routeStartTime = getUptimeMillis();
        routeTimestamp = getUptimeMillis();
    }

    /**
     * Only tells the engine to stop; the route and per-route state stay until clearRoute or
     * setRoute.
     */
    public void stopNavi() {
        HWLog.log("hw", "stopNavi");
        carEngine.hundredthirteenpkuiepyax();
    }

    public void stopSimulateNavi() {
        HWLog.log("hw", "stopSimulateNavi");
    }

    /**
     * Converts VoiceInfo to a VoiceEvent field by field, adding the beep asset path looked up from
     * messageBeep, and calls voiceListener synchronously before logging the text. Nothing happens
     * if the listener or the info is null.
     */
    public void playVoice(VoiceInfo voiceInfo) {
        if (voiceListener == null) {
            return;
        }
        if (voiceInfo == null) {
            return;
        }
        String originalText = voiceInfo.text;
        // Each "[p0]" token is replaced with the given Unicode character only while the filter is
        // off.
        if (!placeholderFilterEnabled) {
            originalText = originalText.replace("[p0]", "\uFF0C");
        }
        String assetPath = BeepAssets.getAssetPath(voiceInfo.messageBeep);
        VoiceEvent voice = new VoiceEvent();
        voice.eventId = voiceInfo.eventId;
        voice.text = originalText;
        voice.assetPath = assetPath;
        voice.beepType = voiceInfo.messageBeep;
        voice.priority = voiceInfo.priority;
        voice.subType = voiceInfo.subType;
        voice.distanceKind = voiceInfo.distanceKind;
        voice.eventIdRaw = voiceInfo.eventIdRaw;
        voice.mp3Data = voiceInfo.mp3Data;
        voice.modifyMode = voiceInfo.modifyMode;
        voice.voiceDataOff = voiceInfo.voiceDataOff;
        voice.voiceDataLen = voiceInfo.voiceDataLen;
        voiceListener.onVoice(voice);
        com.didi.hawaii.utils.hundredthirteenwmoimkg_2.hundredthirteenkgwxvmefm("SDK语音播报回调", voice.text);
    }

    public void writeNaviLog(String data) {
        NaviUtils.writeLog("nv.log", data);
    }

    public void logRouteCoords(RoutePlanDescriptor descriptor) {
        if (descriptor == null) {
            return;
        }
        List<LatLng> routePoints = descriptor.getRoutePoints();
        if (routePoints == null) {
            return;
        }
        int size = routePoints.size();
        String coords = "";
        int count = 0;
        // A chunk is written when the 101st point arrives, so 250 points give writes of 100, 100
        // and 50, and exactly 100 points give one write at the end. Null points are skipped and
        // not counted.
        for (int i = 0; i < size; i++) {
            LatLng point = routePoints.get(i);
            if (point != null) {
                // Logs the coordinates in chunks of 100 points
                if (count == 100) {
                    NaviUtils.writeLog("navicoords", coords);
                    coords = "";
                    count = 0;
                }
                coords = coords + point.latitude + "," + point.longitude + ",";
                count++;
            }
        }
        // A route with no non-null points writes nothing.
        if (!coords.equals("")) {
            NaviUtils.writeLog("navicoords", coords);
        }
    }

    /**
     * Most methods are empty; the rest build model objects from their arguments and post them to
     * eventHandler with a code that handleMessage knows. The four fields remember the last attach
     * update so checkRouteAttach can replay it after traffic insertion.
     */
    public class EngineCallback implements com.didi.hawiinav.core.engine.car.hundredthirteengomzpfq_2 {
        /**
         * routeOffset, attachInfo and routeId are overwritten by each hundredthirteendzdaw call
         * that passes the route check, whether or not the attach is valid.
         */
        public RouteOffset routeOffset;
        public AttachInfo attachInfo;
        /**
         * Last attach with isValidAttach true; cleared when an update arrives for a different or
         * failing route id.
         */
        public AttachInfo lastAttachInfo;
        public String routeId;

        public EngineCallback() {
        }

        @Override
        public void A(String s, ArrayList<NavHighwayFacility> arrayList) {
        }

        /**
         * Posts a hide-lane event (1013) with the lane count, link id and the fallback-lane count
         * left by the last lane image build; laneInfo must be non-null.
         */
        @Override
        public void B(String routeId, LaneData laneInfo) {
            LaneInfo laneInfox = new LaneInfo();
            if (laneInfo.lane != null) {
                laneInfox.laneCount = laneInfo.lane.length();
            }
            laneInfox.linkId = laneInfo.linkId;
            laneInfox.emptyCount = unknownLaneCount;
            Message message = eventHandler.obtainMessage();
            message.what = 1013;
            message.obj = laneInfox;
            eventHandler.sendMessage(message);
        }

        /**
         * Posts code 1015 with no camera, so listeners receive onCamera(null).
         */
        @Override
        public void C(String s) {
            Message message = eventHandler.obtainMessage();
            message.what = 1015;
            eventHandler.sendMessage(message);
        }

        @Override
        public void D(long s, String strDate) {
        }

        /**
         * Posts the voice text as code 1033.
         */
        @Override
        public void E(String s, String vcTextrpt) {
            Message message = eventHandler.obtainMessage();
            message.what = 1033;
            message.obj = vcTextrpt;
            eventHandler.sendMessage(message);
        }

        /**
         * True only when an attach exists and is invalid; false when none has been received.
         */
        public boolean isAttachInvalid() {
            return attachInfo != null && !attachInfo.isValidAttach;
        }

        /**
         * Runs on the handler thread after points are inserted. It re-runs the stored update with
         * matched false so its indices pass through mapIndex, and, when the current attach is
         * missing or invalid, it also posts the last valid one as code 4001. Nothing happens
         * unless routeId passes the check and equals the current route's id.
         */
        public void checkRouteAttach() {
            if (com.didi.hawaii.utils.hundredthirteenydyux_2.hundredthirteenydyux(routeId) || naviRouteCurrent == null || !routeId.equals(naviRouteCurrent.getRouteId())) {
                return;
            }
            if (attachInfo != null && routeOffset != null) {
                // This posts a new 1001 message, which is handled after the current 1025 message
                // finishes.
                hundredthirteendzdaw(routeId, attachInfo, routeOffset, false);
            }
            if ((attachInfo == null || !attachInfo.isValidAttach) && lastAttachInfo != null) {
                TraverLocation traverLocation = new TraverLocation();
                traverLocation.attached = new LatLng(lastAttachInfo.attached);
                traverLocation.direction = lastAttachInfo.roadDirection;
                traverLocation.isValidAttach = lastAttachInfo.isValidAttach;
                traverLocation.location = new LatLng(lastAttachInfo.location);
                traverLocation.prePointIndex = lastAttachInfo.prePointIndex;
                traverLocation.velocity = lastAttachInfo.velocity;
                // orignalPrePointIndex keeps the engine's index; only prePointIndex is remapped.
                traverLocation.orignalPrePointIndex = traverLocation.prePointIndex;
                if (routeInserted && shapeCalculator != null) {
                    traverLocation.prePointIndex = shapeCalculator.mapIndex(traverLocation.prePointIndex);
                }
                if (com.didi.hawaii.utils.hundredthirteenydyux_2.hundredthirteenydyux(routeId) || naviRouteCurrent == null || !routeId.equals(naviRouteCurrent.getRouteId())) {
                    return;
                }
                Message message = eventHandler.obtainMessage();
                message.obj = traverLocation;
                message.what = 4001;
                eventHandler.sendMessage(message);
            }
        }

        @Override
        public void a(DriverYawReason driverYawReason) {
        }

        @Override
        public void b(boolean b, StatusInfo statusInfo) {
        }

        /**
         * Stores the reported integer in the outer currentProgress.
         */
        @Override
        public void c(String s, int i) {
            currentProgress = i;
        }

        @Override
        public void d(@NonNull ClickBlockBubbleParam clickBlockBubbleParam) {
        }

        @Override
        public void e(String s, byte[] bytes, boolean b) {
        }

        @Override
        public void f(int groupIndex, LaneData laneInfo) {
        }

        /**
         * Posts one camera as code 1015; eyeInfo and its mapPoint must be non-null.
         */
        @Override
        public void g(String voiceNaviData, ElectronicEyeInfo eyeInfo) {
            Message message = eventHandler.obtainMessage();
            CameraDescriptor cameraDescriptor = new CameraDescriptor();
            cameraDescriptor.eyeType = eyeInfo.eyeType;
            cameraDescriptor.speed = eyeInfo.speed;
            cameraDescriptor.mapPoint = new LatLng(eyeInfo.mapPoint);
            message.obj = cameraDescriptor;
            message.what = 1015;
            eventHandler.sendMessage(message);
        }

        @Override
        public void h(boolean b, int i, int i1) {
        }

        @Override
        public void hundredthirteenagvtnveg() {
        }

        /**
         * Skips null entries and entries without mapPoint, and always posts the list, possibly
         * empty, as code 1014; list itself must be non-null.
         */
        @Override
        public void hundredthirteenbefbav(String key, ArrayList<ElectronicEyeInfo> list) {
            ArrayList<CameraDescriptor> temp = new ArrayList<>();
            int size = list.size();
            for (int i = 0; i < size; ++i) {
                ElectronicEyeInfo eyeInfo = list.get(i);
                if (eyeInfo != null) {
                    CameraDescriptor cameraDescriptor = new CameraDescriptor();
                    cameraDescriptor.eyeType = eyeInfo.eyeType;
                    cameraDescriptor.speed = eyeInfo.speed;
                    if (eyeInfo.mapPoint != null) {
                        cameraDescriptor.isHighRisk = eyeInfo.isHighRisk;
                        cameraDescriptor.mapPoint = new LatLng(eyeInfo.mapPoint);
                        temp.add(cameraDescriptor);
                    }
                }
            }
            Message message = eventHandler.obtainMessage();
            message.obj = temp;
            message.what = 1014;
            eventHandler.sendMessage(message);
        }

        /**
         * Posts the icon as code 1010, with toStart carried in arg1.
         */
        @Override
        public void hundredthirteenbndoas(String s, Drawable iconDrawable, int toStart) {
            Message message = eventHandler.obtainMessage();
            message.obj = iconDrawable;
            message.arg1 = toStart;
            message.what = 1010;
            eventHandler.sendMessage(message);
        }

        @Override
        public void hundredthirteenbsjun(boolean b) {
        }

        @Override
        public void hundredthirteencfcthdz() {
        }

        @Override
        public void hundredthirteencjtqtfcj(NaviPointInfo pointInfo, boolean b) {
        }

        @Override
        public void hundredthirteencmihg(boolean b) {
        }

        @Override
        public void hundredthirteencrelsxy(String s) {
        }

        /**
         * 通知地图组件更新路线回调
         */
        @Override
        public void hundredthirteendzdaw(String routeId, AttachInfo attachInfo, RouteOffset routeOffset, boolean matched) {
            // Drops the update and forgets the last valid attach when the route id fails the check
            // or differs from the current route. Otherwise it remembers the update for
            // checkRouteAttach and posts a RouteState as code 1001.
            HWLog.log("NavigationEasyManager", "onUpdateMapView");
            if (com.didi.hawaii.utils.hundredthirteenydyux_2.hundredthirteenydyux(routeId) || naviRouteCurrent == null || !routeId.equals(naviRouteCurrent.getRouteId())) {
                lastAttachInfo = null;
                return;
            }

            this.routeId = routeId;
            this.attachInfo = attachInfo;
            this.routeOffset = routeOffset;
            // An invalid attach is still stored in attachInfo, but it does not replace
            // lastAttachInfo.
            if (attachInfo != null && attachInfo.isValidAttach) {
                this.lastAttachInfo = attachInfo;
            }

            RouteState routeState = new RouteState();

            if (attachInfo != null) {
                TraverLocation traverLocation = new TraverLocation();
                traverLocation.attached = new LatLng(attachInfo.attached);
                traverLocation.direction = attachInfo.roadDirection;
                traverLocation.isValidAttach = attachInfo.isValidAttach;
                traverLocation.location = new LatLng(attachInfo.location);
                traverLocation.prePointIndex = attachInfo.prePointIndex;
                traverLocation.velocity = attachInfo.velocity;
                traverLocation.shapeOffset = attachInfo.shapeOffset;
                traverLocation.orignalPrePointIndex = attachInfo.prePointIndex;
                // After insertion, the engine's index refers to the route without inserted points,
                // so it is mapped; orignalPrePointIndex above keeps the raw value.
                if (routeInserted && shapeCalculator != null) {
                    traverLocation.prePointIndex = shapeCalculator.mapIndex(traverLocation.prePointIndex);
                }
                routeState.traverLocation = traverLocation;
            }

            if (routeOffset != null) {
                TraverPoint traverPoint = new TraverPoint();
                traverPoint.actionLength = routeOffset.actionLength;
                traverPoint.intersection = routeOffset.intersection;
                traverPoint.pointIndex = routeOffset.pointIndex;
                traverPoint.segmentIndex = routeOffset.segmentIndex;
                traverPoint.type = routeOffset.type;
                // The step's point index is remapped the same way, so both indices refer to the
                // same point list.
                if (routeInserted && shapeCalculator != null) {
                    traverPoint.pointIndex = shapeCalculator.mapIndex(traverPoint.pointIndex);
                }
                routeState.traverPoint = traverPoint;
            }
            routeState.matched = matched;

            if (com.didi.hawaii.utils.hundredthirteenydyux_2.hundredthirteenydyux(this.routeId) || naviRouteCurrent == null || !this.routeId.equals(naviRouteCurrent.getRouteId())) {
                return;
            }

            Message message = eventHandler.obtainMessage();
            message.obj = routeState;
            message.what = 1001;
            eventHandler.sendMessage(message);

        }

        @Override
        public void hundredthirteenfhsyc() {
        }

        @Override
        public void hundredthirteenfmwxzjpv(int i) {
        }

        @Override
        public void belrotec(String filePath) {
        }

        @Override
        public void hundredthirteengjigpuez(TrafficEventRoutePoint point) {
        }

        @Override
        public void hundredthirteengomzpfq() {
        }

        @Override
        public void hundredthirteengtqkhwzv(@Nullable NavTrafficSectionSegments navTrafficSectionSegments) {
        }

        @Override
        public void hundredthirteengwpxe(int status, String statusDetail) {
        }

        @Override
        public void hundredthirteengxsclhqrb(boolean b) {
        }

        @Override
        public void hundredthirteenjqfrksopq(boolean isOR, String tipText) {
        }

        @Override
        public void hundredthirteenjwxtmua() {
        }

        @Override
        public void hundredthirteenkgwxvmefm(int i) {
        }

        @Override
        public void hundredthirteenklawg(boolean isEnter, NaviPointInfo pointInfo) {
        }

        @Override
        public void hundredthirteenklkvqnl(int i) {
        }

        @Override
        public void priberix(ArrayList<DidiMapExt.MJOLinkInfo> arrayList) {
        }

        @Override
        public void hundredthirteenngqmsqts(String s) {
        }

        @Override
        public void hundredthirteenogckr() {
        }

        /**
         * Posts the route event as code 1036.
         */
        @Override
        public void hundredthirteenpcuaoppbf() {
            Message message = eventHandler.obtainMessage();
            message.what = 1036;
            eventHandler.sendMessage(message);
        }

        @Override
        public void hundredthirteenpjjmcln() {
        }

        @Override
        public void hundredthirteenpkbnlthiq(NavSpeedInfo navSpeedInfo) {
        }

        @Override
        public void hundredthirteenpkuiepyax(boolean normalSound) {
        }

        /**
         * Posts the arrival info as code 1020; rpwid is not forwarded.
         */
        @Override
        public void hundredthirteenpzlhkc(String rpwid, NavArrivedEventBackInfo mNavArrInfo) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 1020;
            msg.obj = mNavArrInfo;
            eventHandler.sendMessage(msg);
        }

        /**
         * Posts the lane picture drawable as code 1018.
         */
        @Override
        public void hundredthirteenqeiccn(String s, Drawable laneBitmap) {
            Message message = eventHandler.obtainMessage();
            message.obj = laneBitmap;
            message.what = 1018;
            eventHandler.sendMessage(message);
        }

        @Override
        public void hundredthirteenqjqgew() {
        }

        @Override
        public boolean hundredthirteenqqemtdfe(String naviData, byte[] naviDataStep, int length, boolean isContinueNavi) {
            return false;
        }

        @Override
        public void hundredthirteenrhgysb(int firstViaId, PoiQuery query) {
        }

        @Override
        public void hundredthirteenrspen(boolean b, Drawable regoSchemeByNaviroute) {
        }

        /**
         * The boolean is boxed into obj and posted as code 2001.
         */
        @Override
        public void hundredthirteensegco(boolean sbmap) {
            Message message = eventHandler.obtainMessage();
            message.obj = sbmap;
            message.what = 2001;
            eventHandler.sendMessage(message);
        }

        @Override
        public void hundredthirteensuvgzn(NaviMissionListener.hundredthirteenwmoimkg_2 info) {
        }

        /**
         * Posts the extra text as code 1037.
         */
        @Override
        public void hundredthirteentfkejwpi(String vcTextrpt) {
            Message message = eventHandler.obtainMessage();
            message.obj = vcTextrpt;
            message.what = 1037;
            eventHandler.sendMessage(message);
        }

        @Override
        public int[] hundredthirteenuacrgdnxj() {
            return null;
        }

        @Override
        public void hundredthirteenvcvcv() {
        }

        @Override
        public void hundredthirteenviqiqwg(boolean sbmap) {
        }

        @Override
        public void hundredthirteenvmeeowib(NaviPointInfo point, int barriersType) {
        }

        @Override
        public void hundredthirteenvuvfnbqfh(RoutePlanItem routePlanItem, int voiceSource) {
        }

        @Override
        public void hundredthirteenwhktimx(@Nullable String s, @Nullable Drawable drawable) {
        }

        @Override
        public void hundredthirteenwkrukt(NavLostVoicesInfo navLostVoicesInfo) {
        }

        /**
         * Posts the arrival info as code 1035; the handler reads the route id from the info
         * object, not from routeId.
         */
        @Override
        public void hundredthirteenwmoimkg(String routeId, NavArrivedEventBackInfo arrivedInfo) {
            Message message = eventHandler.obtainMessage();
            message.obj = arrivedInfo;
            message.what = 1035;
            eventHandler.sendMessage(message);
        }

        @Override
        public void hundredthirteenxzmxjk(boolean isFront, int type, ElectronicEyeInfo electronicEyeInfo) {
        }

        @Override
        public void hundredthirteenydyux() {
        }

        @Override
        public void hundredthirteenzmkrpemfe(TrafficCauseInfo trafficCauseInfo) {
        }

        @Override
        public byte[] hundredthirteenzpptd(byte[] bytes) {
            return null;
        }

        @Nullable
        @Override
        public NaviConfig i() {
            return null;
        }

        @Override
        public void j(int i, NavTrafficSection navTrafficSection) {
        }

        /**
         * Posts code 1019 with no data; msg is not forwarded.
         */
        @Override
        public void k(String msg) {
            Message message = eventHandler.obtainMessage();
            message.what = 1019;
            eventHandler.sendMessage(message);
        }

        @Override
        public void l(String s, boolean b) {
        }

        @Override
        public void m(TrafficItem t, int passIndex) {
        }

        @Override
        public void n(String s, ArrayList<NavHighwayFacility> arrayList) {
        }

        /**
         * Posts code 1009 with no data.
         */
        @Override
        public void o(String motive) {
            Message message = eventHandler.obtainMessage();
            message.what = 1009;
            eventHandler.sendMessage(message);
        }

        @Override
        public void onExploreCameraEvent(ArrayList<ElectronicEyeInfo> list) {
        }

        @Override
        public void onNoParkEvent(NoParkInfo noParkData) {
        }

        @Override
        public void p(String s, int ETA) {
        }

        /**
         * Resets unknownLaneCount, composes the lane bitmap here on the calling thread (which
         * counts fallback lanes), and posts a show-lane event as code 1012. emptyCount here comes
         * from laneInfo, while B reports the counter; laneInfo.mapPoint must be non-null.
         */
        @Override
        public void q(String s, LaneData laneInfo) {
            LaneInfo laneInfox = new LaneInfo();
            laneInfox.flag = laneInfo.flag;
            laneInfox.lane = laneInfo.lane;
            if (laneInfo.lane != null) {
                laneInfox.laneCount = laneInfo.lane.length();
            }
            laneInfox.emptyCount = laneInfo.emptyCount;
            laneInfox.linkId = laneInfo.linkId;
            laneInfox.mapPoint = new LatLng(laneInfo.mapPoint);
            laneInfox.startIndex = laneInfo.startIndex;
            unknownLaneCount = 0;
            laneInfox.laneBitmap = buildLaneBitmap(laneInfo);
            Message message = eventHandler.obtainMessage();
            message.obj = laneInfox;
            message.what = 1012;
            eventHandler.sendMessage(message);
        }

        /**
         * Posts toEnd in arg1 as code 1007, which the handler passes to onTimeToEnd.
         */
        @Override
        public void r(String s, int toEnd) {
            Message message = eventHandler.obtainMessage();
            message.arg1 = toEnd;
            message.what = 1007;
            eventHandler.sendMessage(message);
        }

        /**
         * Posts the brief text as code 1005.
         */
        @Override
        public void s(String s, String vcTextbrf) {
            Message message = eventHandler.obtainMessage();
            message.obj = vcTextbrf;
            message.what = 1005;
            eventHandler.sendMessage(message);
        }

        @Override
        public void t(String s, int light, long[] trafficSectionGpIds) {
            // A light count of 0 is sent as 1, so t(s, 0, ids) posts arg1 1; other values pass
            // through unchanged.
            int flightNum = light == 0 ? 1 : light;
            Message message = eventHandler.obtainMessage();
            message.arg1 = flightNum;
            Bundle bundle = new Bundle();
            bundle.putLongArray("sections", trafficSectionGpIds);
            message.setData(bundle);
            message.what = 1004;
            eventHandler.sendMessage(message);
        }

        @Override
        public void u(String routeId) {
        }

        /**
         * Posts toEnd in arg1 as code 1006, which the handler passes to onDistanceToEnd.
         */
        @Override
        public void v(String s, int toEnd) {
            Message message = eventHandler.obtainMessage();
            message.arg1 = toEnd;
            message.what = 1006;
            eventHandler.sendMessage(message);
        }

        /**
         * Posts code 1008 with no data.
         */
        @Override
        public void w(String s) {
            Message message = eventHandler.obtainMessage();
            message.what = 1008;
            eventHandler.sendMessage(message);
        }

        /**
         * Posts the voice info as code 1024 and returns 1 at once, before any listener has run.
         */
        @Override
        public int x(VoiceInfo ttsInfo) {
            Message message = eventHandler.obtainMessage();
            message.obj = ttsInfo;
            message.what = 1024;
            eventHandler.sendMessage(message);
            return 1;
        }

        @Override
        public void y(String s) {
        }

        /**
         * Posts code 1011 with no data.
         */
        @Override
        public void z(String s) {
            Message message = eventHandler.obtainMessage();
            message.what = 1011;
            eventHandler.sendMessage(message);
        }
    }
}
