package com.didiglobal.audiokit

import android.content.Context

/**
 * The audio kit's entry: the host hands it its application context, through which the kit reaches
 * the system's audio services (the output routing of [app.rtc.KfOutputDevice]).
 */
object AudioKit {
    @JvmStatic
    var context: Context? = null
}
