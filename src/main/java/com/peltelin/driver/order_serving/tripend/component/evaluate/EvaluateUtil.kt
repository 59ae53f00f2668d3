/*
 * Reports an option state to ServingOmegaUtil.trackOptionState after mapping it to 0 or 1.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate

import com.peltelin.driver.order_serving.ServingOmegaUtil

class EvaluateUtil {


    companion object {

        @JvmStatic
        fun reportOptionState(optionState: Int) {

            // The default is 0, so only input 1 is sent as 1; input 2 and any other value send 0.
            var state = 0
            when (optionState) {
                1 -> {
                    state = 1
                }
                2 -> {
                    state = 0
                }
            }
            ServingOmegaUtil.trackOptionState(state)

        }

    }
}
