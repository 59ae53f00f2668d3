package app.hybrid

import java.io.InputStream

/** A response handed to the page (wa.WebResourceResponse2 over the platform's); origin is the platform object. */
interface Response2 {
    fun getOrigin(): Any?
    fun getData(): InputStream?
    fun getStatusCode(): Int
    fun setStatusCodeAndReasonPhrase(statusCode: Int, reasonPhrase: String)
    fun getResponseHeaders(): Map<String, String>?
    fun setData(stream: InputStream?)
    fun getReasonPhrase(): String?
    fun setResponseHeaders(headers: Map<String, String>?)
    fun getEncoding(): String?
    fun getMimeType(): String?
    fun setEncoding(encoding: String?)
    fun setMimeType(mimeType: String?)
}
