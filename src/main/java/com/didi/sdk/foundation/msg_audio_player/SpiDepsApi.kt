package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.BusinessHelper
import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.business.api.VoicePlayer

class SpiDepsApi {
    companion object {
        /**
         * Resolved on first use, not at class load; the first call to playVoice or playVoiceMsg
         * pays the lookup.
         */
        private val ttsService: BusinessHelper by lazy {
            BusinessHelper.getInstance()
        }

        /**
         * Resolved only on the first reqEnvInfo call.
         */
        private val reqEnv: HostResolver by lazy {
            HostResolver.getInstance()
        }

        @JvmStatic
        fun playVoice(
            voiceData: ByteArray,
            @VoicePlayer.Priority priority: Int,
            listener: VoicePlayer.VoiceListener,
            msgId: String,
            extInfo: String?
        ): Int {

            // Returns the value from playVoice unchanged; stop expects that value back as its
            // taskId.
            return ttsService.playVoice(voiceData,
                priority,
                listener,
                msgId,
                extInfo)
        }

        // Same behaviour as playVoice; kept as a separate entry point for callers.
        @JvmStatic
        fun playVoiceMsg(
            voiceData: ByteArray,
            @VoicePlayer.Priority priority: Int,
            listener: VoicePlayer.VoiceListener,
            msgId: String,
            extInfo: String?
        ): Int {

            return ttsService.playVoice(voiceData,
                priority,
                listener,
                msgId,
                extInfo)
        }

        // Fetches the service directly rather than through the cached delegate.
        @JvmStatic
        fun stop(taskId: Int) {
            BusinessHelper.getInstance().stop(taskId)
        }

        @JvmStatic
        fun reqEnvInfo() = reqEnv.currentEnv()
    }
}
