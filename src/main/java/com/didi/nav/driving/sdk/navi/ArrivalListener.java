/*
 * Reacts to arrival events for the navigation session held by the wrapped MapReadyCallback. On
 * arrival it picks a spoken message and plays it. It then either shows the arrived tips with a
 * dismiss callback or closes right away, and both paths end in the same ArrivalRunnable. It also
 * requests a new route on demand and finishes navigation when the engine reports it finished.
 */
package com.didi.nav.driving.sdk.navi;

import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.navi.core.model.NavArrivedEventBackInfo;

import d8.VoiceMessage;

import mission.MissionManager;

import n8.MapRouterLog;

public class ArrivalListener implements DiDiNavigationContract.Callbacks.ArrivalCallback {
    /**
     * Set on the first arrival when ArrivedTips.isHandleOnce() is true. It is never reset here, so
     * later arrivals on this instance are ignored.
     */
    public boolean arrivedHandled;
    public final MapReadyCallback outer;


    public ArrivalListener(MapReadyCallback naviSession) {
        this.outer = naviSession;
        this.arrivedHandled = false;
    }

    @Override
    public void onCloseByArrived(NavArrivedEventBackInfo backInfo, boolean isEmulator) {
        MapRouterLog.logInfo("SelfNaviPresenter ", "onCloseByArrived isStop=" + SelfNaviPresenter.isStopped(this.outer.presenter) + " isMapVisibility=" + SelfNaviPresenter.isNightModeOn(this.outer.presenter) + " isMission=" + MissionManager.getInstance().isInMission() + " getNavWindowShow=" + MapSettingManager.getInstance(this.outer.context).getNavWindowShow());
        // the arrival may be reported more than once; handle only the first
        if (ArrivedTips.isHandleOnce()) {
            if (this.arrivedHandled) {
                return;
            }
            this.arrivedHandled = true;
        }
        // The custom arrived TTS and tips need all of these: a screen helper exists and allows
        // tips, the presenter is not stopped, no mission is running, no mission panel is pending
        // or showing, and the nav window setting is off.
        boolean canPlayArrivedTTS = SelfNaviPresenter.getScreenHelper(this.outer.presenter) != null && SelfNaviPresenter.getScreenHelper(this.outer.presenter).canShowArrivedTips() && !SelfNaviPresenter.isStopped(this.outer.presenter) && !MissionManager.getInstance().isInMission() && !MissionManager.getInstance().isPanelPending() && !MissionManager.getInstance().isPanelShowing() && !MapSettingManager.getInstance(this.outer.context).getNavWindowShow();
        // In every other case the generic arrive-destination string from resources is played
        // instead.
        String tts = canPlayArrivedTTS ? SelfNaviPresenter.getScreenHelper(this.outer.presenter).getArrivedTts() : this.outer.context.getResources().getString(R.string.nav_arrive_destination_tts);
        SelfNaviPresenter.callPlayTts(this.outer.presenter, new VoiceMessage(tts));
        Runnable runnable = new ArrivalRunnable(this);
        // With tips shown, the close runs when they are dismissed; without them it runs at once,
        // so the session closes in both cases.
        if (canPlayArrivedTTS) {
            SelfNaviPresenter.getScreenHelper(this.outer.presenter).showArrivedTips(new ArrivalDismissCallback(this, runnable));
        } else {
            runnable.run();
        }
    }


    @Override
    public void onRequestRoute() {
        SelfNaviPresenter.getPageState(this.outer.presenter).requestRoute(SelfNaviPresenter.getStartPoi(this.outer.presenter), this.outer.poi, this.outer.driverInfo, SelfNaviPresenter.getRouteCallback(this.outer.presenter));
    }

    @Override
    public void onNaviFinished() {
        SelfNaviPresenter.callPlayTts(this.outer.presenter, new VoiceMessage(this.outer.context.getResources().getString(R.string.nav_finish_text)));
        // Passes false to finishNavi, while the arrival path in ArrivalRunnable passes true.
        SelfNaviPresenter.getNavPresenter(this.outer.presenter).finishNavi(false);
        if (MissionManager.getInstance().isInMission()) {
            MissionManager.getInstance().endMission();
        }
    }
}
