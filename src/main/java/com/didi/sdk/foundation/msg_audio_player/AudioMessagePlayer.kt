/*
 * Loads a voice clip by URL and hands its bytes either to a play listener or to a download
 * listener. Each request goes through AudioCache in turn: a URL that has a status set is dropped,
 * cached bytes are delivered at once, and otherwise an HttpAudioFetcher download is started. The
 * URL's status stays set while the fetch runs and is cleared in both of its callbacks. Errors go
 * to the play listener and to the player callback.
 */
package com.didi.sdk.foundation.msg_audio_player

import annotations.Keep
import com.didi.sdk.business.api.VoicePlayer
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil

/**
 * <pre> 音频加载播放器
 **/
class AudioMessagePlayer(var listener: AudioDownloadListener? = null) {

    /**
     * Gets the first offer of loaded bytes; returning true from onVoiceLoaded keeps them from
     * reaching the download listener.
     */
    private var mPlayVoiceListener: PlayVoiceListener? = null
    private var mPlayerCallback: PlayerCallback? = null

    fun setPlayVoiceListener(playVoiceListener: PlayVoiceListener) {
        mPlayVoiceListener = playVoiceListener
    }

    /** Told, as onError with no voice handle (-1), when a voice cannot be loaded. */
    fun setPlayerCallback(playerCallback: PlayerCallback?) {
        mPlayerCallback = playerCallback
    }

    @Keep
    @JvmOverloads
    fun playVoice(msgId: String? = null, voiceUrl: String?,
                          @VoicePlayer.StreamType priority: Int = 3, extInfo: String? = null, isMemoryCache: Boolean = true) {
        if (TextUtil.isEmpty(voiceUrl)) {
            mPlayVoiceListener?.onError()
            mPlayerCallback?.onError(-1)
            return
        }
        // A status for this URL means a fetch was started and not yet finished, so a repeat
        // request returns with no callback at all.
        if (AudioCache.getInstance().hasStatus(voiceUrl)) {
            return
        }
        if (AudioCache.getInstance().isCached(voiceUrl)) {
            // the play listener may consume the voice; otherwise the download listener gets it
            if (mPlayVoiceListener?.onVoiceLoaded(voiceUrl, msgId, AudioCache.getInstance().loadAudio(voiceUrl),
                            priority, extInfo) == true) {
                return
            } else {
                listener?.onDownloadFinished(voiceUrl, msgId, AudioCache.getInstance().loadAudio(voiceUrl),
                        priority, extInfo)
            }
            return
        }

        // Marks the URL as in flight, so that calls made before the fetch returns hit the
        // hasStatus check above.
        AudioCache.getInstance().setStatus(voiceUrl, 1)

        val fetcher = HttpAudioFetcher()
        val callback = object : NetRequestCallback<ByteArray?> {
            override fun onReceiveResponse(requestId: String?, respData: ByteArray?) {
                // The response is stored before its size is checked, so a null or empty body is
                // also passed to the cache.
                AudioCache.getInstance().store(voiceUrl, respData, isMemoryCache)
                AudioCache.getInstance().removeStatus(voiceUrl)
                if (respData != null && respData.isNotEmpty()) {
                    // `!= true` sends the bytes on both when no play listener is set and when it
                    // returns false.
                    if (mPlayVoiceListener?.onVoiceLoaded(voiceUrl, msgId, respData, priority, extInfo) != true) {
                        listener?.onDownloadSuccess(voiceUrl, msgId, respData, priority, extInfo)
                    }
                } else {
                    mPlayVoiceListener?.onError()
                    mPlayerCallback?.onError(-1)
                }
                AudioCache.getInstance().removeStatus(voiceUrl)
            }

            // On a failed fetch only the play listener is told; the status set above is
            // cleared here.
            override fun onReceiveError(requestId: String?, response: BaseNetResponse) {
                AudioCache.getInstance().removeStatus(voiceUrl)
                mPlayVoiceListener?.onError()
                mPlayerCallback?.onError(-1)
            }
        }
        fetcher.fetch(callback, voiceUrl!!)
    }

}
