/*
 * Adapts a route-guidance engine to the RouteController interface and keeps the route state that
 * its callbacks share. backupRoute is the reference route: incoming traffic and guidance data are
 * applied only when their route id matches its id, and that route is left out of the id lists and
 * snapshot maps. attachRouteData records the incoming route id and traffic list in settings, and
 * buildRouteKey later reads them back, so the second call depends on the first. Heavier updates go
 * to tHandler as messages with codes 1042, 1046 and 1047 and run on that handler's thread. Methods
 * that call callEngine() return a fallback value when it yields null.
 */
package j3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import b3.RouteGuidanceJniWrapper;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGTemporaryVoiceTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoice_t;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.RouteDownloadResult;
import com.didi.navi.outer.json.RouteDownloader;
import ca.OverSpeedListener;
import ca.RouteCallback;
import da.NavFlags;
import i3.RouteParser;
import o3.NaviUtils;
import p3.Route;
import a4.NaviStore;
import s3.TrafficMapper;
import app.smoothmove.EngineAdapter;
import w2.RouteSnapshot;
import y9.BubbleEvent;
import y9.MatchedRouteInfo;
import z9.TrafficItem;
import z9.TrafficSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NaviRouteManager implements RouteController {

    /**
     * Not read or written by any method here.
     */
    public boolean routeActive;
    /**
     * Set by attachRouteData and buildRouteKey to the caller's timestamp before any of their
     * checks, so it changes even when the data is rejected.
     */
    public long lastUpdateTime;
    public Route plannedRoute = null;
    /**
     * Route whose id is compared with incoming traffic ids and skipped in getPassedRouteIds and
     * getRouteInfoMap; clearRoute sets it to null.
     */
    public Route backupRoute = null;
    public RouteCallback callback_for_route = null;
    public EngineAdapter baseEngine = null;
    public RouteCallback callback_for_route_ui = null;
    public NaviEventListener listener = null;
    public ArrayList<TrafficItem> trafficItems;
    /**
     * Created on first use in setDownloadList and set to null by clearRoute, so the next download
     * builds a new one.
     */
    public TrafficMapper etaCalculator;
    @SuppressLint("HandlerLeak")
    public Handler tHandler;
    public long elapsedTime;
    public long routeUpdateTime;
    public EngineCallback callback;
    public RouteDownloader rgRouteData;
    /**
     * Its fields are written without a null check once an id matches backupRoute, so it must
     * already exist by then.
     */
    public RouteDownloadResult routeResult;
    public OverSpeedListener overSpeedListener;
    public Context context;
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;
    /**
     * Holds the trafficsRouteId and traffics list that attachRouteData stores and buildRouteKey
     * reuses.
     */
    public final RouteParser settings;
    public final LaneBitmapBuilder dataSource;
    @NonNull
    public final NaviStore configStore;

    /**
     * Sent as msg.obj with code 1046; it pairs the matched route with its raw guidance bytes and
     * the caller's timestamp.
     */
    public static class RouteData {
        public long timestamp;
        public byte[] data;
        public Route route;

        public RouteData() {}
    }

    public class PendingBubble {
        public BubbleEvent bubble;
        public int statusType;
    }

    @Override
    public int getPointIndex(int index, LatLng point) {
        Route route = backupRoute;
        if (route != null && route.points.size() > index) {
            LatLng routePoint = backupRoute.points.get(index);
            if (routePoint != null && point != null) {
                if (callEngine() == null) return -1;
                return callEngine().getDistance(routePoint, point);
            }
            return -1;
        }
        return 0;
    }

    @Override
    public void setRouteCallback(RouteCallback callback) {
        this.callback_for_route = callback;
    }

    @Override
    public Route getPlannedRoute() {
        return this.plannedRoute;
    }

    @Override
    public void removeRoute(long routeId) {
        RouteCallback uiCallback = callback_for_route_ui;
        if (uiCallback != null) {
            uiCallback.removeRoute(routeId);
        }
    }

    @Override
    public void setRerouteEnabled(boolean enabled) {
        Message msg = tHandler.obtainMessage();
        msg.obj = enabled;
        msg.what = 1042;
        tHandler.sendMessage(msg);
    }

    @Override
    public List<Long> getPassedRouteIds() {
        List<Long> idList = getAllRouteIds();
        if (idList == null) return null;
        int cnt = idList.size();
        if (cnt <= 0) return null;
        List<Long> out = new ArrayList<>(2);
        for (Long id : idList) {
            // skip the route that is currently being followed
            if (backupRoute != null && backupRoute.getRouteId().equals(String.valueOf(id))) {
                continue;
            }
            out.add(id);
        }
        return out;
    }

    @Override
    public void playVoicePrompt(int voiceType, String text, int seconds) {
        NaviEngine engine = callEngine();
        if (engine == null) return;
        RGTemporaryVoice_t voice = new RGTemporaryVoice_t();
        voice.setTtsContent(text);
        voice.setDuration(seconds);
        // Only types 1 and 2 map to a voice type; any other value returns before the engine plays
        // anything.
        if (voiceType == 1) {
            voice.setType(RGTemporaryVoiceTypeEnum.TemporaryVoice_Location_VDR);
        } else if (voiceType == 2) {
            voice.setType(RGTemporaryVoiceTypeEnum.TemporaryVoice_Location_Weak);
        } else return;
        engine.playTemporaryVoice(voice);
    }

    @Override
    public void setNaviMode(int type) {
        NaviEngine engine = callEngine();
        if (engine == null) return;
        // Any type other than 1 or 2 leaves the engine's voice type unchanged.
        if (type == 1) {
            engine.setTemporaryVoiceType(RGTemporaryVoiceTypeEnum.TemporaryVoice_Location_VDR);
        } else if (type == 2) {
            engine.setTemporaryVoiceType(RGTemporaryVoiceTypeEnum.TemporaryVoice_Location_Weak);
        }
    }

    @Override
    public void setDownloadList(List<RouteDownloadResult> results) {
        try {
            // A null or empty list posts nothing and leaves etaCalculator untouched.
            if (results == null || results.size() <= 0) return;
            if (this.etaCalculator == null) {
                etaCalculator = new TrafficMapper();
            }
            List data = new ArrayList<>();
            for (RouteDownloadResult result : results) {
                // A non-numeric id, or a null section when there is no engine, throws here; the
                // catch below then drops the whole batch, so no partial list is posted.
                Route route = getRouteSection(Long.parseLong(result.trafficsRouteId)).route;
                data.add(etaCalculator.buildRouteTraffic(route, result.traffics));
            }
            Message msg = tHandler.obtainMessage();
            msg.obj = data;
            msg.what = 1047;
            tHandler.sendMessage(msg);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void attachRouteData(RouteDownloadResult res, long timeStamp) {
        // The timestamp is stored before the null checks, so it updates even when res is unusable.
        this.lastUpdateTime = timeStamp;
        if (res == null) return;
        if (res.rgdata == null) return;
        Route route = backupRoute;
        if (route == null) return;
        String trafficsRouteId = res.trafficsRouteId;
        if (trafficsRouteId == null) return;
        // Stored even when it does not match backupRoute, so a later buildRouteKey compares and
        // returns this id.
        this.settings.trafficsRouteId = trafficsRouteId;
        // Data for any other route stops here; only the followed route's guidance is posted.
        if (!trafficsRouteId.equals(route.getRouteId())) return;
        this.routeResult.rgdata = res.rgdata;
        this.routeResult.trafficsRouteId = res.trafficsRouteId;
        RouteData routeData = new RouteData();
        routeData.route = backupRoute;
        routeData.data = res.rgdata;
        routeData.timestamp = timeStamp;
        Message msg = tHandler.obtainMessage();
        msg.obj = routeData;
        msg.what = 1046;
        tHandler.sendMessage(msg);
        ArrayList<TrafficSegment> items = res.traffics;
        // A null or empty traffic list keeps the traffics already in settings instead of clearing
        // them.
        if (items == null) return;
        int cnt = items.size();
        if (cnt <= 0) return;
        settings.traffics.clear();
        settings.traffics.addAll(res.traffics);
        updateTraffic(res.traffics);
        routeResult.traffics = res.traffics;
    }

    @Override
    public void setEventListener(NaviEventListener listener) {
        this.listener = listener;
    }

    @Override
    public HashMap<Long, RouteSnapshot> getRouteInfoMap() {
        List<Long> idList = getAllRouteIds();
        if (idList == null) return null;
        int cnt = idList.size();
        if (cnt <= 0) return null;
        HashMap<Long, RouteSnapshot> map = new HashMap<>(2);
        for (Long id : idList) {
            // skip the route that is currently being followed
            if (backupRoute != null && backupRoute.getRouteId().equals(String.valueOf(id))) {
                continue;
            }
            map.put(id, configStore.getLocationAt(id));
        }
        return map;
    }

    @Override
    public String buildRouteKey(byte[] data, long timeStamp) {
        HWLog.i("NavigationManager", "NavigationManager.setTrafficData");
        this.lastUpdateTime = timeStamp;
        byte[] routeData = settings.parseRoute(data);
        if (routeData == null) return null;
        Route route = backupRoute;
        if (route == null) return null;
        String trafficsRouteId = settings.trafficsRouteId;
        if (trafficsRouteId == null) return null;
        if (trafficsRouteId.equals(route.getRouteId())) {
            this.routeResult.rgdata = routeData;
            this.routeResult.trafficsRouteId = settings.trafficsRouteId;
            RouteData guidanceData = new RouteData();
            guidanceData.route = backupRoute;
            guidanceData.data = routeData;
            guidanceData.timestamp = timeStamp;
            Message msg = tHandler.obtainMessage();
            msg.obj = guidanceData;
            msg.what = 1046;
            tHandler.sendMessage(msg);
            // Reuses the traffics saved by the last attachRouteData, because this call carries
            // only guidance bytes.
            updateTraffic(settings.traffics);
            this.routeResult.rgdata = routeData;
            routeResult.traffics = settings.traffics;
            routeResult.trafficsRouteId = settings.trafficsRouteId;
        }
        return settings.trafficsRouteId;
    }

    @Override
    public Route getBackupRoute() {
        return this.backupRoute;
    }

    @Override
    public void setLaneInfo(int[] values) {
        Route route = backupRoute;
        if (route != null && route.getRouteId() != null) {
            if (callEngine() == null) return;
            long routeId = Long.parseLong(backupRoute.getRouteId());
            callEngine().fillRouteIndexes(routeId, values);
            return;
        }
        HWLog.i("BJW", "updateTrafficEtas=null");
    }

    @Override
    public void SwitchToRoadType(int saveAs, int currentIdx) {
        configStore.SwitchToRoadType(saveAs, currentIdx);
    }

    @Override
    public RGGPSPoint_t getGpsPoint(long param) {
        if (callEngine() == null) return null;
        return callEngine().getGpsPoint(param);
    }

    @Override
    public void arriveDestination() {
        HWLog.i("navsdk", "set boArrivedDestination=true");
        // Sets the static flag first, then the wrapper's own flag when a wrapper is present.
        NavFlags.boArrivedDestination = true;
        NavigationWrapper_V2 wrapper = navigationWrapper;
        if (wrapper != null) {
            wrapper.getNavigationFlag().setArrivedDestination(true);
        }
    }

    @Override
    public String getRouteName(long routeId) {
        if (callEngine() == null) return null;
        return callEngine().getRouteName(routeId);
    }

    @Override
    public void setSessionId(String sessionId) {
        NaviStore store = configStore;
        // configStore is declared non-null, but this call still checks it.
        if (store != null) {
            store.setContext(sessionId);
        }
    }

    @Override
    public void closeCurrentMJO() {
        if (callEngine() == null) return;
        callEngine().closeCurrentMJO();
    }

    @Override
    public List<RouteGuidanceJniWrapper.TrafficInfo> getTrafficItems(long routeId) {
        if (callEngine() == null) return null;
        return callEngine().getTrafficItems(routeId);
    }

    @Override
    public RoutePlanDescriptor getRouteSection(long routeId) {
        if (callEngine() == null) return null;
        return callEngine().getRouteSection(routeId);
    }

    @Override
    public int getSegmentCount(long routeId) {
        // 0 stands for no engine and cannot be told apart from a route with no segments.
        if (callEngine() == null) return 0;
        return callEngine().getSegmentCount(routeId);
    }

    @Override
    public long getNaviId() {
        // -1 marks that there is no engine.
        if (callEngine() == null) return -1L;
        return callEngine().getCurrentRouteId();
    }

    /**
     * Drops both route references, the traffic items and the calculator; settings and routeResult
     * keep their values.
     */
    public void clearRoute() {
        HWLog.i("hw", "clearRoute");
        HWLog.i("navsdk", "clearRoute naviRouteOrinal=null");
        plannedRoute = null;
        backupRoute = null;
        ArrayList<TrafficItem> items = this.trafficItems;
        if (items != null) {
            items.clear();
        }
        etaCalculator = null;
    }

    @Override
    public List<Long> getAllRouteIds() {
        if (callEngine() == null) return null;
        return callEngine().getAllRouteIds();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Route getCurrentRoute() {
        return configStore.getCurrentRoute();
    }

    @Override
    public MatchedRouteInfo getMatchedRouteInfo() {
        if (callEngine() == null) return null;
        return callEngine().getMatchedRouteInfo();
    }

    @Override
    public String getNGVoiceContent(int index) {
        if (callEngine() == null) return null;
        return callEngine().getNGVoiceContent(index);
    }

    @Override
    public String getNaviContext() {
        return configStore.getNaviContext();
    }

    @Override
    public final long getNaviDestinationId() {
        return NaviUtils.DidiDestinationId;
    }
}
