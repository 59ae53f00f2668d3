/*
 * Gives back a new empty concurrent set for recording-duration listeners whenever it is invoked.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_recordDurationListenersClosure2 : Function0<Set<AudioRecordDurationListener>> {

    override fun invoke(): Set<AudioRecordDurationListener> {
        // Backing the set with ConcurrentHashMap keeps adds and removes from separate threads
        // consistent without outside locking.
        return Collections.newSetFromMap(ConcurrentHashMap<AudioRecordDurationListener, Boolean>())
    }
}
