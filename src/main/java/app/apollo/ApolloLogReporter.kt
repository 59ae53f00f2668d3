/*
 * Turns log records into tracked events: reportLog copies a log's key/value pairs into a new map
 * sent as "apollo_log", and reportErrorLog sends one key-to-message entry as "apollo_error".
 */
package app.apollo

import annotations.AnnotationMarker
import com.didi.sdk.business.api.EventTracker
import com.didichuxing.apollo.sdk.log.ApolloErrorLog
import com.didichuxing.apollo.sdk.log.ApolloLog

class ApolloLogReporter {
    companion object {
        @JvmStatic
        @AnnotationMarker
        fun reportLog(log: ApolloLog) {
            val map: MutableMap<String, Any> = HashMap()

            val kvs = log.getValues()
            // A null or empty value set skips the copy, yet the event is still tracked with an
            // empty map.
            if (kvs?.isEmpty() == false) {
                for ((key, value) in kvs) {
                    map[key] = value
                }
            }

            EventTracker.getInstance()
                .trackEvent("apollo_log", "", map)
        }

        @JvmStatic
        @AnnotationMarker
        fun reportErrorLog(log: ApolloErrorLog) {
            val errorKey = log.getKey()
            val errorMsg = log.getMessage()
            // If either the key or the message is null, no event is sent.
            if (errorKey != null && errorMsg != null) {
                val map: MutableMap<String, Any> = HashMap()
                map[errorKey] = errorMsg

                EventTracker.getInstance()
                    .trackEvent("apollo_error", "", map)
            }
        }
    }
}
