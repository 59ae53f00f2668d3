/*
 * Runs one manual grab of a broadcast order at a time and reports how it ends to a StriveListener.
 * startStrive refuses when the order cache already holds an order or the network is down.
 * Otherwise it registers a cache result listener, records the order in both the order field and
 * the cache, and hands the request to the base striver along with its own callback. Outcomes then
 * arrive on two paths, the cache's result listener and StriveOrderCallback. Each outcome is
 * forwarded and then calls performOnGrabFinish, which stops striving, unregisters the listener and
 * clears both the order and the cache. Most handlers act only while order is non-null, so the
 * first outcome on either path wins and later ones are dropped.
 */
package app.orderselector;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.orderselector.model.SelectableOrderGrabResult;
import com.didi.sdk.tools.utils.NetworkUtils;
import mk.SelectableOrderStriver;
import mk.StriveRequester;
import request.RequestEnv;
import request.RequestParams;

public class OrderStriver extends SelectableOrderStriver {
    private static final String TAG = "OrderSelectorStriver -> ";

    private final IBroadOrderCache orderCache = BroadOrderBusinessService.getInstance().getOrderCache();
    /**
     * Passed to super.startStriving as the second path by which outcomes reach the listener.
     */
    private final SelectableOrderStriver.StriveListener striveCallback = new StriveOrderCallback();
    private final StriveListener listener;

    /**
     * Non-null from performOnGrabStart until performOnGrabFinish, and the guarded handlers on both
     * result paths check it.
     */
    private BroadOrder order; // currently scrambling order

    public OrderStriver(StriveListener listener) {
        this.listener = listener;
    }

    private void performOnGrabStart(final BroadOrder broadOrder) {
        AppLogger.getLogger().logWithTag(TAG, "performOnGrabStart");
        // Set before super.startStriving so the order != null guards already pass when the first
        // callback arrives. The cache entry is what the conflict check in startStrive reads.
        orderCache.setOrder(order = broadOrder);
    }

    /**
     * Receives outcomes delivered through the order cache. Note the crossed mapping:
     * onStriveFailed goes to the listener's onGetOtherStriveResult, while onOrderStrived goes to
     * the listener's onStriveFailed.
     */
    private final IBroadOrderCache.IOnBroadOrderResultListener resultListener = new IBroadOrderCache.IOnBroadOrderResultListener() {

        @Override
        public void onStriveFailed(@NonNull BroadOrderStriveResult result) {
            // Skips results that arrive when no grab is running, including ones after another path
            // has already finished this grab.
            if (order != null) {
                AppLogger.getLogger().logWithTag(TAG, "liveResultStrivedFailed");
                listener.onGetOtherStriveResult(
                        SelectableOrderGrabResult.parseFrom(result)
                );
                performOnGrabFinish();
            }
        }

        @Override
        public void onStriveSucceed(@NonNull BroadOrderStriveResult result) {
            if (order != null) {
                AppLogger.getLogger().logWithTag(TAG, "onStriveSucceed");
                listener.onStriveSucceed(
                        order,
                        SelectableOrderGrabResult.parseFrom(result)
                );
                performOnGrabFinish();
            }
        }

        @Override
        public void onOrderStrived(@NonNull BroadOrderStriveResult result) {
            if (order != null) {
                AppLogger.getLogger().logWithTag(TAG, "onOrderStrived");
                listener.onStriveFailed(
                        SelectableOrderGrabResult.parseFrom(result).ensureTipsInfoNoEmptyForOrderStriven()
                );
                performOnGrabFinish();
            }
        }

        @Override
        public void onOrderCanceledFromApi(@NonNull BroadOrderStriveResult result) {
            if (order != null) {
                AppLogger.getLogger().logWithTag(TAG, "onOrderCanceledFromApi");
                listener.onOrderCanceled(
                        SelectableOrderGrabResult.parseFrom(result).ensureTipsInfoNoEmptyForPsgCancel()
                );
                performOnGrabFinish();
            }
        }

        @Override
        public void onOrderCanceledFromPush(@NonNull BroadOrderResultCancelled orderCancelled) {
            if (order != null) {
                AppLogger.getLogger().logWithTag(TAG, "onOrderCanceledFromPush");
                listener.onOrderCanceled(
                        SelectableOrderGrabResult.parseFromPsgCancelledPush(orderCancelled).ensureTipsInfoNoEmptyForPsgCancel()
                );
                performOnGrabFinish();
            }
        }

    };

    private void registerListener(@NonNull LifecycleOwner owner) {
        // Calling stopStrive first removes any earlier registration of resultListener and stops
        // earlier striving, so the listener is not added twice.
        stopStrive();
        BroadOrderBusinessService.getInstance().getOrderCache().addResultListener(resultListener);
    }

    public void stopStrive() {
        super.stopStriving();
        AppLogger.getLogger().logWithTag(TAG, "stopStrive");
        // Fetches the cache from the service on each call rather than using the orderCache field.
        BroadOrderBusinessService.getInstance().getOrderCache().removeResultListener(resultListener);
    }

    private void performOnGrabFinish() {
        AppLogger.getLogger().logWithTag(TAG, "performOnGrabFinish");
        // Stops striving and unregisters before clearing the state, so no further result on either
        // path is forwarded for this order.
        stopStrive();
        order = null;
        // Emptying the cache is what lets the next startStrive pass its conflict check.
        orderCache.clear();
    }

    public void startStrive(@NonNull LifecycleOwner lifecycleOwner,
                     @NonNull BroadOrder broadOrder,
                     @NonNull RequestParams orderSelectorParams,
                     StriveRequester orderFetchedCallback,
                     @Nullable SelectableOrderStriver.StriveListener userStriveOrderCallback) {
        AppLogger.getLogger().logWithTag(TAG, "startStrive");
        // An order still held in the cache blocks a new grab. The listener gets both orders and
        // nothing is registered or started.
        if (orderCache.getOrder() != null) {
            listener.onOrderConflict(orderCache.getOrder(), broadOrder);
            return;
        }

        Context context = AppContextProvider.getInstance().getAppContext();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            listener.onNoNetwork();
            return;
        }

        // Registered before super.startStriving so that outcomes delivered through the cache are
        // not missed.
        registerListener(lifecycleOwner);
        // Marks the order as manually grabbed before it is announced and stored.
        broadOrder.isAutoBroadOrder = false;
        listener.onStartStrive(broadOrder);
        performOnGrabStart(broadOrder);
        super.startStriving(broadOrder, orderSelectorParams, orderFetchedCallback, striveCallback);
    }

    public interface StriveListener {
        void onStartStrive(BroadOrder order);
        void onOrderConflict(BroadOrder currentOrder, BroadOrder newOrder);
        void onNoNetwork();

        void onDisallow(RequestEnv cancel,
                        SelectableOrderGrabResult.Data result);
        void onStartOffIntercept(RequestEnv cancel,
                                 OnlineStateBusinessServiceProvider.SetOnlineStatusResponse result);
        void onOrderCanceled(SelectableOrderGrabResult result);
        void onStriveFailed(SelectableOrderGrabResult result);
        void onGetOtherStriveResult(SelectableOrderGrabResult result);
        void onStriveSucceed(BroadOrder currentOrder, SelectableOrderGrabResult result);

    }

    /**
     * Receives outcomes from the base striver and forwards them to the same listener as the cache
     * path, ending the grab through performOnGrabFinish.
     */
    private class StriveOrderCallback implements SelectableOrderStriver.StriveListener {

        private static final String TAG = "StriveOrderCallback -> ";

        @Override
        public void onDisallowed(RequestEnv cancel,
                               @NonNull SelectableOrderGrabResult.Data result) {
            // Unlike the other handlers, this one and onStartOffIntercepted do not check order, so
            // they notify the listener and finish whenever they are called.
            AppLogger.getLogger().log(TAG + "onDisallow");
            listener.onDisallow(cancel, result);
            performOnGrabFinish();
        }

        @Override
        public void onStartOffIntercepted(RequestEnv cancel,
                                        @NonNull OnlineStateBusinessServiceProvider.SetOnlineStatusResponse offDrivingInfo) {
            AppLogger.getLogger().log(TAG + "onStartOffIntercept");
            listener.onStartOffIntercept(cancel, offDrivingInfo);
            performOnGrabFinish();
        }

        @Override
        public void onStriveSuccess(@NonNull SelectableOrderGrabResult result) {
            if (order != null) {
                AppLogger.getLogger().log(TAG + "onStriveSucceed");
                listener.onStriveSucceed(order, result);
                performOnGrabFinish();
            }
        }

        @Override
        public void onOrderStrived(@NonNull SelectableOrderGrabResult result) {
            if (order != null) {
                AppLogger.getLogger().log(TAG + "onOrderStrived");
                // An order taken by another driver is reported as onStriveFailed, matching the
                // cache path's onOrderStrived.
                listener.onStriveFailed(result);
                performOnGrabFinish();
            }
        }

        @Override
        public void onOrderCancelled(@NonNull SelectableOrderGrabResult result) {
            if (order != null) {
                AppLogger.getLogger().log(TAG + "onOrderCanceled");
                listener.onOrderCanceled(result);
                performOnGrabFinish();
            }
        }

        @Override
        public void onStriveFailed(@NonNull SelectableOrderGrabResult result) {
            if (order != null) {
                AppLogger.getLogger().log(TAG + "onGetOtherStriveResult");
                // A strive failure from the base striver is reported as onGetOtherStriveResult,
                // mirroring the cache path's onStriveFailed.
                listener.onGetOtherStriveResult(result);
                performOnGrabFinish();
            }
        }
    }
}
