package ai0

import android.app.Application
import java.util.concurrent.atomic.AtomicInteger

object AppLifecycleMonitor {
    private var registered = false
    private var application: Application? = null
    private var callback: LifecycleCallbacks? = null
    val idCounter: AtomicInteger = AtomicInteger(1)

    fun register(context: Application) {
        AgentLog.info("AppLifecycleMonitor register")
        // Repeat calls are ignored while registered, keeping the first Application and callback.
        if (registered) return
        runCatching {
            application = context
            val cb = LifecycleCallbacks()
            callback = cb
            application?.registerActivityLifecycleCallbacks(cb)
            registered = true
        }.onFailure {
            AgentLog.error("AppLifecycleMonitor register runCatching onFailure $it")
        }
    }

    fun unregister() {
        AgentLog.info("AppLifecycleMonitor unregister")
        // Cleanup runs even if unregistering throws, so state always resets to unregistered.
        if (!registered) return
        runCatching {
            application?.unregisterActivityLifecycleCallbacks(callback)
        }.onFailure {
            AgentLog.error("AppLifecycleMonitor unregister runCatching onFailure $it")
        }
        registered = false
        // Ids restart at 1 after each unregister.
        idCounter.set(1)
        application = null
        callback = null
    }
}
