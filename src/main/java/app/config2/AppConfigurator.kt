/*
 * Sets global feature flags, then swaps in a new shared ResultStore payload, configures it and
 * commits it.
 */
package app.config2

import v60.FeatureFlags
import v60.Payload
import v60.ResultStore

object AppConfigurator {

    fun configure() {

        // These flags are global state, set before the payload is built.
        FeatureFlags.loggingEnabled = true
        FeatureFlags.metricsEnabled = true
        FeatureFlags.debugMode = true
        FeatureFlags.timeoutMillis = 10_000
        FeatureFlags.cacheEnabled = true

        // Start from a fresh payload before applying the settings below
        ResultStore.result = Payload()
        with(ResultStore.result) {
            isStrictMode = true
            isVerboseMode = true
            isCacheEnabled = true
            setSecureMode(true)
            appHost = "64:99fb::"
            setReferenceIndex(1)
            // Runs after every setter above.
            commit()
        }
    }
}
