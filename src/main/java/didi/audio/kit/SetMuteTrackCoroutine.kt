package didi.audio.kit

import app.rtc.RtcAnalytics

/**
 * Mutes or unmutes the session microphone through its audio device module, then tracks a
 * tech_kefurtc_setmute event with room, provider and state.
 */
internal class SetMuteTrackCoroutine(private val muted: Boolean) {
    internal suspend operator fun invoke() {
        // With no session or module this step does nothing, but the event below is still tracked.
        RtcAnalytics.session?.audioDeviceModule?.setMicrophoneMute(muted)

        val ctx = HashMap<String, Any>()
        ctx["room_id"] = RtcAnalytics.params.roomId
        ctx["provider"] = RtcAnalytics.params.garyInfo?.provider.orEmpty()
        ctx["muted"] = muted
        com.didichuxing.omega.sdk.Omega.trackEvent("tech_kefurtc_setmute", ctx)
    }
}
