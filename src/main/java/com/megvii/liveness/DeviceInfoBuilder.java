/*
 * Turns a flat map of "Section_Field" keys into one JSON object holding a nested object per name
 * in SECTIONS. buildJson copies the collected map, overlays identifier, location, Wi-Fi and
 * app-list values from the optional host map, then walks SECTIONS, turning each name into a bit
 * through sectionToBitIndex and testing it with isSectionEnabled. A disabled section becomes an
 * empty object, except DeviceIdentifier, which is filled straight from the host map. An enabled
 * section gathers every flat key carrying its prefix, with the prefix stripped.
 */
package com.megvii.liveness;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 将扁平的 "Section_Field" 采集数据按 section 分组构建为 JSON。
 *
 * <p>JSON 结构：
 * <ul>
 *   <li>第 1 层：DeviceIdentifier → {IMEI, IMSI, OAID}</li>
 *   <li>第 1 层：LocationCell → {Latitude, Longitude, LocationAccuracy, CellInfo, LocationCellNote}</li>
 *   <li>第 1 层：WifiStatus → {WifiBssidFromConfig, WifiSsidFromConfig}</li>
 *   <li>第 1 层：InstalledAppList → {TotalApps, InstalledPackages}</li>
 *   <li>第 1 层：其他 section 取 collectedInfo 中对应前缀的字段，关闭的 section 输出 {}</li>
 * </ul>
 */
public final class DeviceInfoBuilder {

    /**
     * 向 JSONObject 放入字段，仅当 value 非 null 且非空字符串时，避免输出空值。
     */
    public static void putIfPresent(JSONObject json, String key, Object value) {
        if (value == null) return;
        // The check uses the value's string form, so any object whose toString is empty is dropped
        // too, not only the empty String.
        if (String.valueOf(value).isEmpty()) return;
        try {
            // Any exception from put is swallowed, so the field is simply absent from the output.
            json.put(key, value);
        } catch (Exception ignored) { }
    }

    /**
     * 判断指定采集段是否启用。enabledFlags==0 表示全部启用。
     */
    public static boolean isSectionEnabled(int enabledFlags, int bitIndex) {
        if (enabledFlags == 0) return true;
        // Example: flags 257 has bits 0 and 8 set, so bit 8 is enabled and bit 1 is not. Java
        // shifts use only the low five bits of bitIndex, so only 0 to 31 are distinct.
        return (enabledFlags & (1 << bitIndex)) != 0;
    }

    /** 采集 section 名，与 JSON 第 1 层 key 一致 */
    public static final String[] SECTIONS = {
            "DeviceIdentifier",
            "DeviceHardware",
            "SystemBuild",
            "SecurityEnvironment",
            "BatteryStatus",
            "SensorData",
            "ScreenStatus",
            "NetworkConnectivity",
            "WifiStatus",
            "LocalNetwork",
            "AccessibilityCheck",
            "InstalledAppList",
            "LocationCell"
    };

    /**
     * 将 collectedInfo（扁平 "Section_Field" 的 key-value）与 hostConfig 合并后，按 section 裁剪输出结构化 JSON。
     *
     * @param collectedInfo 扁平 key-value（"Section_Field" → value）
     * @param hostConfig    宿主传入的配置数据（imei/imsi/oaid、定位、wifi、appList），可为 null
     * @param enabledFlags  采集开关 bitmask；0 表示全部启用
     * @return JSON 字符串，出错时返回 null
     */
    public static String buildJson(Map<String, Object> collectedInfo,
                                   Map<String, Object> hostConfig,
                                   int enabledFlags) {
        // 合并 collectedInfo 与 hostConfig，hostConfig 中的 key/value 以 "Section_Field" 形式追加到 flat
        Map<String, Object> flat = new LinkedHashMap<>(collectedInfo);
        // put replaces existing keys, so host values override collected ones of the same name;
        // replaced keys keep their position and new keys are appended at the end.
        if (hostConfig != null && !hostConfig.isEmpty()) {
            // The identifiers are merged whatever the flags say; bit 0 only changes how the
            // section is built later.
            Object imei = hostConfig.get("imei");
            if (imei != null && !String.valueOf(imei).isEmpty()) {
                flat.put("DeviceIdentifier_IMEI", imei);
            }
            Object imsi = hostConfig.get("imsi");
            if (imsi != null && !String.valueOf(imsi).isEmpty()) {
                flat.put("DeviceIdentifier_IMSI", imsi);
            }
            Object oaid = hostConfig.get("oaid");
            if (oaid != null && !String.valueOf(oaid).isEmpty()) {
                flat.put("DeviceIdentifier_OAID", oaid);
            }
            // LocationCell：host 配置的 latitude/longitude/locationAccuracy/cellInfo 合并到 flat
            if (isSectionEnabled(enabledFlags, 9)) {
                Object lat = hostConfig.get("latitude");
                if (lat != null) flat.put("LocationCell_Latitude", lat);
                Object lng = hostConfig.get("longitude");
                if (lng != null) flat.put("LocationCell_Longitude", lng);
                Object acc = hostConfig.get("locationAccuracy");
                if (acc != null) flat.put("LocationCell_LocationAccuracy", acc);
                Object cellInfo = hostConfig.get("cellInfo");
                if (cellInfo != null && !String.valueOf(cellInfo).isEmpty()) flat.put("LocationCell_CellInfo", cellInfo);
                // containsKey is true even for a key mapped to null, so {"latitude": null} adds
                // the note without any latitude field.
                if (hostConfig.containsKey("latitude") || hostConfig.containsKey("longitude") || hostConfig.containsKey("cellInfo")) {
                    flat.put("LocationCell_LocationCellNote", "From host via Config");
                }
            }
            // WifiStatus：host 配置的 wifiBssid/wifiSsid 合并到 flat
            if (isSectionEnabled(enabledFlags, 8)) {
                Object bssid = hostConfig.get("wifiBssid");
                if (bssid != null && !String.valueOf(bssid).isEmpty()) {
                    flat.put("WifiStatus_WifiBssidFromConfig", bssid);
                }
                Object ssid = hostConfig.get("wifiSsid");
                if (ssid != null && !String.valueOf(ssid).isEmpty()) {
                    flat.put("WifiStatus_WifiSsidFromConfig", ssid);
                }
            }
            // InstalledAppList：host 配置的 appList 合并到 flat
            if (isSectionEnabled(enabledFlags, 11)) {
                Object appListObj = hostConfig.get("appList");
                // A non-List appList is ignored. toString gives the list's own text form, e.g.
                // "[a, b]" for a standard list.
                if (appListObj instanceof List) {
                    List<?> appList = (List<?>) appListObj;
                    if (!appList.isEmpty()) {
                        flat.put("InstalledAppList_TotalApps", appList.size());
                        flat.put("InstalledAppList_InstalledPackages", appList.toString());
                    }
                }
            }
        }

        try {
            JSONObject json = new JSONObject();
            for (String section : SECTIONS) {
                int bitIndex = sectionToBitIndex(section);
                // bitIndex -1 never counts as disabled; every name in SECTIONS has a bit in
                // sectionToBitIndex, so -1 only comes from a name outside that list.
                boolean disabled = bitIndex >= 0 && !isSectionEnabled(enabledFlags, bitIndex);
                if (disabled) {
                    // 模块已关闭，输出空 {}（DeviceIdentifier 除外）
                    if ("DeviceIdentifier".equals(section)) {
                        // DeviceIdentifier 从 hostConfig 取值（imei/imsi/oaid）
                        JSONObject did = new JSONObject();
                        // Collected "DeviceIdentifier_" keys are ignored on this path; only the
                        // host map is read.
                        if (hostConfig != null && !hostConfig.isEmpty()) {
                            putIfPresent(did, "IMEI", hostConfig.get("imei"));
                            putIfPresent(did, "IMSI", hostConfig.get("imsi"));
                            putIfPresent(did, "OAID", hostConfig.get("oaid"));
                        }
                        json.put(section, did);
                    } else {
                        json.put(section, new JSONObject());
                    }
                    continue;
                }

                JSONObject sectionObj = new JSONObject();
                String prefix = section + "_";
                // The whole flat map is scanned once per section. The prefix ends in an
                // underscore, so "WifiStatus_WifiSsidFromConfig" yields "WifiSsidFromConfig" and a
                // key with a longer section name does not match.
                for (Map.Entry<String, Object> e : flat.entrySet()) {
                    String key = e.getKey();
                    if (!key.startsWith(prefix)) continue;
                    String innerKey = key.substring(section.length() + 1);
                    Object value = e.getValue();
                    try {
                        if (value == null) {
                            // Unlike putIfPresent, a null here is kept as an explicit JSON null.
                            sectionObj.put(innerKey, JSONObject.NULL);
                        } else if (value instanceof String
                                || value instanceof Number
                                || value instanceof Boolean) {
                            sectionObj.put(innerKey, value);
                        } else {
                            // Lists, maps, arrays and other objects are stored as their
                            // String.valueOf text rather than as nested JSON.
                            sectionObj.put(innerKey, String.valueOf(value));
                        }
                    } catch (Exception ignored) {
                        // If put rejects a value, such as a non-finite double, it is retried as
                        // text; a second failure drops the field.
                        try { sectionObj.put(innerKey, String.valueOf(value)); } catch (Exception ignored2) { }
                    }
                }
                json.put(section, sectionObj);
            }
            return json.toString();
        } catch (Exception e) {
            // Any failure while assembling the object gives null, not partial JSON.
            return null;
        }
    }

    // LocationCell 与 LocalNetwork 共用第 9 位
    private static int sectionToBitIndex(String section) {
        // A null or unknown name gives -1, which buildJson treats as always enabled.
        if (section == null) return -1;
        switch (section) {
            case "DeviceIdentifier": return 0;
            case "DeviceHardware": return 1;
            case "SystemBuild": return 2;
            case "SecurityEnvironment": return 3;
            case "BatteryStatus": return 4;
            case "SensorData": return 5;
            case "ScreenStatus": return 6;
            case "NetworkConnectivity": return 7;
            case "WifiStatus": return 8;
            case "LocalNetwork": return 9;
            case "AccessibilityCheck": return 10;
            case "InstalledAppList": return 11;
            case "LocationCell": return 9;
            default: return -1;
        }
    }

}
