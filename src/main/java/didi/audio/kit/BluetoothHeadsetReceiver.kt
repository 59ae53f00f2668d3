/*
 * Reacts to Bluetooth headset broadcasts for a BluetoothScoManager by reading each action's STATE
 * extra. A profile connection change either stops SCO and reports the disconnect, or resets the
 * retry count and reports the headset to the audio callback. An audio state change either reports
 * the disconnect or, when a connect is pending, marks SCO connected.
 */
package didi.audio.kit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.rtc.BluetoothScoManager
import app.rtc.ScoState
import org.kefuwebrtc.ThreadUtils

internal class BluetoothHeadsetReceiver(
    val scoManager: BluetoothScoManager,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts that arrive before the manager is initialized are dropped, so no state change
        // starts from UNINITIALIZED.
        if (scoManager.scoState == ScoState.UNINITIALIZED) return
        when (intent.action) {
            "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED" -> {
                val state = intent
                    .getIntExtra("android.bluetooth.profile.extra.STATE", 0)
                scoManager.javaClass
                isInitialStickyBroadcast
                scoManager.scoState
                when (state) {
                    0 -> {
                        scoManager.stopSco()
                        BluetoothScoManager.notifyDisconnected(scoManager)
                    }

                    2 -> {
                        scoManager.retryCount = 0
                        ThreadUtils.checkIsOnMainThread()
                        scoManager.audioManagerCallback.onHeadsetConnected()
                    }
                }
            }

            "android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED" -> {
                val scoState = intent
                    .getIntExtra("android.bluetooth.profile.extra.STATE", 10)
                scoManager.javaClass
                isInitialStickyBroadcast
                scoManager.scoState
                when (scoState) {
                    10 -> {
                        // The sticky broadcast replayed at registration carries a cached state, so
                        // only a live audio disconnect is reported.
                        if (isInitialStickyBroadcast) return
                        BluetoothScoManager.notifyDisconnected(scoManager)
                    }

                    12 -> {
                        scoManager.cancelRetryTimer()
                        // Only a pending connect is promoted to connected; in any other state this
                        // broadcast just cancels the retry timer.
                        if (scoManager.scoState == ScoState.SCO_CONNECTING) {
                            scoManager.scoState = ScoState.SCO_CONNECTED
                            scoManager.retryCount = 0
                            ThreadUtils.checkIsOnMainThread()
                            scoManager.audioManagerCallback.onHeadsetConnected()
                        }
                    }
                }
            }
        }
        scoManager.scoState
    }
}
