/*
 * Defines one abstract hook that takes the start-off flag, the set-status response and a callback,
 * and returns a Boolean.
 */
package com.didi.sdk.business.core.carstatus

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider

abstract class AbsInterceptHandleStrategy {
    abstract fun handleIntercept(isStartOff: Boolean, result: OnlineStateBusinessServiceProvider.SetOnlineStatusResponse?, callback: CarStatusInterceptProcessor.Callback?): Boolean
}
