/*
 * Creates an RTC session in two stages and records timestamps on the guard's trace throughout. The
 * first stage lets an optional host loader load the native library; a false result reports error
 * 1004, and otherwise construction is posted to the main looper. The main-thread stage stops if
 * the guard already holds a result. It then sets up analytics, builds the RtcSession, publishes it
 * to RtcAnalytics, applies any pending recording request and initializes the session. A throwable
 * in either stage goes to RtcAnalytics.reportInitError together with the callback.
 */
package didi.audio.kit

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.rtc.CreateInstanceGuard
import app.rtc.RtcAnalytics
import app.rtc.RtcInitHandler
import app.rtc.RtcSession
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.kfrtc.InitCallback
import com.didiglobal.kfrtc.RtcSignalingDelegate
import com.didiglobal.kfrtc.WebRtcParams
import java.util.HashMap

/**
 * Returns as soon as the main-thread task is posted, so the session is built and initialized after
 * this call has ended.
 */
internal suspend fun webRtcInitCoroutine(
    initHolder: CreateInstanceGuard,
    initParams: WebRtcParams,
    initCallback: InitCallback,
    appContext: Context,
    signalingDelegate: RtcSignalingDelegate?,
    peerObserver: RtcInitHandler,
) {
    val trace = initHolder.trace
    trace.recordStage(trace.clock(), "io_task_start_ms")
    try {
        val trace2 = initHolder.trace
        trace2.recordStage(trace2.clock(), "so_load_start_ms")
        var defaultSoLoad = true
        try {
            // The host may supply its own loader for the native library; otherwise it counts as loaded.
            val params = RtcAnalytics.ultronParams
            val loaderCallback = params?.loaderCallback
            if (loaderCallback != null) {
                defaultSoLoad = loaderCallback.invoke("jingle_kefu_peerconnection_so")
            }
        } finally {
            val trace3 = initHolder.trace
            trace3.recordStage(trace3.clock(), "so_load_end_ms")
        }
        if (!defaultSoLoad) {
            // The event is tracked and onError is called only when tryFinish returns true; when it
            // returns false, the function returns without any callback.
            if (RtcAnalytics.tryFinish(
                    initHolder,
                    "fail",
                    "so_load_failed",
                    "so_load_failed",
                    1004
                )
            ) {
                val hashMap = HashMap<String, Any?>()
                hashMap["room_id"] = initParams.roomId
                val garyInfo = initParams.garyInfo
                // An absent garyInfo or provider is sent as an empty string.
                hashMap["provider"] = garyInfo?.provider ?: ""
                hashMap["error_code"] = 1004
                hashMap["error_msg"] = "奥创so加载失败"
                Omega.trackEvent("tech_kefurtc_create_instance", hashMap)
                initCallback.onError(1004, "奥创so加载失败")
                return
            }
            return
        }
        val trace4 = initHolder.trace
        trace4.recordStage(trace4.clock(), "main_dispatch_start_ms")
        // A zero delay still queues the task behind current main-thread work, so it never runs
        // inline here, even when this is called on the main thread.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                initOnMainThread(
                    initHolder,
                    appContext,
                    initParams,
                    signalingDelegate,
                    peerObserver,
                    initCallback
                )
            }, 0L
        )
        return
    } catch (throwable: Throwable) {
        RtcAnalytics.reportInitError(
            initHolder,
            initCallback,
            initParams,
            throwable
        )
    }
}

private fun initOnMainThread(
    initHolder: CreateInstanceGuard,
    appContext: Context,
    initParams: WebRtcParams,
    signalingDelegate: RtcSignalingDelegate?,
    peerObserver: RtcInitHandler,
    initCallback: InitCallback,
) {
    // Skip when a session has already been created.
    val result: String? = initHolder.getResult()
    // A result already held by the guard means creation already ended, so a second posted task does
    // nothing.
    if (result != null) return
    try {
        val trace = initHolder.trace
        trace.recordStage(trace.clock(), "main_task_start_ms")
        RtcAnalytics.initAnalytics(appContext, initParams, initHolder.trace)
        val trace2 = initHolder.trace
        trace2.recordStage(
            trace2.clock(),
            "peer_manager_construct_start_ms"
        )
        val rtcSession = try {
            RtcSession(
                appContext.applicationContext,
                initParams,
                initHolder,
                signalingDelegate
            )
        } finally {
            // Marks the end of construction even if the constructor throws, before the catch below
            // reports the error.
            val trace4 = initHolder.trace
            trace4.recordStage(
                trace4.clock(),
                "peer_manager_construct_end_ms"
            )
        }
        // Published before initialize, so the session stays reachable through RtcAnalytics even if
        // initialize throws.
        RtcAnalytics.session = rtcSession
        // A recording request made before the session existed is applied now, unless the session
        // was already destroyed.
        if (RtcAnalytics.recordingRequested && !rtcSession.destroyed) {
            rtcSession.mediaStarted = true
            val volumeMeter = rtcSession.audioLevelMonitor
            if (volumeMeter != null) {
                // The flag is written while holding the meter's monitor.
                synchronized(volumeMeter) { volumeMeter.recording = true }
            }
        }
        val trace3 = initHolder.trace
        trace3.recordStage(trace3.clock(), "webrtc_init_start_ms")
        rtcSession.initialize(peerObserver)
    } catch (throwable: Throwable) {
        RtcAnalytics.reportInitError(
            initHolder,
            initCallback,
            initParams,
            throwable
        )
    }
}
