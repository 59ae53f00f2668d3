/*
 * Closes a navigation session after arrival. It notifies the close callback, when one is
 * registered, with the start POI. It then finishes navigation, ends any running mission and closes
 * the quick-setting window.
 */
package com.didi.nav.driving.sdk.navi;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.setting.sdk.MapQuickSettingWindowActivity;

import mission.MissionManager;

public class ArrivalRunnable implements Runnable {
    public final ArrivalListener outer;

    public ArrivalRunnable(ArrivalListener arrivalListener) {
        this.outer = arrivalListener;
    }

    @Override
    public void run() {
        if (SelfNaviPresenter.getCloseCallback(this.outer.outer.presenter) != null) {
            NaviPoi startPoi = null;
            // The close callback gets a null start POI when there is no nav presenter.
            if (SelfNaviPresenter.getNavPresenter(this.outer.outer.presenter) != null) {
                startPoi = SelfNaviPresenter.getNavPresenter(this.outer.outer.presenter).getStartPoi();
            }
            SelfNaviPresenter.getCloseCallback(this.outer.outer.presenter).onNavClose(startPoi);
        }
        // finishNavi gets true on this arrival path, whereas ArrivalListener.onNaviFinished passes
        // false.
        SelfNaviPresenter.getNavPresenter(this.outer.outer.presenter).finishNavi(true);
        if (MissionManager.getInstance().isInMission()) {
            MissionManager.getInstance().endMission();
        }
        MapQuickSettingWindowActivity.finishSettingWindow();
    }
}
