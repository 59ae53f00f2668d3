/*
 * Stands in for the voice agent kit's floating window (the call's small window over other pages,
 * drawn by the OneFloat floating-window SDK, not in the tree), a plain stand-in: no window is drawn;
 * it keeps the windows it was asked to take away (destroy), in order, for a run to read.
 */
package com.didiglobal.aivoiceagentkit.floating

object AvaFloatingWindowManager {

    private val destroyed = ArrayList<AvaFloatingWindowParams>()

    @JvmStatic
    fun destroy(params: AvaFloatingWindowParams) {
        synchronized(destroyed) { destroyed.add(params) }
    }

    /** The windows taken away so far, oldest first. */
    @JvmStatic
    fun destroyed(): List<AvaFloatingWindowParams> = synchronized(destroyed) { ArrayList(destroyed) }
}
