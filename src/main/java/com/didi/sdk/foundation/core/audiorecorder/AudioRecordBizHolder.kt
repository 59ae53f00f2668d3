package com.didi.sdk.foundation.core.audiorecorder

import android.content.Context
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker
import com.didi.sdk.foundation.core.audiorecorder.recorder.RecordFlags

/**
 * What the recorder's parts share: the app's config given at init, the listener switchboard, the
 * microphone checker, the order being recorded, the logger and the event tracking.
 */
object AudioRecordBizHolder {

    private val listenerDispatcher = AudioRecordListenerDispatcher()

    private val recordTracker = AudioRecordTracker()

    private val flags: RecordFlags by lazy(AudioRecordBizHolder_recordFlagsClosure2)

    private var serviceConfig = AudioRecordServiceConfig()

    @Volatile
    private var currentOrder: BizOrder? = null

    internal lateinit var micPermissionChecker: MicPermissionChecker

    @get:JvmName("logger")
    val logger: AppLogger
        get() = AppLogger.getLogger()

    /** The part that tells the microphone permission's changes (the switchboard). */
    val bizService: AudioRecordListenerDispatcher
        get() = listenerDispatcher

    @JvmStatic
    fun getLogger(): AppLogger = AppLogger.getLogger()

    @JvmStatic
    fun getListenerDispatcher(): AudioRecordListenerDispatcher = listenerDispatcher

    @JvmStatic
    fun getRecordTracker(): AudioRecordTracker = recordTracker

    @JvmStatic
    fun getRecordFlags(): RecordFlags = flags

    @JvmStatic
    fun getServiceConfig(): AudioRecordServiceConfig = serviceConfig

    @JvmStatic
    fun setServiceConfig(config: AudioRecordServiceConfig) {
        serviceConfig = config
    }

    @JvmStatic
    fun getContext(): Context = AppContextProvider.getInstance().getAppContext()

    @JvmStatic
    fun getCurrentOrder(): BizOrder? = currentOrder

    @JvmStatic
    fun setCurrentOrder(order: BizOrder?) {
        currentOrder = order
    }

    @JvmStatic
    fun getCurrentOid(): String? = currentOrder?.orderId

    @JvmStatic
    fun isDebugMode(): Boolean = BuildConfig.DEBUG
}
