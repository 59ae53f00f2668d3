/*
 * Sends the call's event and signaling requests through a Retrofit ApiService. Each returns the
 * parsed JSON answer together with the timings collected during that HTTP call. The OkHttp event
 * listener factory installs a fresh CallTimingListener for every call and stores it in timing. The
 * request methods read that field after their response arrives, so the timings belong to the most
 * recently created call.
 */
package app.rtc

import com.didi.sdk.business.api.HostResolver
import com.didiglobal.kfrtc.http.ApiService
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.URI
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import responseconverter.ResponseInterceptor
import jsonconverter.JsonConverterFactory

class TimingReporter {
    // ---- 种点采集 ----
    private var timing = CallTimingListener()

    /**
     * The base URL goes through serverUrl once, at construction, so a later change to the server
     * setting does not move it.
     */
    private val api: ApiService = Retrofit.Builder()
        .baseUrl(serverUrl("https://support.service.example/"))
        .addConverterFactory(JsonConverterFactory.create())
        .addConverterFactory(ResponseInterceptor.create())
        .client(
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .eventListenerFactory { call ->
                    timing = CallTimingListener()
                    timing
                }
                .build()
        ).build()
        .create(ApiService::class.java)

    suspend fun fetchTimingReport(
        eventName: String,
        roomId: String,
        uid: String,
        eventArgs: Map<String, Any>
    ): RoomInfoResult {
        // The event name, room id, user id and event arguments are passed straight through to the
        // service.
        val response = api.eventHandler(
            eventName,
            roomId,
            uid,
            eventArgs
        )
        val body = response.body()?.string()
        // A non-2xx response or an empty body falls through to the RuntimeException below.
        // Malformed JSON throws from JSONObject instead.
        if (response.isSuccessful && body != null) {
            val json = JSONObject(body)
            val timingAttrs = timing.toTimingAttrsJson()
            return RoomInfoResult(json, timingAttrs)
        }
        throw RuntimeException("请求失败，code:${response.code()}, body: $body")
    }

    /**
     * The call's signaling request; its answer comes with the request's timings. A failed request
     * throws an IOException, an answer that is no JSON an IllegalStateException.
     */
    suspend fun postSignaling(url: String, token: String, tenantId: String, body: Map<String, Any>?): RoomInfoResult {
        // Each signaling URL is rewritten per call, unlike the base URL.
        val response = api.postSignaling(serverUrl(url), token, tenantId, body ?: emptyMap())
        val text = response.body()?.string()
        if (!response.isSuccessful || text == null) {
            throw IOException("请求失败，code:${response.code()}")
        }
        val json = try {
            JSONObject(text)
        } catch (e: JSONException) {
            throw IllegalStateException("返回数据格式错误")
        }
        return RoomInfoResult(json, timing.toTimingAttrsJson())
    }

    /** The SDK's server at the app's server setting where one is given. */
    private fun serverUrl(url: String): String {
        val base = HostResolver.getInstance().serverBase
        if (base.isEmpty()) return url
        val uri = URI(url)
        // Keeps the raw path and query and replaces everything before them with base. The result
        // is joined as text, so base must not end with a slash.
        return base + uri.rawPath + (uri.rawQuery?.let { "?$it" } ?: "")
    }
}
