package com.didi.sdk.tools.utils.ktx

import android.content.Context
import android.content.res.Resources

lateinit var appContext: Context

/**
 * appContext and appResource throw UninitializedPropertyAccessException if read before init has
 * run.
 */
lateinit var appResource: Resources


fun init(context: Context) {
    appContext = context
    appResource = context.resources
}

/** The app context: the one that init was given, else the app's own. */
@JvmName("appContextOrApp")
fun getAppContext(): Context =
    if (::appContext.isInitialized) appContext else com.didi.sdk.business.api.AppContextProvider.getInstance().appContext
