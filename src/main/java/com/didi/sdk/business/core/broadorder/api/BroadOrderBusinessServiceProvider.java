package com.didi.sdk.business.core.broadorder.api;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.PageTypeResolver;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.math.BigInteger;

/**
 * The broadcast-order service as the registry provides it ({@link BroadOrderBusinessService} is
 * its facade): the order cache, the speed card, strive-status queries, order-status reports to
 * the server and the manual listen state.
 */
public interface BroadOrderBusinessServiceProvider {

    void setConfig(@NonNull BroadOrderBusinessConfig config);

    @NonNull
    BroadOrderBusinessConfig getConfig();

    IBroadOrderCache getOrderCache();

    /** Restores a pending order once serving has recovered; the callback hears how it went. */
    void setRecoveryCallback(RecoveryCallback callback);

    void recoverOrder(RecoveryCallback callback);

    boolean showSpeedCard(FragmentActivity activity, @Nullable Intent intent);

    boolean showSpeedOrderCard(FragmentActivity activity, @Nullable Intent data);

    /** Whether an order may be shown over this activity. */
    boolean checkActivity(Activity activity);

    Object queryStriveStatus(@NonNull BroadOrderI order, @NonNull NetRequestCallback<String> callback);

    /** Tells the server what became of an order (a DriverOrderFilterType value). */
    BigInteger getBidAmount(BroadOrderI orderList, int amount);

    BigInteger updateOrderStatus(BroadOrderI broadOrder, int status);

    boolean hasActiveOrder();

    BroadOrderI getCurrentOrder();

    /** Plays the accept-succeeded sound and the order text; returns the play id. */
    int acceptOrder(BroadOrder broadOrder);

    int playAcceptSucceed(BroadOrder o);

    @NonNull
    PageTypeResolver.Fetcher getPageTypeFetcher();

    void setManualListenState(int state);

    boolean isListening();

    /** Hears how restoring an order (or checking for a running order) ended. */
    interface RecoveryCallback {
        void onSuccess();

        default void onFailure() {
        }

        default void onCancel() {
        }

        /** Recovery answered with an error; the stored order is shown again. */
        default void onError() {
            onFailure();
        }

        /** Recovery failed; the stored order is dropped. */
        default void onFailed() {
            onFailure();
        }

        default void onNetworkError() {
            onFailure();
        }

        default void onWarning() {
            onFailure();
        }
    }
}
