/*
 * Runs one two-connection audio call session: a factory, a publish peer connection carrying a
 * local audio track, and a play peer connection, negotiated through one signaling request whose
 * response carries both SDP answers. initialize builds the audio device module and factory,
 * setupPublish and setupPlayConnection create the connections and their offers,
 * sendSignalingRequest sends the stream ids through either an external delegate or an internal
 * HTTP post, and handleSignalingResponse applies the returned answers. ICE state changes then
 * drive join success, stats polling and the retry loop of startRetry and checkReconnect, which
 * share isRetrying, retryCount and the two connected flags. Each stage records timing into
 * connectStage.trace and emits tracked events, and destroy tears everything down and resets most
 * fields.
 */
package app.rtc

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.kfrtc.JoinRoomCallback
import com.didiglobal.kfrtc.RtcSignalingDelegate
import com.didiglobal.kfrtc.RtcSignalingError
import com.didiglobal.kfrtc.WebRtcParams
import didi.audio.kit.JoinSuccessRef
import didi.audio.kit.JoinTimingReporter
import didi.audio.kit.StreamRole
import didi.audio.kit.RtcSignalingDispatch
import didi.audio.kit.PeerConnectionCreator
import didi.audio.kit.PeerFactoryProvider
import didi.audio.kit.LocalVolumeCallback
import didi.audio.kit.RemoveNetworkListenerAction
import zh0.SignalingRequestBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.Objects
import java.util.Timer
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject
import org.kefuwebrtc.AudioSource
import org.kefuwebrtc.AudioTrack
import org.kefuwebrtc.JniCommon
import org.kefuwebrtc.MediaConstraints
import org.kefuwebrtc.NetworkMonitor
import org.kefuwebrtc.PeerConnection
import org.kefuwebrtc.PeerConnectionFactory
import org.kefuwebrtc.SessionDescription
import org.kefuwebrtc.audio.JavaAudioDeviceModule

class RtcSession(
    val context: Context,
    val params: WebRtcParams?,
    val connectStage: CreateInstanceGuard,
    val signalingDelegate: RtcSignalingDelegate?
) {
    /**
     * Set only the first time both connections reach CONNECTED outside a retry. After that, events
     * mark calls as reconnections, and setupPublish and setupPlayConnection stop recording
     * first-create timing.
     */
    var hasConnectedBefore = false
    var initStarted = false
    /**
     * True from the first startRetry until checkReconnect sees both connections recovered. While
     * it is set, delegated signaling is bypassed, join errors skip joinCallback, and remote-answer
     * timing is not recorded.
     */
    var isRetrying = false
    /**
     * Set on the first DISCONNECTED outside a retry. This class never clears it, so only one
     * disconnect timer is ever scheduled from here.
     */
    var retryScheduled = false
    var playRetryTimer: Timer? = null
    var publishRetryTimer: Timer? = null
    /**
     * Read by destroy for the stutter summary, where only numeric values under StatsKeys.keys are
     * reported.
     */
    var statsMembers: Map<String, Any?>? = null
    /**
     * Guards the stutter summary so destroy sends it at most once per set of members.
     */
    var summaryReported = false
    var wasPublishRetrying = false
    var wasPlayRetrying = false
    /**
     * Replaced with a fresh array when a retry starts. updateStatusLog only edits its last entry.
     */
    var statusLog = JSONArray()
    var failureReason = "unknown"
    /**
     * Constant, so the first-attempt check in sendSignalingRequest depends only on isRetrying.
     */
    val signalingStage = "init_media"
    /**
     * Subtracted from the wall clock at join success. For example, a start of 1000 and a success
     * at 3500 report a duration of 2500.
     */
    var joinStartTimeMs = 0L
    /**
     * Grows by the data size of every sample buffer, including buffers that arrive before media
     * starts or after destroy.
     */
    var sampleCount = 0L
    var joinCallback: JoinRoomCallback? = null
    var audioDeviceModule: JavaAudioDeviceModule? = null
    /**
     * Created lazily in onAudioSamples. destroy resets it under its own lock and then drops it.
     */
    internal var audioLevelMonitor: VolumeMeter? = null
    /**
     * Volatile because onAudioSamples reads it on the audio callback thread. Samples are ignored
     * until it is true.
     */
    @Volatile
    var mediaStarted = false
    /**
     * Set first in destroy and never cleared, so signaling and sample callbacks that race with
     * teardown return early.
     */
    @Volatile
    var destroyed = false
    var peerConnectionFactory: PeerConnectionFactory? = null
    var audioSource: AudioSource? = null
    var audioTrack: AudioTrack? = null
    var publishConnection: PeerConnection? = null
    var playConnection: PeerConnection? = null
    var factoryInitialized = false
    /**
     * publishId and playId must both be set before sendSignalingRequest does anything. pullId and
     * pushId come from a successful response and are sent again on later requests.
     */
    var publishId: String? = null
    var playId: String? = null
    var pullId: String? = null
    var pushId: String? = null
    var pushSdpAnswer: String? = null
    var pullSdpAnswer: String? = null
    var sdpRequestId: String? = null
    var sdpDetail: JSONObject? = null
    /**
     * Holds the id of the delegated request in flight. While it is set, further delegated requests
     * are skipped, and handleSignalingError accepts only an error carrying this id.
     */
    var pendingRequestId: String? = null
    var errorStage = 4
    var publishConnected = false
    var playConnected = false
    /**
     * Starts at 1 and goes up on each DISCONNECTED that schedules a retry. It returns to 1 on
     * recovery and on destroy.
     */
    var retryCount = 1
    val maxRetryCount = 3
    val retryDelayMs = 5000L
    var publishRetry = false
    var playRetry = false
    /**
     * Carries reconnect work. checkReconnect clears it before queueing, so at most one delayed
     * retry is pending.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Wraps the call trace. It creates both connections and supplies the wall and elapsed clocks
     * used for timing.
     */
    val connectionBuilder = CallMetrics(connectStage.trace)
    /**
     * Each stats poller gets its own main-looper handler, added here so destroy can remove its
     * queued callbacks.
     */
    val handlers = ArrayList<Handler>()

    /**
     * The steps run in a fixed order: global initialization, the network monitor, the audio module
     * whose sample callback feeds onAudioSamples, and then the factory built on that module. Each
     * step records start and end marks in a finally, so the end mark is written even when the step
     * throws. A failure outside the network-monitor step skips onInitialized and reaches the outer
     * catch.
     */
    fun initialize(callback: RtcInitHandler) {
        try {
            initStarted = true
            val builder = PeerConnectionFactory.InitializationOptions.Builder(context)
            val options = PeerConnectionFactory.InitializationOptions(builder.context, builder.fieldTrials, builder.enableInternalTracer)
            connectStage.trace.recordStage(connectStage.trace.clock(), "pcf_initialize_start_ms")
            try {
                PeerConnectionFactory.initialize(options)
            } finally {
                connectStage.trace.recordStage(connectStage.trace.clock(), "pcf_initialize_end_ms")
            }
            connectStage.trace.recordStage(connectStage.trace.clock(), "network_monitor_call_start_ms")
            // A network-monitor failure is handled here: connectStage is closed, but
            // initialization continues and can still call onInitialized.
            try {
                NetworkMonitor.getInstance().startMonitoring(context)
                startNetworkMonitor()
            } catch (e: Exception) {
                e.message
                connectStage.close()
            } finally {
                connectStage.trace.recordStage(connectStage.trace.clock(), "network_monitor_call_end_ms")
            }
            connectStage.trace.recordStage(connectStage.trace.clock(), "adm_java_create_start_ms")
            try {
                val admBuilder = JavaAudioDeviceModule.Builder(context)
                admBuilder.samplesReadyCallback = JavaAudioDeviceModule.SamplesReadyCallback { samples -> onAudioSamples(samples) }
                audioDeviceModule = admBuilder.createAudioDeviceModule()
            } finally {
                connectStage.trace.recordStage(connectStage.trace.clock(), "adm_java_create_end_ms")
            }
            val peerOptions = PeerConnectionFactory.Options()
            connectStage.trace.recordStage(connectStage.trace.clock(), "pcf_create_start_ms")
            // The try/finally is an expression, so factory takes the built factory and the end
            // mark is recorded either way.
            val factory = try {
                val factoryBuilder = PeerConnectionFactory.Builder(0)
                factoryBuilder.options = peerOptions
                factoryBuilder.audioDeviceModule = audioDeviceModule
                factoryBuilder.createPeerConnectionFactory()
            } finally {
                connectStage.trace.recordStage(connectStage.trace.clock(), "pcf_create_end_ms")
            }
            peerConnectionFactory = factory
            // native creation stages reported by the factory for diagnostics
            val nativeStages = LinkedHashMap(factory.nativeStages)
            // Each value is cast to Number and each key to String. A value of any other type
            // throws ClassCastException, which the outer catch reports as an initialization
            // failure.
            for ((stageName, stageClock) in nativeStages) {
                connectStage.trace.recordStage((stageClock as Number).toLong(), stageName as String)
            }
            factoryInitialized = true
            callback.onInitialized(this)
            AudioLog.log("${params?.roomId} WebRTC初始化完成")
        } catch (e: Exception) {
            val attrs = HashMap<String, Any?>()
            attrs["room_id"] = params?.roomId ?: ""
            attrs["message"] = e.message ?: "未知错误"
            attrs["provider"] = params?.garyInfo?.provider ?: ""
            Omega.trackEvent("tech_kefurtc_create_error", attrs)
            val message = "初始化WebRTC异常: ${e.message}"
            callback.connectStage.trace.recordStage(callback.connectStage.trace.clock(), "webrtc_init_end_ms")
            RtcAnalytics.session = null
            if (RtcAnalytics.tryFinish(callback.connectStage, "fail", "webrtc_init_failed", "webrtc_init_failed", 1002)) {
                val instanceAttrs = HashMap<String, Any?>()
                instanceAttrs["room_id"] = callback.params.roomId
                instanceAttrs["provider"] = callback.params.garyInfo?.provider ?: ""
                instanceAttrs["error_code"] = 1002
                instanceAttrs["error_msg"] = message
                Omega.trackEvent("tech_kefurtc_create_instance", instanceAttrs)
                callback.callback.onError(1002, message)
            }
        }
    }

    /**
     * destroyed is set before any teardown so that concurrent callbacks stop early. The empty
     * config action is applied while the connections still exist. Teardown runs in four groups
     * (handlers and timers, connections, native track and source, factory and module), each in its
     * own try so one failure does not skip the later groups. Any caught exception makes the result
     * false, so true means all four groups finished cleanly.
     */
    fun destroy(): Boolean {
        connectStage.close()
        destroyed = true
        applyRtcConfig("")
        audioLevelMonitor?.let { meter ->
            synchronized(meter) {
                meter.reset()
            }
        }
        val members = statsMembers
        if (!summaryReported && members != null) {
            summaryReported = true
            val attrs = HashMap<String, Any?>()
            attrs["room_id"] = params?.roomId ?: ""
            attrs["provider"] = params?.garyInfo?.provider ?: ""
            attrs["reason"] = "destroy"
            // only numeric stutter metrics go into the summary
            val summary = JSONObject()
            // Keeps only keys listed in StatsKeys.keys whose value is a Number. For example,
            // members {a: 3, b: "x"} with both keys listed produce {"a":3}.
            for (key in StatsKeys.keys) {
                val value = members[key]
                if (value is Number) {
                    summary.put(key, value)
                }
            }
            attrs["result"] = summary.toString()
            Omega.trackEvent("tech_kefurtc_stutter_summary", attrs)
            attrs.toString()
        }
        var publishStopped = true
        try {
            // Removing every callback stops the self-reposting stats pollers before their
            // connections are disposed.
            for (handler in handlers) {
                handler.removeCallbacksAndMessages(null)
            }
            handlers.clear()
            mainHandler.removeCallbacksAndMessages(null)
            playRetryTimer?.cancel()
            publishRetryTimer?.cancel()
            playRetryTimer = null
            publishRetryTimer = null
        } catch (e: Exception) {
            e.message
            publishStopped = false
        }
        try {
            // Both connections are closed before their transceivers are stopped and the
            // connections disposed. An exception at any point skips the rest of this group.
            publishConnection?.close()
            playConnection?.close()
            publishConnection?.getTransceivers()?.forEach { it.stop() }
            playConnection?.getTransceivers()?.forEach { it.stop() }
            publishConnection?.dispose()
            playConnection?.dispose()
        } catch (e: Exception) {
            e.message
            publishStopped = false
        }
        try {
            // Each native reference is released directly and its handle set to 0. A handle that is
            // already 0 throws, which this catch turns into a false result instead of a second
            // release.
            audioTrack?.let { track ->
                val handle = track.nativeTrack
                if (handle == 0L) {
                    throw IllegalStateException("MediaStreamTrack has been disposed.")
                }
                JniCommon.nativeReleaseRef(handle)
                track.nativeTrack = 0L
            }
            audioSource?.let { source ->
                val handle = source.nativeSource
                if (handle == 0L) {
                    throw IllegalStateException("MediaSource has been disposed.")
                }
                JniCommon.nativeReleaseRef(handle)
                source.nativeSource = 0L
            }
        } catch (e: Exception) {
            e.message
            publishStopped = false
        }
        try {
            // The factory and audio module are released last, after the connections, track and
            // source created from them.
            peerConnectionFactory?.dispose()
            audioDeviceModule?.release()
        } catch (e: Exception) {
            e.message
            publishStopped = false
        }
        // Resets session state. destroyed, hasConnectedBefore, retryScheduled, pendingRequestId,
        // pullId, pushId and statusLog keep their values.
        publishConnection = null
        playConnection = null
        audioTrack = null
        audioSource = null
        audioLevelMonitor = null
        peerConnectionFactory = null
        publishId = null
        playId = null
        pushSdpAnswer = null
        pullSdpAnswer = null
        sdpRequestId = null
        sdpDetail = null
        publishConnected = false
        playConnected = false
        publishRetry = false
        playRetry = false
        factoryInitialized = false
        isRetrying = false
        initStarted = false
        mediaStarted = false
        retryCount = 1
        statsMembers = null
        summaryReported = false
        joinCallback = null
        val attrs = HashMap<String, Any?>()
        attrs["room_id"] = params?.roomId ?: ""
        attrs["provider"] = params?.garyInfo?.provider ?: ""
        Omega.trackEvent("tech_kefurtc_destory", attrs)
        return publishStopped
    }

    /**
     * Adds the observer, then hands its removal action to connectStage.registerCleanup. If
     * registration is refused, it returns before recording the network type.
     */
    fun startNetworkMonitor() {
        val monitor = NetworkMonitor.getInstance()
        val observer = NetworkChangeObserver(this)
        synchronized(monitor.networkObservers) { monitor.networkObservers.add(observer) }
        if (!connectStage.registerCleanup(RemoveNetworkListenerAction(monitor, observer, this))) {
            return
        }
        // Maps by ordinal: 0 and 7 to unknown, 1 to ethernet, 2 to wifi, 3 through 6 to cellular,
        // 8 to vpn, and 9 to none. Ordinal 4, for example, records "cellular". Any other ordinal
        // throws, and initialize's local catch turns that into connectStage.close().
        val networkType = when (monitor.currentConnectionType.ordinal) {
            0, 7 -> "unknown"
            1 -> "ethernet"
            2 -> "wifi"
            3, 4, 5, 6 -> "cellular"
            8 -> "vpn"
            9 -> "none"
            else -> throw NoWhenBranchMatchedException()
        }
        CallTrace.recordNetworkType(connectStage.trace, networkType)
    }

    /**
     * Flags are sent as "1" or "0" strings. request_id and detail are added only when set, and
     * error_type only on failure. detail is the HTTP timing object saved on the internal signaling
     * path.
     */
    fun reportSdpAnswer(isPlay: Boolean, success: Boolean, errorType: String?) {
        val attrs = HashMap<String, Any?>()
        attrs["room_id"] = params?.roomId ?: ""
        attrs["provider"] = params?.garyInfo?.provider ?: ""
        attrs["has_connected_before"] = if (hasConnectedBefore) "1" else "0"
        attrs["is_retrying"] = if (isRetrying) "1" else "0"
        attrs["retry_count"] = "$retryCount"
        attrs["type"] = if (isPlay) "play" else "publish"
        attrs["is_success"] = if (success) "1" else "0"
        sdpRequestId?.let { attrs["request_id"] = it }
        sdpDetail?.let { attrs["detail"] = it.toString() }
        if (!success) attrs["error_type"] = errorType
        Omega.trackEvent("tech_kefurtc_sdp_answer", attrs)
    }

    /**
     * Returns silently if destroyed or if either stream id is missing. The delegate is used only
     * outside a retry, so retries always go through the internal HTTP post. Every call that gets
     * past the checks makes a new UUID and stores it in SessionIdHolder and the trace.
     */
    fun sendSignalingRequest() {
        if (destroyed) return
        val publishStreamId = publishId ?: return
        val playStreamId = playId ?: return
        val delegate = if (isRetrying) null else signalingDelegate
        if (delegate != null && pendingRequestId != null) return
        val requestId = UUID.randomUUID().toString()
        SessionIdHolder.sessionId = requestId
        val request = SignalingRequestBuilder.buildSignalingRequest(params, requestId, publishStreamId, playStreamId, isRetrying, pullId, pushId)
        connectStage.trace.putExtra("request_id", requestId)
        connectStage.trace.recordStage(connectStage.trace.clock(), "signaling_request_start_ms")
        // On the first attempt only, records whether the native config call worked:
        // applyRtcConfig(requestId) is true only when both connections exist and both accept the
        // action.
        if (signalingStage == "init_media" && !isRetrying) {
            connectStage.trace.putExtra("remote_sdp_timing_version", 2)
            connectStage.trace.putExtra(
                "remote_sdp_native_available",
                if (applyRtcConfig(requestId)) 1 else 0
            )
        }
        // Delegated path: the request id becomes pending and the dispatch is posted to the main
        // looper. Errors come back through handleSignalingError, matched against pendingRequestId.
        if (delegate != null) {
            pendingRequestId = request.requestId
            postAction(RtcSignalingDispatch(delegate, request, this))
        } else {
            // Internal path: a coroutine on the main dispatcher posts the body with the jticket
            // header (empty if absent) and a tenant header with a fixed default. The response
            // timing goes both into the trace and into sdpDetail for later SDP answer events.
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val response = TimingReporter().postSignaling(request.url, request.headers?.get("jticket").orEmpty(),
                        request.headers?.get("x-flow-tenant-id") ?: "didi", request.body)
                    connectStage.trace.recordStage(connectStage.trace.clock(), "signaling_response_end_ms")
                    connectStage.trace.httpTimings = response.timingDetail
                    sdpDetail = response.timingDetail
                    handleSignalingResponse(requestId, response.roomInfo)
                } catch (e: Exception) {
                    connectStage.trace.recordStage(connectStage.trace.clock(), "signaling_response_end_ms")
                    // An IllegalStateException from postSignaling counts as a business failure with
                    // its own message. Any other exception counts as an SDK failure. Both pass
                    // delayed=true, so the reconnect check waits 1000 ms.
                    val message = if (e is IllegalStateException) e.message ?: "返回数据格式错误" else "获取流地址异常: ${e.message}"
                    val type = if (e is IllegalStateException) "business_failed" else "sdk_logic_failed"
                    // The stage argument is the same for both exception kinds; only the type
                    // passed to reporting differs.
                    failSignaling(requestId, "sdk_logic_failed", type, message, true)
                }
            }
        }
    }

    /**
     * A missing errno reads as -1 and counts as a failure. The status log is updated before
     * branching. A business failure goes to failSignaling with no delay, so during a retry the
     * next attempt starts at once.
     */
    fun handleSignalingResponse(requestId: String?, response: JSONObject) {
        if (destroyed) return
        val errno = response.optInt("errno", -1)
        val errmsg = response.optString("errmsg", "未知错误")
        if (errno == 0) {
            updateStatusLog("success", "success", null)
        } else {
            val logContent = "errno=$errno, errmsg=$errmsg"
            updateStatusLog("failed", logContent, logContent)
        }
        if (errno != 0) {
            failSignaling(requestId, "signaling_business_failed", "business_failed", errmsg, false)
            return
        }
        val payload = response.optJSONObject("data")
        // All four fields must be non-blank. A payload without pullId, for example, fails with
        // data_invalid, and none of the four values are stored.
        if (payload == null ||
            payload.optString("pushSDPAnswer").isBlank() ||
            payload.optString("pullSDPAnswer").isBlank() ||
            payload.optString("pushId").isBlank() ||
            payload.optString("pullId").isBlank()
        ) {
            failSignaling(requestId, "signaling_data_invalid", "data_invalid", "返回数据格式错误", false)
            return
        }
        pushSdpAnswer = payload.optString("pushSDPAnswer", "")
        pullSdpAnswer = payload.optString("pullSDPAnswer", "")
        pullId = payload.optString("pullId", "")
        pushId = payload.optString("pushId", "")
        if (destroyed) return
        // The publish answer is applied before the play answer. Each call reports its own failure,
        // and the success event below only means both calls were issued; the results of applying
        // them arrive through SdpSetObserver.
        applyRemoteAnswer(true)
        applyRemoteAnswer(false)
        reportRemoteSdp(requestId, "成功", true, null)
    }

    /**
     * Ignores any error whose id does not match pendingRequestId, including errors that arrive
     * when nothing is pending. Business failures retry at once; other failures pass delayed=true
     * and wait 1000 ms.
     */
    fun handleSignalingError(error: RtcSignalingError) {
        if (destroyed || error.requestId != pendingRequestId) return
        pendingRequestId = null
        connectStage.trace.recordStage(connectStage.trace.clock(), "signaling_response_end_ms")
        val isBusinessFailure = error.errorType == "business_failed"
        val stage = if (isBusinessFailure) "signaling_business_failed" else "signaling_http_failed"
        failSignaling(error.requestId, stage, error.errorType, error.errorMessage, !isBusinessFailure)
    }

    /**
     * Clears the native config action, reports the failure, lets checkReconnect schedule another
     * attempt (only while retrying) and then calls failJoin. A failure during the first join
     * therefore reaches joinCallback, while one during a retry only queues the next attempt.
     */
    fun failSignaling(requestId: String?, stage: String, type: String?, message: String?, delayed: Boolean) {
        if (destroyed) return
        errorStage = 3
        applyRtcConfig("")
        reportRemoteSdp(requestId, message, false, type)
        checkReconnect(delayed)
        failJoin(2001, stage, message)
    }

    fun reportRemoteSdp(requestId: String?, message: String?, success: Boolean, errorType: String?) {
        val attrs = HashMap<String, Any?>()
        attrs["room_id"] = params?.roomId ?: ""
        attrs["provider"] = params?.garyInfo?.provider ?: ""
        attrs["has_connected_before"] = if (hasConnectedBefore) "1" else "0"
        attrs["is_retrying"] = if (isRetrying) "1" else "0"
        attrs["retry_count"] = "$retryCount"
        attrs["message"] = message
        attrs["request_id"] = requestId
        attrs["is_success"] = if (success) "1" else "0"
        // Mirrors the choice made in sendSignalingRequest: delegated only when a delegate exists
        // and no retry is running.
        attrs["signaling_mode"] = if (signalingDelegate != null && !isRetrying) "h5_delegated" else "sdk_internal"
        errorType?.let { attrs["error_type"] = it }
        Omega.trackEvent("tech_kefurtc_get_remote_sdp", attrs)
    }

    /**
     * Tries play first and then publish. A missing connection does not stop the attempt on the
     * other one. The result is false if either connection is null or its native method is missing.
     */
    fun applyRtcConfig(action: String): Boolean {
        var ok = true
        val play = playConnection
        if (play == null) {
            ok = false
        } else {
            try {
                play.setConfigAction(action)
            } catch (e: UnsatisfiedLinkError) {
                ok = false
            }
        }
        val publish = publishConnection
        if (publish == null) {
            ok = false
        } else {
            try {
                publish.setConfigAction(action)
            } catch (e: UnsatisfiedLinkError) {
                ok = false
            }
        }
        return ok
    }

    /**
     * Runs on the audio module's sample callback. The count is updated before the destroyed and
     * mediaStarted checks, so it includes ignored buffers.
     */
    fun onAudioSamples(samples: JavaAudioDeviceModule.AudioSamples) {
        sampleCount += samples.data.size
        if (destroyed || !mediaStarted) return
        if (audioLevelMonitor == null) {
            val intervalMs = params?.audioInfo?.volumeIntervalMs
            val segmentCount = params?.audioInfo?.volumeSegmentCount
            // The meter is created lazily, on the first sample after media starts. This happens
            // only when both volume settings are present and samples.audioFormat equals 2. Otherwise no
            // meter is created, and it is checked again on every later sample.
            if (intervalMs != null && segmentCount != null && samples.audioFormat == 2) {
                val meter = VolumeMeter(
                    samples.sampleRate,
                    samples.channelCount,
                    intervalMs,
                    segmentCount,
                    LocalVolumeCallback(this)
                )
                audioLevelMonitor = meter
                // recording is set under the meter's own lock, the same lock destroy uses to reset
                // it.
                synchronized(meter) {
                    meter.recording = true
                }
            }
        }
        // Once a meter exists, every buffer after media start is fed to it.
        audioLevelMonitor?.feed(samples.data)
    }

    /**
     * isFirstCreate is true only for the very first attempt. Only then does the offer timer get a
     * real elapsed start; retries pass 0. The source and track are created from the factory and
     * are null if there is no factory.
     */
    fun setupPublish() {
        val isFirstCreate = !hasConnectedBefore && !isRetrying
        val constraints = MediaConstraints()
        audioSource = peerConnectionFactory?.createAudioSource(constraints)
        audioTrack = peerConnectionFactory?.createAudioTrack(audioSource)
        // The same numeric settings are used in setupPlayConnection.
        val configuration = PeerConnection.RTCConfiguration(emptyList())
        configuration.b = 3000
        configuration.c = 2500
        configuration.f = 50
        configuration.e = 50
        configuration.d = 250
        configuration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        // The ref lets PeerObserver reach the connection, which does not exist yet when the
        // observer is built; it is filled in once createConnection returns.
        val connectionRef = Ref.ObjectRef<PeerConnection?>()
        val observer = PeerObserver(this, connectionRef)
        val role = StreamRole.PUBLISH
        connectionRef.element = connectionBuilder.createConnection(
            role,
            isFirstCreate,
            PeerFactoryProvider(this, configuration, observer)
        )
        connectionRef.element?.setTag("publish")
        publishConnection = connectionRef.element
        // The local track is added before createOffer, so the offer is created with the audio
        // track attached.
        publishConnection?.addTrack(audioTrack, listOf("ARDAMS"))
        val offerConstraints = MediaConstraints()
        offerConstraints.a.add(MediaConstraints.KeyValuePair("false"))
        // If no connection was created, it returns without an offer and without recording call
        // time.
        val connection = publishConnection ?: return
        val offerTimer = CreateOfferTimer(
            connectionBuilder,
            role,
            isFirstCreate,
            if (isFirstCreate) connectionBuilder.elapsedClock() else 0L
        )
        // recordCallTime runs in a finally, so the call duration is recorded even if createOffer
        // throws; the exception still propagates.
        try {
            connection.createOffer(PublishSdpObserver(offerTimer, this), offerConstraints)
        } finally {
            offerTimer.recordCallTime()
        }
    }

    /**
     * Mirrors setupPublish, except that no local track is added, PeerConnectionCreator and
     * PlayOfferObserver are used, and the single offer constraint is "true" instead of "false".
     */
    fun setupPlayConnection() {
        val isFirstCreate = !hasConnectedBefore && !isRetrying
        val configuration = PeerConnection.RTCConfiguration(emptyList())
        configuration.b = 3000
        configuration.c = 2500
        configuration.f = 50
        configuration.e = 50
        configuration.d = 250
        configuration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        val connectionRef = Ref.ObjectRef<PeerConnection?>()
        val observer = PeerConnectionObserver(this, connectionRef)
        val role = StreamRole.PLAY
        connectionRef.element = connectionBuilder.createConnection(
            role,
            isFirstCreate,
            PeerConnectionCreator(this, configuration, observer)
        )
        connectionRef.element?.setTag("play")
        playConnection = connectionRef.element
        val offerConstraints = MediaConstraints()
        offerConstraints.a.add(MediaConstraints.KeyValuePair("true"))
        val connection = playConnection ?: return
        val offerTimer = CreateOfferTimer(
            connectionBuilder,
            role,
            isFirstCreate,
            if (isFirstCreate) connectionBuilder.elapsedClock() else 0L
        )
        try {
            connection.createOffer(PlayOfferObserver(offerTimer, this), offerConstraints)
        } finally {
            offerTimer.recordCallTime()
        }
    }

    /**
     * Uses the pull answer for play and the push answer for publish. A blank answer, a missing
     * connection or a synchronous exception each send a failed SDP answer event and then failJoin
     * with code 2000. The asynchronous result goes to SdpSetObserver.
     */
    fun applyRemoteAnswer(isPlay: Boolean) {
        val type = if (isPlay) "play" else "publish"
        val attempt = !isRetrying
        val sdp = if (isPlay) pullSdpAnswer else pushSdpAnswer
        if (sdp == null || sdp.isBlank()) {
            reportSdpAnswer(isPlay, false, "answer_missing")
            reportSdpFailure(isPlay)
            return
        }
        val connection = if (isPlay) playConnection else publishConnection
        if (connection == null) {
            reportSdpAnswer(isPlay, false, "pc_missing")
            reportSdpFailure(isPlay)
            return
        }
        val observer = SdpSetObserver(isPlay, this, attempt, type)
        var err: Exception? = null
        // Outside a retry this records, for example, play_set_remote_call_start_ms and then
        // play_set_remote_call_end_ms around the call.
        reportTiming(attempt, type, "call_start")
        try {
            connection.setRemoteDescription(observer, SessionDescription(SessionDescription.Type.ANSWER, sdp))
        } catch (e: Exception) {
            err = e
        } finally {
            reportTiming(attempt, type, "call_end")
        }
        if (err != null) {
            reportSdpAnswer(isPlay, false, "call_exception")
            reportSdpFailure(isPlay)
        }
    }

    fun reportTiming(isFirst: Boolean, type: String, stage: String) {
        if (isFirst) {
            connectStage.trace.recordStage(connectStage.trace.clock(), "${type}_set_remote_${stage}_ms")
        }
    }

    /**
     * The error is always reported to analytics, but joinCallback hears about it only outside a
     * retry.
     */
    fun failJoin(code: Int, stage: String, error: String?) {
        RtcAnalytics.reportError(connectStage, stage, code, hasConnectedBefore, isRetrying, retryCount)
        if (!isRetrying) joinCallback?.onError(code, error)
    }

    fun reportSdpFailure(isPlay: Boolean) {
        val stage = if (isPlay) "play_remote_sdp_failed" else "publish_remote_sdp_failed"
        failJoin(2000, stage, "SDP协商失败")
    }

    /**
     * Does nothing unless a retry is running. Pending main-handler work is cancelled first, so
     * only one retry is queued. Recovery also needs an active network with internet capability. On
     * recovery it sends the re-connected event, sets both connected flags, calls onRetrySuccess
     * and resets the retry state. Otherwise it restarts now or after 1000 ms.
     */
    fun checkReconnect(delayed: Boolean) {
        if (!isRetrying) return
        mainHandler.removeCallbacksAndMessages(null)
        val publishState = publishConnection?.iceConnectionState()
        val playState = playConnection?.iceConnectionState()
        val networkOk = isNetworkConnected(context)
        // Recovery requires each connection to be CONNECTED or COMPLETED. A mix such as
        // CONNECTED plus COMPLETED also counts as recovered.
        val bothConnected = (publishState == PeerConnection.IceConnectionState.CONNECTED ||
            publishState == PeerConnection.IceConnectionState.COMPLETED) &&
            (playState == PeerConnection.IceConnectionState.CONNECTED ||
                playState == PeerConnection.IceConnectionState.COMPLETED)
        if (bothConnected && networkOk) {
            Objects.toString(publishState)
            Objects.toString(playState)
            val attrs = HashMap<String, Any?>()
            attrs["room_id"] = params?.roomId ?: ""
            attrs["count"] = retryCount
            attrs["result"] = 1
            attrs["provider"] = params?.garyInfo?.provider ?: ""
            Omega.trackEvent("tech_kefurtc_re_connected", attrs)
            publishConnected = true
            playConnected = true
            joinCallback?.onRetrySuccess()
            isRetrying = false
            retryCount = 1
            mainHandler.removeCallbacksAndMessages(null)
            return
        }
        if (delayed) {
            mainHandler.postDelayed({ startRetry() }, 1000L)
        } else {
            startRetry()
        }
    }

    /**
     * Only the first call of a retry cycle clears the config action, sets isRetrying and starts a
     * fresh status log. Every call resets the four connection flags and queues a ReconnectTask on
     * the main handler.
     */
    fun startRetry() {
        if (!isRetrying) {
            applyRtcConfig("")
            isRetrying = true
            statusLog = JSONArray()
        }
        publishConnected = false
        playConnected = false
        publishRetry = false
        playRetry = false
        mainHandler.post(ReconnectTask(this))
    }

    /**
     * Every state is logged. CONNECTED starts pollers for that connection, FAILED starts a retry,
     * DISCONNECTED schedules a one-time timer, and all other states are only logged.
     */
    fun onIceStateChange(type: String, state: PeerConnection.IceConnectionState) {
        val attrs = HashMap<String, Any?>()
        attrs["room_id"] = params?.roomId ?: ""
        attrs["ice_state"] = state.toString()
        attrs["has_connected_before"] = if (hasConnectedBefore) "1" else "0"
        attrs["is_retrying"] = if (isRetrying) "1" else "0"
        attrs["retry_count"] = "$retryCount"
        attrs["type"] = type
        attrs["provider"] = params?.garyInfo?.provider ?: ""
        Omega.trackEvent("tech_kefurtc_ice_state", attrs)
        when (state) {
            PeerConnection.IceConnectionState.CONNECTED -> {
                // Publish gets a StatsReporter on its own handler. Play gets a PacketLossMonitor
                // at once and an RtcStatsPoller 2000 ms later on another new handler. The pollers'
                // handlers are kept in handlers so destroy can cancel them.
                if (type == "publish") {
                    publishConnected = true
                    val handler = Handler(Looper.getMainLooper())
                    handlers.add(handler)
                    val counter1 = Ref.LongRef()
                    val counter2 = Ref.LongRef()
                    val counter3 = Ref.LongRef()
                    val counter4 = Ref.LongRef()
                    val counter5 = Ref.LongRef()
                    val counter6 = Ref.LongRef()
                    handler.post(StatsReporter(this, handler, counter4, counter1, counter2, counter5, counter6, counter3))
                } else {
                    playConnected = true
                    val handler = Handler(Looper.getMainLooper())
                    handlers.add(handler)
                    handler.post(PacketLossMonitor(this, handler, 0L, 0L))
                    Handler(Looper.getMainLooper()).postDelayed({
                        val stutterHandler = Handler(Looper.getMainLooper())
                        handlers.add(stutterHandler)
                        val counter1 = Ref.LongRef()
                        val counter2 = Ref.LongRef()
                        stutterHandler.post(RtcStatsPoller(this, stutterHandler))
                    }, 2000L)
                }
                // checkReconnect runs first. If a retry recovers before any earlier join,
                // isRetrying is cleared and the block below then also treats it as the first join.
                if (publishConnected && playConnected) {
                    checkReconnect(false)
                    if (!hasConnectedBefore && !isRetrying) {
                        hasConnectedBefore = true
                        connectStage.trace.recordStage(connectStage.trace.clock(), "ice_connected_end_ms")
                        val joinSuccessMs = System.currentTimeMillis()
                        val duration = joinSuccessMs - joinStartTimeMs
                        connectStage.trace.recordStage(joinSuccessMs, "join_success_ms")
                        RtcAnalytics.reportJoinSuccess(connectStage, retryCount)
                        val durationAttrs = HashMap<String, Any?>()
                        durationAttrs["room_id"] = params?.roomId ?: ""
                        durationAttrs["provider"] = params?.garyInfo?.provider ?: ""
                        durationAttrs["duration"] = duration
                        Omega.trackEvent("tech_kefurtc_join_room_duration", durationAttrs)
                        val callback = joinCallback
                        if (callback != null) {
                            val roomId = params?.roomId ?: ""
                            val provider = params?.garyInfo?.provider ?: ""
                            val count = retryCount
                            // The join callback is timed with both clocks, and its duration is
                            // clamped at 0. For example, elapsed 100 then 130 gives 30. If the
                            // callback throws, the timing is still reported and the exception is
                            // rethrown. Failures in the reporter itself are swallowed.
                            val onJoinSuccess = JoinSuccessRef(callback)
                            val reportTiming = JoinTimingReporter()
                            val callbackStartMs = connectionBuilder.wallClock()
                            val callbackStartElapsed = connectionBuilder.elapsedClock()
                            try {
                                onJoinSuccess.invoke()
                            } catch (e: Throwable) {
                                val callbackEndElapsed = connectionBuilder.elapsedClock()
                                val callbackEndMs = connectionBuilder.wallClock()
                                val timing = hashMapOf<String, Any>(
                                    "timing_version" to 1,
                                    "room_id" to roomId,
                                    "provider" to provider,
                                    "retry_count" to count,
                                    "join_success_ms" to joinSuccessMs,
                                    "callback_start_ms" to callbackStartMs,
                                    "callback_end_ms" to callbackEndMs,
                                    "callback_duration_ms" to (callbackEndElapsed - callbackStartElapsed).coerceAtLeast(0L)
                                )
                                try {
                                    reportTiming.invoke(timing)
                                } catch (ignored: Exception) {
                                }
                                throw e
                            }
                            val callbackEndElapsed = connectionBuilder.elapsedClock()
                            val callbackEndMs = connectionBuilder.wallClock()
                            val timing = hashMapOf<String, Any>(
                                "timing_version" to 1,
                                "room_id" to roomId,
                                "provider" to provider,
                                "retry_count" to count,
                                "join_success_ms" to joinSuccessMs,
                                "callback_start_ms" to callbackStartMs,
                                "callback_end_ms" to callbackEndMs,
                                "callback_duration_ms" to (callbackEndElapsed - callbackStartElapsed).coerceAtLeast(0L)
                            )
                            try {
                                reportTiming.invoke(timing)
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                }
            }

            // Clears the flag for the failed connection. A retry starts only if none is running,
            // with failureReason set to ice_failed.
            PeerConnection.IceConnectionState.FAILED -> {
                if (type == "publish") {
                    publishConnected = false
                } else {
                    playConnected = false
                }
                if (!isRetrying) {
                    failureReason = "ice_failed"
                    startRetry()
                }
            }

            // Acts only on the first disconnect outside a retry. onRetry gets the current count
            // before it goes up, so a count of 1 calls onRetry(1) and leaves 2. A new Timer per
            // connection type runs DisconnectTimerTask after retryDelayMs.
            PeerConnection.IceConnectionState.DISCONNECTED -> {
                if (!retryScheduled && !isRetrying) {
                    retryScheduled = true
                    joinCallback?.onRetry(retryCount)
                    retryCount++
                    val retryTask = DisconnectTimerTask(type, this)
                    if (type == "publish") {
                        val timer = Timer()
                        timer.schedule(retryTask, retryDelayMs)
                        publishRetryTimer = timer
                    } else {
                        val timer = Timer()
                        timer.schedule(retryTask, retryDelayMs)
                        playRetryTimer = timer
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Does nothing outside a retry or when the log is empty. It changes the last entry only if its
     * status is "invoked"; message and error are written only when non-null. Any JSON exception is
     * swallowed.
     */
    fun updateStatusLog(status: String, message: String?, error: String?) {
        if (isRetrying && statusLog.length() != 0) {
            try {
                val last = statusLog.getJSONObject(statusLog.length() - 1)
                if (last.optString("status") == "invoked") {
                    last.put("status", status)
                    if (message != null) {
                        last.put("message", message)
                    }
                    if (error != null) {
                        last.put("error", error)
                    }
                }
            } catch (e: Exception) {
                e.message
            }
        }
    }

    companion object {
        /**
         * Returns false when there is no manager, no active network or no capabilities. Otherwise
         * it is true when the active network reports internet capability.
         */
        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
            val network = manager.activeNetwork ?: return false
            val capabilities = manager.getNetworkCapabilities(network) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        /**
         * Always posts to the main looper, even from the main thread, so sendSignalingRequest
         * returns before the delegate is invoked.
         */
        @JvmStatic
        fun postAction(action: RtcSignalingDispatch) {
            Handler(Looper.getMainLooper()).post { action.invoke() }
        }
    }
}
