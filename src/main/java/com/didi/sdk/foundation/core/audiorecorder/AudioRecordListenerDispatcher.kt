/*
 * Fans recording and app events out to registered listeners. Each kind of event has its own lazily
 * built set: the add and remove pairs edit that set, and each on-method walks it and calls every
 * listener in it on the caller's thread. The recording SDK reaches this class through the
 * RecordManager listener interfaces it implements. The app's changes arrive through the public
 * on-methods, which AudioRecordServiceConfig's notify methods call. AudioRecordBizHolder keeps one
 * instance, so every caller shares the same sets.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import fg.RecordManager

/**
 * The recorder's one switchboard: the recording SDK's state, error, duration and data callbacks and
 * the app's changes (sign-in, online state, order, trip, microphone permission) reach every part of
 * the recorder and every outside listener registered here.
 */
class AudioRecordListenerDispatcher :
    RecordManager.StateListener,
    RecordManager.ErrorListener,
    RecordManager.DurationListener,
    RecordManager.DataListener {

    /**
     * Each set is built by its lazy initializer on first access, whether that access is an add, a
     * remove or a dispatch.
     */
    private val recordStateListeners by lazy(AudioRecordListenerDispatcher_recordStateListenersClosure2)
    private val recordErrorListeners by lazy(AudioRecordListenerDispatcher_recordErrorListenersClosure2)
    private val recordDurationListeners by lazy(AudioRecordListenerDispatcher_recordDurationListenersClosure2)
    private val audioUploadListeners by lazy(AudioRecordListenerDispatcher_audioUploadListenersClosure2)
    private val loginStateListeners by lazy(AudioRecordListenerDispatcher_loginStateListenersClosure2)
    private val onlineStateListeners by lazy(AudioRecordListenerDispatcher_onlineStateListenersClosure2)
    private val orderOrStateListeners by lazy(AudioRecordListenerDispatcher_orderOrStateListenersClosure2)
    private val servingStateListeners by lazy(AudioRecordListenerDispatcher_servingStateListenersClosure2)
    private val micPermissionChangedListeners by lazy(AudioRecordListenerDispatcher_micPermissionChangedListenersClosure2)
    private val ttsListeners by lazy(AudioRecordListenerDispatcher_ttsListenersClosure2)

    /**
     * Kotlin's Set and MutableSet are one JVM type, so this cast itself never fails. It lets the
     * add and remove methods change the sets the lazy initializers built.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Set<T>.mutable(): MutableSet<T> = this as MutableSet<T>

    /**
     * The listeners sit in a set, so adding the same listener twice keeps one entry, and a single
     * remove then drops it.
     */
    fun addRecordStateListener(listener: AudioRecordStateListener) {
        recordStateListeners.mutable().add(listener)
    }

    fun removeRecordStateListener(listener: AudioRecordStateListener) {
        // Removing a listener that was never added leaves the set unchanged.
        recordStateListeners.mutable().remove(listener)
    }

    fun addErrorListener(listener: AudioRecordErrorListener) {
        recordErrorListeners.mutable().add(listener)
    }

    fun removeErrorListener(listener: AudioRecordErrorListener) {
        recordErrorListeners.mutable().remove(listener)
    }

    fun addDurationListener(listener: AudioRecordDurationListener) {
        recordDurationListeners.mutable().add(listener)
    }

    fun removeDurationListener(listener: AudioRecordDurationListener) {
        recordDurationListeners.mutable().remove(listener)
    }

    fun addUploadListener(listener: AudioRecordUploadListener) {
        audioUploadListeners.mutable().add(listener)
    }

    fun removeUploadListener(listener: AudioRecordUploadListener) {
        audioUploadListeners.mutable().remove(listener)
    }

    /**
     * The app-state kinds (sign-in, online, order, trip, microphone, TTS) use the same add and
     * remove pattern as the recording kinds.
     */
    fun addLoginStateListener(listener: AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener) {
        loginStateListeners.mutable().add(listener)
    }

    fun removeLoginStateListener(listener: AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener) {
        loginStateListeners.mutable().remove(listener)
    }

    fun addOnlineStateListener(listener: AudioRecordBizManagers.BizOnlineStateManager.OnlineStateChangedListener) {
        onlineStateListeners.mutable().add(listener)
    }

    fun removeOnlineStateListener(listener: AudioRecordBizManagers.BizOnlineStateManager.OnlineStateChangedListener) {
        onlineStateListeners.mutable().remove(listener)
    }

    fun addOrderStateListener(listener: AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener) {
        orderOrStateListeners.mutable().add(listener)
    }

    fun removeOrderStateListener(listener: AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener) {
        orderOrStateListeners.mutable().remove(listener)
    }

    fun addTravelServingListener(listener: AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener) {
        servingStateListeners.mutable().add(listener)
    }

    fun removeTravelServingListener(listener: AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener) {
        servingStateListeners.mutable().remove(listener)
    }

    fun addMicPermissionListener(listener: MicPermissionCheckCallback) {
        micPermissionChangedListeners.mutable().add(listener)
    }

    fun removeMicPermissionListener(listener: MicPermissionCheckCallback) {
        micPermissionChangedListeners.mutable().remove(listener)
    }

    fun addTtsListener(listener: AudioRecordBizManagers.TtsService.TtsListener) {
        ttsListeners.mutable().add(listener)
    }

    fun removeTtsListener(listener: AudioRecordBizManagers.TtsService.TtsListener) {
        ttsListeners.mutable().remove(listener)
    }


    // The recording SDK's callbacks.

    override fun onStart() = recordStateListeners.forEach { it.onAudioRecordStart() }

    /**
     * The SDK's callbacks are dispatched synchronously on whatever thread the SDK calls them on,
     * in the set's iteration order.
     */
    override fun onStop() = recordStateListeners.forEach { it.onAudioRecordStop() }

    override fun onPause() = recordStateListeners.forEach { it.onAudioRecordPause() }

    override fun onResume() = recordStateListeners.forEach { it.onAudioRecordResume() }

    /**
     * The SDK's error code is passed to every error listener unchanged.
     */
    override fun onError(code: Int) = recordErrorListeners.forEach { it.onAudioRecordError(code) }

    /**
     * The SDK's seconds count reaches each duration listener as given.
     */
    override fun onDuration(seconds: Int) = recordDurationListeners.forEach { it.onAudioRecordDuration(seconds) }

    override fun onData(data: ByteArray?, length: Int) {
    }

    // The app's changes.

    fun onLoginStateChanged(isLogin: Boolean) = loginStateListeners.forEach { it.onLoginStateChanged(isLogin) }

    /**
     * triggeredBySetOnline passes through unchanged, so listeners can tell a change the driver
     * made by hand from one reported by the server.
     */
    fun onOnlineStateChanged(isOnline: Boolean, triggeredBySetOnline: Boolean) =
        onlineStateListeners.forEach { it.onOnlineStateChanged(isOnline, triggeredBySetOnline) }

    /**
     * Listeners receive onOrderOrStateChanged. Its default body forwards to onOrderStateChanged,
     * so a listener that overrides either name is reached.
     */
    fun onOrderOrStateChanged(order: AudioRecordBizManagers.BizOrderServingManager.BizOrder) =
        orderOrStateListeners.forEach { it.onOrderOrStateChanged(order) }

    fun onTravelBegin() = servingStateListeners.forEach { it.onTravelBegin() }

    /**
     * The order may be null and is handed to each trip listener as is.
     */
    fun onTravelEnd(order: AudioRecordBizManagers.BizOrderServingManager.BizOrder?) =
        servingStateListeners.forEach { it.onTravelEnd(order) }

    /** The microphone permission was granted (the checker's answer changed to granted). */
    fun onPermissionGranted() = micPermissionChangedListeners.forEach { it.onGranted() }

    /**
     * This is the counterpart of onPermissionGranted: every registered MicPermissionCheckCallback
     * gets onDenied.
     */
    fun onPermissionDenied() = micPermissionChangedListeners.forEach { it.onDenied() }
}
