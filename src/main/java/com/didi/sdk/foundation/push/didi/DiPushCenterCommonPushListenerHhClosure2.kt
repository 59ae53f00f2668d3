/*
 * Supplies a new HhCommonDiPushListenerInner each time it is invoked, serving as a no-argument
 * factory function.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhCommonDiPushListenerInner

internal object DiPushCenterCommonPushListenerHhClosure2: () -> HhCommonDiPushListenerInner {
    override fun invoke(): HhCommonDiPushListenerInner {
        return HhCommonDiPushListenerInner()
    }
}
