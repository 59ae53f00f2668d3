/*
 * Counts started activities in the shared counter AppLifecycleMonitor.idCounter and sends an Omega
 * event when that count crosses zero. onActivityStarted reports foreground before incrementing,
 * and onActivityStopped reports background after decrementing. Both events carry
 * DefaultCredentials values under the keys "provider" and "room_id". All other lifecycle callbacks
 * do nothing.
 */
package ai0

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.didichuxing.omega.sdk.Omega

import java.util.LinkedHashMap

/**
 * 统计处于前台的 Activity 数量，应用切到前台 / 后台时上报埋点。
 */
class ForegroundActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        val foregroundCount = AppLifecycleMonitor.idCounter
        AiLog.log("AppLifecycleMonitor onActivityStarted foregroundCount: ${foregroundCount.get()}")
        // The check comes before the increment, so only the 0 to 1 step sends the foreground
        // event. If one activity is already started, the count is 1 and no event is sent.
        if (foregroundCount.get() == 0) {
            Omega.trackEvent("tech_ava_app_foreground", LinkedHashMap<String, Any?>().also { params ->
                params["provider"] = DefaultCredentials.defaultUserId
                params["room_id"] = DefaultCredentials.defaultToken
            })
        }
        foregroundCount.incrementAndGet()
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        val foregroundCount = AppLifecycleMonitor.idCounter
        AiLog.log("AppLifecycleMonitor onActivityStopped foregroundCount: ${foregroundCount.get()}")
        // Decrementing first means only the 1 to 0 step sends the background event. With two
        // started activities, the first stop leaves 1 and sends nothing, and the second stop sends
        // the event.
        if (foregroundCount.decrementAndGet() == 0) {
            Omega.trackEvent("tech_ava_app_background", LinkedHashMap<String, Any?>().also { params ->
                params["provider"] = DefaultCredentials.defaultUserId
                params["room_id"] = DefaultCredentials.defaultToken
            })
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
