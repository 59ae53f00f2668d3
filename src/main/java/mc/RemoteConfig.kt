package mc

import com.didichuxing.apollo.sdk.Apollo

/** The engine's remote settings: a parameter of a remote toggle, read only while the toggle is on. */
object RemoteConfig {

    @JvmStatic
    fun getConfig(toggleName: String, key: String, defaultValue: String): String {
        val toggle = Apollo.getToggle(toggleName)
        if (!toggle.allow()) {
            return defaultValue
        }
        return toggle.experiment.getString(key, defaultValue) ?: defaultValue
    }
}
