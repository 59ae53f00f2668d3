/*
 * Looks up one fixed-key toggle from ToggleService on each invoke; the result is nullable, so
 * callers must handle a missing toggle.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import com.didi.sdk.business.api.ToggleService
import com.didi.sdk.business.api.ToggleServiceProvider
import kotlin.jvm.functions.Function0

internal object HomeJinGangViewMCasperToggleClosure2 : Function0<ToggleServiceProvider.Toggle?> {
    override fun invoke(): ToggleServiceProvider.Toggle? =
        ToggleService.getInstance().getToggle("hh_driver_homepage_jingang_card_url")
}
