/*
 * Forwards voice and sound switch events to the navi view, skipping them when there is no view.
 */
package com.didi.nav.driving.sdk.navi;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

public class VoiceToggleCallback implements DiDiNavigationContract.Callbacks.VoiceSwitchListener {
    public final MapReadyCallback outer;

    public VoiceToggleCallback(MapReadyCallback naviSession) {
        this.outer = naviSession;
    }

    @Override
    public void onVoiceSwitched(boolean beClosed, int type) {
        if (this.outer.presenter.naviView != null) {
            // Reported as the closed flag, then the type: closed with type 2 gives "1_2", and open
            // with type 2 gives "0_2".
            this.outer.presenter.naviView.reportVoiceType((beClosed ? "1_" : "0_") + type);
        }
    }

    @Override
    public void onSoundChanged(boolean isOpen) {
        if (this.outer.presenter.naviView != null) {
            // Open sound reports 0 and closed sound reports 1.
            this.outer.presenter.naviView.reportSoundState(isOpen ? 0 : 1);
        }
    }
}
