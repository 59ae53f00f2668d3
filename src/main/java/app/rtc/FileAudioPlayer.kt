/*
 * Builds a MediaPlayer on the voice-call stream, wires its callbacks to the PlaybackReporter hooks
 * and result codes, then sets speaker output, requests focus and marks the state READY. Any
 * exception during setup is reported with code 602 instead of being thrown, and state then stays
 * at whatever it was before.
 */
package app.rtc

import android.media.AudioManager
import android.media.MediaPlayer
import didi.audio.kit.PlayerState

internal class FileAudioPlayer : PlaybackReporter() {
    var mediaPlayer: MediaPlayer? = null
    var url: String? = null
    private val TAG = "FilePlayer"

    fun init() {
        runCatching {
            mediaPlayer = MediaPlayer().also {
                it.setAudioStreamType(AudioManager.STREAM_VOICE_CALL)
            }
            mediaPlayer?.setAudioAttributes(audioAttributes)
            mediaPlayer?.setOnCompletionListener {
                // Completion invokes the onError hook and then logs the url.
                onError?.invoke()
                AudioLog.log("$TAG onCompletion $url")
            }
            mediaPlayer?.setOnErrorListener { mp, what, extra ->
                reportResult(
                    603,
                    what,
                    extra,
                    "mediaPlayer播放器回调错误:what=$what,extra=$extra,url=$url",
                )
                // Returning false from the error listener makes MediaPlayer call the completion
                // listener as well, so onError also fires after a 603 report.
                false
            }
            mediaPlayer?.setOnBufferingUpdateListener { mp, percent ->
                // 只拼接日志内容，不输出
                val message = "$TAG 缓存百分比:$percent%"
                AudioLog.logger
            }
            // Playback starts as soon as preparation finishes. If start or onPrepare throws, the
            // failure is reported as 604.
            mediaPlayer?.setOnPreparedListener { mp ->
                runCatching {
                    mp?.start()
                    onPrepare?.invoke()
                }.onFailure {
                    reportResult(604, null, null, "mediaPlayer播放器 start catch.${it.message}")
                }
            }
            // The flag is set to true before KfOutputDevice.init runs.
            KfOutputDevice.speakerUsed = true
            KfOutputDevice.init()
            lock.requestFocus()
            state = PlayerState.READY
        }.onFailure {
            reportResult(602, null, null, "init catch.${it.message}")
        }
    }
}
