/*
 * Requests and abandons Android audio focus for media playback and logs each focus change.
 * requestFocus creates a listener that forwards to onFocusChange. On API 26+ it builds an
 * AudioFocusRequest and keeps it in focusRequest; below that it makes the stream-based call.
 * releaseFocus abandons focus the same way and clears the listener, so it does nothing unless
 * requestFocus ran first. Both wrap their work in runCatching and send failures to ErrorReporter.
 */
package app.rtc

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import com.didiglobal.audiokit.AudioKit
import com.didiglobal.audiokit.util.AudioKitTrack
import com.peltelin.driver.util.SystemServiceUtil

class AudioFocusManager {

    /**
     * Null when AudioKit.context is null or the service is not an AudioManager; every focus call
     * then becomes a no-op through the safe calls, and the request result logs as null.
     */
    private val audioManager: AudioManager? =
        AudioKit.context?.let { SystemServiceUtil.getService(it, Context.AUDIO_SERVICE) } as? AudioManager

    private var focusListener: AudioManager.OnAudioFocusChangeListener? = null

    private var focusRequest: AudioFocusRequest? = null

    /**
     * Only logs; focus codes other than these four fall through the when with no effect.
     */
    private fun onFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                AudioLog.log("PlayFocus 重新获得焦点")
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                AudioLog.log("PlayFocus 永久失去焦点")
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                AudioLog.log("PlayFocus 暂时失去焦点")
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                AudioLog.log("PlayFocus 短暂失去焦点")
            }
        }
    }

    fun requestFocus() {
        runCatching {

            //申请焦点会走监听
            focusListener = AudioManager.OnAudioFocusChangeListener {
                onFocusChange(it)
            }
            val audioFocus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()

                // Delayed gain is accepted, so the result can be AUDIOFOCUS_REQUEST_DELAYED; the
                // listener set here is what receives the later gain.
                val request = AudioFocusRequest.Builder(
                    AudioManager.AUDIOFOCUS_GAIN
                )
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener!!)
                    .build().also {
                        // Kept so releaseFocus can abandon this exact request object, which the
                        // API 26+ abandon call needs.
                        focusRequest = it
                    }

                audioManager?.requestAudioFocus(request)
            } else {
                audioManager?.requestAudioFocus(
                    focusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }
            // isSuccess is true only for AUDIOFOCUS_REQUEST_GRANTED, so a delayed or failed
            // result, or a null manager, logs false.
            AudioLog.log("PlayFocus 结果: 焦点抢占结果：$audioFocus, isSuccess:${audioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED}")
        }.onFailure {
            ErrorReporter.report(it, AudioKitTrack, "焦点申请失败")
        }
    }

    fun releaseFocus() {
        runCatching {
            focusListener?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    focusRequest?.let {
                        audioManager?.abandonAudioFocusRequest(it)
                    }
                } else {
                    audioManager?.abandonAudioFocus(it)
                }
            }
        }.onFailure {
            ErrorReporter.report(it, AudioKitTrack, "焦点释放失败")
        }
        // Runs outside runCatching, so the listener is cleared even when abandoning threw; a
        // second release then does nothing.
        focusListener = null
    }
}
