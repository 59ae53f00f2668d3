/*
 * Wraps a Response2, imported here under the alias WebResponse, and forwards every getter and
 * setter to the one delegate. Reads and writes through the wrapper therefore act on the delegate
 * directly.
 */
package app.hybrid

import app.hybrid.Response2 as WebResponse
import java.io.InputStream

class WebResponseWrapper(private val delegate: WebResponse) : WebResponse {
    /**
     * Status code and reason phrase are set together in one call, but read back through the
     * separate getters below.
     */
    override fun setStatusCodeAndReasonPhrase(statusCode: Int, reasonPhrase: String) {
        delegate.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase)
    }

    override fun getData(): InputStream? {
        return delegate.getData()
    }

    override fun getStatusCode(): Int {
        return delegate.getStatusCode()
    }

    override fun getResponseHeaders(): Map<String, String>? {
        return delegate.getResponseHeaders()
    }

    override fun getOrigin(): Any? {
        return delegate.getOrigin()
    }

    override fun getReasonPhrase(): String? {
        return delegate.getReasonPhrase()
    }

    override fun getEncoding(): String? {
        return delegate.getEncoding()
    }

    /**
     * The stream reference is handed over as is, and null is allowed.
     */
    override fun setData(data: InputStream?) {
        delegate.setData(data)
    }

    override fun setMimeType(mimeType: String?) {
        delegate.setMimeType(mimeType)
    }

    override fun getMimeType(): String? {
        return delegate.getMimeType()
    }

    /**
     * The map is passed as given, not copied, so later changes to it are not isolated here.
     */
    override fun setResponseHeaders(headers: Map<String, String>?) {
        delegate.setResponseHeaders(headers)
    }

    override fun setEncoding(encoding: String?) {
        delegate.setEncoding(encoding)
    }
}
