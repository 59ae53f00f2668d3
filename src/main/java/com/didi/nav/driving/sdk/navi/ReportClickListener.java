/*
 * Handles a tap on the report control. It opens the report window with the current route id, trace
 * id and navi info, and passes a ReportEntryProvider that supplies session and log ids on request.
 * It then ends any running mission and hides the mission panel.
 */
package com.didi.nav.driving.sdk.navi;

import android.view.View;

import appconfig.NaviConfig;

import com.didi.nav.sdk.driver.utils.DriverReportFunctions;

import mission.MissionManager;

public class ReportClickListener implements View.OnClickListener {
    public final MapReadyCallback outer;

    public ReportClickListener(MapReadyCallback naviSession) {
        this.outer = naviSession;
    }

    @Override
    public void onClick(View v) {
        // The route id and trace id fall back to an empty string, and the navi info to null, when
        // there is no nav presenter.
        DriverReportFunctions.showReportWindowWithListener(this.outer.context, false, SelfNaviPresenter.getNavPresenter(this.outer.presenter) != null ? SelfNaviPresenter.getNavPresenter(this.outer.presenter).getRouteId() : "", SelfNaviPresenter.getNavPresenter(this.outer.presenter) != null ? SelfNaviPresenter.getNavPresenter(this.outer.presenter).getTraceId() : "", SelfNaviPresenter.getNavPresenter(this.outer.presenter) != null ? SelfNaviPresenter.getNavPresenter(this.outer.presenter).getNaviInfo() : null, false, NaviConfig.getInstance().getSceneId(), new ReportEntryProvider(this));
        if (MissionManager.getInstance().isInMission()) {
            MissionManager.getInstance().endMission();
        }
        if (MissionManager.getInstance().isPanelShowing()) {
            MissionManager.getInstance().setPanelShowing(false);
        }
    }
}
