package app.rtc

import org.json.JSONObject

/**
 * 包装响应 JSON 和完整种点属性表。
 */
data class RoomInfoResult(
    val roomInfo: JSONObject,
    val timingDetail: JSONObject,
)
