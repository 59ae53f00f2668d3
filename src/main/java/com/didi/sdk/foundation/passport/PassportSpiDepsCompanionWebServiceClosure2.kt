/*
 * Supplies a PageRouter as a no-argument function, calling PageRouter.getInstance() on each
 * invoke.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.PageRouter

internal object PassportSpiDepsCompanionWebServiceClosure2 : (() -> PageRouter) {
    override fun invoke(): PageRouter {
        return PageRouter.getInstance()
    }
}
