/*
 * Receives navigation engine events for the session. Spoken prompts go to the presenter's TTS,
 * crossing passes are logged and reported to CrossingTracker, and extra JSON data is ignored.
 */
package com.didi.nav.driving.sdk.navi;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

import crossing.CrossingTracker;

import d8.VoiceMessage;

import n8.MapRouterLog;

public class NaviEventListener implements DiDiNavigationContract.Callbacks.NaviEventCallback {
    public final MapReadyCallback outer;

    public NaviEventListener(MapReadyCallback naviSession) {
        this.outer = naviSession;
    }

    @Override
    public void onTtsMessage(VoiceMessage voiceMessage) {
        // Prompts are dropped while the presenter is stopped.
        if (!SelfNaviPresenter.isStopped(this.outer.presenter)) {
            SelfNaviPresenter.callPlayTts(this.outer.presenter, voiceMessage);
        }
    }

    @Override
    public void onExtraData(String jsonString) {
    }

    @Override
    public void onPassCrossing() {
        MapRouterLog.logInfo("SelfNaviPresenter ", "onPassCrossing");
        CrossingTracker.onPassCrossing();
    }
}
