package com.didi.sdk.tools.utils

import android.content.Context
import com.didi.sdk.business.api.AppContextProvider

/**
 * Whether the app is in the foreground: one of its pages is started and in front (the app's
 * foreground page, followed by AppContextProvider).
 */
object AppStateUtil {

    @JvmStatic
    fun isAppForeground(context: Context?): Boolean = ActivityContainer.isAppInFront(context)

    @JvmStatic
    fun isRunOnForeground(context: Context?): Boolean = ActivityContainer.isAppInFront(context)

    /** The app's pages as the activity callbacks follow them. */
    object ActivityContainer {
        @JvmStatic
        fun isAppInFront(context: Context?): Boolean =
            AppContextProvider.getInstance().getForegroundActivity() != null
    }
}
