package sb

import norvitra.ResourceInterceptor

/** The business's resource settings; where given, each answer replaces the engine's. */
interface ResourceSetting {

    fun shouldOverride(view: ya.HybridWebView?, url: String?): Boolean

    fun mimeTypes(): Collection<String>?

    fun offlineMimeTypes(): Collection<String>?

    fun interceptor(): ResourceInterceptor?

    fun isOfflineEnabled(): Boolean
}
