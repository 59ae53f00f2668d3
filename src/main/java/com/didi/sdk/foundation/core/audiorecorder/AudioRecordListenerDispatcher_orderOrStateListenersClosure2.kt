/*
 * Supplies an empty thread-safe set for order-or-state-changed listeners through a no-argument
 * function, one new set per invoke.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_orderOrStateListenersClosure2 : Function0<Set<AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener>> {

    override fun invoke(): Set<AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener> {
        // Duplicate registrations collapse to one entry, and adding null fails because
        // ConcurrentHashMap keys cannot be null.
        return Collections.newSetFromMap(ConcurrentHashMap<AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener, Boolean>())
    }
}
