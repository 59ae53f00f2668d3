/*
 * Concrete wait-passenger state that only adds enter and exit log lines around the inherited
 * begin-charge behaviour.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger;

import android.os.Bundle;

import com.didi.sdk.business.api.AppLogger;

/**
 * 待乘客
 * 发送开始计费指令见BaseWaitPassengerState
 */
public class NormalWaitPassengerState extends BaseWaitPassengerState {
 
    @Override
    public void enter(Bundle data) {
        super.enter(data);
        // Logged even when the base enter returned early because no order was cached.
        AppLogger.getLogger().info("NormalWaitPassengerState enter");
    }

    @Override
    public void exit() {
        super.exit();
        AppLogger.getLogger().info("NormalWaitPassengerState exit");
    }

}
