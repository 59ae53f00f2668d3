/*
 * Each denied permission is logged and tracked, and then the callback learns whether recording may
 * proceed.
 */
package didi.audio.kit

import android.Manifest
import app.rtc.AudioLog
import com.didiglobal.audiokit.util.AudioKitTrack

/** 记录被拒绝的权限；只要录音权限没被拒绝就回调 true。 */
class PermissionDenyHandler(
    private val callback: RecordPermissionCallback,
) : (List<String>) -> Unit {
    override fun invoke(denied: List<String>) {
        denied.forEach { permission ->
            AudioLog.i("test_thb_audio_kit sdk侧：用户拒绝了权限$permission")
            AudioKitTrack.track("用户拒绝权限:$permission", "")
        }
        // Only RECORD_AUDIO decides the result: an empty list, or a list denying only other
        // permissions, gives true.
        callback.invoke(!denied.contains(Manifest.permission.RECORD_AUDIO))
    }
}
