package app.hybrid

import android.net.Uri
import app.request.Body

/**
 * A request of the page (HttpRequestForwarder passes one on); the platform request it stands for is
 * its payload.
 */
interface WebResourceRequest2 : Payload {
    fun getMethod(): String?
    fun getBody(): Body?
    fun getContentType(): String?
    fun isRedirect(): Boolean
    fun hasGesture(): Boolean
    fun isForMainFrame(): Boolean
    fun getUrl(): Uri?
    fun getRequestHeaders(): Map<String, String>?
    fun getResponseHeaders(): Map<String, String>?
}
