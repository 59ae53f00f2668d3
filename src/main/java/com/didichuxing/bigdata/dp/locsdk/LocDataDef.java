package com.didichuxing.bigdata.dp.locsdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The location SDK's records of what it scans.
 */
public final class LocDataDef {

    private LocDataDef() {
    }

    /** One Wi-Fi access point of a scan. */
    public static class LocWifiInfo {
        /** The BSSID. */
        public String mac;
        public String ssid;
        /** The signal level in dBm. */
        public int level;
        public int frequency;
        /** Seconds between the scan result and now. */
        public long time_diff;
        /** Whether the phone is connected to it. */
        public boolean connected;

        public LocWifiInfo() {
        }

        public LocWifiInfo(String mac, String ssid, int level, int frequency, long timeDiff, boolean connected) {
            this.mac = mac;
            this.ssid = ssid;
            this.level = level;
            this.frequency = frequency;
            this.time_diff = timeDiff;
            this.connected = connected;
        }

        public String toJsonString() {
            JSONObject json = new JSONObject();
            try {
                json.put("mac", mac);
                json.put("ssid", ssid);
                json.put("level", level);
                json.put("frequency", frequency);
                json.put("time_diff", time_diff);
                json.put("connected", connected);
            } catch (JSONException ignored) {
                // every value is a plain one
            }
            return json.toString();
        }
    }
}
