/*
 * Tracks the telephony signal level in NetworkMonitor.signalLevel, writing and logging only when
 * the level differs from the stored one; a null SignalStrength counts as level 0.
 */
package com.didiglobal.teemo

import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import logging.Logger

class SignalStrengthListener : PhoneStateListener() {

    override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
        try {
            val level = signalStrength?.level ?: 0
            // The GSM value defaults to 99 without a reading and is only logged, not stored.
            val gsmStrength = signalStrength?.gsmSignalStrength?: 99
            if (level != NetworkMonitor.signalLevel) {
                NetworkMonitor.signalLevel = level
                Logger.info("NetworkMonitor", "Signal Level: $level, GSM Strength: $gsmStrength")
            }

        } catch (t: Throwable) {
            Logger.error("NetworkMonitor", "onSignalStrengthsChanged error", t)
        }
    }
}
