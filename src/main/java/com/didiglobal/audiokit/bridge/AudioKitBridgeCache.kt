package com.didiglobal.audiokit.bridge

import com.didiglobal.audiokit.DMediaPlayer
import com.didiglobal.audiokit.common.audio.record.manager.RecorderManager

/** The player and recorder manager that the page module ([AudioKitBridge]) works with; empty after its destroy. */
object AudioKitBridgeCache {
    @Volatile
    var player: DMediaPlayer? = null
        private set

    @Volatile
    var recorderManager: RecorderManager? = null
        private set

    fun initCache(player: DMediaPlayer?, recorderManager: RecorderManager?) {
        this.player = player
        this.recorderManager = recorderManager
    }
}
