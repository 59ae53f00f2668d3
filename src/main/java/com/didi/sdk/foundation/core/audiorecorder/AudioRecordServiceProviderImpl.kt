/*
 * Implements the recording service over one AudioRecorderController built by the first init. init
 * stores the app's config in AudioRecordBizHolder and wraps lambdas that read each manager from
 * that config in delegates. It then builds the microphone checker, publishes it in the holder, and
 * creates and initializes the controller. While no controller exists, recording calls do nothing
 * and queries answer false or deny. Listener registration goes straight to the shared dispatcher
 * and works before init. destroy stops and tears down the controller, so a later init builds a
 * fresh one.
 */
package com.didi.sdk.foundation.core.audiorecorder

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOnlineStateManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizTtsServiceDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizViewServiceDelegate
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker
import com.didi.sdk.foundation.core.audiorecorder.recorder.AudioRecorderController
import fg.RecordManager

/**
 * The registry's recorder (AudioRecordService passes every call here): init builds the microphone
 * checker and the recording controller over the managers the app gives in its config; the
 * controller records while the driver is signed in, online and serving a recordable order.
 */
class AudioRecordServiceProviderImpl : AudioRecordServiceProvider {

    @Volatile
    private var controller: AudioRecorderController? = null

    /**
     * start reads this value when it is called, so setRecordDuration affects only later starts,
     * not a recording already running.
     */
    private var recordDuration: Long = AudioRecordServiceProvider.RECORD_DURATION_UNLIMITED

    /**
     * This is a getter, so each call asks AudioRecordBizHolder for its single dispatcher.
     */
    private val dispatcher: AudioRecordListenerDispatcher
        get() = AudioRecordBizHolder.getListenerDispatcher()

    @Synchronized
    override fun init(config: AudioRecordConfig, serviceConfig: AudioRecordServiceConfig) {
        // A second init is ignored and the first config stays in force; destroy must run before a
        // new config can take effect.
        if (controller != null) {
            return
        }
        // The host type is written into the caller's config object before it is stored, so readers
        // of AudioRecordBizHolder.getServiceConfig() see the value from AudioRecordConfig.
        serviceConfig.asrServerHostType = config.asrServerHostType
        AudioRecordBizHolder.setServiceConfig(serviceConfig)
        // The checker and the controller get the same delegate instances, so both consult the same
        // managers.
        val passportManager = BizPassportManagerDelegate { serviceConfig.passportManager }
        val onlineStateManager = BizOnlineStateManagerDelegate { serviceConfig.onlineStateManager }
        val orderServingManager = BizOrderServingManagerDelegate { serviceConfig.orderServingManager }
        val checker = MicPermissionChecker(
            { AppContextProvider.getInstance().currentFragmentActivity },
            passportManager,
            onlineStateManager,
            orderServingManager,
            BizViewServiceDelegate { serviceConfig.viewService }
        )
        // The permission methods below read the checker from the holder only once controller is
        // non-null, which happens only after this assignment.
        AudioRecordBizHolder.micPermissionChecker = checker
        // also() runs init on the new controller before the assignment, so a non-null controller
        // has already been initialized.
        controller = AudioRecorderController(
            checker,
            passportManager,
            onlineStateManager,
            orderServingManager,
            BizTtsServiceDelegate { serviceConfig.ttsService }
        ).also { it.init() }
    }

    override fun start() {
        controller?.startRecording(recordDuration)
    }

    override fun isRecording(): Boolean = controller?.isRecordManagerRecording() ?: false

    /**
     * The paused state comes from the RecordManager singleton, not from the controller; it is
     * false before init.
     */
    override fun isPaused(): Boolean = controller != null && RecordManager.getInstance().isPaused

    override fun stop() {
        controller?.requestStopRecording()
    }

    /**
     * stop, cancel and release all make the same stop request. None of them deinitializes the
     * controller; only destroy does.
     */
    override fun cancel() {
        controller?.requestStopRecording()
    }

    override fun release() {
        controller?.requestStopRecording()
    }

    override fun checkMicPermission(scene: Int, activity: FragmentActivity?, callback: MicPermissionCheckCallback?) {
        // Before init there is no checker, so the callback, if one is given, gets onDenied at
        // once.
        if (controller == null) {
            callback?.onDenied()
            return
        }
        AudioRecordBizHolder.micPermissionChecker.checkMicPermission(scene, activity, callback)
    }

    override fun requestMicPermission(scene: Int, activity: FragmentActivity?, callback: MicPermissionCheckCallback?) {
        if (controller == null) {
            callback?.onDenied()
            return
        }
        AudioRecordBizHolder.micPermissionChecker.requestCheckPermission(scene, activity, callback)
    }

    override fun ensureMicPermission(activity: FragmentActivity?, callback: MicPermissionCheckCallback?) {
        // This is requestMicPermission with scene 0.
        requestMicPermission(0, activity, callback)
    }

    /**
     * Registration needs no init, because the dispatcher lives in AudioRecordBizHolder.
     */
    override fun addStateListener(listener: AudioRecordStateListener) = dispatcher.addRecordStateListener(listener)

    override fun removeStateListener(listener: AudioRecordStateListener) = dispatcher.removeRecordStateListener(listener)

    /**
     * The value is only stored here; it starts as RECORD_DURATION_UNLIMITED.
     */
    override fun setRecordDuration(duration: Long) {
        recordDuration = duration
    }

    override fun addErrorListener(listener: AudioRecordErrorListener) = dispatcher.addErrorListener(listener)

    override fun removeErrorListener(listener: AudioRecordErrorListener) = dispatcher.removeErrorListener(listener)

    override fun addUploadListener(listener: AudioRecordUploadListener) = dispatcher.addUploadListener(listener)

    override fun removeUploadListener(listener: AudioRecordUploadListener) = dispatcher.removeUploadListener(listener)

    override fun addDurationListener(listener: AudioRecordDurationListener) = dispatcher.addDurationListener(listener)

    override fun removeDurationListener(listener: AudioRecordDurationListener) = dispatcher.removeDurationListener(listener)

    /**
     * destroy synchronizes on the same lock as init, so a teardown cannot interleave with a setup
     * on another thread.
     */
    @Synchronized
    override fun destroy() {
        controller?.let {
            it.requestStopRecording()
            // The controller is stopped before deinit. The checker stays in AudioRecordBizHolder
            // until the next init replaces it.
            it.deinit()
        }
        controller = null
    }

    /**
     * False before init and after destroy; otherwise the controller reports its own state.
     */
    override fun isInitialized(): Boolean = controller?.isInitialized() ?: false
}
