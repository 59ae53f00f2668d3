package com.didiglobal.watermark.model

import com.google.gson.annotations.SerializedName

/** The watermark server's answer: errno 0 is success; data holds the watermark. */
data class WatermarkResponse(
    @SerializedName("errno") val errno: Int = -1,
    @SerializedName("errmsg") val errmsg: String? = null,
    @SerializedName("data") val data: WatermarkData? = null
)

/**
 * One watermark: the image (PNG, Base64) to tile over the page, the text under it and the short code
 * that names this watermark in screenshot reports.
 */
data class WatermarkData(
    @SerializedName("image") val image: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("short_code") val shortCode: String? = null
)
