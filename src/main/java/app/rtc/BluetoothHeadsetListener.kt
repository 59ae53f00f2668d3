/*
 * Relays headset-profile proxy connect and disconnect events into the shared BluetoothScoManager
 * state, then asks its audio manager callback to re-evaluate. Both handlers ignore other profiles,
 * and both do nothing once the controller's scoState is UNINITIALIZED.
 */
package app.rtc

import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import app.rtc.ScoState
import org.kefuwebrtc.ThreadUtils

internal class BluetoothHeadsetListener(
    private val controller: BluetoothScoManager
): BluetoothProfile.ServiceListener {
    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
        if (profile == BluetoothProfile.HEADSET) {
            // UNINITIALIZED means the controller has been stopped, so a proxy that arrives late is
            // not stored.
            if (controller.scoState == ScoState.UNINITIALIZED) {
                // 我停止了
                return
            }
            controller.bluetoothHeadset = proxy as BluetoothHeadset
            ThreadUtils.checkIsOnMainThread()
            controller.audioManagerCallback.notifyChanged()
        }
    }

    override fun onServiceDisconnected(profile: Int) {
        if (profile == BluetoothProfile.HEADSET) {
            val firstScoState = controller.scoState
            if (firstScoState == ScoState.UNINITIALIZED) {
                // 我停止了
                return
            }
            // stopSco runs before the headset and device references are cleared and the state is
            // set to HEADSET_UNAVAILABLE, and the callback fires only after all of that.
            controller.stopSco()
            controller.bluetoothHeadset = null
            controller.bluetoothDevice = null
            controller.scoState = ScoState.HEADSET_UNAVAILABLE
            ThreadUtils.checkIsOnMainThread()
            controller.audioManagerCallback.notifyChanged()
        }
    }
}
