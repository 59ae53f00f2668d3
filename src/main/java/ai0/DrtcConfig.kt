package ai0

import com.didichuxing.mlcp.drtc.models.DRTCSIPModel
import com.didichuxing.mlcp.drtc.models.DRTCVOIPModel

/**
 * DRTC / DIDI RTC 的配置实现。
 *
 * 包含 [provider]、[appId]、[voipModel] 和 [sipModel]。
 *
 * @param provider 提供商标识（约定为 "drtc"）
 * @param appId DRTC 应用 ID（appID）
 * @param voipModel DRTC VOIP 配置模型
 * @param sipModel DRTC SIP 配置模型
 * @param country 国家/地区码（不保存）
 */
class DrtcConfig(
    provider: String,
    val appId: String,
    val voipModel: DRTCVOIPModel,
    val sipModel: DRTCSIPModel,
    country: String
) : SdkConfig(provider)
