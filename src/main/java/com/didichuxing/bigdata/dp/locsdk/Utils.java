/*
 * Static helpers shared across the location SDK: global flags (run state, locate mode, debug
 * logging, an optional line logger), permission checks that mostly defer to PermissionSwitchUtils
 * and the configured Config.sPermissionStrategy, validity checks for SDK and system locations,
 * cell and network type codes, parsing of the mobile country and network codes, and small numeric
 * and parsing helpers. The static fields are mutable state shared by every caller and are not
 * synchronized. cachedMccMnc and restrictLatLngArea are filled lazily by getMccMnc and
 * isValidLocation. Permission results are cached in AnrCacheValueManager, keyed by permission
 * name, through checkSystemPermission.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.NRCellLocation;
import com.didichuxing.omega.sdk.Omega;
import com.peltelin.driver.util.SystemServiceUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import s40.DeviceInfo;

public class Utils {

    /**
     * Optional sink that logMessage, logLcyMessage and notifyLcyLogger forward text to; while it
     * is null, only LogHelper receives the text.
     */
    public static LcyLoggerInterface sLcyLoggerInterface;
    public static boolean debugLog;
    public static boolean sIsDemoDebug;
    public static boolean runFlag;
    /**
     * Read through getLocateMode; isLocateModeNone treats 0 as no locating, so the default of 1
     * counts as locating.
     */
    public static int locateMode = 1;
    public static int counter = 0;
    /**
     * Last pair from getMccMnc in which both codes were non-zero; getMccMnc returns it when the
     * operator string yields nothing usable.
     */
    public static String[] cachedMccMnc;
    /**
     * Loaded on first use by isValidLocation and reused for the rest of the process.
     */
    public static ApolloProxy.RestrictLatLngArea restrictLatLngArea;
    /**
     * Set after the first out-of-area event is sent, so that event is tracked at most once per
     * process.
     */
    public static boolean restrictAreaLogged;

    public static void setLocateMode(int locateMode) {
        Utils.locateMode = locateMode;
    }

    public static void setRunFlag(boolean flag) {
        runFlag = flag;
    }

    public static void setLcyLogger(LcyLoggerInterface lcyLoggerInterface) {
        sLcyLoggerInterface = lcyLoggerInterface;
    }

    public static void resetPermissionSwitch() {
        PermissionSwitchUtils.getInstance().resetSwitches();
    }

    public static boolean isDebugLog() {
        return debugLog;
    }

    public static void setDebugLog(boolean debugLog) {
        Utils.debugLog = debugLog;
    }

    public static void saveAppVersion(Context context, String appVersion) {
        // The preferences file and its key share one name, and mode 0 keeps the file private to
        // the app.
        SharedPreferences.Editor editor = context.getSharedPreferences("prefs_name_appversion", 0).edit();
        editor.putString("prefs_name_appversion", appVersion);
        editor.apply();
    }

    public static String getAppVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences("prefs_name_appversion", 0);
        // Stays empty when nothing was saved or when reading throws.
        String appVersion = "";
        try {
            appVersion = sp.getString("prefs_name_appversion", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    public static boolean isMockLocation(Location loc) {
        return loc.isFromMockProvider();
    }

    public static void setUseNtpTimestamp(Location loc, boolean useNtpTimestamp) {
        try {
            Bundle extras;
            if (loc != null) {
                // Writes into the existing extras so that other keys survive; a new Bundle is
                // created only when the location has none.
                if (loc.getExtras() != null) {
                    extras = loc.getExtras();
                } else {
                    extras = new Bundle();
                }

                extras.putBoolean("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_USE_NTP_TIMESTAMP", useNtpTimestamp);
                loc.setExtras(extras);
            }
        } catch (Exception e) {
            ;
        }
    }

    public static boolean isUseNtpTimestamp(Location loc) {
        try {
            // Returns false for a null location, missing extras, a missing key or any exception.
            return loc != null && loc.getExtras() != null ? loc.getExtras().getBoolean("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_USE_NTP_TIMESTAMP", false) : false;
        } catch (Exception e) {
            return false;
        }
    }

    public static long getLocationElapsedMillis(Location loc) {
        if (loc != null) {
            // Converts nanoseconds to milliseconds on the same clock as
            // SystemClock.elapsedRealtime; for example, 5000000000 ns gives 5000 ms.
            return loc.getElapsedRealtimeNanos() / 1000000L;
        } else {
            // Without a location, the current time since boot is returned instead.
            return SystemClock.elapsedRealtime();
        }
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static int getCellLocationType(CellLocation cellLocation, Context context) {
        // Result codes: 0 for airplane mode or no cell, 1 for GSM, 4 for LTE, 6 for NR, and 2 for
        // any other type when the CDMA class loads.
        int cellType = 0;
        if (!isAirplaneModeOn(context) && cellLocation != null) {
            if (cellLocation instanceof GsmCellLocation) {
                cellType = 1;
            } else if (cellLocation instanceof LteCellLocation) {
                cellType = 4;
            } else if (cellLocation instanceof NRCellLocation) {
                cellType = 6;
            } else {
                try {
                    // Checks only that the class can be loaded, not that cellLocation is an
                    // instance of it; if loading throws, the error is logged and the code stays 0.
                    Class.forName("android.telephony.cdma.CdmaCellLocation");

                    cellType = 2;
                } catch (Exception e) {
                    LogHelper.e(e.toString());
                }
            }
        }

        return cellType;
    }

    public static int checkPermission(Context context, String permission) {
        // Uses a valid cached result when one exists; checkSystemPermission with true forces a
        // fresh check.
        return checkSystemPermission(context, permission, false);
    }

    public static boolean isSystemPermissionAllowed(Context context) {
        return PermissionSwitchUtils.getInstance().isSystemPermissionAllowed(context);
    }

    public static boolean isAppPermissionAllowed(Context context) {
        return PermissionSwitchUtils.getInstance().isAppPermissionAllowed(context);
    }

    public static boolean shouldLocate(Context context) {
        boolean lo = false;
        // A strategy that matches no case leaves lo false.
        switch (Config.sPermissionStrategy) {
            case LOCATE_INGORE_PERMISSION:
                lo = true;
                break;
            case LOCATE_IF_APP_PERMISSON_ALLOWED:
                lo = isAppPermissionAllowed(context);
                break;
            case LOCATE_IF_SYSTEM_PERMISSON_ALLOWED:
                lo = !isSystemPermissionAllowed(context);
                break;
            case LOCATE_IF_ALL_PERMISSION_ALLOWED:
                lo = !isLocationNotAllowed(context);
        }
        return lo;
    }

    public static boolean isRunning() {
        return runFlag;
    }

    public static boolean isBackgroundPermissionAllowed(Context context) {
        return PermissionSwitchUtils.getInstance().isBackgroundPermissionAllowed(context);
    }

    /** The app may locate: it holds a location permission and the device's location is on. */
    public static boolean isLocationAvailable(Context context) {
        return isAppPermissionAllowed(context) && !PermissionSwitchUtils.getInstance().isLocationSwitchOff(context);
    }

    /**
     * How far the app may locate: 0 not at all, 1 in the foreground, 3 always (also in the
     * background).
     */
    public static int getLocationSwitchState(Context context) {
        if (!isAppPermissionAllowed(context)) {
            return 0;
        }
        return isBackgroundPermissionAllowed(context) ? 3 : 1;
    }

    /** The device's GPS provider is off. */
    public static boolean isProviderDisabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager also counts as disabled.
        return manager == null || !manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isGpsLocation(DIDILocation loc) {
        return loc == null ? false : "gps".equals(loc.getProvider());
    }

    public static Object getSystemProperty(Context context, String key) {
        Object service = null;
        // Returns null for a null context or when the lookup throws; the lookup goes through the
        // application context.
        if (context == null) {
            return null;
        } else {
            try {
                service = SystemServiceUtil.getSystemService(context.getApplicationContext(), key);
            } catch (Throwable e) {
                ;
            }

            return service;
        }
    }

    public static int getLocateMode() {
        return locateMode;
    }

    public static boolean isWifiOrCellLocation(DIDILocation loc) {
        return loc == null ? false : "didi_wifi".equals(loc.getProvider()) || "didi_cell".equals(loc.getProvider());
    }

    public static boolean isValidLocation(DIDILocation loc) {
        if (loc == null) {
            return false;
        } else {
            // Only location type 0 passes. Points within 1e-7 degrees of (0,0) and coordinates
            // outside ±180/±90 are rejected. When the restrict area is enabled, any point outside
            // its box is rejected as well.
            if (loc.getLocationType() != 0) {
                return false;
            } else if (!(Math.abs(loc.getLongitude()) < 1.0E-7D && Math.abs(loc.getLatitude()) < 1.0E-7D)) {
                if (!(Math.abs(loc.getLongitude()) > 180.0D) && !(Math.abs(loc.getLatitude()) > 90.0D)) {
                    if (restrictLatLngArea == null) {
                        restrictLatLngArea = ApolloProxy.getRestrictLatLngArea();
                    }

                    // The box bounds are inclusive; for example, with a longitude range of 70 to
                    // 140, a longitude of 150 is rejected and 140 is kept.
                    if (restrictLatLngArea.isAllow && (loc.getLongitude() < restrictLatLngArea.min_longitude || loc
                            .getLongitude() > restrictLatLngArea.max_longitude || loc
                            .getLatitude() < restrictLatLngArea.min_latitude || loc
                            .getLatitude() > restrictLatLngArea.max_latitude)) {
                        // report the out-of-area location once, sampled
                        if (!restrictAreaLogged && OmegaUtils.isSampled(restrictLatLngArea.omage_percent)) {
                            // The event carries the rejected coordinates, accuracy, speed, source,
                            // provider and the device identifier.
                            Map<String, Object> eventDetail = new HashMap<>();
                            eventDetail.put("bad_lng", loc.getLongitude());
                            eventDetail.put("bad_lat", loc.getLatitude());
                            eventDetail.put("acy", loc.getAccuracy());
                            eventDetail.put("spd", loc.getSpeed());
                            eventDetail.put("src", loc.getSource());
                            eventDetail.put("provider", loc.getProvider());
                            eventDetail.put("ddfp", SystemUtil.getIMEI());
                            Omega.trackEvent("map_locsdk_restrict_latlng_area_bt", eventDetail);
                            // Set only when the event is actually sent, so a call that is not
                            // sampled leaves the way open for a later report.
                            restrictAreaLogged = true;
                        }
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    public static boolean isLocateModeNone() {
        return locateMode == 0;
    }

    public static int getActiveNetworkType(NetworkInfo mActiveNetwork) {
        // Returns -1 unless the network is present, available and connected; otherwise returns its
        // connectivity type constant.
        return mActiveNetwork != null && mActiveNetwork.isAvailable() && mActiveNetwork.isConnected() ? mActiveNetwork
                .getType() : -1;
    }

    public static int getNetworkType(Context context) {
        // Maps the name to 0 for unknown, 1 for Wi-Fi, and 2 for any other name, including null.
        String type = DeviceInfo.getNetworkTypeName(context);
        if ("UNKNOWN".equalsIgnoreCase(type)) {
            return 0;
        }
        if ("WIFI".equalsIgnoreCase(type)) {
            return 1;
        }
        return 2;
    }

    //get the candidate with the highest confidence * transprob
    public static LocData getMaxConfidenceTransprobLoc(List<LocData> locDataCandidates) {
        // An empty list throws on get(0). The comparison is strict, so ties keep the earlier
        // entry. For example, (0.8, 0.5) scores 0.4 and (0.6, 0.9) scores 0.54, so the second is
        // chosen.
        LocData bestLocData = locDataCandidates.get(0);

        for (LocData cur : locDataCandidates) {
            LogHelper.d("-getMaxConfiTransprobLoc- confi*transprob=" + cur.confidence * cur.transprob);
            if (bestLocData.confidence * bestLocData.transprob < cur.confidence * cur.transprob) {
                bestLocData = cur;
            }
        }

        return bestLocData;
    }

    //get the candidate with the highest confidence
    public static LocData getMaxConfidenceLoc(List<LocData> locDataCandidates) {
        // An empty list throws here too, and on equal confidence the earlier candidate is kept.
        LocData bestLocData = locDataCandidates.get(0);

        for (LocData cur : locDataCandidates) {
            LogHelper.d("-getMaxConfiLoc- confi=" + cur.confidence);
            if (bestLocData.confidence < cur.confidence) {
                bestLocData = cur;
            }
        }

        return bestLocData;
    }

    /**
     * return mccmnc
     * @param context
     * @return mccmnc
     */
    public static String[] getMccMnc(Context context) {
        String opt = DeviceInfo.getNetworkOperator(context);
        String[] mccmnc = new String[]{"0", "0"};
        // Needs a digits-only string of at least five characters. The first three digits become
        // the mcc and the rest become the mnc; for example, "31026" gives {"310", "26"}. Anything
        // shorter leaves {"0", "0"}.
        if (!TextUtils.isEmpty(opt) && TextUtils.isDigitsOnly(opt) && opt.length() > 4) {
            mccmnc[0] = opt.substring(0, 3);
            char[] mncChars = opt.substring(3).toCharArray();
            int i = 0;

            while (true) {
                // The input is all digits, so the loop runs to the end of the string and the mnc
                // is everything after the mcc.
                if (i >= mncChars.length || !Character.isDigit(mncChars[i])) {
                    mccmnc[1] = opt.substring(3, i + 3);
                    break;
                }

                ++i;
            }
        }

        int val = 0;

        try {
            val = Integer.parseInt(mccmnc[0]);
        } catch (Exception e) {
            ;
        }

        // An mcc that fails to parse, or that parses to zero such as "000", is normalized to "0".
        if (val == 0) {
            mccmnc[0] = "0";
        }

        // Only a pair with both codes non-zero is cached. The array stored is the same one
        // returned, so a caller that edits it also changes the cache.
        if (!mccmnc[0].equals("0") && !mccmnc[1].equals("0")) {
            Utils.cachedMccMnc = mccmnc;
        } else if (mccmnc[0].equals("0") && mccmnc[1].equals("0") && cachedMccMnc != null) {
            LogHelper.e("try to fix mnc_sid mcc");
            mccmnc = cachedMccMnc;
        }

        return mccmnc;
    }

    public static boolean isLocationNotAllowed(Context context) {
        return !isAppPermissionAllowed(context) || isSystemPermissionAllowed(context);
    }

    public static boolean isDrivingRecorderApp(Context context) {
        return "com.didi.drivingrecorder".equals(DeviceInfo.getTopPackageName(context));
    }

    public static boolean isDrivingRecorderPackage(String packageName) {
        return "com.didi.drivingrecorder".equals(packageName);
    }

    public static boolean shouldLocateWithSystemPermission() {
        Config.LocatePermissonStrategy strategy = Config.sPermissionStrategy;
        return strategy == Config.LocatePermissonStrategy.LOCATE_IF_SYSTEM_PERMISSON_ALLOWED
                || strategy == Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;
    }

    public static boolean isAppPermissionStrategy() {
        Config.LocatePermissonStrategy strategy = Config.sPermissionStrategy;
        return strategy == Config.LocatePermissonStrategy.LOCATE_IF_APP_PERMISSON_ALLOWED
                || strategy == Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;
    }

    public static boolean isAirplaneModeOn(Context con) {
        // A null context counts as airplane mode off.
        if (con == null) {
            return false;
        } else {
            ContentResolver contentResolver = con.getContentResolver();
            boolean result = false;

            try {
                // getInt without a default throws when the setting is absent; the exception is
                // logged and false is returned.
                result = Settings.Global.getInt(contentResolver, "airplane_mode_on") == 1;
            } catch (Exception e) {
                LogHelper.e("AIRPLANE_MODE: exceptioin 1: " + e.toString());
            }

            return result;
        }
    }

    public static boolean hasGpsProvider(LocationManager locationManager) {
        if (locationManager == null) {
            return false;
        } else {
            try {
                List<String> providers = locationManager.getAllProviders();
                // A null provider list or any exception is treated as having no GPS provider.
                return providers == null ? false : providers.contains("gps");
            } catch (Exception e) {
                LogHelper.i("hasGpsProvider Exception" + e.getMessage());
                return false;
            }
        }
    }

    public static boolean hasPassiveProvider(LocationManager locationManager) {
        if (locationManager == null) {
            return false;
        } else {
            // Unlike hasGpsProvider, an exception from getAllProviders reaches the caller here.
            List<String> providers = locationManager.getAllProviders();
            return providers == null ? false : providers.contains("passive");
        }
    }

    public static double floatToDouble(float value) {
        // Going through the decimal string keeps the printed value, so 0.1f becomes 0.1 instead of
        // 0.10000000149011612.
        BigDecimal bd = new BigDecimal(String.valueOf(value));
        return bd.doubleValue();
    }

    public static float doubleToFloat(double value) {
        // The decimal string is rounded to the nearest float.
        BigDecimal bd = new BigDecimal(String.valueOf(value));
        return bd.floatValue();
    }

    public static boolean isValidSystemLocation(Location location) {
        boolean isValidLoc = false;
        if (location == null) {
            LogHelper.i("sys loc null!");
            return false;
        } else {
            double lon = location.getLongitude();
            double lat = location.getLatitude();
            // (0,0) is rejected only when the location has no accuracy; (0,0) with an accuracy
            // value passes.
            if (lon == 0D && lat == 0D && !location.hasAccuracy()) {
                LogHelper.i("invalid loc: lon&lat 0, no acc.");
            } else {
                if (lon > 180 || lat > 90) {
                    LogHelper.i("invalid loc lon:lat : " + lon + ":" + lat);
                } else if (lon < -180 || lat < -90) {
                    LogHelper.i("invalid loc lon:lat : " + lon + ":" + lat);
                } else {
                    // NaN fails every comparison and so gets through the range checks above; it is
                    // rejected here.
                    if (Double.isNaN(lon) || Double.isNaN(lat)) {
                        LogHelper.i("invalid loc lon:lat : " + lon + ":" + lat);
                    } else {
                        isValidLoc = true;
                    }
                }
            }

            return isValidLoc;
        }
    }

    public static int parseIntOrDefault(String str, int defaultValue) {
        try {
            // Null or malformed input returns defaultValue.
            return Integer.parseInt(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Float parseFloatOrDefault(String str, float defaultValue) {
        try {
            // The result is boxed; null or malformed input returns defaultValue.
            return Float.parseFloat(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean isMockLocationEnabled(Context context) {
        return MockLocationChecker.isMockLocationAllowed(context);
    }

    public static int getPermissionSwitchState(Context context) {
        return PermissionSwitchUtils.getPermissionSwitchState(context);
    }

    public static int getPermissionStatus(Context context) {
        return PermissionSwitchUtils.getInstance().getPermissionStatus(context);
    }

    public static void setPermissionSwitch(boolean isOn) {
        PermissionSwitchUtils.getInstance().setPermissionSwitch(isOn);
    }

    public static int checkSystemPermission(Context context, String permission, boolean ingoingCheck) {
        String cacheKey = "Utils_checkSystemPermission_" + permission;
        int flag;
        // When ingoingCheck is false, a cached value is returned without asking the system.
        if (!ingoingCheck && AnrCacheValueManager.getInstance().hasValidValue(cacheKey)) {
            flag = AnrCacheValueManager.getInstance().getValue(cacheKey, -1).intValue();
            return flag;
        } else {
            flag = -1;
            try {
                // The result is 0 when granted and -1 when denied. An exception leaves -1, and
                // that -1 is cached like a real denial.
                flag = ContextCompat.checkSelfPermission(context, permission);
            } catch (Exception e) {
                e.printStackTrace();
            }

            AnrCacheValueManager.getInstance().put(cacheKey, flag);
            return flag;
        }
    }

    public static boolean isHonorDevice(Context context) {
        return "HONOR".equalsIgnoreCase(DeviceInfo.getManufacturer(context));
    }

    public static boolean isHuaweiDevice(Context context) {
        return "Huawei".equalsIgnoreCase(DeviceInfo.getManufacturer(context));
    }

    public static boolean needBackgroundLocationPermission(Context context) {
        if (isLocationNotAllowed(context)) {
            return false;
        } else if ((Build.VERSION.SDK_INT > 28 || "Q".equals(Build.VERSION.CODENAME)) && checkPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") == -1 && DeviceInfo.isNonStandardDevice(context)) {
            return false;
        } else {
            return true;
        }
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static void logMessage(String message) {
        // The logger is notified before LogHelper, the same order as logLcyMessage.
        notifyLcyLogger(message);
        LogHelper.i(message);
    }

    public static void logLcyMessage(String message) {
        // Reading the field once means a concurrent setLcyLogger(null) cannot null the logger
        // between the check and the call.
        LcyLoggerInterface logger = sLcyLoggerInterface;
        if (logger != null) {
            logger.log(message);
        }

        LogHelper.i(message);
    }

    public static void notifyLcyLogger(String message) {
        LcyLoggerInterface logger = sLcyLoggerInterface;
        if (logger != null) {
            logger.log(message);
        }
    }

    public static int transformCode(int code) {
        // The result is always odd; for example, 60 gives 7 and 57 gives 1. A very large code
        // overflows int arithmetic and wraps around.
        return code * 2 - 113;
    }

    public interface LcyLoggerInterface {
        void log(String message);
    }
}
