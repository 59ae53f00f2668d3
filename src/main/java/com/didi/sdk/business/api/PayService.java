package com.didi.sdk.business.api;

import androidx.annotation.Nullable;

/**
 * The app's pay service: opens the cashier for an order and tells how it ended; hears the pay
 * pushes of the driver's orders.
 */
public interface PayService {

    /** Hears that an order was paid (a pay push). */
    interface PayListener {
        void onPayResult(String oid, boolean paid, String message);
    }

    /** How one cashier ended: paid, or left without paying. */
    interface PayResultCallback {
        void onSuccess();

        void onCancel();
    }

    /** The app's settings of the cashier: WeChat app id, terminal, the pay host's key, the look. */
    interface PayConfig {
        String getWxAppId();

        String getTcTerminal();

        String getHostKey();

        /** 1: the host's own look; any other: the default look. */
        int getTheme();
    }

    void addListener(PayListener listener);

    void removeListener(PayListener listener);

    /** Opens the cashier for the trade; scene names what was paid (may be null). */
    void performPay(String outTradeId, int source, @Nullable String scene, PayResultCallback callback);

    void setPayConfig(PayConfig config);
}
