package com.didi.sdk.business.core.ai_assistant.record

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import localrecord.LocalRecordManager

/**
 * AI 助手音频源工厂
 *
 * 负责检测可用的音频源，并创建语音数据源。
 */
class AIAssistantAudioSourceFactory {

    /**
     * 检查是否可用（至少一个数据源可用即返回 true）
     */
    fun isAvailable(): Boolean {
        // The service check counts as available while it records and is not paused; any exception
        // from either lookup is treated as unavailable, so this never throws.
        return runCatching { AudioRecordService.getInstance().run { isRecording && !isPaused } }.getOrDefault(false) ||
            isLocalRecordingAvailable()
    }

    /**
     * 本地录音是否可用
     */
    fun isLocalRecordingAvailable(): Boolean {
        return runCatching { LocalRecordManager.getInstance().isAvailable() }.getOrDefault(false)
    }

    /**
     * 创建语音数据源，无可用音频源时返回 null
     */
    fun createVoiceDataSource(): VoiceDataSource? {
        // AudioSource.create may return null; then no adapter is built and callers get null.
        val source = AudioSource.create(this)
        return if (source != null) AudioSourceAdapter(source) else null
    }
}
