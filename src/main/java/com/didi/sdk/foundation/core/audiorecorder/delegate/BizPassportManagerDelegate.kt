package com.didi.sdk.foundation.core.audiorecorder.delegate

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers

/** The app's sign-in state as the recorder asks it; signed out while the app has given no manager. */
class BizPassportManagerDelegate(private val _acquirePassportManager: () -> AudioRecordBizManagers.BizPassportManager?) {

    fun isLogin(): Boolean = _acquirePassportManager()?.isLogin() ?: false
}
