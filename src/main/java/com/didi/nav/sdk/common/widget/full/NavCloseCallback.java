package com.didi.nav.sdk.common.widget.full;

import com.didi.hawiinav.v2.request.params.NaviPoi;

/**
 * Hears that the full-screen navigation closed (the driver closed it, or the car arrived); the
 * start point of the closed navigation comes with it, null when none is known.
 */
public interface NavCloseCallback {
    void onNavClose(NaviPoi startPoi);
}
