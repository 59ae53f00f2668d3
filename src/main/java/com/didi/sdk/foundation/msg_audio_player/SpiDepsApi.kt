package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.business.api.VoicePlayer

class SpiDepsApi {
    companion object {
        /**
         * Resolved on first use, not at class load; the first call to playVoiceAlt or
         * preloadVoiceAlt pays the lookup.
         */
        private val ttsService: VoicePlayer by lazy {
            VoicePlayer.getInstance()
        }

        /**
         * Resolved only on the first reqEnvInfo call.
         */
        private val reqEnv: HostResolver by lazy {
            HostResolver.getInstance()
        }

        @JvmStatic
        fun playVoiceAlt(
            voiceData: ByteArray,
            @VoicePlayer.StreamType priority: Int,
            listener: VoicePlayer.PlayListener,
            msgId: String,
            extInfo: String?
        ): Int {

            // Returns the value from play unchanged; stop expects that value back as its
            // taskId.
            return ttsService.play(voiceData,
                priority,
                extInfo,
                listener)
        }

        // Same behaviour as playVoiceAlt; kept as a separate entry point for callers.
        @JvmStatic
        fun preloadVoiceAlt(
            voiceData: ByteArray,
            @VoicePlayer.StreamType priority: Int,
            listener: VoicePlayer.PlayListener,
            msgId: String,
            extInfo: String?
        ): Int {

            return ttsService.play(voiceData,
                priority,
                extInfo,
                listener)
        }

        // Fetches the service directly rather than through the cached delegate.
        @JvmStatic
        fun stop(taskId: Int) {
            VoicePlayer.getInstance().stop(taskId)
        }

        @JvmStatic
        fun reqEnvInfo() = reqEnv.currentEnv()

        @JvmStatic
        fun getBaseUrl(): String = reqEnv.getBaseUrl()
    }
}
