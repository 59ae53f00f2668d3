/*
 * Feeds headset broadcasts into the route manager: the intent's "state" extra sets headsetPlugged,
 * then onHeadsetStateChanged lets the manager react.
 */
package didi.audio.kit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import rtc.AudioRouteManager

class AudioStateReceiver(
    private val routeManager: AudioRouteManager,
) : BroadcastReceiver() {
    // "state" value that marks the device as plugged in
    private val pluggedState = 1

    override fun onReceive(context: Context, intent: Intent) {
        val state = intent.getIntExtra("state", 0)
        val microphone = intent.getIntExtra("microphone", 0)
        val name = intent.getStringExtra("name")
        val isInitialStickyBroadcast = isInitialStickyBroadcast
        val action = intent.action
        // A missing extra reads as 0, so any value other than 1 marks the headset unplugged.
        routeManager.headsetPlugged = state == pluggedState
        routeManager.onHeadsetStateChanged()
    }
}
