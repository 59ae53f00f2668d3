/*
 * Acts as a no-argument function that supplies RecordFlags; each invoke constructs a new instance
 * rather than returning a shared one.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.recorder.RecordFlags

internal object AudioRecordBizHolder_recordFlagsClosure2 : Function0<RecordFlags> {

    override fun invoke(): RecordFlags {
        return RecordFlags()
    }
}
