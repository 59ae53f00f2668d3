/*
 * Function object that stores the captured order id in an Intent's "params_oid" extra and returns
 * that Intent.
 */
package com.peltelin.driver.order_serving.carpool.servingcontroller

import android.content.Intent

internal class CarpoolServingControllerHandleCarpoolOrderStatusIllegalClosure(private val oid: String) : (Intent) -> Intent {
    override fun invoke(intent: Intent): Intent {
        return intent.putExtra("params_oid", oid)
    }
}
