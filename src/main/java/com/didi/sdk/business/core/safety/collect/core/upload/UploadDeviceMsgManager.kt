/*
 * Turns a ReportMsg into JSON, Base64-encodes it and posts it as a one-field JSON body through a
 * Retrofit service. The service is created once, when the object is first used. The call runs
 * asynchronously through enqueue, so upload returns at once. The result is only logged under
 * SafetyCollect with the caller's tag, and nothing is retried or returned.
 */
package com.didi.sdk.business.core.safety.collect.core.upload

import android.util.Base64
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.core.safety.collect.model.ReportMsg
import com.didi.sdk.business.core.safety.net.ApiResult
import com.didi.sdk.business.core.safety.net.AppService
import com.didi.sdk.business.core.safety.net.RetrofitWrapperNode
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object UploadDeviceMsgManager {
    /**
     * Built on first access to the object and shared by every upload call.
     */
    private val mApiService =
        RetrofitWrapperNode.getInstance()
            .createRabit(AppService::class.java)

    fun upload(tag: String, reportMsg: ReportMsg) {
        // The report is sent as Base64 of its JSON, wrapped in {"param": ...}
        val json = Gson().toJson(reportMsg).toByteArray().let {
            // NO_WRAP keeps the Base64 text on one line, so no newlines end up inside the JSON
            // string value.
            Base64.encodeToString(it, Base64.NO_WRAP)
        }.let {
            mapOf("param" to (it ?: ""))
        }.let {
            // A second Gson pass turns the one-entry map into the body text, for example
            // {"param":"eyJ..."}.
            RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(it, object : TypeToken<Map<String, String>>() {}.type))
        }
        mApiService.uploadDeviceReportMsg(json)
            .enqueue(object : Callback<ApiResult<Void>> {
                override fun onResponse(call: Call<ApiResult<Void>>, response: Response<ApiResult<Void>>) {
                    // A missing body, for example on a non-2xx status, makes errno null, which
                    // takes the fail branch and logs errno=null.
                    if (response.body()?.errno == 0) {
                        AppLogger.getLogger().info("SafetyCollect", "$tag, upload success")
                    } else {
                        AppLogger.getLogger().info(
                            "SafetyCollect",
                            "$tag, upload fail, errno=${response.body()?.errno}, errmsg=${response.body()?.errmsg}"
                        )
                    }
                }

                // Runs on transport errors such as no network, and only the exception message is
                // logged.
                override fun onFailure(call: Call<ApiResult<Void>>, t: Throwable) {
                    AppLogger.getLogger().info("SafetyCollect", "$tag, upload fail, ${t.message}")
                }
            })
    }
}
