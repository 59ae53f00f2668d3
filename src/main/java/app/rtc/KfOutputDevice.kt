/*
 * Keeps a reference count on the app's audio output routing. The first init saves the current
 * audio mode and either the communication device (Android 12+) or the speakerphone flag, and on
 * Android 9+ it registers a device callback; later inits only raise the count. setBestOutDevice
 * and useSpeaker switch to communication mode and route output, but do nothing until init has run.
 * destroy lowers the count, and at zero it restores the saved state through restoreUserState and
 * unregisters the callback. Every platform call sits in a try block whose exceptions are ignored.
 */
package app.rtc

import com.didiglobal.audiokit.AudioKit
import com.peltelin.driver.util.SystemServiceUtil
import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import java.util.concurrent.atomic.AtomicInteger

object KfOutputDevice {
    
    /**
     * Null when AudioKit has no context or the lookup does not return an AudioManager; every use
     * goes through a safe call, so routing calls then do nothing.
     */
    val audioManager : AudioManager? =
        (AudioKit.context?.let { SystemServiceUtil.getSystemService(it, Context.AUDIO_SERVICE) } as? AudioManager)

    /**
     * Snapshot taken once by the first init and written back by restoreUserState; only one of
     * savedCommDevice and savedSpeakerphone is set, chosen by SDK level.
     */
    var savedMode: Int? = null
    var savedCommDevice: AudioDeviceInfo? = null
    var savedSpeakerphone: Boolean? = null

    var deviceCallback: AudioDeviceCallback? = null

    /**
     * Number of init calls not yet matched by destroy; init, the routing methods and destroy all
     * check it.
     */
    val initCount = AtomicInteger(0)

    /**
     * Null until useSpeaker first changes it; restoreUserState skips restoring while it is null.
     */
    var speakerUsed: Boolean? = null
    val speakerRefCount = AtomicInteger(0)

    fun init() {
        // Only the call that moves the count from 0 to 1 saves state; for example, two inits give
        // 1 and then 2, and the second returns here.
        val count = initCount.incrementAndGet()
        if (count > 1) {
            AudioLog.debug("kfOutputDevice 已经初始化过了")
            return
        }
        AudioLog.debug("kfOutputDevice 初始化OutputDevice")
        try {
            audioManager?.apply {
                savedMode = mode

                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                        savedCommDevice = communicationDevice
                    }

                    else -> {
                        savedSpeakerphone = isSpeakerphoneOn
                    }
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                deviceCallback = AudioDeviceLogger()

                audioManager?.apply {
                    deviceCallback?.let {
                        registerAudioDeviceCallback(it, null)
                    }
                }
            }

        } catch (t: Throwable) {
            // 忽略异常
        }
    }

    fun setBestOutDevice(needSpeaker: Boolean) {
        if (initCount.get() < 1) {
            AudioLog.debug("kfOutputDevice setBestOutDevice 未初始化")
            return
        }
        try {
            AudioLog.debug("kfOutputDevice 设置最佳设备,needSpeaker=$needSpeaker")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
                // When no device is found, the mode is still set to communication but routing is
                // left unchanged.
                val device = AudioDeviceFinder.findDevice(needSpeaker)
                if (device != null) {
                    when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                            audioManager?.setCommunicationDevice(device)
                        }

                        else -> {
                            // Below Android 12 the found device is not passed on; only the
                            // speakerphone flag is set.
                            audioManager?.isSpeakerphoneOn = needSpeaker
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            // 忽略异常
        }
    }

    fun useSpeaker(isUse: Boolean) {
        if (initCount.get() < 1) {
            AudioLog.debug("kfOutputDevice useSpeaker 未初始化")
            return
        }
        // 状态未改变时跳过
        if (speakerUsed == isUse) {
            return
        }
        if (isUse) {
            // The count goes up on switching to the speaker and down on switching away.
            speakerRefCount.incrementAndGet()
        } else {
            speakerRefCount.decrementAndGet()
        }
        speakerUsed = isUse
        AudioLog.debug("kfOutputDevice 设置扬声器,isUse=$speakerUsed, $isUse")

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (isUse) {
                    audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION

                    var device: AudioDeviceInfo? = null
                    val manager = audioManager
                    if (manager != null) {
                        // Takes the first built-in speaker among the outputs; if there is none, it
                        // only logs.
                        val devices = manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                        if (devices != null) {
                            for (jDevice in devices) {
                                if (jDevice.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
                                    device = jDevice
                                    break
                                }
                            }
                        } else {
                            AudioLog.debug("AudioUtils device is null")
                        }
                    }
                    when {
                        device != null -> {
                            when {
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                                    audioManager?.setCommunicationDevice(device)
                                }

                                else -> {
                                    audioManager?.isSpeakerphoneOn = true
                                }
                            }
                        }

                        else -> {
                            AudioLog.debug("未找到放音扬声器")
                            AudioLog.logger.log("未找到放音扬声器")
                        }
                    }
                } else {
                    // Switching away from the speaker routes output to the best non-speaker device
                    // via setBestOutDevice.
                    setBestOutDevice(false)
                }
            }
        } catch (t: Throwable) {
            // 忽略异常
        }
    }

    fun destroy() {
        if (initCount.get() < 1) {
            AudioLog.debug("kfOutputDevice destroy 未初始化")
            AudioLog.logger.log("kfOutputDevice destroy 未初始化")
            return
        }
        // Only the last matching destroy restores state and unregisters the callback. Earlier
        // destroys only lower the count.
        if (initCount.decrementAndGet() == 0) {
            AudioLog.debug("kfOutputDevice destroy 开始销毁")
            AudioLog.logger.log("kfOutputDevice destroy 开始销毁")

            // restoreUserState returns early when useSpeaker never changed the speaker, so the
            // mode and device saved at init are then not written back.
            restoreUserState()

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    deviceCallback?.let {
                        audioManager?.unregisterAudioDeviceCallback(it)
                    }
                    deviceCallback = null
                }
            } catch (t: Throwable) {
                // 忽略异常
            }
        } else {
            AudioLog.debug("kfOutputDevice destroy 仍有会话在使用，暂不重置")
        }
    }

    fun restoreUserState() {
        if (speakerUsed == null) {
            AudioLog.debug("kfOutputDevice 用户未更改过扬声器，不需要重置")
            return
        }
        try {
            // Each saved value is restored only if it was captured; savedCommDevice also needs
            // Android 12+ to be set.
            savedMode?.let { audioManager?.mode = it }

            savedCommDevice?.let { device ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    audioManager?.setCommunicationDevice(device)
                }
            }

            savedSpeakerphone?.let { speakerOn ->
                @Suppress("DEPRECATION")
                audioManager?.isSpeakerphoneOn = speakerOn
            }
        } catch (t: Throwable) {
            // 忽略异常
        }
    }
}
