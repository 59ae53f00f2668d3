package com.didi.sdk.foundation.core.audiorecorder.delegate

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers

/** The driver's online state as the recorder asks it; offline while the app has given no manager. */
class BizOnlineStateManagerDelegate(private val _acquireOnlineStateManager: () -> AudioRecordBizManagers.BizOnlineStateManager?) {

    fun isOnline(): Boolean = _acquireOnlineStateManager()?.isOnline() ?: false

    /** Online, or a recording of an earlier trip still wanted (its cache). */
    fun isOnlineCached(): Boolean = _acquireOnlineStateManager()?.isOnlineCached() ?: false

    fun clearOnlineCache() {
        _acquireOnlineStateManager()?.clearOnlineCache()
    }
}
