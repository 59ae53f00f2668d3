package com.didi.sdk.foundation.core.audiorecorder.ace

import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizTtsServiceDelegate

/**
 * The recognition side of the recording: while the recorder is set up it listens to the app's
 * speech output, so that what the app itself says is told apart from what is said in the car.
 */
internal class AudioRecordAceHelper(private val ttsService: BizTtsServiceDelegate) : AudioRecordBizManagers.TtsService.TtsListener {

    @Volatile
    private var active = false

    fun init() {
        if (active) {
            return
        }
        active = true
        AudioRecordBizHolder.getListenerDispatcher().addTtsListener(this)
        AudioRecordBizHolder.getLogger().info("AudioRecordAceHelper -> init, tts available = ${ttsService.isAvailable()}")
    }

    fun release() {
        if (!active) {
            return
        }
        active = false
        AudioRecordBizHolder.getListenerDispatcher().removeTtsListener(this)
        AudioRecordBizHolder.getLogger().info("AudioRecordAceHelper -> release")
    }
}
