/*
 * Declares a single setup hook that receives the Android Application instance.
 */
package com.didi.sdk.tools.widgets.graystyle

import android.app.Application

interface GrayStyleInitializer {

    fun init(app: Application)
}
