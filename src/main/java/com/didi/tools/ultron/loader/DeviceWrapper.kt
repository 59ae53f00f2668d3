package com.didi.tools.ultron.loader

/** The host's switch per loader feature key. */
interface DeviceWrapper {
    fun isEnabled(key: String): Boolean
}
