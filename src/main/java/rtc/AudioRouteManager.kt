package rtc

import app.rtc.KfOutputDevice

/**
 * The call's audio route as the wired headset changes it ([didi.audio.kit.AudioStateReceiver]): a
 * headset plugged in or out sends the call to the best output again, keeping the speaker where the
 * user chose it.
 */
class AudioRouteManager {
    @Volatile
    var headsetPlugged = false

    fun onHeadsetStateChanged() {
        KfOutputDevice.setBestOutDevice(KfOutputDevice.speakerUsed == true)
    }
}
