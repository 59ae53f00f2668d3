/*
 * Declares one callback that receives a key and an information map.
 */
package com.didi.tools.ultron.loader

interface InstallCallback {

    fun onInstall(key: String, info: Map<String, Any>)
}
