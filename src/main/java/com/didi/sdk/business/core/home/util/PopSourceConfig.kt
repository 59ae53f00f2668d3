/*
 * Picks the pop source string from the remote config entry: the server value when use_service is
 * 1, otherwise the zx_act_main_part template with the app name filled in.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.ConfigManager

object PopSourceConfig {

    private const val KFDRIVER_POP_SOURCE_CONFIG = "hhdriver_pop_source_config"

    
    fun resolveSource(serverSource: String?): String {
        val config = ConfigManager.getInstance().get(KFDRIVER_POP_SOURCE_CONFIG)
        // A disabled config always yields an empty string.
        val source = if (config.isEnabled) {
            if (config.params.getInt("use_service", 0) == 1 && !serverSource.isNullOrEmpty()) {
                serverSource
            } else {
                val configSource = config.params.getString("zx_act_main_part", "")
                if (!configSource.isNullOrEmpty()) {
                    val selectName = AbTestConfig.getInstance().getAppName()
                    // For example, the template x_{AppName} with app name a gives x_a.
                    configSource.replace("{AppName}", selectName)
                } else {
                    ""
                }
            }
        } else {
            ""
        }
        return source
    }
}
