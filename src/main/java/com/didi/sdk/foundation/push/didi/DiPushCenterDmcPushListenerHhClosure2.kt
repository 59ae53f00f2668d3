/*
 * Supplies a new HhDmcDiPushListenerInner each time it is invoked, serving as a no-argument
 * factory function.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhDmcDiPushListenerInner

internal object DiPushCenterDmcPushListenerHhClosure2: () -> HhDmcDiPushListenerInner {
    override fun invoke(): HhDmcDiPushListenerInner {
        return HhDmcDiPushListenerInner()
    }
}
