/*
 * Yields an AppLogger as a function, calling AppLogger.getInstance() on each invoke.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.AppLogger

internal object PassportSpiDepsCompanionLoggerClosure2 : (() -> AppLogger) {
    override fun invoke(): AppLogger {
        return AppLogger.getInstance()
    }
}
