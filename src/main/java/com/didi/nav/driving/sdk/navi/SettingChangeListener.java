package com.didi.nav.driving.sdk.navi;

import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;

/**
 * Full-vision changes are received but nothing is done with them.
 */
public class SettingChangeListener implements DriverSettingFunctions.FullVisionListener {
    public final SelfNaviPresenter$NaviSession outer;

    public SettingChangeListener(SelfNaviPresenter$NaviSession naviSession) {
        this.outer = naviSession;
    }

    @Override
    public void onFullVisionChanged(boolean isFullVision) {
    }
}
