/*
 * Produces a new empty CopyOnWriteArraySet of LowConfidenceStatusCallBack per call; each write
 * copies the array, so reads need no lock.
 */
package com.didi.flp.v3

import java.util.concurrent.CopyOnWriteArraySet

internal object VDRLocationPluginMLowConfidenceStatusCallBackListClosure2 :
    () -> CopyOnWriteArraySet<VDRLocationPlugin.LowConfidenceStatusCallBack> {
    override fun invoke(): CopyOnWriteArraySet<VDRLocationPlugin.LowConfidenceStatusCallBack> {
        return CopyOnWriteArraySet()
    }
}
