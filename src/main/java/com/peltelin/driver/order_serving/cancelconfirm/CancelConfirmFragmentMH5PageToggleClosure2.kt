/*
 * Returns, on each call, the Switch that the shared ConfigManager instance holds under the fixed
 * driver cancel-confirm toggle key.
 */
package com.peltelin.driver.order_serving.cancelconfirm

import com.didi.sdk.business.api.ConfigManager
import com.didi.sdk.business.api.ConfigManager.Switch

internal object CancelConfirmFragmentMH5PageToggleClosure2 : () -> Switch {
    override fun invoke(): Switch {
        return ConfigManager.getInstance().get("hhdriver_h5_driver_cancel_confirm_toggle")
    }
}
