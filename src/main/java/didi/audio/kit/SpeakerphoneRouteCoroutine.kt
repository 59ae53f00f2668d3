package didi.audio.kit

import app.rtc.RtcAnalytics

/** 将音频路由切换到扬声器。 */
fun routeToSpeakerphone() {
    // Does nothing when no router is set.
    RtcAnalytics.router?.setRoute(AudioRoute.SPEAKER_PHONE)
}
