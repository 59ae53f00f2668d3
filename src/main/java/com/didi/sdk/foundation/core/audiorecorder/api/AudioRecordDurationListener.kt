package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * desc : 录音时长的监听
 */
interface AudioRecordDurationListener {
    /**
     * 返回当前录音的时长
     * @param duration 录音时长
     */
    fun onAudioRecordDuration(duration: Int)
}
