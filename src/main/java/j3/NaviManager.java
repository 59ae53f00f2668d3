/*
 * Wraps a navigation engine and a RouteController. Most setters and queries null-check getEngine()
 * and forward to it, returning a fixed default (-1, 0, false, null or nothing) when it is null;
 * route, location and listener calls go to configStore. Route state flows through updateSection,
 * which sets currentRoute (and mainRoute outside new-route mode), then startNavi hands
 * currentRoute to configStore and reapplies stored settings. updateTraffic and setTrafficEvents
 * turn traffic data into messages posted to handler, so consumers receive it asynchronously, and
 * onDestroy drops pending messages by code before clearRoute. handler is dereferenced without a
 * null check, so it must be assigned before any posting method runs.
 */
package j3;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import ca.DidiOrderInfo;
import ca.LocationInfo2;
import ca.OverSpeedListener;
import ca.TtsListener;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.DebugUtils;
import com.didi.hawiinav.common.utils.CommonLog;
import com.didi.hawiinav.common.utils.CommonUtils;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.RouteRequest;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import a4.RouteController;
import da.OrderHolder;
import i3.RouteParser;
import o3.NaviUtils;
import o3.NavState;
import o4.TrafficEventItem;
import p3.Route;
import s3.TrafficHelper;
import w2.LocationResult;
import wy.ErrorReporter;
import z9.TrafficEvent;
import z9.TrafficSegment;

import java.util.ArrayList;
import java.util.List;

//导航管理
public class NaviManager implements NaviApi {

    /**
     * Receives route selection, location updates, the state listener and playback settings; final
     * and non-null, so delegating methods never check it.
     */
    @NonNull
    public final RouteController configStore;
    /**
     * Read only in updateTraffic, where its trafficsRouteId replaces the route id on the built
     * traffic result.
     */
    public final RouteParser parser;
    public RouteDownloader defaultRouteDownloader;
    /**
     * Target for every posted traffic message (what 1025, 1041, 1044, 6016); onDestroy removes
     * queued messages by their what codes.
     */
    @SuppressLint("HandlerLeak")
    public android.os.Handler handler;

    public boolean crossingEnlargePictureEnable;
    public boolean keDaXunFeiEnabled = true;
    public RouteDownloader routeDownloader;
    public TtsListener ttsListener = null;
    public OverSpeedListener overSpeedListener;
    public TrafficHelper trafficHelper;
    public EngineCallback engineCallback;

    public RouteRequest routeRequest;
    /**
     * Passed together with routeRequest to attachRouteData by startNavi.
     */
    public long lastUpdateTime;


    /**
     * Cleared on each route switch in updateSection; left alone while null.
     */
    public ArrayList<TrafficEvent> trafficEventList;
    //新版路线
    public Route mainRoute = null;
    public Route currentRoute = null;
    /**
     * Shallow copy of the latest segment list accepted by updateTraffic, returned as-is by
     * getTurnInfos; null until the first accepted update.
     */
    public ArrayList<TrafficSegment> trafficList;

    public final void updateTraffic(final ArrayList<TrafficSegment> turnTraffics) {
        //原始路线信息
        Route routeCurrent = currentRoute;
        // Early return leaves trafficList and any queued messages from the previous update
        // unchanged.
        if (routeCurrent == null || routeCurrent.getRouteId() == null || turnTraffics == null) return;
        try {
            // ArrayList.clone copies the list but shares the TrafficSegment objects, so later
            // edits to the caller's list do not change trafficList, but edits to its elements do.
            trafficList = (ArrayList<TrafficSegment>) turnTraffics.clone();
            if (null == trafficHelper) {
                // Created lazily on the first accepted update and reused afterwards.
                trafficHelper = new TrafficHelper();
            }
            TrafficHelper.TrafficResult trafficResult = trafficHelper.buildTraffic(routeCurrent, turnTraffics);

            // Only gates the per-segment message 1041; the 1025 result built above is still posted
            // when segments are out of range.
            boolean isDataCorrect = true;
            NavigationTrafficResult navigationTrafficResult = new NavigationTrafficResult();
            navigationTrafficResult.routeId = routeCurrent.getRouteId();
            for (int i = 0; i < turnTraffics.size(); i++) {
                NavigationTrafficResult.NavigationTraffic component =
                        new NavigationTrafficResult.NavigationTraffic();
                component.color = turnTraffics.get(i).color;
                component.status = turnTraffics.get(i).status;
                component.startCoorIndex = turnTraffics.get(i).coorStart;
                component.endCoorIndex = turnTraffics.get(i).coorEnd;
                HWLog.log("nav", "traffic " + i + ": color=" + component.color + "|| status ="
                        + component.status + " ||startCoorIndex=" + component.startCoorIndex + " ||endCoorIndex="
                        + component.endCoorIndex);
                // Indices are valid only up to points.size()-1: with 100 points, a segment with
                // coorEnd 99 passes, but coorEnd 100 fails and stops the loop at that segment.
                if (component.startCoorIndex > routeCurrent.points.size() - 1
                        || component.endCoorIndex > routeCurrent.points.size() - 1) {
                    isDataCorrect = false;
                    HWLog.log("nav", "traffic update error");
                    break;
                } else {
                    // Shape offsets are copied only after the segment's indices pass the bounds
                    // check.
                    component.startShapeOffset = turnTraffics.get(i).coorStartShapeOffset;
                    component.endShapeOffset = turnTraffics.get(i).coorEndShapeOffset;
                }
                navigationTrafficResult.navigationTraffics.add(component);
            }
            // Checks the currentRoute field again rather than the local copy taken at entry.
            if (trafficResult != null && trafficResult.insertedTraffics != null
                    && currentRoute != null && currentRoute.getRouteId() != null) {

                if (null != parser) {
                    trafficResult.routeId = parser.trafficsRouteId;
                }
                // Sent through handler, so the result is handled later on the handler's Looper
                // thread, not inside this call.
                Message msg = handler.obtainMessage();
                msg.obj = trafficResult;
                msg.what = 1025;
                handler.sendMessage(msg);

                if (isDataCorrect) {
                    Message segmentsMsg = handler.obtainMessage();
                    segmentsMsg.obj = navigationTrafficResult;
                    segmentsMsg.what = 1041;
                    handler.sendMessage(segmentsMsg);
                }

                DebugUtils.logMessage("彩虹蚯蚓刷新");
            }
        } catch (Exception e) {
            // Any exception here, including a ClassCastException from the cast or a null handler,
            // is reported and swallowed; trafficList may already have been replaced.
            ErrorReporter.report(e);
        }
    }


    /**
     * Returns -1 when there is no engine, otherwise the engine's getRoutePriority value for the
     * given way id.
     */
    @Override
    public int getSpeedLimit(int iWayId) {
        if (getEngine() == null) {
            return -1;
        }
        return getEngine().getRoutePriority(iWayId);
    }

    /**
     * Index 0 goes to setBrightness and index 1 to setVolume; zero or negative entries are
     * skipped, so 0 leaves that setting unchanged. The array must have at least two entries.
     */
    public void applyStoredSettings() {
        final int[] settings = CommonUtils.getStoredSettings();
        if (settings[0] > 0) {
            setBrightness(settings[0]);
        }
        if (settings[1] > 0) {
            setVolume(settings[1]);
        }
    }

    @Override
    public void briraLiaData(int iSize, String pData) {
        if (getEngine() == null) {
            return;
        }
        getEngine().briraLiaData(iSize, pData);
    }

    /**
     * Synchronized on this instance like the other synchronized engine calls; forwards the byte
     * range [offset, offset+length) to feedGpsData.
     */
    @Override
    public synchronized void feedSensorData(byte[] data, int offset,
                                            int length, int iTimeStamp) {
        if (getEngine() == null) {
            return;
        }
        getEngine().feedGpsData(data, offset, length, iTimeStamp);
    }


    public void addListener(@NonNull NavState stateListener) {
        configStore.setRouteListener(stateListener);
    }


    /**
     * Removes queued messages by what code, including the traffic codes this class posts; messages
     * with codes not listed here stay queued.
     */
    @Override
    public void onDestroy() {
        handler.removeMessages(1001);
        handler.removeMessages(1002);
        handler.removeMessages(1003);
        handler.removeMessages(1004);
        handler.removeMessages(1005);
        handler.removeMessages(1006);
        handler.removeMessages(1007);
        handler.removeMessages(1008);
        handler.removeMessages(1009);
        handler.removeMessages(1010);
        handler.removeMessages(1011);
        handler.removeMessages(1012);
        handler.removeMessages(1013);
        handler.removeMessages(1014);
        handler.removeMessages(1015);
        handler.removeMessages(1048);
        handler.removeMessages(1049);
        handler.removeMessages(2021);
        handler.removeMessages(1018);
        handler.removeMessages(1019);
        handler.removeMessages(1020);
        handler.removeMessages(1021);
        handler.removeMessages(1022);
        handler.removeMessages(1024);
        handler.removeMessages(1025);
        handler.removeMessages(1026);
        handler.removeMessages(1029);
        handler.removeMessages(1030);
        handler.removeMessages(1033);
        handler.removeMessages(1035);
        handler.removeMessages(1036);
        handler.removeMessages(1037);
        handler.removeMessages(1038);
        handler.removeMessages(4001);
        handler.removeMessages(5001);
        handler.removeMessages(5002);
        handler.removeMessages(5003);
        handler.removeMessages(5012);
        handler.removeMessages(5013);
        handler.removeMessages(6001);
        handler.removeMessages(6002);
        handler.removeMessages(2002);
        handler.removeMessages(1039);
        handler.removeMessages(1040);
        handler.removeMessages(1041);
        handler.removeMessages(1042);
        handler.removeMessages(1043);
        handler.removeMessages(1044);
        handler.removeMessages(1045);
        handler.removeMessages(5004);
        handler.removeMessages(5005);
        handler.removeMessages(5006);
        handler.removeMessages(6001);
        handler.removeMessages(6002);
        handler.removeMessages(6003);
        handler.removeMessages(6004);
        handler.removeMessages(6005);
        handler.removeMessages(6006);
        handler.removeMessages(6007);
        handler.removeMessages(6008);
        handler.removeMessages(6009);
        handler.removeMessages(6010);
        handler.removeMessages(6011);
        handler.removeMessages(6012);
        handler.removeMessages(6013);
        handler.removeMessages(6014);
        handler.removeMessages(6015);
        handler.removeMessages(7001);
        handler.removeMessages(7002);
        handler.removeMessages(1046);
        handler.removeMessages(1047);
        handler.removeMessages(6016);
        handler.removeMessages(6017);
        handler.removeMessages(6018);
        handler.removeMessages(6019);
        handler.removeMessages(6020);
        handler.removeMessages(6021);
        handler.removeMessages(6022);
        handler.removeMessages(6024);
        handler.removeMessages(6023);
        handler.removeMessages(6025);
        handler.removeMessages(6026);
        handler.removeMessages(6027);
        handler.removeMessages(6028);
        handler.removeMessages(6029);
        handler.removeMessages(6030);
        handler.removeMessages(6031);
        handler.removeMessages(6032);
        handler.removeMessages(6033);
        handler.removeMessages(6035);
        // Runs after the queue is drained, so no removed message is handled against the cleared
        // route.
        clearRoute();
    }

    @Override
    public void onLocationChanged(LocationInfo2 location, int flag, String message) {
        configStore.onLocationChanged(location, flag, message);
    }

    /**
     * Returns -1 without an engine, otherwise the engine's getRouteCode for routeId.
     */
    @Override
    public synchronized int getLaneCount(long routeId) {
        if (getEngine() == null) {
            return -1;
        }
        return getEngine().getRouteCode(routeId);
    }

    /**
     * Forwards the percentage unchanged to the engine's setRoutePreference; does nothing without
     * an engine.
     */
    public synchronized void setVolume(int percent) {
        if (getEngine() == null) {
            return;
        }
        getEngine().setRoutePreference(percent);
    }

    @Override
    public boolean playMannalVoice() {
        if (getEngine() == null) {
            return false;
        }
        return getEngine().playMannalVoice();
    }


    /**
     * Returns 0 without an engine, otherwise the engine's getRouteRefId for routeId.
     */
    @Override
    public long getRouteTimeCost(long routeId) {
        if (getEngine() == null) {
            return 0L;
        }
        return getEngine().getRouteRefId(routeId);
    }

    /**
     * Forwards the percentage unchanged to the engine's setSpeedLimit; does nothing without an
     * engine.
     */
    public synchronized void setBrightness(int percent) {
        if (getEngine() == null) {
            return;
        }
        getEngine().setSpeedLimit(percent);
    }

    @Override
    public int getRouteProgress(long routeId) {
        // Returns 0 without an engine, otherwise the engine's getRouteFlags value.
        return getEngine() == null ? 0 : getEngine().getRouteFlags(routeId);
    }

    @Override
    public String getNaviLog() {
        if (getEngine() == null) {
            return null;
        }
        // Returns null without an engine, otherwise the engine's session id string.
        return getEngine().getSessionId();
    }

    @Override
    public void sendActionToNG(int actionId) {
        if (getEngine() == null) {
            return;
        }
        getEngine().sendActionToNG(actionId);
    }


    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
        // Keeps a local copy of the flag and also forwards it to configStore.
        crossingEnlargePictureEnable = enable;
        configStore.setCrossingEnlargePictureEnable(enable);
    }

    @Override
    public boolean setDayNight(boolean isDay) {
        if (getEngine() == null) {
            return false;
        }
        return getEngine().setDayNight(isDay);
    }

    /**
     * 是否开启debug
     *
     * @param isDebug true 为开启，否则为关闭
     */
    @Override
    public void setDebug(boolean isDebug) {
        // Static flag, so it applies to every NaviManager instance.
        NaviUtils.RECORD_LOG = isDebug;
    }

    @Override
    public void setDefaultRouteDownloader(RouteDownloader downloader) {
        defaultRouteDownloader = downloader;
    }

    /**
     * 设置司机的手机号
     */
    @Override
    public void setDidiDriverPhoneNumber(String phone) {
        // Stored in a static field shared by every instance.
        NaviUtils.DidiPhoneNumber = phone;
    }

    @Override
    public void setDidiOrder(DidiOrderInfo order) {
        // Stored in a static holder; the latest call overwrites the order for every instance.
        OrderHolder.DidiOrder = order;
    }

    @Override
    public void setDynamicRouteState(boolean state) {
        if (getEngine() == null) {
            return;
        }
        getEngine().setDynamicRouteState(state);
    }

    @Override
    public void setElectriEyesPictureEnable(boolean enable) {

    }

    @Override
    public void setKeDaXunFei(boolean useKeda) {
        keDaXunFeiEnabled = useKeda;
    }

    @Override
    public void setMp3PkgDirName(String path) {
        if (getEngine() == null) {
            return;
        }
        getEngine().setMp3PkgDirName(path);
    }

    @Override
    public void setNGVoicePlayMode(int mode) {
        if (getEngine() == null) {
            return;
        }
        getEngine().setNGVoicePlayMode(mode);
    }

    @Override
    public void setNeedIncreasePlayPriority(boolean enable) {
        configStore.setNeedIncreasePlayPriority(enable);
    }


    @Override
    public void setOverSpeedListener(OverSpeedListener listener) {
        overSpeedListener = listener;
    }

    @Override
    public void setPassPointNavMode(int passPointNavMode) {
        configStore.setPassPointNavMode(passPointNavMode);
    }

    @Override
    public void setRouteDownloader(RouteDownloader downloader) {
        routeDownloader = downloader;
    }

    @Override
    public void setSimTickCountCallBack(boolean enable) {
        if (getEngine() == null) {
            return;
        }
        getEngine().setSimTickCountCallBack(enable);
    }

    @Override
    public void setTrafficDialogState(long routeId, boolean state) {
        if (getEngine() == null) {
            return;
        }
        getEngine().setTrafficDialogState(routeId, state);
    }

    @Override
    public void setTtsListener(TtsListener ttsListener) {
        // The previous listener is replaced without being notified; onAttach runs at once, on the
        // caller's thread, for a non-null listener.
        this.ttsListener = ttsListener;
        if (null != ttsListener) {
            ttsListener.onAttach();
        }
    }

    @Override
    public void setVoiceAssistantState(int state) {
        if (getEngine() == null) {
            return;
        }
        getEngine().setVoiceAssistantState(state);
    }

    @Override
    public void simTickCountIncrease() {
        if (getEngine() == null) {
            return;
        }
        getEngine().simTickCountIncrease();
    }

    @Override
    public void startNavi() {
        //开始导航
        HWLog.log("hw", "startNavi");
        // Requires an earlier updateSection; without a current route it logs an error and returns
        // without touching configStore.
        final Route routeCurrent = currentRoute;
        if (routeCurrent == null) {
            CommonLog.error("NavigationManager:this.naviRouteCurrent == null");
            return;
        }
        configStore.setRoute(routeCurrent);
        // Stored brightness and volume are reapplied on every start, after the route is handed to
        // configStore.
        applyStoredSettings();
        // Route data is attached only when a request was stored, using the timestamp saved with
        // it.
        if ( routeRequest != null) {
            attachRouteData(routeRequest, lastUpdateTime);
        }
    }

    @Override
    public void stopNavi() {
        //结束导航
        HWLog.log("hw", "stopNavi");
        configStore.stopNavi();
    }

    @Override
    public LocationResult getRouteLocation(long routeId) {
        return configStore.getLocationAt(routeId);
    }


    @Override
    public void updateSection(RoutePlanDescriptor descriptor, boolean isNewRouteMode) {
        //路线切换
        HWLog.log("hw", "setRoute route:" + descriptor + " isOffRoute:" + isNewRouteMode);
        // A null descriptor is ignored, so the previous routes stay active.
        if (descriptor == null) {
            return;
        }
        // In new-route mode mainRoute keeps the earlier route while currentRoute switches to the
        // new one.
        if (!isNewRouteMode) {
            mainRoute = descriptor.route;
        }
        currentRoute = descriptor.route;
        configStore.selectRoute(currentRoute);
        if (null != trafficEventList) {
            // Events collected for the old route are dropped so they are not shown on the new one.
            trafficEventList.clear();
        }
    }


    @Override
    public void setTrafficEvents(List<TrafficEventRoutePoint> eventRoutePoints) {
        // Events are posted only when the list is non-empty and the current route exists and has a
        // non-empty id; otherwise the call does nothing.
        if (eventRoutePoints != null && eventRoutePoints.size() > 0) {
            if (getCurrentRoute() != null) {
                if (!TextUtils.isEmpty(getCurrentRoute().getRouteId())) {
                    ArrayList<Long> eventIds = new ArrayList<>();
                    ArrayList<TrafficEventItem> items = new ArrayList<>();
                    for (TrafficEventRoutePoint routePoint : eventRoutePoints) {
                        eventIds.add(routePoint.eventId);
                        TrafficEventItem trafficEventItem = new TrafficEventItem(routePoint.eventId,
                                routePoint.mSubId,
                                routePoint.mType,
                                true, routePoint.pos);
                        // Each item starts disabled.
                        trafficEventItem.setEnabled(false);
                        items.add(trafficEventItem);
                    }
                    // Ids (1044) are posted before the items (6016); Handler delivers messages
                    // sent with equal timing in FIFO order, so the ids arrive first.
                    Message msg = handler.obtainMessage();
                    msg.obj = eventIds;
                    msg.what = 1044;
                    handler.sendMessage(msg);
                    Message msgData = handler.obtainMessage();
                    msgData.obj = items;
                    msgData.what = 6016;
                    handler.sendMessage(msgData);
                }
            }
        }
    }

    @Override
    public ArrayList<TrafficSegment> getTurnInfos() {
        // Returns the internal list itself, not a copy, so callers share it with this class.
        return trafficList;
    }
}
