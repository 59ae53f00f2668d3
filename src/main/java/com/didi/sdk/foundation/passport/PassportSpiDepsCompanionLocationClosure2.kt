/*
 * Supplies a LocationProvider as a no-argument function, calling LocationProvider.getInstance()
 * anew on every invoke.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.LocationProvider

internal object PassportSpiDepsCompanionLocationClosure2 : (() -> LocationProvider) {
    override fun invoke(): LocationProvider {
        return LocationProvider.getInstance()
    }
}
