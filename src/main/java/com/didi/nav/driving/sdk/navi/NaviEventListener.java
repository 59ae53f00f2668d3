package com.didi.nav.driving.sdk.navi;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

import crossing.CrossingTracker;

import d8.VoiceMessage;

import navbase.NavLog;

/**
 * Passes navigation events on; tts is dropped while the presenter is stopped.
 */
public class NaviEventListener implements DiDiNavigationContract.Callbacks.NaviEventCallback {
    public final SelfNaviPresenter$NaviSession outer;

    public NaviEventListener(SelfNaviPresenter$NaviSession naviSession) {
        this.outer = naviSession;
    }

    @Override
    public void onTtsMessage(VoiceMessage voiceMessage) {
        if (!SelfNaviPresenter.isStopped(this.outer.presenter)) {
            SelfNaviPresenter.playTtsMessage(this.outer.presenter, voiceMessage);
        }
    }

    @Override
    public void onExtraData(String jsonString) {
    }

    @Override
    public void onPassCrossing() {
        NavLog.logInfo("SelfNaviPresenter ", "onPassCrossing");
        // Each crossing passed is forwarded to the crossing tracker.
        CrossingTracker.onPassCrossing();
    }
}
