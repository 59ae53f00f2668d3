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
import java.util.List;
import b3.LaneData;
import ca.CameraDescriptor;
import ca.LaneDescriptor;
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
import ca.LaneDetail;
import ca.OverSpeedListener;
import ca.RouteCallback;
import ca.RouteLocation;
import ca.VoiceEvent;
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
import y9.VoiceMessage;
import z9.Segment;

/**
 * Navigation engine facade. It holds the active and pending routes and the listeners, and forwards
 * voice prompts to the voice listener. Its inner callback passes engine events on to the UI
 * handler.
 */
public class NavigationManager implements NaviEngine {
    // ---- members from NavigationManager.java ----
    public static final int MSG_CODE_1048 = 1048;
    public static final String TAG = "NavigationManager";
    public ArrayList<LaneSection> laneGuidanceTurnList;
    public ArrayList<LaneRecord> laneGuidanceChangeList;
    public Context context;
    public boolean enabled;
    @NonNull
    public final a4.NaviController configStore;
    public final String sessionId;
    public final i3.RouteParser settings;
    public RouteModel primaryRoute = null;
    public RouteModel secondaryRoute = null;
    public long lastUpdateTime;
    public app.smoothmove.SmoothMoveAdapter engineAdapter = null;
    public RouteOptions eventDispatcher = null;

    /** An engine facade for this context; its config store may be null (DriverController passes none). */
    public NavigationManager(Context context, a4.NaviController configStore) {
        this.context = context;
        this.configStore = configStore;
        this.sessionId = java.util.UUID.randomUUID().toString();
        this.settings = null;
    }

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
            // The handler is looked up again for each use rather than cached, so a replaced
            // handler is picked up on the next callback.
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.obj = laneInfo;
            message.what = 1024;
            getUiHandler(NavigationManager.this).sendMessage(message);
            // Always reports 1 to the engine, whatever the handler later does with the lane
            // signal.
            return 1;
        }

        @Override
        public void onEmptyText(String text) {
        }

        @Override
        public void onRouteError(String traceId) {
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
            // Only logs the first section id; a null or empty array skips the log, and the array
            // is still put into the bundle as-is, so a handler reading "sections" may get null.
            if (newSections != null && newSections.length > 0) {
                HWLog.i(TAG, "newSections[0]:" + newSections[0]);
            }
            // A drawable id of zero is never forwarded: it is replaced by 1 before the message is
            // built, so the receiver of 1004 always sees arg1 of at least 1.
            if (drawableId == 0) {
                drawableId = 1;
            }
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.arg1 = drawableId;
            Bundle bundle = new Bundle();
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
            // The remaining distance is recorded through setEtaUpdateTime before the message is
            // queued, so anything that reads that state while handling 1007 already sees this
            // value.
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
            message.obj = eventInfo;
            message.what = 1035;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onRouteFlagChanged(String routeId, boolean isMainRoute) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            // Route id and main-route flag travel as one Pair because a Message has only one obj
            // slot.
            message.obj = new Pair<>(routeId, isMainRoute);
            message.what = 6018;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void onLabelUpdate(LabelInfo info, @DisPlayType.StatusType int type) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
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
            // Status type and bubble event are wrapped in a LaneMessage so both fit in the single
            // obj slot of message 1049.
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
            // The flag is autoboxed into obj; the handler of 2001 has to unbox it as a Boolean.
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
            // obtainMessage with what and obj builds the same message as setting both fields by
            // hand.
            Message message = getUiHandler(NavigationManager.this).obtainMessage(6030, data);
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override // CarEngine
        public void onExploreCameraEvent(ArrayList<ElectronicEyeInfo> infoList) {
            ArrayList<CameraDescriptor> eyeResults = new ArrayList<>();
            // The list size is read once, so the loop must not add to or remove from infoList. A
            // null infoList throws here rather than sending an empty result.
            for (int i = 0, size = infoList.size(); i < size; i++) {
                ElectronicEyeInfo electronicEyeInfo = infoList.get(i);
                // Null entries are dropped rather than sent, so the list sent with 1016 can be
                // shorter than the one received, and the copied index field, not the list
                // position, identifies each camera.
                if (electronicEyeInfo == null) {
                    continue;
                }
                CameraDescriptor eyeResult = new CameraDescriptor();
                eyeResult.eyeType = electronicEyeInfo.eyeType;
                eyeResult.speed = electronicEyeInfo.speed;
                // A camera without a point keeps its default mapPoint rather than failing the
                // LatLng copy; onSpeedInfoUpdate has no such check.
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
            message.arg1 = len;
            message.obj = section;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override // CarEngine
        public void onRoadNameChanged(String roadName, int leftDis) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.arg1 = leftDis;
            message.obj = roadName;
            message.what = 1045;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override // CarEngine
        public void onLaneGuidance(String msg, LaneData laneData) {
            LaneDescriptor laneGuidanceInfo = new LaneDescriptor();
            laneGuidanceInfo.flag = laneData.flag;
            laneGuidanceInfo.lane = laneData.lane;
            // laneCount stays at its default when there is no lane string; otherwise it is the
            // string length, one character per lane, e.g. a lane string of "abcd" gives a
            // laneCount of 4.
            if (laneData.lane != null) {
                laneGuidanceInfo.laneCount = laneData.lane.length();
            }
            laneGuidanceInfo.emptyCount = laneData.emptyCount;
            laneGuidanceInfo.linkId = laneData.linkId;
            // Unlike the lane string, mapPoint is copied without a null check, so laneData must
            // carry a point here.
            laneGuidanceInfo.mapPoint = new LatLng(laneData.mapPoint);
            laneGuidanceInfo.startIndex = laneData.startIndex;
            // The lane bitmap is built on the callback thread before posting, so the handler of
            // 1012 gets a ready image and does not need the engine.
            laneGuidanceInfo.laneBitmap = getNaviEngine(NavigationManager.this).buildLaneBitmap(laneData);
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.obj = laneGuidanceInfo;
            message.what = 1012;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override // CAREngine
        public void onSpeedInfoUpdate(boolean isOverSpeed, int alertDistance, ElectronicEyeInfo info) {
            List<CameraDescriptor> cameraDescriptors = new ArrayList<>();
            CameraDescriptor cameraDescriptor = new CameraDescriptor();
            // Only speed, point, description and the speed-section flag are copied; a
            // single-element list is still sent so 6001 carries the same list type as 1016. info
            // and its mapPoint must not be null.
            cameraDescriptor.speed = info.speed;
            cameraDescriptor.mapPoint = new LatLng(info.mapPoint);
            cameraDescriptor.describe = info.describe;
            cameraDescriptor.isSpeedSection = info.isSpeedSection;
            cameraDescriptors.add(cameraDescriptor);

            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.what = 6001;
            message.arg1 = alertDistance;
            // The boolean is passed as arg2, 1 for over speed and 0 otherwise, since arg fields
            // hold only ints.
            message.arg2 = isOverSpeed ? 1 : 0;
            message.obj = cameraDescriptors;
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override // CAREngine
        public void onPassFinished() {
            // Message 5013 carries no payload; the what code alone signals that the pass has
            // finished.
            Message message = getUiHandler(NavigationManager.this).obtainMessage(5013);
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override // CAREngine
        public void onWarningToggled(boolean onWarning) {
            Message message = getUiHandler(NavigationManager.this).obtainMessage();
            message.what = 6027;
            // The warning flag goes in obj as a Boolean, not in arg1, so the handler of 6027 must
            // cast it.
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

        /**
         * Bytes pass through to the route guidance callback when one is set; otherwise null is
         * returned, and the engine must accept a null result.
         */
        @Override // CarEngine
        public byte[] processBytes(byte[] inputBytes) {
            if (getRgCallback(NavigationManager.this) != null) {
                return getRgCallback(NavigationManager.this).processBytes(inputBytes);
            }
            return null;
        }

        @Nullable
        @Override // CarEngine
        public RouteParams getRouteParams() {
            // A RouteParams is always returned, even with no callback or route data; fields that
            // could not be filled keep their defaults.
            RouteParams params = new RouteParams();
            if (getRgCallback(NavigationManager.this) != null) {
                params.wh = getRgCallback(NavigationManager.this).getSegmentIds();
            }

            if (getRgRouteData(NavigationManager.this) != null) {
                // bizType and orderId are set only when doParamGet returns a request, so a null
                // request leaves them at their defaults.
                DriverRouteParamReq req = getRgRouteData(NavigationManager.this).doParamGet();
                if (req != null) {
                    params.bizType = req.bizType;
                    params.orderId = req.orderId;
                }
            }
            return params;
        }

        /**
         * Returns null when no route guidance callback is set, not an empty array.
         */
        @Override // CarEngine
        public int[] getSegmentIds() {
            if (getRgCallback(NavigationManager.this) != null) {
                return getRgCallback(NavigationManager.this).getSegmentIds();
            }
            return null;
        }
    }

    /**
     * Pairs a lane descriptor with its position index.
     */
    public class LaneEntry {
        public int index;
        public ca.LaneDescriptor descriptor;
    }

    /**
     * Payload of message 1049: the lane bubble event and its display status type.
     */
    public class LaneMessage {
        public int statusType;
        public y9.BubbleEvent event;
        public LaneDetail detail;
        public int state;
    }


    // ---- members from NaviEngine.3.java ----

    public Route pendingRoute = null;
    public Route currentRoute = null;

    public RouteCallback routeCallback = null;
    public LocationData locationData = null;
    public VoiceListener voiceListener = null;
    public OverSpeedListener cacheInfo;

    /**
     * Defaults to true, so "[p0]" pause tags reach the voice listener unchanged unless this is
     * switched off.
     */
    public boolean keepPauseTags = true;

    @Override
    public void speak(VoiceMessage _voice) {
        // A voice message is dropped silently when no listener is set or the message is null.
        // Nothing is queued for a listener attached later.
        if (null != voiceListener && null != _voice) {
            String msg = _voice.text;
            if (!keepPauseTags) {
                // the pause tag is spoken as a comma when tags are not kept
                String punctuation = "，";
                msg = msg.replace("[p0]", punctuation);
            }
            // The beep asset path is looked up from the message's beep type. The raw beep type is
            // also passed on in beepType.
            String beep = NavigationConstants.getBeepAssetPath(_voice.messageBeep);

            // This logs the original text, before any pause tag is replaced.
            HWLog.i("VoiceSpeech", _voice.text);

            VoiceEvent vs = new VoiceEvent();
            if (NavConfig.isVoiceEventIdEnabled()) {
                // The event id is copied only when the config switch is on and the navi flag mode
                // is 1. Otherwise the VoiceEvent keeps its default eventId, while eventIdRaw is
                // still copied below.
                if(getNaviFlag().getMode() == 1){
                    vs.eventId = _voice.eventId;
                }
            }
            vs.text = msg;
            vs.assetPath = beep;
            vs.beepType = _voice.messageBeep;
            vs.priority = _voice.priority;
            vs.type = _voice.type;
            vs.voiceType = _voice.voiceType;
            vs.subType = _voice.subType;
            vs.distanceKind = _voice.distanceKind;
            vs.eventIdRaw = _voice.eventIdRaw;
            vs.mp3Data = _voice.mp3Data;
            vs.modifyMode = _voice.modifyMode;
            vs.isIncreasePriority = _voice.isIncreasePriority;
            vs.voiceId = _voice.voiceId;

            voiceListener.onVoiceEvent(vs);
            LogUtil.log("SDK语音播报回调", vs.text);
        }
    }


    @Override
    public void setCityCode(String cityCode) {
        NaviUtils.DidiTraverId = cityCode;
    }

    @Override
    public void setLocationData(LocationData locationData) {
        this.locationData = locationData;
    }


    public ArrayList<Segment> routeSegments;

    @SuppressLint("HandlerLeak")
    public Handler uiHandler;
    public RouteDownloader routeDownloader;
    public long routeUpdateTime;

    /**
     * Receives CarEngine callbacks and turns each one into a Message on the UI handler. Listeners
     * therefore run on that handler's thread, not the engine's. Each handler dispatches on
     * msg.what, so the codes here must match the handler's switch.
     */
    public class EngineCallback implements CarEngine {

        public String routeHandle;
        public MatchedPoint matchedPoint;
        public RouteOffset locationInfo;

        /**
         * This is a second matched point, separate from matchedPoint. It is used only as the
         * fallback source in notifyMatchedPoint.
         */
        public MatchedPoint mathedPoint;

        public EngineCallback() {}

        public void notifyMatchedPoint() {
            // A local copy of currentRoute is read once, so the checks below all test the same
            // route even if the field is swapped meanwhile.
            Route currentRoute = NavigationManager.this.currentRoute;
            // Events for a route other than the current one are ignored. This also covers an empty
            // handle or no current route.
            if (!StringUtil.isEmpty(routeHandle) && currentRoute != null
                    && routeHandle.equals(currentRoute.getRouteId())) {
                if (null != matchedPoint && null != this.locationInfo) {
                    dispatchOffset(routeHandle, matchedPoint, this.locationInfo, false);
                }

                // The fallback location is built when matchedPoint is missing or not validly
                // attached. When both points are usable, the offset goes out and no location
                // message is sent.
                if ((null == matchedPoint || !matchedPoint.isValidAttach) && null != mathedPoint) {
                    RouteLocation location = new RouteLocation();
                    // LatLng values are copied into fresh objects, so the message does not share
                    // them with the matched point.
                    location.attached = new LatLng(mathedPoint.attached);
                    location.originPoint = new LatLng(mathedPoint.originPoint);
                    location.direction = mathedPoint.roadDirection;
                    location.isValidAttach = mathedPoint.isValidAttach;
                    location.location = new LatLng(mathedPoint.location);
                    location.prePointIndex = mathedPoint.prePointIndex;
                    location.velocity = mathedPoint.velocity;
                    // The original index starts equal to prePointIndex. Any later adjustment of
                    // prePointIndex can still be compared against it.
                    location.orignalPrePointIndex = location.prePointIndex;

                    // The route id is checked again against the same local route. The result is
                    // always the same as the outer check.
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
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 2002;
            msg.obj = isTts;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onDrawSegment(String routeHandle, byte[] segmentBytes, boolean isFinish) {
            // obtainMessage(what) sets msg.what directly. The Pair holds the bytes first and the
            // route handle second.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage(6033);
            msg.obj = new Pair<>(segmentBytes, routeHandle);
            // The boolean is packed into arg1 as 1 or 0, so the receiver must read arg1 rather
            // than obj. The same applies in onMatchPointUpdate.
            msg.arg1 = isFinish ? 1 : 0;
            getUiHandler(NavigationManager.this).sendMessage(msg);

        }


        @Override
        public void onMatchPointUpdate(boolean isForceUpload, NaviPoint MatchPoint) {
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.obj = MatchPoint;
            msg.arg1 = isForceUpload ? 1 : 0;
            msg.what = 6029;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onShowLaneInfo(String routeHandle, LaneInfo laneInfo) {
                LaneDetail ld = new LaneDetail();
                // When lane is null, laneCount keeps the LaneDetail default.
                if (laneInfo.lane != null) {
                    ld.laneCount = laneInfo.lane.length();
                }
                ld.linkId = laneInfo.linkId;
                // emptyCount comes from the engine's default lane count, not from laneInfo.
                ld.emptyCount = getNaviEngine(NavigationManager.this).getDefaultLaneCount();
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
            msg.what = 1015;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onCameraListUpdate(String routeHandle, ArrayList<ElectronicEyeInfo> list) {
            ArrayList<CameraDescriptor> tempList = new ArrayList<>();
            // Null entries and cameras without a map point are skipped. The listener may get fewer
            // items than the engine sent, or an empty list.
            for (int i = 0, size = list.size(); i < size; i++) {
                ElectronicEyeInfo info = list.get(i);
                if (info != null) {
                    CameraDescriptor cameraDescriptor = new CameraDescriptor();
                    cameraDescriptor.eyeType = info.eyeType;
                    cameraDescriptor.speed = info.speed;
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
            msg.what = 1014;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onTraceIdUpdate(String routeHandle, String traceId) {
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 1033;
            msg.obj = traceId;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onRouteUpdateTime(String routeHandle, int time) {
            // This is the only callback here that does not post to the handler. The time is stored
            // on the calling engine thread.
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
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 4003;
            msg.obj = reason;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onLaneInfoStateChange(int type, LaneInfo laneInfo) {
            LaneDetail lane = new LaneDetail();
            lane.flag = laneInfo.flag;
            lane.lane = laneInfo.lane;
            // Lane count is the length of the lane string. A null lane string gives 0.
            lane.laneCount = laneInfo.lane != null ? laneInfo.lane.length() : 0;
            lane.emptyCount = laneInfo.emptyCount;
            lane.linkId = laneInfo.linkId;
            // laneInfo.mapPoint is copied into a new LatLng.
            lane.mapPoint = new LatLng(laneInfo.mapPoint);
            lane.startIndex = laneInfo.startIndex;
            // No bitmap is attached here, so any bitmap is left for the receiver to produce.
            lane.laneBitmap = null;
            lane.property = laneInfo.property;
            lane.newFlag = laneInfo.newFlag;
            lane.recommendFlag = laneInfo.recommendFlag;
            // The recommend state is passed as its integer swig value rather than the enum.
            lane.recommendState = laneInfo.recommendState.swigValue();

            // The log entry carries the state code with the lane detail.
            HWLog.i("LaneLine", "state:" + type + " " + lane.toString());

            LaneMessage laneMessage = new LaneMessage();
            laneMessage.state = type;
            laneMessage.detail = lane;

            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 1048;
            msg.obj = laneMessage;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onParallelRoadUpdate(boolean isDrawParallel, int guideType, int guideConfidence) {
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 4002;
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
            // An index of 0 is sent as -1, and its name is passed on as received. Only a nonzero
            // index with an empty name gets the fixed fallback road name.
            if (segmentIndex == 0) {
                segmentIndex = -1;
            } else {
                if (TextUtils.isEmpty(name)) {
                    name = "无名路";
                }
            }
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            // The index and name travel in the Bundle under the keys "index" and "roadName", not
            // in obj or arg1.
            Bundle bd = new Bundle();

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
            // Unlike the list path, this copies mapPoint without a null check.
            cameraDescriptor.mapPoint = new LatLng(cameraInfo.mapPoint);
            cameraDescriptor.weight = cameraInfo.weight;
            cameraDescriptor.groupId = cameraInfo.groupId;
            cameraDescriptor.bubbleType = cameraInfo.bubbleType;
            cameraDescriptor.isHighRisk = cameraInfo.isHighRisk;
            cameraDescriptor.riskType = cameraInfo.riskType;
            cameraDescriptor.riskLevel = cameraInfo.riskLevel;
            cameraDescriptor.riskTypeName = cameraInfo.riskTypeName;

            msg.what = 1015;
            msg.obj = cameraDescriptor;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void onPrefetchTbtFetched(String routeHandle, Drawable drawable, int requestId) {
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.obj = drawable;
            // The request id goes in arg1 so the receiver can match the drawable to its prefetch
            // request.
            msg.arg1 = requestId;
            msg.what = 1010;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }


    }

}
