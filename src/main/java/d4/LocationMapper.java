/*
 * Converts Bluetooth GPS protocol objects (LocationInfo, LocationMMInfo) to and from string maps.
 * Each pair of methods uses the same keys, so a map written by one direction can be read by the
 * other. The map-to-object direction also sets a fixed type code that the maps do not carry. Small
 * device checks for package name and BLE support sit alongside.
 */
package d4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.didi.bluetooth.protocol.gps.LocationInfo;
import com.didi.bluetooth.protocol.gps.LocationMMInfo;

import java.util.HashMap;
import java.util.Map;

import s40.DeviceInfo;

/**
 * 位置信息与Map之间的转换
 */
public class LocationMapper {

    /**
     * 转换对象
     */
    public static LocationInfo mapToLocationInfo(Map<String, String> info) {
        // Every key must be present with a numeric value. A null map, a missing key or unparseable
        // text throws instead of yielding a default.
        LocationInfo locationInfo = new LocationInfo();
        // The type code 2 is not written by locationInfoToMap, so it is always set here rather
        // than read.
        locationInfo.setType(2);
        locationInfo.setLng(Float.valueOf(info.get("lng")));
        locationInfo.setLat(Float.valueOf(info.get("lat")));
        locationInfo.setAccuracy(Float.valueOf(info.get("accuracy")));
        // source is parsed as a byte, so the text must be an integer from -128 to 127: "3" works,
        // "300" throws.
        locationInfo.setSource(Byte.valueOf(info.get("source")));
        locationInfo.setBearing(Float.valueOf(info.get("bearing")));
        locationInfo.setSpeed(Float.valueOf(info.get("speed")));
        locationInfo.setAltitude(Float.valueOf(info.get("altitude")));
        locationInfo.setTimestampLoc(Long.valueOf(info.get("timestamp_loc")));
        locationInfo.setTimestampMobile(Long.valueOf(info.get("timestamp_mobile")));
        return locationInfo;
    }

    /**
     * 转换对象
     */
    public static Map<String, String> locationInfoToMap(LocationInfo locationInfo) {
        // A null object gives a null map, not an empty one.
        if(locationInfo == null) {
            return null;
        }
        Map<String, String> info = new HashMap<String, String>();
        info.put("lng", String.valueOf(locationInfo.getLng()));
        info.put("lat", String.valueOf(locationInfo.getLat()));
        info.put("accuracy", String.valueOf(locationInfo.getAccuracy()));
        info.put("source", String.valueOf(locationInfo.getSource()));
        info.put("bearing", String.valueOf(locationInfo.getBearing()));
        info.put("speed", String.valueOf(locationInfo.getSpeed()));
        info.put("altitude", String.valueOf(locationInfo.getAltitude()));
        info.put("timestamp_loc", String.valueOf(locationInfo.getTimestampLoc()));
        info.put("timestamp_mobile", String.valueOf(locationInfo.getTimestampMobile()));
        return info;
    }

    /**
     * 转换对象
     */
    public static Map<String, String> locationMMInfoToMap(LocationMMInfo locationMMInfo) {
        if(locationMMInfo == null) {
            return null;
        }
        Map<String, String> info = new HashMap<String, String>();
        // Only these four fields go into the map; the type field is not included.
        info.put("linkId", String.valueOf(locationMMInfo.getLinkId()));
        info.put("projLng", String.valueOf(locationMMInfo.getProjLng()));
        info.put("projLat", String.valueOf(locationMMInfo.getProjLat()));
        info.put("timestamp_loc", String.valueOf(locationMMInfo.getTimestampLoc()));
        return info;
    }

    /**
     * 转换对象
     */
    public static LocationMMInfo mapToLocationMMInfo(Map<String, String> info) {
        LocationMMInfo locationInfo = new LocationMMInfo();
        // Type code 3 is fixed here, just as 2 is for LocationInfo.
        locationInfo.setType(3);
        locationInfo.setTimestampLoc(Long.valueOf(info.get("timestamp_loc")));
        locationInfo.setLinkId(Long.valueOf(info.get("linkId")));
        // The projected coordinates must be whole numbers in int range: "1164000" parses, "116.4"
        // throws.
        locationInfo.setProjLng(Integer.valueOf(info.get("projLng")));
        locationInfo.setProjLat(Integer.valueOf(info.get("projLat")));
        return locationInfo;
    }

    /**
     * 上报数据是否启用，始终返回true
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * 当前包名是否匹配
     */
    public static boolean isGsuiPackage(Context context) {
        // The package name reported by DeviceInfo is compared with a fixed name. TextUtils.equals
        // returns false when only one side is null.
        return TextUtils.equals(DeviceInfo.getPackageName(context), "com.sdu.didi.gsui");
    }

    /**
     * 是否具备BLE特性
     */
    public static boolean hasBleFeature(Context context) {
        // Asks the PackageManager whether the device declares the Bluetooth LE system feature.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
