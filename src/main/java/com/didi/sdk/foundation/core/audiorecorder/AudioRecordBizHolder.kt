package com.didi.sdk.foundation.core.audiorecorder

import android.content.Context
import android.provider.Settings
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.LoginManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker
import com.didi.sdk.foundation.core.audiorecorder.recorder.RecordFlags
import java.io.File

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

    // The recording SDK's view of the business (recorder.AudioRecordContextImpl reads these).

    fun getAppContext(): Context = getContext()

    /** The business of the order being recorded ("0" without one). */
    fun getBusinessId(): String = (currentOrder?.businessId ?: 0).toString()

    fun getUserId(): String = LoginManager.getInstance().id ?: ""

    fun getDeviceId(): String = Settings.Secure.getString(getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** A recording's session is the order it belongs to. */
    fun getSessionId(): String = currentOrder?.orderId ?: ""

    fun getCityName(): String? = null

    fun isTestMode(): Boolean = isDebugMode()

    /** Whether the recorded order is being served. */
    fun isSceneActive(): Boolean = currentOrder?.isServing() == true

    fun getAudioUploader(): AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader? = serviceConfig.audioUploader

    fun getSystemInfra(): SystemInfra = SystemInfra

    /** The app and device facts sent with each recorded file. */
    object SystemInfra {
        fun getAppVersionName(): String = getContext().packageManager.getPackageInfo(getContext().packageName, 0).versionName ?: ""

        /** 1: Android. */
        fun getSystemType(): Int = 1

        fun getChannel(): String = ""

        fun getEnvironment(): Int = if (isDebugMode()) 1 else 0

        fun getPlatformId(): Int = 1

        fun getTimestamp(): Long = System.currentTimeMillis()

        /** The folder the recorded slices are written to. */
        fun getRecordDir(): File = File(getContext().filesDir, "audio_record")
    }
}
