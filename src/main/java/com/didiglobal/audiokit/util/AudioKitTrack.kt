/*
 * Sends an error key and its detail as one fixed-name analytics event.
 */
package com.didiglobal.audiokit.util

import com.didichuxing.omega.sdk.Omega

object AudioKitTrack {
    fun track(errKey: String, errInfo: String) {
        // Failures from the tracking call are swallowed and never reach the caller.
        runCatching {
            Omega.trackEvent("tech_audio_kit_other_error", hashMapOf<String, Any>(
                    "err_key" to errKey,
                    "err_info" to errInfo
            ))
        }
    }
}
