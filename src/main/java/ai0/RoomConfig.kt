package ai0

/**
 * Config for room-based providers; provider goes to SdkConfig, and extraInfo is the only optional
 * field.
 */
class RoomConfig(
    provider: String,
    val token: String,
    val roomId: String,
    val participantId: String,
    val tenantId: String,
    val scenario: String,
    val extraInfo: String?
): SdkConfig(provider)
