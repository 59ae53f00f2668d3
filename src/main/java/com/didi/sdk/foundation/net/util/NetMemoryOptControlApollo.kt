package com.didi.sdk.foundation.net.util

import com.didichuxing.apollo.sdk.Apollo

/**
 * The memory-saving switch of the network layer (Apollo toggle "hhdriver_net_memory_opt"): when it
 * is on, bodies of responses that nobody reads are closed at once; its parameter "auto_close" (1)
 * also closes the responses of fire-and-forget GET requests.
 */
object NetMemoryOptControlApollo {

    const val TOGGLE = "hhdriver_net_memory_opt"

    @JvmStatic
    fun isEnabled(): Boolean = Apollo.getToggle(TOGGLE).allow()

    @JvmStatic
    fun isAutoCloseEnabled(): Boolean {
        val toggle = Apollo.getToggle(TOGGLE)
        return toggle.allow() && toggle.experiment.getParam("auto_close", 0) == 1
    }
}
