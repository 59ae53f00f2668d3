/*
 * Follows a Bluetooth headset's SCO voice link on the main thread. It keeps the headset proxy, the
 * first connected device and a ScoState, and it stops SCO through AudioManager. It tells the
 * AudioManagerCallback of changes. A runnable on a main-looper Handler checks whether a connecting
 * link came up, and stopSco and cancelRetryTimer remove that pending check.
 */
package app.rtc

import android.Manifest.permission
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import didi.audio.kit.BluetoothHeadsetReceiver
import app.rtc.ScoState
import org.kefuwebrtc.ThreadUtils
import java.util.Objects

internal class BluetoothScoManager(
    private val context: Context,
    val audioManagerCallback: AudioManagerCallback,
) {

    private val audioManager: AudioManager
    private val headsetProfileListener: BluetoothHeadsetListener
    private val deviceCallback: BluetoothHeadsetReceiver
    private val handler: Handler

    var bluetoothHeadset: BluetoothHeadset? = null
    var bluetoothDevice: BluetoothDevice? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * While UNINITIALIZED, or with no headset proxy, both the retry check and updateHeadsetState
     * return without acting.
     */
    var scoState =
        ScoState.UNINITIALIZED
    /**
     * Reset to 0 once the retry check finds the audio link connected.
     */
    var retryCount = 0

    /**
     * Acts only in SCO_CONNECTING with BLUETOOTH_CONNECT granted. It takes the first connected
     * device and marks SCO_CONNECTED if that device's audio link is up; otherwise it stops SCO.
     * Either way it then notifies the callback. Without the permission nothing is notified.
     */
    private val retryRunnable = Runnable {
        ThreadUtils.checkIsOnMainThread()
        if (scoState == ScoState.UNINITIALIZED || bluetoothHeadset == null) {
            return@Runnable
        }
        Objects.toString(scoState)
        checkScoOn()
        if (scoState == ScoState.SCO_CONNECTING) {
            if (context.checkSelfPermission(permission.BLUETOOTH_CONNECT) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                val devices = bluetoothHeadset?.connectedDevices
                // With no connected device there is nothing to wait for, so SCO is stopped at
                // once.
                if (devices != null && devices.size > 0) {
                    bluetoothDevice = devices[0]
                    if (bluetoothHeadset != null && bluetoothHeadset!!.isAudioConnected(
                            bluetoothDevice
                        )
                    ) {
                        bluetoothDevice?.name
                        scoState = ScoState.SCO_CONNECTED
                        retryCount = 0
                    } else {
                        bluetoothDevice?.name
                        stopSco()
                    }
                } else {
                    stopSco()
                }
                notifyScoChanged(this@BluetoothScoManager)
                Objects.toString(scoState)
            }
        }
    }

    /**
     * 停止蓝牙SCO连接
     */
    fun stopSco() {
        ThreadUtils.checkIsOnMainThread()
        Objects.toString(scoState)
        checkScoOn()
        if (scoState == ScoState.SCO_CONNECTING || scoState == ScoState.SCO_CONNECTED) {
            ThreadUtils.checkIsOnMainThread()
            // Drops a pending retry first, so the check cannot later mark connected a link that is
            // being torn down.
            handler.removeCallbacks(retryRunnable)
            audioManager.stopBluetoothSco()
            audioManager.isBluetoothScoOn = false
            // Once here, further stopSco calls do nothing until the state is again connecting or
            // connected.
            scoState = ScoState.SCO_DISCONNECTING
            Objects.toString(scoState)
            checkScoOn()
        }
    }

    /** Stops the pending check of a SCO connection (the headset reported its audio link). */
    fun cancelRetryTimer() {
        ThreadUtils.checkIsOnMainThread()
        handler.removeCallbacks(retryRunnable)
    }

    private fun checkScoOn() {
        audioManager.isBluetoothScoOn
    }

    /**
     * Refreshes state from the proxy without notifying anyone. An empty device list gives
     * HEADSET_UNAVAILABLE; otherwise the first device becomes current and the state is
     * HEADSET_AVAILABLE whatever its audio link. A null list or a missing permission leaves
     * everything unchanged.
     */
    fun updateHeadsetState() {
        if (scoState == ScoState.UNINITIALIZED || bluetoothHeadset == null) {
            return
        }
        if (context.checkSelfPermission(permission.BLUETOOTH_CONNECT) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return
        }
        val devices = bluetoothHeadset?.connectedDevices
        if (devices != null && devices.isEmpty()) {
            bluetoothDevice = null
            scoState = ScoState.HEADSET_UNAVAILABLE
        } else if (devices != null) {
            bluetoothDevice = devices[0]
            scoState = ScoState.HEADSET_AVAILABLE
                bluetoothHeadset?.getConnectionState(bluetoothDevice)
                bluetoothHeadset?.isAudioConnected(bluetoothDevice)
            bluetoothDevice?.name
        }
        Objects.toString(scoState)
    }

    companion object {
        /** The headset or its audio link went away: the callback is told as of any other change. */
        fun notifyDisconnected(sco: BluetoothScoManager) {
            notifyScoChanged(sco)
        }

        /**
         * Asserts the main thread before calling out, so the callback only ever runs there.
         */
        private fun notifyScoChanged(sco: BluetoothScoManager) {
            ThreadUtils.checkIsOnMainThread()
            sco.audioManagerCallback.notifyChanged()
        }
    }

    /**
     * Must run on the main thread. The listener and the receiver both get this instance, and the
     * Handler is bound to the main looper, where the retry runnable runs.
     */
    init {
        ThreadUtils.checkIsOnMainThread()
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        headsetProfileListener = BluetoothHeadsetListener(this)
        deviceCallback = BluetoothHeadsetReceiver(this)
        handler = Handler(Looper.getMainLooper())
    }
}
