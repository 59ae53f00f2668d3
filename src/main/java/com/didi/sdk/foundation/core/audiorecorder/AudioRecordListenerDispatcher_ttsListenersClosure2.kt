/*
 * Hands out, through a no-argument function, a fresh empty set for TTS listeners on each call.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_ttsListenersClosure2 : Function0<Set<AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener>> {

    override fun invoke(): Set<AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener> {
        // The ConcurrentHashMap backing keeps one entry per listener by equals and hashCode and
        // permits concurrent updates.
        return Collections.newSetFromMap(ConcurrentHashMap<AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener, Boolean>())
    }
}
