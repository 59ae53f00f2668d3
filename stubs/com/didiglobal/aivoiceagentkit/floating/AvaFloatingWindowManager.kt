/*
 * Stands in for the voice agent kit's floating window manager (not in the tree), a plain stand-in: it
 * keeps the call window's decorator of each type (AvaFloatingWindowDecorator, over the OneFloat
 * floating-window SDK's stand-in) that its host registers, has the decorator of a window's type take
 * the window away when asked (destroy), and keeps the windows it was asked to take away, in order, for
 * a run to read.
 */
package com.didiglobal.aivoiceagentkit.floating

import com.didi.onefloat.fusion.FloatDecorator

object AvaFloatingWindowManager {

    private val destroyed = ArrayList<AvaFloatingWindowParams>()
    private val decorators = HashMap<String, FloatDecorator>()

    @JvmStatic
    fun register(decorator: FloatDecorator) {
        synchronized(decorators) { decorators[decorator.type] = decorator }
    }

    @JvmStatic
    fun destroy(params: AvaFloatingWindowParams) {
        synchronized(destroyed) { destroyed.add(params) }
        synchronized(decorators) { decorators[params.type] }?.dismiss(params.raw)
    }

    /** The windows taken away so far, oldest first. */
    @JvmStatic
    fun destroyed(): List<AvaFloatingWindowParams> = synchronized(destroyed) { ArrayList(destroyed) }
}
