/*
 * Picks an output device for call audio from the devices AudioManager reports, walking a fixed
 * priority list. It returns null when no manager is set or nothing matches, and it also holds the
 * echo-canceller availability flag that the effects setup shares.
 */
package app.rtc

import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build

object AudioDeviceFinder {
    /**
     * Null until the first effects setup, which stores the isAvailable answer here so later
     * sessions skip the query.
     */
    var cachedAecAvailable: Boolean? = null
    fun findDevice(isBluetoothHeadsetCheck: Boolean): AudioDeviceInfo? {
        val tmpAudioManager = KfOutputDevice.audioManager ?: return null
        // Priority is wired headset, wired headphones, BLE headset (API 31+ only), SCO, A2DP, then
        // built-in outputs. True prefers the speaker over the earpiece and false the reverse: with
        // both present, true returns the speaker.
        return tmpAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)?.let { devices ->
            devices.firstOrNull { device -> device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET }
                ?: devices.firstOrNull { device -> device.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES }
                ?: devices.firstOrNull { device -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && device.type == AudioDeviceInfo.TYPE_BLE_HEADSET }
                ?: devices.firstOrNull { device -> device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
                ?: devices.firstOrNull { device -> device.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP }
                ?: if (isBluetoothHeadsetCheck) {
                    (devices.firstOrNull { device -> device.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER }
                        ?: devices.firstOrNull { device -> device.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE })
                } else {
                    (devices.firstOrNull { device -> device.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE }
                        ?: devices.firstOrNull { device -> device.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER })
                }
        }
    }
}
