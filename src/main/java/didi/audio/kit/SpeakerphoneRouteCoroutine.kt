package didi.audio.kit

import app.rtc.KfOutputDevice

/** 将音频路由切换到扬声器。 */
fun routeToSpeakerphone() {
    // Does nothing while the output device is not set up.
    KfOutputDevice.useSpeaker(true)
}
