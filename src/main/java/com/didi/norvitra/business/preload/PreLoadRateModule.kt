/*
 * Lets page JavaScript ask for a URL to be preloaded, logging the reason and URL first.
 */
package com.didi.norvitra.business.preload

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import logging.Logger

@Keep
class PreLoadRateModule {

    @JavascriptInterface
    fun onLoad(reason: String?, url: String?) {
        // Any error, including the throw from a null url below, is swallowed and never reaches the
        // JavaScript caller.
        runCatching {
            Logger.log("[PreLoadBackground] , onLoad call $reason, $url")
            PreloadTask2.preload(url!!)
        }
    }
}
