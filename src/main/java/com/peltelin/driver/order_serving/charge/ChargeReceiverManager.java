/*
 * Keeps a process-wide list of fee-update listeners and passes each real-time fee to them in the
 * order they were added. The copy-on-write list lets listeners be added or removed while a
 * notification loop runs, because each loop walks a snapshot.
 */
package com.peltelin.driver.order_serving.charge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

class ChargeReceiverManager {

    public static final List<IChargeUpdateListener> LISTENERS = new CopyOnWriteArrayList<>();

    public ChargeReceiverManager() {}

    public static void removeListener(IChargeUpdateListener listener) {
        LISTENERS.remove(listener);
    }

    public static void addListener(IChargeUpdateListener listener) {
        LISTENERS.add(listener);
    }

    public static void notifyFeeUpdated(@NotNull NOrderRealTimeFee orderRealTimeFee) {
        for (IChargeUpdateListener listener : LISTENERS) {
            // Nothing stops null from being added, so null entries are skipped here instead of
            // being called.
            if (listener != null) {
                listener.onFeeUpdated(orderRealTimeFee);
            }
        }

    }
}
