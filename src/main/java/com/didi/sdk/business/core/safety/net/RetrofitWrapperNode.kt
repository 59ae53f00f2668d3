package com.didi.sdk.business.core.safety.net

import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.foundation.net.core.NetRequestClient
import com.didi.sdk.tools.utils.ktx.getAppContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Makes the safety module's Retrofit services: on the safety host (HostResolver's "safety" key) over
 * the app's network client (NetRequestClient, with its interceptors), answers read with Gson.
 */
class RetrofitWrapperNode private constructor() {

    companion object {
        const val HOST_KEY = "safety"

        private val INSTANCE by lazy { RetrofitWrapperNode() }

        @JvmStatic
        fun getInstance(): RetrofitWrapperNode = INSTANCE
    }

    /** A service over the app's ("rabbit") network client. */
    fun <T> createRabit(service: Class<T>): T {
        return Retrofit.Builder()
            .baseUrl(HostResolver.getInstance().resolveHost(HOST_KEY))
            .client(NetRequestClient(getAppContext()).okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }
}
