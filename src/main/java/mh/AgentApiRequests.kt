/*
 * Builds network request builders for the agent endpoints and the driver v1 endpoints through one
 * shared helper, which fixes the request type, runs the request on a worker thread and adds
 * current city and coordinate query parameters; callers add their own parameters and call build
 * themselves.
 */
package mh

import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType

/**
 * 主要功能：封装agent接口的通用构建工具，统一基础地址和默认请求参数。
 */
object AgentApiRequests {
    private const val AGENT_API_PATH = "/biz-api/v2/agent/"

    /**
     * Resolves the agent base URL again on every call, so a changed host applies to the next
     * request; the type is POST unless the caller passes another.
     */
    fun agentRequest(apiName: String, requestType: NetRequestType = NetRequestType.POST): NetParam.Builder {
        return buildParams(resolveAgentBaseUrl(), apiName, requestType)
    }

    /**
     * The base URL goes into setApiName and the endpoint name into setApiPath, and city and
     * coordinates are read when the builder is made, not when it is sent.
     */
    private fun buildParams(baseUrl: String, apiName: String, requestType: NetRequestType): NetParam.Builder {
        return NetParam.Builder()
            .setApiName(baseUrl)
            .setApiPath(apiName)
            .setRequestType(requestType)
            .setThreadType(ThreadType.WORKER)
            .addQueryParameter("city_id", LocationProvider.getInstance().cityId)
            .addQueryParameter("lat", LocationProvider.getInstance().lat)
            .addQueryParameter("lng", LocationProvider.getInstance().lng)
    }

    private fun resolveAgentBaseUrl(): String {
        return NetRequestManager.resolveToHttpsUrl(HostResolver.getInstance().baseUrl + AGENT_API_PATH)
    }

    fun driverV1Request(apiName: String, requestType: NetRequestType = NetRequestType.POST): NetParam.Builder {
        val baseUrl = HostResolver.getInstance().apiV1DriverUrl
        return buildParams(baseUrl, apiName, requestType)
    }
}
