package com.didi.map.sdk.assistant.orange;

/** The page under an assistant entry: where the car is, told of the entry's status and the microphone grant. */
public interface DeviceWrapper {
    Latlng getLatLng();

    void onStatusChanged(int status);

    void onPermissionGranted();
}
