/*
 * Returns a new empty thread-safe set for recording-state listeners on each invoke.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_recordStateListenersClosure2 : Function0<Set<AudioRecordStateListener>> {

    override fun invoke(): Set<AudioRecordStateListener> {
        // The Boolean map values only mark membership; a listener added twice is kept once.
        return Collections.newSetFromMap(ConcurrentHashMap<AudioRecordStateListener, Boolean>())
    }
}
