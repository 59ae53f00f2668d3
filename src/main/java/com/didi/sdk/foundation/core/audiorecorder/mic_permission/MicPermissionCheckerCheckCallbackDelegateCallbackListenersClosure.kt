/*
 * Invoking this callback sends exactly one permission notification, granted or denied, to the
 * shared business service.
 */
package com.didi.sdk.foundation.core.audiorecorder.mic_permission

import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder

// Reports the microphone permission result to the business service.
internal class MicPermissionCheckerCheckCallbackDelegateCallbackListenersClosure(private val isGranted: Boolean) : () -> Unit {

    override fun invoke() {
        // The flag is fixed at construction, so repeated calls give the same result.
        if (isGranted) {
            AudioRecordBizHolder.bizService.onPermissionGranted()
        } else {
            AudioRecordBizHolder.bizService.onPermissionDenied()
        }
    }
}
