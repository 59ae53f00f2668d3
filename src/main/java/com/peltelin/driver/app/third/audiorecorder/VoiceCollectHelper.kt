/*
 * Puts off starting an audio recording while OneSdk audio is busy, if a remote toggle allows it.
 * tryStartRecord checks the toggle, reports status 0 and registers a listener. When OneSdk audio
 * finishes, that listener reports status 1 and starts the recording.
 */
package com.peltelin.driver.app.third.audiorecorder

import com.didi.sdk.business.api.ConfigManager
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import rw.OneSdkBusiness

object VoiceCollectHelper {

    fun reportVoiceCollectStatus(isFinished: Int) {
        val sb = HashMap<String, Any>()
        sb["voice_collect_finished"] = isFinished
        // This is 1 if OneSdk audio is still processing when the event is sent, otherwise 0.
        sb["voice_collect_status"] = if (OneSdkBusiness.isOneAudioProcessing()) 1 else 0
        EventTracker.getInstance().trackEvent("tech_voice_collect_check", sb)
    }

    fun isVoiceCollectCheckEnabled(): Boolean {
        return ConfigManager.getInstance().getToggle("hhdriver_voice_collect_check_logic_control", false).allow()
    }

    fun tryStartRecord(type: String): Boolean {
        if (!isVoiceCollectCheckEnabled()) {
            return false
        }
        // A wait is needed only when the recorder is not paused and OneSdk audio is active at the
        // same time.
        if (!AudioRecordService.getInstance().isPaused() && OneSdkBusiness.isOneAudioProcessing()) {
            AudioRecorderInitHelper.log(
                "AudioRecordServingCacheManager -> serving not recording && onesdk audio is recording, " +
                "startRecord delay： $type，wait onesdk audio finish, then start record"
            )
            reportVoiceCollectStatus(0)
            OneSdkBusiness.addOneAudioListener {
                AudioRecorderInitHelper.log(
                    "AudioRecordServingCacheManager -> onesdk audio finished, ready start record"
                )
                reportVoiceCollectStatus(1)
                AudioRecordServingCacheManager.startRecord(type)
            }
            // True means a delayed start was registered. False covers both the disabled toggle and
            // the case with no conflict.
            return true
        }
        return false
    }
}
