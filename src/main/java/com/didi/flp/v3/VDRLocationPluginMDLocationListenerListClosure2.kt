/*
 * Singleton factory returning a new empty CopyOnWriteArraySet of DLocationListener on each call;
 * duplicates are ignored, and iteration tolerates concurrent changes.
 */
package com.didi.flp.v3

import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener
import java.util.concurrent.CopyOnWriteArraySet

internal object VDRLocationPluginMDLocationListenerListClosure2 :
    () -> CopyOnWriteArraySet<DLocationListener> {
    override fun invoke(): CopyOnWriteArraySet<DLocationListener> {
        return CopyOnWriteArraySet()
    }
}
