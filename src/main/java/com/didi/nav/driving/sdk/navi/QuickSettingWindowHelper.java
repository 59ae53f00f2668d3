/*
 * Reports the quick-setting window state to the navigation layer by reading MapSettingManager for
 * the session's context, and closes the window through MapQuickSettingWindowActivity.
 */
package com.didi.nav.driving.sdk.navi;

import com.didi.map.setting.sdk.MapQuickSettingWindowActivity;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

public class QuickSettingWindowHelper implements DiDiNavigationContract.Callbacks.QuickSettingWindowState {
    public final MapReadyCallback outer;

    public QuickSettingWindowHelper(MapReadyCallback naviSession) {
        this.outer = naviSession;
    }

    @Override
    public boolean isQuickSettingEnabled() {
        return MapSettingManager.getInstance(this.outer.context).isQuickSettingEnabled();
    }

    @Override
    public boolean isQuickSettingVisible() {
        return MapSettingManager.getInstance(this.outer.context).isQuickSettingVisible();
    }

    @Override
    public void closeQuickSetting() {
        MapQuickSettingWindowActivity.finishSettingWindow();
    }

    /**
     * This is the same nav-window flag that, when set, keeps ArrivalListener from playing the
     * custom arrived TTS and showing the tips.
     */
    @Override
    public boolean isNavWindowShow() {
        return MapSettingManager.getInstance(this.outer.context).getNavWindowShow();
    }
}
