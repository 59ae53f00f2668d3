/*
 * Labels an audio device as the route manager's type label, a '#', then the device id, e.g.
 * "label#7".
 */
package didi.audio.kit

import android.media.AudioDeviceInfo
import rtc.AudioRouteManager

internal class DeviceIdLabelMapper(
        private val owner: AudioRouteManager,
) : (AudioDeviceInfo) -> String {
    override fun invoke(info: AudioDeviceInfo): String =
        "${owner.typeLabel(info.type)}#${info.id}"
}
