/*
 * Stands in for the KFRTC SDK's facade (the outside RTC SDK's entry, not in the tree), a plain
 * stand-in that hands on to the SDK's own code in the tree: createInstance launches its init
 * (didi.audio.kit.webRtcInitCoroutine, which makes the call's app.rtc.RtcSession over the media
 * engine org.kefuwebrtc), joinRoom has the session open its two connections (whose offers go out
 * through the signaling: the given delegate in the h5_delegated mode, else the SDK's own request),
 * the microphone switch goes to the session's audio device, and destroy ends the session. One
 * instance at a time. It keeps the speaker switch (the SDK's output routing is not in the tree).
 */
package com.didiglobal.kfrtc

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.rtc.CallTrace
import app.rtc.CreateInstanceGuard
import app.rtc.RtcAnalytics
import app.rtc.RtcInitHandler
import didi.audio.kit.SetMuteTrackCoroutine
import didi.audio.kit.webRtcInitCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object WebRtcSdk {
    private val main = Handler(Looper.getMainLooper())
    private var guard: CreateInstanceGuard? = null
    private var speakerOn = false
    private var microphoneMute = false

    @JvmStatic
    @Synchronized
    fun SDKOnUsing(): Boolean = guard != null

    @JvmStatic
    fun createInstance(context: Context, params: WebRtcParams, callback: InitCallback) =
        createInstance(context, params, null, callback)

    @JvmStatic
    fun createInstance(context: Context, params: WebRtcParams, delegate: RtcSignalingDelegate?, callback: InitCallback) {
        val created = synchronized(this) {
            if (guard != null) null
            else CreateInstanceGuard(CallTrace(params.roomId, params.garyInfo?.provider ?: "")).also { guard = it }
        }
        if (created == null) {
            main.post { callback.onError(2001, "instance exists") }
            return
        }
        val handler = RtcInitHandler(created, params, callback)
        GlobalScope.launch(Dispatchers.IO) {
            webRtcInitCoroutine(created, params, callback, context, delegate, handler)
        }
    }

    @JvmStatic
    fun joinRoom(callback: JoinRoomCallback) {
        main.post {
            val session = RtcAnalytics.session
            if (session == null || session.destroyed || !session.factoryInitialized) {
                callback.onError(1001, "no instance")
                return@post
            }
            session.joinCallback = callback
            session.joinStartTimeMs = System.currentTimeMillis()
            session.setupPublish()
            session.setupPlayConnection()
        }
    }

    @JvmStatic
    @Synchronized
    fun openSpeaker() {
        speakerOn = true
    }

    @JvmStatic
    @Synchronized
    fun closeSpeaker() {
        speakerOn = false
    }

    @JvmStatic
    fun setMicrophoneMute(mute: Boolean) {
        synchronized(this) { microphoneMute = mute }
        if (RtcAnalytics.session != null) {
            GlobalScope.launch(Dispatchers.Main) { SetMuteTrackCoroutine(mute)() }
        }
    }

    @JvmStatic
    @Synchronized
    fun isSpeakerOn(): Boolean = speakerOn

    @JvmStatic
    @Synchronized
    fun isMicrophoneMute(): Boolean = microphoneMute

    @JvmStatic
    fun destroy() {
        val ended = synchronized(this) {
            val current = guard
            guard = null
            speakerOn = false
            microphoneMute = false
            current
        }
        // A create still under way stops where it is: the guard has its result.
        ended?.setResultOnce("cancel", "destroyed")
        val session = RtcAnalytics.session
        RtcAnalytics.session = null
        session?.destroy()
        ended?.close()
    }
}
