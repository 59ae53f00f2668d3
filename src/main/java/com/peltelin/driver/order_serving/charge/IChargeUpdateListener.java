/*
 * Callback invoked for each real-time fee that the registry sends out.
 */
package com.peltelin.driver.order_serving.charge;

public interface IChargeUpdateListener {

    void onFeeUpdated(final NOrderRealTimeFee fee);
}
