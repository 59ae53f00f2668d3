package com.peltelin.driver.order_serving.cancelconfirm

import com.didi.sdk.business.api.ConfigManager
import com.didi.sdk.business.api.ToggleConfig

/**
 * Supplies the H5 cancel-confirm toggle from ConfigManager; the result may be null when no config
 * exists.
 */
internal object CancelConfirmFragmentMH5PageToggleClosure2 : () -> ToggleConfig.Toggle? {
    override fun invoke(): ToggleConfig.Toggle? {
        return ConfigManager.getInstance().get("hhdriver_h5_driver_cancel_confirm_toggle")
    }
}
