package ai0

import com.didichuxing.mlcp.drtc.models.DRTCSIPModel
import com.didichuxing.mlcp.drtc.models.DRTCVOIPModel

/**
 * DRTC / DIDI RTC 的配置实现。
 *
 * 包含 [provider]、[appID]、[drtcVoipModel] 和 [drtcSIPModel]。
 *
 * @param provider 提供商标识（约定为 "drtc"）
 * @param appID DRTC 应用 ID（appID）
 * @param drtcVoipModel DRTC VOIP 配置模型
 * @param drtcSIPModel DRTC SIP 配置模型
 * @param country 国家/地区码（不保存）
 */
class DrtcConfig(
    provider: String,
    val appID: String,
    val drtcVoipModel: DRTCVOIPModel,
    val drtcSIPModel: DRTCSIPModel,
    country: String
) : SdkConfig(provider)
