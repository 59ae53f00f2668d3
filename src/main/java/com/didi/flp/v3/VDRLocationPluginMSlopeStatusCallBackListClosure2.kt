/*
 * Returns a new empty CopyOnWriteArraySet for SlopeStatusCallBack on each call, so no two returned
 * sets share state.
 */
package com.didi.flp.v3

import java.util.concurrent.CopyOnWriteArraySet

internal object VDRLocationPluginMSlopeStatusCallBackListClosure2 :
    () -> CopyOnWriteArraySet<VDRLocationPlugin.SlopeStatusCallBack> {
    override fun invoke(): CopyOnWriteArraySet<VDRLocationPlugin.SlopeStatusCallBack> {
        return CopyOnWriteArraySet()
    }
}
