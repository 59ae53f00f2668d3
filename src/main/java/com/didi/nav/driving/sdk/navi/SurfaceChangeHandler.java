/*
 * Whenever the map surface changes while navigation is still running, recomputes the best-view
 * parameters from the map's current width and height.
 */
package com.didi.nav.driving.sdk.navi;

import com.didi.map.core.SurfaceChangeListener;

public class SurfaceChangeHandler implements SurfaceChangeListener {

    public final MapReadyCallback naviCallbacks;

    public SurfaceChangeHandler(MapReadyCallback naviCallbacks) {
        this.naviCallbacks = naviCallbacks;
    }

    @Override
    public void onSurfaceChange() {
        // Skipped once navigation has stopped or when there is no map, so getWidth and getHeight
        // are only called on an existing map.
        if (!SelfNaviPresenter.isStopped(naviCallbacks.presenter) && SelfNaviPresenter.getDidiMap(naviCallbacks.presenter) != null) {
            SelfNaviPresenter presenter = naviCallbacks.presenter;
            SelfNaviPresenter.callSetBestViewParams(presenter, SelfNaviPresenter.getDidiMap(presenter).getWidth(),
                    SelfNaviPresenter.getDidiMap(naviCallbacks.presenter).getHeight());
        }
    }
}
