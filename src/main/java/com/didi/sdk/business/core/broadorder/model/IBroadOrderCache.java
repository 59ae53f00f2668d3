package com.didi.sdk.business.core.broadorder.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The broadcast order the driver is looking at, and the listeners that hear what becomes of it
 * (grabbed, lost, cancelled, refused).
 */
public interface IBroadOrderCache {

    void setOrder(@NonNull BroadOrder order);

    @Nullable
    BroadOrder getOrder();

    boolean isOrderEmpty();

    void clear();

    void addResultListener(IOnBroadOrderResultListener l);

    void removeResultListener(IOnBroadOrderResultListener l);

    /** Tells the listeners that the driver got the order. */
    void postResultStriveSucceed(BroadOrderStriveResult res);

    /** Tells the listeners that another driver got the order. */
    void postResultOrderStrived(BroadOrderStriveResult res);

    /** Tells the listeners that the server answered that the order is cancelled. */
    void postResultOrderCanceledFromApi(BroadOrderStriveResult res);

    /** Shows an order that did not come through the push (e.g. an invite). */
    default void addOrder(@NonNull BroadOrder order) {
        setOrder(order);
    }

    /** What becomes of the cached order; every callback is optional. */
    interface IOnBroadOrderResultListener {
        default void onStriveSucceed(@NonNull BroadOrderStriveResult result) {
        }

        default void onStriveFailed(@NonNull BroadOrderStriveResult result) {
        }

        /** Another driver got it. */
        default void onOrderStrived(@NonNull BroadOrderStriveResult result) {
        }

        default void onOrderCanceledFromPush(@NonNull BroadOrderResultCancelled result) {
        }

        default void onOrderCanceledFromApi(@NonNull BroadOrderStriveResult result) {
        }

        default void onRefuseSucceed(@NonNull BroadOrderRefuseResponse result) {
        }

        default void onRefuseFailed(@NonNull BroadOrderRefuseResponse result) {
        }

        default void onOrderId(@Nullable String oid) {
        }
    }
}
