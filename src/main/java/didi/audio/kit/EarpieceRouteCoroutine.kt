package didi.audio.kit

import app.rtc.KfOutputDevice

/** 将音频路由切换到听筒。 */
fun routeToEarpiece() {
    // Does nothing while the output device is not set up.
    KfOutputDevice.useSpeaker(false)
}
