/*
 * Base for audio players. It holds optional lifecycle callbacks, voice-communication speech
 * attributes, the player state (starting at DESTROY) and an AudioFocusManager, and it reports play
 * results both to the tracking SDK and to onResult.
 */
package app.rtc

import android.media.AudioAttributes
import com.didichuxing.omega.sdk.Omega
import didi.audio.kit.PlayerState

abstract class PlaybackReporter {
    var onPrepare: (() -> Unit)? = null
    var onStart: (() -> Unit)? = null
    var onPause: (() -> Unit)? = null
    var onStop: (() -> Unit)? = null
    var onError: (() -> Unit)? = null
    var onResult: ((errNo: Int, whatNo: Int, extNo: Int, errMsg: String) -> Unit)? = null
    var onRelease: (() -> Unit)? = null

    val audioAttributes: AudioAttributes =
        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
    var state: PlayerState = PlayerState.DESTROY

    /**
     * A null whatNo or extNo becomes -1 in both the event and the callback: reportResult(0, null,
     * 5, "ok") sends what_no=-1 and ext_no=5. Any throwable, including one from onResult, is
     * swallowed, and the log line is then skipped.
     */
    fun reportResult(errNo: Int, whatNo: Int?, extNo: Int?, errMsg: String) {
        try {
            val codeMap = HashMap<String, Any>()
            codeMap["err_no"] = errNo
            codeMap["what_no"] = whatNo ?: -1
            codeMap["ext_no"] = extNo ?: -1
            codeMap["err_info"] = errMsg
            Omega.trackEvent("tech_audio_kit_play_result", codeMap)
            onResult?.invoke(errNo, whatNo ?: -1, extNo ?: -1, errMsg)
            AudioLog.log("errMsg=$errMsg, errNo=$errNo, what=$whatNo, extra=$extNo")
        } catch (ig: Throwable) {
            // 忽略上报异常
        }
    }

    val lock = AudioFocusManager()
}
