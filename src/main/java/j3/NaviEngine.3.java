package j3;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import a3.NavigationConstants;
import a4.RouteEngine;
import b3.LaneInfo;
import ca.CameraDescriptor;
import ca.LaneDetail;
import ca.OverSpeedListener;
import ca.RouteCallback;
import ca.RouteLocation;
import ca.VoiceEvent;
import ca.VoiceListener;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.LogUtil;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.utils.NavConfig;
import com.didi.hawiinav.core.engine.car.CarEngine;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.RouteDownloader;
import o3.NaviUtils;
import p3.Route;
import app.smoothmove.LocationData;
import w2.ElectronicEyeInfo;
import w2.MatchedPoint;
import w2.RouteOffset;
import y9.NaviPoint;
import y9.VoiceMessage;
import z9.Segment;

import java.util.ArrayList;

/**
 * Navigation engine facade. It holds the active and pending routes and the listeners, and forwards
 * voice prompts to the voice listener. Its inner callback passes engine events on to the UI
 * handler.
 */
public class NaviEngine implements NaviEngineApi {
    public final String sessionId;

    @NonNull
    public final RouteEngine configStore;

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
     * Holds a route, a timestamp and a raw byte payload together.
     */
    public static class RouteData {
        public Route source;
        public long timestamp;
        public byte[] payload;

        public RouteData() {}
    }

    /**
     * Pairs a lane detail with the state code from onLaneInfoStateChange, so both travel in one
     * Message.obj.
     */
    public class LaneMessage {
        public LaneDetail detail;
        public int state;
    }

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
            Route currentRoute = NaviEngine.this.currentRoute;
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
                        Message msg = getUiHandler(NaviEngine.this).obtainMessage();
                        msg.obj = location;
                        msg.what = 4001;
                        getUiHandler(NaviEngine.this).sendMessage(msg);
                    }
                }
            }
        }

        @Override
        public void onMapDrawFinish(boolean isTts) {
            Message msg = getUiHandler(NaviEngine.this).obtainMessage();
            msg.what = 2002;
            msg.obj = isTts;
            getUiHandler(NaviEngine.this).sendMessage(msg);
        }

        @Override
        public void onDrawSegment(String routeHandle, byte[] segmentBytes, boolean isFinish) {
            // obtainMessage(what) sets msg.what directly. The Pair holds the bytes first and the
            // route handle second.
            Message msg = getUiHandler(NaviEngine.this).obtainMessage(6033);
            msg.obj = new Pair<>(segmentBytes, routeHandle);
            // The boolean is packed into arg1 as 1 or 0, so the receiver must read arg1 rather
            // than obj. The same applies in onMatchPointUpdate.
            msg.arg1 = isFinish ? 1 : 0;
            getUiHandler(NaviEngine.this).sendMessage(msg);

        }


        @Override
        public void onMatchPointUpdate(boolean isForceUpload, NaviPoint MatchPoint) {
            Message msg = getUiHandler(NaviEngine.this).obtainMessage();
            msg.obj = MatchPoint;
            msg.arg1 = isForceUpload ? 1 : 0;
            msg.what = 6029;
            getUiHandler(NaviEngine.this).sendMessage(msg);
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
                ld.emptyCount = getNaviEngine(NaviEngine.this).getDefaultLaneCount();
                Message msg = getUiHandler(NaviEngine.this).obtainMessage();
                msg.obj = ld;
                msg.what = 1013;
                getUiHandler(NaviEngine.this).sendMessage(msg);

        }

        @Override
        public void onClickBlockBubbleResult(@NonNull ClickBlockBubbleParam result) {
            Message msg = getUiHandler(NaviEngine.this).obtainMessage();
            msg.obj = result;
            msg.what = 6020;
            getUiHandler(NaviEngine.this).sendMessage(msg);
        }

        @Override
        public void onClearPrefetchTbt() {
            Message msg = getUiHandler(NaviEngine.this).obtainMessage(6025);
            getUiHandler(NaviEngine.this).sendMessage(msg);
        }

        @Override
        public void onHideLaneInfo(String routeHandle) {
            Message msg = getUiHandler(NaviEngine.this).obtainMessage();
            msg.what = 1015;
            getUiHandler(NaviEngine.this).sendMessage(msg);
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
            Message msg = getUiHandler(NaviEngine.this).obtainMessage();
            msg.obj = tempList;
            msg.what = 1014;
            getUiHandler(NaviEngine.this).sendMessage(msg);
        }

        @Override
        public void onTraceIdUpdate(String routeHandle, String traceId) {
            Message msg = getUiHandler(NaviEngine.this).obtainMessage();
            msg.what = 1033;
            msg.obj = traceId;
            getUiHandler(NaviEngine.this).sendMessage(msg);
        }

        @Override
        public void onRouteUpdateTime(String routeHandle, int time) {
            // This is the only callback here that does not post to the handler. The time is stored
            // on the calling engine thread.
            setRouteUpdateTime(NaviEngine.this, time);
        }

        @Override
        public void onHighwayFacilitiesUpdate(String routeHandle, ArrayList<NavHighwayFacility> list) {
            Message msg = getUiHandler(NaviEngine.this).obtainMessage();
            msg.what = 6011;
            msg.obj = list;
            getUiHandler(NaviEngine.this).sendMessage(msg);
        }

        @Override
        public void onDriverYaw(DriverYawReason reason) {
            Message msg = getUiHandler(NaviEngine.this).obtainMessage();
            msg.what = 4003;
            msg.obj = reason;
            getUiHandler(NaviEngine.this).sendMessage(msg);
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

            Message msg = getUiHandler(NaviEngine.this).obtainMessage();
            msg.what = 1048;
            msg.obj = laneMessage;
            getUiHandler(NaviEngine.this).sendMessage(msg);
        }

        @Override
        public void onParallelRoadUpdate(boolean isDrawParallel, int guideType, int guideConfidence) {
            Message msg = getUiHandler(NaviEngine.this).obtainMessage();
            msg.what = 4002;
            ParallelRoadInfo parallelRoadInfo = new ParallelRoadInfo();
            parallelRoadInfo.setShow(isDrawParallel);
            parallelRoadInfo.setRoadType(guideType);
            parallelRoadInfo.setConfidence(guideConfidence);
            msg.obj = parallelRoadInfo;
            getUiHandler(NaviEngine.this).sendMessage(msg);
        }

        @Override
        public void onCancelRealtimeNavi() {
            Message msg = getUiHandler(NaviEngine.this).obtainMessage();
            msg.what = 6013;
            getUiHandler(NaviEngine.this).sendMessage(msg);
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
            Message msg = getUiHandler(NaviEngine.this).obtainMessage();
            // The index and name travel in the Bundle under the keys "index" and "roadName", not
            // in obj or arg1.
            Bundle bd = new Bundle();

            bd.putLong("index", segmentIndex);
            bd.putString("roadName", name);

            msg.setData(bd);
            msg.what = 1003;
            getUiHandler(NaviEngine.this).sendMessage(msg);
        }

        @Override
        public void onCameraChange(String routeHandle, ElectronicEyeInfo cameraInfo) {
            Message msg = getUiHandler(NaviEngine.this).obtainMessage();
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
            getUiHandler(NaviEngine.this).sendMessage(msg);
        }

        @Override
        public void onPrefetchTbtFetched(String routeHandle, Drawable drawable, int requestId) {
            Message msg = getUiHandler(NaviEngine.this).obtainMessage();
            msg.obj = drawable;
            // The request id goes in arg1 so the receiver can match the drawable to its prefetch
            // request.
            msg.arg1 = requestId;
            msg.what = 1010;
            getUiHandler(NaviEngine.this).sendMessage(msg);
        }


    }

}
