/*
 * Keeps one process-wide registration of a ForegroundActivityCallbacks instance on the
 * Application, with a flag that makes repeated register or unregister calls do nothing. Unregister
 * drops the stored application and callback and resets idCounter to 1.
 */
package ai0

import android.app.Application
import java.util.concurrent.atomic.AtomicInteger

object AppLifecycleMonitor {
    private var registered = false
    private var application: Application? = null
    private var callback: ForegroundActivityCallbacks? = null
    val idCounter: AtomicInteger = AtomicInteger(1)

    fun register(context: Application) {
        AiLog.log("AppLifecycleMonitor register")
        if (registered) return
        runCatching {
            application = context
            val cb = ForegroundActivityCallbacks()
            callback = cb
            application?.registerActivityLifecycleCallbacks(cb)
            // Set last, so a registration that throws leaves the flag false and a later call
            // retries.
            registered = true
        }.onFailure {
            AiLog.logger.error("AppLifecycleMonitor register runCatching onFailure $it")
        }
    }

    fun unregister() {
        AiLog.log("AppLifecycleMonitor unregister")
        if (!registered) return
        runCatching {
            application?.unregisterActivityLifecycleCallbacks(callback)
        }.onFailure {
            AiLog.logger.error("AppLifecycleMonitor unregister runCatching onFailure $it")
        }
        // Cleared even if unregistering threw, so a later register can try again.
        registered = false
        idCounter.set(1)
        application = null
        callback = null
    }
}
