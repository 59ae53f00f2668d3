/*
 * Exposes a host, path, enabled flag, city id and omgid value.
 */
package com.didi.sdk.foundation.net.core.initconfig

interface INetIDCConfig {

    fun host(): String?

    fun path(): String?

    fun isEnabled(): Boolean

    fun getCityId(): String?

    val omgid: String?
}
