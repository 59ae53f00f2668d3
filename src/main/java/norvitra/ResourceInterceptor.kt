/*
 * Contract for resource interceptors. The current form receives a Chain that exposes the request
 * and passes it on through proceed. The older WebView form defaults to null, so implementers need
 * only the chain method.
 */
package norvitra

import app.hybrid.WebResourceRequest2
import wa.WebResourceResponse2
import resource.ResourceRequest
import resource.ResourceResponse
import ya.HybridWebView as WebView
import java.io.IOException

interface ResourceInterceptor {
    interface Chain {

        fun request(): ResourceRequest;

        @Throws(Exception::class)
        fun proceed(request: ResourceRequest): ResourceResponse?

    }

    @Deprecated("replace with intercept(chain: Chain): IWebResourceResponse",
            replaceWith = ReplaceWith("intercept(chain: Chain)"),
            level = DeprecationLevel.WARNING)
    fun intercept(view: WebView?, resourceRequest: WebResourceRequest2?): WebResourceResponse2? {
        return null
    }

    @Throws(IOException::class)
    fun intercept(chain: Chain): ResourceResponse?
}
