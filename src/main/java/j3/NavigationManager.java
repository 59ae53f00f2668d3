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

public class NavigationManager implements NaviEngine {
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

    // Holder pairing raw route bytes with their route model.
    public static class RouteData {
        public long id;
        public byte[] data;
        public RouteModel route;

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
    }

}
