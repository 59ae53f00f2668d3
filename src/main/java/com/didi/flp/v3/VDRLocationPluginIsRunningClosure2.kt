/*
 * Stateless factory function returning a fresh AtomicBoolean set to false on each call.
 */
package com.didi.flp.v3

import java.util.concurrent.atomic.AtomicBoolean

internal object VDRLocationPluginIsRunningClosure2 : () -> AtomicBoolean {
    override fun invoke(): AtomicBoolean {
        return AtomicBoolean(false)
    }
}
