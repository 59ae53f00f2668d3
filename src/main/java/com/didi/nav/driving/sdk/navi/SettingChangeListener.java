/*
 * Receives full-vision setting changes from the driver settings, but its handler has an empty
 * body, so a change has no effect here.
 */
package com.didi.nav.driving.sdk.navi;

import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;

public class SettingChangeListener implements DriverSettingFunctions.FullVisionListener {
    public final MapReadyCallback outer;

    public SettingChangeListener(MapReadyCallback naviSession) {
        this.outer = naviSession;
    }

    @Override
    public void onFullVisionChanged(boolean isFullVision) {
    }
}
