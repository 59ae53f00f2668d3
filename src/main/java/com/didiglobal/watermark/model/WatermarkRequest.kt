package com.didiglobal.watermark.model

import com.google.gson.annotations.SerializedName

/** The body of the watermark server's getWatermarkImage: who asks, from where and on which page. */
data class WatermarkRequest(
    @SerializedName("token") val token: String?,
    @SerializedName("city_id") val cityId: String?,
    @SerializedName("uid") val uid: String?,
    @SerializedName("device_id") val deviceId: String?,
    @SerializedName("app_version") val versionName: String?,
    @SerializedName("platform_type") val platformType: Int,
    @SerializedName("page") val page: String?,
    @SerializedName("extra") val extraParams: Map<String, Any>?
)
