package sb

import norvitra.ResourceInterceptor
import ya.HybridWebView

/** A hybrid page's offline settings: whether a resource may be served offline, and by which interceptors. */
interface OfflineContext {

    val interceptors: List<ResourceInterceptor>?

    fun canOpenOffline(view: HybridWebView?, url: String?): Boolean
}
