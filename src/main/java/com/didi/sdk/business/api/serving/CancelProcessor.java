package com.didi.sdk.business.api.serving;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * How the serving module takes the cancel of an order: the cancel dialog, the passenger's and the
 * driver's cancel messages, and the consumers that hear of a cancel.
 */
public interface CancelProcessor {

    /** Shows the cancel dialog that bizContent describes. */
    void showCancelDialog(Context context, String bizContent);

    void onPassengerCancel(PassengerCancelOrderMsg passengerCancelOrderMsg);

    void setCancelConsumer(@NonNull OrderCancelMsgConsumer orderCancelMsgConsumer);

    void removeCancelConsumer(@NonNull OrderCancelMsgConsumer orderCancelMsgConsumer);

    void onDriverCancel(DriverCancelOrderMsg driverCancelOrderMsg);

    /** The passenger cancelled an order. */
    class PassengerCancelOrderMsg {
        public String oid;
        public String travelId;

        public String getOid() {
            return oid;
        }
    }

    /** The driver's cancel of an order and whether the server took it. */
    class DriverCancelOrderMsg {
        public String oid;
        public String travelId;
        public boolean isSuccess;

        public String getOid() {
            return oid;
        }
    }

    /** Hears of the cancel of an order. */
    interface OrderCancelMsgConsumer {
    }
}
