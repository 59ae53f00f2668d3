/*
 * Provides static JSON helpers for copying an object with one extra entry and rendering it as
 * text.
 */
package xn

import org.json.JSONObject

class JsonUtil {
    companion object {
        @JvmStatic
        fun copyFrom(src: JSONObject?, extras: Pair<String, Any?>): JSONObject? {
            // Any exception thrown while building the copy makes the method return null rather
            // than a partial object.
            return runCatching {
                val json = JSONObject()
                // copy
                src?.keys()?.let { iterator ->
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        json.put(key, src.opt(key))
                    }
                }
                // add extra
                json.put(extras.first, extras.second)
            }.getOrNull()
        }

        @JvmStatic
        fun toJsonString(json: JSONObject?): String? {
            // A null object gives null, not the string "null".
            return json?.toString()
        }
    }
}
