/*
 * Wraps an optional ICarStatusListener so the manager can hold every listener as one type. It
 * forwards both callbacks only when a delegate is set, and the broadcast helpers turn a raw
 * response into a success flag first.
 */
package com.didi.sdk.business.core.carstatus;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.SetOnlineStatusResponse;

class CarStatusAdapter implements CarStatusManager.ICarStatusListener {

    public final CarStatusManager.ICarStatusListener listener;

    public CarStatusAdapter() {
        this(null);
    }

    public CarStatusAdapter(CarStatusManager.ICarStatusListener listener) {
        this.listener = listener;
    }


    @Override
    public final void onOffResult(boolean isSuccess, SetOnlineStatusResponse result) {
        if (listener != null) {
            listener.onOffResult(isSuccess, result);
        }
    }

    @Override
    public final void onOffFinished(boolean isSuccess, SetOnlineStatusResponse result) {
        if (listener != null) {
            listener.onOffFinished(isSuccess, result);
        }
    }

    public void broadcastOffResult(SetOnlineStatusResponse result) {
        // Success needs a non-null response with errno 0, so the null passed after a network error
        // or a denial is reported as failure.
        boolean isSuccess = result != null && result.errno == 0;
        onOffResult(isSuccess, result);
    }


    public void broadcastOffFinished(SetOnlineStatusResponse result) {
        boolean isSuccess = result != null && result.errno == 0;
        onOffFinished(isSuccess, result);
    }
}
