package app.rtc

import com.didi.sdk.business.api.HostResolver
import com.didiglobal.kfrtc.RtcSignalingRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import java.net.URI
import java.util.concurrent.TimeUnit

/**
 * The SDK's own signaling: posts the request to its event handler (at the app's server where one is
 * set) and gives back the answer's JSON.
 */
object SignalingRequests {
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    suspend fun requestData(request: RtcSignalingRequest): JSONObject = withContext(Dispatchers.IO) {
        val builder = Request.Builder().url(serverUrl(request.url))
        request.headers?.forEach { (name, value) -> builder.header(name, value) }
        val body = JSONObject(request.body ?: emptyMap<String, Any>()).toString()
        builder.method(request.method, body.toRequestBody("application/json".toMediaType()))
        client.newCall(builder.build()).execute().use { response ->
            val text = response.body?.string()
            if (!response.isSuccessful || text == null) {
                throw java.io.IOException("请求失败，code:${response.code}")
            }
            try {
                JSONObject(text)
            } catch (e: JSONException) {
                throw IllegalStateException("返回数据格式错误")
            }
        }
    }

    private fun serverUrl(url: String): String {
        val base = HostResolver.getInstance().serverBase
        if (base.isEmpty()) return url
        val uri = URI(url)
        return base + uri.rawPath + (uri.rawQuery?.let { "?$it" } ?: "")
    }
}
