/*
 * Stores one DayInfo in shared preferences as a comma-separated line: day, sunrise, sunset, city,
 * then latitude and longitude when a location exists. The line is written under ENCRYPTED_KEY
 * after encrypt adds one to every byte, and load reverses this with decrypt. load returns a
 * DayInfo only when the stored day equals the requested one.
 */
package e8;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.hawaii.basic.HWSharedPreference;
import com.didi.map.outer.model.LatLng;

/**
 * 晨昏时间数据存储
 */
public class TwilightStorage {
    public static final String ENCRYPTED_KEY = "twilightTime_encrypt";

    static {
        // Runs once when the class loads and deletes any value under the "twilightTime" key.
        SharedPreferences sp = HWSharedPreference.getSharePreference();
        if (sp != null) {
            sp.edit().remove("twilightTime").commit();
        }
    }

    public static String decrypt(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        byte[] bytes = src.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            // Reverses encrypt byte by byte; for example a ',' byte read back as '-' returns to
            // ','.
            --bytes[i];
        }
        return new String(bytes);
    }

    public static String encrypt(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        byte[] bytes = src.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            // Each byte goes up by one, so "1," becomes "2-".
            ++bytes[i];
        }
        return new String(bytes);
    }

    public static DayInfo load(String day) {
        if (TextUtils.isEmpty(day)) {
            return null;
        }

        SharedPreferences sp = HWSharedPreference.getSharePreference();
        if (sp == null) {
            return null;
        }

        String encTwilightStr = sp.getString(ENCRYPTED_KEY, null);
        if (null != encTwilightStr) {
            String twilightStr = decrypt(encTwilightStr);
            // Field 3 holds the city name; it is skipped here and the DayInfo gets an empty city
            // name.
            String[] infoStrings = twilightStr.split(",");
            String currentDay = infoStrings[0];
            if (null != currentDay && currentDay.equals(day)) {
                try {
                    double sunRise = Double.valueOf(infoStrings[1]);
                    double sunSet = Double.valueOf(infoStrings[2]);
                    // A record saved without a location has no fields 4 and 5, so this index
                    // throws; the catch below turns that into a null result, as it does for any
                    // field that fails to parse.
                    double latitude = Double.valueOf(infoStrings[4]);
                    double longitude = Double.valueOf(infoStrings[5]);
                    DayInfo info = new DayInfo(currentDay, sunRise, sunSet, "", new LatLng(latitude, longitude));
                    return info;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static boolean save(DayInfo info) {
        if (null == info) {
            return false;
        }
        SharedPreferences sp = HWSharedPreference.getSharePreference();
        if (sp != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(info.day).append(",");
            builder.append(info.sunRise).append(",");
            builder.append(info.sunSet).append(",");
            // Appended with no trailing comma, so a record without a location ends after the city
            // field.
            builder.append(info.cityName);

            if (info.location != null) {
                builder.append(",");
                builder.append(info.location.latitude).append(",");
                builder.append(info.location.longitude);
            }

            SharedPreferences.Editor editor = sp.edit();
            editor.putString(ENCRYPTED_KEY, encrypt(builder.toString()));
            editor.commit();
            return true;
        }
        return false;
    }
}
