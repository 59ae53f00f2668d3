package rtc

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.foundation.permission.SystemPermissionChecker
import didi.audio.kit.PermissionDenyHandler
import didi.audio.kit.RecordPermissionCallback

/**
 * The kit's microphone permission before a recording: true when it is granted; otherwise false, and it
 * is asked for on the app's top page, whose answer (the permissions refused) goes to the callback
 * through [PermissionDenyHandler].
 */
object PermissionChecker {

    private const val REQUEST_CODE = 0x4b1

    fun check(callback: RecordPermissionCallback): Boolean {
        if (SystemPermissionChecker.hasPermission(null, Manifest.permission.RECORD_AUDIO)) {
            return true
        }
        val denied = PermissionDenyHandler(callback)
        val activity = AppContextProvider.getInstance().topActivity as? FragmentActivity
        if (activity == null) {
            denied(listOf(Manifest.permission.RECORD_AUDIO))
            return false
        }
        val permission = PermissionApi.Permission("audio_kit_record", REQUEST_CODE,
            arrayOf(Manifest.permission.RECORD_AUDIO), "", false, false)
        SystemPermissionChecker.requestPermissionWith(activity, permission, object : PermissionApi.Callback {
            override fun onGranted(permission: PermissionApi.Permission) {
                denied(emptyList())
            }

            override fun onDenied(permission: PermissionApi.Permission) {
                denied(permission.permissions.toList())
            }
        })
        return false
    }
}
