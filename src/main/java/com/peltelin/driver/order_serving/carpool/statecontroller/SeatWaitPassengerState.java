package com.peltelin.driver.order_serving.carpool.statecontroller;

import android.os.Bundle;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger.BaseWaitPassengerState;

/**
 * Carpool: waiting at one passenger's pick-up (status 2). Starting the trip works as for a single
 * order (BaseWaitPassengerState); the carpool controller then picks the next order of the route.
 */
public class SeatWaitPassengerState extends BaseWaitPassengerState {

    @Override
    public void enter(Bundle data) {
        super.enter(data);
        AppLogger.getLogger().info("SeatWaitPassengerState enter");
    }

    @Override
    public void exit() {
        super.exit();
        AppLogger.getLogger().info("SeatWaitPassengerState exit");
    }
}
