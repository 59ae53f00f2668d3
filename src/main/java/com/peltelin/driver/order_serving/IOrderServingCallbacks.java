/*
 * Callback contracts for three order-serving flows, each with a success path and a failure path:
 * loading an order into serving, ending a trip, and ending a charge. ITripEndCallback also extends
 * Serializable, so it can be put in a Bundle or Intent extra.
 */
package com.peltelin.driver.order_serving;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;

import java.io.Serializable;

public interface IOrderServingCallbacks {

    interface IProcessOrderToServingCallback {

        void onOrderDetailLoaded(@NonNull OrderDetailResponse result);

        void onProcessFailed(@Nullable String reason);
    }

    interface ITripEndCallback extends Serializable {

        void onTripEnded();

        void onTripEndFailed(BaseNetResponse response);

        void onOrderFinished(NOrderFinishResponse response);
    }

    interface IChargeEndCallback {

        void onChargeSuccess(Bundle bundle);

        void onChargeFailed(BaseNetResponse response);
    }
}
