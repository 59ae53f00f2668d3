/*
 * Supplies an empty concurrent set for recording error listeners, one per invoke.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_recordErrorListenersClosure2 : Function0<Set<AudioRecordErrorListener>> {

    override fun invoke(): Set<AudioRecordErrorListener> {
        // Iteration over this set is weakly consistent and never throws
        // ConcurrentModificationException.
        return Collections.newSetFromMap(ConcurrentHashMap<AudioRecordErrorListener, Boolean>())
    }
}
