/*
 * Wraps another WebResourceRequest2 and answers every getter by calling the same method on the
 * wrapped request, adding no state or logic of its own. Results, nulls included, come back
 * unchanged, so the wrapper can stand wherever the original request is expected.
 */
package app.hybrid

import android.net.Uri
import app.request.Body

/**
 * Forwards every call to a delegate request.
 */
class HttpRequestForwarder(private val delegate: WebResourceRequest2) : WebResourceRequest2 {

    override fun getMethod(): String? {
        return delegate.getMethod()
    }

    /**
     * Returns the wrapped request's payload rather than anything tied to this wrapper, so
     * unwrapping reaches the underlying object.
     */
    override fun getPayload(): Any? {
        return delegate.getPayload()
    }

    override fun getBody(): Body? {
        return delegate.getBody()
    }

    override fun getContentType(): String? {
        return delegate.getContentType()
    }

    override fun isRedirect(): Boolean {
        return delegate.isRedirect()
    }

    override fun hasGesture(): Boolean {
        return delegate.hasGesture()
    }

    override fun isForMainFrame(): Boolean {
        return delegate.isForMainFrame()
    }

    override fun getUrl(): Uri? {
        return delegate.getUrl()
    }

    override fun getRequestHeaders(): Map<String, String>? {
        return delegate.getRequestHeaders()
    }

    override fun getResponseHeaders(): Map<String, String>? {
        return delegate.getResponseHeaders()
    }
}
