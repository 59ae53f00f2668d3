package com.didi.nav.sdk.common.widget.full;

import com.didi.hawiinav.v2.request.params.NaviPoi;

/**
 * Told when a navigation page closes its guidance (after arrival), with the point the navigation
 * started from (none when it has none).
 */
public interface NavCloseCallback {
    void onNavClose(NaviPoi startPoi);
}
