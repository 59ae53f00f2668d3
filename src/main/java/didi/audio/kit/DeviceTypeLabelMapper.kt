/*
 * Turns an audio device into "typeLabel#id", using the route manager's label for the device type.
 */
package didi.audio.kit

import android.media.AudioDeviceInfo
import rtc.AudioRouteManager

internal class DeviceTypeLabelMapper(
        private val owner: AudioRouteManager,
) : (AudioDeviceInfo) -> String {
    override fun invoke(info: AudioDeviceInfo): String =
        "${owner.typeLabel(info.type)}#${info.id}"
}
