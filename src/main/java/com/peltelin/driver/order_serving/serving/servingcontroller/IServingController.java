/*
 * Contract for a serving flow: startServing begins it from an intent, getCurrentState reports the
 * active state, and exitServing tears it down.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller;

import android.content.Intent;

import com.peltelin.driver.order_serving.serving.statecontroller.IState;

public interface IServingController {

    void startServing(Intent intent);

    IState getCurrentState();

    void exitServing();
}
