/*
 * Supplies a HostResolver as a no-argument function, calling HostResolver.getInstance() on each
 * invoke.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.HostResolver

internal object PassportSpiDepsCompanionRequestEnvClosure2 : (() -> HostResolver) {
    override fun invoke(): HostResolver {
        return HostResolver.getInstance()
    }
}
