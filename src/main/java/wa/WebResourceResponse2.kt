/*
 * Adapts a platform WebResourceResponse to the Response2 interface by forwarding every getter and
 * setter to the wrapped response. When it is null, the getters return null, getStatusCode returns
 * -1, and the setters do nothing. The setters change the wrapped object in place, so whoever holds
 * the object from getOrigin sees the new values.
 */
package wa

import android.os.Build
import android.webkit.WebResourceResponse
import androidx.annotation.RequiresApi
import app.hybrid.Response2
import java.io.InputStream

class WebResourceResponse2(private val origin: WebResourceResponse?) : Response2 {

    /**
     * Returns the same wrapped response, not a copy.
     */
    override fun getOrigin(): Any? {
        return origin
    }

    override fun getData(): InputStream? {
        return origin?.data
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getStatusCode(): Int {
        // -1 means there is no wrapped response, since real HTTP status codes are positive.
        return origin?.statusCode ?: -1
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun setStatusCodeAndReasonPhrase(statusCode: Int, reasonPhrase: String) {
        origin?.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getResponseHeaders(): Map<String, String>? {
        return origin?.responseHeaders
    }

    override fun setData(stream: InputStream?) {
        // Replaces the body stream, so a later getData returns this new stream.
        origin?.setData(stream)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getReasonPhrase(): String? {
        return origin?.reasonPhrase
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun setResponseHeaders(headers: Map<String, String>?) {
        origin?.setResponseHeaders(headers)
    }

    override fun getEncoding(): String? {
        return origin?.encoding
    }

    override fun getMimeType(): String? {
        return origin?.mimeType
    }

    override fun setEncoding(encoding: String?) {
        origin?.setEncoding(encoding)
    }

    override fun setMimeType(mimeType: String?) {
        origin?.setMimeType(mimeType)
    }
}
