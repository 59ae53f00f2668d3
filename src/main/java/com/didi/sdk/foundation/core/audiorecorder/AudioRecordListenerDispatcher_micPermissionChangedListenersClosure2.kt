/*
 * Produces an empty concurrent set for mic permission callbacks, exposed as a no-argument
 * function.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_micPermissionChangedListenersClosure2 : Function0<Set<MicPermissionCheckCallback>> {

    override fun invoke(): Set<MicPermissionCheckCallback> {
        // newSetFromMap needs an empty map, which a freshly built ConcurrentHashMap satisfies; the
        // Boolean values only mark presence.
        return Collections.newSetFromMap(ConcurrentHashMap<MicPermissionCheckCallback, Boolean>())
    }
}
