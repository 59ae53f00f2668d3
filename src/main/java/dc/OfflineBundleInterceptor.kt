/*
 * Serves a web resource from a locally downloaded offline package when one matches the request
 * URL, and otherwise hands the request on down the interceptor chain. intercept decodes the URL,
 * cuts off its query string and asks OfflinePkgMgr for a stream under that key. On a hit, it reads
 * the whole stream into a DefaultResourceResponse, sets the MIME type and headers, and returns it
 * without calling the chain. On either outcome it records a hit flag and the time spent on the
 * request's tracer, if the request has one.
 */
package dc

import com.didichuxing.pkg.download.OfflinePkgMgr
import app.io.MimeUtils
import ic.LogUtils
import java.io.InputStream
import java.net.URLDecoder
import java.util.HashMap
import norvitra.ResourceInterceptor
import kb.DefaultResourceResponse
import kb.ResourceResponse

class OfflineBundleInterceptor : ResourceInterceptor {
    private val TAG: String = "OfflineBundleInterceptor"

    override fun intercept(chain: ResourceInterceptor.Chain): ResourceResponse? {
        val request = chain.request()
        val offlineInterceptStartTime = System.currentTimeMillis()
        val url = request.getUrl()
        val urlStr = url?.toString() ?: ""
        var ins: InputStream? = null
        if (urlStr.isNotEmpty() && DeviceWrapper.isOfflineBundleInit()) {
            // Decoding comes before the query is cut, so an encoded %3F becomes '?' and ends the
            // key there; for example "a/b%3Fc?x=1" decodes to "a/b?c?x=1", giving the key "a/b".
            val decodedUrlStr = URLDecoder.decode(urlStr, "UTF-8")
            // 去除地址中的参数部分
            val urlPathStr: String
            val indexOfQuestMark = decodedUrlStr.indexOf("?")
            if (indexOfQuestMark != -1) {
                urlPathStr = decodedUrlStr.substring(0, indexOfQuestMark)
            } else {
                // When there is no query string the whole decoded URL is used as the key.
                urlPathStr = decodedUrlStr
            }
            // 去离线包中拿数据
            ins = OfflinePkgMgr.getInstance().getPkgOffline(urlPathStr)
            LogUtils.logWithTag(TAG, "try get Offline bundle path:$urlPathStr")
        } else {
            LogUtils.logWithTag(TAG, "url is empty or OfflineBundle is not init")
        }
        if (ins != null) {
            // 生成response后返回
            val res = DefaultResourceResponse()
            res.setCharset("UTF-8")
            // The MIME type comes from the original URL, still encoded and with its query, not
            // from the key that was looked up.
            val mimeType = MimeUtils.getMimeType(urlStr)
            LogUtils.logWithTag(TAG, "request url mimeType is $mimeType")
            res.setMimeType(mimeType)
            // The whole resource is read into memory here, and the stream is closed afterwards.
            res.setData(ins.use { it.readBytes() })
            res.setStatusCode(1)
            val headers = HashMap<String, String>()
            // fusion_source marks the response as served from the offline package, and the
            // wildcard origin lets pages from any origin read it.
            headers.put("fusion_source", "offline")
            headers.put("Access-Control-Allow-Origin", "*")
            res.setResponseHeaders(headers)
            LogUtils.logWithTag(TAG, "offline bundle hit  ${urlStr}")
            request.getTracer()?.let { it.setOfflineHit(1) }

            // This duration is taken after the stream has been read, so it includes the time spent
            // copying the resource.
            var interceptDuraton = System.currentTimeMillis() - offlineInterceptStartTime
            request.getTracer()?.let { it.setInterceptDuration(interceptDuraton) }

            return res
        } else {
            request.getTracer()?.let { it.setOfflineHit(0) }
            // This duration is taken before proceed, so it leaves out the time the rest of the
            // chain takes.
            val interceptDuraton = System.currentTimeMillis() - offlineInterceptStartTime
            request.getTracer()?.let { it.setInterceptDuration(interceptDuraton) }
            return chain.proceed(request)
        }
    }
}
