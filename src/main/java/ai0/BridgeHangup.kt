/*
 * Hangs up every live bridge in activeBridgeRefs and prunes entries whose get() returns null.
 */
package ai0

import com.didiglobal.aivoiceagentkit.bridge.AIVoiceAgentKitBridge

internal object BridgeHangup {
    fun hangupAll(reason: String) {
        var hasActive = false
        val iterator = AIVoiceAgentKitBridge.activeBridgeRefs.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val bridge = entry.value.get()
            if (bridge == null) {
                AIVoiceAgentKitBridge.activeBridgeRefs.remove(entry.key)
            } else {
                bridge.hangupAndRelease(reason)
                hasActive = true
            }
        }
        // The lifecycle monitor is unregistered only when no live bridge was found.
        if (!hasActive) {
            AppLifecycleMonitor.unregister()
        }
    }
}
