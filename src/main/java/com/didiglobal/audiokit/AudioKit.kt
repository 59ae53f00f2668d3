package com.didiglobal.audiokit

import android.content.Context
import com.didiglobal.audiokit.common.audio.record.manager.RecorderManager

/**
 * The audio kit's entry: the host hands it its application context, through which the kit reaches
 * the system's audio services (the output routing of [app.rtc.KfOutputDevice]); the kit's one media
 * player and recorder manager, which its page module drives.
 */
object AudioKit {
    @JvmStatic
    var context: Context? = null

    /** The host's settings for the kit: the small icon of the kit's notification ([app.rtc.NotificationHelper]). */
    class Config(val notifyIcon: Int)

    @JvmStatic
    var cfg: Config? = null

    private val sharedPlayer by lazy { DMediaPlayer() }

    private val sharedRecorderManager by lazy { RecorderManager() }

    @JvmStatic
    fun getDMediaPlayer(): DMediaPlayer = sharedPlayer

    @JvmStatic
    fun getRecorderManager(): RecorderManager = sharedRecorderManager
}
