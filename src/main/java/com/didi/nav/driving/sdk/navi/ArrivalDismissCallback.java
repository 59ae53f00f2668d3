/*
 * Runs the stored close runnable once the arrived tips are dismissed, after logging the dismiss
 * type, so the arrival close waits until the tips are gone.
 */
package com.didi.nav.driving.sdk.navi;

import n8.MapRouterLog;

public class ArrivalDismissCallback implements ArrivedTips.OnDismissListener {
    public final ArrivalListener outer;
    public final Runnable runnable;

    public ArrivalDismissCallback(ArrivalListener arrivalListener, Runnable runnable) {
        this.outer = arrivalListener;
        this.runnable = runnable;
    }

    @Override
    public void onDismiss(int dismissType) {
        MapRouterLog.logInfo("SelfNaviPresenter ", "onCloseByArrived -> onDismiss :dismissType=" + dismissType);
        this.runnable.run();
    }
}
