/*
 * Decides whether a mission offered by the navigation SDK is shown in the report window, and hides
 * it on request. needShowMission checks four blocking conditions: mission filtering in map
 * settings, an open popup, a set entry flag, and night mode. When none holds, it reports an
 * unfiltered verification event and opens the window with a MissionDialogCallback. Otherwise it
 * reports a filtered event tagged "behavior" and logs. The order id and big-view flag come from
 * the navigation presenter, falling back to "" and false when it is absent.
 */
package com.didi.nav.driving.sdk.navi;

import android.app.Activity;

import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.navi.outer.navigation.NaviMissionListener;

import n8.NaviOmegaReport;
import n8.MapRouterLog;
import k9.ReportEntryManager;

public class MissionListener implements NaviMissionListener {

    /**
     * Shared holder that supplies the context and presenter used by every call below.
     */
    public final MapReadyCallback naviCallbacks;

    public MissionListener(MapReadyCallback naviCallbacks) {
        this.naviCallbacks = naviCallbacks;
    }

    @Override
    public void needShowMission(NaviMissionInfo missionInfo) {
        boolean missionFiltered = MapSettingManager.getInstance(naviCallbacks.context).isMissionFiltered();
        // Show the mission only when nothing else blocks the report window
        if (!missionFiltered && !ReportEntryManager.getInstance().isPopupShowing() && !ReportEntryManager.getInstance().getEntryFlag() && !SelfNaviPresenter.isNightModeOn(naviCallbacks.presenter)) {
            // Reported with filtered=false before the window opens; a null missionInfo becomes "",
            // and missionId 42 becomes "42".
            NaviOmegaReport.reportVerificationFilter(SelfNaviPresenter.getNavPresenter(naviCallbacks.presenter) != null ? SelfNaviPresenter.getNavPresenter(naviCallbacks.presenter).getOrderId() : "",
                    missionInfo != null ? String.valueOf(missionInfo.missionId) : "", false, "");
            // naviCallbacks.context must be an Activity, otherwise the cast throws. The new dialog
            // callback receives this listener so it can reach the presenter when the dialog is
            // shown or dismissed.
            ReportEntryManager.getInstance().showReportWindow((Activity) naviCallbacks.context,
                    SelfNaviPresenter.getNavPresenter(naviCallbacks.presenter) != null ? SelfNaviPresenter.getNavPresenter(naviCallbacks.presenter).getOrderId() : "",
                    SelfNaviPresenter.getNavPresenter(naviCallbacks.presenter) != null ? SelfNaviPresenter.getNavPresenter(naviCallbacks.presenter).isBigViewEnabled() : false,
                    missionInfo, new MissionDialogCallback(this, missionInfo));
            // Returning here keeps the filtered report below from also firing for a mission that
            // was shown.
            return;
        }
        NaviOmegaReport.reportVerificationFilter(SelfNaviPresenter.getNavPresenter(naviCallbacks.presenter) != null ? SelfNaviPresenter.getNavPresenter(naviCallbacks.presenter).getOrderId() : "",
                missionInfo != null ? String.valueOf(missionInfo.missionId) : "", true, "behavior");
        MapRouterLog.log("SelfNaviPresenter ", "needShowMission out but return !");
    }

    @Override
    public void needHideMission() {
        MapRouterLog.log("SelfNaviPresenter ", "needHideMission from sdk");
        // Hiding is delegated without checking whether a mission is currently displayed.
        ReportEntryManager.getInstance().hideMission();
    }
}
