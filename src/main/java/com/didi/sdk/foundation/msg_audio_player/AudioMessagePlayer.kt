package com.didi.sdk.foundation.msg_audio_player

import annotations.Keep
import com.didi.sdk.business.api.VoicePlayApi
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil

/**
 * <pre> 音频加载播放器
 **/
class AudioMessagePlayer(var listener: AudioDownloadListener? = null) {

    private var mPlayVoiceListener: PlayVoiceListener? = null

    fun setPlayVoiceListener(playVoiceListener: PlayVoiceListener) {
        mPlayVoiceListener = playVoiceListener
    }

    @Keep
    @JvmOverloads
    fun playVoiceInternal(msgId: String? = null, voiceUrl: String?,
                          @VoicePlayApi.Priority priority: Int = 3, extInfo: String? = null, isMemoryCache: Boolean = true) {
        if (TextUtil.isEmpty(voiceUrl)) {
            mPlayVoiceListener?.onError()
            return
        }
        // A URL that already has a status is skipped, so a repeat call while its download is in
        // flight (status set below) starts no second fetch.
        if (AudioCache.instance.hasStatus(voiceUrl)) {
            return
        }
        if (AudioCache.instance.isCached(voiceUrl)) {
            // the play listener may consume the voice; otherwise the download listener gets it
            if (mPlayVoiceListener?.onVoiceLoaded(voiceUrl, msgId, AudioCache.instance.loadAudio(voiceUrl),
                            priority, extInfo) == true) {
                return
            } else {
                listener?.onCachedVoice(voiceUrl, msgId, AudioCache.instance.loadAudio(voiceUrl),
                        priority, extInfo)
            }
            return
        }

        // Status is set before fetching so the check above drops repeat calls for this URL until
        // the response arrives.
        AudioCache.instance.setStatus(voiceUrl, 1)

        val fetcher = HttpAudioFetcher()
        val callback = object : NetRequestCallback<ByteArray?>() {
            override fun onReceiveResponse(voiceUrl: String?, respData: ByteArray?) {
                AudioCache.instance.saveToCache(voiceUrl, respData, isMemoryCache)
                AudioCache.instance.finishLoading(voiceUrl)
                if (!AudioCache.instance.hasError(voiceUrl)) {
                    // The download listener is told only when the play listener is absent or does
                    // not return true, matching the cached path.
                    if (mPlayVoiceListener?.onVoiceLoaded(voiceUrl, msgId, respData, priority, extInfo) != true) {
                        listener?.onVoiceLoaded(voiceUrl, msgId, respData, priority, extInfo)
                    }
                }
                AudioCache.instance.finishLoading(voiceUrl)
            }

            // On a failed fetch only the play listener is told; the status set above is not
            // cleared here.
            override fun onReceiveError(voiceUrl: String?, response: BaseNetResponse) {
                mPlayVoiceListener?.onError()
            }
        }
        // The non-null assertion holds because empty or null URLs returned early.
        fetcher.fetch(callback, voiceUrl!!)
    }

}
