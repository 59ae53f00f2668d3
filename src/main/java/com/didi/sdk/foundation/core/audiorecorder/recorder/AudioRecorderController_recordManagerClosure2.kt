package com.didi.sdk.foundation.core.audiorecorder.recorder

import fg.RecordManager

// Lazy initializer for the controller's record manager.
internal object AudioRecorderController_recordManagerClosure2 : () -> RecordManager {

    /**
     * Returns the shared RecordManager instance rather than creating a new one.
     */
    override fun invoke(): RecordManager {
        return RecordManager.getInstance()
    }
}
