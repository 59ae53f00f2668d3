package com.didiglobal.lolly

import m60.Logger

/** Marks the library's set-up in the log. */
internal object TestUtil {

    fun onInit() {
        Logger.info(TAG, "init, ready=${HttpDnsManager.isReady()}")
    }
}
