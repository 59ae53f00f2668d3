package com.didi.sdk.foundation.core.audiorecorder.delegate

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers

/** Whether an order is being served, as the recorder asks it; none while the app has given no manager. */
class BizOrderServingManagerDelegate(private val _acquireOrderServingManager: () -> AudioRecordBizManagers.BizOrderServingManager?) {

    fun isServing(): Boolean = _acquireOrderServingManager()?.isServing() ?: false
}
