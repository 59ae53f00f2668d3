package com.didi.hawiinav.core.engine.car;

import android.graphics.drawable.Drawable;

import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;

/**
 * Stand-in for the native car guidance engine's callback (com.didi.hawiinav.core.engine.car.CarEngine):
 * the events the engine reports to the app while it guides along a route. The app implements the
 * ones it handles; the rest do nothing.
 */
public interface CarEngine {
    default int onLaneData(y9.LaneSignal laneInfo) { return 0; }
    default void onEmptyText(String text) { }
    default void onRouteError(String traceId) { }
    default void onTextUpdate(String text, String voiceContent) { }
    default void onTurnIconUpdate(String hudInfo, int drawableId, long[] sections) { }
    default void onRouteWarning(String routeId) { }
    default void onRouteProgress(String progressInfo, int leftDistance) { }
    default void onRouteUpdate(String relatedInfo) { }
    default void onRouteRefresh() { }
    default void onGuideHint(String guideHint) { }
    default void onNaviStatus(String methodName) { }
    default void onLeftDistanceUpdated(String methodName, int leftDistance) { }
    default void onArrived(String routeId, NavArrivedEventBackInfo eventInfo) { }
    default void onRouteFlagChanged(String routeId, boolean isMainRoute) { }
    default void onLabelUpdate(o4.LabelInfo info, int type) { }
    default void onLaneUpdate(z9.LaneSection laneSection, int what) { }
    default void onLaneInfoChanged(y9.BubbleEvent laneInfo, int type) { }
    default void onFlagUpdated(boolean isForceUpdate) { }
    default void onTrafficCause(TrafficCauseInfo info) { }
    default void onHighwayFacilities(String routeId, ArrayList<NavHighwayFacility> facilities) { }
    default void onLostVoices(NavLostVoicesInfo info) { }
    default void onStreetViewReady(String panoId, Drawable drawable) { }
    default void onExploreCameraEvent(ArrayList<w2.ElectronicEyeInfo> infoList) { }
    default void onNoParkEvent(g3.NoParkInfo noParkInfo) { }
    default void onTrafficSection(int len, NavTrafficSection section) { }
    default void onRoadNameChanged(String roadName, int leftDis) { }
    default void onLaneGuidance(String msg, b3.LaneInfo laneData) { }
    default void onSpeedInfoUpdate(boolean isOverSpeed, int alertDistance, w2.ElectronicEyeInfo info) { }
    default void onPassFinished() { }
    default void onWarningToggled(boolean onWarning) { }
    default void onMissionChanged(NaviMissionListener.MissionInfo missionInfo) { }
    default void onCarMessage(String s) { }
    default byte[] processBytes(byte[] inputBytes) { return null; }
    default y2.RouteParams getRouteParams() { return null; }
    default int[] getSegmentIds() { return null; }
    default void onMapDrawFinish(boolean isTts) { }
    default void onDrawSegment(String routeHandle, byte[] segmentBytes, boolean isFinish) { }
    default void onMatchPointUpdate(boolean isForceUpload, y9.NaviPoint matchPoint) { }
    default void onShowLaneInfo(String routeHandle, b3.LaneInfo laneInfo) { }
    default void onClickBlockBubbleResult(ClickBlockBubbleParam result) { }
    default void onClearPrefetchTbt() { }
    default void onHideLaneInfo(String routeHandle) { }
    default void onCameraListUpdate(String routeHandle, ArrayList<w2.ElectronicEyeInfo> list) { }
    default void onTraceIdUpdate(String routeHandle, String traceId) { }
    default void onRouteUpdateTime(String routeHandle, int time) { }
    default void onHighwayFacilitiesUpdate(String routeHandle, ArrayList<NavHighwayFacility> list) { }
    default void onDriverYaw(DriverYawReason reason) { }
    default void onLaneInfoStateChange(int type, b3.LaneInfo laneInfo) { }
    default void onParallelRoadUpdate(boolean isDrawParallel, int guideType, int guideConfidence) { }
    default void onCancelRealtimeNavi() { }
    default void onContinuousTurn(long segmentIndex, String name) { }
    default void onCameraChange(String routeHandle, w2.ElectronicEyeInfo cameraInfo) { }
    default void onPrefetchTbtFetched(String routeHandle, Drawable drawable, int requestId) { }

    // What the engine reports while it follows the route, as the message switch's engine callback
    // (navigation.NavigationManager.EngineCallback) receives it.
    default void onRouteResultOrParkSearch(path.PathETA route, boolean isRouteInit) { }
    default void notifyNavEnd(boolean isStart) { }
    default void notifyStatusText(String statusText) { }
    default void notifyGpsState(String routeId, w2.MatchedPoint match, w2.RouteOffset offset, boolean isForwardCar) { }
    default void notifyRouteCleared() { }
    default void notifyProgress(int progress) { }
    default void notifyInfoText(String text) { }
    default void notifyTrafficEvent(com.didi.map.base.TrafficEventRoutePoint point) { }
    default void notifyRouteComplete() { }
    default void notifyTrafficSegments(com.didi.navi.core.model.NavTrafficSectionSegments segments) { }
    default void notifyStatusCodeText(int statusCode, String message) { }
    default void notifyNavArrived(boolean isNavigating) { }
    default void notifyOffTrackUpdate(boolean isOfftrack, String tipText) { }
    default void notifyTrafficUpdate() { }
    default void notifyStatusCode(int statusCode) { }
    default void notifyRouteFlag(boolean isMultiTimes, path.PathETA route) { }
    default void notifyWarning(int warning) { }
    default void notifyLinkInfo(ArrayList<com.didi.map.outer.map.DidiMapExt.MJOLinkInfo> linkInfos) { }
    default void notifyMessage(String message) { }
    default void notifyTrafficRefresh() { }
    default void notifyRouteReady() { }
    default void notifyParkLine() { }
    default void notifySpeedInfo(com.didi.navi.core.model.NavSpeedInfo speedInfo) { }
    default void notifyStateToggle(boolean enabled) { }
    default void notifyArrived(String routeId, NavArrivedEventBackInfo info) { }
    default void notifyDrawable(String routeId, Drawable drawable) { }
    default void notifyRefreshRequest() { }
    default boolean writeRouteBytes(String routeId, byte[] bytes, int type, boolean isFinish) { return false; }
    default void notifyRouteWarning(int status, e3.PoiQuery poiQuery) { }
    default void notifyStreetView(boolean isShow, Drawable drawable) { }
}
