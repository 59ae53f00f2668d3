/*
 * register makes one Application the source of the page callbacks and drops any earlier one.
 * onActivityResumed records the page and asks WatermarkViewManager to show the watermark on it.
 * onActivityDestroyed clears the record only for the page held.
 */
package com.didiglobal.watermark.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.didiglobal.watermark.view.WatermarkViewManager
import java.lang.ref.WeakReference

/**
 * Follows the app's pages for the watermark SDK: the resumed one is the top activity, and each page
 * that comes to the top is shown the watermark.
 */
internal object TopActivityLifecycleManager : Application.ActivityLifecycleCallbacks {
    /**
     * The page is held weakly, so keeping it here does not stop it from being collected once it is
     * gone.
     */
    private var top: WeakReference<Activity>? = null
    private var application: Application? = null

    fun getTopActivity(): Activity? = top?.get()

    fun register(application: Application) {
        // Unregistering the earlier application first means a second register does not deliver
        // each callback twice.
        unregister()
        this.application = application
        application.registerActivityLifecycleCallbacks(this)
    }

    fun unregister() {
        application?.unregisterActivityLifecycleCallbacks(this)
        application = null
        top = null
    }

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
        WatermarkViewManager.showWatermark(activity, false)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // This is an identity check, so destroying a page other than the top one leaves the top as
        // it is.
        if (top?.get() === activity) {
            top = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
