/*
 * Keeps one shared string constant, a custom-scheme URI prefix, in a singleton object.
 */
package com.kf.universal.base.http.config

/**
 * 银联支付反回
 */
object AppSchemeConfig {

    /**
     * A const val, so the compiler inlines this value at each use site.
     */
    const val unionPayScheme="kfhxztravel://pay/"

}
