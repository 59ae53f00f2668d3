package overlay;

import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.NaviMissionListener;

import java.util.ArrayList;

import event.NoParkEventInfo;
import navapi.AttachResult;
import path.PathETA;

/** The route overlay's side of the engine message switch: attaching, route state, guide events, MJO and mission views. */
public interface OverlayCallback {
    void onAttachResult(AttachResult attachResult, ca.TraverPoint matchResult, boolean matched);

    void onRouteStateChanged(boolean forbidden);

    void onSpeedInfo(NavSpeedInfo speedInfo);

    void onAttached(AttachResult attachResult);

    void onGuideEvent(int event);

    void onGuideProgress(int progress);

    void onGuideFinished(int result);

    void onOverlayShown();

    void onOverlayHidden();

    void onNoParkEvent(NoParkEventInfo info);

    void showMjo();

    void hideMjo();

    void onMjoLinkInfo(ArrayList linkInfos);

    void onMissionInfo(NaviMissionListener.MissionInfo missionInfo);

    void onTrafficEventPoint(TrafficEventRoutePoint point);

    void onRedPath(PathETA redPath, int winningPathIndex);

    void onNaviRecommend(int type, e3.PoiQuery info);

    /** Hands the route bytes the engine writes; true when taken. */
    boolean writeRouteBytes(String routeId, byte[] bytes, int type, boolean isFinish);
}
