/*
 * Defines a call that performs an HTTP request and returns a response or null, with a default that
 * runs a blocking GET through HttpURLConnection. The default applies the request headers, connects
 * with 10-second connect and read timeouts, and reads the whole body into memory only on status
 * 200. It then wraps the body in an HttpResponse and disconnects in finally whenever a connection
 * was opened.
 */
package network

import http.HttpRequest
import http.HttpResponse
import logging.Logger
import util.HttpUtil
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection
import java.net.URL

interface HttpRequestCaller {
    fun execute(request: HttpRequest): HttpResponse?

    class Default : HttpRequestCaller {
        private val TAG = "HttpRequestCaller-DEFAULT"
        override fun execute(request: HttpRequest): HttpResponse? {
            var conn: HttpURLConnection? = null
            var response: HttpResponse? = null
            try {
                Logger.logWithTag(TAG, "Http Request: " + request.url)
                conn = URL(request.url).openConnection() as HttpURLConnection
                //设置请求头
                val headers = request.getHeaders()
                if (headers != null) {
                    HttpUtil.applyHeaders(conn, headers)
                }
                // Every request is sent as GET.
                conn.requestMethod = "GET"
                conn.setUseCaches(true)
                conn.setConnectTimeout(10000) // 设置连接超时时间
                conn.setReadTimeout(10000) // 设置读取超时时间
                conn.connect()
                Logger.logWithTag(TAG, "Http Response Code: " + conn.responseCode)
                // Any status other than 200 returns null, as does any exception, which is only
                // logged.
                if (conn.responseCode == 200) {
                    // The same bytes back both a fresh stream and the raw byte field, so the body
                    // can be read again after the connection closes.
                    val bytes = conn.getInputStream().readBytes()
                    conn.getInputStream().close()
                    response = HttpResponse(
                        request,
                        conn.responseCode,
                        conn.responseMessage,
                        HttpUtil.generateHeadersMap(conn.headerFields),
                        ByteArrayInputStream(bytes),
                        bytes
                    )
                }
            } catch (e: Exception) {
                Logger.logWithTag(TAG, "Http Exception:************************ " + e.message)
                e.printStackTrace()
            } finally {
                conn?.disconnect()
            }
            return response
        }
    }
}
