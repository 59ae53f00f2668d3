/*
 * Reports the outcome of a settings dialog to the navi view: 1 when confirmed, 0 when canceled.
 * The approval and tag are not passed on.
 */
package com.didi.nav.driving.sdk.navi;

import approval.MapApproval;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

public class SettingCallback implements DiDiNavigationContract.Callbacks.SettingResultListener {
    public final MapReadyCallback outer;

    public SettingCallback(MapReadyCallback naviSession) {
        this.outer = naviSession;
    }

    @Override
    public void onSettingConfirmed(MapApproval mapApproval, String tag) {
        // Nothing is reported when the presenter has no navi view.
        if (this.outer.presenter.naviView != null) {
            this.outer.presenter.naviView.reportSettingResult(1);
        }
    }

    @Override
    public void onSettingCanceled(String tag) {
        if (this.outer.presenter.naviView != null) {
            this.outer.presenter.naviView.reportSettingResult(0);
        }
    }
}
