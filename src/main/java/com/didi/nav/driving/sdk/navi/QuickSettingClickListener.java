/*
 * Handles a tap on the quick-settings control. It marks the assistant's current page, opens the
 * quick-setting window with the nav presenter's trace id and the scene id, and then clears any
 * running mission and mission panel.
 */
package com.didi.nav.driving.sdk.navi;

import android.view.View;

import appconfig.NaviConfig;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;

import mission.MissionManager;

public class QuickSettingClickListener implements View.OnClickListener {
    public final MapReadyCallback outer;

    public QuickSettingClickListener(MapReadyCallback naviSession) {
        this.outer = naviSession;
    }

    @Override
    public void onClick(View v) {
        VoiceManager.getInstance().setCurPage("self_navigation_quicksettings", null);
        DriverSettingFunctions.showQuickSettingWindow(this.outer.context, SelfNaviPresenter.getNavPresenter(this.outer.presenter).getTraceId(), "selfdriving", "", false, "hotMap_kuaijie", -1, NaviConfig.getInstance().getSceneId());
        // Ending the mission and hiding the panel clears the MissionManager checks that
        // ArrivalListener uses to decide whether to show the arrived tips.
        if (MissionManager.getInstance().isInMission()) {
            MissionManager.getInstance().endMission();
        }
        if (MissionManager.getInstance().isPanelShowing()) {
            MissionManager.getInstance().setPanelShowing(false);
        }
    }
}
