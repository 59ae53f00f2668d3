/*
 * Reacts to audio output devices being added or removed by adjusting the shared
 * KfOutputDevice.speakerUsed flag, and both callbacks follow the same rule. When the flag is
 * already true, nothing changes and only a log message is built.
 */
package app.rtc

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo

internal class AudioDeviceLogger : AudioDeviceCallback() {

    override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
        super.onAudioDevicesAdded(addedDevices)
        // Only an explicit true takes this branch, so null and false both fall through to the else
        // branch.
        if (KfOutputDevice.speakerUsed == true) {
            // 只拼接日志内容，不输出
            val message = "kfOutputDevice 设备新增:什么也不做，因为用户在使用扬声器:$addedDevices"
            AudioLog.logger
        } else {
            val message = "kfOutputDevice 设备新增,to set:isUse=${KfOutputDevice.speakerUsed},result=${KfOutputDevice.speakerUsed ?: true}:$addedDevices"
            AudioLog.logger
            // The expression `speakerUsed ?: true` turns an unset (null) flag into true and leaves
            // an explicit false as false, so only the null case changes anything here.
            KfOutputDevice.speakerUsed = KfOutputDevice.speakerUsed ?: true
        }
    }

    override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
        super.onAudioDevicesRemoved(removedDevices)
        if (KfOutputDevice.speakerUsed == true) {
            // 只拼接日志内容，不输出
            val message = "kfOutputDevice 设备被移除:什么也不做，因为用户在使用扬声器:$removedDevices"
            AudioLog.logger
        } else {
            val message = "kfOutputDevice 设备被移除,to set:isUse=${KfOutputDevice.speakerUsed},result=${KfOutputDevice.speakerUsed ?: true}:$removedDevices"
            AudioLog.logger
            KfOutputDevice.speakerUsed = KfOutputDevice.speakerUsed ?: true
        }
    }
}
