/*
 * Wraps the native route-guidance engine (rgEngine) behind the NaviEngine and NaviEngineApi
 * operations, and turns what it reports into Android messages for the UI. Fixes enter through
 * onLocationChanged and pass the location adapter. Once startNavi has started the producer, they
 * reach onNavLocation, which feeds the engine, reads back the matched point and next intersection,
 * updates the guidance fields and calls NaviCallback and EngineCallback. Those callbacks post
 * Messages to uiHandler on the main looper; dispatchMessage sends camera codes to the camera
 * bubbles, the codes in SWITCH_MESSAGES to the message switch, and a few others to the route
 * observer. Route state lives in routes (current first), currentRoute, pendingRoute and
 * backupRoute, and setCurrentRoute hands the route data to the engine and restarts guidance. A
 * route must be set and startNavi called before fixes guide anything, and a fix is dropped unless
 * the engine's current route id equals the current route's parsed id.
 */
package j3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Pair;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.didi.hawaii.basic.DisPlayType;
import com.didi.hawaii.log.HWLog;
import com.didi.map.core.element.StreetViewOfBoardingPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import b3.RouteGuidanceJniWrapper;
import ba.RemainTrafficInfo;
import ca.DidiOrder;
import ca.LocationInfo2;
import ca.LocationProvider;
import ca.NavigationController;
import ca.TtsListener;
import com.didi.hawiinav.core.enlarge.EnlargeManager;
import com.didi.hawiinav.core.enlarge.EnlargePictureManager;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGTemporaryVoiceTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoice_t;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.DownloadInfo;
import com.didi.navi.outer.json.RouteAlertConfig;
import com.didi.navi.outer.json.RouteOptions;
import app.smoothmove.LocationInput;
import o3.NaviFlag;
import p3.RouteEntry;
import w2.RouteRecord;
import y9.RouteInfoParam;
import y9.RouteMatchInfo;
import z9.TurnInfo;
import ca.CameraDescriptor;
import ca.NavigationLaneDescriptor;
import g3.NoParkInfo;
import o4.LabelInfo;
import p3.RouteModel;
import w2.ElectronicEyeGroup;
import w2.ElectronicEyeInfo;
import w2.RouteOffset;
import y2.RouteParams;
import y9.BubbleEvent;
import y9.LaneSignal;
import z9.LaneRecord;
import z9.LaneSection;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import a3.NavigationConstants;
import a4.RouteEngine;
import b3.LaneInfo;
import ca.OverSpeedListener;
import ca.RouteCallback;
import ca.RouteLocation;
import ca.VoiceListener;
import com.didi.hawaii.utils.LogUtil;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.utils.NavConfig;
import com.didi.hawiinav.core.engine.car.CarEngine;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.RouteDownloader;
import o3.NaviUtils;
import p3.Route;
import app.smoothmove.LocationData;
import w2.MatchedPoint;
import y9.NaviPoint;
import z9.Segment;

/**
 * Callback methods post Messages rather than calling listeners directly, so listeners see events
 * later, on the main looper, in the order they were posted.
 */
public class NavigationManager implements NaviEngine, NaviEngineApi {
    // ---- members from NavigationManager.java ----
    public static final int MSG_CODE_1048 = 1048;
    public static final String TAG = "NavigationManager";
    public ArrayList<LaneSection> laneGuidanceTurnList;
    public ArrayList<LaneRecord> laneGuidanceChangeList;
    public Context context;
    public boolean enabled;
    @NonNull
    public final a4.NaviController configStore;
    /**
     * Random UUID made once per instance; getSessionId falls back to it when no session id has
     * been set, or after resetSession.
     */
    public final String sessionId;
    public final r3.RouteParser settings;
    public RouteModel primaryRoute = null;
    public RouteModel secondaryRoute = null;
    /**
     * Wall-clock milliseconds of the last left-distance report, written by setEtaUpdateTime.
     */
    public long lastUpdateTime;
    public app.smoothmove.SmoothMoveAdapter engineAdapter = null;
    public RouteOptions eventDispatcher = null;

    /** An engine facade for this context; its config store may be null (DriverController passes none). */
    public NavigationManager(Context context, a4.NaviController configStore) {
        // In Java, all field initializers run before this body, including naviContext,
        // locationAdapter, rgEngine and naviCallback declared further down, so they are ready to
        // use here.
        this.context = context;
        this.configStore = configStore;
        this.sessionId = java.util.UUID.randomUUID().toString();
        this.settings = null;
        // The engine's UI messages go through the message switch, whose progress callback is the route observer.
        this.messageSwitch = new navigation.NavigationManager(context, null);
        // The engine's messages are handled on the main thread, where the route observer runs.
        this.uiHandler = new Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Every message posted through uiHandler, from either callback class, ends up here
                // on the main thread.
                NavigationManager.this.dispatchMessage(msg);
            }
        };
        // The engine's device: its fixes come through the location adapter, which the context's producer reads.
        this.naviContext.init(new a4.DeviceWrapper() {
            @Override
            public boolean isReady() {
                // Ready once the engine reports a nonzero current route id; 0 counts as no route.
                return rgEngine.getCurRouteId() != 0;
            }

            @Override
            public com.didi.hawiinav.core.engine.car.CarEngine getEngine() {
                // The engine's guidance events therefore go through naviCallback and become UI
                // messages.
                return naviCallback;
            }

            @Override
            public z2.LocationSource getLocationProvider() {
                // Fixes given to onLocationChanged land in this adapter; the producer that
                // startNavi builds from naviContext reads them.
                return locationAdapter;
            }
        }, context);
        // The native guidance engine: it is handed the current route and each fix, and guides from them.
        rgEngine.initEngine(new o3.NavigationParams(), naviContext.getCacheDir(), mp3PkgDirName);
        // The 50-metre off-route threshold is cast to int for the engine. mp3PkgDirName has no
        // initializer, so the engine starts with a null voice package directory; setMp3PkgDirName
        // switches it later.
        rgEngine.setVpOutWayDis((int) OFF_ROUTE_DISTANCE);
    }

    /** The engine's context and its fixes: the adapter keeps the last one, the producer hands each to guidance. */
    public final a4.NaviContext naviContext = new a4.NaviContext();
    public final a4.LocationAdapter locationAdapter = new a4.LocationAdapter();
    /**
     * Created lazily by the first startNavi and reused across stop and start; stopNavi stops it
     * but keeps the instance.
     */
    public z2.LocationProducer locationProducer;

    // Holder pairing raw route bytes with their route model.
    public static class RouteData {
        public long id;
        public byte[] data;
        public RouteModel route;
        public Route source;
        public long timestamp;
        public byte[] payload;

        public RouteData() {}
    }

    // Forwards navigation engine callbacks to the UI handler as messages.
    public class NaviCallback implements com.didi.hawiinav.core.engine.car.CarEngine {

        public RouteOffset locationInfo;
        public ElectronicEyeGroup eyeGroup;
        public String text;

        @Override
        public int onLaneData(LaneSignal laneInfo) {
            // Every callback here has the same shape: take a pooled Message from uiHandler, set
            // what, args and obj, and send it. The engine call returns at once and dispatchMessage
            // handles the event later on the main thread. Code 1024 carries the lane signal as
            // obj, and the returned 1 is this method's fixed answer to the engine.
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.obj = laneInfo;
            message.what = 1024;
            getUiHandler(NavigationManager.this).sendMessage(message);
            return 1;
        }

        @Override
        public void onEmptyText(String text) {
        }

        @Override
        public void onRouteError(String traceId) {
            // Only the code 1011 goes out; the trace id passed in is not put on the message.
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.what = 1011;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onTextUpdate(String text, String voiceContent) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.obj = voiceContent;
            message.what = 1005;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onTurnIconUpdate(String strHUDInfo, int drawableId, long[] newSections) {
            HWLog.i("ENGINE", "onUpdateTurnIcon:" + drawableId);
            // Only the first section is logged; the whole array still travels in the bundle.
            if (newSections != null && newSections.length > 0) {
                HWLog.i(TAG, "newSections[0]:" + newSections[0]);
            }
            // A zero icon id is sent as 1, so the receiver gets a nonzero id: drawableId 0 arrives
            // as arg1 1, while 7 stays 7.
            if (drawableId == 0) {
                drawableId = 1;
            }
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.arg1 = drawableId;
            Bundle bundle = new Bundle();
            // Sections travel under the bundle key sections; a null array is stored as null under
            // that key.
            bundle.putLongArray("sections", newSections);
            message.setData(bundle);
            message.what = 1004;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onRouteWarning(String strRouteId) {

            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.what = 6012;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onRouteProgress(String strProgressInfo, int leftDistance) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            // arg1 is the distance passed in; onNavLocation and refresh pass the distance left to
            // the next step here.
            message.arg1 = leftDistance;
            message.what = 1006;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onRouteUpdate(String strRelatedInfo) {

            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.what = 1019;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onRouteRefresh() {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.what = 1040;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onGuideHint(String strGuideHint) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.what = 1008;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onNaviStatus(String strMethodName) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.what = 1009;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onLeftDistanceUpdated(String strMethodName, int leftDistance) {
            // Stored before posting, so getRemainDistance, getTurnInfoList and refresh see the new
            // value even before the message is handled.
            setEtaUpdateTime(NavigationManager.this, leftDistance);
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.arg1 = leftDistance;
            message.what = 1007;
            getUiHandler(NavigationManager.this).sendMessage(message);
            HWLog.log(1, "hw", "GangAoTai onUpdateRouteLeftDistance sendMessageDelayed 1007");
            com.didi.hawaii.utils.EventLogger.logEvent("导航引擎回调，更新EDA", String.valueOf(leftDistance));
        }

        @Override
        public void onArrived(String strRouteId, NavArrivedEventBackInfo eventInfo) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            // The arrival info comes from the engine through arriveDestination, which calls this
            // once per navigation run.
            message.obj = eventInfo;
            message.what = 1035;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onRouteFlagChanged(String routeId, boolean isMainRoute) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            // The payload is a Pair of the route id and a boxed Boolean telling whether it is the
            // main route.
            message.obj = new Pair<>(routeId, isMainRoute);
            message.what = 6018;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onLabelUpdate(LabelInfo info, @DisPlayType.StatusType int type) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            // arg1 holds the display status type and obj the label.
            message.arg1 = type;
            message.obj = info;
            message.what = 6021;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onLaneUpdate(LaneSection laneSection, int what) {

        }

        @Override
        public void onLaneInfoChanged(BubbleEvent laneInfo, @DisPlayType.StatusType int type) {
            // This lane message fills statusType and event. detail and state stay at their
            // defaults; those are the fields the 1048 message from onLaneInfoStateChange uses.
            LaneMessage myLaneMsg = new LaneMessage();
            myLaneMsg.statusType = type;
            myLaneMsg.event = laneInfo;

            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.what = 1049;
            message.obj = myLaneMsg;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onFlagUpdated(boolean isForceUpdate) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.what = 2001;
            // The flag is boxed into obj, so the receiver must cast it to Boolean.
            message.obj = isForceUpdate;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onTrafficCause(TrafficCauseInfo info)  {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.obj = info;
            message.what = 6028;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onHighwayFacilities(String routeId, ArrayList<NavHighwayFacility> facilities) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.what = 6010;
            message.obj = facilities;
            getUiHandler(NavigationManager.this).sendMessage(message);

        }

        @Override
        public void onLostVoices(NavLostVoicesInfo info) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.what = 6024;
            message.obj = info;
            getUiHandler(NavigationManager.this).sendMessage(message);


        }

        @Override
        public void onStreetViewReady(@Nullable String panoId, @Nullable Drawable drawable) {
            StreetViewOfBoardingPoint data = new StreetViewOfBoardingPoint(panoId, drawable);
            // obtainMessage(what, obj) sets code 6030 and the payload in one call; panoId and
            // drawable may each be null.
            Message message = getUiHandler(NavigationManager.this).obtainMessage(6030, data);
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override // CarEngine
        public void onExploreCameraEvent(ArrayList<ElectronicEyeInfo> infoList) {
            ArrayList<CameraDescriptor> eyeResults = new ArrayList<>();
            // Null entries are skipped. An entry without a map point is still kept, with mapPoint
            // left unset; onCameraListUpdate drops such entries instead.
            for (int i = 0, size = infoList.size(); i < size; i++) {
                ElectronicEyeInfo electronicEyeInfo = infoList.get(i);
                if (electronicEyeInfo == null) {
                    continue;
                }
                CameraDescriptor eyeResult = new CameraDescriptor();
                eyeResult.eyeType = electronicEyeInfo.eyeType;
                eyeResult.speed = electronicEyeInfo.speed;
                if (electronicEyeInfo.mapPoint != null) {
                    eyeResult.mapPoint = new LatLng(electronicEyeInfo.mapPoint);
                }
                eyeResult.weight = electronicEyeInfo.weight;
                eyeResult.groupId = electronicEyeInfo.groupId;
                eyeResult.bubbleType = electronicEyeInfo.bubbleType;
                eyeResult.index = electronicEyeInfo.index;
                eyeResult.distance = electronicEyeInfo.distance;
                eyeResult.isHighRisk = electronicEyeInfo.isHighRisk;
                eyeResult.riskType = electronicEyeInfo.riskType;
                eyeResult.riskLevel = electronicEyeInfo.riskLevel;
                eyeResult.riskTypeName = electronicEyeInfo.riskTypeName;
                eyeResults.add(eyeResult);
            }


            // Code 1016 is in SWITCH_MESSAGES, so the message switch receives this list.
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.obj = eyeResults;
            message.what = 1016;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override // CarEngine
        public void onNoParkEvent(NoParkInfo noParkInfo) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.what = 6003;
            message.obj = noParkInfo;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onTrafficSection(int len, NavTrafficSection section) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.what = 6002;
            // arg1 carries the len argument and obj the traffic section.
            message.arg1 = len;
            message.obj = section;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override // CarEngine
        public void onRoadNameChanged(String roadName, int leftDis) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            // Code 1045 is not in SWITCH_MESSAGES, so dispatchMessage hands the road name to the
            // route observer's onNameUpdated with the current route id.
            message.arg1 = leftDis;
            message.obj = roadName;
            message.what = 1045;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override // CarEngine
        public void onLaneGuidance(String msg, LaneInfo laneData) {
            NavigationLaneDescriptor laneGuidanceInfo = new NavigationLaneDescriptor();
            laneGuidanceInfo.flag = laneData.flag;
            laneGuidanceInfo.lane = laneData.lane;
            // laneCount is set only when a lane string exists; otherwise it stays at the
            // descriptor's default.
            if (laneData.lane != null) {
                laneGuidanceInfo.laneCount = laneData.lane.length();
            }
            laneGuidanceInfo.emptyCount = laneData.emptyCount;
            laneGuidanceInfo.linkId = laneData.linkId;
            laneGuidanceInfo.mapPoint = new LatLng(laneData.mapPoint);
            laneGuidanceInfo.startIndex = laneData.startIndex;
            // The bitmap comes from the lane bitmap builder that getNaviEngine creates on first
            // use and then reuses.
            laneGuidanceInfo.laneBitmap = getNaviEngine(NavigationManager.this).configLaneBitmap(laneData);
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.obj = laneGuidanceInfo;
            message.what = 1012;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override // CAREngine
        public void onSpeedInfoUpdate(boolean isOverSpeed, int alertDistance, ElectronicEyeInfo info) {
            List<CameraDescriptor> cameraDescriptors = new ArrayList<>();
            CameraDescriptor cameraDescriptor = new CameraDescriptor();
            // Only speed, position, description and the section flag are copied into the single
            // descriptor; the rest of the camera info is not carried.
            cameraDescriptor.speed = info.speed;
            cameraDescriptor.mapPoint = new LatLng(info.mapPoint);
            cameraDescriptor.describe = info.describe;
            cameraDescriptor.isSpeedSection = info.isSpeedSection;
            cameraDescriptors.add(cameraDescriptor);

            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.what = 6001;
            // arg1 holds the alert distance and arg2 the over-speed flag as 1 or 0;
            // dispatchMessage case 6001 reads arg2 == 1 back as the boolean. For example, an
            // over-speed alert 300 metres ahead gives arg1 300 and arg2 1.
            message.arg1 = alertDistance;
            message.arg2 = isOverSpeed ? 1 : 0;
            message.obj = cameraDescriptors;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override // CAREngine
        public void onPassFinished() {
            // Code 5013 carries no payload and is in SWITCH_MESSAGES.
            Message message = getUiHandler(NavigationManager.this).obtainMessage(5013);
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override // CAREngine
        public void onWarningToggled(boolean onWarning) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.what = 6027;
            message.obj = onWarning;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override // CAREngine
        public void onMissionChanged(NaviMissionListener.MissionInfo missionInfo) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.what = 6006;
            message.obj = missionInfo;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override // CAREngine
        public void onCarMessage(String s) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.obj = s;
            message.what = 6014;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override // CarEngine
        public byte[] processBytes(byte[] inputBytes) {
            // Without a car engine callback set, the engine gets null back.
            if (getRgCallback(NavigationManager.this) != null) {
                return getRgCallback(NavigationManager.this).processBytes(inputBytes);
            }
            return null;
        }

        @Nullable
        @Override // CarEngine
        public RouteParams getRouteParams() {
            // A fresh RouteParams is returned each time, even when neither source is set; its
            // fields then keep their defaults.
            RouteParams params = new RouteParams();
            if (getRgCallback(NavigationManager.this) != null) {
                // wh takes the segment ids from the car engine callback.
                params.wh = getRgCallback(NavigationManager.this).getSegmentIds();
            }

            if (getRgRouteData(NavigationManager.this) != null) {
                DriverRouteParamReq req = getRgRouteData(NavigationManager.this).doParamGet();
                // bizType and orderId come from the downloader's request parameters, and stay
                // unset when the downloader has none.
                if (req != null) {
                    params.bizType = req.bizType;
                    params.orderId = req.orderId;
                }
            }
            return params;
        }

        @Override // CarEngine
        public int[] getSegmentIds() {
            if (getRgCallback(NavigationManager.this) != null) {
                // Returns null when no car engine callback is set.
                return getRgCallback(NavigationManager.this).getSegmentIds();
            }
            return null;
        }
    }

    public class LaneEntry {
        public int index;
        public ca.NavigationLaneDescriptor descriptor;
    }

    /**
     * Shared payload for two codes: 1049 from onLaneInfoChanged fills statusType and event, and
     * 1048 from onLaneInfoStateChange fills state and detail.
     */
    public class LaneMessage {
        public int statusType;
        public y9.BubbleEvent event;
        public NavigationLaneDescriptor detail;
        public int state;
    }


    // ---- members from NaviEngine.3.java ----

    public Route pendingRoute = null;
    /**
     * The route guidance follows. onNavLocation, the remain and progress queries, and the
     * callbacks' route-id checks all read it.
     */
    public Route currentRoute = null;

    /**
     * The route observer, shared with messageSwitch.progressCallback by setRouteObserver.
     */
    public RouteCallback routeCallback = null;
    /** The map's camera bubbles: told the cameras ahead (1014) and each camera passed (1015). */
    public CameraBubbleView cameraView = null;
    public LocationData locationData = null;
    public VoiceListener voiceListener = null;
    /**
     * Set by setOverSpeedListener.
     */
    public OverSpeedListener cacheInfo;

    /**
     * Defaults to true, so the engine's pause markers reach the voice listener unchanged unless
     * this is turned off.
     */
    public boolean keepPauseTags = true;

    @Override
    public void speak(y9.VoiceInfo voice) {
        // Nothing is spoken without both a voice listener and a voice. playVoicePrompt and
        // showMessage also come through here, so they stay silent too until a listener is set.
        if (null != voiceListener && null != voice) {
            String msg = voice.text;
            if (!keepPauseTags) {
                // the pause tag is spoken as a comma when tags are not kept
                String punctuation = "，";
                msg = msg.replace("[p0]", punctuation);
            }
            // The beep type is mapped to an asset path by NavigationConstants.voicePath, and is
            // also passed on unmapped as beepType.
            String beep = NavigationConstants.voicePath(voice.messageBeep);

            HWLog.i("VoiceSpeech", voice.text);

            ca.VoiceInfo vs = new ca.VoiceInfo();
            // The event id is copied only when the config enables voice event ids and the navi
            // flag's mode is 1, which setNaviMode sets; otherwise vs.eventId keeps its default.
            if (NavConfig.isVoiceEventIdEnabled()) {
                if(getNaviFlag().getMode() == 1){
                    vs.eventId = voice.eventId;
                }
            }
            vs.text = msg;
            vs.assetPath = beep;
            vs.beepType = voice.messageBeep;
            vs.priority = voice.priority;
            vs.type = voice.type;
            vs.voiceType = voice.voiceType;
            vs.subType = voice.subType;
            vs.distanceKind = voice.distanceKind;
            vs.eventIdRaw = voice.eventIdRaw;
            vs.mp3Data = voice.mp3Data;
            vs.modifyMode = voice.modifyMode;
            vs.isIncreasePriority = voice.isIncreasePriority;
            vs.voiceId = voice.voiceId;

            // The listener receives a VoiceInfo built for this call, separate from the engine's
            // voice object.
            voiceListener.onVoiceEvent(vs);
            LogUtil.log("SDK语音播报回调", vs.text);
        }
    }


    @Override
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
        // The city code is also written to a static field on NaviUtils, so it is shared by every
        // instance in the process and the last call wins.
        NaviUtils.DidiTraverId = cityCode;
    }

    @Override
    public void setLocationData(LocationData locationData) {
        this.locationData = locationData;
    }


    public ArrayList<Segment> routeSegments;

    @SuppressLint("HandlerLeak")
    public Handler uiHandler;
    /** The engine message switch the UI messages go through. */
    public final navigation.NavigationManager messageSwitch;
    /**
     * The active downloader, set directly by setRouteDownloader, or by setDefaultRouteDownloader
     * when none is set yet; getRouteParams reads its request parameters.
     */
    public RouteDownloader routeDownloader;
    /**
     * The last route update time the engine reported through onRouteUpdateTime, stored without a
     * message.
     */
    public long routeUpdateTime;

    /**
     * The engine's route-side callbacks, plus the matched-point state that onNavLocation writes
     * before calling notifyMatchedPoint: routeHandle, matchedPoint, locationInfo and mathedPoint.
     */
    public class EngineCallback implements CarEngine {

        public String routeHandle;
        public MatchedPoint matchedPoint;
        public RouteOffset locationInfo;

        /**
         * Fallback point used by notifyMatchedPoint when matchedPoint is missing or not attached;
         * onNavLocation sets it to the same object as matchedPoint.
         */
        public MatchedPoint mathedPoint;

        public EngineCallback() {}

        /**
         * Posts 4001 for the car's position on the route, but only when the handle equals the
         * current route's id, so reports for another route are dropped.
         */
        public void notifyMatchedPoint() {
            // Read once into a local so the checks below all see the same route.
            Route currentRoute = NavigationManager.this.currentRoute;
            if (!StringUtil.isEmpty(routeHandle) && currentRoute != null
                    && routeHandle.equals(currentRoute.getRouteId())) {
                // Preferred path: the matched point and its offset go through dispatchOffset.
                if (null != matchedPoint && null != this.locationInfo) {
                    dispatchOffset(routeHandle, matchedPoint, this.locationInfo, false);
                }

                // Fallback path, taken when the matched point is absent or not validly attached.
                // From onNavLocation both points are the same object with isValidAttach set to
                // true, so there only the first path runs.
                if ((null == matchedPoint || !matchedPoint.isValidAttach) && null != mathedPoint) {
                    RouteLocation location = new RouteLocation();
                    location.attached = new LatLng(mathedPoint.attached);
                    location.originPoint = new LatLng(mathedPoint.originPoint);
                    location.direction = mathedPoint.roadDirection;
                    location.isValidAttach = mathedPoint.isValidAttach;
                    location.location = new LatLng(mathedPoint.location);
                    location.prePointIndex = mathedPoint.prePointIndex;
                    location.velocity = mathedPoint.velocity;
                    // No offset exists on this path, so the original index equals the reported
                    // one.
                    location.orignalPrePointIndex = location.prePointIndex;

                    if (!StringUtil.isEmpty(routeHandle) && routeHandle.equals(currentRoute.getRouteId())) {
                        Message msg = getUiHandler(NavigationManager.this).obtainMessage();
                        msg.obj = location;
                        msg.what = 4001;
                        getUiHandler(NavigationManager.this).sendMessage(msg);
                    }
                }
            }
        }

        @Override
        public void onMapDrawFinish(boolean isTts) {
            // The flag is boxed into obj under code 2002.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 2002;
            msg.obj = isTts;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onDrawSegment(String routeHandle, byte[] segmentBytes, boolean isFinish) {
            Message msg = getUiHandler(NavigationManager.this).obtainMessage(6033);
            // The payload pairs the segment bytes first with the route handle second; arg1 is 1 on
            // the last segment, else 0.
            msg.obj = new Pair<>(segmentBytes, routeHandle);
            msg.arg1 = isFinish ? 1 : 0;
            getUiHandler(NavigationManager.this).sendMessage(msg);

        }


        @Override
        public void onMatchPointUpdate(boolean isForceUpload, NaviPoint matchPoint) {
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.obj = matchPoint;
            // arg1 is 1 when the engine asks for a forced upload, else 0.
            msg.arg1 = isForceUpload ? 1 : 0;
            msg.what = 6029;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onShowLaneInfo(String routeHandle, LaneInfo laneInfo) {
                NavigationLaneDescriptor ld = new NavigationLaneDescriptor();
                // laneCount is set only when a lane string exists.
                if (laneInfo.lane != null) {
                    ld.laneCount = laneInfo.lane.length();
                }
                ld.linkId = laneInfo.linkId;
                // emptyCount comes from the lane bitmap builder's default, not from laneInfo.
                ld.emptyCount = getNaviEngine(NavigationManager.this).defaultLaneCount;
                Message msg = getUiHandler(NavigationManager.this).obtainMessage();
                msg.obj = ld;
                msg.what = 1013;
                getUiHandler(NavigationManager.this).sendMessage(msg);

        }

        @Override
        public void onClickBlockBubbleResult(@NonNull ClickBlockBubbleParam result) {
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.obj = result;
            msg.what = 6020;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onClearPrefetchTbt() {
            Message msg = getUiHandler(NavigationManager.this).obtainMessage(6025);
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onHideLaneInfo(String routeHandle) {
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            // Posts code 1015 with no payload.
            msg.what = 1015;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onCameraListUpdate(String routeHandle, ArrayList<ElectronicEyeInfo> list) {
            ArrayList<CameraDescriptor> tempList = new ArrayList<>();
            for (int i = 0, size = list.size(); i < size; i++) {
                ElectronicEyeInfo info = list.get(i);
                if (info != null) {
                    CameraDescriptor cameraDescriptor = new CameraDescriptor();
                    cameraDescriptor.eyeType = info.eyeType;
                    cameraDescriptor.speed = info.speed;
                    // A camera without a map point is dropped from the list entirely, unlike in
                    // onExploreCameraEvent. isUpdate is copied only here.
                    if (info.mapPoint != null) {
                        cameraDescriptor.mapPoint = new LatLng(info.mapPoint);
                        cameraDescriptor.weight = info.weight;
                        cameraDescriptor.groupId = info.groupId;
                        cameraDescriptor.index = info.index;
                        cameraDescriptor.distance = info.distance;
                        cameraDescriptor.bubbleType = info.bubbleType;
                        cameraDescriptor.isUpdate = info.isUpdate;
                        cameraDescriptor.isHighRisk = info.isHighRisk;
                        cameraDescriptor.riskType = info.riskType;
                        cameraDescriptor.riskLevel = info.riskLevel;
                        cameraDescriptor.riskTypeName = info.riskTypeName;
                        tempList.add(cameraDescriptor);
                    }
                }
            }
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.obj = tempList;
            // Code 1014: when a camera view is set, dispatchMessage hands the list to the camera
            // bubbles' showRoutes.
            msg.what = 1014;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onTraceIdUpdate(String routeHandle, String traceId) {
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            // The trace id goes in obj under code 1033.
            msg.what = 1033;
            msg.obj = traceId;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onRouteUpdateTime(String routeHandle, int time) {
            // Only stores the time through setRouteUpdateTime; no message is posted.
            setRouteUpdateTime(NavigationManager.this, time);
        }

        @Override
        public void onHighwayFacilitiesUpdate(String routeHandle, ArrayList<NavHighwayFacility> list) {
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 6011;
            msg.obj = list;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onDriverYaw(DriverYawReason reason) {
            // 4003 is in SWITCH_MESSAGES. onNavLocation calls this once per current route when the
            // engine reports a yaw reason.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 4003;
            msg.obj = reason;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onLaneInfoStateChange(int type, LaneInfo laneInfo) {
            NavigationLaneDescriptor lane = new NavigationLaneDescriptor();
            lane.flag = laneInfo.flag;
            lane.lane = laneInfo.lane;
            // Unlike onShowLaneInfo, a missing lane string gives laneCount 0 explicitly.
            lane.laneCount = laneInfo.lane != null ? laneInfo.lane.length() : 0;
            lane.emptyCount = laneInfo.emptyCount;
            lane.linkId = laneInfo.linkId;
            lane.mapPoint = new LatLng(laneInfo.mapPoint);
            lane.startIndex = laneInfo.startIndex;
            // No bitmap is built here, unlike in onLaneGuidance.
            lane.laneBitmap = null;
            lane.property = laneInfo.property;
            lane.newFlag = laneInfo.newFlag;
            lane.recommendFlag = laneInfo.recommendFlag;
            // The SWIG enum is stored as its integer value.
            lane.recommendState = laneInfo.recommendState.swigValue();

            HWLog.i("LaneLine", "state:" + type + " " + lane.toString());

            LaneMessage laneMessage = new LaneMessage();
            laneMessage.state = type;
            laneMessage.detail = lane;

            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            // 1048 is MSG_CODE_1048.
            msg.what = 1048;
            msg.obj = laneMessage;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onParallelRoadUpdate(boolean isDrawParallel, int guideType, int guideConfidence) {
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 4002;
            // The three values are packed into one ParallelRoadInfo for code 4002.
            ParallelRoadInfo parallelRoadInfo = new ParallelRoadInfo();
            parallelRoadInfo.setShow(isDrawParallel);
            parallelRoadInfo.setRoadType(guideType);
            parallelRoadInfo.setConfidence(guideConfidence);
            msg.obj = parallelRoadInfo;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onCancelRealtimeNavi() {
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 6013;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onContinuousTurn(long segmentIndex, String name) {
            HWLog.i("ENGINE", "continuousTurn i=" + segmentIndex + ", n=" + name);
            // Index 0 is sent as -1 with the name as given. Any other index keeps its value, and
            // an empty or null name is replaced by a fixed fallback road name. For example, (0,
            // null) gives index -1 with roadName null, and (12, "") gives 12 with the fallback.
            if (segmentIndex == 0) {
                segmentIndex = -1;
            } else {
                if (TextUtils.isEmpty(name)) {
                    name = "无名路";
                }
            }
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            Bundle bd = new Bundle();

            // Both values travel in the bundle under the keys index and roadName.
            bd.putLong("index", segmentIndex);
            bd.putString("roadName", name);

            msg.setData(bd);
            msg.what = 1003;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onCameraChange(String routeHandle, ElectronicEyeInfo cameraInfo) {
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            CameraDescriptor cameraDescriptor = new CameraDescriptor();
            cameraDescriptor.eyeType = cameraInfo.eyeType;
            cameraDescriptor.speed = cameraInfo.speed;
            cameraDescriptor.mapPoint = new LatLng(cameraInfo.mapPoint);
            cameraDescriptor.weight = cameraInfo.weight;
            cameraDescriptor.groupId = cameraInfo.groupId;
            cameraDescriptor.bubbleType = cameraInfo.bubbleType;
            cameraDescriptor.isHighRisk = cameraInfo.isHighRisk;
            cameraDescriptor.riskType = cameraInfo.riskType;
            cameraDescriptor.riskLevel = cameraInfo.riskLevel;
            cameraDescriptor.riskTypeName = cameraInfo.riskTypeName;

            // Code 1015: when a camera view is set, dispatchMessage removes this camera from the
            // bubbles.
            msg.what = 1015;
            msg.obj = cameraDescriptor;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onPrefetchTbtFetched(String routeHandle, Drawable drawable, int requestId) {
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.obj = drawable;
            // arg1 carries the request id, so the receiver can match the drawable to its request.
            msg.arg1 = requestId;
            msg.what = 1010;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }


    }

    // ---- the engine facade's operations (NaviEngine), over the native guidance engine ----

    /** The routes the facade holds: the current one first, then the others planned with it. */
    public final List<Route> routes = new ArrayList<>();
    /**
     * Set by applyRouteInfo with type 1, and also kept in routes. removeRoute, updateSection
     * without a backup, and resetRoute clear it.
     */
    public Route backupRoute = null;
    /**
     * Ids removed by removeRoute, in removal order; clearRouteCache empties it.
     */
    public final List<Long> passedRouteIds = new ArrayList<>();
    public final HashMap<Long, RouteRecord> routeRecords = new HashMap<>();
    /**
     * Descriptor of the current route. setCurrentRoute rebuilds it, updateSection replaces it, and
     * getRouteSection returns it for the current id.
     */
    public RoutePlanDescriptor currentSection = null;

    /** Set from the engine's callbacks: what the engine last said is left to drive, and when. */
    public int leftDistance = -1;
    /**
     * Wall-clock milliseconds when startNavi ran; 0 until then, which getElapsedTime reports as 0.
     */
    public long routeStartTime = 0L;
    /**
     * Copied from the start time by startNavi.
     */
    public long naviId = 0L;
    public String naviSessionId;
    public String cityCode;
    public String locale;
    public String driverPhoneNumber;
    public DidiOrder didiOrder;
    public final NaviFlag naviFlag = new NaviFlag();
    /**
     * True from startNavi until stopNavi, arrival or resetNavigation; onNavLocation ignores fixes
     * while it is false.
     */
    public boolean navigating = false;
    public boolean simulating = false;
    public boolean mute = false;
    public boolean debug = false;
    public int passPointNavMode;
    public int[] etas;
    public byte[] trafficBytes;
    public long trafficTime;

    /** Metres a fix may lie off the route line before the car counts as off the route. */
    public static final double OFF_ROUTE_DISTANCE = 50;
    /**
     * Keeps the yaw report to one per route; setCurrentRoute clears it.
     */
    public boolean offRouteReported;
    /** Guidance along the current route: the route point last passed, the step (named section) on. */
    public int recentlyPassedIndex = -1;
    /**
     * Index into the route's named sections: -1 before the first fix or after refreshDestination.
     * A change triggers the turn icon and road name messages.
     */
    public int stepIndex = -1;
    /**
     * Metres to the next step, as the engine's segmentLeftDistance gave it on the last fix; -1
     * when unknown.
     */
    public int distanceToNextStep = -1;
    /**
     * The last point onNavLocation matched, with the raw fix written in; null after clearGuidance.
     */
    public MatchedPoint lastMatchedPoint;

    public com.didi.hawiinav.core.engine.car.CarEngineCallback carEngineCallback;
    public j3.LaneBitmapBuilder laneBitmapBuilder;
    public NaviEventListener eventListener;
    public LocationProvider rerouteListener;
    public TtsListener ttsListener;
    public RouteDownloader defaultRouteDownloader;
    public LocationInput locationInput;
    public RouteInfoParam routeInfoParam;

    /** The engine's callback the facade reports guidance through (NaviCallback turns it into UI messages). */
    public final NaviCallback naviCallback = new NaviCallback();
    /**
     * Holds the matched-point state between onNavLocation and notifyMatchedPoint, and reports yaw.
     */
    public final EngineCallback engineCallback = new EngineCallback();

    public static Handler getUiHandler(NavigationManager manager) {
        return manager.uiHandler;
    }

    public static com.didi.hawiinav.core.engine.car.CarEngineCallback getRgCallback(NavigationManager manager) {
        return manager.carEngineCallback;
    }

    public static RouteDownloader getRgRouteData(NavigationManager manager) {
        return manager.routeDownloader;
    }

    /**
     * Creates the lane bitmap builder on first use and keeps it; both callback classes reach it
     * through this method.
     */
    public static j3.LaneBitmapBuilder getNaviEngine(NavigationManager manager) {
        if (manager.laneBitmapBuilder == null) {
            manager.laneBitmapBuilder = new j3.LaneBitmapBuilder(manager.context);
        }
        return manager.laneBitmapBuilder;
    }

    /** Keeps what the engine reported is left to drive, and the time it said so. */
    public static void setEtaUpdateTime(NavigationManager manager, int leftDistance) {
        manager.leftDistance = leftDistance;
        // The time is wall-clock milliseconds at the moment the engine reported.
        manager.lastUpdateTime = System.currentTimeMillis();
    }

    public static void setRouteUpdateTime(NavigationManager manager, int time) {
        // The int time is widened into the long field.
        manager.routeUpdateTime = time;
    }

    /** Hands a matched point with its offset on the route to the UI (message 4001). */
    public void dispatchOffset(String routeHandle, MatchedPoint point, RouteOffset offset, boolean isForce) {
        RouteLocation location = new RouteLocation();
        // Each position is copied into a new LatLng, and a null one stays null.
        location.attached = point.attached == null ? null : new LatLng(point.attached);
        location.originPoint = point.originPoint == null ? null : new LatLng(point.originPoint);
        location.direction = point.roadDirection;
        location.isValidAttach = point.isValidAttach;
        location.location = point.location == null ? null : new LatLng(point.location);
        // The offset's point index wins when it is 0 or more; a negative one falls back to the
        // point's own index. For example, offset index 7 with point index 6 reports 7, while
        // offset -1 reports 6; the point's index is kept in orignalPrePointIndex either way.
        location.prePointIndex = offset.pointIndex >= 0 ? offset.pointIndex : point.prePointIndex;
        location.orignalPrePointIndex = point.prePointIndex;
        location.velocity = point.velocity;
        Message msg = getUiHandler(this).obtainMessage();
        msg.obj = location;
        // arg1 is 1 for a forced report, else 0.
        msg.arg1 = isForce ? 1 : 0;
        msg.what = 4001;
        getUiHandler(this).sendMessage(msg);
    }

    /**
     * Passes the engine's UI messages on to the route observer: the turn of the next step (1004),
     * the distance to it (1006), what is left to the destination (1007), the road of the next step
     * (1045), arrival (1035) and the route point the car was matched after (4001). The cameras
     * ahead (1014) and a camera passed (1015) go to the map's camera bubbles.
     */
    public void dispatchMessage(Message msg) {
        // Read once so both camera checks use the same view.
        CameraBubbleView cameras = cameraView;
        // Camera codes are served first and stop here. With no camera view they fall through, and
        // since neither code is in SWITCH_MESSAGES or in the switch below, they are dropped.
        if (cameras != null && msg != null && msg.what == 1014) {
            cameras.showRoutes((List<CameraDescriptor>) msg.obj);
            return;
        }
        if (cameras != null && msg != null && msg.what == 1015) {
            cameras.removeCamera((CameraDescriptor) msg.obj);
            return;
        }
        // The camera checks test msg for null themselves, so this null check can come after them.
        if (msg == null) {
            return;
        }
        // Codes in SWITCH_MESSAGES go to the message switch's main handler synchronously, on this
        // thread, and the code below never sees them.
        if (SWITCH_MESSAGES.contains(msg.what)) {
            messageSwitch.mainHandler.dispatchMessage(msg);
            return;
        }
        // Without a route observer, the remaining codes are dropped.
        RouteCallback observer = routeCallback;
        if (observer == null) {
            return;
        }
        Route route = currentRoute;
        // An empty id stands for no current route.
        String routeId = route == null ? "" : route.getRouteId();
        // The switch reads other payloads under these codes (a position, traffic sections, an attach result).
        switch (msg.what) {
            case 1045:
                observer.onNameUpdated(routeId, (String) msg.obj);
                break;
            // the camera ahead with its speed limit
            case 6001:
                // arg2 == 1 decodes the over-speed flag packed by onSpeedInfoUpdate, and arg1 is
                // its alert distance.
                observer.onSpeedInfoUpdate(msg.arg2 == 1, msg.arg1, (List<CameraDescriptor>) msg.obj);
                break;
            case 4001:
                // Only the reported point index reaches the observer; the rest of the
                // RouteLocation is not passed on.
                observer.onPointIndexChanged(((RouteLocation) msg.obj).prePointIndex);
                break;
            default:
                break;
        }
    }

    /**
     * The messages the engine message switch (navigation.NavigationManager) reads with the payload
     * this facade sends: the turn, the road (1005), the distances, guidance and lane changes,
     * arrival (1035), the cameras on the route (1016), the car off the route (4003), traffic,
     * voices and street views.
     */
    static final java.util.Set<Integer> SWITCH_MESSAGES = new java.util.HashSet<>(java.util.Arrays.asList(
            1004, 1005, 1006, 1007, 1008, 1009, 1011, 1016, 1019, 1035, 1040, 2001, 4003, 5013,
            6002, 6010, 6012, 6018, 6024, 6028, 6030));

    @Override
    public void onLocationChanged(LocationInfo2 loc, int simMode, String locData) {
        // The fix goes through the engine's location adapter; its producer hands it on to onNavLocation.
        locationAdapter.onLocationUpdate(loc, simMode, locData);
    }

    /** A fix the location producer hands on: the guidance engine matches it onto the route and guides from there. */
    public void onNavLocation(k5.NavLocation loc) {
        // Read once so the whole fix is guided against one route, even if the current route
        // changes meanwhile.
        Route route = currentRoute;
        long routeId = routeIdOf(route);
        // A fix is dropped when navigation is stopped, no route is set, or the engine is guiding a
        // different route id than the current route parses to.
        if (loc == null || route == null || !navigating || rgEngine.getCurRouteId() != routeId) {
            return;
        }
        LatLng fix = new LatLng(loc.latitude, loc.longitude);
        RouteGuidanceGPSPoint gps = new RouteGuidanceGPSPoint();
        gps.point = fix;
        gps.heading = loc.direction;
        gps.accuracy = loc.accuracy;
        gps.velocity = (float) loc.speed;
        // The fix time is divided by 1000 and truncated to int, so 90,500 becomes 90.
        gps.timestamp = (int) (loc.time / 1000);
        // The one-element array is an out-parameter whose value is not read here.
        rgEngine.setGpsPointWrap(gps, new int[1]);
        // Asked right after the fix is fed, so the engine's answer covers this fix.
        DriverYawReason yaw = rgEngine.getDriverYawReason(routeId);
        if (yaw != null) {
            // The car left the route: told once per route, the fix guides nothing.
            if (!offRouteReported) {
                offRouteReported = true;
                engineCallback.onDriverYaw(yaw);
            }
            return;
        }
        MatchedPoint match = rgEngine.getLastMatchedPoint(routeId);
        RouteGuidanceJniWrapper.GuideInfo next = rgEngine.getNextIntersection();
        // Without a match or a next intersection, the fix updates no guidance state.
        if (match == null || next == null) {
            return;
        }
        // Order matters: roadDirection takes the previous locationDirection before this fix's
        // heading overwrites it.
        match.roadDirection = match.locationDirection;
        // location and originPoint become the raw fix and the point is marked attached, so
        // notifyMatchedPoint takes its dispatchOffset path.
        match.location = fix;
        match.originPoint = fix;
        match.isValidAttach = true;
        match.locationDirection = loc.direction;
        match.timeStamp = loc.time;
        // Kept for getMatchedRouteInfo, getTurnInfoList and refresh.
        lastMatchedPoint = match;

        RouteOffset offset = new RouteOffset();
        offset.pointIndex = match.prePointIndex;
        offset.shapeOffset = match.shapeOffset;
        // All four fields are set before notifyMatchedPoint reads them; matchedPoint and
        // mathedPoint are the same object.
        engineCallback.routeHandle = route.getRouteId();
        engineCallback.matchedPoint = match;
        engineCallback.locationInfo = offset;
        engineCallback.mathedPoint = match;
        // A 4001 position message goes out only when the passed route point changes, not on every
        // fix. For example, fixes matched after points 4, 4 and 5 post once for 4 and once for 5.
        if (match.prePointIndex != recentlyPassedIndex) {
            recentlyPassedIndex = match.prePointIndex;
            engineCallback.notifyMatchedPoint();
        }

        // The step is worked out from the route's named sections, while the distance to it comes
        // from the engine.
        int step = stepOf(route, match.prePointIndex);
        distanceToNextStep = next.segmentLeftDistance;
        if (step != stepIndex) {
            stepIndex = step;
            // The road the driver turns into next; on the last step, the destination.
            String nextRoad = next.roadSigns != null ? next.roadSigns
                    : (route.routeOption == null ? "" : route.routeOption.name);
            // The turn icon and road name go out only when the step changes; the icon id is also
            // sent as the only section.
            naviCallback.onTurnIconUpdate("", next.turnIcon, new long[]{next.turnIcon});
            naviCallback.onRoadNameChanged(nextRoad, distanceToNextStep);
        }
        // Progress and left distance go out on every guided fix.
        naviCallback.onRouteProgress(route.getRouteId(), distanceToNextStep);
        naviCallback.onLeftDistanceUpdated(route.getRouteId(), next.RouteLeftDistance);
        // Arrival is decided by the engine's left distance reaching exactly 0. arriveDestination
        // then stops navigating, so later fixes are ignored.
        if (next.RouteLeftDistance == 0) {
            arriveDestination();
        }
    }

    /**
     * Matches a fix onto the route's shape: the nearest point on the segments from the last passed
     * point on (the car does not go back along the route).
     */
    public static MatchedPoint matchOnRoute(List<LatLng> points, LatLng fix, int fromIndex) {
        // Callers pass at least two points; getPointIndex checks this before calling.
        MatchedPoint best = new MatchedPoint();
        double bestDistance = Double.MAX_VALUE;
        // The search starts at fromIndex, pulled back to the last segment when it lies past it, so
        // a point index at or beyond the end still matches the final segment.
        for (int i = Math.min(fromIndex, points.size() - 2); i < points.size() - 1; i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            // Planar projection in metres around a; short route segments keep this exact enough.
            double metresPerLng = 111320.0 * Math.cos(Math.toRadians(a.latitude));
            double bx = (b.longitude - a.longitude) * metresPerLng;
            double by = (b.latitude - a.latitude) * 110540.0;
            double px = (fix.longitude - a.longitude) * metresPerLng;
            double py = (fix.latitude - a.latitude) * 110540.0;
            double lengthSquared = bx * bx + by * by;
            // t is the fix's projection onto the segment as a fraction of its length, clamped to
            // 0..1; a zero-length segment gives t = 0. Example: a at (0, 0), b at (0, 0.001) and a
            // fix at (0.0001, 0.0005) give bx 111.32, px 55.66 and py 11.054, so t = 0.5 and the
            // distance is about 11.05 metres.
            double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / lengthSquared));
            double dx = px - t * bx;
            double dy = py - t * by;
            double distance = Math.sqrt(dx * dx + dy * dy);
            // Strictly less, so on a tie the earlier segment is kept.
            if (distance < bestDistance) {
                bestDistance = distance;
                // A projection at the segment's end counts as having passed point i + 1 with
                // offset 0; otherwise the offset is the fraction t along segment i. In the example
                // above, the result is index i with offset 0.5 and the attached point (0, 0.0005).
                best.prePointIndex = t >= 1 ? i + 1 : i;
                best.shapeOffset = t >= 1 ? 0 : t;
                best.attached = new LatLng(a.latitude + t * (b.latitude - a.latitude),
                        a.longitude + t * (b.longitude - a.longitude));
                best.roadDirection = j4.GeoUtils.computeBearing(a, b);
            }
        }
        best.location = fix;
        best.originPoint = fix;
        // attached stays null only when no segment was measured, and then the point is not valid.
        best.isValidAttach = best.attached != null;
        return best;
    }

    /** Metres along the route from the point at index to its end. */
    public static int remainingFromIndex(List<LatLng> points, int index) {
        // Straight-line distances between consecutive points from index on are summed and rounded.
        // Example: four points 100 metres apart with index 1 give 200. An index at or past the
        // last point gives 0, and a negative index counts from the start.
        double left = 0;
        for (int i = Math.max(0, index); i < points.size() - 1; i++) {
            left += j4.GeoUtils.distanceBetween(points.get(i), points.get(i + 1));
        }
        return (int) Math.round(left);
    }

    /** The named section (step) the route point at index lies in; the last one it has started. */
    public static int stepOf(Route route, int pointIndex) {
        // The last section whose start is at or before the index wins. With starts 0, 5 and 12,
        // index 7 gives step 1 and 12 gives step 2; an index before every start, or a route
        // without sections, gives -1.
        int step = -1;
        for (int i = 0; i < route.roadnames.size(); i++) {
            if (route.roadnames.get(i).startNum <= pointIndex) {
                step = i;
            }
        }
        return step;
    }

    /**
     * Route ids are numeric strings; a null route, or an id that does not parse, gives 0.
     */
    public static long routeIdOf(Route route) {
        if (route == null) {
            return 0L;
        }
        try {
            return Long.parseLong(route.getRouteId());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public Route findRoute(long routeId) {
        // Linear search that returns the first match; an id of 0 matches the first route whose id
        // is missing or not numeric.
        for (Route route : routes) {
            if (routeIdOf(route) == routeId) {
                return route;
            }
        }
        return null;
    }

    @Override
    public void setCurrentRoute(Route route) {
        // The route being replaced becomes the pending one, so getPlannedRoute returns the
        // previous current route.
        pendingRoute = currentRoute;
        currentRoute = route;
        if (route != null) {
            // Removing first keeps one entry per route while moving it to the front, so routes
            // starts with the current route.
            routes.remove(route);
            routes.add(0, route);
            currentSection = new RoutePlanDescriptor(route);
        } else {
            // A null route leaves routes as they are and only clears the current section.
            currentSection = null;
        }
        if (route != null) {
            // Only a non-null route is handed to the engine, with the same route data passed for
            // both data arguments.
            rgEngine.setRgData(route.rgdata, route.rgdata, route.routeParseTime, route.type, true, routeIdOf(route), null, false);
        }
        // Guidance restarts after currentRoute is set, since clearGuidance reads the new route's
        // distance; then the yaw report is armed again.
        clearGuidance();
        offRouteReported = false;
    }

    /** Guidance starts over on the current route: nothing passed or matched yet, all of it left. */
    private void clearGuidance() {
        recentlyPassedIndex = -1;
        stepIndex = -1;
        distanceToNextStep = -1;
        lastMatchedPoint = null;
        // The full planned distance stands in for what is left until the engine reports, so
        // getRemainDistance starts at the route's length; without a route it is -1.
        leftDistance = currentRoute == null ? -1 : currentRoute.distance;
    }

    @Override
    public Route getCurrentRoute() {
        return currentRoute;
    }

    @Override
    public Route getPlannedRoute() {
        return pendingRoute;
    }

    @Override
    public Route getBackupRoute() {
        return backupRoute;
    }

    public void setCameraView(CameraBubbleView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void setRouteObserver(RouteCallback routeObserver) {
        // Both the facade's own switch and the message switch report to the same observer.
        this.routeCallback = routeObserver;
        messageSwitch.progressCallback = routeObserver;
    }

    @Override
    public void removeRouteObserver(RouteCallback routeObserver) {
        // Only the registered observer can remove itself; any other instance leaves both
        // references unchanged.
        if (this.routeCallback == routeObserver) {
            this.routeCallback = null;
            messageSwitch.progressCallback = null;
        }
    }

    @Override
    public void startNavi() {
        // navigating is set before the producer starts, so the first fix it hands on is not
        // dropped.
        navigating = true;
        routeStartTime = System.currentTimeMillis();
        // The navi id is the start time in milliseconds, so each start gives a new id.
        naviId = routeStartTime;
        if (locationProducer == null) {
            // The producer comes from naviContext once and is reused by later starts.
            locationProducer = naviContext.createLocationConfig();
        }
        // Each fix the producer hands on goes to onNavLocation.
        locationProducer.start(this::onNavLocation);
    }

    @Override
    public void stopNavi() {
        // Clearing the flag alone makes onNavLocation ignore any fix still arriving; the producer
        // is stopped but kept.
        navigating = false;
        if (locationProducer != null) {
            locationProducer.stop();
        }
    }

    @Override
    public boolean isNavigating() {
        return navigating;
    }

    @Override
    public boolean isNaviRunning() {
        return navigating;
    }

    @Override
    public boolean isNaviReady() {
        return currentRoute != null;
    }

    @Override
    public boolean isRouteLoaded() {
        return currentRoute != null;
    }

    @Override
    public void arriveDestination() {
        Route route = currentRoute;
        // Only the first call while navigating reports arrival; the flag is cleared before the
        // callback, so a second call returns here.
        if (route == null || !navigating) {
            return;
        }
        navigating = false;
        naviCallback.onArrived(route.getRouteId(), rgEngine.getArrivedEventInfo());
    }

    @Override
    public long getCurrentRouteId() {
        return routeIdOf(currentRoute);
    }

    @Override
    public List<Long> getAllRouteIds() {
        // Ids come in list order, so the current route's id is first when one is set.
        List<Long> ids = new ArrayList<>();
        for (Route route : routes) {
            ids.add(routeIdOf(route));
        }
        return ids;
    }

    @Override
    public int getRouteCount() {
        return routes.size();
    }

    @Override
    public long getElapsedTime() {
        // Milliseconds since startNavi, or 0 before the first start; stopNavi does not reset it.
        return routeStartTime == 0 ? 0 : System.currentTimeMillis() - routeStartTime;
    }

    @Override
    public long getRouteStartTime() {
        return routeStartTime;
    }

    @Override
    public int getRecentlyPassedIndex() {
        return recentlyPassedIndex;
    }

    @Override
    public int getRemainDistance(long routeId) {
        Route route = findRoute(routeId);
        if (route == null) {
            return -1;
        }
        // The engine's left distance applies only to the current route, and only once it is known
        // (0 or more). Other routes report their planned length, and an unknown id gives -1.
        return route == currentRoute && leftDistance >= 0 ? leftDistance : route.distance;
    }

    /** The time left, in seconds, by the route's planned speed over what is left to drive. */
    @Override
    public int getRemainTime(long routeId) {
        Route route = findRoute(routeId);
        if (route == null || route.distance <= 0) {
            return -1;
        }
        // Time scales with the distance left: 1200 planned seconds over a 10000-metre route with
        // 2500 metres left gives 300. The product is taken as a long, so large routes do not
        // overflow int.
        return (int) ((long) plannedSeconds(route) * getRemainDistance(routeId) / route.distance);
    }

    /** The route's planned time in seconds: the server's ETA when it gave one, else its minutes. */
    public static int plannedSeconds(Route route) {
        // For example, etaTimeSecond 0 and time 20 give 1200 seconds.
        return route.etaTimeSecond > 0 ? route.etaTimeSecond : route.time * 60;
    }

    /** How far along the route the car is, in percent. */
    @Override
    public int getRouteProgress(long routeId) {
        Route route = findRoute(routeId);
        if (route == null || route.distance <= 0) {
            return 0;
        }
        // Integer arithmetic clamped to 0..100: 10000 metres with 2500 left gives 100 - 25 = 75.
        return Math.max(0, Math.min(100, 100 - 100 * getRemainDistance(routeId) / route.distance));
    }

    @Override
    public float getTurnDistancePercent() {
        Route route = currentRoute;
        if (route == null || stepIndex < 0 || distanceToNextStep < 0) {
            return 0f;
        }
        // The step runs from its section start to the next section's start, or to the last point
        // for the final step.
        int stepStart = route.roadnames.get(stepIndex).startNum;
        int stepEnd = stepIndex + 1 < route.roadnames.size() ? route.roadnames.get(stepIndex + 1).startNum : route.points.size() - 1;
        // The step length is the difference of the two remaining distances, measured along the
        // route's points.
        int stepLength = remainingFromIndex(route.points, stepStart) - remainingFromIndex(route.points, stepEnd);
        // For example, a 400-metre step with 100 metres to go gives 0.75; a zero or negative
        // length gives 0.
        return stepLength <= 0 ? 0f : 1f - (float) distanceToNextStep / stepLength;
    }

    @Override
    public RouteMatchInfo getMatchedRouteInfo() {
        RouteMatchInfo info = new RouteMatchInfo();
        info.routeId = getCurrentRouteId();
        // matchedPoint is null until the first guided fix on the current route.
        info.matchedPoint = lastMatchedPoint;
        return info;
    }

    @Override
    public List<LatLng> getRoutePoints() {
        // Each call returns a new list, so callers may change it without touching the route's own
        // list.
        return currentRoute == null ? new ArrayList<LatLng>() : new ArrayList<>(currentRoute.points);
    }

    @Override
    public List<LatLng> getPathPoints() {
        return getRoutePoints();
    }

    @Override
    public int getPointIndex(int segIndex, LatLng latLng) {
        Route route = currentRoute;
        if (route == null || route.points.size() < 2 || latLng == null) {
            return -1;
        }
        // The search starts at the named section's first point when segIndex is valid, else at the
        // route's start.
        int from = segIndex >= 0 && segIndex < route.roadnames.size() ? route.roadnames.get(segIndex).startNum : 0;
        return matchOnRoute(route.points, latLng, from).prePointIndex;
    }

    @Override
    public int getRouteSegmentIndex(long routeId, int pointIndex) {
        Route route = findRoute(routeId);
        return route == null ? -1 : stepOf(route, pointIndex);
    }

    @Override
    public int getSegmentCount(long routeId) {
        Route route = findRoute(routeId);
        return route == null ? 0 : route.roadnames.size();
    }

    @Override
    public int queryRouteSegment(long routeId, int index, int[] starts, int[] ends) {
        Route route = findRoute(routeId);
        if (route == null || index < 0 || index >= route.roadnames.size()) {
            return 0;
        }
        RouteSectionWithName section = route.roadnames.get(index);
        // The out arrays are optional, and only their first slot is written. The return is 1 when
        // the section exists, else 0.
        if (starts != null && starts.length > 0) {
            starts[0] = section.startNum;
        }
        if (ends != null && ends.length > 0) {
            ends[0] = section.endNum;
        }
        return 1;
    }

    @Override
    public void fillRouteIndexes(long routeId, int[] indexes) {
        Route route = findRoute(routeId);
        if (route == null || indexes == null) {
            return;
        }
        // Fills as many slots as both the array and the section count allow; extra slots keep
        // their values.
        for (int i = 0; i < indexes.length && i < route.roadnames.size(); i++) {
            indexes[i] = route.roadnames.get(i).startNum;
        }
    }

    @Override
    public List<RouteGuidanceJniWrapper.RouteSection> getRouteSections(long routeId) {
        List<RouteGuidanceJniWrapper.RouteSection> sections = new ArrayList<>();
        Route route = findRoute(routeId);
        if (route == null) {
            return sections;
        }
        for (RouteSectionWithName named : route.roadnames) {
            RouteGuidanceJniWrapper.RouteSection section = new RouteGuidanceJniWrapper.RouteSection();
            section.routeId = routeId;
            section.startNum = named.startNum;
            section.endNum = named.endNum;
            // An index outside the route's points gives a null point instead of an exception.
            section.startPoint = named.startNum >= 0 && named.startNum < route.points.size() ? route.points.get(named.startNum) : null;
            section.endPoint = named.endNum >= 0 && named.endNum < route.points.size() ? route.points.get(named.endNum) : null;
            sections.add(section);
        }
        return sections;
    }

    @Override
    public List<RouteGuidanceJniWrapper.RouteSection> getRouteSectionsById(long id) {
        return getRouteSections(id);
    }

    @Override
    public String getRouteName(long routeId) {
        Route route = findRoute(routeId);
        return route == null ? null : route.routeName;
    }

    @Override
    public String getRouteTitle(long routeId) {
        Route route = findRoute(routeId);
        return route == null ? null : route.keyRoadName;
    }

    @Override
    public String getRouteLabel(long routeId) {
        Route route = findRoute(routeId);
        return route == null ? null : route.labelText;
    }

    @Override
    public String getRouteTag(long routeId) {
        Route route = findRoute(routeId);
        return route == null ? null : route.routeTag;
    }

    @Override
    public String getRouteNote(long id) {
        Route route = findRoute(id);
        return route == null ? null : route.startNaviSentence;
    }

    @Override
    public String getRouteDescription(long id) {
        Route route = findRoute(id);
        return route == null ? null : route.distanceInfo;
    }

    @Override
    public int getRouteDistance(long routeId) {
        Route route = findRoute(routeId);
        return route == null ? 0 : route.distance;
    }

    @Override
    public long getRouteTimeCost(long routeId) {
        Route route = findRoute(routeId);
        // Same rule as plannedSeconds, but the minutes are multiplied as a long.
        return route == null ? 0 : (route.etaTimeSecond > 0 ? route.etaTimeSecond : route.time * 60L);
    }

    @Override
    public int getRouteTrafficCount(long routeId) {
        Route route = findRoute(routeId);
        return route == null ? 0 : route.traffics.size();
    }

    @Override
    public List<RouteGuidanceJniWrapper.TrafficItem> getTrafficItems(long routeId) {
        List<RouteGuidanceJniWrapper.TrafficItem> items = new ArrayList<>();
        Route route = findRoute(routeId);
        if (route == null) {
            return items;
        }
        for (z9.TrafficSegment segment : route.traffics) {
            RouteGuidanceJniWrapper.TrafficItem item = new RouteGuidanceJniWrapper.TrafficItem();
            item.startIndex = segment.coorStart;
            item.endIndex = segment.coorEnd;
            item.status = segment.status;
            items.add(item);
        }
        return items;
    }

    @Override
    public int getTrafficSegments(long routeId, int index, int[] segmentIndexes, int[] segmentStatuses) {
        List<RouteGuidanceJniWrapper.TrafficItem> items = getTrafficItems(routeId);
        int count = 0;
        for (int i = Math.max(0, index); i < items.size(); i++) {
            // Copying stops when either out array is null or full, so the return is the number of
            // pairs written. Example: 5 items, index 2 and arrays of length 2 write items 2 and 3
            // and return 2.
            if (segmentIndexes == null || count >= segmentIndexes.length || segmentStatuses == null || count >= segmentStatuses.length) {
                break;
            }
            segmentIndexes[count] = items.get(i).startIndex;
            segmentStatuses[count] = items.get(i).status;
            count++;
        }
        return count;
    }

    @Override
    public boolean isRouteValid(long routeId) {
        Route route = findRoute(routeId);
        // A route counts as valid when it is known and has at least two points.
        return route != null && route.points.size() >= 2;
    }

    @Override
    public boolean isRouteAvailable(long routeId, int type) {
        return isRouteValid(routeId);
    }

    @Override
    public boolean isRouteAvailable(Route route, boolean flag, int type) {
        return route != null && route.points.size() >= 2;
    }

    @Override
    public RoutePlanDescriptor getRouteModel(long routeId) {
        Route route = findRoute(routeId);
        return route == null ? null : new RoutePlanDescriptor(route);
    }

    @Override
    public List<RoutePlanDescriptor> getRouteModels() {
        List<RoutePlanDescriptor> models = new ArrayList<>();
        for (Route route : routes) {
            models.add(new RoutePlanDescriptor(route));
        }
        return models;
    }

    @Override
    public RoutePlanDescriptor getRouteSection(long id) {
        // The cached descriptor answers only for the current route; any other id gets a new
        // descriptor.
        if (currentSection != null && routeIdOf(currentRoute) == id) {
            return currentSection;
        }
        return getRouteModel(id);
    }

    @Override
    public List<RoutePlanDescriptor> getRouteSections() {
        return getRouteModels();
    }

    @Override
    public void updateSection(RoutePlanDescriptor routeInfo, boolean hasBackupRoute) {
        if (routeInfo == null) {
            return;
        }
        if (!hasBackupRoute) {
            // Without the backup flag, the backup route is dropped before the switch.
            backupRoute = null;
        }
        // Order matters: setCurrentRoute builds its own descriptor, which the caller's descriptor
        // then replaces.
        setCurrentRoute(routeInfo.route);
        currentSection = routeInfo;
    }

    @Override
    public void removeRoute(long routeId) {
        Route route = findRoute(routeId);
        if (route == null) {
            return;
        }
        routes.remove(route);
        // The id is recorded as passed even when the route was never current.
        passedRouteIds.add(routeId);
        if (route == currentRoute) {
            // When the current route goes, the route now at the front becomes current, or none if
            // the list is empty; the removed route then becomes the pending route.
            setCurrentRoute(routes.isEmpty() ? null : routes.get(0));
        }
        if (route == backupRoute) {
            backupRoute = null;
        }
    }

    @Override
    public List<Long> getPassedRouteIds() {
        return passedRouteIds;
    }

    @Override
    public int getRouteOrder(Route route) {
        return routes.indexOf(route);
    }

    @Override
    public void setRouteIndex(Route route, int index) {
        if (route == null) {
            return;
        }
        routes.remove(route);
        // The index is clamped after removal. With three routes, moving one to index 10 puts it
        // last at index 2, and a negative index puts it first. Moving a route to the front does
        // not make it current.
        routes.add(Math.max(0, Math.min(index, routes.size())), route);
    }

    @Override
    public int getRouteIndex(long routeId, int value) {
        Route route = findRoute(routeId);
        // The caller's value comes back for an unknown id.
        return route == null ? value : routes.indexOf(route);
    }

    @Override
    public HashMap<Long, RouteRecord> getRouteInfoMap() {
        return routeRecords;
    }

    @Override
    public RouteRecord getRouteRecord(long id) {
        return routeRecords.get(id);
    }

    @Override
    public String buildRouteKey(byte[] data, long id) {
        // The key joins the id and the content hash of the bytes, using 0 for null bytes; for
        // example, id 42 with null data gives 42_0.
        return id + "_" + (data == null ? 0 : java.util.Arrays.hashCode(data));
    }

    @Override
    public String getRouteHash(long id) {
        Route route = findRoute(id);
        // The hash is the point list's hashCode as a string, so it depends on the points' own
        // hashCode.
        return route == null ? null : String.valueOf(route.points.hashCode());
    }

    @Override
    public RouteGuidanceJniWrapper.RouteDetail getRouteDetail(long routeId) {
        Route route = findRoute(routeId);
        if (route == null) {
            return null;
        }
        RouteGuidanceJniWrapper.RouteDetail detail = new RouteGuidanceJniWrapper.RouteDetail();
        detail.routeId = routeId;
        detail.distance = route.distance;
        // The long time cost is narrowed to int.
        detail.timeSeconds = (int) getRouteTimeCost(routeId);
        return detail;
    }

    @Override
    public RouteGuidanceJniWrapper.RouteOverview getRouteOverview() {
        long routeId = getCurrentRouteId();
        if (currentRoute == null) {
            return null;
        }
        RouteGuidanceJniWrapper.RouteOverview overview = new RouteGuidanceJniWrapper.RouteOverview();
        overview.routeId = routeId;
        // The overview reports the last passed route point, which is -1 before the first position
        // message.
        overview.pointIndex = recentlyPassedIndex;
        overview.remainDistance = getRemainDistance(routeId);
        overview.remainTimeSeconds = getRemainTime(routeId);
        return overview;
    }

    @Override
    public RouteGuidanceJniWrapper.RouteOverview getCurrentOverview() {
        return getRouteOverview();
    }

    @Override
    public RouteGuidanceJniWrapper.RouteRefInfo getCurrentRouteRef() {
        return refOf(currentRoute);
    }

    @Override
    public RouteGuidanceJniWrapper.RouteRefInfo getBackupRouteRef() {
        return refOf(backupRoute);
    }

    public static RouteGuidanceJniWrapper.RouteRefInfo refOf(Route route) {
        if (route == null) {
            return null;
        }
        RouteGuidanceJniWrapper.RouteRefInfo info = new RouteGuidanceJniWrapper.RouteRefInfo();
        info.routeId = routeIdOf(route);
        info.routeName = route.routeName;
        return info;
    }

    @Override
    public long getRouteRefId(long routeId) {
        return findRoute(routeId) == null ? 0L : routeId;
    }

    @Override
    public int getDistanceBetween(LatLng from, LatLng to) {
        return (int) Math.round(j4.GeoUtils.distanceBetween(from, to));
    }

    @Override
    public int getStraightDistance(LatLng pModifyCarLatLng, LatLng end) {
        return getDistanceBetween(pModifyCarLatLng, end);
    }

    @Override
    public RouteGuidanceJniWrapper.IntersectionCrossResult crossIntersection(LatLng first, LatLng second, LatLng third, LatLng fourth) {
        return getCrossResult(first, second, third, fourth);
    }

    /** The native engine answers where two directed stretches cross (the stand-in answers none). */
    @Override
    public RouteGuidanceJniWrapper.IntersectionCrossResult getCrossResult(LatLng fromLatLng, LatLng fromDriection, LatLng toLatLng, LatLng toDriection) {
        return new RouteGuidanceJniWrapper.IntersectionCrossResult();
    }

    /** The native engine's matched GPS point on the route. */
    @Override
    public RGGPSPoint_t getGpsPoint(long routeId) {
        return rgEngine.getMatchedPoint(routeId);
    }

    @Override
    public NaviFlag getNaviFlag() {
        return naviFlag;
    }

    @Override
    public void setNaviMode(int naviType) {
        // Mode 1 makes speak attach event ids when the config enables them.
        naviFlag.mode = naviType;
    }

    @Override
    public long getNaviId() {
        return naviId;
    }

    @Override
    public long getNaviDestinationId() {
        Route route = currentRoute;
        // One more than the route's current pass point index, or 0 without a route.
        return route == null ? 0L : route.getCurrentPassPointIndex() + 1;
    }

    @Override
    public String getNaviContext() {
        return currentRoute == null ? "" : currentRoute.getRouteId();
    }

    @Override
    public String getNaviState() {
        // navigating wins over a loaded route, so a started run reports navigating even before any
        // fix arrives.
        return navigating ? "navigating" : (currentRoute != null ? "ready" : "idle");
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getSessionId() {
        // A session id set from outside wins; resetSession returns to the instance's own random
        // id.
        return naviSessionId != null ? naviSessionId : sessionId;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.naviSessionId = sessionId;
    }

    @Override
    public void resetSession() {
        this.naviSessionId = null;
    }

    @Override
    public String getCityCode() {
        return cityCode;
    }

    @Override
    public void setLocale(String locale) {
        this.locale = locale;
    }

    @Override
    public void setDidiDriverPhoneNumber(String didiDriverPhoneNumber) {
        this.driverPhoneNumber = didiDriverPhoneNumber;
    }

    @Override
    public void setDidiOrder(DidiOrder oder) {
        this.didiOrder = oder;
    }

    @Override
    public void setCarEngineCallback(com.didi.hawiinav.core.engine.car.CarEngineCallback callback) {
        this.carEngineCallback = callback;
    }

    @Override
    public void setEventListener(NaviEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void setRerouteListener(LocationProvider locationProvider) {
        this.rerouteListener = locationProvider;
    }

    @Override
    public void setTtsListener(TtsListener listener) {
        this.ttsListener = listener;
    }

    @Override
    public void setOverSpeedListener(OverSpeedListener speedListener) {
        this.cacheInfo = speedListener;
    }

    @Override
    public void setRouteDownloader(RouteDownloader downloader) {
        this.routeDownloader = downloader;
    }

    @Override
    public void setDefaultRouteDownloader(RouteDownloader downloader) {
        this.defaultRouteDownloader = downloader;
        // The default fills in only when no downloader is set, and a later setRouteDownloader
        // still replaces it, so an explicit downloader wins whichever call comes first.
        if (this.routeDownloader == null) {
            this.routeDownloader = downloader;
        }
    }

    @Override
    public RouteDownloader getRouteDownloader() {
        return routeDownloader;
    }

    @Override
    public void setLocationData(LocationInput data) {
        this.locationInput = data;
    }

    @Override
    public void setRouteInfo(RouteInfoParam routeInfo) {
        this.routeInfoParam = routeInfo;
    }

    @Override
    public void setPassPointNavMode(int mode) {
        this.passPointNavMode = mode;
    }

    @Override
    public void setSimulating(boolean simulating) {
        this.simulating = simulating;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public long getTrafficTime() {
        return trafficTime;
    }

    @Override
    public void resetRoute() {
        // The current route is cleared first, which makes it the pending route, and then the list
        // is emptied.
        setCurrentRoute(null);
        routes.clear();
        backupRoute = null;
    }

    @Override
    public void resetNavigation() {
        navigating = false;
        clearGuidance();
    }

    @Override
    public void reset() {
        // Guidance is reset before routes, then resetRoute clears guidance again with no route,
        // leaving leftDistance at -1.
        resetNavigation();
        resetRoute();
    }

    @Override
    public void releaseResources() {
        // The producer stops first, so no new fix arrives while state is reset.
        stopNavi();
        reset();
        // All queued messages are removed, so none reaches the observers after release.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        releaseResources();
        // After release, the observer and voice listener are dropped, and the camera view is
        // destroyed and let go.
        routeCallback = null;
        voiceListener = null;
        if (cameraView != null) {
            cameraView.onDestroy();
            cameraView = null;
        }
    }

    @Override
    public void clearRouteCache() {
        routeRecords.clear();
        passedRouteIds.clear();
    }

    @Override
    public String getVersion() {
        return getEngineVersion();
    }

    @Override
    public String getSdkVersion() {
        return getEngineVersion();
    }

    @Override
    public String getEngineVersion() {
        // All three version getters return this one native version constant as text.
        return String.valueOf(RouteGuidanceJniWrapper.RG_PB_VERSION);
    }

    @Override
    public String getLastError() {
        return null;
    }

    @Override
    public String getRouteErrorMsg(long routeId) {
        // A known route has no message (null); an unknown id gives a text naming that id.
        return findRoute(routeId) == null ? "no route " + routeId : null;
    }

    @Override
    public boolean isRerouting() {
        return false;
    }

    // ---- settings and calls the native guidance engine takes ----

    /** The native guidance engine (over the SWIG layer). */
    public final RouteGuidanceJniWrapper rgEngine = new RouteGuidanceJniWrapper();
    /** Parameters handed in with putParam, by type. */
    public final HashMap<Integer, Object> params = new HashMap<>();
    public List<RouteAlertConfig.Alert> alerts = new ArrayList<>();
    public final HashMap<Long, List<RouteTagKey>> routeTags = new HashMap<>();
    public final HashMap<Long, List<TrafficEventRoutePoint>> trafficEventPoints = new HashMap<>();
    public final HashMap<Long, Integer> routeFlags = new HashMap<>();
    public List<TrafficEventRoutePoint> trafficEvents = new ArrayList<>();
    public List<DownloadInfo> downloadInfos = new ArrayList<>();
    public final HashMap<Long, DownloadInfo> routeDownloadInfos = new HashMap<>();
    public List<RouteOptions.Option> routeOptionList = new ArrayList<>();
    public int[] laneInfo;
    public int voiceVolume;
    public int routeMode;
    public int routePreference;
    public int ngVoicePlayMode;
    public int mapType;
    public int zoomLevel;
    public int retryCount;
    public int roadType;
    public String mp3PkgDirName;
    public boolean dayNight;
    /**
     * Rerouting is on by default; setAutoReroute changes it.
     */
    public boolean autoReroute = true;
    public boolean dynamicRouteState;
    public boolean guidanceEnabled = true;
    public boolean showRouteAll;
    public boolean autoZoom;
    public boolean logEnabled;
    public boolean broadcastEnabled = true;
    public boolean crossingEnlargePictureEnable;
    public boolean electriEyesPictureEnable;
    public boolean keDaXunFei;

    @Override
    public boolean setDayNight(boolean isDayNight) {
        this.dayNight = isDayNight;
        // The mode is stored first, then the engine's answer is returned.
        return rgEngine.setDayNightMode(isDayNight);
    }

    @Override
    public void setSimTickCountCallBack(boolean enabled) {
        rgEngine.setSimTickCountCallback(enabled);
    }

    @Override
    public void simTickCountIncrease() {
        rgEngine.simTickCountIncrease();
    }

    @Override
    public void closeCurrentMJO() {
        rgEngine.closeCurrentMjo();
    }

    @Override
    public void setVoiceAssistantState(int state) {
        rgEngine.setVoiceAssistantState(state);
    }

    @Override
    public void setNeedIncreasePlayPriority(boolean need) {
        rgEngine.setNeedIncreasePlayPriority(need);
    }

    @Override
    public boolean playMannalVoice() {
        // True only when the engine returns JNI_OK.
        return rgEngine.playManualVoice() == RouteGuidanceJniWrapper.JNI_OK;
    }

    @Override
    public String getNGVoiceContent(int type) {
        return rgEngine.getNextActionVoiceContent(type);
    }

    @Override
    public void setTrafficDialogState(long routeId, boolean shown) {
        rgEngine.setTrafficJamDialogState(routeId, shown);
    }

    @Override
    public void playTemporaryVoice(RGTemporaryVoice_t voice) {
        rgEngine.insertTemporaryVoice(voice);
    }

    @Override
    public void setTemporaryVoiceType(RGTemporaryVoiceTypeEnum type) {
        // The given type is passed to the engine's clearTemporaryVoice.
        rgEngine.clearTemporaryVoice(type);
    }

    @Override
    public RouteGuidanceJniWrapper.IntersectionInfo getTrafficLightInfo() {
        return rgEngine.getNextIntersection();
    }

    @Override
    public RouteGuidanceJniWrapper.IntersectionInfo getRouteStatus() {
        return rgEngine.getLastMatchedIntersection();
    }

    @Override
    public NavigationController.TrafficInfo getRouteStatusInfo(long routeId) {
        return rgEngine.getTrafficInfo(routeId);
    }

    @Override
    public NavigationController.TrafficInfo getRouteEvent(long id) {
        return rgEngine.getTrafficInfo(id);
    }

    @Override
    public void feedGpsData(byte[] data, int length, int type, int flags) {
        if (data != null) {
            // The bytes go to the engine's setTrafficStatus with the current wall-clock time. The
            // length is capped at the array size, so a length of 500 on 300 bytes passes 300; null
            // data is ignored.
            rgEngine.setTrafficStatus(data, Math.min(length, data.length), System.currentTimeMillis());
        }
    }

    @Override
    public void setRouteMode(int mode) {
        this.routeMode = mode;
        // Stored, and also handed to the engine as its route request option.
        rgEngine.setRouteRequestOption(mode);
    }

    /** What is left of the stretch of route from index on: distance and time, and whether the car is in a jam. */
    @Override
    public RemainTrafficInfo getRemainTrafficInfo(int index) {
        Route route = currentRoute;
        if (route == null) {
            return null;
        }
        RemainTrafficInfo info = new RemainTrafficInfo();
        info.uniqueId = routeIdOf(route);
        // Counting starts at the later of index and the last passed point, so the stretch behind
        // the car is not counted: index 3 with point 10 passed counts from 10.
        info.remainEda = remainingFromIndex(route.points, Math.max(index, recentlyPassedIndex));
        // The time left scales the planned seconds by the remaining share of distance; a route
        // with no distance gives 0.
        info.remainEta = route.distance <= 0 ? 0
                : (int) ((long) plannedSeconds(route) * info.remainEda / route.distance);
        return info;
    }

    @Override
    public int getRouteFlags(long routeId) {
        Integer flags = routeFlags.get(routeId);
        // An id never flagged reads as 0.
        return flags == null ? 0 : flags;
    }

    /** Flag bits of a route: 1 the current route, 2 a route the driver left. */
    @Override
    public void setRouteFlags(long id, boolean isCurrent, boolean isOff) {
        // Each call replaces both bits: current and left gives 3, current only gives 1, and
        // neither gives 0.
        routeFlags.put(id, (isCurrent ? 1 : 0) | (isOff ? 2 : 0));
    }

    @Override
    public void updateRouteState(long routeId, boolean firstFlag, boolean secondFlag) {
        setRouteFlags(routeId, firstFlag, secondFlag);
    }

    @Override
    public int getRouteStatus(long routeId) {
        return getRouteFlags(routeId);
    }

    @Override
    public void setAlerts(List<RouteAlertConfig.Alert> alerts) {
        this.alerts = alerts == null ? new ArrayList<RouteAlertConfig.Alert>() : alerts;
    }

    @Override
    public void setTrafficEventPoints(long routeId, List<TrafficEventRoutePoint> points) {
        trafficEventPoints.put(routeId, points);
    }

    @Override
    public void setRouteTraffic(long id, List<TrafficEventRoutePoint> trafficItems) {
        // Shares the map with setTrafficEventPoints, so a later call for the same id replaces the
        // earlier list.
        trafficEventPoints.put(id, trafficItems);
    }

    @Override
    public void setTrafficEvent(List<TrafficEventRoutePoint> points) {
        this.trafficEvents = points == null ? new ArrayList<TrafficEventRoutePoint>() : points;
    }

    @Override
    public void setRouteTags(long routeId, List<RouteTagKey> tags) {
        routeTags.put(routeId, tags);
    }

    /** The turn count of the step at index: the steps after it up to the route's end. */
    @Override
    public int getTurnCount(int index) {
        Route route = currentRoute;
        // Counts the sections after index: five sections with index 1 give 3. A negative index
        // counts from 0, and an index past the end gives 0.
        return route == null ? 0 : Math.max(0, route.roadnames.size() - 1 - Math.max(0, index));
    }

    /** The turns still ahead: one per named section after the one the car is on. */
    @Override
    public ArrayList<TurnInfo> getTurnInfoList() {
        ArrayList<TurnInfo> turns = new ArrayList<>();
        Route route = currentRoute;
        if (route == null) {
            return turns;
        }
        // Starts at the section after the current step; before any step (-1), that is section 0.
        for (int i = Math.max(0, stepIndex + 1); i < route.roadnames.size(); i++) {
            RouteSectionWithName section = route.roadnames.get(i);
            TurnInfo turn = new TurnInfo();
            turn.pointIndex = section.startNum;
            turn.roadName = section.roadName;
            // The distance to a turn is what is left to drive minus what lies beyond the turn's
            // start: 3000 metres left with 1800 beyond gives 1200. Before the first match, the
            // route's full distance is the baseline.
            turn.distance = (lastMatchedPoint == null ? route.distance : leftDistance)
                    - remainingFromIndex(route.points, section.startNum);
            turns.add(turn);
        }
        return turns;
    }

    @Override
    public int getRoutePriority(int index) {
        // Priority follows list position, with the current route at position 0; an index outside
        // the list gives -1.
        return index >= 0 && index < routes.size() ? routes.get(index).routeRank : -1;
    }

    @Override
    public int getRouteCode(long routeId) {
        Route route = findRoute(routeId);
        return route == null ? -1 : route.ret_code;
    }

    @Override
    public String getRouteSource(long routeId) {
        Route route = findRoute(routeId);
        return route == null ? null : route.args;
    }

    @Override
    public int getRouteTypeOf(long routeId) {
        Route route = findRoute(routeId);
        return route == null ? -1 : route.routeEventType;
    }

    @Override
    public void setVoiceVolume(int volume) {
        this.voiceVolume = volume;
    }

    @Override
    public void setDynamicRouteState(boolean state) {
        this.dynamicRouteState = state;
    }

    @Override
    public void setNGVoicePlayMode(int mode) {
        this.ngVoicePlayMode = mode;
    }

    @Override
    public void setAutoReroute(boolean enabled) {
        this.autoReroute = enabled;
    }

    @Override
    public void briraLiaData(int type, String data) {
        // briraLiaData, putParam, sendActionToNG, computeRoute and setRouteParams all write into
        // this one map keyed by int, so a later put under the same key replaces an earlier one,
        // whatever its source.
        params.put(type, data);
    }

    @Override
    public void putParam(int type, Object object) {
        params.put(type, object);
    }

    @Override
    public void sendActionToNG(int action) {
        // The action code is recorded as a key with the value TRUE.
        params.put(action, Boolean.TRUE);
    }

    /** Takes a route parsed from the route service: it becomes current, or the backup route for type 1. */
    @Override
    public void applyRouteInfo(RouteEntry routeEntry, int type) {
        if (routeEntry == null) {
            return;
        }
        // Type 1 makes the entry the backup route and adds it once to routes without making it
        // current; any other type makes it current through setCurrentRoute.
        if (type == 1) {
            backupRoute = routeEntry;
            if (!routes.contains(routeEntry)) {
                routes.add(routeEntry);
            }
        } else {
            setCurrentRoute(routeEntry);
        }
    }

    @Override
    public void changeMapType(int mapType) {
        this.mapType = mapType;
    }

    @Override
    public void setRoutePreference(int preference) {
        this.routePreference = preference;
    }

    /** The native engine's enlarged crossing view by name (the stand-in has none). */
    @Override
    public EnlargeManager.EnlargeInfo getEnlargeInfo(String name, boolean enabled) {
        return null;
    }

    /** The native engine's enlarged crossing picture (the stand-in has none). */
    @Override
    public EnlargePictureManager.EnlargePicture getEnlargePicture(@NonNull String dir, boolean isNightMode) {
        return null;
    }

    @Override
    public void setGuidanceEnabled(boolean enabled) {
        this.guidanceEnabled = enabled;
    }

    /** The distance along the route between two route points, as the native engine measures it. */
    @Override
    public void feedRerouteInfo(int startIndex, double startOffset, LatLng startPoint, int endIndex, double endOffset, LatLng endPoint, int[] result) {
        rgEngine.getDistanceOfTwoRoutePoints(startIndex, startOffset, startPoint, endIndex, endOffset, endPoint, result);
    }

    /** The distance along the route from a point to a route point, as the native engine measures it. */
    @Override
    public void requestReroute(LatLng from, LatLng to, int index, double offset, int[] result) {
        rgEngine.getRoutePointDistance(from, to, index, offset, result);
    }

    @Override
    public void setMp3PkgDirName(String dirName) {
        this.mp3PkgDirName = dirName;
        // Stored, and also handed to the engine's switchVoicePkg.
        rgEngine.switchVoicePkg(dirName);
    }

    @Override
    public void setShowRouteAll(boolean show) {
        this.showRouteAll = show;
    }

    /** A prompt from the app, spoken through the voice listener like the engine's own. */
    @Override
    public void playVoicePrompt(int type, String content, int orderId) {
        // Muted or empty prompts are dropped here; speak itself does not read mute, so engine
        // voices are not affected by it.
        if (mute || TextUtils.isEmpty(content)) {
            return;
        }
        y9.VoiceInfo voice = new y9.VoiceInfo();
        voice.type = type;
        voice.text = content;
        voice.eventIdRaw = orderId;
        // The order id rides as the raw event id; speak then applies the pause-tag rule and needs
        // a voice listener.
        speak(voice);
    }

    @Override
    public void setDownloadList(List<DownloadInfo> downloadInfos) {
        this.downloadInfos = downloadInfos == null ? new ArrayList<DownloadInfo>() : downloadInfos;
    }

    @Override
    public void setDownloadInfo(DownloadInfo downloadInfo, long routeId) {
        routeDownloadInfos.put(routeId, downloadInfo);
    }

    @Override
    public void setLaneInfo(int[] value) {
        this.laneInfo = value;
    }

    @Override
    public int getLaneStatus(int order) {
        // An order outside the array, or no array at all, gives -1.
        return laneInfo != null && order >= 0 && order < laneInfo.length ? laneInfo[order] : -1;
    }

    @Override
    public void SwitchToRoadType(int type, int timerNum) {
        this.roadType = type;
    }

    @Override
    public void setAutoZoom(boolean enabled) {
        this.autoZoom = enabled;
    }

    @Override
    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public void setRouteOptionList(List<RouteOptions.Option> routeOptionList) {
        this.routeOptionList = routeOptionList == null ? new ArrayList<RouteOptions.Option>() : routeOptionList;
    }

    @Override
    public void setBroadcastEnabled(boolean enabled) {
        this.broadcastEnabled = enabled;
    }

    /** Route planning is the route server's (the app's route requests); the engine only keeps the ends asked for. */
    @Override
    public void computeRoute(final LatLng start, final LatLng end, final int priority, double rgStartAngle, int[] v) {
        // The two ends are stored as a two-element array under the priority key in params.
        params.put(priority, new LatLng[]{start, end});
    }

    @Override
    public void setRouteParams(int hour, double rgStart, LatLng naviEnd, int i, double offsets, LatLng clickPos, int[] routeIds) {
        // Only naviEnd is stored, under key i.
        params.put(i, naviEnd);
    }

    /** Says again where guidance stands (the last matched point's progress). */
    @Override
    public void refresh() {
        Route route = currentRoute;
        // Needs a matched point, so nothing is sent before the first guided fix or after the route
        // changes.
        if (route == null || lastMatchedPoint == null) {
            return;
        }
        // The stored values are sent again through the same callbacks onNavLocation uses, so
        // observers get progress without a new fix.
        naviCallback.onRouteProgress(route.getRouteId(), distanceToNextStep);
        naviCallback.onLeftDistanceUpdated(route.getRouteId(), leftDistance);
    }

    @Override
    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    /** The speed limit the native engine knows at a camera (the stand-in knows none). */
    @Override
    public int getSpeedLimit(int order) {
        return -1;
    }

    /** Sensor samples go to the native engine's dead reckoning (the stand-in has none). */
    @Override
    public void feedSensorData(byte[] acce, int accelr_timestamp, int gyro, int gyro_timestamp) {
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
        this.crossingEnlargePictureEnable = enable;
    }

    @Override
    public void setElectriEyesPictureEnable(boolean enable) {
        this.electriEyesPictureEnable = enable;
    }

    @Override
    public void setKeDaXunFei(boolean use) {
        this.keDaXunFei = use;
    }

    // ---- members the driver's route control (v3.DriverController) calls ----

    public com.didi.hawiinav.core.engine.car.CarNaviCallback routeController;
    /** Way points of the current route counted as passed by forcePassNext. */
    public int forcedPassedWayPoints;
    public Route forcedPassRoute;

    @Override
    public void setEngineCallback(com.didi.hawiinav.core.engine.car.CarNaviCallback callback) {
        this.routeController = callback;
    }

    @Override
    public void setEtas(int[] etas) {
        // A null array becomes an empty one; otherwise a copy is kept, so later changes by the
        // caller do not show here.
        this.etas = etas == null ? new int[0] : etas.clone();
    }

    @Override
    public void setTrafficBytes(byte[] trafficBytes, long logTime) {
        this.trafficBytes = trafficBytes;
        // The log time is what getTrafficTime returns.
        this.trafficTime = logTime;
    }

    @Override
    public void showMessage(y9.TextMessage message) {
        // A missing message or text is ignored; otherwise the text goes out as a voice with
        // default fields.
        if (message == null || message.text == null) {
            return;
        }
        y9.VoiceInfo voice = new y9.VoiceInfo();
        voice.text = message.text;
        speak(voice);
    }

    @Override
    public boolean forcePassNext() {
        Route route = currentRoute;
        // The counter belongs to one route: when the current route differs from the last one seen,
        // it starts again at 0.
        if (route != forcedPassRoute) {
            forcedPassRoute = route;
            forcedPassedWayPoints = 0;
        }
        // Each call counts one more way point until all are counted, so with two way points the
        // calls return true, true, then false. Only the counter changes; the engine is not told.
        if (route == null || forcedPassedWayPoints >= route.getPassPointCount()) {
            return false;
        }
        forcedPassedWayPoints++;
        return true;
    }

    @Override
    public void refreshDestination() {
        // With the step reset to -1, the next guided fix sees a step change and sends the turn
        // icon and road name again.
        stepIndex = -1;
        distanceToNextStep = -1;
    }
}
