/*
 * Callback that passes each message, unchanged, to the delegate's view service for display as a
 * toast.
 */
package com.didi.sdk.foundation.core.audiorecorder.mic_permission

internal class MicPermissionCheckerCheckCallbackDelegateShowTipsDialogIfNeedClosure2x1(private val delegate: MicPermissionChecker.CheckCallbackDelegate) : (String) -> Unit {

    override fun invoke(msg: String) {
        // The delegate's view service is read at call time, so the message goes to whatever
        // service the delegate currently exposes.
        delegate.bizViewService.showToast(msg)
    }
}
