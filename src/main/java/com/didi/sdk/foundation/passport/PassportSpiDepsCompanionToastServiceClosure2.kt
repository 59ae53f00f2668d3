/*
 * Supplies a ToastHelper2 as a no-argument function, calling ToastHelper2.getInstance() on each
 * invoke.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.ToastHelper2

internal object PassportSpiDepsCompanionToastServiceClosure2 : (() -> ToastHelper2) {
    override fun invoke(): ToastHelper2 {
        return ToastHelper2.getInstance()
    }
}
