package ai0

/**
 * The KFRTC provider: its callout is joining the room that createInstance set up.
 */
interface KFrtcSdk : RtcSdk {
    fun joinRoom(callback: CalloutTracker)

    override fun callOut(callback: CalloutTracker) = joinRoom(callback)

    override fun prepare() {
    }
}
