package com.didi.map.sdk.assistant.orange;

/**
 * The page that hosts the assistant's entry: where the car is, and what it hears of the entry's
 * status and the microphone permission.
 */
public interface DeviceWrapper {
    Latlng getLatLng();

    void onStatusChanged(int status);

    void onPermissionGranted();
}
