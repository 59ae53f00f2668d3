package app.rtc

/** Told by [BluetoothScoManager] when the headset or its SCO link changes, on the main thread. */
interface AudioManagerCallback {
    fun notifyChanged()

    fun onHeadsetConnected()
}
