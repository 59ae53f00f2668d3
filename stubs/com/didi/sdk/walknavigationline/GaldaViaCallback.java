/*
 * Stands in for the walking-navigation SDK's line callback (com.didi.sdk.walknavigationline.
 * GaldaViaCallback): told of the walking route drawn (its route, metres, seconds) or of the failure.
 */
package com.didi.sdk.walknavigationline;

import h0.RouteInfoProxy;

public interface GaldaViaCallback {
    void onSuccess(RouteInfoProxy routeInfoProxy, int distance, int etaS);

    void onFail(int err);
}
