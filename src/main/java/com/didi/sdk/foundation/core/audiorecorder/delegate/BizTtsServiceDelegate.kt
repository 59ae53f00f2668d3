package com.didi.sdk.foundation.core.audiorecorder.delegate

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers

/** The app's text-to-speech as the recorder reaches it; absent while the app has given none. */
class BizTtsServiceDelegate(private val _acquireTtsService: () -> AudioRecordBizManagers.TtsService?) {

    fun isAvailable(): Boolean = _acquireTtsService() != null
}
