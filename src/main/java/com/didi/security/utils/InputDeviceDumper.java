/*
 * Lists each input device the system reports as a JSON array of objects. Each object holds the
 * device's id, name, vendor and product ids, source bit mask and virtual flag.
 */
package com.didi.security.utils;

import android.view.InputDevice;

import org.json.JSONArray;
import org.json.JSONObject;

/** The phone's input devices (touch screens, keys, virtual devices that inject touches). */
public final class InputDeviceDumper {

    private InputDeviceDumper() {
    }

    public static JSONArray dumpInputDevices() {
        JSONArray devices = new JSONArray();
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            // An id can vanish between listing and lookup, so a null device is skipped.
            if (device == null) {
                continue;
            }
            // A device whose fields fail to go into JSON is left out, and the others are still
            // listed.
            try {
                JSONObject json = new JSONObject();
                json.put("id", id);
                json.put("name", device.getName());
                json.put("vendor", device.getVendorId());
                json.put("product", device.getProductId());
                json.put("sources", device.getSources());
                json.put("virtual", device.isVirtual());
                devices.put(json);
            } catch (Exception ignored) {
            }
        }
        return devices;
    }
}
