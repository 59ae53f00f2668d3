package com.didi.sdk.business.core.safety.net

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The safety server's interfaces, under the safety host (RetrofitWrapperNode).
 */
interface AppService {

    /** Uploads one device report of the safety collection: a JSON body {"param": Base64 of the report's JSON}. */
    @POST("uploadDeviceReportMsg")
    fun uploadDeviceReportMsg(@Body body: RequestBody): Call<ApiResult<Void>>
}
