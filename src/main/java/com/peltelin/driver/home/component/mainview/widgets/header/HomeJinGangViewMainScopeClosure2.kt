/*
 * Returns a newly created MainScope on every invoke, so repeated calls never share a scope.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlin.jvm.functions.Function0

internal object HomeJinGangViewMainScopeClosure2 : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope = MainScope()
}
