/*
 * Collects one call-join attempt's stage timestamps, metrics, extras, HTTP timings and
 * network-type changes, then flattens them into one analytics map. The private mutable state is
 * guarded by lock. recordStage, putMetric, putExtra, recordNetworkType and cancel write under it,
 * and toAnalyticsMap reads under the same lock. Network changes stop being recorded once connected
 * is set or cancel has been called, so the reported end type is the last one seen before that
 * point.
 */
package app.rtc

import android.os.Build
import didi.audio.kit.WallClockSupplier
import org.json.JSONArray
import org.json.JSONObject

internal class CallTrace(
    val roomId: String,
    val provider: String,
) {
    /**
     * The room id is joined to the creation wall time in milliseconds, for example room "r1"
     * created at 1000 gives "r1_1000".
     */
    val traceId: String = "${roomId}_${System.currentTimeMillis()}"
    /**
     * recordNetworkType uses this clock to stamp changes, and callers read it for recordStage
     * timestamps.
     */
    val clock: () -> Long = WallClockSupplier
    val deviceSnapshot: DeviceSnapshot = DeviceSnapshot(Build.VERSION.SDK_INT, Build.MODEL ?: "", Build.VERSION.RELEASE ?: "")
    private val lock = Any()
    private val stageValues = JSONObject()
    private val extras = HashMap<String, Any?>()
    var httpTimings: JSONObject? = null
    var connected = false
    private var cancelled = false
    private var networkTypeStart: String? = null
    private var networkTypeCurrent: String? = null
    private var networkChangeCount: Int = 0
    private var networkChangesTruncated = false
    /**
     * At most 8 changes are kept, and the initial capacity matches that cap.
     */
    private val networkChanges = ArrayList<NetworkChange>(8)

    fun recordStage(nowMs: Long, key: String) {
        synchronized(lock) {
            // The first write wins: a repeated key is ignored, so each stage keeps its earliest
            // recorded time.
            if (!stageValues.has(key)) {
                stageValues.put(key, nowMs)
            }
        }
    }

    fun cancel() {
        synchronized(lock) {
            cancelled = true
        }
    }

    fun hasRequestId(): Boolean = synchronized(lock) {
        extras.containsKey("request_id")
    }

    fun putMetric(key: String, value: Number?) {
        synchronized(lock) {
            // Like stages, the first value for a metric key is kept, even if that value is null,
            // unlike putExtra, which overwrites.
            if (!extras.containsKey(key)) {
                extras[key] = value
            }
        }
    }

    fun putExtra(key: String, value: Any?) {
        synchronized(lock) {
            extras[key] = value
        }
    }

    fun toAnalyticsMap(
        result: String?,
        hasConnectedBefore: Boolean,
        isRetrying: Boolean,
        retryCount: Int,
    ): HashMap<String, Any?> {
        return synchronized(lock) { HashMap<String, Any?>().apply {
            put("result", result)
            put("room_id", roomId)
            put("provider", provider)
            put("trace_id", traceId)
            put("has_connected_before", if (hasConnectedBefore) "1" else "0")
            put("is_retrying", if (isRetrying) "1" else "0")
            put("retry_count", "$retryCount")
            // Reads stageValues and extras while holding lock, so concurrent writes during this
            // call are excluded.
            put("stage_values", stageValues.toString())
            // Known timing keys are renamed with a signal_http_ prefix, and missing keys are
            // skipped. For example, {"dns_ms":12} becomes {"signal_http_dns_ms":12}.
            httpTimings?.let { durations ->
                val flat = JSONObject().apply {
                    listOf(
                        "total_ms" to "signal_http_total_ms",
                        "dns_ms" to "signal_http_dns_ms",
                        "connect_tcp_ms" to "signal_http_connect_tcp_ms",
                        "connect_attempt_count" to "signal_http_connect_attempt_count",
                        "connect_failed_count" to "signal_http_connect_failed_count",
                        "connect_failed_socket_timeout_count" to
                            "signal_http_connect_failed_socket_timeout_count",
                        "connect_failed_connect_exception_count" to
                            "signal_http_connect_failed_connect_exception_count",
                        "connect_failed_other_count" to
                            "signal_http_connect_failed_other_count",
                        "tls_ms" to "signal_http_tls_ms",
                        "server_wait_ms" to "signal_http_server_wait_ms",
                    ).forEach { (oldKey, newKey) ->
                        if (durations.has(oldKey)) {
                            put(newKey, durations.optLong(oldKey))
                        }
                    }
                }
                put("http_durations", flat.toString())
            }
            // Extras are added after the fixed keys, so an extra named like "result" replaces it.
            // The device and network keys written below replace any extras with the same names.
            putAll(extras)
            put("device_model", deviceSnapshot.deviceModel)
            put("android_release", deviceSnapshot.androidRelease)
            put("android_sdk_int", deviceSnapshot.androidSdkInt)
            put("network_type_start", networkTypeStart ?: "unknown")
            put("network_type_end", networkTypeCurrent ?: "unknown")
            // The count keeps rising past the 8-entry cap, so this flag and network_change_count
            // reflect every change, not just the stored ones.
            put("network_changed_during_join", if (networkChangeCount > 0) 1 else 0)
            put("network_change_count", networkChangeCount)
            put("network_changes_truncated", if (networkChangesTruncated) 1 else 0)
            put(
                "network_changes",
                JSONArray().apply {
                    networkChanges.forEach { change ->
                        put(JSONObject().apply {
                            put("from", change.from)
                            put("to", change.to)
                            put("at_ms", change.atMs)
                        })
                    }
                }.toString(),
            )
        } }
    }

    companion object {
        fun recordNetworkType(trace: CallTrace, type: String) {
            // The clock is read before taking the lock, so the timestamp reflects the call time
            // rather than the time the lock was acquired.
            val nowMs = trace.clock().toLong()
            synchronized(trace.lock) {
                // Once the join has connected or been cancelled, later reports are ignored, so the
                // start, end and change values freeze there.
                if (trace.connected || trace.cancelled) return
                val previous = trace.networkTypeCurrent
                when {
                    // The first report sets both the start and current type without counting a
                    // change.
                    previous == null -> {
                        trace.networkTypeStart = type
                        trace.networkTypeCurrent = type
                    }
                    // A repeat of the current type is ignored: wifi then wifi counts 0, while wifi
                    // then cellular counts 1.
                    previous != type -> {
                        trace.networkChangeCount += 1
                        if (trace.networkChanges.size < 8) {
                            trace.networkChanges += NetworkChange(
                                from = previous,
                                to = type,
                                atMs = nowMs,
                            )
                        } else {
                            // The ninth and later changes raise the count but are not stored, and
                            // they set the truncated flag instead.
                            trace.networkChangesTruncated = true
                        }
                        trace.networkTypeCurrent = type
                    }
                }
            }
        }
    }
}
