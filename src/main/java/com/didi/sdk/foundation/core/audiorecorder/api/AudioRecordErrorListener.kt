package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * 记录错误码
 */
interface AudioRecordErrorListener {

    /**
     * 录音错误监听
     * @param errCode 错误码
     */
    fun onAudioRecordError(errCode: Int)
}
