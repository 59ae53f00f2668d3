/*
 * Packages a single onboarding request as a suspending function that takes a coroutine scope, so a
 * coroutine runner can invoke it and receive the request manager's result.
 */
package com.didi.sdk.business.core.home.api

import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the onboarding parameters to the "dOnboarding" endpoint and
 * returns whatever the request manager returns for the request.
 */
class HomeApiRequestSetOnboardingClosure2(
    private val param: Map<String, Any?>?,
    private val callback: NetRequestCallback<BaseNetResponse>
) : suspend (CoroutineScope) -> Any? {

    /**
     * Each call builds a new request from the constructor's fields.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {

        // The API name is read from the host resolver singleton at call time, not at construction.
        val netParam = NetParam.Builder()
            .setPath("dOnboarding")
            .setApiName(HostResolver.getInstance().getApiHost())
            .putAllParams(param)
            .build();

        // The constructor's callback is passed through unchanged, so it is the callback that gets
        // the response; it is not parsed here.
        return NetRequestManager.getInstance().requestNew(netParam, callback);
    }
}
