/*
 * Turns system recording-configuration changes into interruption begin or end notifications for
 * the recorder managers registered for a PcmRecorder2. On Android 10 and later it checks whether
 * that recorder's active recording is client-silenced: true fires onInterruptionBegin, and false
 * fires onInterruptionEnd.
 */
package app.rtc

import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import android.os.Build
import zh0.RecorderDispatcher

internal class RecordingConfigCallback(val recorder2: PcmRecorder2?) : AudioManager.AudioRecordingCallback() {
    override fun onRecordingConfigChanged(configs: MutableList<AudioRecordingConfiguration>) {
        super.onRecordingConfigChanged(configs)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return
        }
        // This is null when there is no recorder or no active configuration; then neither callback
        // fires and only the log line runs.
        val isSilenced = recorder2?.audioRecord?.activeRecordingConfiguration?.isClientSilenced
        recorder2?.let {
            if (isSilenced == true) {
                RecorderDispatcher.registry.getRecorderManagers(it)?.forEach { manager ->
                    manager.onInterruptionBegin?.invoke()
                }
            } else if (isSilenced == false) {
                RecorderDispatcher.registry.getRecorderManagers(it)?.forEach { manager ->
                    manager.onInterruptionEnd?.invoke()
                }
            }
        }
        AudioLog.log("PcmRecorder onRecordingConfigChanged:" + isSilenced)
    }
}
