package com.didi.nav.driving.sdk.navi;

import approval.MapApproval;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

/**
 * Reports the outcome of the setting window: 1 when confirmed, 0 when canceled.
 */
public class SettingCallback implements DiDiNavigationContract.Callbacks.SettingResultListener {
    public final SelfNaviPresenter$NaviSession outer;

    public SettingCallback(SelfNaviPresenter$NaviSession naviSession) {
        this.outer = naviSession;
    }

    @Override
    public void onSettingConfirmed(MapApproval mapApproval, String tag) {
        // No report is sent while the device wrapper is null.
        if (this.outer.presenter.deviceWrapper != null) {
            this.outer.presenter.deviceWrapper.reportSettingResult(1);
        }
    }

    @Override
    public void onSettingCanceled(String tag) {
        if (this.outer.presenter.deviceWrapper != null) {
            this.outer.presenter.deviceWrapper.reportSettingResult(0);
        }
    }
}
