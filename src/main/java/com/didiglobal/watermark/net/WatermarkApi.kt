/*
 * Declares the Retrofit POST call that sends a WatermarkRequest as a JSON body and returns a
 * deferred Call that yields a WatermarkResponse.
 */
package com.didiglobal.watermark.net

import com.didiglobal.watermark.model.WatermarkRequest
import com.didiglobal.watermark.model.WatermarkResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * @suppress
 */
internal interface WatermarkApi {
    @POST("/ssp/guard/driver/getWatermarkImage")
    @Headers("Content-Type: application/json")
    fun getWatermarkImage(@Body body: WatermarkRequest): Call<WatermarkResponse>
}
