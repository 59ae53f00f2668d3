package ai0

/**
 * SDK 配置基类。
 *
 * 所有 SDK 的具体配置类继承此类。包含标识提供商的 [provider] 字段，
 * 扩展具体 SDK 所需的配置（如 KFRTC 的 roomId/token，DRTC 的 appID）。
 *
 * @param provider SDK 提供商标识，用于区分 DRTC 和 KFRTC
 */
abstract class SdkConfig(
  val provider: String
)
