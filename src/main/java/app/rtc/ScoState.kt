package app.rtc

/** Where the Bluetooth headset's SCO audio link stands for [BluetoothScoManager]. */
enum class ScoState {
    UNINITIALIZED,
    HEADSET_UNAVAILABLE,
    HEADSET_AVAILABLE,
    SCO_DISCONNECTING,
    SCO_CONNECTING,
    SCO_CONNECTED,
}
