/*
 * Implements the drop-off state, whose status code is 4, and adds only enter and exit logging to
 * BaseState. arrive is empty and nothing here calls processNext, so driver actions in this state
 * neither send requests nor advance the state machine.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import android.os.Bundle;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;

public class SendPassengerState extends BaseState {

    @Override
    public int getStatus() {
        return 4;
    }

    @Override
    public void enter(Bundle bundle) {
        AppLogger.getLogger().info("SendPassengerState enter");
        super.enter(bundle);
    }

    @Override
    public void exit() {
        AppLogger.getLogger().info("SendPassengerState exit");
        super.exit();
    }

    /**
     * Left empty, so arrival actions do nothing while this state is current.
     */
    @Override
    public void arrive(Bundle bundle) {
    }

    @Override
    public void setController(IStateController controller) {
        super.setController(controller);
    }

}
