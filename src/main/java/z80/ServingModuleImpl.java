/*
 * Adapts the provider's opener and pending checker to the module interface. Each method passes its
 * arguments on unchanged, so the provider's objects do all the loading, opening and checking.
 */
package z80;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dh.ServingManager;
import orderinfo.ServingOrderInfo;
import servingapi.PendingChecker;
import servingapi.ServingOpener;
import servingflow.OrderProcessor;

/**
 * The serving module as dh.ServingManager reaches it: orders are loaded and their pages opened by
 * the provider's opener, the running-order check is the provider's pending checker.
 */
public final class ServingModuleImpl implements ServingManager.Module {

    private final ServingOpener opener;
    private final PendingChecker pendingChecker;

    public ServingModuleImpl(@NonNull ServingOpener opener, @NonNull PendingChecker pendingChecker) {
        this.opener = opener;
        this.pendingChecker = pendingChecker;
    }

    @Override
    public void processOrder(@NonNull String oid, @Nullable String travelId, boolean showLoading,
                             @Nullable final OrderProcessor.ProcessCallback callback) {
        // With no caller callback the opener gets null rather than a wrapper. Otherwise the
        // wrapper relays success, with the loaded order, and failure to the caller's callback. The
        // fourth argument is always null from here.
        opener.openWithParams(oid, travelId, showLoading, null, callback == null ? null : new ServingOpener.OpenCallback() {
            @Override
            public void onProcessSuccess(ServingOrderInfo orderInfo) {
                callback.onProcessSuccess(orderInfo);
            }

            @Override
            public void onProcessFailed() {
                callback.onProcessFailed();
            }
        });
    }

    @Override
    public void startServing(@NonNull ServingOrderInfo orderInfo, @Nullable Bundle extras) {
        // The extras bundle may be null and is handed on as it is.
        opener.openServingOrder(orderInfo, extras);
    }

    @Override
    public void checkPending(@Nullable PendingChecker.Callback callback) {
        // A null callback is passed through to the checker unchanged.
        pendingChecker.checkPending(callback);
    }
}
