package ai0

/**
 * Config for room-based providers; provider goes to SdkConfig, and signalingMode is the only optional
 * field (the KFRTC signaling mode: "h5_delegated" has the page send the signaling).
 */
class RoomConfig(
    provider: String,
    val token: String,
    val roomId: String,
    val participantId: String,
    val tenantId: String,
    val scenario: String,
    val signalingMode: String?
): SdkConfig(provider)
