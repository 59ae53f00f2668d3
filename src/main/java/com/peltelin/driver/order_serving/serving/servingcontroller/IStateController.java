/*
 * Lets states reach the hosting activity and ask for the next state.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller;

import androidx.fragment.app.FragmentActivity;

public interface IStateController {

    FragmentActivity getContext();

    void goNextState(Object param);

}
