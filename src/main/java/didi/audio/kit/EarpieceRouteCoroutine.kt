package didi.audio.kit

import app.rtc.RtcAnalytics

/** 将音频路由切换到听筒。 */
fun routeToEarpiece() {
    // Does nothing when no router is set.
    RtcAnalytics.router?.setRoute(AudioRoute.EARPIECE)
}
