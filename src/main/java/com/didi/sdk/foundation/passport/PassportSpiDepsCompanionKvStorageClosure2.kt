/*
 * Supplies a PreferenceManager as a no-argument function, calling PreferenceManager.getInstance()
 * anew on every invoke.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.PreferenceManager

internal object PassportSpiDepsCompanionKvStorageClosure2 : (() -> PreferenceManager) {
    override fun invoke(): PreferenceManager {
        return PreferenceManager.getInstance()
    }
}
