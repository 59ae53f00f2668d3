/*
 * Supplies a CACasperManager on demand, wherever a Function0 that produces one is expected.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import com.didi.casper.core.CACasperManager
import com.kflower.libdynamic.casper.render.CasperRenderManager
import kotlin.jvm.functions.Function0

internal class HomeJinGangViewMCasperRenderManagerClosure2(
    private val context: Context,
) : Function0<CACasperManager> {
    /**
     * Calls getInstance on every invoke, passing the context captured at construction.
     */
    override fun invoke(): CACasperManager = CasperRenderManager.getInstance(context)
}
