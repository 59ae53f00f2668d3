/*
 * Attaches the platform's echo canceller, noise suppressor and automatic gain control to one audio
 * session. Each is attached only where the device reports it available, and the code logs whether
 * enabling it returned SUCCESS. The created effects stay in public fields so the caller can reach
 * or release them later.
 */
package app.rtc

import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.AudioEffect
import android.media.audiofx.AutomaticGainControl
import android.media.audiofx.NoiseSuppressor

class AudioEffectsEnabler {
    var aec: AcousticEchoCanceler? = null
    var noiseSuppressor: NoiseSuppressor? = null
    var agc: AutomaticGainControl? = null
    fun enableEffects(session: Int) {
        // The first call asks the platform and caches the answer on AudioDeviceFinder; later calls
        // in the process reuse it without querying again.
        val cacheCtx = AudioDeviceFinder.cachedAecAvailable ?: AcousticEchoCanceler.isAvailable()
        AudioDeviceFinder.cachedAecAvailable = cacheCtx
        if (cacheCtx) {
            aec = AcousticEchoCanceler.create(session)
            val result = aec?.setEnabled(true)
            // If create leaves the field null, result is null as well, which differs from SUCCESS
            // and so takes the failure log.
            if (result != AudioEffect.SUCCESS) {
                AudioLog.log("KfAudioEffects 手机是否支持AEC回声降噪: 是，但是设置失败了:$result")
            } else {
                AudioLog.log("KfAudioEffects 手机是否支持AEC回声降噪: 是")
            }
        } else {
            AudioLog.log("KfAudioEffects 手机是否支持AEC回声降噪: 否")
        }
        if (NoiseSuppressor.isAvailable()) {
            noiseSuppressor = NoiseSuppressor.create(session)
            val result = noiseSuppressor?.setEnabled(true)
            if (result != AudioEffect.SUCCESS) {
                AudioLog.log("KfAudioEffects 手机是否支持suppressor降噪: 是，但是设置失败了:$result")
            } else {
                AudioLog.log("KfAudioEffects 手机是否支持suppressor降噪: 是")
            }
        } else {
            AudioLog.log("KfAudioEffects 手机是否支持suppressor降噪: 否")
        }
        if (AutomaticGainControl.isAvailable()) {
            agc = AutomaticGainControl.create(session)
            val result = agc?.setEnabled(true)
            if (result != AudioEffect.SUCCESS) {
                AudioLog.log("KfAudioEffects 手机是否支持AutomaticGain自动增益: 是，但是设置失败了:$result")
            } else {
                AudioLog.log("KfAudioEffects 手机是否支持AutomaticGain自动增益: 是")
            }
        } else {
            AudioLog.log("KfAudioEffects 手机是否支持AutomaticGain自动增益: 否")
        }
    }
}
