/*
 * Factory object creating a fresh, empty copy-on-write set for GnssCalResultCallBack listeners;
 * each invocation yields a separate instance.
 */
package com.didi.flp.v3

import java.util.concurrent.CopyOnWriteArraySet

internal object VDRLocationPluginMGnssCalResultCallBackCallBackListClosure2 :
    () -> CopyOnWriteArraySet<VDRLocationPlugin.GnssCalResultCallBack> {
    override fun invoke(): CopyOnWriteArraySet<VDRLocationPlugin.GnssCalResultCallBack> {
        return CopyOnWriteArraySet()
    }
}
