package sb

import norvitra.ResourceInterceptor

/** The business's offline bundles: which page links they hold and the interceptor that serves them. */
interface OfflineBundleSetting {

    fun isOfflineUrl(url: String): Boolean

    fun offlineInterceptor(): ResourceInterceptor?
}
