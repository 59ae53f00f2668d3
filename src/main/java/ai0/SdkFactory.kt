package ai0

import com.didichuxing.mlcp.drtc.models.DRTCSIPModel
import com.didichuxing.mlcp.drtc.models.DRTCVOIPModel
import com.didichuxing.mlcp.drtc.sdk.DrtcSDK
import com.didiglobal.kfrtc.WebRtcSdk
import org.json.JSONObject

/**
 * SDK 工具方法。
 *
 * 检查 SDK 使用状态、解析提供商标识并构建对应的 [SdkConfig]。
 * 约定 "drtc" 对应 [DrtcConfig]，其他所有提供商（含 "kfrtc"）对应 [RoomConfig]。
 */
object SdkFactory {
    /**
     * 检查 SDK 当前是否正在使用中。
     *
     * @param provider 提供商标识（"drtc" 或 "kfrtc"）
     * @return `true` 表示 SDK 正在使用，`false` 表示空闲
     */
    fun isSdkInUse(provider: String): Boolean {
        // Any provider other than exactly "drtc" is treated as KFRTC, including unknown values.
        return if (provider == "drtc") {
            AiLog.log("DrtcSdkImpl.Companion isSdkInUse ${DrtcSDK.SDKOnUsing()}")
            DrtcSDK.SDKOnUsing()
        } else {
            AiLog.log("KFrtcSdkImpl.Companion isSdkInUse ${WebRtcSdk.SDKOnUsing()}")
            WebRtcSdk.SDKOnUsing()
        }
    }

    /**
     * 从传入的参数中解析提供商标识。
     *
     * @param args 传入的 JSON 参数
     * @return 提供商标识字符串，如 "drtc" 或 "kfrtc"
     * @throws IllegalArgumentException 当 "provider" 字段缺失或类型非 String
     */
    fun parseProvider(args: JSONObject): String {
        // A non-string value such as a number is rejected, even though optString would convert it.
        require(args.has("provider") && args.opt("provider") is String) {
            "provider must be an string"
        }
        return args.optString("provider")
    }

    /**
     * 根据提供商构建对应的 [SdkConfig] 实例。
     *
     * - "drtc": 解析 appID、drtcVoipModel、drtcSIPModel 构建 [DrtcConfig]
     * - 其他提供商（含 "kfrtc"）: 构建 [RoomConfig]
     *
     * @param args 传入的 JSON 参数
     * @param provider 提供商标识
     * @return 对应的 [SdkConfig] 子类实例
     */
    fun createConfig(args: JSONObject, provider: String): SdkConfig {
      if(provider == "drtc") {
        // A missing appID becomes an empty string and is not rejected here.
        val appId = args.optString("appID")
        // getJSONObject throws a JSONException when the key is missing or not an object. Only Gson
        // parse failures are turned into IllegalArgumentException below.
        val drtcVoipModel: DRTCVOIPModel = args.getJSONObject("drtcVoipModel").let {
          try {
            GsonProvider.gson.fromJson(it.toString(), DRTCVOIPModel::class.java)
          } catch (e: Exception) {
            e.printStackTrace()
            null
          }
        } ?: throw IllegalArgumentException("drtcVoipModel is null")
        val drtcSIPModel: DRTCSIPModel = args.getJSONObject("drtcSIPModel").let {
          try {
            GsonProvider.gson.fromJson(it.toString(), DRTCSIPModel::class.java)
          } catch (e: Exception) {
            e.printStackTrace()
            null
          }
        } ?: throw IllegalArgumentException("drtcSIPModel is null")
        // A missing country falls back to "CN"; DrtcConfig does not keep this value.
        val country = args.optString("country", "CN")

        return DrtcConfig(provider, appId, drtcVoipModel, drtcSIPModel, country)
      }

      // Missing token, roomId or participantId become empty strings, not errors.
      val token = args.optString("token")
      val roomId = args.optString("roomId")
      val participantId = args.optString("participantId")
      val tenantId = args.optString("tenantId", "didi")
      val scenario = args.optString("scenario", "voip")
      // An absent key or JSON null gives null, which later means non-delegated signaling.
      // optString alone would return the text "null" for a JSON null.
      val signalingMode = if (args.has("signalingMode") && !args.isNull("signalingMode")) {
        args.optString("signalingMode")
      } else {
        null
      }
      return RoomConfig(
        provider = provider,
        token = token,
        roomId = roomId,
        participantId = participantId,
        tenantId = tenantId,
        scenario = scenario,
        signalingMode = signalingMode
      )
    }
}
