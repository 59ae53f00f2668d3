package com.didi.sdk.tools.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager

/** The phone's call state, as the order filters ask for it. */
class PhoneCallUtil {

    class CallState {
        companion object {
            /**
             * True while the phone rings or a call is going on. Without the permission to read the
             * phone state, or without telephony, no call is known.
             */
            fun isCalling(context: Context): Boolean {
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
                @Suppress("DEPRECATION", "MissingPermission")
                return tm.callState != TelephonyManager.CALL_STATE_IDLE
            }
        }
    }
}
