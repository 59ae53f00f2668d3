package gx

import com.didichuxing.apollo.sdk.Apollo
import org.json.JSONObject

object ApolloToggles {

    /** 读 Apollo 中 [apolloKey] 下的 experiment.params，整段 JSON，键名自定；没有 experiment 时返回空 JSONObject */
    fun getParams(apolloKey: String?): JSONObject? {
        val experiment = Apollo.getToggle(apolloKey).experiment
        // With no experiment this gives an empty object, but with an experiment lacking "params"
        // optJSONObject gives null, so callers must handle both cases.
        return if (experiment == null) JSONObject() else experiment.toJsonObject().optJSONObject("params")
    }

    /** 读 Apollo 中 [switchKey] 下 experiment.params 中 [key] 的字段值，没有则返回 [defaultValue] */
    fun <T : Any> getParam(switchKey: String, key: String, defaultValue: T): T {
        // A missing experiment yields defaultValue without consulting params.
        val experiment = Apollo.getToggle(switchKey).experiment ?: return defaultValue
        return experiment.getParam(key, defaultValue)
    }

    /** 读 Apollo 中 [switchKey] toggle 的 allow 值，注意 allow 不是 params 的 key */
    fun isEnabled(switchKey: String): Boolean {
        // This reads the toggle itself, so it can be true while params are empty.
        return Apollo.getToggle(switchKey).allow()
    }
}
