/*
 * Supplies, as a no-argument function, an empty thread-safe set for holding upload listeners; each
 * invoke returns a separate set.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_audioUploadListenersClosure2 : Function0<Set<AudioRecordUploadListener>> {

    override fun invoke(): Set<AudioRecordUploadListener> {
        // The ConcurrentHashMap backing lets threads add, remove and iterate at once, and it
        // rejects null listeners.
        return Collections.newSetFromMap(ConcurrentHashMap<AudioRecordUploadListener, Boolean>())
    }
}
