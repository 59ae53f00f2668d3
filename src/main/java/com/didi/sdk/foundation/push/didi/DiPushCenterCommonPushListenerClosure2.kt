/*
 * Supplies a new CommonDiPushListenerInner each time it is invoked, serving as a no-argument
 * factory function.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.CommonDiPushListenerInner

internal object DiPushCenterCommonPushListenerClosure2: () -> CommonDiPushListenerInner {
    override fun invoke(): CommonDiPushListenerInner {
        return CommonDiPushListenerInner()
    }
}
