/*
 * Forwards report-dialog lifecycle events for one navigation mission to the navigation presenter,
 * which it reaches through the owning MissionListener. A show event passes the mission id, a
 * dismiss event passes nothing, and action events are ignored. Each forwarding call is skipped
 * when no presenter is available.
 */
package com.didi.nav.driving.sdk.navi;

import com.didi.navi.outer.navigation.NaviMissionListener;

import n8.MapRouterLog;
import reportdialog.MissionDialogListener;

public class MissionDialogCallback implements MissionDialogListener {

    /**
     * Kept so that onDialogShow can hand its missionId to the presenter.
     */
    public final NaviMissionListener.NaviMissionInfo missionInfo;
    public final MissionListener missionListener;

    public MissionDialogCallback(MissionListener missionListener, NaviMissionListener.NaviMissionInfo missionInfo) {
        this.missionListener = missionListener;
        this.missionInfo = missionInfo;
    }

    @Override
    public void onDialogShow() {
        // The presenter is looked up again on every event rather than cached, so if it is null
        // when the dialog appears the call is simply skipped.
        if (SelfNaviPresenter.getNavPresenter(missionListener.naviCallbacks.presenter) != null) {
            MapRouterLog.log("SelfNaviPresenter ", "onDialogShow from report");
            SelfNaviPresenter.getNavPresenter(missionListener.naviCallbacks.presenter).naviMissionDialogShow(missionInfo.missionId);
        }
    }

    @Override
    public void onDismissResult(int i) {
        if (SelfNaviPresenter.getNavPresenter(missionListener.naviCallbacks.presenter) != null) {
            // The dismiss result code i is not forwarded; the presenter only learns that the
            // dialog closed.
            MapRouterLog.log("SelfNaviPresenter ", "onDialogDismiss from report");
            SelfNaviPresenter.getNavPresenter(missionListener.naviCallbacks.presenter).naviMissionDialogDisMiss();
        }
    }

    /**
     * Dialog actions are accepted but have no effect here.
     */
    @Override
    public void onDialogAction(int i) {

    }
}
