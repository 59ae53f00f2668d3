/*
 * Writes a create-instance result into the call trace at most once, and holds at most one
 * network-listener removal action until the guard is closed. The result and the cleanup action
 * each have their own lock, so neither blocks the other. close runs any pending cleanup once,
 * outside the lock.
 */
package app.rtc

import didi.audio.kit.RemoveNetworkListenerAction

class CreateInstanceGuard internal constructor(
    internal val trace: CallTrace,
) {
    private val resultLock = Any()
    private val cleanupLock = Any()
    private var result: String? = null
    private var cleanup: RemoveNetworkListenerAction? = null
    private var closed = false

    /**
     * The first caller wins; later calls return false and leave the trace extras untouched.
     */
    fun setResultOnce(result: String, missingReason: String): Boolean {
        synchronized(resultLock) {
            if (this.result != null) {
                return false
            }
            this.result = result
            trace.putExtra("create_instance_result", result)
            trace.putExtra("create_instance_missing_reason", missingReason)
            return true
        }
    }

    /**
     * Returns true only when the action is stored. If the guard is closed or already holds an
     * action, the given action runs at once and its exceptions are swallowed.
     */
    fun registerCleanup(cleanup: RemoveNetworkListenerAction): Boolean {
        var shouldRun = false
        synchronized(cleanupLock) {
            if (!closed && this.cleanup == null) {
                this.cleanup = cleanup
                return true
            }
            shouldRun = true
        }
        if (shouldRun) {
            runCatching { cleanup() }
        }
        return false
    }

    fun getResult(): String? {
        synchronized(resultLock) {
            return result
        }
    }

    fun close() {
        // The action is taken out under the lock but invoked after it, so a slow or throwing
        // cleanup cannot block other callers.
        val action = synchronized(cleanupLock) {
            if (closed) {
                return
            }
            closed = true
            val pending = cleanup
            cleanup = null
            pending
        }
        if (action != null) {
            runCatching { action() }
        }
    }
}
