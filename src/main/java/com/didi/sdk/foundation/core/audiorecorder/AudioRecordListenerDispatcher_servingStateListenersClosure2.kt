/*
 * Provides the empty container for travel-serving-state-changed listeners as a no-argument
 * function, building a separate set every time it is invoked.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_servingStateListenersClosure2 : Function0<Set<AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener>> {

    override fun invoke(): Set<AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener> {
        // Because the set wraps a ConcurrentHashMap, registering and unregistering from other
        // threads can overlap with iteration, and null listeners are rejected.
        return Collections.newSetFromMap(
            ConcurrentHashMap<AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener, Boolean>()
        )
    }
}
